/*
 * Orders CellularFraction objects by ascending getCellularFractionId(). It is Serializable, so a
 * sorted collection built with it can be serialized.
 */
package edu.ucsd.ccdb.liferay.dataStructure;

import edu.ucsd.ncmir.ccdb.jpa.CellularFraction;

import java.io.Serializable;
import java.util.Comparator;

	 public class CellularFractionComparator implements Comparator, Serializable{
		 
			@Override
		    public int compare(final Object o1, final Object o2) {
				CellularFraction p1 = (CellularFraction) o1;
				CellularFraction p2 = (CellularFraction) o2;
				
		        // Ids 10 and 2 give 8, a positive result, so 10 sorts after 2.
		        return p1.getCellularFractionId().intValue() - p2.getCellularFractionId().intValue();
		    }
			
			@Override
			public boolean equals(Object obj) {
				return super.equals(obj);
			}
}
