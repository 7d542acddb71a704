/*
 * Maps one image object of a cover-art reply: "front", "image" and "thumbnails" become typed
 * fields, with the nested thumbnails object turned into a Thumbnails bean. Any other key lands in
 * additionalProperties for the any-getter to write back. On write the properties come out in the
 * listed order, and null ones are skipped.
 */
package com.talsarel.jukeanator.utils.musicbrainz;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * One image of a Cover Art Archive reply. front is false when the key is missing.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "front",
        "image",
        "thumbnails"
        })
public class Image {

    // An explicit JSON null replaces this default, so getFront() can still return null.
    @JsonProperty("front")
    private Boolean front = Boolean.FALSE;
    @JsonProperty("image")
    private String image;
    // Null when the key is absent; no empty Thumbnails is created in its place.
    @JsonProperty("thumbnails")
    private Thumbnails thumbnails;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("front")
    public Boolean getFront() {
        return front;
    }

    @JsonProperty("image")
    public String getImage() {
        return image;
    }

    @JsonProperty("thumbnails")
    public Thumbnails getThumbnails() {
        return thumbnails;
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
