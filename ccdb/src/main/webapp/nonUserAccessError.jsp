<p class="portlet-msg-error">Please sign in to the portal to use the CCDB.</p>
