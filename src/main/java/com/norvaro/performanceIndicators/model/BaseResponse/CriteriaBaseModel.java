/*
 * Jackson response wrapper that reads the JSON "result" array into a list of Criteria, on top of
 * whatever BaseModel holds; keys this class does not know are skipped instead of failing the
 * parse.
 */
package com.norvaro.performanceIndicators.model.BaseResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.performanceIndicators.model.BaseModel;
import com.norvaro.performanceIndicators.model.Criteria;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CriteriaBaseModel extends BaseModel {


    /**
     * Stays null when the response has no "result" key, so callers of getResult must be ready for
     * null, not an empty list.
     */
    @JsonProperty("result")
    List<Criteria> result;

    public List<Criteria> getResult() {
        return result;
    }

    public void setResult(List<Criteria> result) {
        this.result = result;
    }
}
