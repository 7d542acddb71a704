/*
 * Wraps a nested artist object: Jackson builds an Artist bean from the "artist" key and routes
 * every other key of the entry into additionalProperties, so a name is reached as
 * getArtist().getName(). Unknown keys are written back as top-level keys.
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
 * One artist-credit entry of a release; name and joinphrase go to additionalProperties.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "artist"
        })
public class ArtistCredit {

    // Null when the entry has no "artist" key, so check it before calling getName().
    @JsonProperty("artist")
    private Artist artist;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("artist")
    public Artist getArtist() {
        return artist;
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
