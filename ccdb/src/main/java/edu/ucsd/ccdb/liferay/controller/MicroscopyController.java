/*
 * Handles the portlet actions for creating and editing microscopy products and for preparing the
 * pages that show them. Lookups go through a Queries object on the "CCDBJPA" unit, and each action
 * opens its own and closes its entity manager. Form parameters are copied onto a
 * MicroscopyProducts entity, which UpdateUtil then inserts or updates. Afterwards control goes to
 * NavigationSelector to show the product, or to InstrumentController when the user asks to add a
 * new instrument. In that second case a PreviousState holding the product is first put in the
 * portlet session so the instrument flow can come back to it. The goTo methods fill request
 * attributes (instruments, product types, species map) that the JSPs read, and set the "jspPage"
 * render parameter.
 */
package edu.ucsd.ccdb.liferay.controller;

import com.liferay.portal.service.UserLocalServiceUtil;

import edu.ucsd.ccdb.liferay.dataStructure.InstrumentComparator;
import edu.ucsd.ccdb.liferay.dboperations.PostgresUtil;
import edu.ucsd.ccdb.liferay.dboperations.Queries;
import edu.ucsd.ccdb.liferay.dboperations.UpdateUtil;
import edu.ucsd.ccdb.liferay.dboperations.datamodel.Species_specimen_animal_model;
import edu.ucsd.ccdb.permissions.datamodel.PreviousState;
import edu.ucsd.ccdb.wiki.WikiUtil;
import edu.ucsd.ncmir.ccdb.jpa.CulturedCell;
import edu.ucsd.ncmir.ccdb.jpa.Experiment;
import edu.ucsd.ncmir.ccdb.jpa.Instrument;
import edu.ucsd.ncmir.ccdb.jpa.MicroscopyProductType;
import edu.ucsd.ncmir.ccdb.jpa.MicroscopyProducts;
import edu.ucsd.ncmir.ccdb.jpa.Project;
import edu.ucsd.ncmir.ccdb.jpa.Resolution;

import info.bliki.api.UnexpectedAnswerException;
import info.bliki.api.User;
import info.bliki.api.query.Edit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.sql.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletException;

public class MicroscopyController {

	/**
	 * JSP paths set as the "jspPage" render parameter to pick which page the portlet renders next.
	 */
	public static final String newMicroscopyPage = "/newMicroscopy.jsp";
	public static final String viewMicroscopyPage = "/viewMicroscopy.jsp";
	public static final String editMicroscopyPage = "/editMicroscopy.jsp";
	public static final String INSTRUMENT = "INSTRUMENT";
	public static final String XRESOLUTION = "XRESOLUTION";
	public static final String YRESOLUTION = "YRESOLUTION";
	public static final String ZRESOLUTION = "ZRESOLUTION";

	/**
	 * Returns every Instrument ordered by InstrumentComparator; rows the comparator finds equal
	 * collapse into one entry. On any failure the exception is printed and the set built so far,
	 * possibly empty, is returned.
	 */
	public TreeSet<Instrument> getInstruments () {
		List list = new Vector();
		TreeSet ts = new TreeSet(new InstrumentComparator());
		try {
			Queries q = new Queries("CCDBJPA");
			Vector v = new Vector();
			list = q.executeObjectQuery("select i from Instrument i",v);
			// The entities are already in the returned list, so the set is filled after the entity
			// manager is closed.
			q.closeEntityManager();
			for (int i = 0; i < list.size(); i ++) {
				ts.add(list.get(i));
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		return ts;
	}
	
	/**
	 * Logs in to the wiki API and sends one edit request as a GET URL whose title and text are
	 * URL-encoded as UTF-8. Returns the first line of the API's reply, or null if any step throws.
	 */
	public String createWikiPage(String title, String content) {
		String host = "http://ccdb-wiki.example/wiki/api.php";
		User user = new User("scan_product_user","PASSWORD_PLACEHOLDER", host);
		user.login();
		String result = null;
		try {
					
		    WikiUtil  wiki = new WikiUtil();
		   // The token fetched here is appended as the last query parameter; the API needs it to
		   // accept the edit.
		   String token= wiki.getEditToken("Test",user);
		   // section=new asks the API to add the content as a new section of the page rather than
		   // replace the page text.
		   String urls= host+"?action=edit&title="+URLEncoder.encode(title,"UTF-8")+"&section=new&summary=test&text="+URLEncoder.encode(content,"UTF-8")+"&watch&basetimestamp=2008-03-20T17:26:39Z&token="+token;
		   System.out.println(urls);
			URL url = new URL(urls);
			URLConnection conn = url.openConnection();
			conn.setDoOutput(true);
			BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));

			result= rd.readLine();
			rd.close();
		}catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Writes a wiki page named "mp" plus the product ID, whose text is only a heading. For
	 * example, mpid 1234 gives page "mp1234" with the heading "==Microscopy product1234==".
	 * Returns the page link on success, or null when the API answers unexpectedly.
	 */
	public String createMicroscopyWikiPage(MicroscopyProducts mp ) {
		String host = "http://ccdb-wiki.example/wiki/api.php";
		User user = new User("scan_product_user","PASSWORD_PLACEHOLDER", host);
		user.login();
		try {
			user.getConnector().edit(user, Edit.create().title("mp"+mp.getMpid()).text("==Microscopy product"+mp.getMpid()+"=="));
		} catch (UnexpectedAnswerException e) {
			e.printStackTrace();
			return null;
		}
		return "http://neurolex.org/wiki/mp"+mp.getMpid();
	}
	
	/**
	 * Looks up one Instrument by primary key and returns the first match. It returns null when
	 * nothing matches or the query fails.
	 */
	public Instrument getInstrument(int id) {
		Instrument inst = null;
		List list = new Vector();
		try {
			Queries q = new Queries("CCDBJPA");
			Vector v = new Vector();
			v.addElement(id);
			list = q.executeObjectQuery("select i from Instrument i where i.instrumentId = ?1",v);
			q.closeEntityManager();
			if (list!=null && list.size()>0)
				inst = (Instrument) list.get(0);
		}catch(Exception e) {
			e.printStackTrace();
		}
		return inst;
	}
	
	/**
	 * Finds the Resolution row whose unit string equals the argument and returns the first match.
	 * It returns null when there is no match or on error.
	 */
	public Resolution  getResoltion(String resolutionUnit) {
		Resolution inst = null;
		List list = new Vector();
		try {
			Queries q = new Queries("CCDBJPA");
			Vector v = new Vector();
			v.addElement(resolutionUnit);
			list = q.executeObjectQuery("select i from Resolution i where i.resolutionUnit = ?1",v);
			q.closeEntityManager();
			if (list!=null && list.size()>0)
				inst = (Resolution) list.get(0);
		}catch(Exception e) {
			e.printStackTrace();
		}
		return inst;
	}
	/**
	 * Prepares the new-product form for experiment EID, putting its project, experiment,
	 * instruments, species map and product types on the request. Any failure, including a
	 * non-numeric EID, is only printed. The form page is still chosen, with whichever attributes
	 * were set before the failure.
	 */
	public void goToAddMicroscopy(ActionRequest request, ActionResponse response, String  EID) throws IOException, PortletException
	{
		System.out.println("in goToAddMicroscopy-------------------------");
		
		request.getParameter("projectID");
			try {
				
				
				Queries q = new Queries("CCDBJPA");
				TreeSet ts = getInstruments();
				ExperimentController ec = new ExperimentController();
				// If no experiment has this ID, e is null and the next line throws; the catch
				// below swallows that, so the request has no project or experiment attributes.
				Experiment e = ec.getExperimentByQuery(Integer.parseInt(EID), q);
				Project p = e.getProjectId();
				request.setAttribute("PROJECT", p);
				request.setAttribute("EXPERIMENT", e);
				request.setAttribute("instruments", ts);
				
				HashMap<String,Species_specimen_animal_model> mMap =  PostgresUtil.getAllSpcecies_specimen_animal_model();
				// The attribute key is the class's toString(), "class " plus the fully qualified
				// name, so a JSP must read the map under that exact key.
				request.setAttribute(Species_specimen_animal_model.class.toString(), mMap);

				request.setAttribute("microscopy_product_types", DBUtil.getMicroscopyProductTypes());
				
				q.closeEntityManager();
			}catch(Exception ex) {
				ex.printStackTrace();
			}
		response.setRenderParameter("jspPage", newMicroscopyPage);
	}
	
	/**
	 * Follows product, applied protocol, physical specimen and cultured cell through the joins and
	 * returns the first cultured cell, or null. It uses the caller's Queries and leaves closing it
	 * to the caller.
	 */
	private CulturedCell getCulturedCellByMPID(String mid, Queries q)
	{
		try {
			Vector v = new Vector();
			v.addElement(Integer.parseInt(mid));
			List l = q.executeObjectQuery("select cc from MicroscopyProducts m JOIN m.appliedProtocolId ap " +
					"JOIN ap.physicalSpecimen sp " +
					"JOIN sp.culturedCellId cc " +
					" where m.mpid = ?1" ,v);
			if (l!=null && l.size()>0)
				return (CulturedCell) l.get(0);
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Loads the product named by "microscopyID" and overwrites only the fields whose form
	 * parameters are present and non-blank, so blank inputs keep the stored values. It then saves
	 * and routes. Any exception, including a bad number, an unparseable date or a missing product
	 * (null mp), is rethrown as a PortletException, and the finally block closes the Queries.
	 */
	public void editMicroscopy(ActionRequest request, ActionResponse response) throws IOException, PortletException
	{
		System.out.println("IN real edit MP------------------------------");
		String mid = request.getParameter("microscopyID");
		String pid = request.getParameter("projectID");
		// Set before any work, so this render parameter is present even when the edit fails part
		// way.
		response.setRenderParameter("projectToBeUpdate",pid);
		Queries q = null;
		try {
			q = new Queries("CCDBJPA");
			MicroscopyProducts mp = getMicroscopyByQuery(Integer.parseInt(mid), q);
			
			String instrumentID = request.getParameter("instrumentList");
			System.out.println("--------------------InstrumentID:"+instrumentID);
			String xsize = request.getParameter("xsize");
			String ysize = request.getParameter("ysize");
			String zsize = request.getParameter("zsize");
			String x_res_v  = request.getParameter("x_res_v");
			String x_resolution_unit  = request.getParameter("x_resolution_unit");
			String y_res_v  = request.getParameter("y_res_v");
			String y_resolution_unit  = request.getParameter("y_resolution_unit");
			String z_res_v  = request.getParameter("z_res_v");
			String z_resolution_unit  = request.getParameter("z_resolution_unit");
			String description  = request.getParameter("description");
			String  cDate = request.getParameter("cDate");
			String basename = request.getParameter("basename");
			request.getParameter("specimen_id");
			System.out.println("y_resolution_unit-----------"+y_resolution_unit);
			
			String createNewInstrument   = request.getParameter("createNewInstrument");

			String submitEdittedMicroscopy  = request.getParameter("submitEdittedMicroscopy");
			
			//set instrument
			if (instrumentID!=null) {
				Instrument inst = getInstrument(Integer.parseInt(instrumentID));
				mp.setInstrumentId(inst);
			}
			
			//set x
			if (xsize!=null && xsize.length()>0)
				mp.setXSize(Integer.parseInt(xsize));
			
			//set y
			if (ysize!=null && ysize.length()>0)
				mp.setYSize(Integer.parseInt(ysize));
			
			//set z
			if (zsize!=null && zsize.length()>0)
				mp.setZSize(Integer.parseInt(zsize));
			
			if (x_res_v!=null && x_res_v.trim().length()>0)
				mp.setXResolutionValue(Double.parseDouble(x_res_v));
			
			if (y_res_v!=null && y_res_v.trim().length()>0)
				mp.setYResolutionValue(Double.parseDouble(y_res_v));
			
			if (z_res_v!=null && z_res_v.trim().length()>0)
				mp.setZResolutionValue(Double.parseDouble(z_res_v));
			
			// The unit is applied whenever the value parameter exists, even if it is blank. If the
			// unit matches no Resolution, getResoltion returns null and the axis link is set to
			// null.
			if (x_res_v!=null && x_resolution_unit!=null && x_resolution_unit.length()>0)
			{
				Resolution rx = getResoltion(x_resolution_unit);
				mp.setX(rx);
			}
			
			if (y_res_v!=null && y_resolution_unit!=null && y_resolution_unit.length()>0)
			{
				Resolution ry = getResoltion(y_resolution_unit);
				mp.setY(ry);
			}
			
			if (z_res_v!=null && z_resolution_unit!=null && z_resolution_unit.length()>0)
			{
				Resolution rz = getResoltion(z_resolution_unit);
				mp.setZ(rz);
			}
			
			if ( cDate !=null && cDate.length()>0) {
				// Date.valueOf takes only yyyy-[m]m-[d]d, such as "2010-05-07"; any other form
				// throws IllegalArgumentException and aborts the edit.
				Date ccDate = Date.valueOf(cDate);
				mp.setModifiedDate(ccDate);
			}
			
			if (basename!=null && basename.trim().length()>0)
				mp.setImageBasename(basename);
		
			if (description!=null && description.trim().length()>0)
				mp.setNotes(description);
			
			// cleared here; set again below when a matching product type is posted
			mp.setMicroscopyProductTypeId(null);
			
			// If the posted ID matches none of the loaded types, or does not parse, the type stays
			// null from the step above. A parse failure is caught here and does not stop the save.
			String sproductTypeList = request.getParameter("productTypeList") ;
			if (sproductTypeList!= null)
			{
				try {
					int typeID = Integer.parseInt(sproductTypeList);
					TreeSet<MicroscopyProductType> mptypeTs = DBUtil.getMicroscopyProductTypes();
					Iterator<MicroscopyProductType> itr = mptypeTs.iterator();
					while(itr.hasNext()){
						MicroscopyProductType type = itr.next();
						if (type.getMicroscopyProductTypeId().intValue() == typeID)
							mp.setMicroscopyProductTypeId(type);
					}
				}catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
				// The update runs before routing, so both the view page and the instrument flow
				// see the saved values. When neither button parameter is present, the method only
				// saves.
				UpdateUtil uutil = new UpdateUtil();
			    uutil.update(mp);
			
			if (submitEdittedMicroscopy!=null) {
				NavigationSelector ns = new NavigationSelector();
				// This reuses q, which is why q is closed only in the finally block after
				// navigation finishes.
				ns.goToMicroscopy(pid,mid,request, response,q);
					
			} else if (createNewInstrument != null) {
				PreviousState ps = new PreviousState();
				// The action is set through a static call, while the state and data object are set
				// on this instance before it goes into the session.
				PreviousState.setCurrentAction(PreviousState.editAction);
			    ps.setCurrentState(PreviousState.microscopyState);
			    ps.setDataObject(mp);
			    request.getPortletSession().setAttribute(PreviousState.class.toString(), ps);
			    InstrumentController instrController = new InstrumentController();
			    instrController.goToAddInstrument(request, response);
		    }
		}catch(Exception e)
		{
			e.printStackTrace();
			throw new PortletException(e);
		}
		finally
		{
			if (q!=null)
				q.closeEntityManager();
		}
	}
	
	
	/**
	 * Opens the edit page for product mid after finding its project ID in Postgres. If no project
	 * is found, it returns without setting "jspPage". Other errors are printed and swallowed, and
	 * the finally block always closes the Queries.
	 */
	public void goToEditMicroscopy(ActionRequest request, ActionResponse response,int mid) throws IOException, PortletException
	{
		
		Queries q = null;
		try {
			q = new Queries("CCDBJPA");
			NavigationSelector ns = new NavigationSelector();
			Integer pid = PostgresUtil.getProjectIDFromMPID(mid);
			if (pid ==null) return;
			ns.prepareMicroscopy(pid.intValue() + "",mid + "",request,response,q);
			TreeSet ts = getInstruments();
			System.out.println("-----------------------------------------Instrument size:"+ts.size()+"-----------------------------------");
			request.setAttribute("instruments", ts);
			request.setAttribute("microscopy_product_types",DBUtil.getMicroscopyProductTypes());

			HashMap<String,Species_specimen_animal_model> mMap =  PostgresUtil.getAllSpcecies_specimen_animal_model();
			request.setAttribute(Species_specimen_animal_model.class.toString(), mMap);

			
			response.setRenderParameter("jspPage",  editMicroscopyPage);
		}catch(Exception e) {
			e.printStackTrace();
		}
		finally {
			if (q!=null)
				q.closeEntityManager();
		}
	}
	
	/**
	 * Does the same as the overload above, but takes the project and product IDs straight from the
	 * request parameters. Here the Queries is closed only on success, and any error is printed and
	 * not rethrown.
	 */
	public void goToEditMicroscopy(ActionRequest request, ActionResponse response) throws IOException, PortletException
	{
		System.out.println("IN edit MP------------------------------");
		String mid = request.getParameter("microscopyID");
		String pid = request.getParameter("projectID");
		try {
			Queries q = new Queries("CCDBJPA");
			NavigationSelector ns = new NavigationSelector();
			ns.prepareMicroscopy(pid,mid,request, response,q);
			TreeSet ts = getInstruments();
			System.out.println("-----------------------------------------Instrument size:"+ts.size()+"-----------------------------------");
			request.setAttribute("instruments", ts);
			HashMap<String,Species_specimen_animal_model> mMap =  PostgresUtil.getAllSpcecies_specimen_animal_model();
			request.setAttribute(Species_specimen_animal_model.class.toString(), mMap);

			
			response.setRenderParameter("jspPage",  editMicroscopyPage);
			request.setAttribute("microscopy_product_types",DBUtil.getMicroscopyProductTypes());
			q.closeEntityManager();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Builds a new MicroscopyProducts from the add form without saving it. The caller decides
	 * whether to insert it or hold it in the session. Note that the parameter names (x_size,
	 * x_resolution, createDate, image_basename) differ from those the edit form uses.
	 */
	public MicroscopyProducts getMicroscopyProductFromWeb(ActionRequest request, ActionResponse response) throws IOException, PortletException
	{
		MicroscopyProducts mp = new MicroscopyProducts();
		mp.setDeleted(false);
		String experimentID = request.getParameter("experimentID");
		ExperimentController ec = new ExperimentController();
			String instrumentList = request.getParameter("instrumentList");
			String x_size  = request.getParameter("x_size");
			String y_size = request.getParameter("y_size");
			String z_size = request.getParameter("z_size");
			String x_resolution   = request.getParameter("x_resolution");
			String y_resolution   = request.getParameter("y_resolution");
			String z_resolution  = request.getParameter("z_resolution");
			String x_resolution_unit  = request.getParameter("x_resolution_unit");
			String y_resolution_unit  = request.getParameter("y_resolution_unit");
			String z_resolution_unit  = request.getParameter("z_resolution_unit");
			String createDate = request.getParameter("createDate");
			String image_basename = request.getParameter("image_basename");
			String description =request.getParameter("description");
			DBUtil util = new DBUtil();
			
			try {
				Queries q = new Queries("CCDBJPA");
				Experiment e = ec.getExperimentByQuery(Integer.parseInt(experimentID), q);
				// The ID comes from DBUtil's general ID source rather than from the insert, so the
				// product has its mpid before UpdateUtil ever sees it.
				int mpid = DBUtil.getGeneralID();
				mp.setMpid(mpid);
				mp.setExperiment(e);
				
				
				if (instrumentList!=null) { 
					Instrument inst = getInstrument(Integer.parseInt(instrumentList));
					mp.setInstrumentId(inst);
				}
				if (x_size !=null && x_size.trim().length()>0)
					mp.setXSize(Integer.parseInt(x_size));
				if (y_size !=null && y_size.trim().length()>0)
					mp.setYSize(Integer.parseInt(y_size));
				if (z_size !=null && z_size.trim().length()>0)
					mp.setZSize(Integer.parseInt(z_size));
				if (x_resolution != null && x_resolution.trim().length()>0)
					mp.setXResolutionValue(Double.parseDouble(x_resolution));
				if (y_resolution != null && y_resolution.trim().length()>0)
					mp.setYResolutionValue(Double.parseDouble(y_resolution));
				if (z_resolution != null && z_resolution.trim().length()>0)
					mp.setZResolutionValue(Double.parseDouble(z_resolution));
			
				// Only null is checked here, so an empty unit string is still passed to DBUtil's
				// lookup. Unlike the edit path, this path uses DBUtil's resolution lookup rather
				// than getResoltion.
				if (x_resolution != null && x_resolution_unit!=null)
				{
					Resolution r =null;
					r = util.getResolution(x_resolution_unit);
					mp.setX(r);
				}
			
				
				
				if (y_resolution != null && y_resolution_unit!=null)
				{
					Resolution r =null;
					r = util.getResolution(y_resolution_unit);
					mp.setY(r);
				}
				
				
				if (z_resolution != null && z_resolution_unit!=null)
				{
					Resolution r =null;
					r = util.getResolution(z_resolution_unit);
					mp.setZ(r);
				}
			
				if (createDate!=null && createDate.trim().length()>0) 
					mp.setModifiedDate(util.getDate(createDate));
						
				if (image_basename!=null && image_basename.trim().length()>0)
					mp.setImageBasename(image_basename);
			
				if (description!=null && description.trim().length()>0)
					mp.setNotes(description);
			
			    // The status ID is a fixed value given to every new product.
			    mp.setDawgStatusId(1);
			    // the owner is the user of this request
			    if (request.getRemoteUser()!=null)
			    	mp.setPortalScreenname(UserLocalServiceUtil.getUserById(Long.parseLong(request.getRemoteUser())).getScreenName());
				String sproductTypeList = request.getParameter("productTypeList") ;
				if (sproductTypeList!= null)
				{
					try {
						int typeID = Integer.parseInt(sproductTypeList);
						TreeSet<MicroscopyProductType> mptypeTs = DBUtil.getMicroscopyProductTypes();
						Iterator<MicroscopyProductType> itr = mptypeTs.iterator();
						while(itr.hasNext()){
							MicroscopyProductType type = itr.next();
							if (type.getMicroscopyProductTypeId().intValue() == typeID)
								mp.setMicroscopyProductTypeId(type);
						}
					}catch(Exception ex)
					{
						ex.printStackTrace();
					}
				}
				
				q.closeEntityManager();
		} catch (Exception e) {
				e.printStackTrace();
				throw new PortletException(e);
			}
		
		return mp;
	}
	
	/**
	 * Builds the product from the form. The "submitNewMicroscopy" button inserts it and shows it.
	 * The "createNewInstrument" button stores the unsaved product in the session with addAction
	 * and opens the add-instrument page. Exceptions propagate to the caller, and in that case the
	 * Queries is not closed.
	 */
	public void submitNewMicroscopy(ActionRequest request, ActionResponse response) throws IOException, PortletException, Exception
	{
		System.out.println("IN submit MP------------------------------");
		String submitNewMicroscopy =request.getParameter("submitNewMicroscopy");
		String projectID = request.getParameter("projectID");
		String createNewInstrument = request.getParameter("createNewInstrument");
		request.getParameter("specimen_id");
		Queries q;
			q = new Queries("CCDBJPA");
			MicroscopyProducts mp = getMicroscopyProductFromWeb(request,response);
			response.setRenderParameter("projectToBeUpdate",projectID);
			if (submitNewMicroscopy !=null) {
				UpdateUtil u= new UpdateUtil();
				// The insert happens only on this branch; in the instrument branch the product
				// exists only in the session.
				u.insert(mp);
				NavigationSelector ns = new NavigationSelector();
				// mp.getMpid() is already set because getMicroscopyProductFromWeb assigned it
				// before the insert.
				ns.goToMicroscopy(projectID,mp.getMpid().intValue() + "",request, response,q);
				System.out.println("Finished-----------mp:"+mp.getMpid());
			}
			else if (createNewInstrument != null) {
				PreviousState ps = new PreviousState();
				PreviousState.setCurrentAction(PreviousState.addAction);
			    ps.setCurrentState(PreviousState.microscopyState);
			    ps.setDataObject(mp);
			    request.getPortletSession().setAttribute(PreviousState.class.toString(), ps);
			    InstrumentController instrController = new InstrumentController();
			    instrController.goToAddInstrument(request, response);
		    }
			q.closeEntityManager();
	}
	
	/**
	 * Returns every product linked to experiment eid, which may be an empty list. It uses the
	 * caller's Queries and does not close it.
	 */
	public  List<MicroscopyProducts> getMicroscopyByQueryEID (int eid,Queries q) throws Exception
	{
		Vector v = new Vector();
		v.addElement(eid);
		List l = q.executeObjectQuery("select m from MicroscopyProducts m JOIN m.experiment ex where ex.experimentId = ?1", v);
		return l;
	}
	
	/**
	 * Returns the product whose mpid equals id, or null when none exists. Query errors propagate
	 * to the caller.
	 */
	public MicroscopyProducts getMicroscopyByQuery (int id,Queries q) throws Exception
	{
		Vector v = new Vector();
		v.addElement(id);
		List l = q.executeObjectQuery("select m from MicroscopyProducts m where m.mpid = ?1", v);
		if (l!=null && l.size()>0)
			return (MicroscopyProducts) l.get(0);
		else
			return null;
	}
	
	/**
	 * Loads all instruments through this controller and prints how many were found.
	 */
	public static void main(String[] args)
	{
		try {
			Queries q = new Queries("CCDBJPA");
			MicroscopyController mc = new MicroscopyController();
			TreeSet tsInst = mc.getInstruments();
			System.out.println("---------------------Tree size:"+tsInst.size()+"----------------");
			q.closeEntityManager();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
