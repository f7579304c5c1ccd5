<%@ include file="/WEB-INF/init.jspf" %>
<%@ include file="/WEB-INF/tabs.jspf" %>
<h2>Add a person</h2>
<form action="<%= actionURL(request, "AddNewPersonnel") %>" method="post">
	<p>First name: <input name="first"/> Last name: <input name="last"/></p>
	<p>Email: <input name="email"/> Phone: <input name="phone"/></p>
	<p>Institute: <input name="institute"/></p>
	<p>Notes: <textarea name="notes"></textarea></p>
	<p><input type="submit" name="createNew" value="Add"/> <input type="submit" name="cancel" value="Cancel"/></p>
</form>
