/*
 * Orders Publications by ascending getPublicationId(), as PublicationController does when building
 * its TreeSet.
 */
package edu.ucsd.ccdb.liferay.dataStructure;

import edu.ucsd.ncmir.ccdb.jpa.Publications;

import java.util.Comparator;

	 public class PublicationComparator implements Comparator{
		 
			@Override
		    public int compare(final Object o1, final Object o2) {
				Publications p1 = (Publications) o1;
				Publications p2 = (Publications) o2;
				
		        // Ids 15 and 3 give 12, so 15 sorts after 3, and equal ids count as duplicates.
		        return p1.getPublicationId().intValue() - p2.getPublicationId().intValue();
		    }
			
			@Override
			public boolean equals(Object obj) {
				return super.equals(obj);
			}
}
