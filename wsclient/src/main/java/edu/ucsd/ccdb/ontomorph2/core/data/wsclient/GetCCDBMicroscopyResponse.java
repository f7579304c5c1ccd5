/*
 * JAXB wrapper for the service's response element. It holds the single returned
 * CcdbMicroscopyData, which the proxy unwraps as the call's result.
 */
package edu.ucsd.ccdb.ontomorph2.core.data.wsclient;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The answer: the data of the microscopy product asked for.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCCDBMicroscopyResponse", propOrder = {
    "_return"
})
public class GetCCDBMicroscopyResponse {

    // Maps the field to the XML element "return"; the field is named _return because return is a
    // Java keyword.
    @XmlElement(name = "return")
    protected CcdbMicroscopyData _return;

    public CcdbMicroscopyData getReturn() {
        return _return;
    }

    public void setReturn(CcdbMicroscopyData value) {
        this._return = value;
    }

}
