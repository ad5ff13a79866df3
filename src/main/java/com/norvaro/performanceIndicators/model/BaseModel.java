/*
 * Jackson model of the shared reply envelope, a success flag and a message, which the list replies
 * extend; unknown JSON fields are ignored.
 */
package com.norvaro.performanceIndicators.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseModel {

    @JsonProperty("success")
    private boolean success;

    @JsonProperty("message")
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
