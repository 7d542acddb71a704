/*
 * Jackson data holder for one label-info entry. The "catalog-number" and "label" JSON keys bind to
 * the two typed fields, and every other key is kept in a map so it is written back out on
 * serialization. Null fields are omitted when written, and the two known keys are written in the
 * listed order.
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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "catalog-number",
        "label"
        })
public class LabelInfo {

    @JsonProperty("catalog-number")
    private String catalogNumber;
    @JsonProperty("label")
    private Label label;
    // setAdditionalProperty fills this for each unmapped key during deserialization, and a
    // repeated key overwrites the earlier value. getAdditionalProperties returns this same map, so
    // a caller's changes to it appear in the next serialization.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("catalog-number")
    public String getCatalogNumber() {
        return catalogNumber;
    }

    @JsonProperty("catalog-number")
    public void setCatalogNumber(String catalogNumber) {
        this.catalogNumber = catalogNumber;
    }

    @JsonProperty("label")
    public Label getLabel() {
        return label;
    }

    @JsonProperty("label")
    public void setLabel(Label label) {
        this.label = label;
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
