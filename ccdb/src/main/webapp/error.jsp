<%@ include file="/WEB-INF/init.jspf" %>
<%@ include file="/WEB-INF/tabs.jspf" %>
<p class="portlet-msg-error">Sorry, the project could not be saved.</p>
