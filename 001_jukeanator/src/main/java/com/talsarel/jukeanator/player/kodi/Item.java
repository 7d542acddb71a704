/*
 * Jackson maps a JSON item with "file" as its one named property. Every other key read in is
 * stored by setAdditionalProperty and written back out as a top-level key by the any-getter. A
 * null file is left out of the output, and withFile returns this so that an item can be built in
 * one chained expression.
 */
package com.talsarel.jukeanator.player.kodi;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * The file sent with Player.Open; an item inside a Result also carries label, type and id, which
 * go to additionalProperties.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Item {
	@JsonProperty("file")
	private String file;
	@JsonIgnore
	private Map<String, Object> additionalProperties;

	public Item withFile(String file) {
		this.file = file;
		return this;
	}

	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		// The map is made only on the first unknown key. An item with just a file keeps it null,
		// so toString leaves it out.
		if (this.additionalProperties == null) {
			this.additionalProperties = new HashMap<String, Object>();
		}
		// A repeated key replaces the earlier value.
		this.additionalProperties.put(name, value);
	}

	@Override
	public String toString() {
		return "[ file=" + file + (additionalProperties != null ? " additionalProperties=" + additionalProperties : "") + "]";
	}
}
