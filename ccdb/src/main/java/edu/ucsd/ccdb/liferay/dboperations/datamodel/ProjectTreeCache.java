package edu.ucsd.ccdb.liferay.dboperations.datamodel;

import edu.ucsd.ncmir.ccdb.jpa.Experiment;
import edu.ucsd.ncmir.ccdb.jpa.MicroscopyProducts;

import java.util.HashMap;
import java.util.List;

/**
 * Caching actual objects for Project/Experiment Tree
 */
public class ProjectTreeCache {
	/**
	 * projecToExpMap stores project and list of experiments under it. 
	 * Fetching the experiment list is done on demand (i.e when the use expands the 
	 * project). 
	 */
	public HashMap<String, List<Experiment>> projecToExpMap = new HashMap<String, List<Experiment>>();
	
	
	/**
	 * Fetching the microscopy products list is done on demand
	 * (i.e when the use expands the experiment). 
	 */
	public HashMap<String, List<MicroscopyProducts>> expToMpMap = new HashMap<String, List<MicroscopyProducts>>();
}
