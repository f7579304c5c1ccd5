/*
 * Maps plate_density_unit, a lookup whose only column, the unit text, is the primary key, so
 * finding a unit by name is a lookup by id.
 */
package edu.ucsd.ncmir.ccdb.jpa;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entity on the table plate_density_unit.
 */
@Entity
@Table(name = "plate_density_unit")
public class PlateDensityUnit implements Serializable {
    @Id
    @Column(name = "plate_density_unit", nullable = false)
    private String plateDensityUnit;

    public String getPlateDensityUnit() {
        return plateDensityUnit;
    }

    public void setPlateDensityUnit(String plateDensityUnit) {
        this.plateDensityUnit = plateDensityUnit;
    }
}
