/*
 * Holds one evaluation record mapped from JSON, with its program link, status, total, average and
 * raw start and end date strings. The date getters do not hand back the stored text: each parses
 * it through Constants and reformats it as yyyy/MM/dd, or returns an empty string when the text is
 * empty or no date comes back. Equality and hashing depend on id alone, not on Id_Number.
 */
package com.norvaro.performanceIndicators.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.performanceIndicators.app.Constants;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Evaluatio implements Serializable {
    @JsonProperty("Id_Number")
    private int Id_Number;

    @JsonProperty("totalValue")
    private int totalValue;

    /**
     * The JSON average is held as an int here, unlike the double stage values in Criteria.
     */
    @JsonProperty("average")
    private int average;

    @JsonProperty("id")
    private int id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("programId")
    private int programId;

    @JsonProperty("startDate")
    private String startDate;

    @JsonProperty("status")
    private int status;

    @JsonProperty("endDate")
    private String endDate;

    public int getId_Number() {
        return Id_Number;
    }

    public void setId_Number(int id_Number) {
        Id_Number = id_Number;
    }

    public void setTotalValue(int totalValue) {
        this.totalValue = totalValue;
    }

    public int getTotalValue() {
        return totalValue;
    }

    public void setAverage(int average) {
        this.average = average;
    }

    public int getAverage() {
        return average;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public int getProgramId() {
        return programId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns an empty string, never null, when startDate is null, empty, or text that
     * Constants.getDate maps to null; the setter keeps the raw text, so a get after a set does not
     * echo what was set.
     */
    public String getStartDate() {
        // Starts empty so every path that skips formatting still yields a non-null string.
        String strDate ="";
            if(!TextUtils.isEmpty(startDate)) {
                Date date = Constants.getDate(startDate);
                if (date != null) {
                    strDate = Constants.GetDateString(date, "yyyy/MM/dd");
                }
            }
        return strDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Follows the same steps as getStartDate for endDate, with the same empty-string result when
     * no date is obtained.
     */
    public String getEndDate() {
        String strDate ="";
            if(!TextUtils.isEmpty(endDate)) {
                Date date = Constants.getDate(endDate);
                if (date != null ) {
                    strDate = Constants.GetDateString(date, "yyyy/MM/dd");
                }
            }
        return strDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        Evaluatio evaluatio = (Evaluatio) o;
        return id == evaluatio.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
