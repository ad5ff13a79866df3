/*
 * Reply holding the list of stages: BaseModel's fields plus a result list of Stage, which stays
 * null when the JSON leaves it out.
 */
package com.norvaro.performanceIndicators.model.BaseResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.performanceIndicators.model.BaseModel;
import com.norvaro.performanceIndicators.model.Stage;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StageBaseModel extends BaseModel {


    @JsonProperty("result")
    List<Stage> result;

    public List<Stage> getResult() {
        return result;
    }
}
