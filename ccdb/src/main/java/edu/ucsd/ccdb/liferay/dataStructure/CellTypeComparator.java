/*
 * Orders CellTypes by ascending getCellTypeId(). It is Serializable, so a TreeSet built with it
 * can itself be serialized.
 */
package edu.ucsd.ccdb.liferay.dataStructure;

import edu.ucsd.ncmir.ccdb.jpa.CellTypes;

import java.io.Serializable;
import java.util.Comparator;

	 public class CellTypeComparator implements Comparator, Serializable{
		 
			@Override
		    public int compare(final Object o1, final Object o2) {
				CellTypes p1 = (CellTypes) o1;
				CellTypes p2 = (CellTypes) o2;
				
		        // Ids 3 and 8 give -5, so 3 sorts first, and equal ids count as duplicates.
		        return p1.getCellTypeId().intValue() - p2.getCellTypeId().intValue();
		    }
			
			@Override
			public boolean equals(Object obj) {
				return super.equals(obj);
			}
}
