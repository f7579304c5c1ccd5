<%@ include file="/WEB-INF/init.jspf" %>
<%@ include file="/WEB-INF/tabs.jspf" %>
<%
	Project p = (Project) request.getAttribute("sessionForProject");
	if (p == null) p = new Project();
	List persons = (List) request.getAttribute(Persons2.class.getName());
	Collection publicationList = (Collection) request.getAttribute("Publication_List");
	HashMap collaborators = (HashMap) portletSession(request).getAttribute(JSPConstants.COLLABORATOR);
	HashMap leaders = (HashMap) portletSession(request).getAttribute(JSPConstants.LEADER);
	Vector publications = (Vector) portletSession(request).getAttribute(JSPConstants.PUBLICATION);
%>
<h2>Create a new project</h2>
<form action="<%= actionURL(request, "submitNewProject") %>" method="post">
	<p>Name: <input name="projName" value="<%= h(p.getProjectName()) %>"/></p>
	<p>Description: <textarea name="projDesc"><%= h(p.getProjectDesc()) %></textarea></p>
	<p>Funding agency: <input name="fundingAngency" value="<%= h(p.getFundingAgency()) %>"/></p>
	<p>Start date (yyyy-mm-dd): <input name="startDate" value="<%= h(p.getProjectStartDate()) %>"/>
		End date: <input name="endDate" value="<%= h(p.getProjectEndDate()) %>"/></p>

	<p>Collaborators:</p>
	<%= personList(collaborators != null ? collaborators.values() : null, "deleteCollaborator") %>
	<select name="collaboratorList"><%= personOptions(persons, true) %></select>
	<input type="submit" name="addCollaborator" value="Add collaborator"/>

	<p>Leaders:</p>
	<%= personList(leaders != null ? leaders.values() : null, "deleteLeader") %>
	<select name="leaderList"><%= personOptions(persons, true) %></select>
	<input type="submit" name="addLeader" value="Add leader"/>

	<p>Publications:</p>
	<ul class="publications">
<%	if (publications != null) for (Object o : publications) { Publications pub = (Publications) o; %>
		<li><%= h(pub.getPublicationDesc()) %>
			<button type="submit" name="deletePublication" value="<%= pub.getPublicationId() %>">remove</button></li>
<%	} %>
	</ul>
	<select name="publication"><%= publicationOptions(publicationList) %></select>
	<input type="submit" name="addPublication" value="Add publication"/>

	<p>
		<input type="submit" name="createNewPersonnel" value="Create a new person"/>
		<input type="submit" name="createNewPublication" value="Create a new publication"/>
	</p>
	<p><input type="submit" name="submitNewProject" value="Create project"/></p>
</form>
