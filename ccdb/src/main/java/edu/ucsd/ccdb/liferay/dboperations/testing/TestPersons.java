/*
 * Command-line check that runs one native SQL query joining projects to persons through their
 * collaborator groups, then prints the row count.
 */
package edu.ucsd.ccdb.liferay.dboperations.testing;

import edu.ucsd.ccdb.liferay.dboperations.Queries;

import java.util.List;
import java.util.Vector;

public class TestPersons {

	public static void main(String[] args) {
		
		try {
			
			Queries q = new Queries("CCDBJPA");
			
			
			Vector v = new Vector();
			
			// Native SQL with no placeholders, so the parameter vector passed with it stays empty.
			String jpql = "select p.project_id, p2.* from project p,  groups g, group_of_people gp, persons_2 p2 " +
					" where p.collaborators = g.group_id and g.group_id = gp.group_id and gp.person_id = p2.person_id";
			
			List list = q.executeNativeQuery(jpql, v);
			
			q.closeEntityManager();
			
			System.out.println(list.size());
			
		
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
