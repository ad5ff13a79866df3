/*
 * Wraps a login reply parsed by Jackson: the JSON data object becomes a User, status becomes a
 * StatusResponse and version an int, with unknown keys ignored. The fields are package-private, so
 * classes in this package can reach them without the getters.
 */
package com.norvaro.performanceIndicators.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.performanceIndicators.api.Response.StatusResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginBaseModel {

    @JsonProperty("data")
    User User_Object;

    @JsonProperty("status")
    StatusResponse response;

    @JsonProperty("version")
    int version;


    public StatusResponse getResponse() {
        return response;
    }

    public void setResponse(StatusResponse response) {
        this.response = response;
    }

    public User getUser_Object() {
        return User_Object;
    }

    public void setUser_Object(User user_Object) {
        User_Object = user_Object;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

}
