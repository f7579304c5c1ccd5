/*
 * Maps one row of project, keyed by an assigned integer project_id. It holds a name, a
 * description, a funding agency, start and end dates, the portal user id and screen name, and a
 * deleted flag. Two Groups links, collaborators and leaders, join through columns that hold a
 * group_id, and a third link reaches a PublicationSet. Experiments point at a project through
 * Experiment.projectId; the experimentCollection set is the inverse side and does not write that
 * key.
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
 * Entity on the table project.
 */
@Entity
@Table(name = "project")
public class Project implements Serializable {
    @Id
    @Column(name = "project_id", nullable = false)
    private Integer projectId;

    @Column(name = "project_name")
    private String projectName;

    @Column(name = "project_desc")
    private String projectDesc;

    @Column(name = "funding_agency")
    private String fundingAgency;

    @Column(name = "project_start_date")
    private java.sql.Date projectStartDate;

    @Column(name = "project_end_date")
    private java.sql.Date projectEndDate;

    /**
     * Boxed Long: LookupsTest inserts 7 and reads it back as 7L. The primitive setter cannot write
     * null.
     */
    @Column(name = "portal_userid")
    private Long portalUserid;

    @Column(name = "portal_screenname")
    private String portalScreenname;

    /**
     * Boxed, so a row with no deleted value reads null rather than false; the setter takes a
     * primitive and always writes true or false.
     */
    @Column(name = "deleted")
    private Boolean deleted;

    /**
     * Both group links cascade merge only. Merging a Project also merges the attached collaborator
     * and leader groups, while persisting or removing the project leaves them alone.
     */
    @ManyToOne(cascade = CascadeType.MERGE)
    @JoinColumn(name = "collaborators", referencedColumnName = "group_id")
    private Groups collaborators;

    @ManyToOne(cascade = CascadeType.MERGE)
    @JoinColumn(name = "leaders", referencedColumnName = "group_id")
    private Groups leaders;

    /**
     * Merge also reaches the PublicationSet; its publications are found from there through
     * PublicationJunction rows, not from Project directly.
     */
    @ManyToOne(cascade = CascadeType.MERGE)
    @JoinColumn(name = "publication_set_id", referencedColumnName = "publication_set_id")
    private PublicationSet publicationSetId;

    /**
     * Inverse side keyed by Experiment.projectId. To move an experiment, set that field, since
     * changes to this set alone are not stored.
     */
    @OneToMany(mappedBy = "projectId")
    private Set<Experiment> experimentCollection;

    public Integer getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectDesc() {
        return projectDesc;
    }

    public void setProjectDesc(String projectDesc) {
        this.projectDesc = projectDesc;
    }

    public String getFundingAgency() {
        return fundingAgency;
    }

    public void setFundingAgency(String fundingAgency) {
        this.fundingAgency = fundingAgency;
    }

    public java.sql.Date getProjectStartDate() {
        return projectStartDate;
    }

    public void setProjectStartDate(java.sql.Date projectStartDate) {
        this.projectStartDate = projectStartDate;
    }

    public java.sql.Date getProjectEndDate() {
        return projectEndDate;
    }

    public void setProjectEndDate(java.sql.Date projectEndDate) {
        this.projectEndDate = projectEndDate;
    }

    public Long getPortalUserid() {
        return portalUserid;
    }

    public void setPortalUserid(long portalUserid) {
        this.portalUserid = portalUserid;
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

    public Groups getCollaborators() {
        return collaborators;
    }

    public void setCollaborators(Groups collaborators) {
        this.collaborators = collaborators;
    }

    public Groups getLeaders() {
        return leaders;
    }

    public void setLeaders(Groups leaders) {
        this.leaders = leaders;
    }

    public PublicationSet getPublicationSetId() {
        return publicationSetId;
    }

    public void setPublicationSetId(PublicationSet publicationSetId) {
        this.publicationSetId = publicationSetId;
    }

    public Set<Experiment> getExperimentCollection() {
        return experimentCollection;
    }

    public void setExperimentCollection(Set<Experiment> experimentCollection) {
        this.experimentCollection = experimentCollection;
    }
}
