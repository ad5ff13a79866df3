/*
 * One titled value within a stage's figures; totalValue is a primitive, so it reads as 0.0 when
 * the JSON omits it.
 */
package com.norvaro.performanceIndicators.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StageData {

    @JsonProperty("title")
    private String title;

    @JsonProperty("totalValue")
    private double totalValue;

    public String getTitle() {
        return title;
    }

    public double getTotalValue() {
        return totalValue;
    }
}
