package edu.ucsd.ccdb.stubs.metadata;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import edu.ucsd.ccdb.liferay.dboperations.DBService;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Stand-in for the SOAP metadata service that SRBINTEGRATION's ServiceSoap calls: getMetaDataCCDB answers,
 * for an image's path, the mpid and the size of the image_info row of that file_path; nothing
 * for an unknown path. Served at http://localhost:PORT/Service.asmx.
 */
public class MetadataService implements HttpHandler {

	static final String NS = "http://tempuri.org/";

	public static HttpServer start(int port) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/Service.asmx", new MetadataService());
		server.start();
		return server;
	}

	public void handle(HttpExchange exchange) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document request = factory.newDocumentBuilder().parse(exchange.getRequestBody());
			String imagePath = request.getElementsByTagNameNS(NS, "imagePath").item(0).getTextContent();

			StringBuilder result = new StringBuilder();
			Connection c = DBService.getConnection();
			try {
				PreparedStatement ps = c.prepareStatement("select mpid, image_size from image_info where file_path = ?");
				ps.setString(1, imagePath);
				ResultSet rs = ps.executeQuery();
				if (rs.next()) {
					result.append("<string>").append(rs.getInt(1)).append("</string><string>").append(rs.getLong(2)).append("</string>");
				}
			} finally {
				c.close();
			}
			byte[] body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
					+ "<soap:Body><getMetaDataCCDBResponse xmlns=\"" + NS + "\"><getMetaDataCCDBResult>" + result
					+ "</getMetaDataCCDBResult></getMetaDataCCDBResponse></soap:Body></soap:Envelope>").getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				// This stub answers a failure with status 500 and no body, whereas a SOAP 1.1
				// service sends its 500 with a soap:Fault envelope.
				exchange.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			exchange.close();
		}
	}
}
