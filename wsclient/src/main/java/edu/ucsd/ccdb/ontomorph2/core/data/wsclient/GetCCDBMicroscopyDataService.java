/*
 * Supplies typed JAX-WS client proxies for one SOAP service. A static initializer builds a fixed
 * WSDL URL once, when the class loads. The no-argument constructor passes that URL and a fixed
 * service QName to Service; the other constructor takes both values from the caller. Both port
 * methods ask Service for a proxy of the GetCCDBMicroscopyData interface, bound to the same port
 * QName, and the second overload also applies caller-supplied features.
 */
package edu.ucsd.ccdb.ontomorph2.core.data.wsclient;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "getCCDBMicroscopyDataService", 
                  targetNamespace = "http://ws.ccdb.brainCatalog.ucsd.edu/", 
                  wsdlLocation = "http://service-host.example:8081/microscopy-ws/getCCDBMicroscopyDataService?wsdl")
public class GetCCDBMicroscopyDataService extends Service {

    /**
     * Assigned once, in the static block below, and stays null if the URL cannot be built; the
     * no-argument constructor then hands that null to Service.
     */
    private final static URL GETCCDBMICROSCOPYDATASERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(edu.ucsd.ccdb.ontomorph2.core.data.wsclient.GetCCDBMicroscopyDataService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            // The spec passed to the URL constructor below is absolute, with its own scheme, so it
            // replaces this base; the base matters only for a relative spec.
            baseUrl = edu.ucsd.ccdb.ontomorph2.core.data.wsclient.GetCCDBMicroscopyDataService.class.getResource(".");
            url = new URL(baseUrl, "http://service-host.example:8081/microscopy-ws/getCCDBMicroscopyDataService?wsdl");
	} catch (MalformedURLException e) {
            // On failure url stays null and only warnings are logged; the exception is not
            // rethrown, so class loading still succeeds.
            logger.warning("Failed to create URL for the wsdl Location: 'http://service-host.example:8081/microscopy-ws/getCCDBMicroscopyDataService?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        GETCCDBMICROSCOPYDATASERVICE_WSDL_LOCATION = url;
    }

    /**
     * Lets callers point at another copy of the WSDL or another service name; both go straight to
     * Service.
     */
    public GetCCDBMicroscopyDataService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public GetCCDBMicroscopyDataService() {
        super(GETCCDBMICROSCOPYDATASERVICE_WSDL_LOCATION, new QName("http://ws.ccdb.brainCatalog.ucsd.edu/", "getCCDBMicroscopyDataService"));
    }

    /**
     * 
     * @return
     *     returns GetCCDBMicroscopyData
     */
    @WebEndpoint(name = "getCCDBMicroscopyDataPort")
    public GetCCDBMicroscopyData getGetCCDBMicroscopyDataPort() {
        // The port QName must name a port in the WSDL's service, otherwise getPort throws
        // WebServiceException.
        return super.getPort(new QName("http://ws.ccdb.brainCatalog.ucsd.edu/", "getCCDBMicroscopyDataPort"), GetCCDBMicroscopyData.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns GetCCDBMicroscopyData
     */
    @WebEndpoint(name = "getCCDBMicroscopyDataPort")
    public GetCCDBMicroscopyData getGetCCDBMicroscopyDataPort(WebServiceFeature... features) {
        // Features given here apply only to the proxy returned by this call.
        return super.getPort(new QName("http://ws.ccdb.brainCatalog.ucsd.edu/", "getCCDBMicroscopyDataPort"), GetCCDBMicroscopyData.class, features);
    }

}
