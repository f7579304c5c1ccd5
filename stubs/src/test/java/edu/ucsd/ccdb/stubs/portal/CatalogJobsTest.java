package edu.ucsd.ccdb.stubs.portal;

import static edu.ucsd.ccdb.stubs.portal.PortalClient.portalUser;
import static edu.ucsd.ccdb.stubs.portal.PortalClient.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** Instruments, personnel, publications and the Specimens tab, through the portlet as the stand-in portal runs it. */
public class CatalogJobsTest {

	PortalClient browser = new PortalClient();
	long user;

	@Before
	public void signIn() throws Exception {
		user = portalUser("cat");
		browser.get("userId=" + user);
	}

	@Test
	public void instrumentsAreListedAddedAndRenamed() throws Exception {
		assertTrue(browser.action("goToInstruments").contains("<h2>Instruments</h2>"));
		assertTrue(browser.action("viewInstruments", "add", "Add").contains("Confocal microscope"));
		browser.action("addInstruments", "instrumentName", "Krios" + user, "instrumentType", "1", "submitInstrument", "Add");
		String list = browser.action("addInstruments", "instrumentName", "LSM" + user, "instrumentType", "3", "submitInstrument", "Add");
		assertTrue(list.contains("Krios" + user) && list.contains("LSM" + user));
		int id = ((Number) value("ccdb", "select instrument_id from instrument where instrument_name = ?", "LSM" + user)).intValue();

		assertTrue(browser.action("viewInstruments", "edit", "Edit", "instrumentID", id + "").contains("value=\"LSM" + user + "\""));
		list = browser.action("editInstrument", "instrumentID", id + "", "instrumentName", "LSM 880 " + user, "instrumentType", "2");
		assertTrue(list.contains("LSM 880 " + user + "</td>\n\t\t<td>Light microscope"));
		assertEquals("1", value("ccdb", "select instrument_type_id::text from instrument where instrument_name = ?", "Krios" + user));
		// cancel leaves the instrument as it was
		browser.action("editInstrument", "instrumentID", id + "", "instrumentName", "Cancelled " + user, "instrumentType", "1", "cancel", "Cancel");
		assertEquals("LSM 880 " + user, value("ccdb", "select instrument_name from instrument where instrument_id = ?", id));
		// an add that fails says so
		assertTrue(browser.action("addInstruments", "instrumentName", "Typeless" + user, "submitInstrument", "Add").contains("The action failed"));
	}

	@Test
	public void personnelIsListedAddedAndEdited() throws Exception {
		browser.action("test");
		assertTrue(browser.action("goToPersonnels").contains("cat" + user));
		assertTrue(browser.action("goToAddNewPersonnel").contains("Add a person"));
		String list = browser.action("AddNewPersonnel", "first", "Carol", "last", "Curie" + user, "email", "c@example.org",
				"phone", "1", "institute", "UCSD", "notes", "", "createNew", "Add");
		assertTrue(list.contains("Curie" + user + ", Carol"));
		int id = ((Number) value("ccdb", "select person_id from persons_2 where last_name = ?", "Curie" + user)).intValue();

		assertTrue(browser.action("goToEditPersonnel", "personID", id + "").contains("Edit person " + id));
		list = browser.action("editPersonnel", "personID", id + "", "first", "Carol", "last", "Smith" + user,
				"email", "cs@example.org", "phone", "2", "institute", "NCMIR", "notes", "moved");
		assertTrue(list.contains("Smith" + user + ", Carol</td><td>cs@example.org</td>"));
		assertEquals("NCMIR", value("ccdb", "select affiliated_institute from persons_2 where person_id = ?", id));
	}

	@Test
	public void publicationsAreListedAddedAndEdited() throws Exception {
		assertTrue(browser.action("goToPublications").contains("<h2>Publications</h2>"));
		assertTrue(browser.action("goToAddPublication").contains("Add a publication"));
		String list = browser.action("addPublication", "description", "Spines " + user, "pubMedID", "42", "add", "Add");
		assertTrue(list.contains("Spines " + user + "</td><td>42</td>"));
		int id = ((Number) value("ccdb", "select publication_id from publications where publication_desc = ?", "Spines " + user)).intValue();

		assertTrue(browser.action("goToEditPublication", "publicationID", id + "").contains("Edit publication " + id));
		list = browser.action("editPublication", "publicationID", id + "", "description", "Spines again " + user, "pubMedID", "43");
		assertTrue(list.contains("Spines again " + user + "</td><td>43</td>"));
		// no publication is made without its add button
		browser.action("addPublication", "description", "Cancelled " + user, "pubMedID", "1", "cancel", "Cancel");
		assertEquals(0L, value("ccdb", "select count(*) from publications where publication_desc = ?", "Cancelled " + user));
	}

	@Test
	public void theSpecimensTabOpensItsPage() throws Exception {
		assertTrue(browser.action("goToSpecimens").contains("<h2>Specimens</h2>"));
	}
}
