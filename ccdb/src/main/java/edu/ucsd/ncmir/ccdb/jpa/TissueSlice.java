/*
 * Maps tissue_slice with only its integer key; LookupsTest builds one with just that id set to
 * find the animals pooled into the slice.
 */
package edu.ucsd.ncmir.ccdb.jpa;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entity on the table tissue_slice.
 */
@Entity
@Table(name = "tissue_slice")
public class TissueSlice implements Serializable {
    @Id
    @Column(name = "tissue_slice_id", nullable = false)
    private Integer tissueSliceId;

    public Integer getTissueSliceId() {
        return tissueSliceId;
    }

    public void setTissueSliceId(Integer tissueSliceId) {
        this.tissueSliceId = tissueSliceId;
    }
}
