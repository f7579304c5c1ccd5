<%@ include file="/WEB-INF/init.jspf" %>
<%@ include file="/WEB-INF/tabs.jspf" %>
<%@ include file="/WEB-INF/tree.jspf" %>
<%
	Project p = (Project) request.getAttribute("PROJECT");
	MicroscopyProducts m = (MicroscopyProducts) request.getAttribute("MICROSCOPY");
	Instrument instrument = (Instrument) request.getAttribute("INSTRUMENT");
	Collection instruments = (Collection) request.getAttribute("instruments");
	Collection types = (Collection) request.getAttribute("microscopy_product_types");
	Object instrumentID = request.getAttribute("instrumentID");
	if (instrumentID == null && instrument != null) instrumentID = instrument.getInstrumentId();
%>
<h2>Edit microscopy product <%= m.getMpid() %></h2>
<form action="<%= actionURL(request, "editMicroscopy") %>" method="post">
	<input type="hidden" name="projectID" value="<%= p.getProjectId() %>"/>
	<input type="hidden" name="microscopyID" value="<%= m.getMpid() %>"/>
	<p>Image basename: <input name="basename" value="<%= h(m.getImageBasename()) %>"/></p>
	<p>Instrument: <select name="instrumentList"><%= instrumentOptions(instruments, instrumentID) %></select>
		<input type="submit" name="createNewInstrument" value="Create a new instrument"/></p>
	<p>Product type: <select name="productTypeList"><%= productTypeOptions(types, m.getMicroscopyProductTypeId()) %></select></p>
	<p>Size x <input name="xsize" size="6" value="<%= h(m.getXSize()) %>"/>
		y <input name="ysize" size="6" value="<%= h(m.getYSize()) %>"/>
		z <input name="zsize" size="6" value="<%= h(m.getZSize()) %>"/></p>
	<p>Resolution x <input name="x_res_v" size="6" value="<%= h(m.getXResolutionValue()) %>"/><select name="x_resolution_unit"><%= resolutionOptions(m.getX()) %></select>
		y <input name="y_res_v" size="6" value="<%= h(m.getYResolutionValue()) %>"/><select name="y_resolution_unit"><%= resolutionOptions(m.getY()) %></select>
		z <input name="z_res_v" size="6" value="<%= h(m.getZResolutionValue()) %>"/><select name="z_resolution_unit"><%= resolutionOptions(m.getZ()) %></select></p>
	<p>Date (yyyy-mm-dd): <input name="cDate" value="<%= h(m.getModifiedDate()) %>"/></p>
	<p>Description: <textarea name="description"><%= h(m.getNotes()) %></textarea></p>
	<p><input type="submit" name="submitEdittedMicroscopy" value="Save"/></p>
</form>
