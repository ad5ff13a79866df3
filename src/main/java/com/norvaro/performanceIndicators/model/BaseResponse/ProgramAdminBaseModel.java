/*
 * Jackson response wrapper that turns the JSON "result" array into a list of ProgramAdmins on top
 * of BaseModel, ignoring any keys it does not declare so extra server fields do not break parsing.
 */
package com.norvaro.performanceIndicators.model.BaseResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.performanceIndicators.model.BaseModel;
import com.norvaro.performanceIndicators.model.ProgramAdmins;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProgramAdminBaseModel extends BaseModel {


    /**
     * Null when "result" is absent from the JSON; no empty-list default is applied.
     */
    @JsonProperty("result")
    List<ProgramAdmins> result;

    public List<ProgramAdmins> getResult() {
        return result;
    }

    public void setResult(List<ProgramAdmins> result) {
        this.result = result;
    }
}
