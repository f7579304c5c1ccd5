package edu.ucsd.ccdb.stubs;

import static edu.ucsd.ccdb.stubs.portal.PortalClient.sql;
import static edu.ucsd.ccdb.stubs.portal.PortalClient.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import edu.ucsd.ccdb.SRBINTEGRATION.CCDBMetaData;
import edu.ucsd.ccdb.liferay.dboperations.DBService;
import edu.ucsd.ccdb.ontomorph2.core.data.wsclient.CcdbMicroscopyData;
import edu.ucsd.ccdb.ontomorph2.core.data.wsclient.Exception_Exception;
import edu.ucsd.ccdb.ontomorph2.core.data.wsclient.GetCCDBMicroscopyData;
import edu.ucsd.ccdb.ontomorph2.core.data.wsclient.GetCCDBMicroscopyDataService;
import edu.ucsd.ccdb.stubs.metadata.MetadataService;
import edu.ucsd.ccdb.stubs.microscopy.MicroscopyDataEndpoint;

import java.net.ServerSocket;
import java.net.URL;

import javax.xml.namespace.QName;

import org.junit.BeforeClass;
import org.junit.Test;

/** The SOAP metadata and microscopy data clients, through each part's own classes against its stand-in. */
public class ClientPartsTest {

	static int mpid;
	static String path;

	static int freePort() throws Exception {
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		return port;
	}

	@BeforeClass
	public static void aProductWithAnImage() throws Exception {
		new DBService().readConfig("PostgresDBConnectionInfo.properties");
		mpid = ((Number) value("ccdb", "select nextval('general_sequence')")).intValue();
		path = "/data/test/" + mpid + "_img.tar";
		sql("ccdb", "insert into microscopy_products (mpid, image_basename) values (?, ?)", mpid, "img" + mpid);
		sql("ccdb", "insert into image_info (image_info_id, mpid, file_path, image_size) values (nextval('general_sequence'), ?, ?, ?)",
				mpid, path, 123456789L);
	}

	@Test
	public void metadataOfAnImageComesOverSoap() throws Exception {
		int port = freePort();
		MetadataService.start(port);
		System.setProperty("edu.ucsd.ccdb.SRBINTEGRATION.address", "http://localhost:" + port + "/Service.asmx");
		String[] meta = new CCDBMetaData().getMetaDataCCDB(path);
		assertEquals(mpid + "", meta[0]);
		assertEquals("123456789", meta[1]);
		assertEquals(0, new CCDBMetaData().getMetaDataCCDB("/no/such/image.tar").length);
	}

	@Test
	public void aMicroscopyProductComesFromTheWebService() throws Exception {
		int port = freePort();
		MicroscopyDataEndpoint.start(port);
		GetCCDBMicroscopyDataService service = new GetCCDBMicroscopyDataService(
				new URL("http://localhost:" + port + "/microscopy-ws/getCCDBMicroscopyDataService?wsdl"),
				new QName("http://ws.ccdb.brainCatalog.ucsd.edu/", "getCCDBMicroscopyDataService"));
		GetCCDBMicroscopyData port1 = service.getGetCCDBMicroscopyDataPort();
		CcdbMicroscopyData data = port1.getCCDBMicroscopy(mpid);
		assertEquals(mpid, data.getMpid());
		assertEquals("img" + mpid, data.getImageBasename());
		try {
			port1.getCCDBMicroscopy(-mpid);
			fail();
		} catch (Exception_Exception e) {
			assertEquals("No microscopy product " + -mpid, e.getFaultInfo().getMessage());
		}
	}
}
