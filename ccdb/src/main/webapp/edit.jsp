<p>The CCDB portlet has no preferences to edit.</p>
