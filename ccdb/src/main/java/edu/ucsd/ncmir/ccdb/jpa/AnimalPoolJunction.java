/*
 * JPA entity for the animal_pool_junction table that maps only its required primary key,
 * animal_junction_pool_id.
 */
package edu.ucsd.ncmir.ccdb.jpa;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entity on the table animal_pool_junction.
 */
@Entity
@Table(name = "animal_pool_junction")
public class AnimalPoolJunction implements Serializable {
    @Id
    @Column(name = "animal_junction_pool_id", nullable = false)
    private Integer animalJunctionPoolId;

    public Integer getAnimalJunctionPoolId() {
        return animalJunctionPoolId;
    }

    /**
     * Takes an Integer, so null can be set here even though the column is declared not nullable.
     */
    public void setAnimalJunctionPoolId(Integer animalJunctionPoolId) {
        this.animalJunctionPoolId = animalJunctionPoolId;
    }
}
