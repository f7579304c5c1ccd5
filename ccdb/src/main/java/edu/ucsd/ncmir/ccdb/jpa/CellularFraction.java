/*
 * JPA entity for the cellular_fraction table that maps only its required key,
 * cellular_fraction_id, through a boxed Integer accessor pair.
 */
package edu.ucsd.ncmir.ccdb.jpa;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entity on the table cellular_fraction.
 */
@Entity
@Table(name = "cellular_fraction")
public class CellularFraction implements Serializable {
    @Id
    @Column(name = "cellular_fraction_id", nullable = false)
    private Integer cellularFractionId;

    public Integer getCellularFractionId() {
        return cellularFractionId;
    }

    public void setCellularFractionId(Integer cellularFractionId) {
        this.cellularFractionId = cellularFractionId;
    }
}
