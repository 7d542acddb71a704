/*
 * Jackson binding for a Last.fm album-info JSON reply, whose top-level "album" object maps to
 * Album.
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
 * Null fields are left out on serialising, so an absent album writes no "album" key.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder("album")
public class LastFmAlbumInfo {

    @JsonProperty("album")
    private Album album;

    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("album")
    public Album getAlbum() {
        return album;
    }

    @JsonProperty("album")
    public void setAlbum(Album album) {
        this.album = album;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Any top-level JSON key other than "album" is stored here on read and written back out
     * through getAdditionalProperties, so unknown fields survive a round trip.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
