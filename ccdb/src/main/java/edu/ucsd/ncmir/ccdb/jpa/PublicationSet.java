/*
 * Maps publication_set, which carries only an assigned integer key. Its publications are reached
 * through the inverse set of PublicationJunction rows mapped by publicationSetId, and Project
 * points at a set through its publication_set_id column.
 */
package edu.ucsd.ncmir.ccdb.jpa;

import java.io.Serializable;
import java.util.Set;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Entity on the table publication_set.
 */
@Entity
@Table(name = "publication_set")
public class PublicationSet implements Serializable {
    @Id
    @Column(name = "publication_set_id", nullable = false)
    private Integer publicationSetId;

    @OneToMany(mappedBy = "publicationSetId")
    private Set<PublicationJunction> publicationJunctionCollection;

    public Integer getPublicationSetId() {
        return publicationSetId;
    }

    public void setPublicationSetId(int publicationSetId) {
        this.publicationSetId = publicationSetId;
    }

    public Set<PublicationJunction> getPublicationJunctionCollection() {
        return publicationJunctionCollection;
    }

    public void setPublicationJunctionCollection(Set<PublicationJunction> publicationJunctionCollection) {
        this.publicationJunctionCollection = publicationJunctionCollection;
    }
}
