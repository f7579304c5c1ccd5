/*
 * JPA entity for one row of ccdb_data_permission: one person's read, write and share flags, linked
 * by foreign keys to a project, a microscopy product and the person. Each link is a many-to-one
 * reference, so a loaded row gives the related entities rather than raw ids.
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
 * Entity on the table ccdb_data_permission.
 */
@Entity
@Table(name = "ccdb_data_permission")
public class CcdbDataPermission implements Serializable {
    @Id
    @Column(name = "ccdb_data_permission_id", nullable = false)
    private Integer ccdbDataPermissionId;

    @ManyToOne
    @JoinColumn(name = "project_id", referencedColumnName = "project_id")
    private Project projectId;

    /**
     * The microscopy_product_id column joins to the mpid column of the MicroscopyProducts table.
     */
    @ManyToOne
    @JoinColumn(name = "microscopy_product_id", referencedColumnName = "mpid")
    private MicroscopyProducts microscopyProductId;

    @ManyToOne
    @JoinColumn(name = "person_id", referencedColumnName = "person_id")
    private Persons2 personId;

    /**
     * The flags are Boolean, so an empty column reads back as null, which is not the same as
     * false.
     */
    @Column(name = "can_read")
    private Boolean canRead;

    @Column(name = "can_write")
    private Boolean canWrite;

    @Column(name = "can_share")
    private Boolean canShare;

    public Integer getCcdbDataPermissionId() {
        return ccdbDataPermissionId;
    }

    /**
     * No generation strategy is declared for the key, so callers must assign the id before
     * persisting.
     */
    public void setCcdbDataPermissionId(int ccdbDataPermissionId) {
        this.ccdbDataPermissionId = ccdbDataPermissionId;
    }

    public Project getProjectId() {
        return projectId;
    }

    public void setProjectId(Project projectId) {
        this.projectId = projectId;
    }

    public MicroscopyProducts getMicroscopyProductId() {
        return microscopyProductId;
    }

    public void setMicroscopyProductId(MicroscopyProducts microscopyProductId) {
        this.microscopyProductId = microscopyProductId;
    }

    public Persons2 getPersonId() {
        return personId;
    }

    public void setPersonId(Persons2 personId) {
        this.personId = personId;
    }

    public Boolean getCanRead() {
        return canRead;
    }

    /**
     * Takes a primitive boolean, so a flag cannot be set back to null through this setter.
     */
    public void setCanRead(boolean canRead) {
        this.canRead = canRead;
    }

    public Boolean getCanWrite() {
        return canWrite;
    }

    public void setCanWrite(boolean canWrite) {
        this.canWrite = canWrite;
    }

    public Boolean getCanShare() {
        return canShare;
    }

    public void setCanShare(boolean canShare) {
        this.canShare = canShare;
    }
}
