<%@ include file="/WEB-INF/init.jspf" %>
<%@ include file="/WEB-INF/tabs.jspf" %>
<% Persons2 p = (Persons2) request.getAttribute("Personnel"); %>
<h2>Edit person <%= p.getPersonId() %></h2>
<form action="<%= actionURL(request, "editPersonnel") %>" method="post">
	<input type="hidden" name="personID" value="<%= p.getPersonId() %>"/>
	<p>First name: <input name="first" value="<%= h(p.getFirstName()) %>"/> Last name: <input name="last" value="<%= h(p.getLastName()) %>"/></p>
	<p>Email: <input name="email" value="<%= h(p.getEmail()) %>"/> Phone: <input name="phone" value="<%= h(p.getPhoneNumber()) %>"/></p>
	<p>Institute: <input name="institute" value="<%= h(p.getAffiliatedInstitute()) %>"/></p>
	<p>Notes: <textarea name="notes"><%= h(p.getNotes()) %></textarea></p>
	<p><input type="submit" value="Save"/></p>
</form>
