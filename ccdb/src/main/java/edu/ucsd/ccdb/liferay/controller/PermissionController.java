/*
 * Handles the portlet's actions for groups of people and for access permissions on projects and
 * microscopy products, and supplies the lookups the permission view needs. Action methods read
 * request parameters, query or change rows through Queries, UpdateUtil, DBUtil and PostgresUtil,
 * then pass the request to the shared NavigationSelector's goToPermission. Each new row gets its
 * key from DBUtil.getGeneralID. Methods that take a Queries argument leave it open for the caller,
 * while methods that open their own close it before returning normally. Each of the four group
 * actions prints any failure and rethrows it wrapped in a PortletException.
 */
package edu.ucsd.ccdb.liferay.controller;

import edu.ucsd.ccdb.liferay.dataStructure.MicroscopyComparator;
import edu.ucsd.ccdb.liferay.dataStructure.Person2Comparator;
import edu.ucsd.ccdb.liferay.dataStructure.ProjectComparator;
import edu.ucsd.ccdb.liferay.dboperations.PostgresUtil;
import edu.ucsd.ccdb.liferay.dboperations.Queries;
import edu.ucsd.ccdb.liferay.dboperations.UpdateUtil;
import edu.ucsd.ccdb.liferay.dboperations.datamodel.MpPermission;
import edu.ucsd.ncmir.ccdb.jpa.CcdbDataPermission;
import edu.ucsd.ncmir.ccdb.jpa.GroupOfPeople;
import edu.ucsd.ncmir.ccdb.jpa.Groups;
import edu.ucsd.ncmir.ccdb.jpa.MicroscopyProducts;
import edu.ucsd.ncmir.ccdb.jpa.Persons2;
import edu.ucsd.ncmir.ccdb.jpa.Project;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletException;

/** Controller for creating and editing permissions
 */
public class PermissionController {
	
	public static String viewPermissionJSP = "/viewPermissions.jsp";

	/**
	 * One selector per controller instance, reused by the actions to move on to the permission
	 * view once their change is done.
	 */
	private NavigationSelector ns = new NavigationSelector();
	
	public PermissionController() {
	
	}
	
	/**
	 * Passes the raw groupList parameter unchanged to PostgresUtil.deleteWholeGroup, then sets
	 * permissionTabSelected to 2 before navigating.
	 */
	public void deleteWholeGroup(ActionRequest request, ActionResponse response) throws PortletException {
		String groupList = request.getParameter("groupList");
		try {
			PostgresUtil.deleteWholeGroup(groupList);
			request.setAttribute("permissionTabSelected", 2);
			ns.goToPermission(request, response);
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new PortletException(e);
		}
	}
	

	
	/**
	 * Both parameters must parse as integers, or the NumberFormatException is wrapped in a
	 * PortletException. The membership row is looked up by DBUtil.getGroupOfPeople(group, person)
	 * and deleted. Unlike the other group actions, this one sets no permissionTabSelected
	 * attribute.
	 */
	public void deleteGroupMember(ActionRequest request, ActionResponse response) throws PortletException {
		String spersonID = request.getParameter("personID");
		String sgroupID = request.getParameter("groupID");
		try {
			UpdateUtil uutil = new UpdateUtil();
			int personID = Integer.parseInt(spersonID);
			int groupID = Integer.parseInt(sgroupID);
			DBUtil dbutil = new DBUtil();
			GroupOfPeople gop = dbutil.getGroupOfPeople(groupID, personID);
			uutil.delete(gop);
			ns.goToPermission(request, response);
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new PortletException(e);
		}
		
	}
	
	
	/**
	 * Adds one person to a group: userList must hold a single person id and groupName the group's
	 * name. A new GroupOfPeople row linking the two is inserted under a fresh general id.
	 */
	public void addGroupMember(ActionRequest request, ActionResponse response) throws PortletException {
		try {
			String groupName = request.getParameter("groupName");
			System.out.println("groupName:"+groupName+ "-----------------------------------------");
			String userList = request.getParameter("userList");
			int personID = Integer.parseInt(userList);
			UpdateUtil uutil = new UpdateUtil();
			DBUtil dbutil = new DBUtil();
			Persons2 p2 = dbutil.getPerson(personID);
			Groups group = dbutil.getGroupByName(groupName);
			System.out.println("Group:"+group+ "  person2:"+p2);
			int gpid = DBUtil.getGeneralID();
			System.out.println("New gpid:"+gpid+ "---------------------------------------");
			GroupOfPeople gp = new GroupOfPeople();
			gp.setGpId(gpid);
			gp.setGroupId(group);
			gp.setPersonId(p2);
			uutil.insert(gp);
			request.setAttribute("permissionTabSelected", 2);
			ns.goToPermission(request, response);
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new PortletException(e);
		}
	}
	
	/**
	 * The group is created only when PostgresUtil reports the name unused; otherwise an
	 * errorMessage attribute quoting the name is set. Both branches then navigate, so the view
	 * receives either newGroupID (set to the name) or the error.
	 */
	public void createGroup(String name, ActionRequest request, ActionResponse response) throws PortletException {
		try {
			if (!PostgresUtil.groupNameExisted(name)) {
				DBUtil dbutil = new DBUtil();
				int gid = DBUtil.getGeneralID();
				UpdateUtil util = new UpdateUtil();
				Queries q = new Queries("CCDBJPA");
	
				Groups g = new Groups();
				g.setGroupId(gid);
				g.setGroupName(name);
				util.update(g);
				q.closeEntityManager();
				request.setAttribute("newGroupID", name);
			}
			else {
				request.setAttribute("errorMessage", "The group name, \""+name+"\" has been used already. Please choose other name!");
			}
			ns.goToPermission(request, response);
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new PortletException(e);
		}
	}
	
	/**
	 * Never throws: any failure is printed and the MpPermission built so far is returned. With no
	 * matching row, the result is the object exactly as its constructor left it.
	 */
	public static MpPermission getMpPermission(String userName, int mpid) {
		MpPermission mp = new MpPermission();
		try {
			Queries q = new Queries("CCDBJPA");
			Vector v = new Vector();
			v.addElement(userName);
			v.addElement(mpid);
			
			String sql = "select mpid, canread, canwrite, canshare from ccdb_permission_view where portal_screenname = ? and mpid= ?";
			List l = q.executeNativeQuery(sql, v);
			// Flags are only ever switched on, so with several rows a flag ends true if any row
			// had it true, while mpid ends as the last row's value.
			for (int i=0; i<l.size(); i++) {
				List l2 = (List)l.get(i);
				Object o1 = l2.get(0);
				Object o2 = l2.get(1);
				Object o3 = l2.get(2);
				Object o4 = l2.get(3);
				if (o1!=null) {
					String ompid = (o1 + "");
					int mid = Integer.parseInt(ompid);
					mp.setMpid(mid);
				}
				if (o2!=null) {
					String oCanRead = o2 + "";
					// The value is tested in its text form, so both a Boolean true and the string
					// "true" count. Any other text, such as "t", leaves the flag untouched.
					if (oCanRead.equals("true")) {
						mp.setCanRead(true);
					}
				}
				if (o3!=null) {
					String oCanWrite = o3 + "";
					if (oCanWrite.equals("true")) {
						mp.setCanWrite(true);
					}
				}
				if (o4!=null) {
					String oCanShare = o4 + "";
					if (oCanShare.equals("true")) {
						mp.setCanShare(true);
					}
				}
			}
			q.closeEntityManager();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return mp;
	}
	
	/**
	 * A product counts as owned when the permission view grants this screen name canShare.
	 * Products that MicroscopyComparator rates equal collapse into one set entry.
	 */
	public TreeSet<MicroscopyProducts> getOwnedMicroscopy (Queries q, String userName) throws Exception{
		TreeSet ts = new TreeSet(new MicroscopyComparator());
		Vector v = new Vector();
		v.addElement(userName);
		String sql = "select mpid,image_basename from ccdb_permission_view where canShare = true and portal_screenname = ?";
		List l = q.executeNativeQuery(sql, v);
		for (int i=0; i<l.size(); i++) {
			List l2 = (List)l.get(i);
			MicroscopyProducts mp = new MicroscopyProducts();
			mp.setMpid(Integer.parseInt(l2.get(0)+""));
			// String concatenation turns a null basename into the text "null".
			mp.setImageBasename(l2.get(1) + "");
			ts.add(mp);
		}
		return ts;
	}
	
	/**
	 * Returns the projects whose portalScreenname equals userName, ordered and de-duplicated by
	 * ProjectComparator.
	 */
	public TreeSet<Project> getProjectOwned (Queries q, String userName) throws Exception{
		TreeSet ts = new TreeSet(new ProjectComparator());
		Vector v = new Vector();
		v.addElement(userName);
		String jpql = "select p from Project p where p.portalScreenname = ?1";
		List l = q.executeObjectQuery(jpql, v);
		for (int i=0; i<l.size(); i++) {
			ts.add(l.get(i));
		}
		return ts;
	}

	/**
	 * Returns every person who has a portal screen name, ordered by Person2Comparator.
	 */
	public TreeSet<Persons2> getPortlUsers (Queries q) throws Exception {
		TreeSet ts = new TreeSet(new Person2Comparator());
		Vector v = new Vector();
		String jpql = "select p from Persons2 p where p.portalScreenname is not NULL";
		List l = q.executeObjectQuery(jpql, v);
		for (int i=0; i<l.size(); i++) {
			ts.add(l.get(i));
		}
		return ts;
	}
	

	
	/**
	 * Returns the first match. An id with no row throws an Exception instead of returning null,
	 * which aborts callers such as the remove loops below.
	 */
	public CcdbDataPermission getCCDBDataPermissionByID(Queries q, int permID) throws Exception {
		String jpql = "select p from CcdbDataPermission p where p.ccdbDataPermissionId = ?1";
		Vector v = new Vector();
		v.addElement(permID);
		List l = q.executeObjectQuery(jpql, v);
		if (l.size()>0) {
			return (CcdbDataPermission)l.get(0);
		}
		else {
			throw new Exception("Cannot find CcdbDataPermsision:"+permID);
		}
	}
	
	/* groups all ccdb data permissions by project id (index 0) and by microscopy product id (index 1) */
	public HashMap<String, Vector<CcdbDataPermission>>[] getCCDBDataPermission(Queries q, HashMap<String, String> projectIDMap) throws Exception {
		// Every permission row is read. A row with both a project and a product lands in both
		// maps, and a row with neither lands in none. For example, rows A (project 5) and B
		// (project 5, product 9) give pmap {"5": [A, B]} and mmap {"9": [B]}.
		HashMap<String, Vector<CcdbDataPermission>> pmap = new HashMap<String, Vector<CcdbDataPermission>>();
		HashMap<String, Vector<CcdbDataPermission>> mmap = new HashMap<String, Vector<CcdbDataPermission>>();
		// A raw array is created because Java cannot create arrays of a parameterized type.
		HashMap<String, Vector<CcdbDataPermission>>[] mainMapArray = new HashMap[2];
		mainMapArray[0] = pmap;
		mainMapArray[1] = mmap;
		
		Vector v = new Vector();
		String jpql = "select p from CcdbDataPermission p";
		List l = q.executeObjectQuery(jpql, v);
		for (int i=0; i<l.size(); i++) {
			CcdbDataPermission p = (CcdbDataPermission)l.get(i);
			Project project = p.getProjectId();
			if (project!=null) {
				// Keys are decimal strings of the ids, so callers must look them up with strings
				// such as "5", not Integers.
				String pid= project.getProjectId().intValue()+"";
				Vector<CcdbDataPermission> vP = new Vector<CcdbDataPermission>();
				if (pmap.containsKey(pid)) {
					vP = pmap.get(pid);
				}
				vP.addElement(p);
				pmap.put(pid, vP);
			}
			MicroscopyProducts  sp = p.getMicroscopyProductId();
			if (sp !=null) {
				String spid= sp.getMpid().intValue() + "";
				Vector<CcdbDataPermission> vSp = new Vector<CcdbDataPermission>();
				if (mmap.containsKey(spid)) {
					vSp = mmap.get(spid);
				}
				vSp.addElement(p);
				mmap.put(spid, vSp);
			}
		}
		return mainMapArray;
	}

	
	/**
	 * A non-null submitMPPermission parameter means "add". Otherwise each parameter named
	 * remove<id> deletes that permission row. The finally block closes q on both paths.
	 */
	public void handleMicroscopyPermission (ActionRequest request, ActionResponse response) throws Exception{
		String mpList = request.getParameter("mpList");
		String submitMPPermission = request.getParameter("submitMPPermission");
		Queries q = new Queries ("CCDBJPA");
		UpdateUtil util = new UpdateUtil();
		try {
			if (submitMPPermission!=null) {
				addMPPermission(request, response);
			}
			else {
				Enumeration<String> en = request.getParameterNames();
			    while (en.hasMoreElements()) {
			    	String param = en.nextElement();
			    	String remove = "remove";
			    	if (param.startsWith(remove)) {
			    		// For example, the parameter "remove42" yields "42". A suffix that is not
			    		// a number throws NumberFormatException and stops the loop with earlier
			    		// deletions already done.
			    		String permissionID = param.substring(remove.length(), param.length());
			    		System.out.println("----------------------------------"+permissionID);
			    		int permID = Integer.parseInt(permissionID);
			    		CcdbDataPermission perm = getCCDBDataPermissionByID(q, permID);
			    		if (perm!=null) {
			    			util.delete(perm);
			    		}
			    	}
			    }
			}
		}
		finally {
			q.closeEntityManager();
		}
		// Reached only when no exception escaped, so a failed add or removal skips navigation.
		request.setAttribute("MICROSCOPY", mpList);
		ns.goToPermission(request, response);
	}
	
	
	/**
	 * Works like handleMicroscopyPermission, but for projects: submitIndividualPermission selects
	 * the add path, and projectList is passed back as the projectID attribute.
	 */
	public void handleProjectPermission(ActionRequest request, ActionResponse response) throws Exception {
		String projectList = request.getParameter("projectList");
		Queries q = new Queries ("CCDBJPA");
		UpdateUtil util = new UpdateUtil();
		
		String submitIndividualPermission = request.getParameter("submitIndividualPermission");
		
		try {
			if (submitIndividualPermission!=null) {
				addIndividualProjectPermission(request, response);
			}
			else {
				Enumeration<String> en = request.getParameterNames();
				while (en.hasMoreElements()) {
					String param = en.nextElement();
					String remove = "remove";
					if (param.startsWith(remove)) {
						String permissionID = param.substring(remove.length(), param.length());
			    		System.out.println("----------------------------------"+permissionID);
			    		int permID = Integer.parseInt(permissionID);
			    		CcdbDataPermission perm = getCCDBDataPermissionByID(q, permID);
			    		if (perm!=null) {
			    			util.delete(perm);
			    		}
						
					}
										
				}					 
			}
		}
		finally {
			q.closeEntityManager();
		}
		request.setAttribute("projectID", projectList);
		ns.goToPermission(request, response);
	}
	
	/**
	 * Builds a permission for one person on one product. A checkbox parameter that is present (any
	 * value) turns on write or share, and read is always granted. If an identical row already
	 * exists, it navigates and closes q without inserting.
	 */
	public void addMPPermission (ActionRequest request, ActionResponse response) throws Exception{
		Queries q = new Queries("CCDBJPA");
		String mpList = request.getParameter("mpList");
		String portalUserList = request.getParameter("portalUserList");
		String canWrite = request.getParameter("canWrite");
		String canShare = request.getParameter("canShare");
		
		int mpid = Integer.parseInt(mpList);
		int personID = Integer.parseInt(portalUserList);
	
		boolean canW = false;
		if (canWrite!=null) {
			canW = true;
		}
		boolean canS = false;
		if (canShare!=null) {
			canS = true;
		}
		// The duplicate test matches all four values. A row for the same person and product with
		// different write or share flags does not count, so another row is inserted beside it.
		if (alreadyExistMPPermission(mpid, personID, canW, canS, q)) {
			ns.goToPermission(request, response);
			q.closeEntityManager();
			return;
		}
		MicroscopyController mc = new MicroscopyController();
		MicroscopyProducts mp = mc.getMicroscopyByQuery(mpid, q);
		DBUtil dbutil = new DBUtil();
		UpdateUtil util = new UpdateUtil();
	
		CcdbDataPermission cp = new CcdbDataPermission();
		cp.setCcdbDataPermissionId(DBUtil.getGeneralID());
		PersonnelController perC = new PersonnelController();
		// The person is looked up through the same Queries, so q must stay open until after this
		// call.
		Persons2 p = perC.getPersonnelByPID(Integer.parseInt(portalUserList), q);
		cp.setPersonId(p);
		cp.setMicroscopyProductId(mp);
		cp.setCanRead(true);
		if (canWrite!=null) {
			cp.setCanWrite(true);
		}
		else {
			cp.setCanWrite(false);
		}
		if (canShare!=null) {
			cp.setCanShare(true);
		}
		else {
			cp.setCanShare(false);
		}
		util.insert(cp);
		q.closeEntityManager();
	}
	
	
	
	/**
	 * The project counterpart of addMPPermission. It also navigates after a successful insert.
	 */
	public void addIndividualProjectPermission (ActionRequest request, ActionResponse response) throws Exception{
		Queries q = new Queries("CCDBJPA");
		String projectList = request.getParameter("projectList");
		String portalUserList = request.getParameter("portalUserList");
		String canWrite = request.getParameter("canWrite");
		String canShare = request.getParameter("canShare");
		int projectID = Integer.parseInt(projectList);
		int personID = Integer.parseInt(portalUserList);
		boolean canW = false;
		if (canWrite!=null) {
			canW = true;
		}
		boolean canS = false;
		if (canShare!=null) {
			canS = true;
		}
		if (alreadyExistProjectPermission(projectID, personID, canW, canS, q)) {
			ns.goToPermission(request, response);
			q.closeEntityManager();
			return;
		}
		
		System.out.println("canWrite:"+canWrite + "        ------canShare:"+canShare);
		
		DBUtil dbutil = new DBUtil();
		UpdateUtil util = new UpdateUtil();
		
		ProjectController projectC = new ProjectController();
		Project project = projectC.getProjectByQuery(Integer.parseInt(projectList), q);
		CcdbDataPermission cp = new CcdbDataPermission();
		cp.setCcdbDataPermissionId(DBUtil.getGeneralID());
		PersonnelController perC = new PersonnelController();
		Persons2 p = perC.getPersonnelByPID(Integer.parseInt(portalUserList), q);
		cp.setPersonId(p);
		cp.setProjectId(project);
		cp.setCanRead(true);
		if (canWrite!=null) {
			cp.setCanWrite(true);
		}
		else {
			cp.setCanWrite(false);
		}
		if (canShare!=null) {
			cp.setCanShare(true);
		}
		else {
			cp.setCanShare(false);
		}
		util.insert(cp);
		q.closeEntityManager();
		ns.goToPermission(request, response);
	}
	
	
	
	/**
	 * Uses native SQL with positional parameters bound in Vector order: project, person, write
	 * flag, share flag. It returns true when at least one row matches all four.
	 */
	private boolean alreadyExistProjectPermission (Integer projectID, Integer personID, Boolean canWrite, Boolean canShare, Queries q) throws Exception{
		Vector v = new Vector();
		v.addElement(projectID);
		v.addElement(personID);
		v.addElement(canWrite);
		v.addElement(canShare);
		String jpql = "select * from ccdb_data_permission c where c.project_id= ? and c.person_id = ? and c.can_write = ? and c.can_share = ?";
		List l =  q.executeNativeQuery(jpql, v);
		System.out.println("SIZE: " + l.size());
		if (l.size()>0) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Same as alreadyExistProjectPermission, but it matches on microscopy_product_id instead of
	 * project_id.
	 */
	private boolean alreadyExistMPPermission (Integer mpID, Integer personID, Boolean canWrite, Boolean canShare, Queries q) throws Exception{
		Vector v = new Vector();
		v.addElement(mpID);
		v.addElement(personID);
		v.addElement(canWrite);
		v.addElement(canShare);
		String jpql = "select * from ccdb_data_permission c where c.microscopy_product_id= ? and c.person_id = ? and c.can_write = ? and c.can_share = ?";
		List l =  q.executeNativeQuery(jpql, v);
		System.out.println("SIZE: " + l.size());
		if (l.size()>0) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Only opens and closes a Queries on the CCDBJPA unit, printing any exception.
	 */
	public static void main (String [] args) {
		try {
			Queries q = new Queries("CCDBJPA");
			q.closeEntityManager();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
