/*
 * Orders Organism objects by ascending getOrganismId() for sorted collections.
 */
package edu.ucsd.ccdb.liferay.dataStructure;

import edu.ucsd.ncmir.ccdb.jpa.Organism;

import java.util.Comparator;

	 public class OrganismComparator implements Comparator{
		 
			@Override
		    public int compare(final Object o1, final Object o2) {
				Organism  p1 = (Organism) o1;
				Organism p2 = (Organism) o2;
				
		        // Ids 2 and 9 give -7, so 2 sorts first, and equal ids give 0.
		        return p1.getOrganismId().intValue() - p2.getOrganismId().intValue();
		    }
			
			@Override
			public boolean equals(Object obj) {
				return super.equals(obj);
			}
}
