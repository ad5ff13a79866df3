package com.norvaro.performanceIndicators.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StageData implements Serializable {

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
