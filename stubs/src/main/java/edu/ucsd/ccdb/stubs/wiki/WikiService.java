package edu.ucsd.ccdb.stubs.wiki;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the MediaWiki API that MicroscopyController edits (its host name reaches this
 * machine by a hosts file, see README): login, the edit token of a page (action=query,
 * intoken=edit) and edit, on pages it keeps in memory; /wiki/index.php?title=T&action=raw shows
 * a page's text.
 */
public class WikiService implements HttpHandler {

	/** The pages sent to the wiki, by title. */
	public static final Map<String, String> pages = new LinkedHashMap<String, String>();
	private static final Map<String, Integer> pageIds = new HashMap<String, Integer>();
	private static final Set<String> tokens = new HashSet<String>();
	private static final SecureRandom random = new SecureRandom();

	public static HttpServer start(int port) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		WikiService wiki = new WikiService();
		server.createContext("/wiki/api.php", wiki);
		server.createContext("/wiki/index.php", wiki);
		server.start();
		return server;
	}

	static String token() {
		String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
		tokens.add(token);
		return token;
	}

	static int pageId(String title) {
		if (!pageIds.containsKey(title)) {
			pageIds.put(title, pageIds.size() + 1);
		}
		return pageIds.get(title);
	}

	static String attr(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}

	public void handle(HttpExchange exchange) {
		try {
			Map<String, String> p = new HashMap<String, String>();
			parse(exchange.getRequestURI().getRawQuery(), p);
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			parse(body.toString("UTF-8"), p);
			String answer;
			synchronized (pages) {
				answer = answer(exchange.getRequestURI().getPath(), p);
			}
			byte[] bytes = answer.getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", answer.startsWith("<?xml") ? "text/xml; charset=utf-8" : "text/plain; charset=utf-8");
			exchange.sendResponseHeaders(200, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			exchange.close();
		}
	}

	private static void parse(String query, Map<String, String> p) throws Exception {
		if (query == null || query.length() == 0) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			p.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	private String answer(String path, Map<String, String> p) {
		String action = p.get("action");
		// Any index.php request gives the page text, or an empty string, whatever its action,
		// whereas MediaWiki gives raw text only for action=raw.
		if (path.endsWith("index.php")) {
			String text = pages.get(p.get("title"));
			return text != null ? text : "";
		}
		String xml = "<?xml version=\"1.0\"?><api>";
		if ("login".equals(action)) {
			if (p.get("lgtoken") == null) {
				return xml + "<login result=\"NeedToken\" token=\"" + token() + "\"/></api>";
			}
			if (!tokens.contains(p.get("lgtoken"))) {
				return xml + "<login result=\"WrongToken\"/></api>";
			}
			// Any name logs in once an issued token comes back, and no password is checked, unlike
			// MediaWiki, which rejects a wrong one.
			return xml + "<login result=\"Success\" lguserid=\"1\" lgusername=\"" + attr(p.get("lgname")) + "\" lgtoken=\"" + token() + "\"/></api>";
		}
		if ("query".equals(action) && "edit".equals(p.get("intoken")) && p.get("titles") != null) {
			StringBuilder answer = new StringBuilder(xml + "<query><pages>");
			for (String title : p.get("titles").split("\\|")) {
				answer.append("<page pageid=\"" + pageId(title) + "\" ns=\"0\" title=\"" + attr(title) + "\" edittoken=\"" + token() + "\"/>");
			}
			return answer + "</pages></query></api>";
		}
		if ("edit".equals(action)) {
			String title = p.get("title");
			// Any token this service has issued, a login token included, passes for an edit of any
			// page, whereas MediaWiki ties its edit token to the session.
			if (title == null || !tokens.contains(p.get("token"))) {
				return xml + "<error code=\"badtoken\" info=\"Invalid token\"/></api>";
			}
			String text = p.get("text") != null ? p.get("text") : "";
			if ("new".equals(p.get("section")) && pages.containsKey(title)) {
				text = pages.get(title) + "\n\n" + text;
			}
			pages.put(title, text);
			return xml + "<edit result=\"Success\" pageid=\"" + pageId(title) + "\" title=\"" + attr(title) + "\"/></api>";
		}
		return xml + "<error code=\"unknown_action\" info=\"Unrecognized value for parameter 'action'\"/></api>";
	}
}
