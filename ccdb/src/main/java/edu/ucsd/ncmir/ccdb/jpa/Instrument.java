/*
 * Maps the instrument table: an assigned integer id, a name and a many-to-one link to its
 * InstrumentType through instrument_type_id. MicroscopyProducts refers to instruments through its
 * instrument_id column.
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
 * Entity on the table instrument.
 */
@Entity
@Table(name = "instrument")
public class Instrument implements Serializable {
    @Id
    @Column(name = "instrument_id", nullable = false)
    private Integer instrumentId;

    @Column(name = "instrument_name")
    private String instrumentName;

    /**
     * Holds the whole InstrumentType entity, not a number; its key is read through
     * getInstrumentTypeId on that object.
     */
    @ManyToOne
    @JoinColumn(name = "instrument_type_id", referencedColumnName = "instrument_type_id")
    private InstrumentType instrumentTypeId;

    public Integer getInstrumentId() {
        return instrumentId;
    }

    public void setInstrumentId(int instrumentId) {
        this.instrumentId = instrumentId;
    }

    public String getInstrumentName() {
        return instrumentName;
    }

    public void setInstrumentName(String instrumentName) {
        this.instrumentName = instrumentName;
    }

    public InstrumentType getInstrumentTypeId() {
        return instrumentTypeId;
    }

    public void setInstrumentTypeId(InstrumentType instrumentTypeId) {
        this.instrumentTypeId = instrumentTypeId;
    }
}
