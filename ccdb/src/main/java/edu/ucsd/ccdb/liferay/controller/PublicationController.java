/*
 * Lists, loads, edits and creates Publications rows through Queries and UpdateUtil, choosing the
 * next JSP through the render parameter "jspPage" or NavigationSelector. After an add, the new
 * publication is left in the request as "recentlyCreatedPublication" and
 * PreviousStateController.handlePreviousState is called, so the user can be returned to the form
 * they came from.
 */
package edu.ucsd.ccdb.liferay.controller;

import edu.ucsd.ccdb.liferay.dataStructure.PublicationComparator;
import edu.ucsd.ccdb.liferay.dboperations.Queries;
import edu.ucsd.ccdb.liferay.dboperations.UpdateUtil;
import edu.ucsd.ccdb.liferay.portlet.JSPConstants;
import edu.ucsd.ncmir.ccdb.jpa.Publications;

import java.io.IOException;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletException;

	public class PublicationController
	{
		
		/**
		 * The JSP paths that are set as the "jspPage" render parameter.
		 */
		public static String publicationJSP = "/viewPublications.jsp";
		public static String addPublicationJSP = "/addPublication.jsp";
		public static String editPublicationJSP = "/editPublication.jsp";
		private NavigationSelector ns = new NavigationSelector();
		
		public TreeSet<Publications> getPublications(Queries q) throws Exception
		{
			 List list = new Vector();
			 
			// The comparator orders rows by publication id, and any rows sharing an id collapse to
			// one entry.
			TreeSet ts = new TreeSet(new PublicationComparator());
			Vector v = new Vector();
			list = q.executeObjectQuery("select p from Publications p", v);
			System.out.println("size:"+list.size());
			for (int i=0; i<list.size(); i++)
				ts.add(list.get(i));
			return ts;
		}
		
		public Publications getPublication(Integer id, Queries q) throws Exception
		{
			 List list = new Vector();
			 
			Vector v = new Vector();
			// The id is bound to the positional parameter ?1.
			v.addElement(id);
			list = q.executeObjectQuery("select p from Publications p where p.publicationId = ?1", v);
			System.out.println("size:"+list.size());
			// Only the first row is used. With no row, the message has no space before the id, as
			// in "Cannot retrieve a publication7".
			if (list.size() > 0)
				return (Publications)list.get(0);
			throw new Exception("Cannot retrieve a publication" + id);
		}
		
		public void goToEditPublication(ActionRequest request, ActionResponse response) throws Exception
		{
			// Any failure, such as a missing or non-numeric publicationID or an unknown id, is
			// printed and swallowed, and jspPage is then left unset.
			try
			{
				Queries q = new Queries("CCDBJPA");	
				String publicationID = request.getParameter("publicationID");
				int id = Integer.parseInt(publicationID);
				Publications p = getPublication(id, q);
				request.setAttribute(JSPConstants.PUBLICATION, p);
				response.setRenderParameter("jspPage", editPublicationJSP);
				
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		
		
		public void editPublication (ActionRequest request, ActionResponse response) throws Exception
		{
			String desc = request.getParameter("description");
			String pubMedID = request.getParameter("pubMedID");
			String publicationID = request.getParameter("publicationID");
			UpdateUtil util = new UpdateUtil();
			Queries q = new Queries("CCDBJPA");
			// Unlike goToEditPublication, a bad id here throws to the caller.
			int id = Integer.parseInt(publicationID);	
			Publications p = getPublication(id, q);
			p.setPublicationDesc(desc);
			p.setPubmedId(pubMedID);
			util.update(p);			
			ns.goToPublications(request, response);
		}
		
		public void addPublication (ActionRequest request, ActionResponse response) throws Exception
		{
			// Only a request with an "add" parameter inserts a row. Any other request saves
			// nothing but still reaches handlePreviousState.
			String addPublication = request.getParameter("add");
			request.getParameter("cancel");
			
			if (addPublication != null) {
				String desc = request.getParameter("description");
				String pubMedID = request.getParameter("pubMedID");
				UpdateUtil util = new UpdateUtil();
				Publications p = new Publications();
				int id = DBUtil.getGeneralID();
				p.setPublicationId(id);
				p.setPublicationDesc(desc);
				p.setPubmedId(pubMedID);
				util.insert(p);
				// This is the attribute PreviousStateController reads to carry the publication
				// back to the form.
				request.setAttribute("recentlyCreatedPublication", p);
				ns.goToPublications(request, response);
			}
				
			// With no previous state in the session, handlePreviousState returns at its null
			// check.
			PreviousStateController.handlePreviousState(request, response);
		
		}
		
		public void goToAddPublication(ActionRequest request, ActionResponse response) throws IOException, PortletException
		{
			response.setRenderParameter("jspPage", addPublicationJSP);
		}
	}
