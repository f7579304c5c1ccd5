/*
 * Orders TissueSlice objects by ascending getTissueSliceId(). It is Serializable, so a TreeSet
 * built with it can be serialized.
 */
package edu.ucsd.ccdb.liferay.dataStructure;

import edu.ucsd.ncmir.ccdb.jpa.TissueSlice;

import java.io.Serializable;
import java.util.Comparator;

	 public class TissueComparator implements Comparator, Serializable {
		 
			@Override
		    public int compare(final Object o1, final Object o2) {
				TissueSlice p1 = (TissueSlice) o1;
				TissueSlice p2 = (TissueSlice) o2;
				
		        // Ids 6 and 6 give 0, so a TreeSet keeps only the first slice added.
		        return p1.getTissueSliceId().intValue() - p2.getTissueSliceId().intValue();
		    }
			
			@Override
			public boolean equals(Object obj) {
				return super.equals(obj);
			}
}
