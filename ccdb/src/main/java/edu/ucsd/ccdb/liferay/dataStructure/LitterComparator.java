/*
 * Uses String.compareTo on names, so the order is case-sensitive.
 */
package edu.ucsd.ccdb.liferay.dataStructure;

import edu.ucsd.ncmir.ccdb.jpa.Litter;

import java.util.Comparator;

/** To compare Litter objects by litter name **/

	 public class LitterComparator implements Comparator{
		 
			@Override
		    public int compare(final Object o1, final Object o2) {
				Litter p1 = (Litter) o1;
				Litter p2 = (Litter) o2;				
				// Equal names give 0, so a TreeSet keeps only one litter per name, and a null name
				// throws NullPointerException.
				return p1.getLitterName().compareTo(p2.getLitterName());
		        
		    }
			
			@Override
			public boolean equals(Object obj) {
				return super.equals(obj);
			}
}
