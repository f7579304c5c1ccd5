/*
 * JAX-RPC service contract with two ports, ServiceSoap and ServiceSoap12, each reachable at its
 * default address or at a URL the caller supplies, both typed as ServiceSoap.
 */
package edu.ucsd.ccdb.SRBINTEGRATION;

import java.net.URL;

import javax.xml.rpc.ServiceException;

public interface Service extends javax.xml.rpc.Service {
    public String getServiceSoapAddress();

    public ServiceSoap getServiceSoap() throws ServiceException;

    public ServiceSoap getServiceSoap(URL portAddress) throws ServiceException;

    public String getServiceSoap12Address();

    public ServiceSoap getServiceSoap12() throws ServiceException;

    public ServiceSoap getServiceSoap12(URL portAddress) throws ServiceException;
}
