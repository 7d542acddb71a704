/*
 * Each with* setter returns this, so a request can be built in one chained expression. Jackson
 * writes the keys in jsonrpc, method, params, id order and leaves out any that are null. getParams
 * returns the held Params object itself, so changing it changes what the request sends next.
 */
package com.talsarel.jukeanator.player.kodi;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * One JSON-RPC request to Kodi; KodiMgr builds each once and reuses it.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "jsonrpc", "method", "params", "id" })
public class Request {
	// A null id is left out of the JSON entirely.
	@JsonProperty("id")
	private Integer id;
	@JsonProperty("jsonrpc")
	private String jsonrpc;
	@JsonProperty("method")
	private String method;
	@JsonProperty("params")
	private Params params;

	public Request withId(Integer id) {
		this.id = id;
		return this;
	}

	public Request withJsonrpc(String jsonrpc) {
		this.jsonrpc = jsonrpc;
		return this;
	}

	public Request withMethod(String method) {
		this.method = method;
		return this;
	}

	public Params getParams() {
		return params;
	}

	public Request withParams(Params params) {
		this.params = params;
		return this;
	}

	@Override
	public String toString() {
		// Unlike Params, every field is printed here, with null fields shown as "null".
		return "[ id=" + id + " jsonrpc=" + jsonrpc + " method=" + method + " params=" + params + "]";
	}
}
