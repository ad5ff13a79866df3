/*
 * One entry of a program's change history, filled by Jackson from JSON and Serializable so it can
 * be passed between Android components. Plain getters and setters carry the creator, modifier,
 * title, description and ids, and the date fields are kept as raw strings. getDate turns the
 * created and modified strings into a short display range by parsing them through
 * Constants.getDate and reformatting through Constants.GetDateString; toString dumps every field
 * for logging.
 */
package com.norvaro.performanceIndicators.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.performanceIndicators.app.Constants;

import java.io.Serializable;

/**
 * Unknown JSON keys are ignored, so the server can add fields without breaking parsing of history
 * lists.
 */
@JsonIgnoreProperties(ignoreUnknown = true)

public class ProgrameHistories implements Serializable {


    @JsonProperty("createdByName")
    private String createdByName;
    /**
     * The JSON key is spelled "modefiedByName", and the annotation must match that spelling for
     * the value to be read.
     */
    @JsonProperty("modefiedByName")
    private String modefiedByName;
    /**
     * Kept as the raw server string; getDate parses it on demand rather than storing a Date.
     */
    @JsonProperty("createdDate")
    private String createdDate;

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public void setModefiedByName(String modefiedByName) {
        this.modefiedByName = modefiedByName;
    }

    public String getModefiedByName() {
        return modefiedByName;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public void setProgrameTitle(String programeTitle) {
        this.programeTitle = programeTitle;
    }

    public String getProgrameTitle() {
        return programeTitle;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setProgrameId(int programeId) {
        this.programeId = programeId;
    }

    public int getProgrameId() {
        return programeId;
    }

    public void setProgrameDescription(String programeDescription) {
        this.programeDescription = programeDescription;
    }

    public String getProgrameDescription() {
        return programeDescription;
    }

    public void setModefiedBy(int modefiedBy) {
        this.modefiedBy = modefiedBy;
    }

    public int getModefiedBy() {
        return modefiedBy;
    }

    public void setModefiedDate(String modefiedDate) {
        this.modefiedDate = modefiedDate;
    }

    public String getModefiedDate() {
        return modefiedDate;
    }

    /**
     * Jackson maps these by annotation, so declaring them after the accessors has no effect on
     * parsing; the int fields default to 0 when the key is missing.
     */
    @JsonProperty("createdBy")
    private int createdBy;
    @JsonProperty("programeTitle")
    private String programeTitle;
    @JsonProperty("id")
    private int id;
    @JsonProperty("userName")
    private String userName;
    @JsonProperty("programeId")
    private int programeId;
    @JsonProperty("programeDescription")
    private String programeDescription;
    @JsonProperty("modefiedBy")
    private int modefiedBy;
    @JsonProperty("modefiedDate")
    private String modefiedDate;

    /**
     * Builds a display string from the two dates, each reformatted as "yyyy/MM/dd"; a date that is
     * empty or that Constants.getDate cannot turn into a Date (returns null) is simply left out,
     * so the result is an empty string when neither is usable.
     */
    public String getDate() {
        // Starts empty so the modified-date step can tell whether a created date was already
        // written.
        String Date = "";
        if (!TextUtils.isEmpty(createdDate)) {
            java.util.Date date = Constants.getDate(createdDate);
            if (date != null) {
                Date = Constants.GetDateString(date, "yyyy/MM/dd");
            }
        }
        // Handled after the created date so that, when both exist, the created date comes first in
        // the range.
        if (!TextUtils.isEmpty(modefiedDate)) {
            java.util.Date date = Constants.getDate(modefiedDate);
            if (date != null) {
                // Only the modified date parsed: it is shown alone, without the separator.
                if (TextUtils.isEmpty(Date)) {
                    Date = Constants.GetDateString(date, "yyyy/MM/dd");
                } else {
                    // Both dates parsed: the result is the created-date text, three spaces, two
                    // dashes, two spaces, then the modified-date text.
                    Date = Date + "" + "   --  " + Constants.GetDateString(date, "yyyy/MM/dd");
                }
            }
        }
        return Date;
    }

    /**
     * Lists every field, including the raw date strings rather than the getDate format; null
     * strings print as "null".
     */
    @Override
    public String toString() {
        return
                "ProgrameHistories{" +
                        "createdByName = '" + createdByName + '\'' +
                        ",modefiedByName = '" + modefiedByName + '\'' +
                        ",createdDate = '" + createdDate + '\'' +
                        ",createdBy = '" + createdBy + '\'' +
                        ",programeTitle = '" + programeTitle + '\'' +
                        ",id = '" + id + '\'' +
                        ",userName = '" + userName + '\'' +
                        ",programeId = '" + programeId + '\'' +
                        ",programeDescription = '" + programeDescription + '\'' +
                        ",modefiedBy = '" + modefiedBy + '\'' +
                        ",modefiedDate = '" + modefiedDate + '\'' +
                        "}";
    }


}
