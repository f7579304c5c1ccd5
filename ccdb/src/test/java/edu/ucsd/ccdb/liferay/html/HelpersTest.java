/*
 * Database-free checks: AppletFinder's pick in a temporary folder, FormatUtil by example, and
 * Person2Comparator in a TreeSet.
 */
package edu.ucsd.ccdb.liferay.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.ucsd.ccdb.liferay.dataStructure.Person2Comparator;
import edu.ucsd.ccdb.liferay.outputFormat.FormatUtil;
import edu.ucsd.ncmir.ccdb.jpa.Persons2;

import java.io.File;
import java.nio.file.Files;
import java.util.TreeSet;

import org.junit.Test;

/** The newest applet jar of a folder, FormatUtil's rules and the order of persons. */
public class HelpersTest {

	@Test
	public void theNewestAppletJarIsTheOneWithTheHighestNumber() throws Exception {
		File dir = Files.createTempDirectory("applets").toFile();
		// Numbers compare as numbers, not text: applet10 beats applet3 and applet2 though "10"
		// sorts before "2" as a string, and other9.jar and scan_notes.txt must be passed over.
		for (String name : new String[] { "scan_product_registration_applet.jar", "scan_product_registration_applet2.jar",
				"scan_product_registration_applet10.jar", "scan_product_registration_applet3.jar", "other9.jar", "scan_notes.txt" }) {
			new File(dir, name).createNewFile();
		}
		assertEquals("scan_product_registration_applet10.jar", AppletFinder.getLatestSubjectJarFile(dir.getPath()));
		new File(dir, "scan_product_registration_applet10.jar").delete();
		new File(dir, "scan_product_registration_applet2.jar").delete();
		new File(dir, "scan_product_registration_applet3.jar").delete();
		// With the numbered jars gone, the unnumbered one is the newest.
		assertEquals("scan_product_registration_applet.jar", AppletFinder.getLatestSubjectJarFile(dir.getPath()));
	}

	@Test
	public void formattingRules() {
		// The tab, the double quote and the é together become three spaces.
		assertEquals("a b  c", FormatUtil.strictFormatting("a\tb\"\u00e9c"));
		// Outer spaces are trimmed and each slash dropped, while angle brackets stay.
		assertEquals("129P1ReJ<br>", FormatUtil.getRipOfSpecialCharacters(" 129P1/ReJ<br/> "));
		assertEquals("fnx", FormatUtil.format(" fn(x); "));
		assertEquals("name", FormatUtil.formatNull("  name\n"));
		assertEquals("", FormatUtil.formatNull(null));
		assertEquals("a-b-c", FormatUtil.replaceAll("a b c", ' ', "-"));
		// With no match, replaceAll still trims " abc " to "abc".
		assertEquals("abc", FormatUtil.replaceAll(" abc ", 'x', "-"));
	}

	@Test
	public void personsSortByNameAndASortedSetFindsThemAgain() {
		TreeSet<Persons2> persons = new TreeSet<Persons2>(new Person2Comparator());
		for (int id : new int[] { 3, 1, 2 }) {
			Persons2 p = new Persons2();
			p.setPersonId(id);
			p.setLastName(id == 3 ? "Adams" : "Brown");
			p.setFirstName("Al");
			persons.add(p);
			// Adding each twice still leaves three, and ids 1 and 2 share one name, so the
			// comparator separates more than names.
			persons.add(p);
		}
		assertEquals(3, persons.size());
		assertEquals(3, persons.first().getPersonId().intValue());
		Persons2 last = persons.last();
		assertTrue(persons.contains(last));
		persons.remove(last);
		assertEquals(2, persons.size());
	}
}
