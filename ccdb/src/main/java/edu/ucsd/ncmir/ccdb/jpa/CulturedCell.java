/*
 * JPA entity for the cultured_cell table that maps only its not-null primary key,
 * cultured_cell_id.
 */
package edu.ucsd.ncmir.ccdb.jpa;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entity on the table cultured_cell.
 */
@Entity
@Table(name = "cultured_cell")
public class CulturedCell implements Serializable {
    @Id
    @Column(name = "cultured_cell_id", nullable = false)
    private Integer culturedCellId;

    public Integer getCulturedCellId() {
        return culturedCellId;
    }

    /**
     * Accepts null although the column is not nullable; the key is not generated, so set it before
     * persisting.
     */
    public void setCulturedCellId(Integer culturedCellId) {
        this.culturedCellId = culturedCellId;
    }
}
