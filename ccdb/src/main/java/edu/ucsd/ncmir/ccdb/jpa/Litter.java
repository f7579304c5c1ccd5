/*
 * Maps the litter table, keyed by a text litter_id rather than a number, with a name; LookupsTest
 * looks litters up both by id and by name.
 */
package edu.ucsd.ncmir.ccdb.jpa;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entity on the table litter.
 */
@Entity
@Table(name = "litter")
public class Litter implements Serializable {
    /**
     * A String key, so callers build ids as text and compare them with equals.
     */
    @Id
    @Column(name = "litter_id", nullable = false)
    private String litterId;

    @Column(name = "litter_name")
    private String litterName;

    public String getLitterId() {
        return litterId;
    }

    public void setLitterId(String litterId) {
        this.litterId = litterId;
    }

    public String getLitterName() {
        return litterName;
    }

    public void setLitterName(String litterName) {
        this.litterName = litterName;
    }
}
