/*
 * A Jackson-mapped bean for a result object that carries playback speed, percentage, time, total
 * time and the current item. Any JSON key without a declared field is collected in a map that is
 * created on first use, and is written back out on serialization. Null fields are left out when
 * serializing, and properties are written in the order listed. The with* methods set a field on
 * this same instance and return it, so calls can be chained.
 */
package com.talsarel.jukeanator.player.kodi;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "speed", "percentage", "time", "totaltime", "item" })
public class Result {
	@JsonProperty("speed")
	private Integer speed;
	@JsonProperty("percentage")
	private Double percentage;
	@JsonProperty("time")
	private Time time;
	@JsonProperty("totaltime")
	private Totaltime totaltime;
	@JsonProperty("item")
	private Item item;
	// Stays null until the first unknown key is stored, so the getter below can return null.
	@JsonIgnore
	private Map<String, Object> additionalProperties;

	@JsonProperty("speed")
	public Integer getSpeed() {
		return speed;
	}

	@JsonProperty("speed")
	public void setSpeed(Integer speed) {
		this.speed = speed;
	}

	// Changes this instance in place rather than making a copy, so a chain like
	// withSpeed(1).withItem(i) builds up one object.
	public Result withSpeed(Integer speed) {
		this.speed = speed;
		return this;
	}

	@JsonProperty("percentage")
	public Double getPercentage() {
		return percentage;
	}

	@JsonProperty("percentage")
	public void setPercentage(Double percentage) {
		this.percentage = percentage;
	}

	public Result withPercentage(Double percentage) {
		this.percentage = percentage;
		return this;
	}

	@JsonProperty("time")
	public Time getTime() {
		return time;
	}

	@JsonProperty("time")
	public void setTime(Time time) {
		this.time = time;
	}

	public Result withTime(Time time) {
		this.time = time;
		return this;
	}

	@JsonProperty("totaltime")
	public Totaltime getTotaltime() {
		return totaltime;
	}

	@JsonProperty("totaltime")
	public void setTotaltime(Totaltime totaltime) {
		this.totaltime = totaltime;
	}

	public Result withTotaltime(Totaltime totaltime) {
		this.totaltime = totaltime;
		return this;
	}

	@JsonProperty("item")
	public Item getItem() {
		return item;
	}

	@JsonProperty("item")
	public void setItem(Item item) {
		this.item = item;
	}

	public Result withItem(Item item) {
		this.item = item;
		return this;
	}

	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	// Jackson calls this once for each unmatched key, and a repeated key replaces the value stored
	// for it earlier.
	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		if (this.additionalProperties == null) {
			this.additionalProperties = new HashMap<String, Object>();
		}
		this.additionalProperties.put(name, value);
	}

	// Stores the value the same way as setAdditionalProperty, but returns this so the call can be
	// chained.
	public Result withAdditionalProperty(String name, Object value) {
		if (this.additionalProperties == null) {
			this.additionalProperties = new HashMap<String, Object>();
		}
		this.additionalProperties.put(name, value);
		return this;
	}
	
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();

        // Only non-null fields are printed, each with a leading space; for example, speed 1 and
        // percentage 42.5 give "[ speed=1 percentage=42.5]".
        s.append("[");
        if (speed != null) {
        	s.append(" speed=").append(speed);
        }
        
        if (percentage != null) {
        	s.append(" percentage=").append(percentage);
        }
        
        if (time != null) {
        	s.append(" time=").append(time);
        }

        if (totaltime != null) {
        	s.append(" totaltime=").append(totaltime);
        }
        
        if (item != null) {
        	s.append(" item=").append(item);
        }
        
        if (additionalProperties != null) {
        	s.append(" additionalProperties=").append(additionalProperties);
        }
		s.append("]");

        return (s.toString());
    }
}
