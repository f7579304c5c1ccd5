/*
 * Checks that PostgresUtil keeps project-tree HTML per project and host: a row stored for hostA is
 * seen only for hostA, and an update replaces its text.
 */
package edu.ucsd.ccdb.liferay.dboperations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;

public class PostgresUtilTest {

	@BeforeClass
	public static void connect() throws Exception {
		new DBService().readConfig("PostgresDBConnectionInfo.properties");
	}

	@Test
	public void projectTreeHTMLIsCachedPerHost() throws Exception {
		PostgresUtil util = new PostgresUtil();
		int pid = 900001;
		// Nothing here deletes the row, so a rerun on the same database fails at this first check.
		assertFalse(util.projectTreeHTMLExist(pid, "hostA"));

		util.insertProjectTreeHTML(pid, "<tree>one</tree>", "hostA");
		assertTrue(util.projectTreeHTMLExist(pid, "hostA"));
		assertFalse(util.projectTreeHTMLExist(pid, "hostB"));

		util.updateProjectHTML(pid, "hostA", "<tree>two</tree>");
		HashMap<String, String> map = util.getProjectTreeHTML("hostA");
		// Keys are project ids as strings.
		assertEquals("<tree>two</tree>", map.get(pid + ""));
		assertNull(util.getProjectTreeHTML("hostB").get(pid + ""));
	}
}
