<%@ include file="/WEB-INF/init.jspf" %>
<%@ include file="/WEB-INF/tabs.jspf" %>
<%@ include file="/WEB-INF/tree.jspf" %>
<%
	Project p = (Project) request.getAttribute("PROJECT");
	List persons = (List) request.getAttribute(Persons2.class.getName());
	Collection publicationList = (Collection) request.getAttribute("Publication_List");
	Vector collaborators = (Vector) request.getAttribute(JSPConstants.VIEW_COLLABORATOR_LIST);
	Vector leaders = (Vector) request.getAttribute(JSPConstants.VIEW_LEADER_LIST);
	Vector publications = (Vector) request.getAttribute(JSPConstants.VIEW_PUBLICATION_LIST);
%>
<h2>Edit project <%= p.getProjectId() %></h2>
<form action="<%= actionURL(request, "editProject") %>" method="post">
	<input type="hidden" name="projectID" value="<%= p.getProjectId() %>"/>
	<p>Name: <input name="projName" value="<%= h(p.getProjectName()) %>"/></p>
	<p>Description: <textarea name="projDesc"><%= h(p.getProjectDesc()) %></textarea></p>
	<p>Funding agency: <input name="fundingAngency" value="<%= h(p.getFundingAgency()) %>"/></p>
	<p>Start date (yyyy-mm-dd): <input name="startDate" value="<%= h(p.getProjectStartDate()) %>"/>
		End date: <input name="endDate" value="<%= h(p.getProjectEndDate()) %>"/></p>

	<p>Collaborators:</p>
	<%= personList(collaborators, "deleteCollaborator") %>
	<select name="collaboratorList"><%= personOptions(persons, true) %></select>
	<input type="submit" name="addCollaborator" value="Add collaborator"/>

	<p>Leaders:</p>
	<%= personList(leaders, "deleteLeader") %>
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
	<p><input type="submit" name="submitProject" value="Save"/> <input type="submit" name="cancel" value="Cancel"/></p>
</form>
