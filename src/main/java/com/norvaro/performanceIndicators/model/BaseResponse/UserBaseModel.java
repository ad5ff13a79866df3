/*
 * Jackson response wrapper that reads a single User from the JSON "userInfo" object, extending
 * BaseModel and skipping keys it does not declare.
 */
package com.norvaro.performanceIndicators.model.BaseResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.performanceIndicators.model.BaseModel;
import com.norvaro.performanceIndicators.model.User;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserBaseModel extends BaseModel {

    /**
     * Null when the response has no "userInfo" object.
     */
    @JsonProperty("userInfo")
    User userInfo;


    public User getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(User userInfo) {
        this.userInfo = userInfo;
    }
}
