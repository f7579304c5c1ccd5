<%@ include file="/WEB-INF/init.jspf" %>
<%@ include file="/WEB-INF/tabs.jspf" %>
<p>Hello <%= h(((PortletRequest) request.getAttribute("javax.portlet.request")).getParameter("hello")) %></p>
