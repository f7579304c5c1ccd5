package edu.ucsd.ccdb.liferay.dataStructure;

import edu.ucsd.ncmir.ccdb.jpa.Persons2;

import java.util.Comparator;

	 /**
	  * Orders Persons2 by lowercased last name, then first name, then id. Only the same person
	  * compares as 0.
	  */
	 public class Person2Comparator implements Comparator{
		 
			@Override
		    public int compare(final Object o1, final Object o2) {
				Persons2  p1 = (Persons2) o1;
				Persons2 p2 = (Persons2) o2;
				
				// String concatenation turns a null part into "null". Last "Ab" and first "Cd"
				// give "abcd".
				String name1 = (p1.getLastName() + "").toLowerCase() + (p1.getFirstName() + "").toLowerCase();
				String name2 = (p2.getLastName() + "").toLowerCase() + (p2.getFirstName() + "").toLowerCase();
				int compare = name1.compareTo(name2);
				// persons with equal names are told apart by id, so sorted sets keep both persons
				if (compare == 0)
					return p1.getPersonId().intValue() - p2.getPersonId().intValue();
				return compare;
				
		    }
			
			@Override
			public boolean equals(Object obj) {
				return super.equals(obj);
			}
}
