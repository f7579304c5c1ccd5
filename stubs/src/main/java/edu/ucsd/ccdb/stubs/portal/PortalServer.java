package edu.ucsd.ccdb.stubs.portal;

import java.io.File;

import edu.ucsd.ccdb.liferay.dboperations.DBService;
import edu.ucsd.ccdb.stubs.metadata.MetadataService;
import edu.ucsd.ccdb.stubs.microscopy.MicroscopyDataEndpoint;
import edu.ucsd.ccdb.stubs.permission.PermissionServlet;
import edu.ucsd.ccdb.stubs.wiki.WikiService;

import org.apache.catalina.Context;
import org.apache.catalina.servlets.DefaultServlet;
import org.apache.catalina.startup.Tomcat;

/**
 * Stand-in for Liferay Portal 5.2, which can't be had here: an embedded Tomcat that serves
 * ccdb's webapp (its JSPs, web.xml and servlet) at /ccdb, with the portal's own servlet at
 * /ccdb/portal that loads the portlet of WEB-INF/portlet.xml, and YUI 2 at /yui; also the
 * permission servlet's stand-in at /CCDBPermissionServlets/getMicroscopyPermissionByUsername.
 * Its main also starts the stand-ins of the metadata service (port 8092) and of the microscopy
 * data service (port 8093), and of the wiki (port 80, or the system property wiki.port).
 * System properties: portal.port (8080), portal.webapp, portal.yui (folders).
 */
public class PortalServer {

	public static Tomcat start(int port) throws Exception {
		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir(new File(System.getProperty("java.io.tmpdir"), "ccdb-portal").getAbsolutePath());
		tomcat.setPort(port);
		tomcat.getConnector();

		String webapp = System.getProperty("portal.webapp", "../ccdb/src/main/webapp");
		Context ccdb = tomcat.addWebapp("/ccdb", new File(webapp).getAbsolutePath());
		ccdb.setParentClassLoader(PortalServer.class.getClassLoader());
		Tomcat.addServlet(ccdb, "portal", new PortalServlet());
		ccdb.addServletMappingDecoded("/portal", "portal");

		String yui = System.getProperty("portal.yui", "target/yui/node_modules/yui2/build");
		Context yuiContext = tomcat.addContext("/yui", new File(yui).getAbsolutePath());
		Tomcat.addServlet(yuiContext, "default", new DefaultServlet());
		yuiContext.addServletMappingDecoded("/", "default");

		Context permissions = tomcat.addContext("/CCDBPermissionServlets", tomcat.getServer().getCatalinaBase().getAbsolutePath());
		Tomcat.addServlet(permissions, "permissions", new PermissionServlet());
		permissions.addServletMappingDecoded("/getMicroscopyPermissionByUsername", "permissions");

		// the stand-ins of the services read the project's database as the portlet does; the JDBC
		// driver is registered here, as a portal server's class path holds it (under exec:java
		// DriverManager finds it only once loaded)
		Class.forName("org.postgresql.Driver");
		new DBService().readConfig("PostgresDBConnectionInfo.properties");
		PortalUserService.register();
		tomcat.start();
		return tomcat;
	}

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(System.getProperty("portal.port", "8080"));
		Tomcat tomcat = start(port);
		System.out.println("Portal stand-in: http://localhost:" + port + "/ccdb/portal");
		MetadataService.start(8092);
		System.out.println("Metadata service stand-in: http://localhost:8092/Service.asmx");
		MicroscopyDataEndpoint.start(8093);
		System.out.println("Microscopy data service stand-in: http://localhost:8093/microscopy-ws/getCCDBMicroscopyDataService?wsdl");
		int wikiPort = Integer.parseInt(System.getProperty("wiki.port", "80"));
		WikiService.start(wikiPort);
		System.out.println("Wiki stand-in: http://localhost:" + wikiPort + "/wiki/api.php");
		tomcat.getServer().await();
	}
}
