/*
 * Serves the personnel pages: it lists and looks up Persons2 records, opens the add and edit pages
 * by setting the jspPage render parameter, and saves edited or new people through UpdateUtil. The
 * lookup methods use a Queries supplied by the caller and leave it open. The two edit actions open
 * their own Queries on the CCDBJPA unit and close it in a finally block before navigating, while
 * adding a person needs no Queries and takes its key from DBUtil.getGeneralID.
 */
package edu.ucsd.ccdb.liferay.controller;

import edu.ucsd.ccdb.liferay.dataStructure.Person2Comparator;
import edu.ucsd.ccdb.liferay.dboperations.Queries;
import edu.ucsd.ccdb.liferay.dboperations.UpdateUtil;
import edu.ucsd.ncmir.ccdb.jpa.Persons2;

import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;

/** Controller for personnel
 */

public class PersonnelController {
	public static String viewPersonnelPage = "/viewPersonnels.jsp";
	public static String addPersonnelPage = "/addPersonnels.jsp";
	public static String editPersonnelPage = "/editPersonnels.jsp";

	
	public PersonnelController() {
	}
	
	/**
	 * Loads every Persons2 row, including those without a portal screen name, into a set ordered
	 * and de-duplicated by Person2Comparator.
	 */
	public TreeSet<Persons2> getPersonnel(Queries q) throws Exception {
		List list = new Vector();
		TreeSet ts = new TreeSet(new Person2Comparator());
		Vector v = new Vector();
		list = q.executeObjectQuery("select p from Persons2 p", v);
		System.out.println("size:"+list.size());
		for (int i=0; i<list.size(); i++) {
			ts.add(list.get(i));
		}
		return ts;
	}
	
	/**
	 * Returns the first person with this id, or null when none exists.
	 */
	public  Persons2 getPersonnelByPID (Integer pid, Queries q) throws Exception {
		List list = new Vector();
		TreeSet ts = new TreeSet(new Person2Comparator());
		Vector v = new Vector();
		v.addElement(pid);
		list = q.executeObjectQuery("select p from Persons2 p where p.personId = ?1", v);
		System.out.println("size:"+list.size());
		if (list.size()>0) {
			return (Persons2)list.get(0);
		}
		else {
			return null;
		}
	}
	
	/**
	 * Puts the person named by the personID parameter on the request as "Personnel" for the edit
	 * page. A non-numeric id throws before the render parameter is set.
	 */
	public void goToEditPersonnel(ActionRequest request, ActionResponse response) throws Exception {
		Queries q = new Queries("CCDBJPA");
		try {
			String personID = request.getParameter("personID");
			int pid = Integer.parseInt(personID);
			Persons2 p = getPersonnelByPID(pid, q);
			request.setAttribute("Personnel", p);
			response.setRenderParameter("jspPage", editPersonnelPage);
		} finally {
			q.closeEntityManager();
		}
	}
	
	/**
	 * Overwrites all six fields with the submitted values, so a missing parameter stores null. If
	 * no person has this id, the lookup returns null and the first setter throws. Navigation runs
	 * only after a successful save.
	 */
	public void editPersonnel(ActionRequest request, ActionResponse response) throws Exception {
		UpdateUtil util = new UpdateUtil();
		Queries q = new Queries("CCDBJPA");
		try {
			String first = request.getParameter("first");
			String last = request.getParameter("last");
			String email = request.getParameter("email");
			String phone = request.getParameter("phone");
			String institute = request.getParameter("institute");
			String notes = request.getParameter("notes");
			String personID = request.getParameter("personID");
			int pid = Integer.parseInt(personID);
			Persons2 p = getPersonnelByPID(pid, q);
			
			p.setFirstName(first);
			p.setLastName(last);
			p.setEmail(email);
			p.setPhoneNumber(phone);
			p.setAffiliatedInstitute(institute);
			p.setNotes(notes);
			
			util.update(p);
		} finally {
			q.closeEntityManager();
		}
		
		NavigationSelector ns = new NavigationSelector();
		ns.goToPersonnel(request, response);
	}

	/**
	 * The cancel and createNew parameters are checked independently, so a request carrying both
	 * runs handlePreviousState and also creates the person.
	 */
	public void addNewPersonnel(ActionRequest request, ActionResponse response) throws Exception{
		String createNew = request.getParameter("createNew");
		String cancel = request.getParameter("cancel");
		if (cancel!=null) {	
			PreviousStateController.handlePreviousState(request, response);
		}
		if (createNew!=null) {
			DBUtil dbutil = new DBUtil();
			UpdateUtil util = new UpdateUtil();
			
			String first = request.getParameter("first");
			String last = request.getParameter("last");
			String email = request.getParameter("email");
			String phone = request.getParameter("phone");
			String institute = request.getParameter("institute");
			String notes = request.getParameter("notes");
	
			System.out.println("first:"+first+"  last:"+last);
			Persons2 p = new Persons2();
			// Fields that are missing or empty are left unset instead of being stored as empty
			// strings.
			if (first!=null && first.length()>0) {
				p.setFirstName(first);
			}
			if (last!=null && last.length()>0) {
				p.setLastName(last);
			}
			if (email!=null && email.length()>0) {
				p.setEmail(email);
			}
			if (phone!=null && phone.length()>0) {
				p.setPhoneNumber(phone);
			}
			if (institute!=null && institute.length()>0) {
				p.setAffiliatedInstitute(institute);
			}
			if (notes!=null && notes.length()>0) {
				p.setNotes(notes);
			}
			p.setPersonId(DBUtil.getGeneralID());
			
			util.insert(p);
			
			// Both goToPersonnel and handlePreviousState run on the same response, in this order.
			NavigationSelector ns = new NavigationSelector();
			ns.goToPersonnel(request, response);
			PreviousStateController.handlePreviousState(request, response);
		}	
	}
	
	public void goToAddNewPersonnel(ActionRequest request, ActionResponse response) throws Exception{
		response.setRenderParameter("jspPage", addPersonnelPage);
	}
	
	/**
	 * Connects through Constants.JPA_Name, loads all people, prints how many there are, and closes
	 * the Queries.
	 */
	public static void main (String [] args) {
		try {
			System.err.println("start personnel controller");
			Queries q = new Queries(Constants.JPA_Name);
			PersonnelController pc = new PersonnelController();
			TreeSet ts = pc.getPersonnel(q);
			System.out.println(ts.size());
			q.closeEntityManager();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

}
