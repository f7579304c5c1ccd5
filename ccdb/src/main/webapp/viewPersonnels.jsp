<%@ include file="/WEB-INF/init.jspf" %>
<%@ include file="/WEB-INF/tabs.jspf" %>
<%
	Collection persons = (Collection) request.getAttribute("Personnel_List");
	String edit = actionURL(request, "goToEditPersonnel");
%>
<h2>Personnel</h2>
<table class="personnel">
	<tr><th>Name</th><th>Email</th><th>Phone</th><th>Institute</th><th>Notes</th><th>Portal user</th><th></th></tr>
<%	if (persons != null) for (Object o : persons) { Persons2 p = (Persons2) o; %>
	<tr><td><%= h(p.getLastName()) %>, <%= h(p.getFirstName()) %></td><td><%= h(p.getEmail()) %></td>
		<td><%= h(p.getPhoneNumber()) %></td><td><%= h(p.getAffiliatedInstitute()) %></td><td><%= h(p.getNotes()) %></td>
		<td><%= h(p.getPortalScreenname()) %></td>
		<td><form action="<%= edit %>" method="post"><input type="hidden" name="personID" value="<%= p.getPersonId() %>"/>
			<input type="submit" value="Edit"/></form></td></tr>
<%	} %>
</table>
<form action="<%= actionURL(request, "goToAddNewPersonnel") %>" method="post"><input type="submit" value="Add a person"/></form>
