<%@ include file="/WEB-INF/init.jspf" %>
<%@ include file="/WEB-INF/tabs.jspf" %>
<%
	TreeSet projects = (TreeSet) request.getAttribute(Project.class.getName());
	HashMap collaborators = (HashMap) request.getAttribute(JSPConstants.VIEW_COLLABORATOR_LIST);
	HashMap leaders = (HashMap) request.getAttribute(JSPConstants.VIEW_LEADER_LIST);
	HashMap publications = (HashMap) request.getAttribute(JSPConstants.VIEW_PUBLICATION_LIST);
	HashMap trees = (HashMap) request.getAttribute("navigateProjectXML");
	HashMap canEdit = (HashMap) request.getAttribute("projectPermissionMap");
	String handleProject = actionURL(request, "handleProject");
%>
<h2>Projects</h2>
<form action="<%= handleProject %>" method="post">
	<input type="submit" name="newProject" value="New project"/>
</form>
<%
	if (projects != null) for (Object o : projects) {
		Project p = (Project) o;
		String pid = p.getProjectId().toString();
%>
<div class="project" id="project<%= pid %>">
	<h3>Project <%= pid %>: <%= h(p.getProjectName()) %> [<%= h(p.getPortalScreenname()) %>]</h3>
	<p><%= h(p.getProjectDesc()) %></p>
	<p>Funding agency: <%= h(p.getFundingAgency()) %>;
		from <%= h(p.getProjectStartDate()) %> to <%= h(p.getProjectEndDate()) %></p>
	<p>Collaborators:<br/><span class="collaborators"><%= collaborators != null && collaborators.get(pid) != null ? collaborators.get(pid) : "" %></span></p>
	<p>Leaders:<br/><span class="leaders"><%= leaders != null && leaders.get(pid) != null ? leaders.get(pid) : "" %></span></p>
	<p>Publications:</p>
	<ul class="publications">
<%
		Vector pubs = publications != null ? (Vector) publications.get(pid) : null;
		if (pubs != null) for (Object po : pubs) {
			Publications pub = (Publications) po;
%>		<li><%= h(pub.getPublicationDesc()) %> (PubMed <%= h(pub.getPubmedId()) %>)</li>
<%		} %>
	</ul>
	<div id="tree<%= pid %>"></div>
	<script type="text/javascript">
	(function() {
		var tree = new YAHOO.widget.TreeView("tree<%= pid %>");
		<%= trees != null && trees.get(pid) != null ? trees.get(pid) : "" %>
		tree.render();
	})();
	</script>
<%		if (canEdit != null && canEdit.containsKey(pid)) { %>
	<form action="<%= handleProject %>" method="post">
		<input type="hidden" name="projectList" value="<%= pid %>"/>
		<input type="submit" name="editProject" value="Edit project <%= pid %>"/>
	</form>
<%		} %>
</div>
<%	} %>
