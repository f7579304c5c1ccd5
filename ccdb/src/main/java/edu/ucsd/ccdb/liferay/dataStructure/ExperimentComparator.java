/*
 * Orders Experiment objects by ascending getExperimentId(), as used in sorted sets of experiments.
 */
package edu.ucsd.ccdb.liferay.dataStructure;

import edu.ucsd.ncmir.ccdb.jpa.Experiment;

import java.util.Comparator;

	 public class ExperimentComparator implements Comparator{
		 
			@Override
		    public int compare(final Object o1, final Object o2) {
				Experiment  p1 = (Experiment) o1;
				Experiment p2 = (Experiment) o2;
				
		        // Ids 5 and 7 give -2, so 5 sorts first, and equal ids give 0.
		        return p1.getExperimentId().intValue() - p2.getExperimentId().intValue();
		    }
			
			@Override
			public boolean equals(Object obj) {
				return super.equals(obj);
			}
}
