<%@ include file="/WEB-INF/init.jspf" %>
<%@ include file="/WEB-INF/tabs.jspf" %>
<%@ include file="/WEB-INF/tree.jspf" %>
<%
	Project p = (Project) request.getAttribute("PROJECT");
	Experiment e = (Experiment) request.getAttribute("sessionForExperiment");
	if (e == null) e = new Experiment();
	List persons = (List) request.getAttribute(Persons2.class.getName());
	HashMap experimenters = (HashMap) portletSession(request).getAttribute("experimenterList");
%>
<h2>New experiment of project <%= p.getProjectId() %>: <%= h(p.getProjectName()) %></h2>
<form action="<%= actionURL(request, "submitNewExperiment") %>" method="post">
	<input type="hidden" name="projectID" value="<%= p.getProjectId() %>"/>
	<p>Title: <input name="title" value="<%= h(e.getExperimentTitle()) %>"/></p>
	<p>Purpose: <textarea name="purpose"><%= h(e.getExperimentPurpose()) %></textarea></p>
	<p>Date (yyyy-mm-dd): <input name="startDate" value="<%= h(e.getExperiementDate()) %>"/></p>
	<p>Experimenters:</p>
	<%= personList(experimenters != null ? experimenters.values() : null, "deleteExperimenter") %>
	<select name="experimenterList"><%= personOptions(persons, true) %></select>
	<input type="submit" name="addExperimenter" value="Add experimenter"/>
	<input type="submit" name="createNewPersonnel" value="Create a new person"/>
	<p><input type="submit" name="submitNewExperiment" value="Create experiment"/> <input type="submit" name="cancel" value="Cancel"/></p>
</form>
