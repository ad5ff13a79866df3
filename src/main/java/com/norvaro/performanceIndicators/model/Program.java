/*
 * Holds one program record from JSON with contact details, ownership, audit fields and counts of
 * accepted, rejected and total evaluations. Two getters derive display text rather than returning
 * a field as stored: getName prefers arabicName over name, and getDate builds a date line from the
 * created and modified timestamps. Equality and hashing use only id, and toString prints a subset
 * of the fields.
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
public class Program implements Serializable {

    @JsonProperty("phone")
    private String phone;

    @JsonProperty("name")
    private String name;

    @JsonProperty("mobile")
    private String mobile;

    @JsonProperty("description")
    private String description;

    @JsonProperty("id")
    private int id;

    @JsonProperty("title")
    private String title;

    @JsonProperty("userId")
    private int userId;

    @JsonProperty("email")
    private String email;

    @JsonProperty("employeeNumber")
    private int employeeNumber;

    @JsonProperty("evaluationsNumber")
    private int evaluationsNumber;

    @JsonProperty("modefiedBy")
    private String modefiedBy;

    @JsonProperty("modefiedDate")
    private String modefiedDate;

    @JsonProperty("createdDate")
    private String createdDate;

    @JsonProperty("createdByName")
    private String createdByName;

    @JsonProperty("modefiedByName")
    private String modefiedByName;

    @JsonProperty("acceptedEvals")
    private int acceptedEvals;

    /**
     * The JSON key is spelled rjectedEvals and must match the server; the accessors use the same
     * spelling.
     */
    @JsonProperty("rjectedEvals")
    private int rjectedEvals;

    @JsonProperty("totalEvals")
    private int totalEvals;


    /**
     * When non-empty, this value replaces name in getName.
     */
    @JsonProperty("arabicName")
    private String arabicName;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Stores name only; getName may still return arabicName, so reading back does not always give
     * this value.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns arabicName whenever it is neither null nor empty, otherwise name, which may itself
     * be null. Example: name "Alpha" with arabicName "" gives "Alpha"; once arabicName holds text,
     * name is ignored.
     */
    public String getName() {
        if(TextUtils.isEmpty(arabicName))
        return name;
        else
            return arabicName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setEmployeeNumber(int employeeNumber) {
        this.employeeNumber = employeeNumber;
    }

    public int getEmployeeNumber() {
        return employeeNumber;
    }

    public void setEvaluationsNumber(int evaluationsNumber) {
        this.evaluationsNumber = evaluationsNumber;
    }

    public int getEvaluationsNumber() {
        return evaluationsNumber;
    }

    public String getModefiedBy() {
        return modefiedBy;
    }

    public void setModefiedBy(String modefiedBy) {
        this.modefiedBy = modefiedBy;
    }

    public String getModefiedDate() {
        return modefiedDate;
    }

    public void setModefiedDate(String modefiedDate) {
        this.modefiedDate = modefiedDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public String getModefiedByName() {
        return modefiedByName;
    }

    public void setModefiedByName(String modefiedByName) {
        this.modefiedByName = modefiedByName;
    }

    public int getAcceptedEvals() {
        return acceptedEvals;
    }

    public void setAcceptedEvals(int acceptedEvals) {
        this.acceptedEvals = acceptedEvals;
    }

    public int getRjectedEvals() {
        return rjectedEvals;
    }

    public void setRjectedEvals(int rjectedEvals) {
        this.rjectedEvals = rjectedEvals;
    }

    public int getTotalEvals() {
        return totalEvals;
    }

    public void setTotalEvals(int totalEvals) {
        this.totalEvals = totalEvals;
    }

    /**
     * Builds a display string from createdDate and modefiedDate, each parsed by Constants.getDate
     * and formatted as yyyy/MM/dd. If only one date is obtained, that date stands alone; if both
     * are, the result is the created date, three spaces, two dashes, three spaces, then the
     * modified date; if neither is, it is an empty string.
     */
    public String getDate() {
        String strDate ="";
        // A null or empty createdDate, or one that Constants.getDate maps to null, leaves strDate
        // empty so the modified date can stand alone.
        if(!TextUtils.isEmpty(createdDate)) {
            Date date = Constants.getDate(createdDate);
            if (date != null) {
                strDate = Constants.GetDateString(date, "yyyy/MM/dd");
            }
        }
        if(!TextUtils.isEmpty(modefiedDate)) {
            Date date = Constants.getDate(modefiedDate);
            if (date != null) {
                // Checks whether the created date produced text, which decides between the bare
                // modified date and the joined form.
                if( TextUtils.isEmpty(strDate)) {
                    strDate = Constants.GetDateString(date, "yyyy/MM/dd");
                }else{
                    // The created date always comes first in the joined form.
                    strDate = strDate+"   --  "+ Constants.GetDateString(date, "yyyy/MM/dd");
                }
            }
        }
        return strDate;
    }

    /**
     * Covers the fields up to evaluationsNumber; audit fields, evaluation counts and arabicName
     * are not printed, and name is the raw field rather than getName's choice.
     */
    @Override
    public String toString(){
        return
                "Program{" +
                        "phone = '" + phone + '\'' +
                        ",name = '" + name + '\'' +
                        ",mobile = '" + mobile + '\'' +
                        ",description = '" + description + '\'' +
                        ",id = '" + id + '\'' +
                        ",title = '" + title + '\'' +
                        ",userId = '" + userId + '\'' +
                        ",email = '" + email + '\'' +
                        ",employeeNumber = '" + employeeNumber + '\'' +
                        ",evaluationsNumber = '" + evaluationsNumber + '\'' +
                        "}";
    }

    /**
     * Only id decides equality, so a list or set treats two copies of the same program as equal
     * even after edits to other fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        Program program = (Program) o;
        return id == program.id;
    }

    /**
     * Kept on the same id field as equals so hashed collections stay consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
