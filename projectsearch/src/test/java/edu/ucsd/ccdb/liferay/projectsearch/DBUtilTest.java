/*
 * Inserts three projects carrying a per-run number n and searches for PURKINJE n, expecting the
 * one with it in its name and the one with it in its description, id n first.
 */
package edu.ucsd.ccdb.liferay.projectsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.ucsd.ccdb.liferay.dboperations.DBService;
import edu.ucsd.ncmir.ccdb.jpa.Project;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.TreeSet;

import org.junit.Test;

/** The project search over the projects' searchable text. */
public class DBUtilTest {

	@Test
	public void projectsAreFoundByAnyOfTheirWordsWhateverTheCase() throws Exception {
		new DBService().readConfig("PostgresDBConnectionInfo.properties");
		// The modulus keeps ids in int range: 1234567890123 % 100000000 = 67890123, so n + 2 still
		// fits.
		long n = System.nanoTime() % 100000000;
		Connection c = DBService.getConnection();
		PreparedStatement ps = c.prepareStatement("insert into project (project_id, project_name, project_desc, funding_agency) values (?, ?, ?, ?)");
		Object[][] rows = { { (int) n, "Purkinje" + n, "cerebellar cells", "NIH" }, { (int) n + 1, "Other" + n, "a study of purkinje" + n + " fibres", "NSF" },
				{ (int) n + 2, "Retina" + n, "cones", "NSF" } };
		for (Object[] row : rows) {
			for (int i = 0; i < row.length; i++) {
				ps.setObject(i + 1, row[i]);
			}
			ps.executeUpdate();
		}
		c.close();

		// Capitals still match because the search uses ilike; Retina n has no such word.
		TreeSet<Project> found = new DBUtil().searchProject("PURKINJE" + n);
		assertEquals(2, found.size());
		assertEquals((int) n, found.first().getProjectId().intValue());
		assertEquals("cerebellar cells", found.first().getProjectDesc());
		assertEquals((int) n + 1, found.last().getProjectId().intValue());
		// A term found nowhere gives an empty set, not null.
		assertTrue(new DBUtil().searchProject("nothing like it " + n).isEmpty());
	}
}
