package com.talsarel.jukeanator.player.kodi;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Kodi's Global.Time.
 */
public class Totaltime {
	@JsonProperty("hours")
	private Integer hours;
	@JsonProperty("minutes")
	private Integer minutes;
	@JsonProperty("seconds")
	private Integer seconds;
	@JsonProperty("milliseconds")
	private Integer milliseconds;

	public Integer getHours() {
		return hours;
	}

	public Integer getMinutes() {
		return minutes;
	}

	public Integer getSeconds() {
		return seconds;
	}

	@Override
	public String toString() {
		return "[ hours=" + hours + " minutes=" + minutes + " seconds=" + seconds + " milliseconds=" + milliseconds + "]";
	}
}
