/*
 * Jackson response wrapper holding a single StageDataObject rather than a list, on top of
 * BaseModel, with undeclared keys ignored during parsing.
 */
package com.norvaro.performanceIndicators.model.BaseResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.performanceIndicators.model.BaseModel;
import com.norvaro.performanceIndicators.model.StageDataObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StageDataBaseModel extends BaseModel {

    public StageDataObject getStageDataObject() {
        return stageDataObject;
    }

    public void setStageDataObject(StageDataObject stageDataObject) {
        this.stageDataObject = stageDataObject;
    }

    /**
     * Filled only from the JSON key spelled "retsult"; since unknown keys are ignored, a payload
     * that uses "result" leaves this null without any error.
     */
    @JsonProperty("retsult")
    StageDataObject stageDataObject;
}
