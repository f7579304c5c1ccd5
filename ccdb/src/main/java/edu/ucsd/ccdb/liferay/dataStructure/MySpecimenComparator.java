/*
 * Orders MySpecimen objects by ascending getSpecimen_id(). It is Serializable, so a TreeSet built
 * with it can be serialized.
 */
package edu.ucsd.ccdb.liferay.dataStructure;

import edu.ucsd.ccdb.liferay.dboperations.datamodel.MySpecimen;

import java.io.Serializable;
import java.util.Comparator;

	 public class MySpecimenComparator implements Comparator, Serializable{
		 
			@Override
		    public int compare(final Object o1, final Object o2) {
				MySpecimen p1 = (MySpecimen) o1;
				MySpecimen p2 = (MySpecimen) o2;
				
		        // Ids 4 and 11 give -7, so 4 sorts first.
		        return p1.getSpecimen_id() - p2.getSpecimen_id();
		    }
			
			@Override
			public boolean equals(Object obj) {
				return super.equals(obj);
			}
}
