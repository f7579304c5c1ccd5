/*
 * Sets up once a project with one experiment and one microscopy product owned by ann's screen
 * name, a project grant for ben and a product grant for cat in ccdb_data_permission, then checks
 * what PermissionUtil and PermissionController answer; no row is removed afterwards.
 */
package edu.ucsd.ccdb.liferay.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.ucsd.ccdb.liferay.controller.PermissionController;
import edu.ucsd.ccdb.liferay.dboperations.DBService;
import edu.ucsd.ccdb.liferay.dboperations.datamodel.MpPermission;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The permission checks on a project that ann owns, on which ben may write, with a product
 * of it that cat may read and share.
 */
public class PermissionChecksTest {

	/**
	 * Filled by the static setup and read by the tests, hence static.
	 */
	static String ann, ben, cat;
	static int pid, eid, mpid;

	static int next(Connection c) throws Exception {
		ResultSet rs = c.createStatement().executeQuery("select nextval('general_sequence')");
		rs.next();
		return rs.getInt(1);
	}

	static void sql(Connection c, String sql, Object... params) throws Exception {
		PreparedStatement ps = c.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			ps.setObject(i + 1, params[i]);
		}
		ps.executeUpdate();
	}

	@BeforeClass
	public static void ownersAndPermissions() throws Exception {
		new DBService().readConfig("PostgresDBConnectionInfo.properties");
		Connection c = DBService.getConnection();
		// The nanosecond clock makes the names new each run, e.g. ann plus 123456789.
		long n = System.nanoTime();
		ann = "ann" + n;
		ben = "ben" + n;
		cat = "cat" + n;
		int benId = next(c), catId = next(c);
		// ann gets no persons_2 row; the tests expect ownership to come from portal_screenname
		// alone.
		sql(c, "insert into persons_2 (person_id, portal_screenname) values (?, ?), (?, ?)", benId, ben, catId, cat);
		pid = next(c);
		eid = next(c);
		mpid = next(c);
		sql(c, "insert into project (project_id, project_name, portal_screenname) values (?, 'Checks', ?)", pid, ann);
		sql(c, "insert into experiment (experiment_id, project_id, portal_screenname) values (?, ?, ?)", eid, pid, ann);
		sql(c, "insert into microscopy_products (mpid, experiment_experiment_id, portal_screenname) values (?, ?, ?)", mpid, eid, ann);
		// Values go in table order: id, project, product, person id, then read, write and share
		// flags; ben's grant names only the project, yet the tests expect it to reach the
		// experiment and product under it.
		sql(c, "insert into ccdb_data_permission values (?, ?, null, ?, true, true, false)", next(c), pid, benId);
		sql(c, "insert into ccdb_data_permission values (?, null, ?, ?, true, false, true)", next(c), mpid, catId);
		c.close();
	}

	@Test
	public void ownersAndWritersMayEditTheProjectAndWhatIsInIt() {
		for (String user : new String[] { ann, ben }) {
			assertTrue(user, PermissionUtil.canEditProject(user, pid));
			assertTrue(user, PermissionUtil.canEditExperiment(user, eid));
			assertTrue(user, PermissionUtil.canEditMicroscopy(user, mpid));
			assertTrue(user, new PermissionUtil().getCanEditProjectList(user).containsKey(pid + ""));
		}
		// Read and share on the product give cat no edit right, even on that product.
		assertFalse(PermissionUtil.canEditProject(cat, pid));
		assertFalse(PermissionUtil.canEditExperiment(cat, eid));
		assertFalse(PermissionUtil.canEditMicroscopy(cat, mpid));
		assertFalse(new PermissionUtil().getCanEditProjectList(cat).containsKey(pid + ""));
	}

	@Test
	public void aProductsPermissionsReadTheViewsFlags() {
		MpPermission p = PermissionController.getMpPermission(cat, mpid);
		assertEquals(mpid, p.getMpid());
		assertTrue(p.isCanRead());
		assertFalse(p.isCanWrite());
		assertTrue(p.isCanShare());
		p = PermissionController.getMpPermission(ann, mpid);
		// The owner gets every flag without a permission row.
		assertTrue(p.isCanRead() && p.isCanWrite() && p.isCanShare());
		// An unknown screen name still yields an object, with every flag false.
		p = PermissionController.getMpPermission("nobody", mpid);
		assertFalse(p.isCanRead() || p.isCanWrite() || p.isCanShare());
	}
}
