package edu.ucsd.ccdb.stubs.portal;

import static edu.ucsd.ccdb.stubs.portal.PortalClient.personOf;
import static edu.ucsd.ccdb.stubs.portal.PortalClient.portalUser;
import static edu.ucsd.ccdb.stubs.portal.PortalClient.sql;
import static edu.ucsd.ccdb.stubs.portal.PortalClient.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Opening the portlet, creating, editing and reaching projects, and the user sync, through the
 * portlet as the stand-in portal runs it.
 */
public class ProjectJobsTest {

	/** Creates a project with the collaborators, leader and publication picked on the form; gives its id. */
	static int createProject(PortalClient browser, String name, int[] collaborators, int leader, int publication) throws Exception {
		for (int c : collaborators) {
			browser.action("submitNewProject", "projName", name, "addCollaborator", "Add", "collaboratorList", c + "",
					"leaderList", "-1", "publication", "-1");
		}
		browser.action("submitNewProject", "projName", name, "collaboratorList", "-1", "addLeader", "Add",
				"leaderList", leader + "", "publication", "-1");
		String form = browser.action("submitNewProject", "projName", name, "collaboratorList", "-1", "leaderList", "-1",
				"addPublication", "Add", "publication", publication + "");
		assertTrue(form.contains("name=\"deletePublication\" value=\"" + publication + "\""));
		String view = browser.action("submitNewProject", "projName", name, "projDesc", "About " + name,
				"fundingAngency", "NIH", "startDate", "2026-01-05", "endDate", "", "collaboratorList", "-1",
				"leaderList", "-1", "publication", "-1", "submitNewProject", "Create");
		// projects are listed by id: the newest of that name is the last
		Matcher m = Pattern.compile("Project (\\d+): " + name + " ").matcher(view);
		int pid = -1;
		while (m.find()) {
			pid = Integer.parseInt(m.group(1));
		}
		assertTrue(view, pid > 0);
		return pid;
	}

	static int publication(String desc) throws Exception {
		int id = ((Number) value("ccdb", "select nextval('general_sequence')")).intValue();
		sql("ccdb", "insert into publications values (?, ?, ?)", id, desc, "pm" + id);
		return id;
	}

	@Test
	public void userSyncGivesEachPortalUserAPersonEvenInAnEmptyDatabase() throws Exception {
		sql("ccdb", "truncate persons_2 cascade");
		long user = portalUser("sync");
		PortalClient browser = new PortalClient();
		browser.get("userId=" + user);
		browser.action("test");
		assertEquals("sync" + user, value("ccdb", "select portal_screenname from persons_2 where portal_userid = ?", user));
		browser.action("test");
		assertEquals(1L, value("ccdb", "select count(*) from persons_2 where portal_userid = ?", user));
	}

	@Test
	public void openingThePortletShowsTheFirstProjectFormTheProjectsOrTheSignInError() throws Exception {
		sql("ccdb", "truncate project, project_tree_html cascade");
		PortalClient browser = new PortalClient();
		assertTrue(browser.get("").contains("Please sign in"));
		long user = portalUser("p1");
		String page = browser.get("userId=" + user);
		assertTrue(page.contains("Create a new project"));
		assertTrue(browser.get("p_p_mode=edit").contains("no preferences"));
		assertTrue(browser.get("p_p_mode=help").contains("CCDB help"));

		browser.action("test");
		int pid = createProject(browser, "Atlas", new int[] { personOf(user) }, personOf(user), publication("Atlas paper"));
		page = browser.get("");
		assertTrue(page.contains("Project " + pid + ": Atlas [p1" + user + "]"));
		assertTrue(page.contains("new YAHOO.widget.HTMLNode"));
		assertTrue(page.contains("Edit project " + pid));
		assertNotNull(value("ccdb", "select project_html from project_tree_html where project_id = ?", pid));
	}

	@Test
	public void aNewProjectKeepsItsCollaboratorsLeadersAndPublications() throws Exception {
		PortalClient browser = new PortalClient();
		long owner = portalUser("p2a");
		long other = portalUser("p2b");
		browser.get("userId=" + owner);
		browser.action("test");
		int pub = publication("Dendrites in 3D");
		long groups = (Long) value("ccdb", "select count(*) from groups");
		long members = (Long) value("ccdb", "select count(*) from group_of_people");
		int pid = createProject(browser, "Dendrite", new int[] { personOf(owner), personOf(other) }, personOf(other), pub);
		// the form's actions make no groups; the project has one of collaborators and one of leaders
		assertEquals(groups + 2, value("ccdb", "select count(*) from groups"));
		assertEquals(members + 3, value("ccdb", "select count(*) from group_of_people"));

		String view = browser.get("");
		String project = view.substring(view.indexOf("Project " + pid + ":"));
		project = project.substring(0, project.indexOf("</div>"));
		assertTrue(project.contains("Tester" + owner + ", p2a"));
		assertTrue(project.contains("Tester" + other + ", p2b"));
		assertTrue(project.contains("Dendrites in 3D"));
		assertEquals("About Dendrite", value("ccdb", "select project_desc from project where project_id = ?", pid));
		assertEquals(pid + "", browser.cookie("pid"));
		// removing a publication from the form adds none of the persons picked in the lists
		String form = browser.action("submitNewProject", "projName", "Soma", "collaboratorList", "-1", "leaderList", "-1",
				"addPublication", "Add", "publication", pub + "");
		assertTrue(form.contains("name=\"deletePublication\" value=\"" + pub + "\""));
		form = browser.action("submitNewProject", "projName", "Soma", "collaboratorList", personOf(other) + "",
				"leaderList", personOf(other) + "", "publication", "-1", "deletePublication", pub + "");
		assertFalse(form.contains("name=\"deletePublication\""));
		assertFalse(form.contains("name=\"deleteCollaborator\""));
		assertFalse(form.contains("name=\"deleteLeader\""));
		// the form's picks are cleared once the project is made
		assertFalse(browser.action("handleProject", "newProject", "New").contains("name=\"deleteCollaborator\""));
	}

	@Test
	public void editingAProjectChangesItsNameAndRemovesACollaborator() throws Exception {
		PortalClient browser = new PortalClient();
		long owner = portalUser("p3a");
		long other = portalUser("p3b");
		browser.get("userId=" + owner);
		browser.action("test");
		int pid = createProject(browser, "Spine", new int[] { personOf(owner), personOf(other) }, personOf(owner), publication("Spines"));
		// the pid cookie names another project from here on
		createProject(browser, "Zeta", new int[] { personOf(owner) }, personOf(owner), publication("Zeta"));

		String edit = browser.action("handleProject", "projectList", pid + "", "editProject", "Edit");
		assertTrue(edit.contains("Edit project " + pid));
		assertTrue(edit.contains("name=\"deleteCollaborator\" value=\"" + personOf(other) + "\""));
		String[] form = { "projectID", pid + "", "projName", "Spine", "projDesc", "About Spine", "fundingAngency", "NIH",
				"startDate", "2026-01-05", "endDate", "", "collaboratorList", "-1", "leaderList", "-1", "publication", "-1" };
		edit = browser.action("editProject", concat(form, "deleteCollaborator", personOf(other) + ""));
		assertFalse(edit.contains("name=\"deleteCollaborator\" value=\"" + personOf(other) + "\""));

		form[9] = "05/01/2026";
		assertTrue(browser.action("editProject", concat(form, "submitProject", "Save")).contains("The action failed"));
		form[9] = "2026-01-05";
		form[3] = "Spine atlas";
		form[11] = "2026-12-31";
		String view = browser.action("editProject", concat(form, "submitProject", "Save"));
		assertTrue(view.contains("Project " + pid + ": Spine atlas"));
		assertEquals("2026-12-31", value("ccdb", "select project_end_date::text from project where project_id = ?", pid));
		String project = view.substring(view.indexOf("Project " + pid + ":"));
		assertFalse(project.substring(0, project.indexOf("</div>")).contains("p3b"));
		assertTrue(((String) value("ccdb", "select project_html from project_tree_html where project_id = ?", pid)).contains("Spine atlas"));
	}

	@Test
	public void markupInNamesIsShownAsTextInTheTreeAndTheCollaborators() throws Exception {
		PortalClient browser = new PortalClient();
		long owner = portalUser("mk");
		browser.get("userId=" + owner);
		browser.action("test");
		int pid = createProject(browser, "Plain", new int[] { personOf(owner) }, personOf(owner), publication("Markup"));
		sql("ccdb", "update project set project_name = ? where project_id = ?", "<i>Tree</i> C:\\data", pid);
		sql("ccdb", "update persons_2 set first_name = ? where person_id = ?", "<b>Al</b>", personOf(owner));
		// the pid cookie has the tree made again
		String view = browser.get("");
		assertTrue(view.contains("(&lt;i&gt;Tree&lt;/i&gt; C:\\\\data [mk" + owner + "])"));
		assertFalse(view.contains("<i>Tree</i>"));
		assertTrue(view.contains("Tester" + owner + ", &lt;b&gt;Al&lt;/b&gt;<br/>"));
	}

	@Test
	public void aProjectIsReachedByItsIdAndTheTestActionSaysHello() throws Exception {
		PortalClient browser = new PortalClient();
		long owner = portalUser("p4");
		browser.get("userId=" + owner);
		browser.action("test");
		int pid = createProject(browser, "Axon", new int[] { personOf(owner) }, personOf(owner), publication("Axons"));
		assertTrue(browser.get("javax.portlet.action=extenal-project-access&projectID=" + pid).contains("Project " + pid + ": Axon"));
		assertTrue(browser.action("test", "test", "x").contains("Hello world"));
	}

	static String[] concat(String[] a, String... b) {
		String[] r = new String[a.length + b.length];
		System.arraycopy(a, 0, r, 0, a.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}
}
