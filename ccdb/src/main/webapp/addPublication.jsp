<%@ include file="/WEB-INF/init.jspf" %>
<%@ include file="/WEB-INF/tabs.jspf" %>
<h2>Add a publication</h2>
<form action="<%= actionURL(request, "addPublication") %>" method="post">
	<p>Description: <textarea name="description"></textarea></p>
	<p>PubMed id: <input name="pubMedID"/></p>
	<p><input type="submit" name="add" value="Add"/> <input type="submit" name="cancel" value="Cancel"/></p>
</form>
