/*
 * Top-level bean for a search reply: Jackson builds the "releases" array into a list of Release
 * beans and puts every other top-level key into additionalProperties. A caller reads getReleases()
 * and walks each Release down to its credits and labels. The extra keys are written back as
 * top-level keys.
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
 * Jackson bean for a MusicBrainz release search reply; keys with no matching property are kept
 * in additionalProperties.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "releases"
        })
public class MusicBrainzAlbumInfo {

    // Starts empty, so a reply without "releases" gives an empty list rather than null; an
    // explicit JSON null still sets it to null.
    @JsonProperty("releases")
    private List<Release> releases = new ArrayList<Release>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("releases")
    public List<Release> getReleases() {
        return releases;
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
