<%@ include file="/WEB-INF/init.jspf" %>
<%@ include file="/WEB-INF/tabs.jspf" %>
<%@ include file="/WEB-INF/tree.jspf" %>
<%
	Project p = (Project) request.getAttribute("PROJECT");
	Experiment e = (Experiment) request.getAttribute("EXPERIMENT");
	Vector experimenters = (Vector) request.getAttribute(JSPConstants.VIEW_EXPERIMENTER_LIST);
	List persons = (List) request.getAttribute(Persons2.class.getName());
%>
<h2>Edit experiment <%= e.getExperimentId() %></h2>
<form action="<%= actionURL(request, "editExperiment") %>" method="post">
	<input type="hidden" name="projectID" value="<%= p.getProjectId() %>"/>
	<input type="hidden" name="experimentID" value="<%= e.getExperimentId() %>"/>
	<p>Title: <input name="title" value="<%= h(e.getExperimentTitle()) %>"/></p>
	<p>Purpose: <textarea name="purpose"><%= h(e.getExperimentPurpose()) %></textarea></p>
	<p>Date (yyyy-mm-dd): <input name="eDate" value="<%= h(e.getExperiementDate()) %>"/></p>
	<p>Experimenters:</p>
	<%= personList(experimenters, "deleteExperimenter") %>
	<select name="experimenterList"><%= personOptions(persons, false) %></select>
	<input type="submit" name="addExperimenter" value="Add experimenter"/>
	<input type="submit" name="createNewPersonnel" value="Create a new person"/>
	<p><input type="submit" name="submitExperiment" value="Save"/> <input type="submit" name="cancel" value="Cancel"/></p>
</form>
