package edu.ucsd.ccdb.ontomorph2.core.data.wsclient;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The request: the id of the microscopy product asked for.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCCDBMicroscopy", propOrder = {
    "arg0"
})
public class GetCCDBMicroscopy {

    protected int arg0;

    public int getArg0() {
        return arg0;
    }

    public void setArg0(int value) {
        this.arg0 = value;
    }

}
