/*
 * JSP page paths for adding, viewing and editing experiments, plus string keys for the
 * experimenter list and experimenter deletion.
 */
package edu.ucsd.ccdb.liferay.controller;

public class ExperimentConstants {
	
	public static final String addNewExperimentPage = "/newExperiment.jsp";
	public static final String viewExperimentPage = "/viewExperiment.jsp";
	public static final String editExperimentPage = "/editExperiment.jsp";
	public static final String experimentList = "experimenterList";
	public static final String deleteExperimenter = "deleteExperimenter";
	
}
