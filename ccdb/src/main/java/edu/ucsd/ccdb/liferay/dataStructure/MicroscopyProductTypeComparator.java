/*
 * Orders MicroscopyProductType objects by the natural compareTo of getType().
 */
package edu.ucsd.ccdb.liferay.dataStructure;

import edu.ucsd.ncmir.ccdb.jpa.MicroscopyProductType;

import java.util.Comparator;

	 public class MicroscopyProductTypeComparator implements Comparator{
		 
			@Override
		    public int compare(final Object o1, final Object o2) {
				MicroscopyProductType  p1 = (MicroscopyProductType) o1;
				MicroscopyProductType p2 = (MicroscopyProductType) o2;
				
		        // Types that compare as 0 are treated as one entry in a sorted set.
		        return p1.getType().compareTo(p2.getType());
		    }
			
			@Override
			public boolean equals(Object obj) {
				return super.equals(obj);
			}
}
