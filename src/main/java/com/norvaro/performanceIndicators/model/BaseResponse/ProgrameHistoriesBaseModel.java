/*
 * Jackson response wrapper that reads the JSON "result" array into ProgrameHistories entries,
 * extending BaseModel; because unknown keys are ignored, extra fields in the history payload do
 * not stop deserialization.
 */
package com.norvaro.performanceIndicators.model.BaseResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.performanceIndicators.model.BaseModel;
import com.norvaro.performanceIndicators.model.ProgrameHistories;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProgrameHistoriesBaseModel extends BaseModel {


    /**
     * Remains null unless the response carries a "result" key; each element is built as a
     * ProgrameHistories.
     */
    @JsonProperty("result")
    List<ProgrameHistories> result;

    public List<ProgrameHistories> getResult() {
        return result;
    }

    public void setResult(List<ProgrameHistories> result) {
        this.result = result;
    }
}
