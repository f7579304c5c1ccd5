/*
 * Maps the time_unit table, whose unit name is itself the primary key; LookupsTest inserts the
 * unit weeks and reads it back as an animal's age unit.
 */
package edu.ucsd.ncmir.ccdb.jpa;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entity on the table time_unit.
 */
@Entity
@Table(name = "time_unit")
public class Time implements Serializable {
    @Id
    @Column(name = "time_unit", nullable = false)
    private String timeUnit;

    public String getTimeUnit() {
        return timeUnit;
    }

    public void setTimeUnit(String timeUnit) {
        this.timeUnit = timeUnit;
    }
}
