package edu.ucsd.ccdb.stubs.portal;

import static edu.ucsd.ccdb.stubs.portal.PortalClient.personOf;
import static edu.ucsd.ccdb.stubs.portal.PortalClient.portalUser;
import static edu.ucsd.ccdb.stubs.portal.PortalClient.value;
import static edu.ucsd.ccdb.stubs.portal.ProjectJobsTest.createProject;
import static edu.ucsd.ccdb.stubs.portal.ProjectJobsTest.publication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.ucsd.ccdb.liferay.dboperations.Queries;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;

/**
 * Experiments, microscopy products, the navigation tree and the upload tool's JNLP, through the
 * portlet as the stand-in portal runs it.
 */
public class ExperimentMicroscopyJobsTest {

	PortalClient browser = new PortalClient();
	long owner;
	long other;
	int pid;
	int instrument;

	@Before
	public void signedInOwnerOfAProject() throws Exception {
		owner = portalUser("exp");
		other = portalUser("exq");
		browser.get("userId=" + owner);
		browser.action("test");
		pid = createProject(browser, "Hippocampus", new int[] { personOf(owner) }, personOf(owner), publication("CA1"));
		instrument = ((Number) value("ccdb", "insert into instrument values (nextval('instrument_sequence'), ?, 1) returning instrument_id", "Scope" + owner)).intValue();
	}

	static int id(String page, String pattern) {
		Matcher m = Pattern.compile(pattern).matcher(page);
		assertTrue(page, m.find());
		return Integer.parseInt(m.group(1));
	}

	/** Adds an experiment with both users as experimenters; gives its id. */
	int addExperiment(String title) throws Exception {
		assertTrue(browser.get("javax.portlet.action=adding&&underPID=" + pid + "&projectID=" + pid).contains("New experiment of project " + pid));
		for (long user : new long[] { owner, other }) {
			browser.action("submitNewExperiment", "projectID", pid + "", "title", title, "purpose", "Imaging",
					"startDate", "2026-02-01", "experimenterList", personOf(user) + "", "addExperimenter", "Add");
		}
		String page = browser.action("submitNewExperiment", "projectID", pid + "", "title", title, "purpose", "Imaging",
				"startDate", "2026-02-01", "experimenterList", "-1", "submitNewExperiment", "Create");
		return id(page, "<h2>Experiment (\\d+): " + title + "</h2>");
	}

	/** Adds a microscopy product under the experiment; gives its id. */
	int addMicroscopy(int eid, String basename) throws Exception {
		assertTrue(browser.get("javax.portlet.action=adding&&underEID=" + eid + "&projectID=" + pid).contains("New microscopy product of experiment " + eid));
		String page = browser.action("submitNewMicroscopy", "projectID", pid + "", "experimentID", eid + "",
				"image_basename", basename, "instrumentList", instrument + "", "productTypeList", "1", "x_size", "1024", "y_size", "512",
				"z_size", "60", "x_resolution", "1.5", "x_resolution_unit", "nm", "y_resolution", "1.5", "y_resolution_unit", "nm",
				"z_resolution", "3", "z_resolution_unit", "um", "createDate", "2026-03-01", "description", "first",
				"submitNewMicroscopy", "Create");
		return id(page, "<h2>Microscopy product (\\d+): " + basename + "</h2>");
	}

	@Test
	public void anExperimentIsAddedWithItsExperimenters() throws Exception {
		int eid = addExperiment("Slice");
		String page = browser.get("javax.portlet.action=selecting&&projectID=" + pid + "&experimentID=" + eid);
		assertTrue(page.contains("Tester" + owner + ", exp"));
		assertTrue(page.contains("Tester" + other + ", exq"));
		assertEquals(pid, ((Number) value("ccdb", "select project_id from experiment where experiment_id = ?", eid)).intValue());
	}

	@Test
	public void anExperimentIsEditedAndLosesAnExperimenter() throws Exception {
		int eid = addExperiment("Slice");
		String edit = browser.action("viewExperiment", "projectID", pid + "", "experimentID", eid + "", "editExperiment", "Edit");
		assertTrue(edit.contains("Edit experiment " + eid));
		String[] form = { "projectID", pid + "", "experimentID", eid + "", "title", "Slice", "purpose", "Imaging",
				"eDate", "2026-02-01", "experimenterList", "-1" };
		edit = browser.action("editExperiment", ProjectJobsTest.concat(form, "deleteExperimenter", personOf(other) + ""));
		assertFalse(edit.contains("name=\"deleteExperimenter\" value=\"" + personOf(other) + "\""));
		assertTrue(edit.contains("name=\"deleteExperimenter\" value=\"" + personOf(owner) + "\""));
		form[5] = "Slice two";
		String view = browser.action("editExperiment", ProjectJobsTest.concat(form, "submitExperiment", "Save"));
		assertTrue(view.contains("<h2>Experiment " + eid + ": Slice two</h2>"));
		assertFalse(view.contains("exq"));
	}

	@Test
	public void aMicroscopyProductIsAddedUnderAnExperiment() throws Exception {
		int mpid = addMicroscopy(addExperiment("Slice"), "cells_a");
		assertEquals("1024 512 60 um exp" + owner + " 1 " + instrument, value("ccdb", "select x_size || ' ' || y_size || ' ' || z_size || ' ' "
				+ "|| z_resolution_unit || ' ' || portal_screenname || ' ' || microscopy_product_type_id || ' ' || instrument_id "
				+ "from microscopy_products where mpid = ?", mpid));
	}

	@Test
	public void theOwnerOfANewExperimentOrProductIsTheUserWhoAddsIt() throws Exception {
		PortalClient second = new PortalClient();
		second.get("userId=" + other);
		int eid = id(browser.action("submitNewExperiment", "projectID", pid + "", "title", "Owned", "purpose", "",
				"startDate", "", "experimenterList", "-1", "submitNewExperiment", "Create"), "<h2>Experiment (\\d+): Owned</h2>");
		assertEquals("exp" + owner, value("ccdb", "select portal_screenname from experiment where experiment_id = ?", eid));
		second.get("");
		int mpid = id(browser.action("submitNewMicroscopy", "projectID", pid + "", "experimentID", eid + "", "image_basename", "",
				"instrumentList", "-1", "productTypeList", "-1", "submitNewMicroscopy", "Create"), "<h2>Microscopy product (\\d+): </h2>");
		assertEquals("exp" + owner, value("ccdb", "select portal_screenname from microscopy_products where mpid = ?", mpid));
	}

	@Test
	public void aMicroscopyProductIsShownAndEdited() throws Exception {
		int eid = addExperiment("Slice");
		int mpid = addMicroscopy(eid, "cells_b");
		String view = browser.get("javax.portlet.action=selecting&&projectID=" + pid + "&microscopyID=" + mpid);
		assertTrue(view.contains("Size: 1024 x 512 x 60"));
		assertTrue(view.contains("Product type: Tomography"));
		assertTrue(view.contains("<span class=\"instrument\">Scope" + owner + "</span>"));
		// an instrument added from the Instruments tab is not preselected on the product's form
		browser.action("addInstruments", "instrumentName", "Other" + owner, "instrumentType", "1", "submitInstrument", "Add");
		String edit = browser.action("viewMicroscopy", "projectID", pid + "", "microscopyID", mpid + "", "editMicroscopy", "Edit");
		assertTrue(edit.contains("Edit microscopy product " + mpid));
		assertTrue(edit.contains("<option value=\"" + instrument + "\" selected>"));
		view = browser.action("editMicroscopy", "projectID", pid + "", "microscopyID", mpid + "", "basename", "cells_c",
				"instrumentList", "-1", "productTypeList", "2", "xsize", "2048", "ysize", "2048", "zsize", "61",
				"x_res_v", "0.5", "x_resolution_unit", "nm", "y_res_v", "0.5", "y_resolution_unit", "nm", "z_res_v", "2",
				"z_resolution_unit", "nm", "cDate", "2026-03-02", "description", "second", "submitEdittedMicroscopy", "Save");
		assertTrue(view.contains("<h2>Microscopy product " + mpid + ": cells_c</h2>"));
		assertTrue(view.contains("Size: 2048 x 2048 x 61"));
		assertTrue(view.contains("Product type: Single image"));
		assertTrue(view.contains("<span class=\"instrument\"></span>"));
	}

	@Test
	public void manyActionsLeaveTheConnectionsWhereTheyWere() throws Exception {
		// a factory held open keeps TopLink's pool, which the first round fills; after it, read after each action
		// and before the garbage collector closes what an action leaked, no count may rise
		Queries held = new Queries("CCDBJPA");
		String[] databases = { "ccdb", "lportal" };
		long[] last = new long[2];
		List<String> risen = new ArrayList<String>();
		for (int i = 0; i < 9; i++) {
			int mpid = addMicroscopy(addExperiment("Round" + i), "round" + i);
			for (String query : new String[] { "javax.portlet.action=selecting&&projectID=" + pid + "&microscopyID=" + mpid,
					"javax.portlet.action=goToInstruments", "javax.portlet.action=goToPersonnels", "javax.portlet.action=goToPermissions", "" }) {
				browser.get(query);
				for (int d = 0; d < 2; d++) {
					long now = (Long) value("postgres", "select count(*) from pg_stat_activity where datname = ?", databases[d]);
					if (i > 0 && now > last[d]) {
						risen.add(databases[d] + " " + last[d] + " to " + now + " by " + query);
					}
					last[d] = now;
				}
			}
		}
		assertEquals(new ArrayList<String>(), risen);
		held.closeEntityManager();
	}

	@Test
	public void theTreeLeadsToItsNodesAndIsKeptCurrent() throws Exception {
		int eid = addExperiment("Slice");
		int mpid = addMicroscopy(eid, "cells_d");
		String view = browser.get("");
		String tree = (String) value("ccdb", "select project_html from project_tree_html where project_id = ? and host = 'localhost'", pid);
		assertTrue(tree.contains("var Experiment" + eid) && tree.contains("var Microscopy" + mpid));
		assertTrue(view.contains("var Microscopy" + mpid + " = new YAHOO.widget.HTMLNode"));

		Matcher link = Pattern.compile("href=\\\\\"/ccdb/portal\\?([^\\\\]*experimentID=" + eid + ")\\\\\"").matcher(view);
		assertTrue(link.find());
		assertTrue(browser.get(link.group(1)).contains("<h2>Experiment " + eid + ": Slice</h2>"));
		link = Pattern.compile("href=\\\\\"/ccdb/portal\\?([^\\\\]*microscopyID=" + mpid + ")\\\\\"").matcher(view);
		assertTrue(link.find());
		assertTrue(browser.get(link.group(1)).contains("<h2>Microscopy product " + mpid + ": cells_d</h2>"));
		link = Pattern.compile("href=\\\\\"/ccdb/portal\\?([^\\\\]*underEID=" + eid + "[^\\\\]*)\\\\\"").matcher(view);
		assertTrue(link.find());
		assertTrue(browser.get(link.group(1)).contains("New microscopy product of experiment " + eid));
	}

	@Test
	public void theUploadLinkAnswersTheJNLPOfTheProductsSession() throws Exception {
		int mpid = addMicroscopy(addExperiment("Slice"), "cells_e");
		String view = browser.get("javax.portlet.action=selecting&&projectID=" + pid + "&microscopyID=" + mpid);
		Matcher link = Pattern.compile("class=\"uploadTool\" href=\"/ccdb(/getUploadJNLP\\?session=(\\w+))\"").matcher(view);
		assertTrue(view, link.find());
		assertEquals(mpid, ((Number) value("ccdb", "select mpid from ccdb_upload_session where session_string = ?", link.group(2))).intValue());
		String jnlp = browser.request(PortalClient.base() + link.group(1), null);
		assertTrue(jnlp.contains("<argument>" + link.group(2) + "</argument>"));
		assertTrue(browser.request(PortalClient.base() + "/getUploadJNLP?session=a%26b", "").contains("<argument>a&amp;b</argument>"));
	}
}
