/*
 * Maps one release object. The id, title and date go to typed String fields, the "artist-credit"
 * and "label-info" arrays become lists of ArtistCredit and LabelInfo beans, and all other keys are
 * kept in additionalProperties. On write the typed properties come out in the order listed below
 * with nulls left out, followed by the extra keys from the any-getter.
 */
package com.talsarel.jukeanator.utils.musicbrainz;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One release of a MusicBrainz search reply. Both lists start empty, so a release without
 * artist-credit or label-info reads as an empty list.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "title",
        "date",
        "artist-credit",
        "label-info"
        })
public class Release {

    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    // Kept as the raw string with no parsing, so the reply's own precision is preserved as given;
    // null when the key is absent.
    @JsonProperty("date")
    private String date;
    // An explicit JSON null for either list replaces its empty default with null.
    @JsonProperty("artist-credit")
    private List<ArtistCredit> artistCredit = new ArrayList<ArtistCredit>();
    @JsonProperty("label-info")
    private List<LabelInfo> labelInfo = new ArrayList<LabelInfo>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("date")
    public String getDate() {
        return date;
    }

    @JsonProperty("artist-credit")
    public List<ArtistCredit> getArtistCredit() {
        return artistCredit;
    }

    @JsonProperty("label-info")
    public List<LabelInfo> getLabelInfo() {
        return labelInfo;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
