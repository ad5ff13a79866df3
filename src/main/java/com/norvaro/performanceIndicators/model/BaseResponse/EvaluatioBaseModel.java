/*
 * Jackson response wrapper that maps the JSON "result" array to a list of Evaluatio items,
 * extending BaseModel; unknown keys in the payload are ignored rather than raising a
 * deserialization error.
 */
package com.norvaro.performanceIndicators.model.BaseResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.performanceIndicators.model.BaseModel;
import com.norvaro.performanceIndicators.model.Evaluatio;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EvaluatioBaseModel extends BaseModel {


    /**
     * Left null if the payload omits "result", and getResult then hands that null straight back.
     */
    @JsonProperty("result")
    List<Evaluatio> result;

    public List<Evaluatio> getResult() {
        return result;
    }

    public void setResult(List<Evaluatio> result) {
        this.result = result;
    }
}
