/*
 * This has the same shape as Response, except that result is read as an Integer. The class has no
 * getters, so its contents show only through toString. Unknown keys go to a map made on the first
 * one.
 */
package com.talsarel.jukeanator.player.kodi;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * Reply to Application.SetVolume: the new volume. Unknown keys, such as the
 * "error" of a failed call, go to additionalProperties.
 */
public class SetVolumeResponse {
	@JsonProperty("id")
	private Integer id;
	@JsonProperty("jsonrpc")
	private String jsonrpc;
	/**
	 * An Integer rather than an int, so a reply without "result" leaves this null instead of 0.
	 */
	@JsonProperty("result")
	private Integer result;
	@JsonIgnore
	private Map<String, Object> additionalProperties;

	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		if (this.additionalProperties == null) {
			this.additionalProperties = new HashMap<String, Object>();
		}
		this.additionalProperties.put(name, value);
	}

	@Override
	public String toString() {
		return "[ id=" + id + " jsonrpc=" + jsonrpc + " result=" + result + (additionalProperties != null ? " additionalProperties=" + additionalProperties : "") + "]";
	}
}
