/*
 * Handles portlet actions that add and edit instruments, each linked to an InstrumentType, and
 * prepares the pages for them. Form actions parse the parameters, persist through UpdateUtil with
 * ids from DBUtil, and return to the instrument list through NavigationSelector. The goTo and
 * handle methods load the type list and the current instruments into request attributes and choose
 * a jspPage.
 */
package edu.ucsd.ccdb.liferay.controller;

import edu.ucsd.ccdb.liferay.dboperations.UpdateUtil;
import edu.ucsd.ncmir.ccdb.jpa.Instrument;
import edu.ucsd.ncmir.ccdb.jpa.InstrumentType;

import java.util.TreeSet;
import java.util.Vector;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletException;

public class InstrumentController {

	/**
	 * Page paths for the instrument views; the methods below set matching paths as literals.
	 */
	public static final String viewInstrumentPage = "/viewInstruments.jsp";
	public static final String addInstrumentPage = "/addInstruments.jsp";
	public static final String editInstrumentPage = "/editInstruments.jsp";
	
	/**
	 * Inserts only when submitInstrument is present and the name is not blank, in which case
	 * instrumentType must parse as an int. Navigation to the list happens on submit or cancel, and
	 * handlePreviousState then runs in every case without an exception, including when neither
	 * button was sent.
	 */
	public void addInstrument(ActionRequest request, ActionResponse response) throws PortletException
	{
		String instrumentName = request.getParameter("instrumentName");
		String instrumentType = request.getParameter("instrumentType");
		String submitInstrument = request.getParameter("submitInstrument");
		String cancel = request.getParameter("cancel");
		System.out.println("--------------------------instrumentType:"+instrumentType+"-----------------");
		System.out.println("--------------------------Name:"+instrumentName+"-----------------");
		System.out.println("--------------------------submitInstrument:"+submitInstrument+"-----------------");
		
		
		try{
			if(submitInstrument!=null)
			{
			if(instrumentName!=null&&instrumentName.trim().length()>0)
			{
				Instrument inst = new Instrument();
				int typeID = Integer.parseInt(instrumentType);
				InstrumentType it = DBUtil.getInstrumentType(typeID);
				inst.setInstrumentTypeId(it);
				DBUtil dbutil = new DBUtil();
				// The instrument id comes from DBUtil.getInstrumentID, not from the general
				// sequence.
				int id = dbutil.getInstrumentID();
				inst.setInstrumentId(id);
				inst.setInstrumentName(instrumentName);
				System.out.println("insert ---------------------------Instrument name:"+instrumentName);
				UpdateUtil uutil = new UpdateUtil();
				uutil.insert(inst);
				// Exposes the new id as a string request attribute, which the later calls in this
				// request can read.
				request.setAttribute("instrumentID", inst.getInstrumentId()+"");
			}
			 NavigationSelector ns = new NavigationSelector();
			 ns.goToInstruments(request, response);
		
			}
			else if(cancel!=null)
			{
				 NavigationSelector ns = new NavigationSelector();
				 ns.goToInstruments(request, response);
			}
			PreviousStateController.handlePreviousState(request, response);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new PortletException(e);
		}
	}
	
/**
 * Cancel returns to the list before anything is parsed. A blank name skips the update but still
 * returns to the list, and a blank or absent type clears the instrument's type instead of keeping
 * it.
 */
public void editInstrument(ActionRequest request, ActionResponse response) throws PortletException
{
	String instrumentName = request.getParameter("instrumentName");
	String instrumentID = request.getParameter("instrumentID");
	String cancel = request.getParameter("cancel");
	String instrumentTypeID = request.getParameter("instrumentType");
	if(cancel!=null)
	{
		
		NavigationSelector ns = new NavigationSelector();
		 ns.goToInstruments(request, response);
		 return;
	}
	
	try{
		if(instrumentName!=null&&instrumentName.trim().length()>0)
		{
			MicroscopyController mc = new MicroscopyController();
			// instrumentID must be numeric; otherwise the NumberFormatException is rethrown as
			// PortletException.
			Instrument inst = mc.getInstrument(Integer.parseInt(instrumentID));
			inst.setInstrumentName(instrumentName);
			if(instrumentTypeID!=null&&instrumentTypeID.trim().length()!=0)
			{
				int iid = Integer.parseInt(instrumentTypeID);
				InstrumentType it = DBUtil.getInstrumentType(iid);
				inst.setInstrumentTypeId(it);
			}else
				inst.setInstrumentTypeId(null);
			
			UpdateUtil uutil = new UpdateUtil();
			uutil.update(inst);
		}
		
	}catch(Exception e)
	{
		e.printStackTrace();
		throw new PortletException(e);
	}
	
	NavigationSelector ns = new NavigationSelector();
	 ns.goToInstruments(request, response);
}
	
	
	/**
	 * Loads the instrument types and the instruments, held in a sorted TreeSet, for the add page.
	 */
	public void goToAddInstrument(ActionRequest request, ActionResponse response) throws Exception
	{
		System.out.println("Handling instrument-------------------------");
		MicroscopyController mc = new MicroscopyController();
		DBUtil util = new DBUtil();
		Vector<InstrumentType> viTypes = util.getInstrumentTypes();
		request.setAttribute("instrumentTypes", viTypes);
		TreeSet<Instrument> ts = mc.getInstruments();
		request.setAttribute("instruments", ts);
		response.setRenderParameter("jspPage", "/addInstruments.jsp");
		response.setRenderParameter("jspPage", "/addInstruments.jsp");
	}

	/**
	 * The type list is loaded in every case; add takes precedence over edit, and when neither is
	 * present no jspPage is set. For edit, instrumentID is passed through unchanged as a request
	 * attribute.
	 */
	public void handleInstrument(ActionRequest request, ActionResponse response) throws Exception
	{
		String edit = request.getParameter("edit");
		String add = request.getParameter("add");
		
		System.out.println("Handling instrument-------------------------");
		MicroscopyController mc = new MicroscopyController();
		DBUtil util = new DBUtil();
		Vector<InstrumentType> viTypes = util.getInstrumentTypes();
		request.setAttribute("instrumentTypes", viTypes);
		
		if(add!=null)
		{
			TreeSet<Instrument> ts = mc.getInstruments();
			request.setAttribute("instruments", ts);
			response.setRenderParameter("jspPage", "/addInstruments.jsp");
		}else if(edit!=null)
		{
			String instrumentID = request.getParameter("instrumentID");
			
			TreeSet<Instrument> ts = mc.getInstruments();
			request.setAttribute("instrumentID", instrumentID);
			request.setAttribute("instruments", ts);
			response.setRenderParameter("jspPage", "/editInstruments.jsp");
			
		}
		
	}
}
