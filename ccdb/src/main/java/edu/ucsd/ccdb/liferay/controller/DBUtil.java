/*
 * Looks up CCDB entities with JPQL run through Queries on the "CCDBJPA" unit. Each method opens
 * its own Queries, passes positional parameters in a Vector and closes the entity manager, then
 * returns the first match or null, a Vector, or a comparator-sorted TreeSet. New ids come from
 * database sequences through UpdateUtil. Group membership is written by addPersonToAGroup, which
 * may first create and attach a Groups row, and removed by deletePersonFromAGroup after
 * getGroupOfPeople finds the junction row.
 */
package edu.ucsd.ccdb.liferay.controller;

import edu.ucsd.ccdb.liferay.dataStructure.LitterComparator;
import edu.ucsd.ccdb.liferay.dataStructure.MicroscopyProductTypeComparator;
import edu.ucsd.ccdb.liferay.dataStructure.Person2Comparator;
import edu.ucsd.ccdb.liferay.dboperations.Queries;
import edu.ucsd.ccdb.liferay.dboperations.UpdateUtil;
import edu.ucsd.ccdb.liferay.portlet.JSPConstants;
import edu.ucsd.ncmir.ccdb.jpa.Animal;
import edu.ucsd.ncmir.ccdb.jpa.AnimalPoolJunction;
import edu.ucsd.ncmir.ccdb.jpa.Experiment;
import edu.ucsd.ncmir.ccdb.jpa.GroupOfPeople;
import edu.ucsd.ncmir.ccdb.jpa.Groups;
import edu.ucsd.ncmir.ccdb.jpa.InstrumentType;
import edu.ucsd.ncmir.ccdb.jpa.Litter;
import edu.ucsd.ncmir.ccdb.jpa.MicroscopyProductType;
import edu.ucsd.ncmir.ccdb.jpa.Persons2;
import edu.ucsd.ncmir.ccdb.jpa.PlateDensityUnit;
import edu.ucsd.ncmir.ccdb.jpa.Project;
import edu.ucsd.ncmir.ccdb.jpa.Resolution;
import edu.ucsd.ncmir.ccdb.jpa.Strain;

import java.sql.Date;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

public class DBUtil {

	//used to get the table microscopyProducts
	
	public static TreeSet<MicroscopyProductType> getMicroscopyProductTypes()throws Exception{
		Queries q = new Queries("CCDBJPA");
		Vector v = new Vector();
		
		String jpql= "select mt from MicroscopyProductType mt";
		List<MicroscopyProductType> l = q.executeObjectQuery(jpql,v);
		q.closeEntityManager();
		//sort the result
		
		TreeSet<MicroscopyProductType> ts = new TreeSet(new MicroscopyProductTypeComparator());
		// A null or empty result gives an empty set, not null; otherwise every row goes into the
		// TreeSet, where rows that MicroscopyProductTypeComparator ranks equal collapse into one.
		if (l==null||l.size()==0) return ts;
		else{
			
			for(int i=0;i<l.size();i++){
				ts.add(l.get(i));
			}
			return ts;
		}
	}
	
	public static Animal getAnimalByID(String aid)throws Exception{
		Queries q = new Queries("CCDBJPA");
		Vector v = new Vector();
		// A non-numeric id such as "12a" makes parseInt throw NumberFormatException to the caller;
		// "8032" binds as the Integer 8032 to ?1.
		int animalID = Integer.parseInt(aid);
		v.addElement(animalID);
		String jpql = "select a from Animal a where a.animalId = ?1";
		List<Animal> l = q.executeObjectQuery(jpql,v);
		q.closeEntityManager();
		// When several rows match, only the first in query order is returned.
		if (l.size()>0) return l.get(0);
		else return null;
	}
	
	public static Litter getLitterBYName(String name)throws Exception{
		Queries q = new Queries("CCDBJPA");
		Vector v = new Vector();
		v.addElement(name);
		String jpql = "select l from Litter l where l.litterName = ?1";
		List<Litter> l = q.executeObjectQuery(jpql,v);
		q.closeEntityManager();
		if (l.size()>0) return l.get(0);
		else return null;
	}
	
	public static Litter getLitterBYID(String litterID)throws Exception{
		Queries q = new Queries("CCDBJPA");
		Vector v = new Vector();
		// The id is bound as the raw String, unlike getAnimalByID and getStrainByID, which parse
		// to int first.
		v.addElement(litterID);
		String jpql = "select l from Litter l where l.litterId = ?1";
		List<Litter> l = q.executeObjectQuery(jpql,v);
		q.closeEntityManager();
		if (l.size()>0) return l.get(0);
		else return null;
	}

	
	
	/**
	 * Returns every Litter row ordered by LitterComparator, and the entity manager is closed only
	 * after the set is filled.
	 */
	public static TreeSet<Litter> getLitterID() throws Exception {
		Queries q = new Queries("CCDBJPA");
		Vector v = new Vector();
		String jpql = "select l from Litter l";
		List<Litter> l = q.executeObjectQuery(jpql,v);
		
		TreeSet<Litter> ts = new TreeSet(new LitterComparator());
		for (int i=0;i<l.size();i++){
			
			ts.add(l.get(i));
		}
		
		q.closeEntityManager();
		return ts;
	}
	
	/**
	 * Same pattern as getStrainByID: parse the id to int, take the first match, or return null for
	 * a null or empty result.
	 */
	public static AnimalPoolJunction getAnimalPoolJunctionByID(String apjid)throws Exception{
		int apjID = Integer.parseInt(apjid);
		Queries q = new Queries("CCDBJPA");
		Vector v = new Vector();
		v.addElement(apjID);
		String jpql = "select ap from AnimalPoolJunction ap where ap.animalJunctionPoolId = ?1";
		List l = q.executeObjectQuery(jpql,v);
		q.closeEntityManager();
		if(l!=null&&l.size()>0) return (AnimalPoolJunction)l.get(0);
		else return null;
	}
	
	public static Strain getStrainByID(String strainID)throws Exception{
		int stID = Integer.parseInt(strainID);
		Queries q = new Queries("CCDBJPA");
		Vector v = new Vector();
		v.addElement(stID);
		String jpql = "select s from Strain s where s.strainId = ?1";
		List l = q.executeObjectQuery(jpql,v);
		q.closeEntityManager();
		if(l!=null&&l.size()>0) return (Strain)l.get(0);
		else return null;
	}

	/**
	 * Date.valueOf accepts only yyyy-[m]m-[d]d, for example "2010-3-7", and throws
	 * IllegalArgumentException for anything else; a null string returns null.
	 */
	public Date getDate(String date) {
		if (date != null)
			return Date.valueOf(date);
		return null;

	}

	public PlateDensityUnit getPlateDensityUnit(String unit)throws Exception {
		Queries q = new Queries("CCDBJPA");
		Vector v = new Vector();
		v.addElement(unit);
		String jpql = "select p from PlateDensityUnit p where p.plateDensityUnit = ?1";
		List l = q.executeObjectQuery(jpql,v);
		q.closeEntityManager();
		if(l!=null&&l.size()>0) return (PlateDensityUnit)l.get(0);
		else return null;
	}

	public Vector<InstrumentType> getInstrumentTypes() throws Exception{
		Queries q = new Queries("CCDBJPA");
		// The same Vector is first the empty parameter list and is then filled with every
		// InstrumentType found, so the returned Vector holds all rows.
		Vector v = new Vector();
		
		String jpql = "select i from InstrumentType i";
		List l = q.executeObjectQuery(jpql,v);
		q.closeEntityManager();
		for (int i=0;i<l.size();i++){
			v.addElement(l.get(i));
		}
		return v;
	}
	
public static InstrumentType getInstrumentType(int typeID) throws Exception{
		
		InstrumentType it = null;
		Queries q = new Queries("CCDBJPA");
		Vector v = new Vector();
		
		v.addElement(typeID);
		
		
		String jpql = "select i from InstrumentType i where i.instrumentTypeId = ?1";
		List l = q.executeObjectQuery(jpql,v);
		q.closeEntityManager();
		// With no match, it stays null and null is returned.
		if(l.size()>0 ) it = (InstrumentType)l.get(0);
		
		return it;
	}

	public Resolution getResolution(String value)throws Exception {
		Queries q = new Queries("CCDBJPA");
		Vector v = new Vector();
		
		v.addElement(value);
		String jpql = "select r from Resolution r where r.resolutionUnit = ?1";
		List l = q.executeObjectQuery(jpql,v);
		q.closeEntityManager();
		if(l!=null&&l.size()>0) return (Resolution)l.get(0);
		else return null;
	}

	/**
	 * Returns the next value UpdateUtil.getNextSequence yields for "instrument_sequence".
	 */
	public int getInstrumentID()throws Exception {
		 UpdateUtil util = new UpdateUtil();
		 int gid=util.getNextSequence("instrument_sequence");
		 return gid;
	}

	/**
	 * "general_sequence" supplies both the Groups id and the GroupOfPeople id in
	 * addPersonToAGroup, so one call there can use two values.
	 */
	public static int getGeneralID()throws Exception {
		UpdateUtil util = new UpdateUtil();
		int gid = util.getNextSequence("general_sequence");
		return gid;
	}

	public TreeSet<Persons2> getPerson2ByGID(int gid) throws Exception {
		Queries q = new Queries("CCDBJPA");  
		Vector v = new Vector();

		// Walks Groups to its GroupOfPeople rows to each member's Persons2, giving the members of
		// group gid sorted by Person2Comparator.
		String jpql = "select p from Groups g JOIN g.groupOfPeopleCollection gp JOIN gp.personId p where g.groupId = ?1";
		v.addElement(gid);
		List l = q.executeObjectQuery(jpql,v);
		q.closeEntityManager();
		TreeSet ts = new TreeSet(new Person2Comparator());
		if(l!=null&&l.size()>0){

			for(int i=0;i<l.size();i++){

				ts.add(l.get(i));
				
			}

		}
		return ts;
	}

	public TreeSet<Persons2> getPersons(){
		List list = new Vector();

		TreeSet ts= new TreeSet(new Person2Comparator());

		try {
			Queries q = new Queries("CCDBJPA");
			Vector v= new Vector();
			// On any exception the stack trace is printed and the set is returned with whatever
			// was added so far, possibly empty.
			list = q.executeObjectQuery("select p from Persons2 p", v);
			for(int i=0;i<list.size();i++){
				
				ts.add(list.get(i));
				
			}
			q.closeEntityManager();

		} catch (Exception e) {

			e.printStackTrace();
		}

		return ts;
	}

	public Groups getGroupByName(String name){
		Groups group = null;
		Queries q = null;
		try{
			q = new Queries("CCDBJPA");
			Vector v= new Vector();
			v.addElement(name);

			String jpql = "select g from Groups g where g.groupName = ?1";
			List<Groups> list = q.executeObjectQuery(jpql,v);

			if(list!=null&&list.size()>0) group = list.get(0);
		}catch(Exception e ){
			e.printStackTrace();
		}finally{
			// Runs whether or not the query failed; on failure group stays null.
			if(q!=null) q.closeEntityManager();
		}
		return group;
	}
	public Persons2 getPerson(int personID){
		List list= new Vector();
		try{
			Queries q = new Queries("CCDBJPA");
			Vector v=new Vector();
			v.addElement(personID);
			list = q.executeObjectQuery("select p from Persons2 p where p.personId =?1", v);
			q.closeEntityManager();
			// Null comes back both when no person matches and when the query throws.
			if(list!= null && list.size()>0) return (Persons2)list.get(0);
			else return null;
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * With a null g1, a new group is created and attached: option JSPConstants.COLLABORATOR sets
	 * Project collaborators, LEADER Project leaders, EXPERIMENTER Experiment experimenters. Any
	 * other option or type leaves the group unattached. The membership is then added in a
	 * separate transaction on q.em.
	 */
	public void addPersonToAGroup(Groups g1, Persons2 person, Queries q, Object oTable, String option) throws Exception{
		System.out.println("g1------------------"+g1);
		// q must already have an open entity manager, because both transactions below run on q.em.
		if(g1==null){
			q.em.getTransaction().begin();
			int gid = getGeneralID();

			g1 = new Groups();
			g1.setGroupId(gid);
			if(oTable instanceof Project){
				if(option.equals(JSPConstants.COLLABORATOR)){
					Project project = (Project) oTable;
					project.setCollaborators(g1);
					q.em.merge(project);
				}

				else if(option.equals(JSPConstants.LEADER)){
					Project project = (Project) oTable;
					project.setLeaders(g1);
					q.em.merge(project);
				}

			}else if(oTable instanceof Experiment){
				if(option.equals(JSPConstants.EXPERIMENTER)){
					Experiment exp = (Experiment) oTable;
					exp.setExperimenters(g1);
					q.em.merge(exp);
				}
			}
			
			q.em.getTransaction().commit();
		}
		
			try{
				 // JPA refresh throws for an entity q.em does not manage; any exception here is
				 // ignored and the membership is still added.
				 q.em.refresh(g1);
			 }
		    catch(Exception e2){}
		
			q.em.getTransaction().begin();
			GroupOfPeople gp = new GroupOfPeople();
			// A second general_sequence value, separate from the group id taken above.
			gp.setGpId(getGeneralID());
			gp.setGroupId(g1);
			gp.setPersonId(person);
			q.em.persist(gp);
			System.out.println("gp------------------"+gp);
			q.em.getTransaction().commit();
		
	}

	/**
	 * Nothing is deleted when no GroupOfPeople links groupID and personID.
	 */
	public void deletePersonFromAGroup(int groupID, int personID)throws Exception {
		GroupOfPeople gp = getGroupOfPeople(groupID,personID);
		if(gp!=null){
			UpdateUtil uutil = new UpdateUtil();
			uutil.delete(gp);
		}
	}

	public GroupOfPeople getGroupOfPeople(int groupID, int personID)throws Exception {
		// Returns the first membership row joining this group and person, or null if none exists.
		String jpql  = "select gp from Groups g JOIN g.groupOfPeopleCollection gp JOIN gp.personId p where g.groupId =?1 and p.personId=?2";
		Queries q = new Queries("CCDBJPA");
		Vector v= new Vector();
		v.addElement(groupID);
		v.addElement(personID);
		List l = q.executeObjectQuery(jpql, v);
		q.closeEntityManager();
		v.clear();
		if(l!=null&& l.size()>0){
			return (GroupOfPeople)l.get(0);
		}

		return null;
	}
	public Vector<GroupOfPeople> getGroupOfPeople(int groupID)throws Exception {
		String jpql  = "select gp from Groups g JOIN g.groupOfPeopleCollection gp JOIN gp.personId p where g.groupId =?1";
		Queries q = new Queries("CCDBJPA");
		Vector v= new Vector();
		v.addElement(groupID);
		List l = q.executeObjectQuery(jpql, v);
		q.closeEntityManager();
		// The parameter Vector is cleared and refilled with every membership of groupID, so no
		// match returns an empty Vector rather than null.
		v.clear();
		for(int i=0;i<l.size();i++){
			v.addElement(l.get(i));
		}

		return v;
	}
	
	   public static void main(String[] args) {
	    	
	    	// Looks up strain 8032 and prints its reference URL; if no strain matches, the
	    	// NullPointerException is caught and its trace printed.
	    	try{
	    		DBUtil dbutil = new DBUtil();
	    		Strain s = dbutil.getStrainByID("8032");
	    		System.out.println(s.getReferenceUrl());
	    	}catch(Exception e){
	    		e.printStackTrace();
	    	}
	    	
	 }
}
