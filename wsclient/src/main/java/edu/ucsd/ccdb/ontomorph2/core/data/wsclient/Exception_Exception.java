/*
 * Checked exception that a JAX-WS client throws when the service returns its Exception fault. The
 * fault's detail element arrives unmarshalled as the bean held here.
 */
package edu.ucsd.ccdb.ontomorph2.core.data.wsclient;

import javax.xml.ws.WebFault;

@WebFault(name = "Exception", targetNamespace = "http://ws.ccdb.brainCatalog.ucsd.edu/")
public class Exception_Exception
    extends java.lang.Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private Exception faultInfo;

    public Exception_Exception(String message, Exception faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Keeps the lower-level cause chained, alongside the fault bean.
     */
    public Exception_Exception(String message, Exception faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public Exception getFaultInfo() {
        return faultInfo;
    }

}
