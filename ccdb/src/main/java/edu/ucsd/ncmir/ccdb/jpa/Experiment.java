/*
 * Maps one row of the experiment table to a JPA entity keyed by experiment_id. It holds a title, a
 * purpose, a date, a portal screen name and a deleted flag. Many-to-one links join it to its
 * Project through project_id and to a Groups row through the experimenters column, which holds a
 * group_id. The set of MicroscopyProducts is the inverse side, owned by
 * MicroscopyProducts.experiment, so that foreign key is written only from the product side.
 */
package edu.ucsd.ncmir.ccdb.jpa;

import java.io.Serializable;
import java.util.Set;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Entity on the table experiment.
 */
@Entity
@Table(name = "experiment")
public class Experiment implements Serializable {
    /**
     * No generation strategy is declared, so the caller assigns the key before persisting. The
     * setter takes a primitive int, so it cannot put the id back to null.
     */
    @Id
    @Column(name = "experiment_id", nullable = false)
    private Integer experimentId;

    @Column(name = "experiment_title")
    private String experimentTitle;

    @Column(name = "experiment_purpose")
    private String experimentPurpose;

    @Column(name = "experiement_date")
    private java.sql.Date experiementDate;

    @Column(name = "portal_screenname")
    private String portalScreenname;

    /**
     * Boxed, so a row with no value reads null rather than false. The setter takes a primitive, so
     * it always writes true or false.
     */
    @Column(name = "deleted")
    private Boolean deleted;

    @ManyToOne
    @JoinColumn(name = "project_id", referencedColumnName = "project_id")
    private Project projectId;

    /**
     * Only merge cascades: merging an Experiment also merges the attached group, while persist and
     * remove leave the group alone.
     */
    @ManyToOne(cascade = CascadeType.MERGE)
    @JoinColumn(name = "experimenters", referencedColumnName = "group_id")
    private Groups experimenters;

    /**
     * Inverse side: changing this set alone does not write
     * microscopy_products.experiment_experiment_id; call MicroscopyProducts.setExperiment for
     * that. On an object built with new it stays null until assigned.
     */
    @OneToMany(mappedBy = "experiment")
    private Set<MicroscopyProducts> microscopyProductsCollection;

    public Integer getExperimentId() {
        return experimentId;
    }

    public void setExperimentId(int experimentId) {
        this.experimentId = experimentId;
    }

    public String getExperimentTitle() {
        return experimentTitle;
    }

    public void setExperimentTitle(String experimentTitle) {
        this.experimentTitle = experimentTitle;
    }

    public String getExperimentPurpose() {
        return experimentPurpose;
    }

    public void setExperimentPurpose(String experimentPurpose) {
        this.experimentPurpose = experimentPurpose;
    }

    public java.sql.Date getExperiementDate() {
        return experiementDate;
    }

    public void setExperiementDate(java.sql.Date experiementDate) {
        this.experiementDate = experiementDate;
    }

    public String getPortalScreenname() {
        return portalScreenname;
    }

    public void setPortalScreenname(String portalScreenname) {
        this.portalScreenname = portalScreenname;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public Project getProjectId() {
        return projectId;
    }

    public void setProjectId(Project projectId) {
        this.projectId = projectId;
    }

    public Groups getExperimenters() {
        return experimenters;
    }

    public void setExperimenters(Groups experimenters) {
        this.experimenters = experimenters;
    }

    public Set<MicroscopyProducts> getMicroscopyProductsCollection() {
        return microscopyProductsCollection;
    }

    public void setMicroscopyProductsCollection(Set<MicroscopyProducts> microscopyProductsCollection) {
        this.microscopyProductsCollection = microscopyProductsCollection;
    }
}
