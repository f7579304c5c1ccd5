/*
 * Sends getMetaDataCCDB as a wrapped document/literal SOAP call to the endpoint given at
 * construction and returns the string array from the response. Each invocation builds a fresh Call
 * from the owning service, so no call state is shared between requests.
 */
package edu.ucsd.ccdb.SRBINTEGRATION;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.client.Call;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.encoding.XMLType;
import org.apache.axis.encoding.ser.ArrayDeserializerFactory;
import org.apache.axis.encoding.ser.ArraySerializerFactory;

/**
 * Calls the service's operations as document/literal SOAP requests.
 */
public class ServiceSoapStub extends org.apache.axis.client.Stub implements ServiceSoap {

    static final String NS = "http://tempuri.org/";

    /**
     * Every later call uses the endpoint and service passed here; ServiceLocator supplies both.
     */
    public ServiceSoapStub(URL endpointURL, javax.xml.rpc.Service service) {
        this.cachedEndpoint = endpointURL;
        this.service = service;
    }

    public String[] getMetaDataCCDB(String imagePath) throws RemoteException {
        try {
            Call call = (Call) service.createCall();
            call.setTargetEndpointAddress(cachedEndpoint);
            call.setUseSOAPAction(true);
            call.setSOAPActionURI(NS + "getMetaDataCCDB");
            call.setOperationStyle(Style.WRAPPED);
            call.setOperationUse(Use.LITERAL);
            call.setOperationName(new QName(NS, "getMetaDataCCDB"));
            call.addParameter(new QName(NS, "imagePath"), XMLType.XSD_STRING, ParameterMode.IN);
            QName arrayOfString = new QName(NS, "ArrayOfString");
            QName item = new QName(NS, "string");
            // Maps the ArrayOfString response element, whose items are string elements in the same
            // namespace, to String[].
            call.registerTypeMapping(String[].class, arrayOfString,
                    new ArraySerializerFactory(XMLType.XSD_STRING, item), new ArrayDeserializerFactory(item));
            call.setReturnType(arrayOfString, String[].class);
            call.setReturnQName(new QName(NS, "getMetaDataCCDBResult"));
            return (String[]) call.invoke(new Object[] { imagePath });
        } catch (RemoteException e) {
            // A RemoteException is rethrown as is, so only other failures get the wrapping below.
            throw e;
        } catch (Exception e) {
            // Any other exception is wrapped in a RemoteException that keeps its message and
            // cause.
            throw new RemoteException(e.getMessage(), e);
        }
    }
}
