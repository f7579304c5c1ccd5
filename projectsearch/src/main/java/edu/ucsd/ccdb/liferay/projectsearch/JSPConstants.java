/*
 * Holds string keys, each equal to its field name, for values exchanged with JSP pages.
 */
package edu.ucsd.ccdb.liferay.projectsearch;

public class JSPConstants {
	public static final String portletURL = "portletURL";
	public static final String projects = "projects";
	public static final String selected_project_id = "selected_project_id";
	public static final String keywords = "keywords";
}
