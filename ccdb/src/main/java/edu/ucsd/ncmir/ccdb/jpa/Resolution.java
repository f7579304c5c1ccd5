/*
 * Maps resolution, a lookup of unit names whose text is the primary key. MicroscopyProducts joins
 * to it once per axis, storing the unit string in each of its three unit columns.
 */
package edu.ucsd.ncmir.ccdb.jpa;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entity on the table resolution.
 */
@Entity
@Table(name = "resolution")
public class Resolution implements Serializable {
    @Id
    @Column(name = "resolution_unit", nullable = false)
    private String resolutionUnit;

    public String getResolutionUnit() {
        return resolutionUnit;
    }

    public void setResolutionUnit(String resolutionUnit) {
        this.resolutionUnit = resolutionUnit;
    }
}
