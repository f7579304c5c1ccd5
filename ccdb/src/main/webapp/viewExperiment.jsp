<%@ include file="/WEB-INF/init.jspf" %>
<%@ include file="/WEB-INF/tabs.jspf" %>
<%@ include file="/WEB-INF/tree.jspf" %>
<%
	Project p = (Project) request.getAttribute("PROJECT");
	Experiment e = (Experiment) request.getAttribute("EXPERIMENT");
	Vector experimenters = (Vector) request.getAttribute(JSPConstants.VIEW_EXPERIMENTER_LIST);
%>
<h2>Experiment <%= e.getExperimentId() %>: <%= h(e.getExperimentTitle()) %></h2>
<p>Project <%= p.getProjectId() %>: <%= h(p.getProjectName()) %></p>
<p>Purpose: <%= h(e.getExperimentPurpose()) %></p>
<p>Date: <%= h(e.getExperiementDate()) %></p>
<p>Owner: <%= h(e.getPortalScreenname()) %></p>
<p>Experimenters:</p>
<ul class="experimenters">
<%	if (experimenters != null) for (Object o : experimenters) { Persons2 person = (Persons2) o; %>
	<li><%= h(person.getLastName()) %>, <%= h(person.getFirstName()) %></li>
<%	} %>
</ul>
<form action="<%= actionURL(request, "viewExperiment") %>" method="post">
	<input type="hidden" name="projectID" value="<%= p.getProjectId() %>"/>
	<input type="hidden" name="experimentID" value="<%= e.getExperimentId() %>"/>
	<input type="submit" name="editExperiment" value="Edit experiment"/>
</form>
<form action="<%= actionURL(request, "adding") %>" method="post">
	<input type="hidden" name="projectID" value="<%= p.getProjectId() %>"/>
	<input type="hidden" name="underEID" value="<%= e.getExperimentId() %>"/>
	<input type="submit" value="Add a microscopy product"/>
</form>
