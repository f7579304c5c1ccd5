/*
 * Holds a single name, null until set.
 */
package edu.ucsd.ccdb.ontology.nif.client.datamodel;

public class NIFClass
{
	private String name = null;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}
}
