/*
 * Summary figures for a stage together with its rows: average and totalValue default to 0.0 when
 * absent, while stageDataList stays null, so readers must check it before iterating.
 */
package com.norvaro.performanceIndicators.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StageDataObject {

    @JsonProperty("average")
    private double average;

    @JsonProperty("totalValue")
    private double totalValue;

    @JsonProperty("stageDataList")
    private List<StageData> stageDataList;

    public double getAverage() {
        return average;
    }

    public double getTotalValue() {
        return totalValue;
    }

    public List<StageData> getStageDataList() {
        return stageDataList;
    }
}
