/*
 * Command-line check that loads every Project entity with a JPQL query and prints the count. It
 * then walks each project and reads its collaborators' group-of-people collection.
 */
package edu.ucsd.ccdb.liferay.dboperations.testing;

import edu.ucsd.ccdb.liferay.dboperations.Queries;
import edu.ucsd.ncmir.ccdb.jpa.Groups;
import edu.ucsd.ncmir.ccdb.jpa.Project;

import java.util.List;
import java.util.Vector;

public class TestProject 
{
	
	private List<Project> getProjects() throws Exception
	{
		System.out.println("---------------Calling getProjects()---------------------");
		Queries q = new Queries("CCDBJPA");
		
		Vector v = new Vector();
		
		String jpql = "select p from Project p";
		
		List list = q.executeObjectQuery(jpql, v);
		
		System.out.println("# of projects: " + list.size());
		
		q.closeEntityManager();
		return list;
		
	}
	
	

	public static void main(String[] args) 
	{
		
		// Any exception from the query or the loop is printed, and main then ends normally.
		try
		{
			TestProject test = new TestProject();
			
			List<Project> pList = test.getProjects();
			
			// Projects with null collaborators are skipped; for the others the collection is
			// fetched only for its side effect and the result is dropped.
			for(int i = 0; i < pList.size(); i++)
			{
				Project p = pList.get(i);
				Groups g = p.getCollaborators();
				
				//if the lazy loading is on for a property, you have to access that property from a running EntityManager. 
				
				
				if(g != null)
				{
					p.getCollaborators().getGroupOfPeopleCollection();
				}
			}
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		

	}

}
