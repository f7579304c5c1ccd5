/*
 * A Liferay portlet that routes render and action requests of a data-management UI to a set of
 * controllers and JSP pages. init reads deployment parameters into shared Constants fields and
 * loads the two database configurations before any request is served. On each render, doView
 * resolves the signed-in portal user, marks curators, builds action URL prefixes, picks a JSP from
 * the jspPage parameter and, for entity pages, adds a navigation tree HTML attribute. On each
 * action, processAction first syncs portal users into the CCDB user table, then dispatches on the
 * action name to one controller method. A short stack of recently viewed shortcuts lives in the
 * portlet session under "SHORTCUTS".
 */
package edu.ucsd.ccdb.liferay.portlet;

import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.util.ParamUtil;
import com.liferay.portal.model.Role;
import com.liferay.portal.model.User;
import com.liferay.portal.service.UserLocalServiceUtil;

import edu.ucsd.ccdb.liferay.controller.Constants;
import edu.ucsd.ccdb.liferay.controller.ExperimentController;
import edu.ucsd.ccdb.liferay.controller.InstrumentController;
import edu.ucsd.ccdb.liferay.controller.MicroscopyController;
import edu.ucsd.ccdb.liferay.controller.NavigationSelector;
import edu.ucsd.ccdb.liferay.controller.NavigationTree;
import edu.ucsd.ccdb.liferay.controller.PermissionController;
import edu.ucsd.ccdb.liferay.controller.PersonnelController;
import edu.ucsd.ccdb.liferay.controller.ProjectController;
import edu.ucsd.ccdb.liferay.controller.PublicationController;
import edu.ucsd.ccdb.liferay.dboperations.DBService;
import edu.ucsd.ccdb.liferay.dboperations.PortalDBService;
import edu.ucsd.ccdb.liferay.dboperations.PostgresUtil;
import edu.ucsd.ccdb.liferay.dboperations.Queries;
import edu.ucsd.ccdb.liferay.dboperations.SynUsers;
import edu.ucsd.ccdb.liferay.dboperations.datamodel.Shortcut;
import edu.ucsd.ncmir.ccdb.jpa.Experiment;
import edu.ucsd.ncmir.ccdb.jpa.MicroscopyProducts;
import edu.ucsd.ncmir.ccdb.jpa.Project;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;
import java.util.TreeSet;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletRequest;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.PortletResponse;
import javax.portlet.PortletSession;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

public class BasicRegistrationPortlet extends GenericPortlet {

	/**
	 * Page rendered after the "test" action sets it as the jspPage render parameter.
	 */
	public String helloJSP = "/hello.jsp";
	/**
	 * Page included by doView instead of any requested page when the portal user cannot be
	 * resolved.
	 */
	public String nonUserAccessError = "/nonUserAccessError.jsp";
	/**
	 * Set from the portlet's init parameters in init; they stay null if a parameter is absent, and
	 * include then logs the null-dispatcher case.
	 */
	protected String editJSP;
	protected String helpJSP;
	protected String viewJSP;

	private static Log _log = LogFactoryUtil
			.getLog(BasicRegistrationPortlet.class);

	/**
	 * Controllers are created once per portlet instance and serve all requests to it, so any state
	 * they hold is shared between users.
	 */
	ProjectController projectController = new ProjectController();
	ExperimentController expController = new ExperimentController();
	MicroscopyController mController = new MicroscopyController();
	NavigationSelector navigator = new NavigationSelector();
	InstrumentController iController = new InstrumentController();
	PersonnelController personnelController = new PersonnelController();
	PublicationController publicationController = new PublicationController();
	PermissionController permissionController = new PermissionController();
	/**
	 * Called at the start of each processAction.
	 */
	SynUsers syn = new SynUsers();

	/**
	 * Runs once before any request; values written to Constants here are read by every later
	 * render.
	 */
	public void init() throws PortletException {

		System.out.println("Initialization33333333 ---------------------------");

		editJSP = getInitParameter("edit-jsp");
		helpJSP = getInitParameter("help-jsp");
		viewJSP = getInitParameter("view-jsp");

		String temp = getPortletConfig().getPortletContext().getInitParameter(
				"UploadToolURL");

		System.out.println("init upload URL:" + temp);
		// The upload tool prefix is written to a shared static, so every request sees the value
		// from this context parameter.
		Constants.UploadToolURLPrefix = temp;

		Constants.PivotURLPrefix = getPortletConfig().getPortletContext()
				.getInitParameter("PivotURLPrefix");

		/**** Connect to CCDB *****/
		String dbConnection = getPortletConfig().getPortletContext()
				.getInitParameter("DBConnection");

		System.out.println(
				"_-----------------DB Connection-------------------"
						+ dbConnection);

		DBService db = new DBService();

		// A bad CCDB connection config aborts initialization with a PortletException, and the
		// portal database config below is never read.
		try {
			db.readConfig(dbConnection);
		} catch (Exception e) {
			e.printStackTrace();
			throw new PortletException(e);
		}
		
		
		/********** Get portal database connection *************/
		String portalDB = getPortletConfig().getPortletContext()
				.getInitParameter("PortalDBConnection");
		System.out.println(
				"--------------Portal DB Connection--------------"
						+ portalDB);	
		
		PortalDBService pdb = new PortalDBService();
		
		// Same rule for the portal database: a failure here makes the whole portlet fail to
		// initialize.
		try {
			pdb.readConfig(portalDB);
		} catch (Exception e) {
			e.printStackTrace();
			throw new PortletException(e);
		}
		
		
	}

	/**
	 * Debug helper that prints all session attributes as one map.
	 */
	private void printSession(PortletSession session) {

		Map map = session.getAttributeMap();

		System.out.println(map);

	}

	/**
	 * With no preferences object, control goes to GenericPortlet.doEdit, which by default throws a
	 * PortletException; otherwise the configured edit page is included.
	 */
	public void doEdit(
			RenderRequest renderRequest, RenderResponse renderResponse)
		throws IOException, PortletException {

		if (renderRequest.getPreferences() == null) {
			super.doEdit(renderRequest, renderResponse);
		}
		else {
			include(editJSP, renderRequest, renderResponse);
		}
	}

	public void doHelp(
			RenderRequest renderRequest, RenderResponse renderResponse)
		throws IOException, PortletException {

		include(helpJSP, renderRequest, renderResponse);
	}

	/**
	 * Action-phase variant of the shortcut recorder: reads the session stack, or starts an empty
	 * one, pushes the shortcut unless it matches one of the top three entries, and writes the
	 * stack back to the session even when nothing was pushed.
	 */
	public static void addShortcut(ActionRequest request,
			Shortcut shortcut) {
		Stack<Shortcut> stack = new Stack<Shortcut>();
		Object o = request.getPortletSession().getAttribute("SHORTCUTS");
		if (o != null) {
			stack = (Stack<Shortcut>) o;
		}
		if (!doesShortcutExist(stack, shortcut)) {
			stack.push(shortcut);
		}
		request.getPortletSession().setAttribute("SHORTCUTS", stack);
	}

	/**
	 * Prints each shortcut from bottom to top, since Stack.elements walks in insertion order.
	 */
	private static void printShortcut(Stack<Shortcut> stack) {

		System.out
				.println("-------------------------Print shortcuts------------------------");
		Enumeration<Shortcut> en = stack.elements();

		while (en.hasMoreElements()) {
			Shortcut s = en.nextElement();
			System.out.println(s.actionType + "," + s.section + "," + s.key);
		}
		System.out
				.println("----------------------------------------------------------------");
	}

	/**
	 * Render-phase variant; same dedupe and store as the action version, plus a debug print of the
	 * whole stack after the update.
	 */
	public static void addShortcut(RenderRequest renderRequest,
			Shortcut shortcut) {

		Stack<Shortcut> stack = new Stack<Shortcut>();
		Object o = renderRequest.getPortletSession().getAttribute("SHORTCUTS");
		if (o != null) {
			stack = (Stack<Shortcut>) o;
		}
		if (!doesShortcutExist(stack, shortcut)) {
			stack.push(shortcut);
		}
		renderRequest.getPortletSession().setAttribute("SHORTCUTS", stack);
		printShortcut(stack);
	}

	/**
	 * Two shortcuts match when actionType and key are equal by == and section is equal by equals;
	 * the first argument's section must not be null, or this throws.
	 */
	private static boolean isSameShortcut(Shortcut shortcut1, Shortcut shortcut2) {

		if (shortcut1.actionType == shortcut2.actionType
				&& shortcut1.section.equals(shortcut2.section)
				&& shortcut1.key == shortcut2.key) {
			return true;
		}
		return false;
	}

	/**
	 * Only the last three pushed entries are checked, not the whole stack. Example: stack A,B,C,D
	 * with D on top; pushing A checks D, C and B, finds no match, so A is pushed a second time.
	 * With one or two entries, the later size checks skip the missing positions.
	 */
	private static boolean doesShortcutExist(Stack<Shortcut> stack,
			Shortcut shortcut1) {

		boolean exist = false;

		if (stack.size() > 0) {
			Shortcut shortcut0 = stack.peek();
			if (isSameShortcut(shortcut0, shortcut1)) {
				exist = true;
			}
		}
		if (stack.size() > 1) {
			Shortcut shortcut0 = stack.elementAt(stack.size() - 2);
			if (isSameShortcut(shortcut0, shortcut1)) {
				exist = true;
			}
		}
		if (stack.size() > 2) {
			Shortcut shortcut0 = stack.elementAt(stack.size() - 3);
			if (isSameShortcut(shortcut0, shortcut1)) {
				exist = true;
			}
		}
		return exist;

	}

	/**
	 * Each render copies the session shortcut stack into a request attribute so JSPs can read it
	 * without touching the session.
	 */
	public void doView(RenderRequest renderRequest, RenderResponse renderResponse)
			throws IOException, PortletException {

		Object oShortcuts = renderRequest.getPortletSession().getAttribute(
				"SHORTCUTS");
		renderRequest.setAttribute("SHORTCUTS", oShortcuts);
		
		
		
		boolean nonUserAccess = false;
		// A missing remote user makes Long.parseLong(null) throw; any failure in this block,
		// including the user lookup or the session insert, lands in the catch and turns on the
		// non-user error page.
		try {
			String userId = renderRequest.getRemoteUser();
			User user = UserLocalServiceUtil
					.getUserById(Long.parseLong(userId));

			List<Role> roles = user.getRoles();
			for (int i = 0; i < roles.size(); i++) {
				Role role = roles.get(i);
				String title = role.getTitle();
				System.err.println("Role title:" + title + "-------"
						+ role.getName()+"--");
				
				// The role name is lowercased before comparison, so "CCDB Curator" also matches.
				// Only the true case is written here; when no role matches, the static flag and
				// session attribute keep whatever value they already had.
				if(role.getName().toLowerCase().equals("ccdb curator")){
					Constants.isCCDBCurator = true;
					renderRequest.getPortletSession().setAttribute("isCCDBCurator", true);

					
				}
				
			}

			// The screen name is stored first because insertGeneralSession below reads it back
			// through Constants.USER_NAME.
			Constants.USER_NAME.set(user.getScreenName());

			// -------------For tracking action--------------
			// Insert general session user clicking
			PostgresUtil putil = new PostgresUtil();
			Constants.currentGeneralSession.set(putil
					.insertGeneralSession(Constants.USER_NAME.get()));

		} catch (Exception e) {
			e.printStackTrace();
			nonUserAccess = true;
		}

		String jspPage = renderRequest.getParameter("jspPage");

		// Pages from the request parameter go through isIncludablePage; a rejected path is logged
		// and treated as absent, so the project view is shown instead.
		if (jspPage != null && !isIncludablePage(jspPage)) {
			_log.error(jspPage + " is not a valid include");
			jspPage = null;
		}

		System.out.println("DO VIEW------------------" + jspPage);

		String projectID = renderRequest.getParameter("projectToBeUpdate");

		// When projectToBeUpdate is present, the project update runs before page selection; its
		// failure is printed and rendering continues.
		if (projectID != null) {
			try {
				projectController.updateProjectHTML(projectID, renderRequest,
						renderResponse);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Twenty blank VIEW-mode action URLs are pushed for JSPs that pop one per link they need.
		Stack stack = new Stack();
		for (int i = 0; i < 20; i++) {
			PortletURL purl = renderResponse.createActionURL();
			purl.setPortletMode(PortletMode.VIEW);
			stack.push(purl);
		}
		renderRequest.setAttribute("portletURLs", stack);

		// One URL object is reused for three prefixes; each toString is taken right after its
		// setParameter, which replaces the previous action name, so the order of set-then-read
		// must be kept or prefixes would carry the wrong action.
		PortletURL purl = renderResponse.createActionURL();
		purl.setPortletMode(PortletMode.VIEW);
		purl.setParameter(ActionRequest.ACTION_NAME, "adding");
		Constants.portletAddURLPrefix = purl.toString();

		purl.setParameter(ActionRequest.ACTION_NAME, "selecting");
		Constants.portletViewURLPrefix = purl.toString();

		purl.setParameter(ActionRequest.ACTION_NAME, "editing");
		Constants.portletEditURLPrefix = purl.toString();
		
		System.out.println("---------------------Constants.portletAddURLPrefix:"+Constants.portletAddURLPrefix);
		System.out.println("---------------------Constants.portletViewURLPrefix:"+Constants.portletViewURLPrefix);

		// Three routes: the error page when the user lookup failed, the project list when no page
		// or the project view page was asked for, and otherwise the requested page.
		if (nonUserAccess) {
			include(nonUserAccessError, renderRequest, renderResponse);
		} else if (jspPage == null || jspPage.equals(projectController.viewJSP)) {

			this.projectController.prepareProjects(renderRequest,
					renderResponse, this);

			// prepareProjects is expected to leave a TreeSet of projects under the Project class
			// name; a null or empty set sends the user to the create-first-project page.
			Object oPTS = renderRequest.getAttribute(Project.class.getName());

			TreeSet<Project> tset = (TreeSet<Project>) oPTS;
			// project has not been created yet.
			if (tset == null || tset.size() == 0) {
				try {
					projectController.goToCreateFirstProject(renderRequest,
							renderResponse);
					include(ProjectController.newProjectJSP, renderRequest,
							renderResponse);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {

				// Key -1 marks the project-list shortcut, which is not tied to one project.
				Shortcut shortcut = new Shortcut(Shortcut.viewAction,
						Shortcut.projectSection, -1);
				BasicRegistrationPortlet.addShortcut(renderRequest, shortcut);
				include(projectController.viewJSP, renderRequest, renderResponse);
			}
		} else {

			// These seven pages get a navigation tree; any other validated page is included
			// directly with no tree attribute.
			if (jspPage.equals("/viewExperiment.jsp")
					|| jspPage.equals("/editExperiment.jsp")
					|| jspPage.equals("/newMicroscopy.jsp")
					|| jspPage.equals("/newExperiment.jsp")
					|| jspPage.equals(ProjectController.editProjectJSP)
					|| jspPage.equals("/viewMicroscopy.jsp")
					|| jspPage.equals("/editMicroscopy.jsp")
					
					) {

				PortletURL selectURL = renderResponse.createActionURL();
				selectURL.setParameter(ActionRequest.ACTION_NAME, "selecting");

				PortletURL addURL = renderResponse.createActionURL();
				addURL.setParameter(ActionRequest.ACTION_NAME, "adding");

				// The page's entities come from request attributes set during the action phase; a
				// missing one leads to an exception inside the try below, which is printed, and
				// the page is then included without projectTree.
				Project p = (Project) (renderRequest
						.getAttribute("PROJECT"));
				Experiment e = (Experiment) (renderRequest
						.getAttribute("EXPERIMENT"));

				MicroscopyProducts m = (MicroscopyProducts) (renderRequest
						.getAttribute("MICROSCOPY"));

				PortletURL shareURL = renderResponse.createActionURL();
				shareURL.setParameter(ActionRequest.ACTION_NAME, "sharing");

				try {

					Queries q = new Queries("CCDBJPA");
					NavigationTree ntree = null;
					String treeHTML = null;

					PostgresUtil putil = new PostgresUtil();
					putil.getProjectTreeCache();
					// The tree receives the select, add and share action URLs as strings so its
					// nodes can link back into this portlet.
					ntree = new NavigationTree(q.em, selectURL.toString(),
							addURL.toString(), shareURL.toString());

					// All three calls root the tree at the project; the pair of class name and id
					// after the server port names the focused node: the experiment for experiment
					// pages and new microscopy, the project itself for project edit and new
					// experiment, and the microscopy product for microscopy pages.
					if (jspPage.equals("/viewExperiment.jsp")
							|| jspPage.equals("/editExperiment.jsp")
							|| jspPage.equals("/newMicroscopy.jsp")) {
						treeHTML = ntree.printFoldableTreeYUI(p, true, p
								.getClass().getName(), p.getProjectId() + "",
								false, renderRequest.getServerName(),
								renderRequest.getServerPort(),
								e.getClass().getName(),
								e.getExperimentId() + "", new HashMap(), "root");
					} else if (jspPage.equals(ProjectController.editProjectJSP)
							|| jspPage.equals("/newExperiment.jsp")) {
						treeHTML = ntree.printFoldableTreeYUI(p, true, p
								.getClass().getName(), p.getProjectId() + "",
								false, renderRequest.getServerName(),
								renderRequest.getServerPort(),
								p.getClass().getName(), p.getProjectId() + "",
								new HashMap(), "root");

					} else if (jspPage.equals("/viewMicroscopy.jsp")
							|| jspPage.equals("/editMicroscopy.jsp")) {

						treeHTML = ntree.printFoldableTreeYUI(p, true, p
								.getClass().getName(), p.getProjectId() + "",
								false, renderRequest.getServerName(),
								renderRequest.getServerPort(),
								m.getClass().getName(),
								m.getMpid().intValue() + "", new HashMap(), "root");

					}

					renderRequest.setAttribute("projectTree", treeHTML);
				} catch (Exception e2) {
					e2.printStackTrace();
				}

				System.out.println("jspPage here here-----------------" + jspPage);
			}
			include(jspPage, renderRequest, renderResponse);
		}
	}

	/**
	 * Accepts only absolute paths made of non-empty segments with no "." or "..", no backslash or
	 * semicolon, and not under WEB-INF or META-INF in any letter case. Examples:
	 * "/viewExperiment.jsp" passes; "/web-inf/x.jsp" fails on the first segment; "/a//b.jsp" and
	 * "/a/" fail on an empty segment; "/" fails because it splits to one empty segment.
	 */
	private static boolean isIncludablePage(String path) {
		if (!path.startsWith("/") || path.indexOf('\\') >= 0
				|| path.indexOf(';') >= 0) {
			return false;
		}
		// The -1 limit keeps trailing empty strings, so a trailing slash is caught as an empty
		// segment.
		String[] segments = path.substring(1).split("/", -1);
		for (String segment : segments) {
			if (segment.length() == 0 || segment.equals(".")
					|| segment.equals("..")) {
				return false;
			}
		}
		String first = segments[0].toUpperCase(Locale.ENGLISH);
		return !first.equals("WEB-INF") && !first.equals("META-INF");
	}

	/**
	 * Echoes the "test" parameter and attribute, then renders the hello page by setting jspPage,
	 * which doView accepts after validation.
	 */
	public void test(ActionRequest actionRequest, ActionResponse actionResponse)
			throws IOException, PortletException {

		System.out
				.println("------------------------test--------------------------");

		System.out.println("Button2: " + actionRequest.getParameter("test"));
		System.out.println("Button2: " + actionRequest.getAttribute("test"));

		actionResponse.setRenderParameter("jspPage", this.helloJSP);
		actionResponse.setRenderParameter("hello", "world");
	}

	/**
	 * The user sync runs before the try, so anything it throws propagates without being wrapped in
	 * the PortletException below.
	 */
	public void processAction(
			ActionRequest actionRequest, ActionResponse actionResponse)
		throws IOException, PortletException {

		/**** to synchronize Liferay users with CCDB users *****/
		syn.synPortalAndCCDBUsers();

		try {
			String actionName = ParamUtil.getString(actionRequest,
					ActionRequest.ACTION_NAME);

			System.err.println("ActionName:-------------------" + actionName
					+ "---------------");

			// This check stands apart from the chain below, so after goToProject the chain still
			// runs, but no branch there matches this name.
			if (actionName.equals("extenal-project-access")) {
				String projectID = actionRequest.getParameter("projectID");
				System.out
						.println("-------------------projectID:" + projectID
								+ "---------------------");
				projectController.goToProject(projectID, actionRequest,
						actionResponse);
			}

			// Action names not matched by any branch fall through and change nothing; the render
			// that follows uses whatever render parameters were already set.
			if (actionName.equals("test")) {
				this.test(actionRequest, actionResponse);
			} else if (actionName.equals("handleProject")) {
				projectController.handleProject(actionRequest, actionResponse);
			} else if (actionName.equals("submitNewProject")) {
				projectController.submitNewProject(actionRequest,
						actionResponse);
			} else if (actionName.equals("editProject")) {
				projectController.editProject(actionRequest, actionResponse);
			} else if (actionName.equals("adding")) {
				System.out.println("adding------------------------------");

				// The cached experimenter list is dropped on every add so the next form loads a
				// fresh one.
				actionRequest.getPortletSession().removeAttribute(
						"experimenterList");

				// get all the parameters
				String PID = actionRequest.getParameter("underPID");
				String EID = actionRequest.getParameter("underEID");
				String OID = actionRequest.getParameter("underOrganismID");
				String SID = actionRequest.getParameter("underSpeciesID");
				String strainID = actionRequest.getParameter("underStrainID");
				String AID = actionRequest.getParameter("underAnimalID");
				String addNewSubjectGroup = actionRequest
						.getParameter("addNewSubjectGroup");
				String AJPID = actionRequest
						.getParameter("underAnimalPoolJunctionID");

				String newProject = actionRequest.getParameter("newProject");
				// A newProject flag is handled first and does not stop the steps below, so one
				// request can both handle a project and start an experiment or microscopy add.
				if (newProject != null) {
					projectController.handleProject(actionRequest,
							actionResponse);
				}

				// Parent ids are tried in a fixed order and only the first present one is used.
				// Example: with both underPID and underEID set, only the experiment add under the
				// project runs.
				if (PID != null) {
					expController.goToAddExperiment(actionRequest,
							actionResponse, PID);
				} else if (EID != null) {
					System.out.println("adding under expid:" + EID);
					mController.goToAddMicroscopy(actionRequest,
							actionResponse, EID);
				} else if (OID != null) {

				} else if (SID != null) {

				} else if (strainID != null) {

				} else if (AID != null) {

				}
				else if (addNewSubjectGroup != null) {

				} else if (AJPID != null) {

				} else {

					System.out.println("ADDING unknown option");
				}
			} else if (actionName.equals("submitNewExperiment")) {
				expController.submitNewExperiment(actionRequest, actionResponse);
			} else if (actionName.equals("selecting")) {
				// Navigation tree links built in doView carry this "selecting" action name.
				navigator.select(actionRequest, actionResponse);
			} else if (actionName.equals("viewExperiment")) {
				// The edit form opens only when the editExperiment parameter is present; a plain
				// view action does nothing here.
				String edit = actionRequest.getParameter("editExperiment");
				if (edit != null) {
					expController.goToEditExperiment(actionRequest,
							actionResponse);
				}
			} else if (actionName.equals("editExperiment")) {
				expController.editExperiment(actionRequest, actionResponse);
			} else if (actionName.equals("submitNewMicroscopy")) {
				mController.submitNewMicroscopy(actionRequest, actionResponse);
			} else if (actionName.equals("viewMicroscopy")) {
				// Same rule as for experiments: only the editMicroscopy parameter leads to the
				// edit form.
				String edit = actionRequest.getParameter("editMicroscopy");
				if (edit != null) {
					mController.goToEditMicroscopy(actionRequest,
							actionResponse);
				}
			} else if (actionName.equals("editMicroscopy")) {
				mController.editMicroscopy(actionRequest, actionResponse);
			} else if (actionName.equals("goToInstruments")) {
				navigator.goToInstruments(actionRequest, actionResponse);
			} else if (actionName.equals("viewInstruments")) {

				System.out
						.println("----------------viewInstruments--------------------");
				iController.handleInstrument(actionRequest, actionResponse);

			} else if (actionName.equals("addInstruments")) {
				iController.addInstrument(actionRequest, actionResponse);
			} else if (actionName.equals("editInstrument")) {
				iController.editInstrument(actionRequest, actionResponse);
			} else if (actionName.equals("addSpecies")) {

			} else if (actionName.equals("addAnimal")) {

			} else if (actionName.equals("viewAnimal")) {

			} else if (actionName.equals("editAnimal")) {

			}

			else if (actionName.equals("goToSpecimens")) {
				navigator.goToViewSubject(actionRequest, actionResponse);

			} else if (actionName.equals("addSubectGroup")) {

			}

			else if (actionName.equals("editSubjectGroupAction")) {
				System.out
						.println("-------------------------------Edit subject group--------------!!!!!!!!!!!!!!!!!");
				String updateSubjectGroup = actionRequest
						.getParameter("updateSubjectGroup");

			} else if (actionName.equals("addTissueSlice")) {
				System.out
						.println("TISSUE-----------------------------------------");
			} else if (actionName.equals("viewTissueSlice")) {

				String edit = actionRequest.getParameter("edit");
				String tid = actionRequest.getParameter("tissueSliceID");
				// A missing or non-numeric id makes parseInt throw NumberFormatException, which
				// the outer catch rethrows as a PortletException; the same holds for the other
				// parseInt calls below.
				int TID = Integer.parseInt(tid);

			} else if (actionName.equals("editTissueSlice")) {

			} else if (actionName.equals("addCulturedCell")) {

			} else if (actionName.equals("viewCulturedCell")) {

				String edit = actionRequest.getParameter("edit");
				String CCID = actionRequest.getParameter("culturedCellID");
				int ccid = Integer.parseInt(CCID);

			} else if (actionName.equals("editCulturedCell")) {

				String submit = actionRequest.getParameter("submit");

			} else if (actionName.equals("addCellFraction")) {
				String submit = actionRequest.getParameter("submit");
			} else if (actionName.equals("viewCellularFraction")) {
				String edit = actionRequest.getParameter("edit");
				String CFID = actionRequest.getParameter("cellularFractionID");
				int cfid = Integer.parseInt(CFID);

			} else if (actionName.equals("editCellularFraction")) {
				String submit = actionRequest.getParameter("submit");

			} else if (actionName.equals("addIntactAnimal")) {
				String submit = actionRequest.getParameter("submit");

			} else if (actionName.equals("viewIntactAnimal")) {
				String edit = actionRequest.getParameter("edit");
				String IAID = actionRequest.getParameter("intactAnimalID");
				int iaid = Integer.parseInt(IAID);
			} else if (actionName.equals("editIntactAnimal")) {
				String submit = actionRequest.getParameter("submit");
				String IAID = actionRequest.getParameter("intactAnimalID");
				int iaid = Integer.parseInt(IAID);

			} else if (actionName.equals("goToPersonnels")) {
				// A fresh NavigationSelector is made for this call rather than using the shared
				// navigator field; the same pattern is used for publications and permissions.
				NavigationSelector ns = new NavigationSelector();
				ns.goToPersonnel(actionRequest, actionResponse);
			} else if (actionName.equals("goToAddNewPersonnel")) {
				personnelController.goToAddNewPersonnel(actionRequest,
						actionResponse);
			} else if (actionName.equals("AddNewPersonnel")) {
				personnelController.addNewPersonnel(actionRequest,
						actionResponse);
			} else if (actionName.equals("goToEditPersonnel")) {
				personnelController.goToEditPersonnel(actionRequest,
						actionResponse);
			} else if (actionName.equals("editPersonnel")) {
				personnelController.editPersonnel(actionRequest, actionResponse);
			} else if (actionName.equals("goToPublications")) {
				NavigationSelector ns = new NavigationSelector();
				ns.goToPublications(actionRequest, actionResponse);
			} else if (actionName.equals("goToAddPublication")) {

				publicationController.goToAddPublication(actionRequest,
						actionResponse);

			} else if (actionName.equals("addPublication")) {

				publicationController.addPublication(actionRequest,
						actionResponse);

			} else if (actionName.equals("goToEditPublication")) {
				publicationController.goToEditPublication(actionRequest,
						actionResponse);
			} else if (actionName.equals("editPublication")) {
				publicationController.editPublication(actionRequest,
						actionResponse);
			} else if (actionName.equals("goToPermissions")) {
				NavigationSelector ns = new NavigationSelector();
				ns.goToPermission(actionRequest, actionResponse);
			} else if (actionName.equals("handleProjectPermission")) {
				permissionController.handleProjectPermission(actionRequest,
						actionResponse);
			} else if (actionName.equals("handleMicroscopyPermission")) {
				permissionController.handleMicroscopyPermission(actionRequest,
						actionResponse);
			} else if (actionName.equals("createGroup")) {
				// The group name is read here and passed in, while the other permission actions
				// read their own parameters.
				String newGroupName = actionRequest
						.getParameter("newGroupName");
				permissionController.createGroup(newGroupName, actionRequest,
						actionResponse);

			} else if (actionName.equals("addGroupMember")) {
				permissionController.addGroupMember(actionRequest,
						actionResponse);
			} else if (actionName.equals("deleteGroupMember")) {
				permissionController.deleteGroupMember(actionRequest,
						actionResponse);
			} else if (actionName.equals("deleteWholeGroup")) {
				permissionController.deleteWholeGroup(actionRequest,
						actionResponse);
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new PortletException(e);
		}
	}

	/**
	 * Forwards to a path in this portlet's context; an unknown path is only logged, with no
	 * exception and no output.
	 */
	protected void forward(
			String path, PortletRequest renderRequest,
			PortletResponse renderResponse)
		throws IOException, PortletException {

		PortletRequestDispatcher portletRequestDispatcher =
			getPortletContext().getRequestDispatcher(path);

		if (portletRequestDispatcher == null) {
			_log.error(path + " is not a valid include");
		}
		else {
			portletRequestDispatcher.forward(renderRequest, renderResponse);
		}
	}

	/**
	 * Exposes GenericPortlet's mode-based dispatch, which picks doView, doEdit or doHelp, to code
	 * that holds only this portlet instance.
	 */
	public void doSuperDispatch(
			RenderRequest renderRequest, RenderResponse renderResponse)
		throws IOException, PortletException{
		
		super.doDispatch(renderRequest, renderResponse);
	}
	
	/**
	 * General request overload; dispatcher exceptions pass through unchanged. Calls with static
	 * types RenderRequest and RenderResponse resolve to the overload below instead.
	 */
	public void include(
			String path, PortletRequest renderRequest,
			PortletResponse renderResponse)
		throws IOException, PortletException {

		PortletRequestDispatcher portletRequestDispatcher =
			getPortletContext().getRequestDispatcher(path);

		if (portletRequestDispatcher == null) {
			_log.error(path + " is not a valid include");
		}
		else {
			portletRequestDispatcher.include(renderRequest, renderResponse);
		}
	}

	/**
	 * Render overload used by doView, doEdit and doHelp: logs the path and objects, includes the
	 * page, and wraps any failure from the JSP into a PortletException after printing it.
	 */
	public void include(
			String path, RenderRequest renderRequest,
			RenderResponse renderResponse)
		throws IOException, PortletException {

		System.out.println("Path-----------" + path+"-------------");

		PortletRequestDispatcher portletRequestDispatcher =
			getPortletContext().getRequestDispatcher(path);

		// A null dispatcher is logged and the method returns normally, so the render finishes with
		// no content from this page.
		if (portletRequestDispatcher == null) {
			_log.error(path + " is not a valid include");
		}
		else {

			System.out.println("portletRequestDispatcher:"
					+ portletRequestDispatcher);
			System.out.println("renderRequest:" + renderRequest);
			System.out.println("renderResponse:" + renderResponse);

			try {
				portletRequestDispatcher.include(renderRequest, renderResponse);
			} catch (Exception e) {
				System.err
						.println("---------------------------------------------------");
				e.printStackTrace();
				System.err
						.println("---------------------------------------------------");
				throw new PortletException(e);
			}
		}
	}
}
