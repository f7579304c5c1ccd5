/*
 * Maps publication_junction, a link table whose rows each pair one PublicationSet with one
 * Publications row. This lets a set hold many publications and a publication sit in many sets. The
 * row owns both foreign keys; PublicationSet.publicationJunctionCollection only reads them back.
 */
package edu.ucsd.ncmir.ccdb.jpa;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Entity on the table publication_junction.
 */
@Entity
@Table(name = "publication_junction")
public class PublicationJunction implements Serializable {
    @Id
    @Column(name = "publication_junction_id", nullable = false)
    private Integer publicationJunctionId;

    /**
     * Neither link cascades, so the set and the publication must already be stored before a
     * junction row referring to them is persisted.
     */
    @ManyToOne
    @JoinColumn(name = "publication_set_id", referencedColumnName = "publication_set_id")
    private PublicationSet publicationSetId;

    @ManyToOne
    @JoinColumn(name = "publication_id", referencedColumnName = "publication_id")
    private Publications publicationId;

    public Integer getPublicationJunctionId() {
        return publicationJunctionId;
    }

    public void setPublicationJunctionId(int publicationJunctionId) {
        this.publicationJunctionId = publicationJunctionId;
    }

    public PublicationSet getPublicationSetId() {
        return publicationSetId;
    }

    public void setPublicationSetId(PublicationSet publicationSetId) {
        this.publicationSetId = publicationSetId;
    }

    public Publications getPublicationId() {
        return publicationId;
    }

    public void setPublicationId(Publications publicationId) {
        this.publicationId = publicationId;
    }
}
