/*
 * Maps an album object so that only its "image" array becomes a typed list of Image beans; every
 * other key is caught by the any-setter into additionalProperties and written back by the
 * any-getter as top-level keys, so a read-then-write round trip keeps them. A null image list is
 * left out on write.
 */
package com.talsarel.jukeanator.utils.lastfm;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The album of a Last.fm album.getinfo reply; name, artist, tracks, tags and the rest go to
 * additionalProperties.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "image"
        })
public class Album {

    // Null when the reply has no "image" key, because there is no default list.
    @JsonProperty("image")
    private List<Image> image;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("image")
    public List<Image> getImage() {
        return image;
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
