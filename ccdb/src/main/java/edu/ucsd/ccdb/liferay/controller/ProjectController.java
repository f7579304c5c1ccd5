/*
 * Serves a portlet's project pages by reading and writing projects, their leader and collaborator
 * groups and their publication sets. On render, prepareProjects loads the projects that are not
 * deleted. It takes each project's navigation-tree HTML from a per-host cache table, or builds and
 * stores it, and adds member HTML and publication lists to request attributes keyed by project id.
 * On action, editProject writes group memberships, publication links and field changes straight to
 * the database. submitNewProject instead keeps the picked people and publications in the portlet
 * session maps JSPConstants.COLLABORATOR, LEADER and PUBLICATION until the create button is
 * pressed. It then stores the project and sets a "pid" cookie, so the next prepareProjects
 * rebuilds that project's cached tree first.
 */
package edu.ucsd.ccdb.liferay.controller;

import com.liferay.portal.model.User;
import com.liferay.portal.service.UserLocalServiceUtil;

import edu.ucsd.ccdb.liferay.dataStructure.Person2Comparator;
import edu.ucsd.ccdb.liferay.dataStructure.ProjectComparator;
import edu.ucsd.ccdb.liferay.dboperations.DBService;
import edu.ucsd.ccdb.liferay.dboperations.PostgresUtil;
import edu.ucsd.ccdb.liferay.dboperations.Queries;
import edu.ucsd.ccdb.liferay.dboperations.UpdateUtil;
import edu.ucsd.ccdb.liferay.dboperations.datamodel.ProjectTreeCache;
import edu.ucsd.ccdb.liferay.dboperations.datamodel.Shortcut;
import edu.ucsd.ccdb.liferay.permission.PermissionUtil;
import edu.ucsd.ccdb.liferay.portlet.BasicRegistrationPortlet;
import edu.ucsd.ccdb.liferay.portlet.JSPConstants;
import edu.ucsd.ccdb.permissions.datamodel.PreviousState;
import edu.ucsd.ncmir.ccdb.jpa.GroupOfPeople;
import edu.ucsd.ncmir.ccdb.jpa.Groups;
import edu.ucsd.ncmir.ccdb.jpa.Persons2;
import edu.ucsd.ncmir.ccdb.jpa.Project;
import edu.ucsd.ncmir.ccdb.jpa.PublicationJunction;
import edu.ucsd.ncmir.ccdb.jpa.PublicationSet;
import edu.ucsd.ncmir.ccdb.jpa.Publications;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletException;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.servlet.http.Cookie;

public class ProjectController {

	public String helloJSP = "/hello.jsp";
	/**
	 * Static JSP paths sent back as the "jspPage" render parameter; projectDispatch compares the
	 * requested page with newProjectJSP by value to decide whether the person list is needed.
	 */
	public static String editProjectJSP = "/editProject.jsp";
	public static String newProjectJSP = "/newProject.jsp";
	public static String errorJSP = "/error.jsp";
	
	public String jspPage = null;
	public String viewJSP = "/view.jsp";
	
	//helper class
	PublicationController publicationController = new PublicationController();
	
	/**
	 * Source of the per-user map of projects the user may edit, which
	 * handleProjectPermissionRender hands to the view.
	 */
	PermissionUtil permissionUtil = new PermissionUtil();

	/**
	 * Loads every Project row, deleted ones included (getProjects filters them out), and returns
	 * them in a Vector in query order; the empty parameter Vector is reused to hold the result.
	 */
	public List<Project> getProject() throws Exception {
		Queries q = new Queries("CCDBJPA");
		Vector v = new Vector();
		String jpql = "SELECT p FROM Project p";
		List l = q.executeObjectQuery(jpql, v);
		// Empties the parameter vector so it can be reused as the result holder.
		v.clear();
		if (l != null && l.size() > 0) {
			for (int i = 0; i < l.size(); i++) {
				v.addElement(l.get(i));
			}
		}
		return v;
	}

	/**
	 * Gets the members of one group by joining Groups to its GroupOfPeople rows and their persons,
	 * then returns them ordered by Person2Comparator. Because the query opens its own entity
	 * manager, it sees the rows as they are in the database now.
	 */
	public Vector<Persons2> getPerson2ByQuery(int gid) throws Exception {
		Queries q = new Queries("CCDBJPA");
		Vector v = new Vector();
		String jpql = "select p from Groups g JOIN g.groupOfPeopleCollection gp JOIN gp.personId p where g.groupId = ?1";
		v.addElement(gid);
		List l = q.executeObjectQuery(jpql, v);
		q.closeEntityManager();
		// Clears the gid parameter before the vector is reused for results; without this the
		// Integer group id would sit in the list handed to sortPersons2Vector and fail the
		// comparator's cast to Persons2.
		v.clear();
		if (l != null && l.size() > 0) {
			for (int i = 0; i < l.size(); i++) {
				v.addElement(l.get(i));
			}
		}

		return sortPersons2Vector(v);
	}

	

	

	/**
	 * Walks the group's membership collection instead of querying, refreshing the group and each
	 * membership first. Refresh failures are ignored, for example for an entity that em does not
	 * manage, so the already loaded collection is used. The result is sorted the same way as
	 * getPerson2ByQuery.
	 */
	private Vector<Persons2> getPerson2(Groups g, EntityManager em)
			throws Exception {
		Vector v = new Vector();
		if (g != null) {
			try {
				em.refresh(g);
			} catch (Exception e) {
			}
		}
		if (g != null) {
			Set<GroupOfPeople> s = g.getGroupOfPeopleCollection();
			System.out.println("Group of people size:" + s.size());
			if (s != null) {
				Iterator<GroupOfPeople> itr = s.iterator();
				while (itr.hasNext()) {
					GroupOfPeople gp = itr.next();
					System.out.println("group of peopel:" + gp);
					if (gp != null) {
						try {
							em.refresh(gp);
						} catch (Exception e) {
						};

					}
					Persons2 person = gp.getPersonId();
					v.addElement(person);
				}
			}
		}

		return sortPersons2Vector(v);
	}

	/**
	 * Appends one escaped "Last, First<br/>" line per member to buff, in the membership set's
	 * iteration order, not sorted. Memberships without a person add nothing, and a null group
	 * leaves buff untouched.
	 */
	private void WriteGroupHtml(Groups g, EntityManager em, StringBuffer buff)
			throws Exception {
		if (g != null) {
			try {
				em.refresh(g);
			} catch (Exception e) {
			};
		}
		if (g != null) {
			Set<GroupOfPeople> s = g.getGroupOfPeopleCollection();
			if (s != null) {
				Iterator<GroupOfPeople> itr = s.iterator();
				while (itr.hasNext()) {
					GroupOfPeople gp = itr.next();
					if (gp != null) {
						try {
							em.refresh(gp);
						} catch (Exception e) {
						};
					}
					Persons2 person = gp.getPersonId();
					if (person != null) {
						// Only the name is escaped; the "<br/>" is appended afterwards so the line
						// break stays markup.
						buff.append(NavigationTree_1.escapeHtml(person.getLastName() + ", "
								+ person.getFirstName()) + "<br/>");
					}

				}
			}
		}

	}

	/**
	 * Finds the junction rows that link publication set psid to one publication; editProject
	 * deletes these to unlink the publication. The query runs on its own Queries. Failures are
	 * printed and return the rows copied so far, normally none.
	 */
	public Vector<PublicationJunction> getPublicationJunctions(Integer psid,Integer publicationID,EntityManager em) throws Exception {
		Vector vR = new Vector();
		List list = new Vector();
		try {
			Queries q = new Queries("CCDBJPA");
			Vector v = new Vector();
			v.addElement(psid);
			v.addElement(publicationID);
			list = q.executeObjectQuery(
					"select pj from  PublicationSet ps JOIN  ps.publicationJunctionCollection pj JOIN pj.publicationId p where ps.publicationSetId =  ?1 and p.publicationId = ?2",
					v);

			for (int i = 0; i < list.size(); i++) {
				vR.addElement(list.get(i));
			}
			q.closeEntityManager();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return vR;
	}
	/**
	 * Lists the publications in one publication set by joining through its junction rows; a
	 * publication linked twice appears twice. Errors are printed and give an empty Vector rather
	 * than an exception.
	 */
	public Vector getPublications(Integer id, EntityManager em) throws Exception {
		Vector vR = new Vector();
		List list = new Vector();
		try {
			Queries q = new Queries("CCDBJPA");
			Vector v = new Vector();
			v.addElement(id);
			list = q.executeObjectQuery(
					"select p from  PublicationSet ps JOIN  ps.publicationJunctionCollection pj JOIN pj.publicationId p where ps.publicationSetId =  ?1",
					v);

			for (int i = 0; i < list.size(); i++) {
				vR.addElement(list.get(i));
			}
			q.closeEntityManager();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return vR;
	}

	/**
	 * Orders people with Person2Comparator by passing them through a TreeSet. People the
	 * comparator counts as equal collapse into one entry, so the result can be shorter than the
	 * input.
	 */
	private Vector<Persons2> sortPersons2Vector(List<Persons2> list) {
		Vector<Persons2> vP = new Vector();
		TreeSet<Persons2> ts = new TreeSet(new Person2Comparator());
		for (int i = 0; i < list.size(); i++) {
			ts.add(list.get(i));
		}
		Iterator<Persons2> itr = ts.iterator();
		while (itr.hasNext()) {
			Persons2 p2 = itr.next();
			vP.addElement(p2);
		}
		return vP;
	}

	/**
	 * Same ordering and collapsing as sortPersons2Vector, typed as a List for getPersons.
	 */
	private List<Persons2> sortPersons2(List<Persons2> list) {
		Vector<Persons2> vP = new Vector();
		TreeSet<Persons2> ts = new TreeSet(new Person2Comparator());
		for (int i = 0; i < list.size(); i++) {
			ts.add(list.get(i));
		}
		Iterator<Persons2> itr = ts.iterator();
		while (itr.hasNext()) {
			Persons2 p2 = itr.next();
			vP.addElement(p2);
		}
		return vP;

	}

	/**
	 * Returns all people sorted by Person2Comparator for the leader and collaborator pickers. A
	 * failed query is printed and yields an empty list.
	 */
	public List<Persons2> getPersons() {
		List<Persons2> list = new Vector();
		try {
			Queries q = new Queries("CCDBJPA");
			Vector v = new Vector();
			list = q
					.executeObjectQuery("select p from Persons2 p", v);
			q.closeEntityManager();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sortPersons2(list);
	}


   /**
    * Puts the current user's editable-project map into the "projectPermissionMap" request
    * attribute. The remote user string is the portal's numeric user id, looked up to get the
    * screen name that PermissionUtil needs. Anonymous requests get an empty map.
    */
   private void handleProjectPermissionRender(RenderRequest request,RenderResponse response) throws Exception
   {
	String userId =  request.getRemoteUser();
	User user = null;
	if(userId != null)
		user = UserLocalServiceUtil.getUserById(Long.parseLong(userId));
	HashMap map = new HashMap();
	if(user != null)
	{
	  map = permissionUtil.getCanEditProjectList(user.getScreenName());
	}
	request.setAttribute("projectPermissionMap", map);
   }
	/**
	 * Builds the same per-project maps as prepareProjects, but with NavigationTree_1, fixed URLs,
	 * host "localhost", port 80 and a ProjectTreeCache from PostgresUtil. The maps are local, so
	 * only the printed collaborator map leaves the method.
	 */
	private void testNavigationTreeWithDBAccess() throws Exception
	 {
		 HashMap cHashMap = new HashMap();
			HashMap lHashMap = new HashMap();
			HashMap pHashMap = new HashMap();
			HashMap nHashMap = new HashMap();
			Queries q = null;
			try {
				q = new Queries("CCDBJPA");


				
				
				 Vector v = new Vector();
				    List listP = q
				    .executeObjectQuery("select p from Project p", v);
				 
				 TreeSet tset = new TreeSet(new ProjectComparator());
				 PostgresUtil putil = new PostgresUtil();
				 ProjectTreeCache cache = putil.getProjectTreeCache();
				 
				 for (int i = 0; i < listP.size(); i++) {
					 Project p2 = (Project) listP.get(i);
					 NavigationTree_1 tree = new NavigationTree_1(q.em,"http://test1","http://test2","http://test3");
					 String xml  = tree.printFoldableTreeYUI(p2, true, p2.getClass().getName(), p2.getProjectId().intValue() + "", false,"localhost",80,p2.getClass().getName(), p2.getProjectId().intValue() +"",new HashMap(),"root",cache);
					 nHashMap.put(p2.getProjectId().toString(),xml);
					 tset.add(p2);
					 // p2 was loaded through q.em, so this refresh rereads it from that manager.
					 q.em.refresh(p2);
						StringBuffer buff = new StringBuffer();
                        Groups g = p2.getCollaborators();
                        WriteGroupHtml(g, q.em, buff);
                        
                        
                        StringBuffer buff2 = new StringBuffer();
                        Groups g2 = p2.getLeaders();
                        WriteGroupHtml(g2, q.em, buff2);
                        
                        PublicationSet ps = p2.getPublicationSetId();
                        Vector vPublication = new Vector();
                        if(ps != null)
                        {
                        	vPublication = getPublications(ps.getPublicationSetId(), q.em);
                        }
                        
                        pHashMap.put(p2.getProjectId().toString(), vPublication);
                        cHashMap.put(p2.getProjectId().toString(), buff);
                        lHashMap.put(p2.getProjectId().toString(), buff2);
					 
				 }
				    System.out.println("---members--" + cHashMap);
				    q.closeEntityManager();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
	 }
	    /**
	     * Fills the request with everything the project list page needs. Before that, it refreshes
	     * the cached tree HTML of a project named in the "pid" cookie, which submitNewProject sets
	     * after creating one. All failures are printed, and the attributes set before the failure
	     * stay set.
	     */
	    public void prepareProjects(RenderRequest renderRequest,
		    RenderResponse renderResponse, BasicRegistrationPortlet portlet)
		    throws IOException, PortletException {
	    	String cprojectID = null;
	    	
	    	// test if cookie "pid" has the projectID to be updated
	    	Cookie[] cookies = renderRequest.getCookies();
	    	if(cookies != null)
	    	{
	    		for(int i = 0; i < cookies.length; i++)
	    		{
	    			Cookie ck = cookies[i];
	    			// When several cookies are named "pid", the last one in the array wins.
	    			if(ck.getName().equals("pid"))
	    				cprojectID = ck.getValue();
	    		}
	    	}
	    	System.out.println("-----------------Cookie pid:" + cprojectID);
	    	
	    	if(cprojectID != null)
	    	{
	    		try
	    		{
	    			// A failure here is printed and rendering goes on with whatever HTML the cache
	    			// already holds for that project.
	    			updateProjectHTML(cprojectID,renderRequest,renderResponse);
	    		}catch(Exception e)
	    		{
	    			e.printStackTrace();
	    		}
	    	}
	    	
	    	// display project
		HashMap cHashMap = new HashMap();
		HashMap lHashMap = new HashMap();
		HashMap pHashMap = new HashMap();
		HashMap nHashMap = new HashMap();
		Queries q = null;
		try {
		    q = new Queries("CCDBJPA");

		    Vector v = new Vector();

		    // getProjects loads through its own Queries, so these Project instances are not
		    // managed by q.em; WriteGroupHtml's refresh calls on them may fail and are ignored.
		    List listP = getProjects();

		    TreeSet tset = new TreeSet(new ProjectComparator());
		    
		    
		    PostgresUtil putil = new PostgresUtil();
		    
		    String host = renderRequest.getServerName();
		    // Map from project id string, such as "42" for project 42, to the stored tree HTML for
		    // this server name; each host keeps its own copy because the HTML embeds host and
		    // port.
		    HashMap<String, String> projectHtmlMap = putil.getProjectTreeHTML(host);

		    for (int i = 0; i < listP.size(); i++) {

		    	// Fresh action URLs are made for each project, but they only end up in HTML built
		    	// on a cache miss; cached HTML keeps the URLs it was built with.
		    	PortletURL selectURL = renderResponse.createActionURL();
	    		selectURL.setParameter(ActionRequest.ACTION_NAME,"selecting");
	    		
	    		PortletURL addURL = renderResponse.createActionURL();
	    		addURL.setParameter(ActionRequest.ACTION_NAME,"adding");
	    		
	    		PortletURL shareURL = renderResponse.createActionURL();
	    		shareURL.setParameter(ActionRequest.ACTION_NAME,"sharing");
	    		
			Project p2 = (Project) listP.get(i);
			String xml = null;
			String projectID = p2.getProjectId().intValue() + "";
			// On a cache miss the tree is built and stored for this host. After that it is reused
			// unchanged until updateProjectHTML rewrites the row, so tree changes show up only
			// after that rewrite.
			if(!projectHtmlMap.containsKey(projectID))
			{
				NavigationTree tree = new NavigationTree(q.em,selectURL.toString(),addURL.toString(),shareURL.toString());
			    xml = tree.printFoldableTreeYUI(p2, true,
				    p2.getClass().getName(),
				    p2.getProjectId().intValue() + "", false,
				    renderRequest.getServerName(),
				    renderRequest.getServerPort(),
				    p2.getClass().getName(),
				    p2.getProjectId().intValue() + "", new HashMap(),
				    "root");
			    
			    putil.insertProjectTreeHTML(p2.getProjectId(), xml, host);
			}else
			{
				xml = projectHtmlMap.get(projectID);
			}
			
			// All four maps use the same key, getProjectId().toString(), so the JSP can look up a
			// project's tree, members and publications with one id.
			nHashMap.put(p2.getProjectId().toString(), xml);
			// The TreeSet fixes the display order by ProjectComparator; two projects the
			// comparator counts as equal would show as one.
			tset.add(p2);
			StringBuffer buff = new StringBuffer();
			Groups g = p2.getCollaborators();
			WriteGroupHtml(g, q.em, buff);

			StringBuffer buff2 = new StringBuffer();
			Groups g2 = p2.getLeaders();
			WriteGroupHtml(g2, q.em, buff2);

			// Projects without a publication set get an empty Vector, so the JSP finds an entry
			// for every project id.
			PublicationSet ps = p2.getPublicationSetId();
			Vector vPublication = new Vector();
			if (ps != null) {
			    vPublication = getPublications(
				    ps.getPublicationSetId(), q.em);
			}

			pHashMap.put(p2.getProjectId().toString(),
				vPublication);
			cHashMap.put(p2.getProjectId().toString(), buff);
			lHashMap.put(p2.getProjectId().toString(), buff2);
			
			

		    }
		    System.out.println("---members--" + cHashMap);
		    q.closeEntityManager();

		    handleProjectPermissionRender(renderRequest,renderResponse);
		    
		// The sorted project set is stored under the Project class name, the key the view reads it
		// by.
		renderRequest.setAttribute(Project.class.getName(),
			tset);
		renderRequest.setAttribute(JSPConstants.VIEW_COLLABORATOR_LIST, cHashMap);
		renderRequest.setAttribute(JSPConstants.VIEW_LEADER_LIST, lHashMap);
		renderRequest.setAttribute(JSPConstants.VIEW_PUBLICATION_LIST, pHashMap);
		renderRequest.setAttribute("navigateProjectXML", nHashMap);
		} catch (Exception e) {
		    e.printStackTrace();
		}

	    }
	    /**
	     * Runs on every render of the project pages. It always builds the list data first, so
	     * included pages can use those attributes too. It then includes the requested jspPage, or
	     * falls back to the portlet's default dispatch when none is given.
	     */
	    public void projectDispatch(RenderRequest renderRequest, RenderResponse renderResponse, BasicRegistrationPortlet portlet)
		    throws IOException, PortletException
		{

	    
		String hello = (String)renderRequest.getAttribute("hello");
		System.out.println("\n\n---------------------------------------------------------"+hello);
		int size =  renderRequest.getPortletSession().getAttributeMap().size();
				String jspPage = renderRequest.getParameter("jspPage");
			    
	            prepareProjects(renderRequest, renderResponse, portlet);		
	            if(jspPage !=null) {
					// Only the new-project page also needs the full person list for its pickers.
					if (jspPage.equals(newProjectJSP)){
						renderRequest.setAttribute(Persons2.class.getName(), getPersons());
					}
					portlet.include(jspPage, renderRequest, renderResponse);
				}else{
				    portlet.doSuperDispatch(renderRequest, renderResponse);	
				}
	    }

	    /**
	     * Turns a session map of picked people into a new group. Each map entry becomes a
	     * GroupOfPeople row written with UpdateUtil.update. The group id and every membership id
	     * come from "general_sequence", so two people use three sequence values. A null or empty
	     * map returns null, and the caller then leaves that group unset on the project.
	     */
	    private Groups createAGroup(HashMap<String, Persons2> mapPersons)
		    throws Exception {
		if (mapPersons == null || mapPersons.size() == 0)
		    return null;
		Groups g = new Groups();
		int gid = getGeneralID();
		g.setGroupId(gid);
		
		Set s = mapPersons.entrySet();
		Iterator itr = s.iterator();
		while (itr.hasNext()) {
		    GroupOfPeople gp = new GroupOfPeople();
		    UpdateUtil util = new UpdateUtil();
		    int gpid = getGeneralID();
		    gp.setGpId(gpid);
		    gp.setGroupId(g);
		    Map.Entry en = (Map.Entry) itr.next();
		    Persons2 p = (Persons2) en.getValue();
		    gp.setPersonId(p);
		    util.update(gp);
		}
		return g;

	    }
	

	/**
	 * Looks up a project by id on the caller's Queries, which stays open, and returns the first
	 * match or null.
	 */
	public Project getProjectByQuery(int id, Queries q) throws Exception {
		Vector v = new Vector();
		v.addElement(id);
		List l = q.executeObjectQuery(
				"select p from Project p where p.projectId = ?1", v);
		if (l != null && l.size() > 0)
			return (Project) l.get(0);
		return null;
	}

	/**
	 * Same lookup as the public overload, but on its own Queries, closed before returning; the
	 * returned Project is no longer tied to an open entity manager.
	 */
	private Project getProjectByQuery(int id) throws Exception {
		Queries q = new Queries("CCDBJPA");
		Vector v = new Vector();
		v.addElement(id);
		List l = q.executeObjectQuery(
				"select p from Project p where p.projectId = ?1", v);

		q.closeEntityManager();
		if (l != null && l.size() > 0)
			return (Project) l.get(0);
		return null;
	}

	/**
	 * Primary-key lookup through Queries.find, closing its entity manager before returning;
	 * returns null when no project has that id.
	 */
	private Project getProject(int id) throws Exception {
		Queries q = new Queries("CCDBJPA");
		Object o = q.find(Project.class, id);
		q.closeEntityManager();
		if (o != null)
			return (Project) o;
		return null;
	}

	/**
	 * Returns the projects not flagged deleted, in no set order; prepareProjects sorts them with a
	 * TreeSet.
	 */
	private List<Project> getProjects() throws Exception {
		Queries q = new Queries("CCDBJPA");
		Vector v  = new Vector();
		List list = q.executeObjectQuery("select p from Project p where p.deleted = false",v);
		q.closeEntityManager();
		return list;
	}

	/**
	 * Draws the next value of "general_sequence", the id source for new groups and memberships
	 * here.
	 */
	private int getGeneralID() throws Exception {
		UpdateUtil util = new UpdateUtil();
		int gid = util.getNextSequence("general_sequence");
		return gid;
	}

	/**
	 * Refreshes o when em allows it and ignores any failure, so callers go on with the state
	 * already in memory.
	 */
	private void safeRefresh(EntityManager em,Object o)
	{
	  try
	  	{
		em.refresh(o);
	  	}catch(Exception e){};
	}
	
	/**
	 * Puts the edit page's data into the request for the project named by the "projectID" request
	 * attribute, which the caller must set first. It loads people through separate queries that
	 * return sorted lists, and publications through the project's publication set. Any failure,
	 * such as a non-numeric id, is printed and leaves the attributes unset.
	 */
	private void goToEditProject(ActionRequest renderRequest,
		ActionResponse actionResponse) throws Exception {
	    HashMap cHashMap = new HashMap();
	    HashMap lHashMap = new HashMap();
	    HashMap pHashMap = new HashMap();

	    handlePublications(renderRequest);
	    Queries q = null;
	    try {
		q = new Queries("CCDBJPA");

		String projectID = (String) renderRequest
			.getAttribute("projectID");
		// The project is read through its own closed Queries, so safeRefresh on q.em may fail and
		// is then ignored.
		Project p = getProjectByQuery(Integer.parseInt(projectID));
		renderRequest.setAttribute("PROJECT", p);
		safeRefresh(q.em,p);

			StringBuffer buff = new StringBuffer();
            Groups g = p.getCollaborators();
            
            System.out.println("----------After edit--------collaborator:" + g);
            		

			Vector<Persons2> collaborators = new Vector();
			if(g != null)
			{
				// Members are read through a fresh query by group id, so people added earlier in
				// the same request show up on the redisplayed page.
				collaborators = getPerson2ByQuery(g.getGroupId());
			}
			
			
            StringBuffer buff2 = new StringBuffer();
            Groups g2 = p.getLeaders();
            
            Vector<Persons2> leaders = new Vector();
			if(g2 != null)
				leaders = getPerson2ByQuery(g2.getGroupId());
			
            PublicationSet ps = p.getPublicationSetId();
            System.out.println("$$$$$$$$$PublicationSet:" + ps);
            Vector<Publications> vPublication = new Vector();
            if(ps != null)
            {
            	vPublication = getPublications(ps.getPublicationSetId(), q.em);
            }
            
            cHashMap.put(p.getProjectId().toString(), buff);
            lHashMap.put(p.getProjectId().toString(), buff2);
		    q.closeEntityManager();
		

		renderRequest.setAttribute("PROJECT", p);
		renderRequest.setAttribute(JSPConstants.VIEW_COLLABORATOR_LIST, collaborators);
		renderRequest.setAttribute(JSPConstants.VIEW_LEADER_LIST, leaders);
		renderRequest.setAttribute(JSPConstants.VIEW_PUBLICATION_LIST, vPublication);
		
		// The full person list fills the leader and collaborator pickers on the edit form.
		renderRequest.setAttribute(Persons2.class.getName(), getPersons());

	    } catch (Exception e) {
		e.printStackTrace();
	    }

	}

	/**
	 * Opens the edit page for project pid. buildTree sets "PROJECT" from a fresh lookup, the
	 * private overload reads the "projectID" attribute set here, and the render parameter then
	 * selects the edit JSP.
	 */
	public void goToEditProject(String pid, ActionRequest actionRequest,
		ActionResponse actionResponse) throws Exception {

	    actionRequest.setAttribute("projectID", pid);
	    buildTree(pid, actionRequest);
	    goToEditProject(actionRequest, actionResponse);
	    actionResponse.setRenderParameter("jspPage", editProjectJSP);
	    handlePublications(actionRequest);

	}

	/**
	 * Routes a submit from the project list form. When both "editProject" and "newProject" are
	 * present, edit wins; when neither is, the view page is shown. A chosen project is passed on
	 * as the "projectID" render parameter.
	 */
	public void handleProject(ActionRequest actionRequest,
		ActionResponse actionResponse) throws Exception {

	    System.out
		    .println("------------------------handleProject--------------------------");
	    String pid = actionRequest.getParameter("projectList");
	    String editProject = actionRequest.getParameter("editProject");
	    String newProject = actionRequest.getParameter("newProject");

	    System.out.println("Project ID:" + pid);
	    System.out.println("EditProject:" + editProject);
	    System.out.println("New project:" + newProject);

	    System.out
		    .println("------------------------End handleProject--------------------------");

	    if (pid != null) {
		actionResponse.setRenderParameter("projectID", pid);
	    }
	    if (editProject != null) {
		goToEditProject(pid, actionRequest, actionResponse);
	    } else if (newProject != null) {
		goToCreateProject(actionRequest, actionResponse);
	    } else {
		actionResponse.setRenderParameter("jspPage", viewJSP);
	    }

	}

	/**
	 * Render-phase version of goToCreateProject. It records the add-project shortcut and fills the
	 * pickers, but it sets no jspPage because a render response cannot set render parameters.
	 */
	public void goToCreateFirstProject(RenderRequest actionRequest,
		RenderResponse actionResponse) throws Exception {
	    Shortcut shortcut = new Shortcut(Shortcut.addAction, Shortcut.projectSection, -1);
		BasicRegistrationPortlet.addShortcut(actionRequest, shortcut);
	    actionRequest.setAttribute(Persons2.class.getName(), getPersons());
	    handlePublications(actionRequest);
	}

	/**
	 * Records an add-project shortcut for the portlet, fills the person and publication pickers,
	 * and selects the new-project page.
	 */
	public void goToCreateProject(ActionRequest actionRequest,
		ActionResponse actionResponse) throws Exception {
	    
	    Shortcut shortcut = new Shortcut(Shortcut.addAction, Shortcut.projectSection, -1);
		BasicRegistrationPortlet.addShortcut(actionRequest, shortcut);
		
	    actionRequest.setAttribute(Persons2.class.getName(), getPersons());
	    handlePublications(actionRequest);
	    actionResponse.setRenderParameter("jspPage", newProjectJSP);
	}

	/**
	 * Sends the browser to the view page with pid marked as the submitted project.
	 */
	public void goToProject(String pid, ActionRequest request,
		ActionResponse actionResponse) throws Exception{

	    actionResponse.setRenderParameter(JSPConstants.submittedProject, pid);
	    actionResponse.setRenderParameter("jspPage", viewJSP);
	}

	/**
	 * Puts every publication, in the TreeSet order PublicationController gives, under
	 * "Publication_List" for the pickers; render-request twin of the ActionRequest overload.
	 */
	private void handlePublications(RenderRequest actionRequest)
		throws Exception {
	    Queries q = new Queries("CCDBJPA");
	    TreeSet publicationList = publicationController.getPublications(q);
	    System.out.println("Publication List SIZE:"
		    + publicationList.size()
		    + "-----------------------------------");
	    actionRequest.setAttribute("Publication_List", publicationList);
	    q.closeEntityManager();

	}

	/**
	 * Same as the RenderRequest overload, for the action phase.
	 */
	private void handlePublications(ActionRequest actionRequest)
		throws Exception {
	    Queries q = new Queries("CCDBJPA");
	    TreeSet publicationList = publicationController.getPublications(q);
	    System.out.println("Publication List SIZE:"
		    + publicationList.size()
		    + "-----------------------------------");
	    actionRequest.setAttribute("Publication_List", publicationList);
	    q.closeEntityManager();
	}

    /**
     * Puts the current state of project pid into the "PROJECT" request attribute. A non-numeric id
     * or a failed query is printed, and the attribute is left unset.
     */
    private void buildTree(String pid, ActionRequest actionRequest) {
	try {
	    ProjectController pc = new ProjectController();
	    Queries q = new Queries("CCDBJPA");
	    Project p = pc.getProjectByQuery(Integer.parseInt(pid), q);
	    actionRequest.setAttribute("PROJECT", p);
	    q.closeEntityManager();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

	/**
	 * Removes from the session publication list every entry whose id matches the given publication
	 * id. Entries are compared by id, so a fresh database copy matches the session copy. The list
	 * is written back to the session even when the id does not parse.
	 */
	private void removePublicationToSession(String publication,
		ActionRequest req) {
	    Vector v = new Vector();
	    HashMap map = new HashMap();
	    Object o = req.getPortletSession().getAttribute(JSPConstants.PUBLICATION);
	    if (o != null) {
		v = (Vector) o;
	    }
	    try {
			int id = Integer.parseInt(publication);
	
			Queries q = new Queries("CCDBJPA");
			Publications pub = publicationController.getPublication(id, q);
			for(int i = 0; i < v.size();i++)
			{
				Publications pub2 = (Publications)v.get(i);
				if(pub2.getPublicationId().intValue() == pub.getPublicationId().intValue())
				{
					v.remove(i);
				}
			}
			q.closeEntityManager();
			
		    } catch (Exception e) {
			e.printStackTrace();
		    }
	
		    req.getPortletSession().setAttribute(JSPConstants.PUBLICATION, v);
    }
	
	/**
	 * Compares by publication id value, not by object identity, since session copies and freshly
	 * loaded copies are different objects.
	 */
	private boolean hasThisPublcation(Vector<Publications> v, Publications p)
	{
		for(int i = 0; i < v.size(); i++)
		{
			Publications p2 = v.get(i);
			if(p2.getPublicationId().intValue() == p.getPublicationId().intValue())
				return true;	
		}
		return false;
	}
	
	
	/**
	 * Adds a publication to the new project's session list unless one with the same id is already
	 * there, so picking it twice keeps one entry. A non-numeric id throws to the caller before the
	 * session is touched.
	 */
	private void addPublicationToSession(String publication, ActionRequest req) throws Exception
	{
			Vector v = new Vector();
			Object o = req.getPortletSession().getAttribute(JSPConstants.PUBLICATION);
			if (o != null) {
			    v = (Vector) o;
			}
		
			int id = Integer.parseInt(publication);
	
			Queries q = new Queries("CCDBJPA");
			Publications pub = publicationController.getPublication(id, q);
			
			if(!hasThisPublcation(v,pub))
			{
			  v.addElement(pub);					
			}
			q.closeEntityManager();
			req.getPortletSession().setAttribute(JSPConstants.PUBLICATION, v);
	}
	
	/**
	 * Takes a person out of the session map stored under id (a collaborator or leader key). value
	 * is the person id string and must be a key of mapPerson. Otherwise the known keys are logged
	 * and the session is left as it was.
	 */
	private void removeFromSessionAsHashMap(String id, String value,
		ActionRequest req,HashMap mapPerson) {
	    System.out.println("In RemoveFromSession:" + "  ID:" + id
		    + "  value:" + value + "----------");

	    

	    Persons2 p = null;
	    
	    if(mapPerson.containsKey(value)) 
		{
		    p = (Persons2) mapPerson.get(value);
		} 
	    else
		{
		    Set s = mapPerson.keySet();
		    Iterator itr = s.iterator();
		    while(itr.hasNext())
			System.err.println("Person key:" + itr.next() + "----------");
		    return;
		}

	    System.out.println("Person:" + p);

	    HashMap<String, Persons2> map = new HashMap();
	    Object o = req.getPortletSession().getAttribute(id);
	    if (o != null) {
		map = (HashMap) o;
	    }
	    // The session map uses the same person id string as its key, so removing an id that was
	    // never picked changes nothing.
	    map.remove(value);
	    req.getPortletSession().setAttribute(id, map);

	}

	/**
	 * Adds the person whose id string is value to the session map stored under id, creating the
	 * map on first use. Ids missing from mapPerson are logged and ignored. Because it is a put,
	 * picking person "17" twice leaves one entry {"17": person}.
	 */
	public void addToSessionAsHashMap(String id, String value,
		ActionRequest req, HashMap mapPerson) {
	    System.out.println("In addToSession:" + "  ID:" + id + "  value:"
		    + value + "----------");

	    

	    Persons2 p = null;
	    
	    if(!mapPerson.containsKey(value)) 
	    {
	    	System.out.println("Not Contain--------------------"  + value);
	    	return;
	    }
	    else
	    {
	    p = (Persons2)mapPerson.get(value);	
	    }

	    System.out.println("Person:" + p);

	    HashMap<String, Persons2> map = new HashMap();
	    Object o = req.getPortletSession().getAttribute(id);
	    if (o != null) {
		map = (HashMap) o;
	    }

	    map.put(value, p);
	    req.getPortletSession().setAttribute(id, map);

	}
	
		/**
		 * Indexes all people by their person id as a string, the form the picker values arrive in.
		 */
		public HashMap<String,Persons2> getPersonsMap()
		{
			List<Persons2> list = getPersons();
			HashMap<String,Persons2> map = new HashMap();
			for(int i = 0; i < list.size(); i++)
			{
			   map.put(list.get(i).getPersonId().toString(),list.get(i));	
			}
			return map;
		}

	/**
	 * Creates the new project's publication set from the session list. It inserts one
	 * PublicationSet and then one PublicationJunction per publication, so three publications give
	 * four inserts and four general ids. It returns null, and writes nothing, when the session has
	 * no list or an empty one.
	 */
	private PublicationSet createPublications(ActionRequest request)
	throws Exception {
	DBUtil dbU = new DBUtil();
	UpdateUtil util = new UpdateUtil();

	Object o = request.getPortletSession().getAttribute(JSPConstants.PUBLICATION);
	if (o == null)
	    return null;
	Vector v = (Vector) o;
	if (v.size() == 0)
	    return null;
	PublicationSet ps = new PublicationSet();
	ps.setPublicationSetId(dbU.getGeneralID());
	util.insert(ps);
	for (int i = 0; i < v.size(); i++) {
	    PublicationJunction pj = new PublicationJunction();
	    pj.setPublicationJunctionId(dbU.getGeneralID());
	    Publications pub = (Publications) v.get(i);
	    pj.setPublicationId(pub);
	    pj.setPublicationSetId(ps);
	    util.insert(pj);
	}
	return ps;
    }

    /**
     * Checks with native SQL whether a person is already in the project's leader group. It follows
     * project.leaders to the group, its group_of_people rows and persons_2. Any row means true; a
     * non-numeric id or a query error is printed and reads as false.
     */
    private boolean doesLeaderAlreadyExist(String project_id, String person_id) {
	Queries q = null;
	try {
	    q = new Queries("CCDBJPA");
	    Vector v = new Vector();
	    v.addElement(project_id);
	    v.addElement(person_id);
	    String sql = "";
	    sql = "select p2.person_id from project p, groups g, group_of_people gp, persons_2 p2  where p.leaders = g.group_id and p.project_id = ? and  g.group_id = gp.group_id and gp.person_id = p2.person_id and p2.person_id = ?";
	    Query query = q.em.createNativeQuery(sql);
	    query.setParameter(1, new Integer(project_id));
	    query.setParameter(2, new Integer(person_id));

	    List listP = query.getResultList();
	    q.closeEntityManager();
	    if (listP == null || listP.size() == 0)
		return false;
	    return true;
	} catch (Exception e) {
	    e.printStackTrace();
	}

	return false;
    }

    /**
     * Same check as doesLeaderAlreadyExist, following project.collaborators instead of
     * project.leaders.
     */
    private boolean doesCollaboratorsAlreadyExist(String project_id,
	    String person_id) {
	Queries q = null;
	try {
	    q = new Queries("CCDBJPA");
	    Vector v = new Vector();
	    v.addElement(project_id);
	    v.addElement(person_id);
	    String sql = "";
	    sql = "select p2.person_id from project p, groups g, group_of_people gp, persons_2 p2  where p.collaborators = g.group_id and p.project_id = ? and  g.group_id = gp.group_id and gp.person_id = p2.person_id and p2.person_id = ?";
	    Query query = q.em.createNativeQuery(sql);
	    query.setParameter(1, new Integer(project_id));
	    query.setParameter(2, new Integer(person_id));
	    List listP = query.getResultList();
	    q.closeEntityManager();
	    if (listP == null || listP.size() == 0)
		return false;
	    return true;
	} catch (Exception e) {
	    e.printStackTrace();
	}

	return false;
    }

	/**
	 * Finds the membership row that puts personID in groupID, the row editProject deletes to
	 * remove someone; returns the first match or null.
	 */
	public GroupOfPeople getToBeDeletedGroupByQuery(int groupID,int personID) throws Exception
	{
		String jpql = "select gp from Groups g JOIN g.groupOfPeopleCollection gp JOIN gp.personId p where g.groupId =?1 and p.personId=?2";
		Queries q = new Queries("CCDBJPA");
		Vector v = new Vector();
		v.addElement(groupID);
		v.addElement(personID);
		List l = q.executeObjectQuery(jpql, v);
		q.closeEntityManager();
		v.clear();
		if (l != null && l.size() > 0)
			return (GroupOfPeople) l.get(0);
		return null;
		 
	}
    /**
     * Handles every button of the edit form for an existing project. Adding people and
     * publications, deleting them and saving fields each write to the database at once. The page
     * then goes back to the edit form or on to the next page. Errors become a PortletException,
     * and the finally block rolls back an open transaction and closes the entity manager.
     */
    public void editProject(ActionRequest actionRequest,
	    ActionResponse actionResponse) throws IOException, PortletException,
	    Exception {

	String pid = actionRequest.getParameter("projectID");

	String createNewPublication = actionRequest
		.getParameter("createNewPublication");
	String createNewPersonnel = actionRequest
		.getParameter("createNewPersonnel");

	PersonnelController perC = new PersonnelController();
	PublicationController pubC = new PublicationController();
	Queries q = null;

	DBUtil dbU = new DBUtil();

	System.out
		.println("------------------------Editing project--------------------------");

	System.out.println("Project ID:" + pid);
	
	String projectName = actionRequest.getParameter("projName");
	String projectDesc = actionRequest.getParameter("projDesc");
	String fundingAngency = actionRequest.getParameter("fundingAngency");

	String startDate = actionRequest.getParameter("startDate");
	String endDate = actionRequest.getParameter("endDate");

	String addPublication = actionRequest.getParameter("addPublication");
	String publication = actionRequest.getParameter("publication");

	System.out.println("addPublication:" + addPublication
		+ "  publication:" + publication);

	// see add collaborators
	String addCollaborator = actionRequest.getParameter("addCollaborator");

	System.out.println("-------------addCollaborator------------"
		+ addCollaborator);

	String collaboratorList = actionRequest.getParameter("collaboratorList");
	String leaderList = actionRequest.getParameter("leaderList");

	String addLeader = actionRequest.getParameter("addLeader");

	System.out.println("-------------addLeader------------" + addLeader
		+ "    leaderList:" + leaderList);

	String deleteCollaborator = actionRequest
		.getParameter("deleteCollaborator");
	
	System.out.println("Delete collaborator--------------------" + deleteCollaborator + "---------------");

	String deleteLeader = actionRequest.getParameter("deleteLeader");
	
	System.out.println("Delete Leader--------------------" + deleteLeader + "---------------");
	
	String deletePublication = actionRequest.getParameter("deletePublication");
	System.out.println("Delete publication--------------------" + deletePublication + "---------------");

	System.out
		.println("------------------------End editing project--------------------------");

	String submitProject = actionRequest.getParameter("submitProject");
	String cancel = actionRequest.getParameter("cancel");

	// With no button parameter at all, the request counts as adding from all three pickers. Each
	// add still needs its list value to be present and not "-1".
	boolean autoSubmit = false;
	if (submitProject == null && cancel == null && addLeader == null
		&& createNewPersonnel == null && addCollaborator == null
		&& addPublication == null && createNewPublication == null) {
	    addLeader = "true";
	    addCollaborator = "true";
	    addPublication = "true";
	    autoSubmit = true;
	}

	System.out.println("autoSubmit edit project:" + autoSubmit);

	buildTree(pid, actionRequest);

	try {
	    UpdateUtil util = new UpdateUtil();
	    q = new Queries("CCDBJPA");
	    // A null or non-numeric pid fails here and ends in the PortletException below.
	    Project p = q.em.find(Project.class, new Integer(pid));
	    safeRefresh(q.em,p);
	    if (addCollaborator != null && collaboratorList != null
		    && !collaboratorList.equals("-1")) {

		Persons2 collaborator = q.em.find(
			Persons2.class, new Integer(collaboratorList));
		// add collaborators to database
		Groups g1 =p.getCollaborators();
		// The duplicate check reads committed rows through its own entity manager, so an existing
		// membership is never added a second time.
		if (!doesCollaboratorsAlreadyExist(pid, collaboratorList)) {
		    System.out.println("Collaborators: " + collaboratorList
			    + "-----------------Does not exist");

		    System.out.println("g1------------------" + g1);

		    // A project without a collaborator group first gets an empty one, saved through the
		    // merged project in its own transaction, so the membership below has a group to point
		    // to.
		    if(g1 == null)
		    {
			q.em.getTransaction().begin();
		int gid = getGeneralID();
		g1 = new Groups();
		g1.setGroupId(gid);
		p.setCollaborators(g1);
		q.em.merge(p);
		q.em.getTransaction().commit();
		    }
		
			try
			{
		    q.em.refresh(g1);
			}catch(Exception e){};
		// The membership is persisted in a second, separate transaction.
		q.em.getTransaction().begin();
		
		GroupOfPeople gp = new GroupOfPeople();
		gp.setGpId(getGeneralID());
		gp.setGroupId(g1);
		gp.setPersonId(collaborator);
		q.em.persist(gp);
		System.out.println("gp------------------" + gp);
		q.em.getTransaction().commit();

		}else 
		{
		    System.out.println("Collaborators: " + collaboratorList
			    + "-----------------Does  exist");
		}

	    }

	    if (addLeader != null && leaderList != null
		    && !leaderList.equals("-1")) {

		Persons2 leader = q.em.find(Persons2.class,
			new Integer(leaderList));

		// add Leader to database
		Groups g1 = p.getLeaders();
		// Same steps as for collaborators: create the leader group if missing, then add one
		// membership unless the person is already a leader.
		if (!doesLeaderAlreadyExist(pid, leaderList)) {
		    System.out.println("Collaborators: " + leaderList
			    + "-----------------Does not exist");

		    if(g1 == null)
		    {
			q.em.getTransaction().begin();
			int gid = getGeneralID();
			g1 = new Groups();
			g1.setGroupId(gid);
			p.setLeaders(g1);
			q.em.merge(p);
			q.em.getTransaction().commit();
		    }
		    
		    try
		    {
			q.em.refresh(g1);
		    }catch(Exception e){};
		    q.em.getTransaction().begin();
		    
		    GroupOfPeople gp = new GroupOfPeople();
		    gp.setGpId(getGeneralID());
			gp.setGroupId(g1);
			gp.setPersonId(leader);
			q.em.persist(gp);
			System.out.println("gp------------------" + gp);
		    
			q.em.getTransaction().commit();

		} else 
		{
		    System.out.println("Collaborators: " + leaderList
			    + "-----------------Does exist");
		}

	    }

	    // "-1" and blank mean nothing was chosen in the publication picker.
	    if (addPublication != null && publication != null
		    && publication.trim().length() > 0
		    && !publication.trim().equals("-1")) {
		addPublicationToDB(p, publication, q);
	    }
	    
	    // The parameter holds the person id; the membership linking that person to the project's
	    // collaborator group is deleted, and nothing happens if there is none.
	    if(deleteCollaborator != null)
	    {
	    	Groups g = p.getCollaborators();
	    	if(g != null)
	    	{
	    		GroupOfPeople gp = getToBeDeletedGroupByQuery(g.getGroupId(),Integer.parseInt(deleteCollaborator));
	    		if(gp != null)
	    		util.delete(gp);
	    	}
	    	
	    }
	    
	    if(deleteLeader != null)
	    {
	    	Groups g = p.getLeaders();
	    	if(g != null)
	    	{
	    		GroupOfPeople gp = getToBeDeletedGroupByQuery(g.getGroupId(),Integer.parseInt(deleteLeader));
	    		if(gp != null)
	    		util.delete(gp);
	    	}
	    	
	    }
	    
	    // Unlinks the publication by deleting every junction between the project's set and it; the
	    // publication itself stays. Because of the else-if below, a delete request never saves
	    // field edits.
	    if(deletePublication != null)
	    {
	    	PublicationSet ps = p.getPublicationSetId();
	    	int delPublicationID = Integer.parseInt(deletePublication);
		    if(ps != null)
		    {
		    	Vector<Publications> v = getPublications(ps.getPublicationSetId(),q.em);
		    	for(int i = 0; i < v.size(); i++)
		    	{
		    		Publications p2 = v.get(i);
		    		if(p2.getPublicationId().intValue() == delPublicationID)
		    		{
		    			Vector<PublicationJunction> vPJ = getPublicationJunctions(ps.getPublicationSetId(),delPublicationID,q.em);
		    			for(int j = 0; j < vPJ.size(); j++)
		    			{
		    				PublicationJunction pj = vPJ.get(j);
		    				util.delete(pj);		    				
		    			}
		    		}
		    	}
		    }
	    }
	    else if(submitProject != null || createNewPublication != null ||  createNewPersonnel != null)
	    {
		// perform the project update
		if (startDate != null && startDate.trim().length() > 0) {
		    java.sql.Date sDate = java.sql.Date.valueOf(startDate);
		    p.setProjectStartDate(sDate);
		}

		if (endDate != null && endDate.trim().length() > 0) {
		    java.sql.Date eDate = java.sql.Date.valueOf(endDate);
		    p.setProjectEndDate(eDate);
		}

		p.setProjectName(projectName);
		p.setFundingAgency(fundingAngency);
		p.setProjectDesc(projectDesc);
		q.em.getTransaction().begin();
		q.em.merge(p);
		q.em.getTransaction().commit();
		
		  // Before leaving for the publication or personnel form, the edited project is saved as
		  // PreviousState in the session. This lets that form come back to this project in edit
		  // mode; the action is set through a static method of PreviousState.
		  if (createNewPublication != null || createNewPersonnel != null)
		    {
		    p.setProjectId(Integer.parseInt(pid));
		    PreviousState ps = new PreviousState();
	             PreviousState.setCurrentAction(PreviousState.editAction);
	      	     ps.setCurrentState(PreviousState.projectState);	     
	      	     ps.setDataObject(p);
	      	     actionRequest.getPortletSession().setAttribute(PreviousState.class.toString(), ps);
		    }
		   

	    }

	    // Without any add or delete flag, the request moves on to the publication form, the
	    // personnel form or the view page. Any add or delete redisplays the edit page, and an auto
	    // submit always counts as one.
	    if (addCollaborator == null && addLeader == null
		    && addPublication == null  && deleteCollaborator == null && deleteLeader == null && deletePublication == null) {

		if (createNewPublication != null) {
		    pubC.goToAddPublication(actionRequest, actionResponse);
		} else if (createNewPersonnel != null) {
		    perC.goToAddNewPersonnel(actionRequest, actionResponse);
		} else {
		    actionResponse.setRenderParameter("jspPage", viewJSP);
		    actionResponse.setRenderParameter(JSPConstants.submittedProject, pid);
		}

	    } else {
	    	
		actionRequest.setAttribute("projectID", pid);
		
		goToEditProject(actionRequest, actionResponse);
		actionResponse.setRenderParameter("jspPage",
			editProjectJSP);
	    }
	    handlePublications(actionRequest);

	    // Passes the project id on so the next render knows which project was just changed.
	    if (p != null && p.getProjectId() != null) {
		actionResponse.setRenderParameter("projectToBeUpdate",
			p.getProjectId().intValue() + "");
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    throw new PortletException(e);
	} finally {
	    if (q != null) {
		if (q.em.getTransaction().isActive())
		    q.em.getTransaction().rollback();
		q.closeEntityManager();
	    }
	}

    }
    
    
    /**
     * Rebuilds one project's navigation-tree HTML with fresh action URLs for this host and port,
     * and stores it in the per-host cache. It inserts a new row or overwrites the old one. A
     * missing project fails with an exception to the caller; the entity manager is closed either
     * way.
     */
    public void updateProjectHTML(String projectID,RenderRequest renderRequest,RenderResponse renderResponse) throws Exception
    {
    	int pid = Integer.parseInt(projectID);
    	Project project = getProject(pid);
    	
    	String host = renderRequest.getServerName();
    	int port = renderRequest.getServerPort();
    	
    	PortletURL selectURL = renderResponse.createActionURL();
		selectURL.setParameter(ActionRequest.ACTION_NAME,"selecting");
		
		PortletURL addURL = renderResponse.createActionURL();
		addURL.setParameter(ActionRequest.ACTION_NAME,"adding");
		
		PortletURL shareURL = renderResponse.createActionURL();
		shareURL.setParameter(ActionRequest.ACTION_NAME,"sharing");
    	
		String xml = null;
		Queries q = new Queries("CCDBJPA");
		NavigationTree tree = null;
		PostgresUtil putil = new PostgresUtil();
		try {
			tree = new NavigationTree(q.em,selectURL.toString(),addURL.toString(),shareURL.toString());
			xml = tree.printFoldableTreeYUI(project, true,
			    project.getClass().getName(),
			    project.getProjectId().intValue() + "", false,
			    host,
			    port,
			    project.getClass().getName(),
			    project.getProjectId().intValue() + "", new HashMap(),
			    "root");
    	
			if(!putil.projectTreeHTMLExist(project.getProjectId(), host))
				putil.insertProjectTreeHTML(project.getProjectId(), xml, host);
			else
				putil.updateProjectHTML(project.getProjectId(), host, xml);
		} finally {
			q.closeEntityManager();
		}
    	
    }

	/**
	 * Links a publication to a project. If the project has no publication set yet, a new set is
	 * inserted first. A junction row is inserted only when the set does not already hold a
	 * publication with that id, and then the project is updated to point at the set. For example,
	 * adding "9" to a set holding 7 and 9 inserts nothing, while adding "12" inserts one junction.
	 */
	public void addPublicationToDB(Project project, String publicationID,
	Queries q) throws Exception {

	UpdateUtil util = new UpdateUtil();
	DBUtil dbU = new DBUtil();
	PublicationSet ps = project.getPublicationSetId();
	int id = Integer.parseInt(publicationID);
	Publications p = publicationController.getPublication(id, q);

	boolean hasThisPublication = false;
	if (ps == null) {
	    ps = new PublicationSet();
	    ps.setPublicationSetId(dbU.getGeneralID());
	    util.insert(ps);
	} else {
		Vector<Publications> pubV = getPublications(ps.getPublicationSetId(),q.em);
		for(int i = 0; i < pubV.size(); i++)
		{
			Publications pub2 = pubV.get(i);
			if(pub2.getPublicationId().intValue() == p.getPublicationId().intValue())
				hasThisPublication = true;
		}
	    }

	if (!hasThisPublication) {
	    PublicationJunction pj = null;
	    pj = new PublicationJunction();
	    pj.setPublicationJunctionId(dbU.getGeneralID());
	    
	    pj.setPublicationSetId(ps);
	    pj.setPublicationId(p);
	    util.insert(pj);
	    project.setPublicationSetId(ps);
	    util.update(project);
	}

	
    }

	

	/**
	 * Builds an unsaved Project from the new-project form, marked as not deleted and owned by the
	 * signed-in portal user when there is one. The project id is left unset, and the caller
	 * assigns it.
	 */
	private Project getProjectFromTheWeb(ActionRequest actionRequest) throws Exception {
		// from the Portal
	    
	    String userId =  null;
		User user = null;
		userId = actionRequest.getRemoteUser();
		if(userId != null)
			user =  UserLocalServiceUtil.getUserById(Long.parseLong(userId));
	    String projectName = actionRequest.getParameter("projName");
	    String projectDesc = actionRequest.getParameter("projDesc");
	    String fundingAngency = actionRequest.getParameter("fundingAngency");

	    String startDate = actionRequest.getParameter("startDate");
	    String endDate = actionRequest.getParameter("endDate");
	    
	    System.out.println("--------------------Debugging the input params for Project----------------");
	    System.out.println("Project name:" + projectName);
	    System.out.println("Project Desc:" + projectDesc);
	    
	    System.out.println("--------------------------------------------------------------------------");

	    // create Project
	    Project p = new Project();

	    p.setProjectName(projectName);
	    p.setProjectDesc(projectDesc);
	    p.setFundingAgency(fundingAngency);

	    p.setDeleted(false);
	    
	    if(user != null)
	    {
	    	p.setPortalScreenname(user.getScreenName());
	    	p.setPortalUserid(user.getUserId());
	    }

	    // add Collaborators; their group is made when the project is submitted, as the form's other
	    // actions only keep the picks in the session
	    Object oCollaborators = actionRequest.getPortletSession()
		    .getAttribute(JSPConstants.COLLABORATOR);
	    Groups gCollaborators = null;
	    // A failure while building the group is printed, and the project then simply has no
	    // collaborator group.
	    if (oCollaborators != null && actionRequest.getParameter("submitNewProject") != null) {
		try {
		    HashMap colAsMap = (HashMap) oCollaborators;
		    gCollaborators = createAGroup(colAsMap);

		    p.setCollaborators(gCollaborators);

		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }

	    // add Leaders
	    Object oLeaders = actionRequest.getPortletSession()
		    .getAttribute(JSPConstants.LEADER);
	    Groups gLeaders = null;

	    if (oLeaders != null && actionRequest.getParameter("submitNewProject") != null) {
		try {
		    HashMap leaderAsMap = (HashMap) oLeaders;
		    gLeaders = createAGroup(leaderAsMap);
		    p.setLeaders(gLeaders);
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }

	    // Same date rules as in editProject: blank keeps the field unset, and a malformed date
	    // throws to the caller.
	    if (startDate != null && startDate.trim().length() > 0) {
		java.sql.Date sDate = java.sql.Date.valueOf(startDate);
		p.setProjectStartDate(sDate);
	    }

	    if (endDate != null && endDate.trim().length() > 0) {
		java.sql.Date eDate = java.sql.Date.valueOf(endDate);
		p.setProjectEndDate(eDate);
	    }

	    return p;
	}

	/**
	 * Handles every button of the new-project form. Until the project is submitted, picks for
	 * collaborators, leaders and publications only go into the portlet session and the form is
	 * redisplayed. Submitting stores the project with its groups and publication set, clears those
	 * session maps and sets the "pid" cookie.
	 */
	public void submitNewProject(ActionRequest actionRequest,
			ActionResponse actionResponse) throws Exception {

		String createNewPublication = actionRequest
				.getParameter("createNewPublication");
		String createNewPersonnel = actionRequest
				.getParameter("createNewPersonnel");
		
		String addPublication = actionRequest.getParameter("addPublication");
		String publication = actionRequest.getParameter("publication");

		// see add collaborators
		String addCollaborator = actionRequest.getParameter("addCollaborator");

		String collaboratorList = actionRequest
				.getParameter("collaboratorList");
		String leaderList = actionRequest.getParameter("leaderList");

		String addLeader = actionRequest.getParameter("addLeader");
		
		String deleteCollaborator = actionRequest.getParameter("deleteCollaborator");
		System.out.println("Delete collaborator2--------------------" + deleteCollaborator + "---------------");

		String deleteLeader = actionRequest.getParameter("deleteLeader");
		System.out.println("Delete Leader2--------------------" + deleteLeader + "---------------");
		
		String deletePublication = actionRequest.getParameter("deletePublication");
		System.out.println("Delete publication2--------------------" + deletePublication + "---------------");

		String submitNewProject = actionRequest
				.getParameter("submitNewProject");

		// Built from the form on every call; groups are created only when "submitNewProject" is
		// present.
		Project p = getProjectFromTheWeb(actionRequest);

		System.out.println("createNewPublication------------------------"
				+ createNewPublication);

		// Resolves the person id strings from the pickers into Persons2 objects for the session
		// maps.
		HashMap mapPerson = getPersonsMap();
		
		// keep track of the choices
		boolean autoSubmit = false;
		// With no submit, create-new or delete parameter, the request counts as adding from all
		// three pickers, so picks are kept and the form is redisplayed.
		if (submitNewProject == null && createNewPersonnel == null
				&& createNewPublication == null
				&& deleteCollaborator == null && deleteLeader == null && deletePublication == null)
		{
			autoSubmit = true;
			addCollaborator = "true";
			addLeader = "true";
			addPublication = "true";
		}
		System.out.println("Auto submit is :" + autoSubmit);

		// Reached only for submit or create-new buttons with no add or delete flag set.
		if (addCollaborator == null && addLeader == null
				&& addPublication == null && deleteCollaborator == null && deleteLeader == null && deletePublication == null) {

			if (createNewPublication != null || createNewPersonnel != null)
			{
				// The half-filled project is saved as PreviousState so that, after the publication
				// or personnel form, the user can come back to this new-project form.
				Project project = getProjectFromTheWeb(actionRequest);
				PersonnelController personC = new PersonnelController();
				PreviousState ps = new PreviousState();
			      
		             PreviousState.setCurrentAction(PreviousState.addAction);
		        	 ps.setCurrentState(PreviousState.projectState);
		        	 ps.setDataObject(project);
		      	     actionRequest.getPortletSession().setAttribute(PreviousState.class.toString(), ps);
				
				if (createNewPublication != null){
				    actionResponse.setRenderParameter("jspPage",
					    PublicationController.addPublicationJSP);
				}
				else if (createNewPersonnel != null)
				{
					personC.goToAddNewPersonnel(actionRequest, actionResponse);
				}
			}
			else
			{
			try {
			    
			    UpdateUtil util = new UpdateUtil();
			    // New project ids come from "project_sequence", a separate sequence from the
			    // general one used for groups and publication links.
			    int pid = util.getNextSequence("project_sequence");
			    p.setProjectId(pid);

			    PublicationSet ps = createPublications(actionRequest);

			    p.setPublicationSetId(ps);
			    util.update(p);
			    // Clears the session picks so the next new project starts empty.
			    clearProjectSessionCache(actionRequest, actionResponse);
			    actionResponse.setRenderParameter("jspPage", viewJSP);
			    actionResponse
				    .setRenderParameter(JSPConstants.submittedProject, p.getProjectId().toString());
			} catch (Exception e) {
			    e.printStackTrace();
			    actionResponse.setRenderParameter("jspPage", errorJSP);
			}
			}

		} else {
			
	        if(addCollaborator != null && collaboratorList != null && !collaboratorList.trim().equals("-1"))
	        {
	         addToSessionAsHashMap(JSPConstants.COLLABORATOR, collaboratorList, actionRequest,mapPerson);	
	        }
	        
	        if(deleteCollaborator != null)
	        {
	        	removeFromSessionAsHashMap(JSPConstants.COLLABORATOR, deleteCollaborator, actionRequest, mapPerson);
	        }

	        if(addLeader  != null && leaderList != null && !leaderList.trim().equals("-1"))
	        {
	        	addToSessionAsHashMap(JSPConstants.LEADER, leaderList, actionRequest,mapPerson);
	        }
	        
	        if(deleteLeader != null)
	        {
	        	removeFromSessionAsHashMap(JSPConstants.LEADER, deleteLeader, actionRequest, mapPerson);
	        }
	 
			if(addPublication != null && publication != null && !publication.trim().equals("-1"))
			{
				addPublicationToSession(publication, actionRequest);
			}
			if(deletePublication != null)
			{
			 
				removePublicationToSession(deletePublication, actionRequest);
			}
		
		    System.out.println("Project here in the session:" + p);
		    
		    if(p != null)
		    {
		    System.out.println("Project name here:" + p.getProjectName());
		    }
		
		    // Sends the project built from the form back to the page, so the typed fields survive
		    // the redisplay.
		    actionRequest.setAttribute("sessionForProject", p);
		    actionRequest.setAttribute(Persons2.class.getName(), getPersons());
			actionResponse.setRenderParameter("jspPage", newProjectJSP);

		}

		handlePublications(actionRequest);
		// The project id is set only once the submit path has assigned one, so these parameters
		// and the cookie are sent only for a created project.
		if (p != null && p.getProjectId() != null) {
		    actionResponse.setRenderParameter("projectToBeUpdate", ""
			    + p.getProjectId().intValue());
		}
		
		
		if (p != null && p.getProjectId() != null) {
		   // prepareProjects reads this "pid" cookie on the next render and rebuilds the new
		   // project's cached tree HTML.
		   Cookie c = new Cookie("pid",p.getProjectId().intValue()+ "");
		   actionResponse.addProperty(c);
		}

	}

	/**
	 * Clears the three session entries that hold the new-project picks; in the portlet API,
	 * setting an attribute to null removes it.
	 */
	private void clearProjectSessionCache(ActionRequest actionRequest,
	ActionResponse actionResponse) throws Exception {

	actionRequest.getPortletSession().setAttribute(JSPConstants.COLLABORATOR, null);
	actionRequest.getPortletSession().setAttribute(JSPConstants.LEADER, null);
	actionRequest.getPortletSession().setAttribute(JSPConstants.PUBLICATION, null);
	}
	
	/**
	 * Loads database settings from a properties file and prints how many projects are not flagged
	 * deleted.
	 */
	public static void main(String args[])
	{
     try
     {
    	 ProjectController pc = new ProjectController();
    	 DBService db = new DBService();
		db.readConfig("E:\\PostgresDBConnectionInfo.properties");
    	 List p = pc.getProjects();
    	 System.out.println(p.size());
     }catch(Exception e)
     {
    	 e.printStackTrace();
     }
	}
}
