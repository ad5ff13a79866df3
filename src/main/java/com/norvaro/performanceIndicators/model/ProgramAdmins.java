package com.norvaro.performanceIndicators.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A program manager, as listed by name for the autocomplete and shown by getUserInfo.
 * employeeNo is read as text (the JSON number is coerced), so it can go straight into a TextView.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProgramAdmins {

    @JsonProperty("name")
    private String name;

    @JsonProperty("employeeNo")
    private String employeeNo;

    @JsonProperty("email")
    private String email;

    @JsonProperty("mobile")
    private String mobile;

    public String getName() {
        return name;
    }

    public String getEmployeeNo() {
        return employeeNo;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * The text the autocomplete shows and compares.
     */
    @Override
    public String toString() {
        return name;
    }
}
