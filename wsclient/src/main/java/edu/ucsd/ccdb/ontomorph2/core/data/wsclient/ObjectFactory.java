/*
 * Serves as the JAXB registry for this service's message types. Its no-argument factories create
 * the request, response, data and exception beans. Its element factories wrap the request,
 * response and exception beans in JAXBElements carrying their namespace-qualified element names,
 * so JAXB can write and read them as top-level elements.
 */
package edu.ucsd.ccdb.ontomorph2.core.data.wsclient;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * All three names share the service namespace, and their local parts must match the element
     * names in the schema for JAXB to map incoming elements to these types.
     */
    private final static QName _GetCCDBMicroscopyResponse_QNAME = new QName("http://ws.ccdb.brainCatalog.ucsd.edu/", "getCCDBMicroscopyResponse");
    private final static QName _GetCCDBMicroscopy_QNAME = new QName("http://ws.ccdb.brainCatalog.ucsd.edu/", "getCCDBMicroscopy");
    private final static QName _Exception_QNAME = new QName("http://ws.ccdb.brainCatalog.ucsd.edu/", "Exception");

    public ObjectFactory() {
    }

    /**
     * JAXB can call these plain factories to create each bean before filling its fields while
     * unmarshalling.
     */
    public Exception createException() {
        return new Exception();
    }

    public GetCCDBMicroscopyResponse createGetCCDBMicroscopyResponse() {
        return new GetCCDBMicroscopyResponse();
    }

    public CcdbMicroscopyData createCcdbMicroscopyData() {
        return new CcdbMicroscopyData();
    }

    public GetCCDBMicroscopy createGetCCDBMicroscopy() {
        return new GetCCDBMicroscopy();
    }

    /**
     * The annotation ties this element name to the factory, so JAXB reads and writes the bean as a
     * top-level element; the null scope marks the element as global.
     */
    @XmlElementDecl(namespace = "http://ws.ccdb.brainCatalog.ucsd.edu/", name = "getCCDBMicroscopyResponse")
    public JAXBElement<GetCCDBMicroscopyResponse> createGetCCDBMicroscopyResponse(GetCCDBMicroscopyResponse value) {
        return new JAXBElement<GetCCDBMicroscopyResponse>(_GetCCDBMicroscopyResponse_QNAME, GetCCDBMicroscopyResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.ccdb.brainCatalog.ucsd.edu/", name = "getCCDBMicroscopy")
    public JAXBElement<GetCCDBMicroscopy> createGetCCDBMicroscopy(GetCCDBMicroscopy value) {
        return new JAXBElement<GetCCDBMicroscopy>(_GetCCDBMicroscopy_QNAME, GetCCDBMicroscopy.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.ccdb.brainCatalog.ucsd.edu/", name = "Exception")
    public JAXBElement<Exception> createException(Exception value) {
        return new JAXBElement<Exception>(_Exception_QNAME, Exception.class, null, value);
    }

}
