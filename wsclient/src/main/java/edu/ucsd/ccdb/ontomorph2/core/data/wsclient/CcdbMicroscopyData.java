/*
 * Holds a microscopy product's id and image basename for JAXB binding: field access binds the two
 * fields directly rather than through the getters and setters, and propOrder puts imageBasename
 * ahead of mpid in the XML.
 */
package edu.ucsd.ccdb.ontomorph2.core.data.wsclient;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A microscopy product: its id and its image basename.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ccdbMicroscopyData", propOrder = {
    "imageBasename",
    "mpid"
})
public class CcdbMicroscopyData {

    protected String imageBasename;
    // A primitive int, so an unset mpid reads as 0 rather than null.
    protected int mpid;

    public String getImageBasename() {
        return imageBasename;
    }

    public void setImageBasename(String value) {
        this.imageBasename = value;
    }

    public int getMpid() {
        return mpid;
    }

    public void setMpid(int value) {
        this.mpid = value;
    }

}
