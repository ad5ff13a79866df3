/*
 * Holds one value a user entered for an indicator variable, tied to its criteria, key, program and
 * evaluation ids, and is read from and written to JSON by Jackson. The value is kept as a String
 * so boolean ("true"/"false") and numeric entries share one field; display code parses it as
 * needed. It is Serializable so it can travel inside Android intents or bundles.
 */
package com.norvaro.performanceIndicators.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserVarValue implements Serializable {


    /**
     * Used by Jackson, which then sets fields from the JSON; any field missing from the payload
     * keeps its default.
     */
    public UserVarValue(){}

    /**
     * Creates a value with only the text set; all ids stay 0 until their setters are called.
     */
    public UserVarValue(String variableValue){
        this.variableValue = variableValue ;
    }

    @JsonProperty("id")
    private int id;
    /**
     * Defaults to "0.0" so a newly created or partly parsed value still reads as a number; an
     * explicit JSON null replaces the default with null.
     */
    @JsonProperty("variableValue")
    private String variableValue = "0.0";
    @JsonProperty("criteriaId")
    private int criteriaId;
    @JsonProperty("keyId")
    private int keyId;
    @JsonProperty("programeId")
    private int programeId;
    @JsonProperty("evaluationId")
    private int evaluationId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVariableValue() {
        return variableValue;
    }

    public void setVariableValue(String variableValue) {
        this.variableValue = variableValue;
    }

    public int getCriteriaId() {
        return criteriaId;
    }

    public void setCriteriaId(int criteriaId) {
        this.criteriaId = criteriaId;
    }

    public int getKeyId() {
        return keyId;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public int getProgrameId() {
        return programeId;
    }

    public void setProgrameId(int programeId) {
        this.programeId = programeId;
    }

    public int getEvaluationId() {
        return evaluationId;
    }

    public void setEvaluationId(int evaluationId) {
        this.evaluationId = evaluationId;
    }
}
