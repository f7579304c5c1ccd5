/*
 * Maps publications, one publication per row, with an assigned integer key, a description and a
 * PubMed identifier; PublicationJunction rows place it into publication sets.
 */
package edu.ucsd.ncmir.ccdb.jpa;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entity on the table publications.
 */
@Entity
@Table(name = "publications")
public class Publications implements Serializable {
    @Id
    @Column(name = "publication_id", nullable = false)
    private Integer publicationId;

    @Column(name = "publication_desc")
    private String publicationDesc;

    /**
     * Held as a String rather than a number, so it is stored and compared exactly as entered.
     */
    @Column(name = "pubmed_id")
    private String pubmedId;

    public Integer getPublicationId() {
        return publicationId;
    }

    public void setPublicationId(int publicationId) {
        this.publicationId = publicationId;
    }

    public String getPublicationDesc() {
        return publicationDesc;
    }

    public void setPublicationDesc(String publicationDesc) {
        this.publicationDesc = publicationDesc;
    }

    public String getPubmedId() {
        return pubmedId;
    }

    public void setPubmedId(String pubmedId) {
        this.pubmedId = pubmedId;
    }
}
