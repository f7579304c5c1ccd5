package edu.ucsd.ccdb.stubs.microscopy;

import edu.ucsd.ccdb.liferay.dboperations.DBService;
import edu.ucsd.ccdb.ontomorph2.core.data.wsclient.CcdbMicroscopyData;
import edu.ucsd.ccdb.ontomorph2.core.data.wsclient.Exception_Exception;
import edu.ucsd.ccdb.ontomorph2.core.data.wsclient.GetCCDBMicroscopyData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

/**
 * Stand-in for the microscopy data web service that wsclient's client calls: getCCDBMicroscopy
 * answers the microscopy product of that id from the database, and the Exception fault for an
 * unknown id. Published at http://localhost:PORT/microscopy-ws/getCCDBMicroscopyDataService.
 */
@WebService(serviceName = "getCCDBMicroscopyDataService", portName = "getCCDBMicroscopyDataPort",
		targetNamespace = "http://ws.ccdb.brainCatalog.ucsd.edu/",
		endpointInterface = "edu.ucsd.ccdb.ontomorph2.core.data.wsclient.GetCCDBMicroscopyData")
public class MicroscopyDataEndpoint implements GetCCDBMicroscopyData {

	public static Endpoint start(int port) {
		return Endpoint.publish("http://localhost:" + port + "/microscopy-ws/getCCDBMicroscopyDataService",
				new MicroscopyDataEndpoint());
	}

	public CcdbMicroscopyData getCCDBMicroscopy(int arg0) throws Exception_Exception {
		try {
			Connection c = DBService.getConnection();
			try {
				PreparedStatement ps = c.prepareStatement("select mpid, image_basename from microscopy_products where mpid = ?");
				ps.setInt(1, arg0);
				ResultSet rs = ps.executeQuery();
				if (rs.next()) {
					CcdbMicroscopyData data = new CcdbMicroscopyData();
					data.setMpid(rs.getInt(1));
					data.setImageBasename(rs.getString(2));
					return data;
				}
			} finally {
				c.close();
			}
		} catch (java.lang.Exception e) {
			throw fault(e.getMessage());
		}
		throw fault("No microscopy product " + arg0);
	}

	private static Exception_Exception fault(String message) {
		edu.ucsd.ccdb.ontomorph2.core.data.wsclient.Exception info = new edu.ucsd.ccdb.ontomorph2.core.data.wsclient.Exception();
		info.setMessage(message);
		return new Exception_Exception(message, info);
	}
}
