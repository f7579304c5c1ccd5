/*
 * Serves portlet navigation actions: each method loads entities through controller classes and a
 * Queries object, stores them as request attributes, and sets the "jspPage" render parameter that
 * names the JSP to render. select reads projectID, experimentID and microscopyID and dispatches to
 * a project view, goToExperiment or goToMicroscopy, passing its own Queries, which the called
 * methods use but do not close. goToPermission, goToPersonnel and goToPublications open a separate
 * "CCDBJPA" Queries and close it in finally. prepareMicroscopy also registers an upload session
 * for the chosen microscopy product and the logged-in user's email.
 */
package edu.ucsd.ccdb.liferay.controller;

import com.liferay.portal.model.User;
import com.liferay.portal.service.UserLocalServiceUtil;

import edu.ucsd.ccdb.liferay.dboperations.PostgresUtil;
import edu.ucsd.ccdb.liferay.dboperations.Queries;
import edu.ucsd.ccdb.liferay.dboperations.SynUsers;
import edu.ucsd.ccdb.liferay.dboperations.datamodel.Group_member;
import edu.ucsd.ccdb.liferay.portlet.JSPConstants;
import edu.ucsd.ncmir.ccdb.jpa.Experiment;
import edu.ucsd.ncmir.ccdb.jpa.Groups;
import edu.ucsd.ncmir.ccdb.jpa.Instrument;
import edu.ucsd.ncmir.ccdb.jpa.MicroscopyProducts;
import edu.ucsd.ncmir.ccdb.jpa.Persons2;
import edu.ucsd.ncmir.ccdb.jpa.Project;
import edu.ucsd.ncmir.ccdb.jpa.Publications;
import edu.ucsd.ncmir.ccdb.jpa.Resolution;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletException;

public class NavigationSelector
{
	/**
	 * JSP path that goToViewSubject renders.
	 */
	public static final String viewNewSubjectPage="/viewNewSubjectPage.jsp";
	
	/**
	 * Fills the microscopy view attributes from the caller's q and leaves jspPage to the caller;
	 * any exception is printed, and the attributes already set stay in the request.
	 */
	public void prepareMicroscopy(String pid,String mid,ActionRequest request, ActionResponse response,Queries q)
	{
		try
		{

			ProjectController pc=new ProjectController();
			Project p=pc.getProjectByQuery(Integer.parseInt(pid), q);
			request.setAttribute("PROJECT", p);
			
			MicroscopyController mc=new MicroscopyController();
			
			MicroscopyProducts m=mc.getMicroscopyByQuery(Integer.parseInt(mid), q);	
		
			// Refresh reloads the product from the database so the view shows current values
			// rather than what q's persistence context holds.
			q.em.refresh(m);	
			
			request.setAttribute("MICROSCOPY", m);
			
			
			Instrument in=m.getInstrumentId();
			// refresh rejects null, so each related entity is refreshed only when present; the
			// attribute is set either way, possibly to null.
			if(in!=null)
				q.em.refresh(in);					
			request.setAttribute("INSTRUMENT", in);
			
			
			Resolution xR=m.getX();
			if(xR!=null)
				q.em.refresh(xR);
			request.setAttribute("XRESOLUTION", xR);
			
			
			Resolution yR=m.getY();
			if(yR!=null)
				q.em.refresh(yR);
			request.setAttribute("YRESOLUTION", yR);
			
			Resolution zR=m.getZ();
			if(zR!=null)
				q.em.refresh(zR);
			request.setAttribute("ZRESOLUTION", zR);
			
			Integer.parseInt(mid);

			Object ospType=null;
			
			// Under the portlet API, setting a null value has the same effect as removing the
			// attribute.
			request.setAttribute("SPECIMEN_TYPE", ospType);
			
			//Add Upload tool URL parameter
			
			String userId= request.getRemoteUser();
			
			// The remote user holds the numeric portal user id; with no logged-in user it is null
			// and Long.parseLong throws, so UploadToolURL is not set.
			com.liferay.portal.model.User user=UserLocalServiceUtil.getUserById(Long.parseLong(userId));
			
			String email=user.getEmailAddress();
			
			System.out.println("---------------------------Email:"+email+"---------------------------");
			
			PostgresUtil util=new PostgresUtil();
			
			// The session string returned for this product id and email is appended to the upload
			// tool prefix to form the link.
			String session=util.insertSession(m.getMpid(),email);
					
			request.setAttribute("UploadToolURL", Constants.UploadToolURLPrefix+session);
			
			System.out.println(session);
			
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * User lookup sits outside the try, so its failures propagate; without a remote user the
	 * owned-project and owned-microscopy sets stay empty.
	 */
	public void goToPermission(ActionRequest request, ActionResponse response)
			throws Exception
	{
		String userId= request.getRemoteUser();
		
		com.liferay.portal.model.User user=null;
		
		if(userId!=null)
		{
			user=UserLocalServiceUtil.getUserById(Long.parseLong(userId));
		}
		
		try
		{
			// Portal users are synchronised into CCDB before the person list is read; a failure is
			// ignored so the page still renders.
			SynUsers syn=new SynUsers();
			
			syn.synPortalAndCCDBUsers();
			
		}
		catch(Exception e){}
		
		Queries q=new Queries("CCDBJPA");
		try
		{
		
			PermissionController permC=new PermissionController();
		
		
			TreeSet<Project> ts=new TreeSet<Project>();
		
			// Maps each owned project id string to itself and serves as a set, e.g. project 12
			// gives "12" -> "12".
			HashMap projectIDMap=new HashMap();
		
			TreeSet<MicroscopyProducts> tsMPID=new TreeSet<MicroscopyProducts>();
		
			if(user!=null)
			{
				ts=permC.getProjectOwned(q,user.getScreenName());
			
				Iterator itrP=ts.iterator();
			
				while(itrP.hasNext())
				{
					Project p=(Project)itrP.next();
				
					projectIDMap.put(p.getProjectId()+"", p.getProjectId()+"");
				}

				tsMPID=permC.getOwnedMicroscopy(q,user.getScreenName());
			}
		
			// Runs even with no user, then with an empty id map.
			HashMap[] mainMapArray=permC.getCCDBDataPermission(q,projectIDMap);
		
			TreeSet<Persons2> tsP=permC.getPortlUsers(q);
		
			request.setAttribute("ALL_PERSONS", tsP);
		
			request.setAttribute("PROJECT", ts);
		
			request.setAttribute("microscopyID", tsMPID);
		
			request.setAttribute("PermissionMaps", mainMapArray);
		
			PostgresUtil pgUtil=new PostgresUtil();
		
			Vector<Group_member> gmV=pgUtil.getGroupMembers();
		
			HashMap groupMap=PostgresUtil.getGroupHashMap(gmV);
	   
		    Vector<String> groupNamesV=pgUtil.getUniqueGroupNameInOrder();
	    
	    
		    request.setAttribute("existingGroupNames", groupNamesV);
	    
		    request.setAttribute("groupPermissionMap", groupMap);
	    
		    // Reached only when every lookup succeeded; on an exception the finally still closes q
		    // and the exception propagates to the caller.
		    response.setRenderParameter("jspPage", PermissionController.viewPermissionJSP);
		}
		finally
		{
			q.closeEntityManager();
		}
	}
	/**
	 * The render parameter is set after the finally, so the personnel page shows even when loading
	 * failed, without Personnel_List.
	 */
	public void goToPersonnel(ActionRequest request, ActionResponse response)
	{
		Queries q=null;
		try
		{
			q=new Queries("CCDBJPA");
			
			PersonnelController pc=new PersonnelController();
			
			TreeSet ts=pc.getPersonnel(q);
			
			request.setAttribute("Personnel_List", ts);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(q!=null)
				q.closeEntityManager();
		}
		response.setRenderParameter("jspPage", PersonnelController.viewPersonnelPage);
	}
	public void goToViewSubject(ActionRequest request, ActionResponse response)
	{
		System.out.println("--------------------goToViewSubject:");
		
		response.setRenderParameter("jspPage", viewNewSubjectPage);
	}
	public void goToMicroscopy(String pid,String mid,ActionRequest request, ActionResponse response,Queries q)
	{
		System.err.println("Going to mpid:"+mid);
		
		// A non-numeric mid throws NumberFormatException here, before prepareMicroscopy or the
		// render parameter; from select it ends in select's catch.
		Integer.parseInt(mid);
		
		MicroscopyController mc=new MicroscopyController();
		
		prepareMicroscopy(pid,mid,request, response,q);
		
		response.setRenderParameter("jspPage", "/viewMicroscopy.jsp");
	}
	
	/**
	 * Same pattern as goToPersonnel: failures are printed, q is closed, and the publication page
	 * is always selected.
	 */
	public void goToPublications(ActionRequest request, ActionResponse response)
	{
		System.err.println("Going to publication -----------------");
		Queries q=null;
		try
		{
			q=new Queries("CCDBJPA");
			
			PublicationController pc=new PublicationController();
			
			TreeSet<Publications> ts=pc.getPublications(q);
			
			request.setAttribute("Publication_List", ts);
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(q!=null)
				q.closeEntityManager();
		}
		response.setRenderParameter("jspPage",PublicationController.publicationJSP);
	}
	/**
	 * Uses the caller's q without closing it; the experiment page is selected even when loading
	 * fails part way.
	 */
	public void goToExperiment(String pid,String eid,ActionRequest request, ActionResponse response,Queries q)
	{
		System.err.println("Going to Experiment -----------------"+eid);
		try
		{
			ExperimentController ec=new ExperimentController();
			
			Experiment e=ec.getExperimentByQuery(Integer.parseInt(eid), q);
			request.setAttribute("EXPERIMENT", e);
			
			ProjectController pc=new ProjectController();
			
			Groups g=e.getExperimenters();
			
			Vector v=new Vector();
			
			// An experiment without an experimenters group gets an empty list rather than null.
			if(g!=null)
			{
				v=pc.getPerson2ByQuery(g.getGroupId());
			}
			request.setAttribute(JSPConstants.VIEW_EXPERIMENTER_LIST, v);
			
			Project p=pc.getProjectByQuery(Integer.parseInt(pid), q);
			request.setAttribute("PROJECT", p);
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		response.setRenderParameter("jspPage", "/viewExperiment.jsp");
	}
	/**
	 * No try here, so an exception from getInstruments propagates and no render parameter is set.
	 */
	public void goToInstruments(ActionRequest request, ActionResponse response)
	{
		MicroscopyController mc=new MicroscopyController();
		TreeSet<Instrument> ts=mc.getInstruments();
		request.setAttribute("instruments",ts);
		response.setRenderParameter("jspPage", "/viewInstruments.jsp");
	}

	/**
	 * Dispatch example: projectID=5 alone shows the project page with submittedProject=5;
	 * projectID=5&experimentID=7 goes to the experiment; projectID=5&microscopyID=9 goes to
	 * microscopy. With both ids the experiment wins, and without projectID no page is chosen.
	 */
	public void select(ActionRequest request, ActionResponse response)
			throws IOException, PortletException
	{
		String pid = request.getParameter("projectID");
		String eid = request.getParameter("experimentID");
		String mid = request.getParameter("microscopyID");
		String aid = request.getParameter("animalID");
		String sgID = request.getParameter("AnimalPoolJunctionID");
		// When the id is not a request parameter, a request attribute of that name is used, turned
		// into a string.
		if (sgID == null)
		{
			Object osgID = request.getAttribute("AnimalPoolJunctionID");
			if (osgID != null)
				sgID = osgID + "";
		}

		String tissueSliceID = request.getParameter("tissueSliceID");
		String culturedCellID = request.getParameter("culturedCellID");
		String cellularFractionID = request.getParameter("cellularFractionID");
		String intactAnimalID = request.getParameter("intactAnimalID");
		String speciesID = request.getParameter("speciesID");

		System.out.println("---------------------Selecting subject group ID:"+sgID);
		try
		{
			Queries q = new Queries("CCDBJPA");
			
			if (pid != null && eid == null && mid == null)
			{
				ProjectController pc = new ProjectController();

				response.setRenderParameter("jspPage", pc.viewJSP);
				response.setRenderParameter(JSPConstants.submittedProject, pid);
			}
			else if(pid != null && eid != null)
			{
				goToExperiment(pid,eid,request, response, q);
			}
			
			else if(pid != null && mid!=null)
			{
				goToMicroscopy(pid,mid,request, response, q);
			}
			// Closed after the dispatched method, which shares q and does not close it.
			q.closeEntityManager();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
}
