/*
 * Reply holding the list of programs: BaseModel's fields plus result, which stays null when the
 * JSON lacks it; HomeActivity then uses an empty list.
 */
package com.norvaro.performanceIndicators.model.BaseResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.performanceIndicators.model.BaseModel;
import com.norvaro.performanceIndicators.model.Program;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProgramBaseModel extends BaseModel {


    @JsonProperty("result")
    List<Program> result;

    public List<Program> getResult() {
        return result;
    }
}
