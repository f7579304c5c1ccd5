/*
 * Maps instrument_type, a lookup of instrument kinds keyed by an integer id with a text label;
 * Instrument joins to it by instrument_type_id.
 */
package edu.ucsd.ncmir.ccdb.jpa;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entity on the table instrument_type.
 */
@Entity
@Table(name = "instrument_type")
public class InstrumentType implements Serializable {
    @Id
    @Column(name = "instrument_type_id", nullable = false)
    private Integer instrumentTypeId;

    @Column(name = "instrument_type")
    private String instrumentType;

    public Integer getInstrumentTypeId() {
        return instrumentTypeId;
    }

    /**
     * Takes a boxed Integer, so unlike the int setters on most entities here it can clear the id
     * to null.
     */
    public void setInstrumentTypeId(Integer instrumentTypeId) {
        this.instrumentTypeId = instrumentTypeId;
    }

    public String getInstrumentType() {
        return instrumentType;
    }

    public void setInstrumentType(String instrumentType) {
        this.instrumentType = instrumentType;
    }
}
