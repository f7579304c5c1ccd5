/*
 * JPA entity for the cell_types table that maps only its required key, cell_type_id.
 */
package edu.ucsd.ncmir.ccdb.jpa;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entity on the table cell_types.
 */
@Entity
@Table(name = "cell_types")
public class CellTypes implements Serializable {
    /**
     * No generation strategy is declared, so the id must be set before persisting.
     */
    @Id
    @Column(name = "cell_type_id", nullable = false)
    private Integer cellTypeId;

    public Integer getCellTypeId() {
        return cellTypeId;
    }

    public void setCellTypeId(Integer cellTypeId) {
        this.cellTypeId = cellTypeId;
    }
}
