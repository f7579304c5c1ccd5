/*
 * Orders CulturedCell objects by ascending getCulturedCellId(). It is Serializable, so a TreeSet
 * built with it can be serialized too.
 */
package edu.ucsd.ccdb.liferay.dataStructure;

import edu.ucsd.ncmir.ccdb.jpa.CulturedCell;

import java.io.Serializable;
import java.util.Comparator;

	 public class CulturedCellComparator implements Comparator, Serializable{
		 
			@Override
		    public int compare(final Object o1, final Object o2) {
				CulturedCell p1 = (CulturedCell) o1;
				CulturedCell p2 = (CulturedCell) o2;
				
		        // Equal ids give 0, so a TreeSet keeps only one of the two.
		        return p1.getCulturedCellId().intValue() - p2.getCulturedCellId().intValue();
		    }
			
			@Override
			public boolean equals(Object obj) {
				return super.equals(obj);
			}
}
