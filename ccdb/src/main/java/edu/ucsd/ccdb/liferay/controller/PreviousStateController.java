/*
 * Sends the user back to the add or edit form they left, using a PreviousState object kept in the
 * portlet session, and passes on a publication created along the way. handlePreviousState reads
 * that entry and tests it against pairs of state and action. For the matching pair it calls the
 * project, experiment or microscopy controller, often putting the saved entity in a request
 * attribute for the form. A new publication is queued in the session list for a project still
 * being added, or linked in the database for a project being edited.
 */
package edu.ucsd.ccdb.liferay.controller;

import edu.ucsd.ccdb.liferay.dboperations.Queries;
import edu.ucsd.ccdb.liferay.dboperations.UpdateUtil;
import edu.ucsd.ccdb.liferay.portlet.JSPConstants;
import edu.ucsd.ccdb.permissions.datamodel.PreviousState;
import edu.ucsd.ncmir.ccdb.jpa.Experiment;
import edu.ucsd.ncmir.ccdb.jpa.MicroscopyProducts;
import edu.ucsd.ncmir.ccdb.jpa.Project;
import edu.ucsd.ncmir.ccdb.jpa.Publications;

import java.util.Vector;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;

	/**
	 * to handle the previous state when user switches between different
	 * pages in the session.
	 *
	 */
	public class PreviousStateController
	{
		
		/**
		 * Adds the publication to the Vector kept in the session under JSPConstants.PUBLICATION. The
		 * Vector is created if absent, and the publication is skipped if one with the same id is
		 * already listed.
		 */
		private static void handlePublicationInSession(ActionRequest request, Publications pub1) throws Exception
		{
			Object oPublication = request.getPortletSession().getAttribute(JSPConstants.PUBLICATION);

			Vector<Publications> vPublication= null;
			boolean hasPub = false;
			if (oPublication != null)
			{
				vPublication = (Vector<Publications>) oPublication;
				for (int i=0; i<vPublication.size(); i++)
				{
					Publications pub2 = vPublication.get(i);
					// Ids are compared as int values, not by object identity. Two distinct
					// Publications objects that both have id 12 count as the same, so the second
					// is not added.
					if (pub1.getPublicationId().intValue() == pub2.getPublicationId().intValue())
					{
						hasPub = true;
						break;
					}
				}
				
			}
			else
			{
				vPublication = new Vector<Publications>();
			}
			if (!hasPub)
				vPublication.add(pub1);
		   // Storing the Vector back is what puts a newly created Vector into the session. A
		   // Vector read from the session is the same object either way.
		   request.getPortletSession().setAttribute(JSPConstants.PUBLICATION, vPublication);		   
	    }
		
		/**
		 * Links the publication to an already stored project through ProjectController, using its
		 * own Queries on the "CCDBJPA" unit. Failures are only printed, so the caller still
		 * navigates, and the finally closes the entity manager whenever the Queries was built.
		 */
		private static void addPublicationTODB(Project project, Publications pub)
		{
			Queries q = null;
			try
			{
				ProjectController pcontroller = new ProjectController();
				new UpdateUtil();
				q = new Queries("CCDBJPA");			
				// The id goes over as a string, so id 42 is passed as "42".
				pcontroller.addPublicationToDB(project, pub.getPublicationId().intValue() + "",q);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if (q != null)
					q.closeEntityManager();
			}
		}
		
		/**
		 * Returns the user to the form stored as a PreviousState in the session, keyed by the
		 * class's toString. It does nothing if no such entry exists or the entry has another type.
		 * The project, experiment and microscopy states carry a Project, Experiment or
		 * MicroscopyProducts; the add action goes to the add page, the edit action to the edit page.
		 */
		public static void handlePreviousState(ActionRequest request, ActionResponse response) throws Exception
		{	
			ProjectController projectController = new ProjectController();
			
			ExperimentController expController = new ExperimentController();
			
			Object ops = request.getPortletSession().getAttribute(PreviousState.class.toString());
			
			// Returning here skips the reset at the end, so an entry of another type stays in the
			// session.
			if(ops == null || (ops instanceof PreviousState) == false) {
				return;
			}
			
			PreviousState ps = (PreviousState)ops;
			
			// The project is still being added, so the new publication only joins the session
			// list. The form gets the saved project data back through "sessionForProject".
			if(ps.getCurrentState() == PreviousState.projectState && PreviousState.getCurrentAction() == PreviousState.addAction) {

				Object oPub = request.getAttribute("recentlyCreatedPublication");
				if (oPub != null)
				{
					Publications pub = (Publications) oPub; 
					handlePublicationInSession(request, pub);
				}
												
				request.setAttribute("sessionForProject", ps.getDataObject());
				
				projectController.goToCreateProject(request, response);
				
			} 
			
			// The project already exists, so the publication is linked in the database at once.
			// The edit page is then reloaded by the project id.
			if(ps.getCurrentState() == PreviousState.projectState && PreviousState.getCurrentAction() == PreviousState.editAction) {
				Project project = (Project)ps.getDataObject();
				Object oPub = request.getAttribute("recentlyCreatedPublication");
				if (oPub != null)
				{
					Publications pub = (Publications) oPub; 
					addPublicationTODB(project, pub);
				}

				String pid = project.getProjectId().intValue() + "";
				projectController.goToEditProject(pid, request, response);
			} 
			
			// goToAddExperiment needs the owning project's id, which is read through the Project
			// returned by exp.getProjectId().
			if(ps.getCurrentState() == PreviousState.experimentState && PreviousState.getCurrentAction() == PreviousState.addAction) {
				System.out.println("--------------In previousStateCotroller: Purpose:");
				Experiment exp = (Experiment)ps.getDataObject();
				Project p = exp.getProjectId();
				int pid = p.getProjectId(); 
				System.out.println("--------------");
				System.out.println("--------------In previousStateCotroller: Purpose:"+ exp.getExperimentPurpose());
				System.out.println("--------------");
				request.setAttribute("sessionForExperiment", exp);
				expController.goToAddExperiment(request, response, pid + "");
			}
			
			// The experiment's id and its project's id are both needed to reopen the edit page.
			if(ps.getCurrentState() == PreviousState.experimentState && PreviousState.getCurrentAction() == PreviousState.editAction ) {
				Experiment exp = (Experiment) ps.getDataObject();
				int experimentID = exp.getExperimentId();
				int projectID = exp.getProjectId().getProjectId();
				expController.goToEditExperiment(experimentID, projectID, request, response);
			}
			
			// The add page is keyed by the parent experiment's id, passed as a string.
			if(ps.getCurrentState() == PreviousState.microscopyState && PreviousState.getCurrentAction() == PreviousState.addAction ) {
				MicroscopyProducts mp = (MicroscopyProducts)ps.getDataObject();
				request.setAttribute("sessionForMicroscopy", mp);
				MicroscopyController mc = new MicroscopyController();
				String EID = mp.getExperiment().getExperimentId().intValue() + "";
				mc.goToAddMicroscopy(request, response, EID);
			}
			
			if( ps.getCurrentState() == PreviousState.microscopyState && PreviousState.getCurrentAction() == PreviousState.editAction ) {
				MicroscopyProducts mp = (MicroscopyProducts)ps.getDataObject();
				request.setAttribute("sessionForMicroscopy", mp);
				MicroscopyController mc = new MicroscopyController();
				mc.goToEditMicroscopy(request, response, mp.getMpid());
				
			}	
				
			// The reset runs after whichever branch ran, and also when none matched. A later call
			// then returns at the null check, unless an exception in a branch left the entry in
			// place.
			request.getPortletSession().setAttribute(PreviousState.class.toString(), null);
		}
		
	}
