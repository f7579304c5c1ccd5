/*
 * Maps one row of microscopy_products, keyed by an assigned mpid. It holds an image base name,
 * notes, sizes and resolution values along x, y and z, a modified date, a status id, portal user
 * fields, a deleted flag and a ccdb_id. Each axis pairs a Double resolution value with a
 * many-to-one Resolution entity naming its unit, joined through x_resolution_unit,
 * y_resolution_unit and z_resolution_unit. Further links reach the owning Experiment, the
 * Instrument and the MicroscopyProductType. This class owns the experiment link, so
 * Experiment.microscopyProductsCollection only reflects it.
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
 * Entity on the table microscopy_products.
 */
@Entity
@Table(name = "microscopy_products")
public class MicroscopyProducts implements Serializable {
    /**
     * Assigned, not generated. An entity built with new has null here until setMpid runs, and the
     * int setter cannot set it back to null.
     */
    @Id
    @Column(name = "mpid", nullable = false)
    private Integer mpid;

    @Column(name = "image_basename")
    private String imageBasename;

    @Column(name = "notes")
    private String notes;

    /**
     * Sizes are boxed and stay null for a column without a value, but their int setters cannot
     * reset them to null. The rows LookupsTest inserts set only x_size, to 64, so y and z read
     * null.
     */
    @Column(name = "x_size")
    private Integer xSize;

    @Column(name = "y_size")
    private Integer ySize;

    @Column(name = "z_size")
    private Integer zSize;

    /**
     * Holds only the number for the x axis; the unit for it lives in field x below. For example, a
     * value of 1.5 is read together with x.getResolutionUnit().
     */
    @Column(name = "x_resolution_value")
    private Double xResolutionValue;

    @Column(name = "y_resolution_value")
    private Double yResolutionValue;

    @Column(name = "z_resolution_value")
    private Double zResolutionValue;

    /**
     * Joined on Resolution's text key resolution_unit, so the column stores the unit string itself
     * rather than a numeric id.
     */
    @ManyToOne
    @JoinColumn(name = "x_resolution_unit", referencedColumnName = "resolution_unit")
    private Resolution x;

    @ManyToOne
    @JoinColumn(name = "y_resolution_unit", referencedColumnName = "resolution_unit")
    private Resolution y;

    @ManyToOne
    @JoinColumn(name = "z_resolution_unit", referencedColumnName = "resolution_unit")
    private Resolution z;

    @Column(name = "modified_date")
    private java.sql.Date modifiedDate;

    /**
     * A bare Integer with no join, so JPA loads no related entity for the status.
     */
    @Column(name = "dawg_status_id")
    private Integer dawgStatusId;

    /**
     * Text here, whereas Persons2 and Project hold portal_userid as a Long. LookupsTest expects
     * the string "null" from this getter for a product inserted without it and loaded through
     * PostgresUtil.
     */
    @Column(name = "portal_userid")
    private String portalUserid;

    @Column(name = "portal_screenname")
    private String portalScreenname;

    @Column(name = "deleted")
    private Boolean deleted;

    /**
     * The setter takes a boxed Integer, so ccdb_id can be cleared to null, unlike mpid.
     */
    @Column(name = "ccdb_id")
    private Integer ccdbId;

    /**
     * Owning side of Experiment.microscopyProductsCollection: setting this is what writes
     * experiment_experiment_id.
     */
    @ManyToOne
    @JoinColumn(name = "experiment_experiment_id", referencedColumnName = "experiment_id")
    private Experiment experiment;

    @ManyToOne
    @JoinColumn(name = "instrument_id", referencedColumnName = "instrument_id")
    private Instrument instrumentId;

    @ManyToOne
    @JoinColumn(name = "microscopy_product_type_id", referencedColumnName = "microscopy_product_type_id")
    private MicroscopyProductType microscopyProductTypeId;

    public Integer getMpid() {
        return mpid;
    }

    public void setMpid(int mpid) {
        this.mpid = mpid;
    }

    public String getImageBasename() {
        return imageBasename;
    }

    public void setImageBasename(String imageBasename) {
        this.imageBasename = imageBasename;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Integer getXSize() {
        return xSize;
    }

    public void setXSize(int xSize) {
        this.xSize = xSize;
    }

    public Integer getYSize() {
        return ySize;
    }

    public void setYSize(int ySize) {
        this.ySize = ySize;
    }

    public Integer getZSize() {
        return zSize;
    }

    public void setZSize(int zSize) {
        this.zSize = zSize;
    }

    public Double getXResolutionValue() {
        return xResolutionValue;
    }

    public void setXResolutionValue(double xResolutionValue) {
        this.xResolutionValue = xResolutionValue;
    }

    public Double getYResolutionValue() {
        return yResolutionValue;
    }

    public void setYResolutionValue(double yResolutionValue) {
        this.yResolutionValue = yResolutionValue;
    }

    public Double getZResolutionValue() {
        return zResolutionValue;
    }

    public void setZResolutionValue(double zResolutionValue) {
        this.zResolutionValue = zResolutionValue;
    }

    public Resolution getX() {
        return x;
    }

    public void setX(Resolution x) {
        this.x = x;
    }

    public Resolution getY() {
        return y;
    }

    public void setY(Resolution y) {
        this.y = y;
    }

    public Resolution getZ() {
        return z;
    }

    public void setZ(Resolution z) {
        this.z = z;
    }

    public java.sql.Date getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(java.sql.Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public Integer getDawgStatusId() {
        return dawgStatusId;
    }

    public void setDawgStatusId(int dawgStatusId) {
        this.dawgStatusId = dawgStatusId;
    }

    public String getPortalUserid() {
        return portalUserid;
    }

    public void setPortalUserid(String portalUserid) {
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

    public Integer getCcdbId() {
        return ccdbId;
    }

    public void setCcdbId(Integer ccdbId) {
        this.ccdbId = ccdbId;
    }

    public Experiment getExperiment() {
        return experiment;
    }

    public void setExperiment(Experiment experiment) {
        this.experiment = experiment;
    }

    public Instrument getInstrumentId() {
        return instrumentId;
    }

    public void setInstrumentId(Instrument instrumentId) {
        this.instrumentId = instrumentId;
    }

    public MicroscopyProductType getMicroscopyProductTypeId() {
        return microscopyProductTypeId;
    }

    public void setMicroscopyProductTypeId(MicroscopyProductType microscopyProductTypeId) {
        this.microscopyProductTypeId = microscopyProductTypeId;
    }
}
