<%@ include file="/WEB-INF/init.jspf" %>
<%@ include file="/WEB-INF/tabs.jspf" %>
<%
	Collection instruments = (Collection) request.getAttribute("instruments");
	String handle = actionURL(request, "viewInstruments");
%>
<h2>Instruments</h2>
<table class="instruments">
	<tr><th>Id</th><th>Name</th><th>Type</th><th></th></tr>
<%	if (instruments != null) for (Object o : instruments) { Instrument i = (Instrument) o; %>
	<tr><td><%= i.getInstrumentId() %></td><td><%= h(i.getInstrumentName()) %></td>
		<td><%= i.getInstrumentTypeId() != null ? h(i.getInstrumentTypeId().getInstrumentType()) : "" %></td>
		<td><form action="<%= handle %>" method="post">
			<input type="hidden" name="instrumentID" value="<%= i.getInstrumentId() %>"/>
			<input type="submit" name="edit" value="Edit"/></form></td></tr>
<%	} %>
</table>
<form action="<%= handle %>" method="post"><input type="submit" name="add" value="Add an instrument"/></form>
