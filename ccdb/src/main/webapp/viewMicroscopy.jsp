<%@ include file="/WEB-INF/init.jspf" %>
<%@ include file="/WEB-INF/tabs.jspf" %>
<%@ include file="/WEB-INF/tree.jspf" %>
<%
	Project p = (Project) request.getAttribute("PROJECT");
	MicroscopyProducts m = (MicroscopyProducts) request.getAttribute("MICROSCOPY");
	Instrument instrument = (Instrument) request.getAttribute("INSTRUMENT");
	Resolution x = (Resolution) request.getAttribute("XRESOLUTION");
	Resolution y = (Resolution) request.getAttribute("YRESOLUTION");
	Resolution z = (Resolution) request.getAttribute("ZRESOLUTION");
%>
<h2>Microscopy product <%= m.getMpid() %>: <%= h(m.getImageBasename()) %></h2>
<p>Project <%= p.getProjectId() %>: <%= h(p.getProjectName()) %>;
	experiment <%= m.getExperiment() != null ? m.getExperiment().getExperimentId() : "" %></p>
<p>Instrument: <span class="instrument"><%= instrument != null ? h(instrument.getInstrumentName()) : "" %></span></p>
<p>Product type: <%= m.getMicroscopyProductTypeId() != null ? h(m.getMicroscopyProductTypeId().getType()) : "" %></p>
<p>Size: <%= h(m.getXSize()) %> x <%= h(m.getYSize()) %> x <%= h(m.getZSize()) %></p>
<p>Resolution: <%= h(m.getXResolutionValue()) %> <%= x != null ? h(x.getResolutionUnit()) : "" %>,
	<%= h(m.getYResolutionValue()) %> <%= y != null ? h(y.getResolutionUnit()) : "" %>,
	<%= h(m.getZResolutionValue()) %> <%= z != null ? h(z.getResolutionUnit()) : "" %></p>
<p>Date: <%= h(m.getModifiedDate()) %></p>
<p>Description: <%= h(m.getNotes()) %></p>
<p>Owner: <%= h(m.getPortalScreenname()) %></p>
<p><a class="uploadTool" href="<%= h(request.getAttribute("UploadToolURL")) %>">Upload images with the upload tool</a></p>
<form action="<%= actionURL(request, "viewMicroscopy") %>" method="post">
	<input type="hidden" name="projectID" value="<%= p.getProjectId() %>"/>
	<input type="hidden" name="microscopyID" value="<%= m.getMpid() %>"/>
	<input type="submit" name="editMicroscopy" value="Edit microscopy product"/>
</form>
