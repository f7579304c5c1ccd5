<%@ include file="/WEB-INF/init.jspf" %>
<%@ include file="/WEB-INF/tabs.jspf" %>
<% Publications p = (Publications) request.getAttribute(JSPConstants.PUBLICATION); %>
<h2>Edit publication <%= p.getPublicationId() %></h2>
<form action="<%= actionURL(request, "editPublication") %>" method="post">
	<input type="hidden" name="publicationID" value="<%= p.getPublicationId() %>"/>
	<p>Description: <textarea name="description"><%= h(p.getPublicationDesc()) %></textarea></p>
	<p>PubMed id: <input name="pubMedID" value="<%= h(p.getPubmedId()) %>"/></p>
	<p><input type="submit" value="Save"/></p>
</form>
