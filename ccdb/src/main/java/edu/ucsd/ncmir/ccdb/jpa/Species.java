/*
 * Maps species, keyed by an assigned integer id, with a species name. LookupsTest reads that name
 * back from the model built for a cultured cell.
 */
package edu.ucsd.ncmir.ccdb.jpa;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entity on the table species.
 */
@Entity
@Table(name = "species")
public class Species implements Serializable {
    @Id
    @Column(name = "species_id", nullable = false)
    private Integer speciesId;

    @Column(name = "species_name")
    private String speciesName;

    public Integer getSpeciesId() {
        return speciesId;
    }

    public void setSpeciesId(int speciesId) {
        this.speciesId = speciesId;
    }

    public String getSpeciesName() {
        return speciesName;
    }

    public void setSpeciesName(String speciesName) {
        this.speciesName = speciesName;
    }
}
