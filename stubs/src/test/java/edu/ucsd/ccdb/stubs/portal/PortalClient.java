package edu.ucsd.ccdb.stubs.portal;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.catalina.startup.Tomcat;

/**
 * A browser of the stand-in portal for the tests: it starts the portal once, keeps its own
 * cookies, and posts forms as the pages do. Also reaches the databases directly.
 */
public class PortalClient {

	private static Tomcat tomcat;
	private final Map<String, String> cookies = new LinkedHashMap<String, String>();

	public static synchronized String base() throws Exception {
		if (tomcat == null) {
			tomcat = PortalServer.start(0);
		}
		return "http://localhost:" + tomcat.getConnector().getLocalPort() + "/ccdb";
	}

	/** A render, or an action where the query names javax.portlet.action. */
	public String get(String query) throws Exception {
		return request(base() + "/portal?" + query, null);
	}

	/** Posts the form fields (name, value, name, value ...) to the action's URL. */
	public String action(String action, String... fields) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < fields.length; i += 2) {
			body.append(URLEncoder.encode(fields[i], "UTF-8")).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8")).append('&');
		}
		return request(base() + "/portal?javax.portlet.action=" + action + "&", body.toString());
	}

	public String cookie(String name) {
		return cookies.get(name);
	}

	String request(String url, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		StringBuilder cookie = new StringBuilder();
		for (Map.Entry<String, String> e : cookies.entrySet()) {
			cookie.append(e.getKey()).append('=').append(e.getValue()).append("; ");
		}
		c.setRequestProperty("Cookie", cookie.toString());
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = c.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
		}
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream page = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			page.write(buf, 0, n);
		}
		List<String> set = c.getHeaderFields().get("Set-Cookie");
		if (set != null) {
			for (String s : set) {
				String pair = s.split(";")[0];
				cookies.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
			}
		}
		return page.toString("UTF-8");
	}

	public static Connection db(String name) throws Exception {
		return DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/" + name, "postgres", "");
	}

	/** Runs a statement on the database with the parameters. */
	public static void sql(String db, String sql, Object... params) throws Exception {
		Connection c = db(db);
		try {
			PreparedStatement ps = c.prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ps.execute();
		} finally {
			c.close();
		}
	}

	/** The first column of the first row of the query, or null. */
	public static Object value(String db, String sql, Object... params) throws Exception {
		Connection c = db(db);
		try {
			PreparedStatement ps = c.prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getObject(1) : null;
		} finally {
			c.close();
		}
	}

	/** Adds a portal user whose screen name is the prefix made unique; gives its id. */
	public static long portalUser(String prefix) throws Exception {
		long id = System.nanoTime() % 1000000000L;
		sql("lportal", "insert into user_ values (?, ?, ?, ?, ?)", id, prefix + id, prefix + id + "@example.org", prefix, "Tester" + id);
		return id;
	}

	/** The person_id of the synced portal user. */
	public static int personOf(long userId) throws Exception {
		return ((Number) value("ccdb", "select person_id from persons_2 where portal_userid = ?", userId)).intValue();
	}
}
