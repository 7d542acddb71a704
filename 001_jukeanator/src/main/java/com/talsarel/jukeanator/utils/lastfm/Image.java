/*
 * Maps one image object: "#text" and "size" go to typed fields, any other key goes to
 * additionalProperties, and the any-getter writes those keys back as sibling keys; null typed
 * fields are omitted.
 */
package com.talsarel.jukeanator.utils.lastfm;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * One image of a Last.fm album: its URL (#text) and size name.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "#text",
        "size"
        })
public class Image {

    // The JSON key "#text" cannot be a Java field name, so the annotation binds it to this field;
    // null when the key is absent.
    @JsonProperty("#text")
    private String text;
    @JsonProperty("size")
    private String size;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("#text")
    public String getText() {
        return text;
    }

    @JsonProperty("size")
    public String getSize() {
        return size;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A repeated unknown key overwrites the earlier value in the map.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
