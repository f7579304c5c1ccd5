/*
 * Wraps one JPA entity manager for lookups. The constructor opens a factory and a manager, and
 * list, find and the two execute methods all run their queries through that shared manager.
 * closeEntityManager releases both, so callers keep one instance across queries and call it last,
 * as main does in its finally block. Every query method rethrows a failure as a plain Exception
 * whose message holds the original exception class and its message.
 */
package edu.ucsd.ccdb.liferay.dboperations;

import edu.ucsd.ccdb.liferay.dataStructure.ProjectComparator;
import edu.ucsd.ncmir.ccdb.jpa.Project;

import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.FlushModeType;
import javax.persistence.Persistence;
import javax.persistence.PersistenceUnit;
import javax.persistence.Query;

public class Queries {

	
	
    @PersistenceUnit
    public EntityManagerFactory emf;
    
    public EntityManager em; 
    
    String persistenceUnitName="CCDBJPA2_2";
    
    
    public Queries(String pUnitName) throws Exception {
    	
    	if (persistenceUnitName==null) {
    		throw new Exception("Invalid value (null) for persistence unit name!");
    	}
    	
        // The factory is built from the value of the persistenceUnitName field.
        emf = Persistence.createEntityManagerFactory(persistenceUnitName);
    	em= emf.createEntityManager(); 
    	
    	
    	// A failing flush is ignored, so construction still succeeds; a flush made with no
    	// transaction active is one such failure.
    	try {
	 		em.flush();
    	} catch (Exception e) {}
    	
    	
    }
    
    
    
    private List stub(String ccdbSessionString, Class entityClass) throws Exception {
    	List resultList=null;
    	
    	
        return resultList;
    }
    
    public List list(String ccdbSessionString, Class entityClass) throws Exception {
    	List resultList=null;
    	try {
	    
            // The class's simple name serves as the JPQL entity name, so
            // edu.ucsd.ncmir.ccdb.jpa.Project gives Project and the query SELECT entity FROM
            // Project entity, which returns every row. A class with no package has no dot, so
            // lastIndexOf gives -1 and the whole name is kept.
            String tableName=entityClass.getName();
	        //Removing the packagename from the classname to get the tablename
	            tableName=tableName.substring(tableName.lastIndexOf(".")+1);

	    	String query="SELECT entity FROM "+tableName+" entity";
        	System.out.println("About to execute query "+query);
	       	resultList=em.createQuery(query).getResultList();
        	System.out.println(resultList);
	    } catch (Exception e) {
	        throw new Exception(e.getClass().getName()+" was thrown from "+ this.getClass().getName()+".list() -- Error: "+e.getMessage());
	    }
	    return resultList;
    }
    
    public Object find(Class entityClass, int primaryKeyValue) throws Exception{
    	Object resultList=null;
    	try {
    		// Returns null when no entity of that class has this key. The int is boxed to Integer,
    		// so the entity's id type must accept it.
    		resultList = em.find(entityClass, primaryKeyValue);
	    } catch (Exception e) {
	        throw new Exception(e.getClass().getName()+" was thrown from "+this.getClass().getName()+".find() -- Error: "+e.getMessage());
	    }
	    return resultList;
    }
    
    
    
    public  List  executeNativeQuery(String jpql, List params) throws Exception{
    	List resultList = null;
    	try {
    		Query query = em.createNativeQuery(jpql);
    		// Values bind to positional parameters in list order, so params.get(0) fills ?1. An
    		// empty list runs the query as written, and a null list fails here and is rethrown
    		// like any other error.
    		for (int i=0;i<params.size();i++){
    			query.setParameter((i+1), params.get(i));
    		}
    		// COMMIT flush mode keeps unflushed changes in the persistence context from being
    		// written before the query runs.
    		resultList =query.setFlushMode(FlushModeType.COMMIT).getResultList();
	    } catch (Exception e) {
	    	e.printStackTrace();
	        throw new Exception(e.getClass().getName()+" was thrown from "+this.getClass().getName()+".executeNativeQuery() -- Error: "+e.getMessage());
	    }
	    return resultList;
    }
    /**
     * Detaches every managed entity; a failure is printed, not rethrown.
     */
    private void clearEm(){
    	
    	try {
    		em.clear();
	    } catch (Exception e) {
	    	e.printStackTrace();
	    	
	    }
    }
       
    public List executeObjectQuery(String jpql, List params) throws Exception{
    	List resultList = null;
    	try {
    		// The string is JPQL over entity names, with ?1, ?2 and so on filled in the same way
    		// as in executeNativeQuery.
    		Query query =em.createQuery(jpql);
    		for (int i=0;i<params.size();i++){
    			query.setParameter((i+1), params.get(i));
    		}
    		
			resultList =query.setFlushMode(FlushModeType.COMMIT).getResultList();
			
			
			
	    } catch (Exception e) {
	    	e.printStackTrace();
	        throw new Exception(e.getClass().getName()+" was thrown from "+this.getClass().getName()+".executeObjectQuery() -- Error: "+e.getMessage());	        	
	    }
	    return resultList;
    }
    
    public static void printProjects(List<Project> listP){
    	for (int i=0;i<listP.size();i++) {
			Project p= listP.get(i);
			System.out.println(p.getProjectId()+"   "+p.getProjectName());
		}
    }
    
    /**
     * Each step sits in its own try block, so a failing flush or a failing manager close still
     * lets the factory close.
     */
    public void closeEntityManager(){
    	try{
    		em.flush();
    	}catch (Exception e){}
    	
    	try {
    		em.close();
    	} catch (Exception e) {}
    	
    	try {
    		emf.close();
    	} catch (Exception e) {}
    }
    
    
    
    public static void main (String [] args){
    	Queries q = null;
    	try {
			q = new Queries("CCDBJPA");
			Vector v = new Vector<String>();
				List list = q.executeObjectQuery("select p from Project p", v);
				
				// A TreeSet ordered by ProjectComparator sorts the projects, and any two that the
				// comparator treats as equal are kept only once.
				TreeSet tset = new TreeSet<Project>(new ProjectComparator());
				for (int i=0;i<list.size();i++){
					tset.add(list.get(i));
				}
				
				Iterator itr = tset.iterator();
				while (itr.hasNext()) {
					Project p = (Project)itr.next();
					System.out.println(p.getProjectId());
				}
				
				

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (q != null)
				q.closeEntityManager();
		}
    }
}
