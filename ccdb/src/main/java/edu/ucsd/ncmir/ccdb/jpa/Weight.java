/*
 * Maps the weight table, a lookup whose unit name is the primary key; animals refer to it through
 * their weight_unit column.
 */
package edu.ucsd.ncmir.ccdb.jpa;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entity on the table weight.
 */
@Entity
@Table(name = "weight")
public class Weight implements Serializable {
    @Id
    @Column(name = "weight_unit", nullable = false)
    private String weightUnit;

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }
}
