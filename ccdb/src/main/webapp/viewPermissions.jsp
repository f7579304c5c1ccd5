<%@ include file="/WEB-INF/init.jspf" %>
<%@ include file="/WEB-INF/tabs.jspf" %>
<%@ page import="edu.ucsd.ccdb.liferay.dboperations.datamodel.Group_member" %>
<%
	Collection projects = (Collection) request.getAttribute("PROJECT");
	Collection products = (Collection) request.getAttribute("microscopyID");
	Collection persons = (Collection) request.getAttribute("ALL_PERSONS");
	HashMap[] maps = (HashMap[]) request.getAttribute("PermissionMaps");
	Vector groupNames = (Vector) request.getAttribute("existingGroupNames");
	HashMap groups = (HashMap) request.getAttribute("groupPermissionMap");
	String projectURL = actionURL(request, "handleProjectPermission");
	String productURL = actionURL(request, "handleMicroscopyPermission");
	String userOptions = personOptions(persons, false);
%>
<h2>Permissions</h2>
<% if (request.getAttribute("errorMessage") != null) { %><p class="portlet-msg-error"><%= h(request.getAttribute("errorMessage")) %></p><% } %>
<% if (request.getAttribute("newGroupID") != null) { %><p class="portlet-msg-success">Group <%= h(request.getAttribute("newGroupID")) %> created.</p><% } %>
<%!
	/** The permissions of one project or product, each with its remove button, in a form to the URL. */
	String permissionTable(String url, String idName, Object id, Vector permissions) {
		StringBuffer buff = new StringBuffer("<form action=\"" + url + "\" method=\"post\"><input type=\"hidden\" name=\""
				+ idName + "\" value=\"" + id + "\"/><table class=\"permissions\"><tr><th>Person</th><th>Read</th><th>Write</th><th>Share</th><th></th></tr>");
		if (permissions != null) for (Object o : permissions) {
			CcdbDataPermission p = (CcdbDataPermission) o;
			Persons2 person = p.getPersonId();
			buff.append("<tr><td>" + (person != null ? h(person.getLastName()) + ", " + h(person.getFirstName()) : "") + "</td><td>"
					+ p.getCanRead() + "</td><td>" + p.getCanWrite() + "</td><td>" + p.getCanShare()
					+ "</td><td><input type=\"submit\" name=\"remove" + p.getCcdbDataPermissionId() + "\" value=\"Revoke\"/></td></tr>");
		}
		return buff.append("</table></form>").toString();
	}
%>
<h3>Your projects</h3>
<% if (projects != null) for (Object o : projects) { Project p = (Project) o; %>
<div class="projectPermission" id="projectPermission<%= p.getProjectId() %>">
	<h4>Project <%= p.getProjectId() %>: <%= h(p.getProjectName()) %></h4>
	<%= permissionTable(projectURL, "projectList", p.getProjectId(), maps != null ? (Vector) maps[0].get(p.getProjectId().toString()) : null) %>
	<form action="<%= projectURL %>" method="post">
		<input type="hidden" name="projectList" value="<%= p.getProjectId() %>"/>
		Grant <select name="portalUserList"><%= userOptions %></select> read,
		<label><input type="checkbox" name="canWrite"/> write</label>
		<label><input type="checkbox" name="canShare"/> share</label>
		<input type="submit" name="submitIndividualPermission" value="Grant"/>
	</form>
</div>
<% } %>

<h3>Microscopy products you may share</h3>
<% if (products != null) for (Object o : products) { MicroscopyProducts m = (MicroscopyProducts) o; %>
<div class="productPermission" id="productPermission<%= m.getMpid() %>">
	<h4>Microscopy product <%= m.getMpid() %>: <%= h(m.getImageBasename()) %></h4>
	<%= permissionTable(productURL, "mpList", m.getMpid(), maps != null ? (Vector) maps[1].get(m.getMpid().toString()) : null) %>
	<form action="<%= productURL %>" method="post">
		<input type="hidden" name="mpList" value="<%= m.getMpid() %>"/>
		Grant <select name="portalUserList"><%= userOptions %></select> read,
		<label><input type="checkbox" name="canWrite"/> write</label>
		<label><input type="checkbox" name="canShare"/> share</label>
		<input type="submit" name="submitMPPermission" value="Grant"/>
	</form>
</div>
<% } %>

<h3 id="groups">Groups</h3>
<form action="<%= actionURL(request, "createGroup") %>" method="post">
	New group: <input name="newGroupName"/> <input type="submit" value="Create"/>
</form>
<%
	String deleteMember = actionURL(request, "deleteGroupMember");
	String addMember = actionURL(request, "addGroupMember");
	String deleteGroup = actionURL(request, "deleteWholeGroup");
	if (groupNames != null) for (Object o : groupNames) {
		String name = (String) o;
		Vector members = groups != null ? (Vector) groups.get(name) : null;
%>
<div class="group">
	<h4>Group <%= h(name) %></h4>
	<ul class="members">
<%		if (members != null) for (Object mo : members) { Group_member gm = (Group_member) mo; %>
		<li><%= h(gm.getLast_name()) %>, <%= h(gm.getFirst_name()) %>
			<form action="<%= deleteMember %>" method="post" style="display:inline">
				<input type="hidden" name="personID" value="<%= gm.getPerson_id() %>"/>
				<input type="hidden" name="groupID" value="<%= gm.getGroup_id() %>"/>
				<input type="submit" value="Remove"/></form></li>
<%		} %>
	</ul>
	<form action="<%= addMember %>" method="post">
		<input type="hidden" name="groupName" value="<%= h(name) %>"/>
		Add <select name="userList"><%= userOptions %></select> <input type="submit" value="Add member"/>
	</form>
	<form action="<%= deleteGroup %>" method="post">
		<input type="hidden" name="groupList" value="<%= h(name) %>"/>
		<input type="submit" value="Delete group <%= h(name) %>"/>
	</form>
</div>
<%	} %>
