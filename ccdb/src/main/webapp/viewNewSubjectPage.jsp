<%@ include file="/WEB-INF/init.jspf" %>
<%@ include file="/WEB-INF/tabs.jspf" %>
<h2>Specimens</h2>
<p>The subjects and specimens that microscopy products are made from: species, strains, animals and
the tissue slices, cultured cells and cellular fractions taken from them.</p>
