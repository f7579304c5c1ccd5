package edu.ucsd.ccdb.liferay.dataStructure;

import edu.ucsd.ncmir.ccdb.jpa.Project;

import java.util.Comparator;

	 /**
	  * Orders Project by ascending id. Equal ids give 0, so a sorted set keeps one.
	  */
	 public class ProjectComparator implements Comparator{
		 
			@Override
		    public int compare(final Object o1, final Object o2) {
				Project p1 = (Project) o1;
				Project p2 = (Project) o2;
				
		        return p1.getProjectId().intValue() - p2.getProjectId().intValue();
		    }
			
			@Override
			public boolean equals(Object obj) {
				return super.equals(obj);
			}
}
