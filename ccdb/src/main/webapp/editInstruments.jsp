<%@ include file="/WEB-INF/init.jspf" %>
<%@ include file="/WEB-INF/tabs.jspf" %>
<%
	Vector types = (Vector) request.getAttribute("instrumentTypes");
	Collection instruments = (Collection) request.getAttribute("instruments");
	String instrumentID = (String) request.getAttribute("instrumentID");
	Instrument instrument = null;
	if (instruments != null) for (Object o : instruments) {
		if (((Instrument) o).getInstrumentId().toString().equals(instrumentID)) instrument = (Instrument) o;
	}
%>
<h2>Edit instrument <%= h(instrumentID) %></h2>
<form action="<%= actionURL(request, "editInstrument") %>" method="post">
	<input type="hidden" name="instrumentID" value="<%= h(instrumentID) %>"/>
	<p>Name: <input name="instrumentName" value="<%= instrument != null ? h(instrument.getInstrumentName()) : "" %>"/></p>
	<p>Type: <select name="instrumentType">
		<option value="">-- none --</option>
<%	if (types != null) for (Object o : types) { InstrumentType t = (InstrumentType) o; %>
		<option value="<%= t.getInstrumentTypeId() %>"<%= instrument != null && instrument.getInstrumentTypeId() != null
			&& instrument.getInstrumentTypeId().getInstrumentTypeId().equals(t.getInstrumentTypeId()) ? " selected" : "" %>><%= h(t.getInstrumentType()) %></option>
<%	} %>
	</select></p>
	<p><input type="submit" value="Save"/> <input type="submit" name="cancel" value="Cancel"/></p>
</form>
