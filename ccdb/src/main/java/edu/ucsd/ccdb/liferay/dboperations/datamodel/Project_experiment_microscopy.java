/*
 * Bundles three entity references, the project, the experiment and the microscopy product, into
 * one object so they can be passed together; the accessors store and return the references as
 * given.
 */
package edu.ucsd.ccdb.liferay.dboperations.datamodel;

import edu.ucsd.ncmir.ccdb.jpa.Experiment;
import edu.ucsd.ncmir.ccdb.jpa.MicroscopyProducts;
import edu.ucsd.ncmir.ccdb.jpa.Project;

/**
 * A microscopy product with the experiment and the project it belongs to.
 */
public class Project_experiment_microscopy
{
	/**
	 * All three start null, and nothing here checks that the experiment and the product belong to
	 * the project.
	 */
	private Project project = null;
	private Experiment experiment = null;
	private MicroscopyProducts microscopy = null;

	public Project getProject()
	{
		return project;
	}

	public void setProject(Project project)
	{
		this.project = project;
	}

	public Experiment getExperiment()
	{
		return experiment;
	}

	public void setExperiment(Experiment experiment)
	{
		this.experiment = experiment;
	}

	public MicroscopyProducts getMicroscopy()
	{
		return microscopy;
	}

	public void setMicroscopy(MicroscopyProducts microscopy)
	{
		this.microscopy = microscopy;
	}

}
