/*
 * Top-level bean for a cover-art reply: its "images" array becomes a list of Image beans, each
 * with its own Thumbnails, and any other top-level key is held in additionalProperties and written
 * back on serialization.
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
 * Jackson bean for a Cover Art Archive release reply; release goes to additionalProperties.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "images"
        })
public class MusicBrainzCoverArtInfo {

    // Empty by default, so a reply without "images" iterates as no images; the getter hands out
    // this same list, so changes to it alter the bean.
    @JsonProperty("images")
    private List<Image> images = new ArrayList<Image>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("images")
    public List<Image> getImages() {
        return images;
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
