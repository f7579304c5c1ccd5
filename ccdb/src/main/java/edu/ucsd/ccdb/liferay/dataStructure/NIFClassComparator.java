/*
 * Orders NIFClass objects by the natural compareTo of getName().
 */
package edu.ucsd.ccdb.liferay.dataStructure;

import edu.ucsd.ccdb.ontology.nif.client.datamodel.NIFClass;

import java.util.Comparator;

	 public class NIFClassComparator implements Comparator{
		 
			@Override
		    public int compare(final Object o1, final Object o2) {
				NIFClass  p1 = (NIFClass) o1;
				NIFClass p2 = (NIFClass) o2;
				
		        // Classes whose names compare as 0 collapse to one entry in a TreeSet.
		        return p1.getName().compareTo(p2.getName());
		    }
			
			@Override
			public boolean equals(Object obj) {
				return super.equals(obj);
			}
}
