/*
 * Maps strain, keyed by an assigned integer id, with a name, a description and a reference URL,
 * all stored as plain text. LookupsTest checks the name through the species and animal model and
 * the URL through DBUtil.getStrainByID.
 */
package edu.ucsd.ncmir.ccdb.jpa;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entity on the table strain.
 */
@Entity
@Table(name = "strain")
public class Strain implements Serializable {
    @Id
    @Column(name = "strain_id", nullable = false)
    private Integer strainId;

    @Column(name = "strain_name")
    private String strainName;

    @Column(name = "strain_desc")
    private String strainDesc;

    /**
     * Plain text; this class applies no format to it.
     */
    @Column(name = "reference_url")
    private String referenceUrl;

    public Integer getStrainId() {
        return strainId;
    }

    public void setStrainId(int strainId) {
        this.strainId = strainId;
    }

    public String getStrainName() {
        return strainName;
    }

    public void setStrainName(String strainName) {
        this.strainName = strainName;
    }

    public String getStrainDesc() {
        return strainDesc;
    }

    public void setStrainDesc(String strainDesc) {
        this.strainDesc = strainDesc;
    }

    public String getReferenceUrl() {
        return referenceUrl;
    }

    public void setReferenceUrl(String referenceUrl) {
        this.referenceUrl = referenceUrl;
    }
}
