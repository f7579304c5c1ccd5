/*
 * Maps organism with only its assigned integer key organism_id; the setter takes a boxed Integer,
 * so the id may be set to null.
 */
package edu.ucsd.ncmir.ccdb.jpa;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entity on the table organism.
 */
@Entity
@Table(name = "organism")
public class Organism implements Serializable {
    @Id
    @Column(name = "organism_id", nullable = false)
    private Integer organismId;

    public Integer getOrganismId() {
        return organismId;
    }

    public void setOrganismId(Integer organismId) {
        this.organismId = organismId;
    }
}
