/*
 * Bundles one Species, one Strain and a vector of Animal objects into a mutable holder with plain
 * getters and setters.
 */
package edu.ucsd.ccdb.liferay.dboperations.datamodel;

import edu.ucsd.ncmir.ccdb.jpa.Animal;
import edu.ucsd.ncmir.ccdb.jpa.Species;
import edu.ucsd.ncmir.ccdb.jpa.Strain;

import java.util.Vector;

public class Species_specimen_animal_model
{
	private Species 	species = null;
	private Strain		strain	= null;
	/**
	 * Starts as an empty Vector rather than null; the getter hands out this live vector, and
	 * setAnimalV replaces the reference.
	 */
	private Vector<Animal>	animalV = new Vector<Animal>();
	
	public Species getSpecies()
	{
		return species;
	}
	public void setSpecies(Species species)
	{
		this.species = species;
	}
	public Strain getStrain()
	{
		return strain;
	}
	public void setStrain(Strain strain)
	{
		this.strain = strain;
	}
	public Vector<Animal> getAnimalV()
	{
		return animalV;
	}
	public void setAnimalV(Vector<Animal> animalV)
	{
		this.animalV = animalV;
	}
	
	

}
