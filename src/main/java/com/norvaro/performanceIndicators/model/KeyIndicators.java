/*
 * Describes one key indicator of a criterion: JSON fields from the server (title, evaluation
 * method texts, variable count and type, target and total values, user variable values) plus a
 * block of @JsonIgnore fields that live only in memory, such as read-only flags, validation
 * messages, a percentage flag and a link to the owning Criteria. Jackson skips the ignored fields
 * when reading and writing, so after parsing they hold their Java defaults or initial values until
 * callers set them. Unknown JSON keys are ignored. Equality and hashing use id only.
 */
package com.norvaro.performanceIndicators.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class KeyIndicators implements Serializable {

    @JsonProperty("criteriaId")
    private int criteriaId;

    @JsonProperty("variablesNumber")
    private int variablesNumber;

    /**
     * The JSON key is spelled ketTitle and must match the server field exactly; the getter and
     * setter use the same spelling.
     */
    @JsonProperty("ketTitle")
    private String ketTitle;

    @JsonProperty("evaluationMethodText")
    private String evaluationMethodText;

    @JsonProperty("isActive")
    private boolean isActive;

    /**
     * Typed Object, so Jackson stores whatever JSON shape arrives (string, number, map, list or
     * null) without conversion, as it does for createdDate, createdBy, criterias and modefiedBy;
     * callers must check the runtime type before use.
     */
    @JsonProperty("modefiedDate")
    private Object modefiedDate;

    /**
     * An int code from the server; this class gives it no meaning of its own.
     */
    @JsonProperty("variablesType")
    private int variablesType;

    @JsonProperty("createdDate")
    private Object createdDate;

    @JsonProperty("evaluationMethodSQL")
    private String evaluationMethodSQL;

    @JsonProperty("createdBy")
    private Object createdBy;

    @JsonProperty("evaluationMethod")
    private String evaluationMethod;

    @JsonProperty("criterias")
    private Object criterias;

    /**
     * targetValue and totalValue are both kept as strings, so any arithmetic on them needs parsing
     * by the caller.
     */
    @JsonProperty("targetValue")
    private String targetValue;

    @JsonProperty("id")
    private int id;

    @JsonProperty("modefiedBy")
    private Object modefiedBy;

    /**
     * Null when the key is missing from the JSON.
     */
    @JsonProperty("userVariablesValues")
    private List<UserVarValue> userVariablesValues;

    @JsonProperty("totalValue")
    private String totalValue;

    /**
     * Not bound to JSON, so after parsing it is false until setPrecentage is called.
     */
    @JsonIgnore
    private boolean isPrecentage;

    @JsonIgnore
    private boolean bool_valWithLabel =false;

    /**
     * Here average is a boolean flag, unlike the numeric average fields in Criteria and Evaluatio.
     */
    @JsonIgnore
    private boolean average;

    @JsonIgnore
    private boolean var1ReadOnly =false;

    @JsonIgnore
    private boolean var2ReadOnly =false;

    @JsonIgnore
    private boolean showresult;

    /**
     * Held in memory only; it reads 0 after parsing until a setter fills it.
     */
    @JsonIgnore
    private int averageOfIndicatorsVal;

    /**
     * Link to the owning Criteria that is never serialised, so writing a Criteria with its
     * indicator list does not loop back through this field.
     */
    @JsonIgnore
    private Criteria criteria;

    /**
     * Both validation messages start as empty strings rather than null, so they can be shown
     * without a null check until a setter stores null.
     */
    @JsonIgnore
    private String validationMsgVar2 ="";

    @JsonIgnore
    private String validationMsgVar1 ="";

    public boolean isAverage() {
        return average;
    }

    public void setAverage(boolean average) {
        this.average = average;
    }

    public boolean isBool_valWithLabel() {
        return bool_valWithLabel;
    }

    public void setBool_valWithLabel(boolean bool_valWithLabel) {
        this.bool_valWithLabel = bool_valWithLabel;
    }

    public boolean isShowresult() {
        return showresult;
    }

    public void setShowresult(boolean showresult) {
        this.showresult = showresult;
    }

    public int getAverageOfIndicatorsVal() {
        return averageOfIndicatorsVal;
    }

    public void setAverageOfIndicatorsVal(int averageOfIndicatorsVal) {
        this.averageOfIndicatorsVal = averageOfIndicatorsVal;
    }

    public String getValidationMsgVar2() {
        return validationMsgVar2;
    }

    public void setValidationMsgVar2(String validationMsgVar2) {
        this.validationMsgVar2 = validationMsgVar2;
    }

    public String getValidationMsgVar1() {
        return validationMsgVar1;
    }

    public void setValidationMsgVar1(String validationMsgVar1) {
        this.validationMsgVar1 = validationMsgVar1;
    }

    public  boolean isPrecentage() {
        return isPrecentage;
    }

    public void setPrecentage(boolean precentage) {
        isPrecentage = precentage;
    }

    public boolean isVar1ReadOnly() {
        return var1ReadOnly;
    }

    public void setVar1ReadOnly(boolean var1ReadOnly) {
        this.var1ReadOnly = var1ReadOnly;
    }

    public boolean isVar2ReadOnly() {
        return var2ReadOnly;
    }

    public void setVar2ReadOnly(boolean var2ReadOnly) {
        this.var2ReadOnly = var2ReadOnly;
    }

    /**
     * Reads the same isActive field as isIsActive; setActive and setIsActive likewise write that
     * one value.
     */
    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public List<UserVarValue> getUserVariablesValues() {
        return userVariablesValues;
    }

    public void setUserVariablesValues(List<UserVarValue> userVariablesValues) {
        this.userVariablesValues = userVariablesValues;
    }

    public void setCriteriaId(int criteriaId) {
        this.criteriaId = criteriaId;
    }

    public int getCriteriaId() {
        return criteriaId;
    }

    public void setVariablesNumber(int variablesNumber) {
        this.variablesNumber = variablesNumber;
    }

    public int getVariablesNumber() {
        return variablesNumber;
    }

    public void setKetTitle(String ketTitle) {
        this.ketTitle = ketTitle;
    }

    public String getKetTitle() {
        return ketTitle;
    }

    public void setEvaluationMethodText(String evaluationMethodText) {
        this.evaluationMethodText = evaluationMethodText;
    }

    public String getEvaluationMethodText() {
        return evaluationMethodText;
    }

    /**
     * Second route to isActive; a value set here is also returned by isActive().
     */
    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean isIsActive() {
        return isActive;
    }

    public void setModefiedDate(Object modefiedDate) {
        this.modefiedDate = modefiedDate;
    }

    public Object getModefiedDate() {
        return modefiedDate;
    }

    public void setVariablesType(int variablesType) {
        this.variablesType = variablesType;
    }

    public int getVariablesType() {
        return variablesType;
    }

    public void setCreatedDate(Object createdDate) {
        this.createdDate = createdDate;
    }

    public Object getCreatedDate() {
        return createdDate;
    }

    public void setEvaluationMethodSQL(String evaluationMethodSQL) {
        this.evaluationMethodSQL = evaluationMethodSQL;
    }

    public String getEvaluationMethodSQL() {
        return evaluationMethodSQL;
    }

    public void setCreatedBy(Object createdBy) {
        this.createdBy = createdBy;
    }

    public Object getCreatedBy() {
        return createdBy;
    }

    public void setEvaluationMethod(String evaluationMethod) {
        this.evaluationMethod = evaluationMethod;
    }

    public String getEvaluationMethod() {
        return evaluationMethod;
    }

    public void setCriterias(Object criterias) {
        this.criterias = criterias;
    }

    public Object getCriterias() {
        return criterias;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }

    public String getTargetValue() {
        return targetValue;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setModefiedBy(Object modefiedBy) {
        this.modefiedBy = modefiedBy;
    }

    public Object getModefiedBy() {
        return modefiedBy;
    }

    /**
     * Null until setCriteria is called, because JSON never fills this field.
     */
    public Criteria getCriteria() {
        return criteria;
    }

    public void setCriteria(Criteria criteria) {
        this.criteria = criteria;
    }
    public String getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(String totalValue) {
        this.totalValue = totalValue;
    }
    /**
     * Lists only the JSON-backed scalar fields; userVariablesValues, totalValue and every
     * in-memory field are omitted.
     */
    @Override
    public String toString(){
        return
                "KeyIndicators{" +
                        "criteriaId = '" + criteriaId + '\'' +
                        ",variablesNumber = '" + variablesNumber + '\'' +
                        ",ketTitle = '" + ketTitle + '\'' +
                        ",evaluationMethodText = '" + evaluationMethodText + '\'' +
                        ",isActive = '" + isActive + '\'' +
                        ",modefiedDate = '" + modefiedDate + '\'' +
                        ",variablesType = '" + variablesType + '\'' +
                        ",createdDate = '" + createdDate + '\'' +
                        ",evaluationMethodSQL = '" + evaluationMethodSQL + '\'' +
                        ",createdBy = '" + createdBy + '\'' +
                        ",evaluationMethod = '" + evaluationMethod + '\'' +
                        ",criterias = '" + criterias + '\'' +
                        ",targetValue = '" + targetValue + '\'' +
                        ",id = '" + id + '\'' +
                        ",modefiedBy = '" + modefiedBy + '\'' +
                        "}";
    }

    /**
     * Matches on id only, so UI flags, validation messages and user values do not affect list
     * lookups such as contains or indexOf.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        KeyIndicators that = (KeyIndicators) o;
        return id == that.id;
    }

    /**
     * Hashes the same single field that equals compares, which keeps the two consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
