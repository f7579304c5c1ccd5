/*
 * Hands out stubs for the metadata service; the getters for the SOAP and SOAP 1.2 ports both lead
 * to one path, which parses the address into a URL and builds a stub bound to this locator.
 */
package edu.ucsd.ccdb.SRBINTEGRATION;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

/**
 * Locates the metadata service. Both ports are served at one address: the system property
 * edu.ucsd.ccdb.SRBINTEGRATION.address, or http://localhost:8092/Service.asmx without it.
 */
public class ServiceLocator extends org.apache.axis.client.Service implements Service {

    /**
     * Read when the locator is constructed, so a later change to the property affects only
     * locators created after it.
     */
    private String ServiceSoap_address = System.getProperty("edu.ucsd.ccdb.SRBINTEGRATION.address",
            "http://localhost:8092/Service.asmx");

    public String getServiceSoapAddress() {
        return ServiceSoap_address;
    }

    public ServiceSoap getServiceSoap() throws ServiceException {
        try {
            return getServiceSoap(new URL(ServiceSoap_address));
        } catch (MalformedURLException e) {
            // A malformed address reaches the caller as a ServiceException, not a
            // MalformedURLException.
            throw new ServiceException(e);
        }
    }

    public ServiceSoap getServiceSoap(URL portAddress) throws ServiceException {
        return new ServiceSoapStub(portAddress, this);
    }

    public String getServiceSoap12Address() {
        return ServiceSoap_address;
    }

    public ServiceSoap getServiceSoap12() throws ServiceException {
        return getServiceSoap();
    }

    public ServiceSoap getServiceSoap12(URL portAddress) throws ServiceException {
        return getServiceSoap(portAddress);
    }
}
