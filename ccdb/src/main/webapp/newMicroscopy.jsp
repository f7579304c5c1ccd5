<%@ include file="/WEB-INF/init.jspf" %>
<%@ include file="/WEB-INF/tabs.jspf" %>
<%@ include file="/WEB-INF/tree.jspf" %>
<%
	Project p = (Project) request.getAttribute("PROJECT");
	Experiment e = (Experiment) request.getAttribute("EXPERIMENT");
	MicroscopyProducts m = (MicroscopyProducts) request.getAttribute("sessionForMicroscopy");
	if (m == null) m = new MicroscopyProducts();
	Collection instruments = (Collection) request.getAttribute("instruments");
	Collection types = (Collection) request.getAttribute("microscopy_product_types");
	Object instrumentID = request.getAttribute("instrumentID");
	if (instrumentID == null && m.getInstrumentId() != null) instrumentID = m.getInstrumentId().getInstrumentId();
%>
<h2>New microscopy product of experiment <%= e.getExperimentId() %>: <%= h(e.getExperimentTitle()) %></h2>
<form action="<%= actionURL(request, "submitNewMicroscopy") %>" method="post">
	<input type="hidden" name="projectID" value="<%= p.getProjectId() %>"/>
	<input type="hidden" name="experimentID" value="<%= e.getExperimentId() %>"/>
	<p>Image basename: <input name="image_basename" value="<%= h(m.getImageBasename()) %>"/></p>
	<p>Instrument: <select name="instrumentList"><%= instrumentOptions(instruments, instrumentID) %></select>
		<input type="submit" name="createNewInstrument" value="Create a new instrument"/></p>
	<p>Product type: <select name="productTypeList"><%= productTypeOptions(types, m.getMicroscopyProductTypeId()) %></select></p>
	<p>Size x <input name="x_size" size="6" value="<%= h(m.getXSize()) %>"/>
		y <input name="y_size" size="6" value="<%= h(m.getYSize()) %>"/>
		z <input name="z_size" size="6" value="<%= h(m.getZSize()) %>"/></p>
	<p>Resolution x <input name="x_resolution" size="6" value="<%= h(m.getXResolutionValue()) %>"/><select name="x_resolution_unit"><%= resolutionOptions(m.getX()) %></select>
		y <input name="y_resolution" size="6" value="<%= h(m.getYResolutionValue()) %>"/><select name="y_resolution_unit"><%= resolutionOptions(m.getY()) %></select>
		z <input name="z_resolution" size="6" value="<%= h(m.getZResolutionValue()) %>"/><select name="z_resolution_unit"><%= resolutionOptions(m.getZ()) %></select></p>
	<p>Date (yyyy-mm-dd): <input name="createDate" value="<%= h(m.getModifiedDate()) %>"/></p>
	<p>Description: <textarea name="description"><%= h(m.getNotes()) %></textarea></p>
	<p><input type="submit" name="submitNewMicroscopy" value="Create microscopy product"/></p>
</form>
