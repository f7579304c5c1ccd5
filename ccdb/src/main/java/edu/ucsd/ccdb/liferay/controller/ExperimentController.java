/*
 * Handles the portlet actions that create and edit an experiment under a project and manage the
 * people recorded as its experimenters. Each action reads request parameters, picks a branch by
 * which button parameter is non-null, changes data through a Queries entity manager together with
 * DBUtil and UpdateUtil, and ends by setting a jspPage render parameter or handing off to
 * NavigationSelector or PersonnelController. For a new experiment, the chosen experimenters are
 * kept in the portlet session under "experimenterList" across repeated submits until
 * submitNewExperiment saves the experiment, a Groups row and one GroupOfPeople row per person.
 * Before switching to the personnel page, the experiment is stored in a PreviousState session
 * attribute.
 */
package edu.ucsd.ccdb.liferay.controller;

import com.liferay.portal.service.UserLocalServiceUtil;

import edu.ucsd.ccdb.liferay.dboperations.Queries;
import edu.ucsd.ccdb.liferay.dboperations.UpdateUtil;
import edu.ucsd.ccdb.liferay.portlet.JSPConstants;
import edu.ucsd.ccdb.permissions.datamodel.PreviousState;
import edu.ucsd.ncmir.ccdb.jpa.Experiment;
import edu.ucsd.ncmir.ccdb.jpa.GroupOfPeople;
import edu.ucsd.ncmir.ccdb.jpa.Groups;
import edu.ucsd.ncmir.ccdb.jpa.Persons2;
import edu.ucsd.ncmir.ccdb.jpa.Project;

import java.io.IOException;
import java.sql.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletException;

public class ExperimentController {
	
	/**
	 * Shared ProjectController used by goToAddExperiment and getExperimentInfoFromWeb for the
	 * person list, the person map and project lookups.
	 */
	private ProjectController pController = new ProjectController();
	
	
	
	
	/**
	 * Dispatches one edit-form submit in this order: delete an experimenter, add the person in
	 * experimenterList, or save title, purpose and date on submit or createNewPersonnel. Any
	 * exception is printed and rethrown as PortletException, and the Queries opened here is closed
	 * in finally on every path.
	 */
	public void editExperiment(ActionRequest request, ActionResponse response) throws IOException, PortletException
	{
		String pid = request.getParameter("projectID");
		String eid = request.getParameter("experimentID");
		String  deleteExperimenter = request.getParameter("deleteExperimenter");
		String  addExperimenter = request.getParameter("addExperimenter");
		String  experimenterList = request.getParameter("experimenterList");
		String  submitExperiment= request.getParameter("submitExperiment");
		String  title= request.getParameter("title");
		String purpose = request.getParameter("purpose");
		
		String  eDate= request.getParameter("eDate");
		
		String createNewPersonnel = request.getParameter("createNewPersonnel");
		String cancel  = request.getParameter("cancel");
		boolean autoSubmit=false;
		// Set before any branch so the project id goes out with the render on every path,
		// including failures after this point.
		response.setRenderParameter("projectToBeUpdate", pid);
		// a submit without any button pressed is treated as adding an experimenter
		if(submitExperiment==null&&cancel==null&&createNewPersonnel==null&deleteExperimenter==null)
		{
			autoSubmit=true;
			addExperimenter="true";
		}
		
		System.out.println("submitExperiment------------------------"+submitExperiment);
		Queries q = null;
		try{
			q = new Queries("CCDBJPA");
			DBUtil util = new DBUtil();
			UpdateUtil uutil = new UpdateUtil();
			// A missing or non-numeric experimentID throws NumberFormatException, which the catch
			// below turns into a PortletException.
			Experiment e = getExperimentByQuery(Integer.parseInt(eid), q)	;
			
			if(deleteExperimenter!=null)
			{
				// Requires the experiment to already have an experimenter group, because
				// getGroupId is called on it directly.
				int gid = e.getExperimenters().getGroupId();
				int personID = Integer.parseInt(deleteExperimenter);
				util.deletePersonFromAGroup(gid, personID);
				// Re-reads projectID and experimentID from the request and reloads the edit page
				// with fresh data, so the removed person no longer appears.
				goToEditExperiment(request, response);
			}
			else if(addExperimenter!=null&&experimenterList!=null)
			{
				// On this form experimenterList carries a single person id, parsed as an Integer
				// for em.find.
				Persons2 person = q.em.find(Persons2.class, new Integer(experimenterList));
				Groups g = e.getExperimenters();
				// An experiment with no group yet gets a new Groups with an id from
				// general_sequence, which is inserted and linked to the experiment before any
				// membership is added.
				if(g==null)
				{
					g = new Groups();
					int gid = uutil.getNextSequence("general_sequence");
					g.setGroupId(gid);
					uutil.insert(g);
					e.setExperimenters(g);
					uutil.update(e);
					
				}
				// A membership is added only when no GroupOfPeople row exists for this group and
				// person, so adding the same person twice leaves one row.
				GroupOfPeople gp = util.getGroupOfPeople(g.getGroupId(), person.getPersonId());
				if(gp==null)
					util.addPersonToAGroup(g, person ,q, e, JSPConstants.EXPERIMENTER);
				goToEditExperiment(request, response);
			}
			else if(submitExperiment!=null||createNewPersonnel!=null) 
			{
				
				// Blank fields are skipped, so an empty input keeps the stored value; eDate must
				// be in yyyy-[m]m-[d]d form, or Date.valueOf throws IllegalArgumentException.
				if(eDate!=null&&eDate.trim().length()>0)
				{
					System.out.println("eDate:"+eDate);
					java.sql.Date date = java.sql.Date.valueOf(eDate);
					e.setExperiementDate(date);
				}
				if(title!=null&&title.trim().length()>0)
				{
					e.setExperimentTitle(title);
				}
				if(purpose!=null&&purpose.trim().length()>0)
				{
					e.setExperimentPurpose(purpose);
				}
				// The merge is committed before either hand-off below, so the personnel page or
				// the experiment view reads the saved values.
				q.em.getTransaction().begin();
				q.em.merge(e);
				q.em.getTransaction().commit();
				if(createNewPersonnel!=null)
				{
				PersonnelController perC  = new PersonnelController();	
				PreviousState ps = new PreviousState();
				// Marks an edit, as opposed to the add path in submitNewExperiment, and keeps the
				// merged experiment; the session key is the string form of the PreviousState
				// class.
				PreviousState.setCurrentAction(PreviousState.editAction);
				ps.setCurrentState(PreviousState.experimentState);
				ps.setDataObject(e);
				request.getPortletSession().setAttribute(PreviousState.class.toString(), ps);
				perC.goToAddNewPersonnel(request, response);
				return;
				}
				else if(submitExperiment!=null)
				{
					NavigationSelector select = new NavigationSelector();
					select.goToExperiment(pid, eid, request, response, q);
				}
			}
			
		}catch(Exception e)
		{
			e.printStackTrace();
			throw new PortletException(e);
		}
		finally
		{
			if(q!=null)
				q.closeEntityManager();
		}
	}
	
	/**
	 * Binds pid as positional parameter ?1 and returns every experiment whose project relation has
	 * that id, as the raw query list.
	 */
	public List<Experiment> getExperimentByQueryPID(int pid, Queries q) throws Exception
	{
		
		Vector v = new Vector();
		v.addElement(pid);
		
		List l=  q.executeObjectQuery("select e from Experiment e JOIN e.projectId p where p.projectId = ?1", v);
		return l;
	}
	
	/**
	 * Returns the first row of the id lookup, or null when the query returns null or an empty
	 * list.
	 */
	public Experiment getExperimentByQuery(int id, Queries q) throws Exception
	{
		
		Vector v = new Vector();
		v.addElement(id);
		List l=  q.executeObjectQuery("select e from Experiment e where e.experimentId = ?1", v);
		if(l!=null&&l.size()>0)
		{
			return (Experiment) l.get(0);
		}
		return null;
	}
	
	
	/**
	 * Puts all persons, the experiment, its experimenters and the project into request attributes
	 * for the edit page. Exceptions are printed and not rethrown, so jspPage is still set and the
	 * page renders with whatever attributes were set before the failure.
	 */
	public void goToEditExperiment(int experimentID, int projectID,  ActionRequest request, ActionResponse response) throws IOException, PortletException
	{
		try{
			ProjectController pc = new ProjectController();
			List<Persons2> pList = pc.getPersons();
			request.setAttribute(Persons2.class.getName(), pList);
			Queries q = new Queries("CCDBJPA");
			ExperimentController ec = new ExperimentController();
			Experiment e = ec.getExperimentByQuery(experimentID, q);
			request.setAttribute("EXPERIMENT", e);
			Groups g = e.getExperimenters();
			Vector v= new Vector();
			// With no group the attribute is an empty Vector rather than null.
			if(g!=null)
			{
				 v = pc.getPerson2ByQuery(g.getGroupId());
				
			}
			// the experiment's current experimenters
			request.setAttribute(JSPConstants.VIEW_EXPERIMENTER_LIST, v);
			Project p = pc.getProjectByQuery(projectID, q);
			request.setAttribute("PROJECT", p);
			q.closeEntityManager();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		response.setRenderParameter("jspPage", "/editExperiment.jsp");
	}
	
	/**
	 * Both ids must be numeric; a NumberFormatException is not caught here and reaches the caller.
	 */
	public void goToEditExperiment(ActionRequest request, ActionResponse response) throws IOException, PortletException
	{
		String pid = request.getParameter("projectID");
		String eid = request.getParameter("experimentID");
		int projectID = Integer.parseInt(pid);
		int experimentID = Integer.parseInt(eid);
		goToEditExperiment(experimentID, projectID , request, response);
	}
	
	/**
	 * A failed project lookup is printed and skipped, so the page still gets the person list, the
	 * projectID attribute and its jspPage.
	 */
	public void goToAddExperiment(ActionRequest actionRequest, ActionResponse actionResponse, String pid) throws IOException, PortletException
	{
		
		try{
		ProjectController pc = new ProjectController();
		Queries q = new Queries("CCDBJPA");
		Project p = pc.getProjectByQuery(Integer.parseInt(pid), q);
		actionRequest.setAttribute("PROJECT", p);
		q.closeEntityManager();
		
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		List<Persons2> pL = pController.getPersons();
		
		actionRequest.setAttribute("projectID", pid);
		actionRequest.setAttribute(Persons2.class.getName(), pL);
		actionResponse.setRenderParameter("jspPage", "/newExperiment.jsp");
	}
	
	/**
	 * Builds a new, unsaved Experiment from the add form and, as a side effect, updates the
	 * session experimenter map for add or delete clicks. The date comes from startDate, not eDate
	 * as on the edit form.
	 */
	public Experiment getExperimentInfoFromWeb(ActionRequest request, ActionResponse response) throws IOException, PortletException, Exception
	{
		Experiment exp = new Experiment();
		
		exp.setDeleted(false);
		String pid = request.getParameter("projectID");
		
		String  experimenterList = request.getParameter("experimenterList");
		String purpose = request.getParameter("purpose");
		String  title= request.getParameter("title");
		String eDate = request.getParameter("startDate");
		
		System.out.println("--------Debugging for experiment----------------");
		System.out.println("Title:"+title+"-------------");
		System.out.println("purpose:"+purpose+"-------------");
		System.out.println("--------End Debugging for experiment----------------");
	
		String  addExperimenter = request.getParameter("addExperimenter");
		String  deleteExperimenter = request.getParameter("deleteExperimenter");
		System.out.println("----------------------DeleteExperimenter:"+deleteExperimenter);
		String  submitNewExperiment = request.getParameter("submitNewExperiment");
		String cancel  = request.getParameter("cancel");
		boolean autoSubmit=false;
		if(addExperimenter==null&&deleteExperimenter==null&&submitNewExperiment==null&&cancel==null)
		{
			autoSubmit=true;
			addExperimenter="true";
		}
			
		if(addExperimenter!=null)
	        {
			HashMap mapPerson = pController.getPersonsMap();
			// Hands the selected id and the full person map to ProjectController, which maintains
			// the session attribute experimenterList.
			pController.addToSessionAsHashMap( "experimenterList", experimenterList,  request, mapPerson);
	        }
		if(deleteExperimenter!=null)
		{
			// The session map is used as id string to Persons2: entries are removed by the
			// request's id string here and read back as Persons2 values in submitNewExperiment.
			Object o = request.getPortletSession().getAttribute("experimenterList");
			System.out.println("----------------------DeleteExperimenter:"+deleteExperimenter+" sessionList:"+o);
			if(o!=null)
			{
				HashMap eMap = (HashMap)o;
				if(eMap.containsKey(deleteExperimenter))
				{
					eMap.remove(deleteExperimenter);
					
				}
				request.getPortletSession().setAttribute("experimenterList", eMap);
			}
		}
		if(eDate!=null&&eDate.trim().length()>0)
		{
			java.sql.Date sDate = java.sql.Date.valueOf(eDate);
			exp.setExperiementDate(sDate);
		}
		if(title!=null&&title.trim().length()>0)
		{
			exp.setExperimentTitle(title);
		}	
		if(purpose!=null&&purpose.trim().length()>0)
		{
			exp.setExperimentPurpose(purpose);
		}
		
		// This Queries is used only to load the project by a required numeric projectID and is
		// closed before returning.
		Queries q;
		q = new Queries("CCDBJPA");
		new UpdateUtil();
		 Project p = pController.getProjectByQuery(Integer.parseInt(pid), q);
		 exp.setProjectId(p);
		 // the owner is the user of this request
		 String userId = request.getRemoteUser();
		 // getRemoteUser is parsed as a numeric portal user id and resolved to a screen name; when
		 // it is null the screen name stays unset.
		 if(userId!=null)
			 exp.setPortalScreenname(UserLocalServiceUtil.getUserById(Long.parseLong(userId)).getScreenName());
		 System.out.println("Portal name in exp:"+exp.getPortalScreenname());
		  q.closeEntityManager();
		 return exp;
	}
	
	
	/**
	 * getExperimentInfoFromWeb runs first in every case, so session experimenter changes happen
	 * before branching. Only submitNewExperiment without add or delete saves; add, delete or no
	 * button re-renders the add page with the partly filled experiment; createNewPersonnel stores
	 * it in PreviousState. A cancel alone reaches the middle branch and does nothing more than set
	 * projectToBeUpdate.
	 */
	public void submitNewExperiment(ActionRequest request, ActionResponse response) throws IOException, PortletException, Exception
	{
		String  createNewPersonnel = request.getParameter("createNewPersonnel");
		String pid = request.getParameter("projectID");
		System.out.println("Project ID----------------------"+pid);
		response.setRenderParameter("projectToBeUpdate", pid);
		
		String  addExperimenter = request.getParameter("addExperimenter");
		String  deleteExperimenter = request.getParameter("deleteExperimenter");
		String  submitNewExperiment = request.getParameter("submitNewExperiment");
		String cancel  = request.getParameter("cancel");
		boolean autoSubmit=false;
		if(addExperimenter==null&&deleteExperimenter==null&&submitNewExperiment==null&&cancel==null)
		{
			autoSubmit=true;
			addExperimenter="true";
		}
		Experiment exp = getExperimentInfoFromWeb(request, response);
		
		System.out.println("AddExperimenter:-------------"+addExperimenter);
		if(createNewPersonnel!=null)
		{
			PersonnelController perC  = new PersonnelController();	
			PreviousState ps = new PreviousState();
			PreviousState.setCurrentAction(PreviousState.addAction);
			ps.setCurrentState(PreviousState.experimentState);
			ps.setDataObject(exp);
        	request.getPortletSession().setAttribute(PreviousState.class.toString(), ps);
			perC.goToAddNewPersonnel(request, response);
			return;
		}
		else if(addExperimenter==null&&deleteExperimenter==null)
		{
			if(submitNewExperiment!=null)
			{
				// Collects the Persons2 values of the session map; their order follows HashMap
				// iteration, not the order they were chosen in.
				Object o = request.getPortletSession().getAttribute("experimenterList");
				Vector v = new Vector();
				if(o!=null)
				{
					HashMap eMap = (HashMap)o;
					Set s = eMap.entrySet();
					
					Iterator itr = s.iterator();
					while(itr.hasNext())
					{
						Map.Entry en = (Map.Entry) itr.next();
						Persons2 p2 = (Persons2) en.getValue();
						v.addElement(p2);
					}
				}
				try{
					Queries q;
			q = new Queries("CCDBJPA");
			UpdateUtil util = new UpdateUtil();
			// Experiment, group and membership ids all come from general_sequence, so two
			// experimenters draw four values: one for the experiment, one for the group and two
			// for the memberships.
			int eid = util.getNextSequence("general_sequence");
			exp.setExperimentId(eid);
			util.insert(exp);
			 
			
			if(v.size()>0)
			{
				Groups g = new Groups();
				int gid = util.getNextSequence("general_sequence");
				g.setGroupId(gid);
				util.insert(g);
				for(int i=0; i <v.size(); i++)
				{
					Persons2 p2 = (Persons2) v.get(i);
					
					GroupOfPeople gp = new GroupOfPeople();
					int gpid = util.getNextSequence("general_sequence");
					gp.setGpId(gpid);
					gp.setPersonId(p2);
					gp.setGroupId(g);
					util.update(gp);
				}
				// The experiment was inserted without experimenters, so it is saved again once the
				// group exists.
				exp.setExperimenters(g);
				util.update(exp);
				
			}
				NavigationSelector ns = new NavigationSelector();
				ns.goToExperiment(pid, exp.getExperimentId()+"", request, response, q);
			q.closeEntityManager();
			
			}catch(Exception e){
			e.printStackTrace();
			throw new PortletException(e);
		}
				
			}
		}
		 else
		{
			request.setAttribute("sessionForExperiment", exp);
			goToAddExperiment(request, response, pid);
		}
	}
	
	/**
	 * Manual run that loads project 0, draws one general_sequence id and saves a bare experiment
	 * linked to that project, printing the project and the id.
	 */
	public static void main(String[] args) {
		try{
		Queries q;
		q = new Queries("CCDBJPA");
		UpdateUtil util = new UpdateUtil();
		Experiment exp = new Experiment();
		 ProjectController pc = new ProjectController();
		 Project p = pc.getProjectByQuery(0, q);
		 System.out.println("Project:"+p);
		exp.setProjectId(p);
		int eid = util.getNextSequence("general_sequence");
		System.out.println(eid);
		exp.setExperimentId(eid);
		util.update(exp);
		}catch(Exception e){
		e.printStackTrace();
		}
	}

	
}
