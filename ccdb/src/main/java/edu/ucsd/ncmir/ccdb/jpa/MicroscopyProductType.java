/*
 * Maps microscopy_product_type, a lookup keyed by an integer id with a type label;
 * MicroscopyProducts joins to it through its microscopy_product_type_id column.
 */
package edu.ucsd.ncmir.ccdb.jpa;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entity on the table microscopy_product_type.
 */
@Entity
@Table(name = "microscopy_product_type")
public class MicroscopyProductType implements Serializable {
    @Id
    @Column(name = "microscopy_product_type_id", nullable = false)
    private Integer microscopyProductTypeId;

    @Column(name = "type")
    private String type;

    public Integer getMicroscopyProductTypeId() {
        return microscopyProductTypeId;
    }

    /**
     * Takes a boxed Integer, so null can be written, unlike the int setters on most entities here.
     */
    public void setMicroscopyProductTypeId(Integer microscopyProductTypeId) {
        this.microscopyProductTypeId = microscopyProductTypeId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
