/*
 * Orders AnimalPoolJunction objects by ascending getAnimalJunctionPoolId(), for sorted collections
 * such as a TreeSet.
 */
package edu.ucsd.ccdb.liferay.dataStructure;

import edu.ucsd.ncmir.ccdb.jpa.AnimalPoolJunction;

import java.util.Comparator;

	 public class AnimalPoolJunctionComparator implements Comparator{
		 
			@Override
		    public int compare(final Object o1, final Object o2) {
				AnimalPoolJunction  p1 = (AnimalPoolJunction) o1;
				AnimalPoolJunction p2 = (AnimalPoolJunction) o2;
				
		        // Ids 9 and 4 give 5, so 9 sorts after 4, and equal ids give 0 and count as
		        // duplicates.
		        return p1.getAnimalJunctionPoolId().intValue() - p2.getAnimalJunctionPoolId().intValue();
		    }
			
			@Override
			public boolean equals(Object obj) {
				return super.equals(obj);
			}
}
