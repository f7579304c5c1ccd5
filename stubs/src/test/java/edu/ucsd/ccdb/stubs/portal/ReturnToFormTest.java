package edu.ucsd.ccdb.stubs.portal;

import static edu.ucsd.ccdb.stubs.portal.ExperimentMicroscopyJobsTest.id;
import static edu.ucsd.ccdb.stubs.portal.PortalClient.personOf;
import static edu.ucsd.ccdb.stubs.portal.PortalClient.portalUser;
import static edu.ucsd.ccdb.stubs.portal.PortalClient.value;
import static edu.ucsd.ccdb.stubs.portal.ProjectJobsTest.createProject;
import static edu.ucsd.ccdb.stubs.portal.ProjectJobsTest.publication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** Leaving a form to create a person, publication or instrument, and coming back to it. */
public class ReturnToFormTest {

	PortalClient browser = new PortalClient();
	long user;
	int pid;

	@Before
	public void signedInOwnerOfAProject() throws Exception {
		user = portalUser("ret");
		browser.get("userId=" + user);
		browser.action("test");
		pid = createProject(browser, "Retina", new int[] { personOf(user) }, personOf(user), publication("Retina paper"));
	}

	@Test
	public void aPublicationMadeFromAnEditedProjectJoinsIt() throws Exception {
		String form = browser.action("editProject", "projectID", pid + "", "projName", "Retina", "projDesc", "About Retina",
				"fundingAngency", "NIH", "startDate", "2026-01-05", "endDate", "", "collaboratorList", "-1", "leaderList", "-1",
				"publication", "-1", "createNewPublication", "New");
		assertTrue(form.contains("Add a publication"));
		String back = browser.action("addPublication", "description", "Cones " + user, "pubMedID", "7", "add", "Add");
		assertTrue(back.contains("Edit project " + pid));
		int pub = ((Number) value("ccdb", "select publication_id from publications where publication_desc = ?", "Cones " + user)).intValue();
		assertTrue(back.contains("name=\"deletePublication\" value=\"" + pub + "\""));
		String view = browser.get("javax.portlet.action=extenal-project-access&projectID=" + pid);
		assertTrue(view.contains("Cones " + user + " (PubMed 7)"));
	}

	@Test
	public void aPersonMadeFromANewExperimentLeadsBackToItsForm() throws Exception {
		browser.get("javax.portlet.action=adding&&underPID=" + pid + "&projectID=" + pid);
		String form = browser.action("submitNewExperiment", "projectID", pid + "", "title", "Rods", "purpose", "Imaging",
				"startDate", "", "experimenterList", "-1", "createNewPersonnel", "New");
		assertTrue(form.contains("Add a person"));
		String back = browser.action("AddNewPersonnel", "first", "Dan", "last", "Dale" + user, "email", "", "phone", "",
				"institute", "", "notes", "", "createNew", "Add");
		assertTrue(back.contains("New experiment of project " + pid));
		assertTrue(back.contains("name=\"title\" value=\"Rods\""));
		assertTrue(back.contains(">Dale" + user + ", Dan</option>"));
	}

	@Test
	public void anInstrumentMadeFromANewMicroscopyFormIsThereToPick() throws Exception {
		String exp = browser.get("javax.portlet.action=adding&&underPID=" + pid + "&projectID=" + pid);
		exp = browser.action("submitNewExperiment", "projectID", pid + "", "title", "Rods", "purpose", "", "startDate", "",
				"experimenterList", "-1", "submitNewExperiment", "Create");
		int eid = id(exp, "<h2>Experiment (\\d+): Rods</h2>");
		browser.get("javax.portlet.action=adding&&underEID=" + eid + "&projectID=" + pid);
		String form = browser.action("submitNewMicroscopy", "projectID", pid + "", "experimentID", eid + "",
				"image_basename", "rods_img", "instrumentList", "-1", "productTypeList", "-1", "createNewInstrument", "New");
		assertTrue(form.contains("Add an instrument"));
		String back = browser.action("addInstruments", "instrumentName", "Scope" + user, "instrumentType", "2", "submitInstrument", "Add");
		assertTrue(back.contains("New microscopy product of experiment " + eid));
		assertTrue(back.contains("name=\"image_basename\" value=\"rods_img\""));
		int instrument = ((Number) value("ccdb", "select instrument_id from instrument where instrument_name = ?", "Scope" + user)).intValue();
		assertTrue(back.contains("<option value=\"" + instrument + "\" selected>Scope" + user + "</option>"));
		assertEquals(0L, value("ccdb", "select count(*) from microscopy_products where image_basename = 'rods_img' and experiment_experiment_id = ?", eid));
	}
}
