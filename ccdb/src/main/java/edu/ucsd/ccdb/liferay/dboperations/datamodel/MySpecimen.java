/*
 * Serializable holder for one specimen's attributes, exposed through plain getters and setters
 * with no checks.
 */
package edu.ucsd.ccdb.liferay.dboperations.datamodel;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape and adding or
 * changing fields changes it.
 */
public class MySpecimen implements Serializable
{
	private int 	specimen_id 			= -1;
	private boolean is_intact				= false;
	/**
	 * The thickness is a bare number whose unit sits in slice_thickness_unit, so the two must be
	 * read together; 0.0 with a null unit is the unset state.
	 */
	private double 	slice_thickness_value 	= 0.0;
	private String 	slice_thickness_unit 	= null;
	private String  anatomicalLocation		= null;
	private String	description				= null;
	
	public int getSpecimen_id()
	{
		return specimen_id;
	}

	public void setSpecimen_id(int specimen_id)
	{
		this.specimen_id = specimen_id;
	}

	/**
	 * The getter keeps the field's is_ prefix, so bean introspection sees the property as
	 * is_intact.
	 */
	public boolean isIs_intact()
	{
		return is_intact;
	}

	public void setIs_intact(boolean is_intact)
	{
		this.is_intact = is_intact;
	}

	public double getSlice_thickness_value()
	{
		return slice_thickness_value;
	}

	public void setSlice_thickness_value(double slice_thickness_value)
	{
		this.slice_thickness_value = slice_thickness_value;
	}

	public String getSlice_thickness_unit()
	{
		return slice_thickness_unit;
	}

	public void setSlice_thickness_unit(String slice_thickness_unit)
	{
		this.slice_thickness_unit = slice_thickness_unit;
	}

	public String getAnatomicalLocation()
	{
		return anatomicalLocation;
	}

	public void setAnatomicalLocation(String anatomicalLocation)
	{
		this.anatomicalLocation = anatomicalLocation;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}



}
