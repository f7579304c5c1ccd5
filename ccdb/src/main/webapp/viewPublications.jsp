<%@ include file="/WEB-INF/init.jspf" %>
<%@ include file="/WEB-INF/tabs.jspf" %>
<%
	Collection publications = (Collection) request.getAttribute("Publication_List");
	String edit = actionURL(request, "goToEditPublication");
%>
<h2>Publications</h2>
<table class="publications">
	<tr><th>Id</th><th>Description</th><th>PubMed id</th><th></th></tr>
<%	if (publications != null) for (Object o : publications) { Publications p = (Publications) o; %>
	<tr><td><%= p.getPublicationId() %></td><td><%= h(p.getPublicationDesc()) %></td><td><%= h(p.getPubmedId()) %></td>
		<td><form action="<%= edit %>" method="post"><input type="hidden" name="publicationID" value="<%= p.getPublicationId() %>"/>
			<input type="submit" value="Edit"/></form></td></tr>
<%	} %>
</table>
<form action="<%= actionURL(request, "goToAddPublication") %>" method="post"><input type="submit" value="Add a publication"/></form>
