/*
 * Orders Instrument objects by getInstrumentName() with String.compareTo.
 */
package edu.ucsd.ccdb.liferay.dataStructure;

import edu.ucsd.ncmir.ccdb.jpa.Instrument;

import java.util.Comparator;

	 public class InstrumentComparator implements Comparator{
		 
			@Override
		    public int compare(final Object o1, final Object o2) {
				Instrument  p1 = (Instrument) o1;
				Instrument p2 = (Instrument) o2;
				// The comparison is case-sensitive, so "B" sorts before "a", and a null name
				// throws NullPointerException.
				return p1.getInstrumentName().compareTo(p2.getInstrumentName());
		        
		    }
			
			@Override
			public boolean equals(Object obj) {
				return super.equals(obj);
			}
}
