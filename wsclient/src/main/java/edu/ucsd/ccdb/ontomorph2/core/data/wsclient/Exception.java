/*
 * JAXB fault bean that carries one message string. Field access maps the XML element directly onto
 * the field rather than going through the getter and setter.
 */
package edu.ucsd.ccdb.ontomorph2.core.data.wsclient;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The fault bean of the service's Exception fault.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Exception", propOrder = {
    "message"
})
public class Exception {

    protected String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String value) {
        this.message = value;
    }

}
