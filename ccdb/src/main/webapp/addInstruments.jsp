<%@ include file="/WEB-INF/init.jspf" %>
<%@ include file="/WEB-INF/tabs.jspf" %>
<%
	Vector types = (Vector) request.getAttribute("instrumentTypes");
	Collection instruments = (Collection) request.getAttribute("instruments");
%>
<h2>Add an instrument</h2>
<form action="<%= actionURL(request, "addInstruments") %>" method="post">
	<p>Name: <input name="instrumentName"/></p>
	<p>Type: <select name="instrumentType">
<%	if (types != null) for (Object o : types) { InstrumentType t = (InstrumentType) o; %>
		<option value="<%= t.getInstrumentTypeId() %>"><%= h(t.getInstrumentType()) %></option>
<%	} %>
	</select></p>
	<p><input type="submit" name="submitInstrument" value="Add"/> <input type="submit" name="cancel" value="Cancel"/></p>
</form>
<p>Instruments so far:
<%	if (instruments != null) for (Object o : instruments) { %><%= h(((Instrument) o).getInstrumentName()) %>; <% } %></p>
