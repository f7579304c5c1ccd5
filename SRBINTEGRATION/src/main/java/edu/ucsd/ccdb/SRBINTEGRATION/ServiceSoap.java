/*
 * Remote port with a single lookup that maps an image path to metadata strings.
 */
package edu.ucsd.ccdb.SRBINTEGRATION;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ServiceSoap extends Remote {
    public String[] getMetaDataCCDB(String imagePath) throws RemoteException;
}
