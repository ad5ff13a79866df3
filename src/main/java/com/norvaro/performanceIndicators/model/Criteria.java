/*
 * Holds one criterion as Jackson reads it from JSON or writes it back, with its stage id, status,
 * average and total, and the KeyIndicators that belong to it. Unknown JSON properties are skipped
 * rather than failing the read. Equality and hashing use only id, so two instances with the same
 * id count as the same criterion in sets and maps even when their other fields differ.
 */
package com.norvaro.performanceIndicators.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Criteria implements Serializable {
    @JsonProperty("id")
    private int id;

    @JsonProperty("isActive")
    private boolean isActive;

    @JsonProperty("title")
    private String title;

    @JsonProperty("stageId")
    private int stageId;

    /**
     * Bound to the JSON key stageStatus, not status, so renaming the Java field leaves the wire
     * name unchanged.
     */
    @JsonProperty("stageStatus")
    private int status;

    @JsonProperty("stageAverage")
    private double stageAverage;

    @JsonProperty("stageTotalValue")
    private double stageTotalValue;

    /**
     * Read from the JSON key keyIndicatorsData; the setter stores the list reference as given, and
     * the field stays null when the key is absent.
     */
    @JsonProperty("keyIndicatorsData")
    private List<KeyIndicators> keyIndicators;

    public double getStageTotalValue() {
        return stageTotalValue;
    }

    public void setStageTotalValue(double stageTotalValue) {
        this.stageTotalValue = stageTotalValue;
    }

    public double getStageAverage() {
        return stageAverage;
    }

    public void setStageAverage(double stageAverage) {
        this.stageAverage = stageAverage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setId(int id){
        this.id = id;
    }
    public int getId(){
        return this.id;
    }
    public void setIsActive(boolean isActive){
        this.isActive = isActive;
    }
    public boolean isIsActive(){
        return this.isActive;
    }
    public void setTitle(String title){
        this.title = title;
    }
    public String getTitle(){
        return this.title;
    }
    public void setStageId(int stageId){
        this.stageId = stageId;
    }
    public int getStageId(){
        return this.stageId;
    }
    public List<KeyIndicators> getKeyIndicators(){
        return this.keyIndicators;
    }

    public void setKeyIndicators(List<KeyIndicators> keyIndicators) {
        this.keyIndicators = keyIndicators;
    }

    /**
     * Prints only id, isActive, title and stageId; status, the stage average and total, and the
     * indicator list are left out.
     */
    @Override
    public String toString(){
        return
                "Criteria{" +
                        "id = '" + id + '\'' +
                        ",isActive = '" + isActive + '\'' +
                        ",title = '" + title + '\'' +
                        ",stageId = '" + stageId + '\'' +
                        "}";
    }

    /**
     * Compares id alone, so edits to the title or totals do not change equality; hashCode must
     * stay on the same single field.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        Criteria criteria = (Criteria) o;
        return id == criteria.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
