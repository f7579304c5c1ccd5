/*
 * Orders MicroscopyProducts by ascending getMpid() for sorted collections.
 */
package edu.ucsd.ccdb.liferay.dataStructure;

import edu.ucsd.ncmir.ccdb.jpa.MicroscopyProducts;

import java.util.Comparator;

	 public class MicroscopyComparator implements Comparator{
		 
			@Override
		    public int compare(final Object o1, final Object o2) {
				MicroscopyProducts  p1 = (MicroscopyProducts) o1;
				MicroscopyProducts p2 = (MicroscopyProducts) o2;
				
		        // Ids 20 and 6 give 14, so 20 sorts after 6, and equal ids count as duplicates in
		        // a TreeSet.
		        return p1.getMpid().intValue() - p2.getMpid().intValue();
		    }
			
			@Override
			public boolean equals(Object obj) {
				return super.equals(obj);
			}
}
