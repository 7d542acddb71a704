package com.talsarel.jukeanator.player.kodi;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

/**
 * Each request sets only its own params; null ones are left out of the JSON, as Kodi rejects
 * params a method does not take.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "playerid", "properties", "item", "volume" })
public class Params {
	// Wrapper types, so a param that is never set stays null and is left out.
	@JsonProperty("playerid")
	private Integer playerid;
	@JsonProperty("properties")
	private List<String> properties;
	@JsonProperty("item")
	private Item item;
	@JsonProperty("volume")
	private Integer volume;

	// Each with-method returns this, so a request's params are built in one chained expression.
	public Params withPlayerid(Integer playerid) {
		this.playerid = playerid;
		return this;
	}

	public Params withProperties(List<String> properties) {
		this.properties = properties;
		return this;
	}

	// Returns the held Item, so changes to it change these params.
	public Item getItem() {
		return item;
	}

	public Params withItem(Item item) {
		this.item = item;
		return this;
	}

	public Params withVolume(Integer volume) {
		this.volume = volume;
		return this;
	}

	@Override
	public String toString() {
		// Only non-null fields are printed, as in Result.
		StringBuilder s = new StringBuilder();

		s.append("[");
		if (playerid != null) {
			s.append(" playerid=").append(playerid);
		}
		if (properties != null) {
			s.append(" properties=").append(properties);
		}
		if (item != null) {
			s.append(" item=").append(item);
		}
		if (volume != null) {
			s.append(" volume=").append(volume);
		}
		s.append("]");

		return (s.toString());
	}
}
