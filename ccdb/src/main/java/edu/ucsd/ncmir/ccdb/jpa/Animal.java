/*
 * JPA entity for one row of the animal table, keyed by animal_id. Weight and age are each stored
 * as a numeric value plus a unit that is looked up through a foreign key to another entity.
 */
package edu.ucsd.ncmir.ccdb.jpa;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Entity on the table animal.
 */
@Entity
@Table(name = "animal")
public class Animal implements Serializable {
    @Id
    @Column(name = "animal_id", nullable = false)
    private Integer animalId;

    @Column(name = "weight_value")
    private Integer weightValue;

    /**
     * The weight_unit column of this table joins to the weight_unit column of the Weight entity's
     * table.
     */
    @ManyToOne
    @JoinColumn(name = "weight_unit", referencedColumnName = "weight_unit")
    private Weight weightUnit;

    @Column(name = "age_class")
    private String ageClass;

    @Column(name = "age_value")
    private Integer ageValue;

    /**
     * age_unit joins to the time_unit column of the Time entity's table, not to a column named
     * age_unit.
     */
    @ManyToOne
    @JoinColumn(name = "age_unit", referencedColumnName = "time_unit")
    private Time ageUnit;

    @Column(name = "gender")
    private String gender;

    public Integer getAnimalId() {
        return animalId;
    }

    /**
     * The setters take a primitive int, so a null id, weight or age can be loaded from the
     * database but cannot be set back through them.
     */
    public void setAnimalId(int animalId) {
        this.animalId = animalId;
    }

    /**
     * Returns null when the column is empty, which the boxed type allows.
     */
    public Integer getWeightValue() {
        return weightValue;
    }

    public void setWeightValue(int weightValue) {
        this.weightValue = weightValue;
    }

    public Weight getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(Weight weightUnit) {
        this.weightUnit = weightUnit;
    }

    public String getAgeClass() {
        return ageClass;
    }

    public void setAgeClass(String ageClass) {
        this.ageClass = ageClass;
    }

    public Integer getAgeValue() {
        return ageValue;
    }

    public void setAgeValue(int ageValue) {
        this.ageValue = ageValue;
    }

    public Time getAgeUnit() {
        return ageUnit;
    }

    public void setAgeUnit(Time ageUnit) {
        this.ageUnit = ageUnit;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
