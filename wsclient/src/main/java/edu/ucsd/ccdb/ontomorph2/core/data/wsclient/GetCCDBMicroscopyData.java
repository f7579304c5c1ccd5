/*
 * Service endpoint interface for the microscopy-data web service. A JAX-WS proxy implementing it
 * wraps the int id in a getCCDBMicroscopy request element and sends it. It then unwraps the return
 * element of getCCDBMicroscopyResponse into a CcdbMicroscopyData, and a service Exception fault
 * surfaces as Exception_Exception.
 */
package edu.ucsd.ccdb.ontomorph2.core.data.wsclient;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "getCCDBMicroscopyData", targetNamespace = "http://ws.ccdb.brainCatalog.ucsd.edu/")
@XmlSeeAlso({
    // Lists ObjectFactory so that the JAXB context built for the proxy also knows the types it
    // creates.
    ObjectFactory.class
})
public interface GetCCDBMicroscopyData {

    /**
     * 
     * @param arg0
     * @return
     *     returns edu.ucsd.ccdb.ontomorph2.core.data.wsclient.CcdbMicroscopyData
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getCCDBMicroscopy", targetNamespace = "http://ws.ccdb.brainCatalog.ucsd.edu/", className = "edu.ucsd.ccdb.ontomorph2.core.data.wsclient.GetCCDBMicroscopy")
    @ResponseWrapper(localName = "getCCDBMicroscopyResponse", targetNamespace = "http://ws.ccdb.brainCatalog.ucsd.edu/", className = "edu.ucsd.ccdb.ontomorph2.core.data.wsclient.GetCCDBMicroscopyResponse")
    public CcdbMicroscopyData getCCDBMicroscopy(
        @WebParam(name = "arg0", targetNamespace = "")
        int arg0)
        throws Exception_Exception
    ;

}
