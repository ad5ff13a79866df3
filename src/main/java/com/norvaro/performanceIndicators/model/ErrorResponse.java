/*
 * Carries an error body parsed by Jackson: a top-level Message string and a ModelState map from
 * each key to its list of message strings, with unknown properties ignored.
 */
package com.norvaro.performanceIndicators.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorResponse implements Serializable {

    @JsonProperty("Message")
    private String Message;

    /**
     * Stays null when the JSON carries no ModelState key.
     */
    @JsonProperty("ModelState")
    private Map<String,List<String>> ModelState;


    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public Map<String, List<String>> getModelState() {
        return ModelState;
    }

    public void setModelState(Map<String, List<String>> modelState) {
        ModelState = modelState;
    }
}
