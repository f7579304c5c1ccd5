package edu.ucsd.ccdb.stubs.portal;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.Map;

import javax.portlet.ActionRequest;
import javax.portlet.Portlet;
import javax.portlet.PortletConfig;
import javax.portlet.PortletContext;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletRequest;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.PortletResponse;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilderFactory;

import org.springframework.mock.web.portlet.MockActionRequest;
import org.springframework.mock.web.portlet.MockActionResponse;
import org.springframework.mock.web.portlet.MockPortalContext;
import org.springframework.mock.web.portlet.MockPortletConfig;
import org.springframework.mock.web.portlet.MockPortletContext;
import org.springframework.mock.web.portlet.MockPortletSession;
import org.springframework.mock.web.portlet.MockPortletURL;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the portal's portlet container. Loads the portlet of WEB-INF/portlet.xml and runs
 * each HTTP request through it: a request with javax.portlet.action is an action followed by a
 * render with the render parameters it set (its request attributes carried over, as Liferay 5.2
 * did); any other request is a render with its own parameters (p_p_mode: view, edit or help).
 * A userId parameter signs that portal user in for the HTTP session; the portlet session lives
 * in the HTTP session.
 */
public class PortalServlet extends HttpServlet {

	private static final ThreadLocal<HttpServletRequest> currentRequest = new ThreadLocal<HttpServletRequest>();
	private static final ThreadLocal<HttpServletResponse> currentResponse = new ThreadLocal<HttpServletResponse>();

	private Portlet portlet;
	private PortletConfig portletConfig;
	private PortletContext portletContext;
	private final MockPortalContext portalContext = new MockPortalContext();

	@Override
	public void init() throws ServletException {
		final ServletContext servletContext = getServletContext();
		portletContext = new MockPortletContext() {
			@Override
			public String getInitParameter(String name) {
				return servletContext.getInitParameter(name);
			}

			@Override
			public PortletRequestDispatcher getRequestDispatcher(String path) {
				return new Dispatcher(servletContext, path);
			}
		};
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(servletContext.getResourceAsStream("/WEB-INF/portlet.xml"));
			// Only the first portlet element is loaded; a portlet container deploys each portlet
			// that portlet.xml declares.
			Element p = (Element) doc.getElementsByTagName("portlet").item(0);
			MockPortletConfig config = new MockPortletConfig(portletContext, text(p, "portlet-name"));
			NodeList params = p.getElementsByTagName("init-param");
			for (int i = 0; i < params.getLength(); i++) {
				Element param = (Element) params.item(i);
				config.addInitParameter(text(param, "name"), text(param, "value"));
			}
			final String title = text(p, "title");
			config.setResourceBundle(Locale.ENGLISH, new ListResourceBundle() {
				protected Object[][] getContents() {
					return new Object[][] { { "javax.portlet.title", title } };
				}
			});
			portletConfig = config;
			portlet = (Portlet) Class.forName(text(p, "portlet-class"), true,
					Thread.currentThread().getContextClassLoader()).newInstance();
			portlet.init(portletConfig);
		} catch (Exception e) {
			throw new ServletException(e);
		}
	}

	private static String text(Element e, String tag) {
		return e.getElementsByTagName(tag).item(0).getTextContent().trim();
	}

	@Override
	protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		req.setCharacterEncoding("UTF-8");
		HttpSession httpSession = req.getSession();
		if (req.getParameter("userId") != null) {
			httpSession.setAttribute("userId", req.getParameter("userId").trim().length() > 0 ? req.getParameter("userId").trim() : null);
		}
		String user = (String) httpSession.getAttribute("userId");
		MockPortletSession portletSession = (MockPortletSession) httpSession.getAttribute(MockPortletSession.class.getName());
		if (portletSession == null) {
			portletSession = new MockPortletSession(portletContext);
			httpSession.setAttribute(MockPortletSession.class.getName(), portletSession);
		}
		currentRequest.set(req);
		currentResponse.set(resp);

		Map<String, String[]> renderParameters = new HashMap<String, String[]>(req.getParameterMap());
		Map<String, Object> attributes = new HashMap<String, Object>();
		PortletMode mode = new PortletMode(req.getParameter("p_p_mode") != null ? req.getParameter("p_p_mode") : "view");
		String failure = null;
		if (req.getParameter(ActionRequest.ACTION_NAME) != null) {
			MockActionRequest actionRequest = new MockActionRequest(portalContext, portletContext);
			prepare(actionRequest, req, portletSession, user);
			actionRequest.setParameters(req.getParameterMap());
			MockActionResponse actionResponse = new MockActionResponse(portalContext);
			try {
				portlet.processAction(actionRequest, actionResponse);
			} catch (PortletException e) {
				failure = String.valueOf(e.getCause() != null ? e.getCause() : e);
			}
			for (Cookie cookie : actionResponse.getCookies()) {
				resp.addCookie(cookie);
			}
			renderParameters = actionResponse.getRenderParameterMap();
			for (Enumeration<String> en = actionRequest.getAttributeNames(); en.hasMoreElements();) {
				String name = en.nextElement();
				attributes.put(name, actionRequest.getAttribute(name));
			}
			// An action that sets no mode renders in view here whatever p_p_mode said, whereas a
			// portlet container keeps the portlet in its current mode.
			mode = actionResponse.getPortletMode() != null ? actionResponse.getPortletMode() : PortletMode.VIEW;
		}

		MockRenderRequest renderRequest = new MockRenderRequest(portalContext, portletContext);
		prepare(renderRequest, req, portletSession, user);
		renderRequest.setPortletMode(mode);
		renderRequest.setParameters(renderParameters);
		for (Map.Entry<String, Object> a : attributes.entrySet()) {
			renderRequest.setAttribute(a.getKey(), a.getValue());
		}
		MockRenderResponse renderResponse = new MockRenderResponse(portalContext, renderRequest) {
			@Override
			public PortletURL createActionURL() {
				return new PortalURL(portalContext, MockPortletURL.URL_TYPE_ACTION, currentRequest.get());
			}
		};

		resp.setCharacterEncoding("UTF-8");
		resp.setContentType("text/html");
		PrintWriter out = resp.getWriter();
		String self = req.getContextPath() + req.getServletPath();
		out.println("<html><head><title>CCDB</title>");
		out.println("<link rel=\"stylesheet\" href=\"/yui/treeview/assets/skins/sam/treeview.css\"/>");
		out.println("<script src=\"/yui/yahoo-dom-event/yahoo-dom-event.js\"></script>");
		out.println("<script src=\"/yui/treeview/treeview-min.js\"></script>");
		out.println("</head><body class=\"yui-skin-sam\">");
		out.println("<div class=\"portal-bar\"><form method=\"post\" action=\"" + self + "\">Portal user id: "
				+ "<input name=\"userId\" value=\"" + (user != null ? user : "") + "\"/> <input type=\"submit\" value=\"Sign in\"/>"
				+ " | <a href=\"" + self + "\">view</a> <a href=\"" + self + "?p_p_mode=edit\">edit</a> <a href=\""
				+ self + "?p_p_mode=help\">help</a></form></div><hr/>");
		if (failure != null) {
			out.println("<p class=\"portlet-msg-error\">The action failed: " + failure.replace("<", "&lt;") + "</p>");
		}
		out.flush();
		try {
			portlet.render(renderRequest, renderResponse);
		} catch (PortletException e) {
			throw new ServletException(e);
		} finally {
			currentRequest.remove();
			currentResponse.remove();
		}
		out.println("</body></html>");
	}

	private void prepare(PortletRequest request, HttpServletRequest req, MockPortletSession session, String user) {
		org.springframework.mock.web.portlet.MockPortletRequest r = (org.springframework.mock.web.portlet.MockPortletRequest) request;
		r.setSession(session);
		r.setRemoteUser(user);
		if (req.getCookies() != null) {
			r.setCookies(req.getCookies());
		}
	}

	/** An action URL back to this servlet; its text ends in '&' so callers may append parameters. */
	static class PortalURL extends MockPortletURL {
		private final String base;

		PortalURL(MockPortalContext portalContext, String type, HttpServletRequest req) {
			super(portalContext, type);
			base = req.getContextPath() + req.getServletPath();
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder(base).append('?');
			try {
				for (Map.Entry<String, String[]> e : getParameterMap().entrySet()) {
					for (String v : e.getValue()) {
						sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(v, "UTF-8")).append('&');
					}
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			if (getPortletMode() != null && !PortletMode.VIEW.equals(getPortletMode())) {
				sb.append("p_p_mode=").append(getPortletMode()).append('&');
			}
			return sb.toString();
		}
	}

	/** Includes a JSP of the webapp into the HTTP response, as JSR 286 says. */
	private class Dispatcher implements PortletRequestDispatcher {
		private final ServletContext servletContext;
		private final String path;

		Dispatcher(ServletContext servletContext, String path) {
			this.servletContext = servletContext;
			this.path = path;
		}

		public void include(PortletRequest request, PortletResponse response) throws PortletException, IOException {
			HttpServletRequest req = currentRequest.get();
			for (Enumeration<String> en = request.getAttributeNames(); en.hasMoreElements();) {
				String name = en.nextElement();
				req.setAttribute(name, request.getAttribute(name));
			}
			req.setAttribute("javax.portlet.request", request);
			req.setAttribute("javax.portlet.response", response);
			req.setAttribute("javax.portlet.config", portletConfig);
			try {
				currentResponse.get().getWriter().flush();
				servletContext.getRequestDispatcher(path).include(req, currentResponse.get());
			} catch (ServletException e) {
				throw new PortletException(e);
			}
		}

		public void include(RenderRequest request, RenderResponse response) throws PortletException, IOException {
			include((PortletRequest) request, (PortletResponse) response);
		}

		/**
		 * forward only includes here, after the page header is flushed; JSR 286 forward needs an
		 * uncommitted response and clears any uncommitted output first.
		 */
		public void forward(PortletRequest request, PortletResponse response) throws PortletException, IOException {
			include(request, response);
		}
	}
}
