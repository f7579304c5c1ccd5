package edu.ucsd.ccdb.stubs.portal;

import static edu.ucsd.ccdb.stubs.portal.ExperimentMicroscopyJobsTest.id;
import static edu.ucsd.ccdb.stubs.portal.PortalClient.personOf;
import static edu.ucsd.ccdb.stubs.portal.PortalClient.portalUser;
import static edu.ucsd.ccdb.stubs.portal.PortalClient.value;
import static edu.ucsd.ccdb.stubs.portal.ProjectJobsTest.createProject;
import static edu.ucsd.ccdb.stubs.portal.ProjectJobsTest.publication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.ucsd.ccdb.liferay.permission.PermissionUtil;
import edu.ucsd.ccdb.permissions.datamodel.MicroscopyPermission;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/**
 * The permissions page, grants and groups through the portlet, and a user's product permissions
 * from the permission servlet through its call, against the stand-in portal.
 */
public class PermissionJobsTest {

	PortalClient owner = new PortalClient();
	PortalClient second = new PortalClient();
	long ownerId;
	long secondId;
	int pid;
	int mpid;

	@Before
	public void anOwnerWithAProjectAndAProduct() throws Exception {
		ownerId = portalUser("own");
		secondId = portalUser("sec");
		owner.get("userId=" + ownerId);
		second.get("userId=" + secondId);
		owner.action("test");
		pid = createProject(owner, "Cerebellum", new int[] { personOf(ownerId) }, personOf(ownerId), publication("Purkinje"));
		owner.get("javax.portlet.action=adding&&underPID=" + pid + "&projectID=" + pid);
		int eid = id(owner.action("submitNewExperiment", "projectID", pid + "", "title", "Lobule", "purpose", "",
				"startDate", "", "experimenterList", "-1", "submitNewExperiment", "Create"), "<h2>Experiment (\\d+): Lobule</h2>");
		owner.get("javax.portlet.action=adding&&underEID=" + eid + "&projectID=" + pid);
		mpid = id(owner.action("submitNewMicroscopy", "projectID", pid + "", "experimentID", eid + "",
				"image_basename", "purkinje", "instrumentList", "-1", "productTypeList", "-1", "submitNewMicroscopy", "Create"),
				"<h2>Microscopy product (\\d+): purkinje</h2>");
	}

	@Test
	public void thePermissionsPageShowsOwnedProjectsProductsUsersAndGroups() throws Exception {
		String page = owner.action("goToPermissions");
		assertTrue(page.contains("Project " + pid + ": Cerebellum"));
		assertTrue(page.contains("Microscopy product " + mpid + ": purkinje"));
		assertTrue(page.contains("<option value=\"" + personOf(secondId) + "\">Tester" + secondId + ", sec</option>"));
		assertFalse(second.action("goToPermissions").contains("Project " + pid + ":"));
	}

	@Test
	public void writeOnAProjectAndShareOnAProductAreGrantedAndRevoked() throws Exception {
		assertFalse(second.get("").contains("Edit project " + pid));
		owner.action("handleProjectPermission", "projectList", pid + "", "portalUserList", personOf(secondId) + "",
				"canWrite", "on", "submitIndividualPermission", "Grant");
		int perm = ((Number) value("ccdb", "select ccdb_data_permission_id from ccdb_data_permission where project_id = ?", pid)).intValue();
		String ownPage = owner.action("goToPermissions");
		assertTrue(ownPage, ownPage.contains("name=\"remove" + perm + "\""));
		assertTrue(second.get("").contains("Edit project " + pid));
		assertTrue(PermissionUtil.canEditProject("sec" + secondId, pid));

		owner.action("handleProjectPermission", "projectList", pid + "", "remove" + perm, "Revoke");
		assertFalse(second.get("").contains("Edit project " + pid));

		assertFalse(second.action("goToPermissions").contains("Microscopy product " + mpid + ":"));
		owner.action("handleMicroscopyPermission", "mpList", mpid + "", "portalUserList", personOf(secondId) + "",
				"canShare", "on", "submitMPPermission", "Grant");
		assertTrue(second.action("goToPermissions").contains("Microscopy product " + mpid + ": purkinje"));
		perm = ((Number) value("ccdb", "select ccdb_data_permission_id from ccdb_data_permission where microscopy_product_id = ?", mpid)).intValue();
		owner.action("handleMicroscopyPermission", "mpList", mpid + "", "remove" + perm, "Revoke");
		assertFalse(second.action("goToPermissions").contains("Microscopy product " + mpid + ":"));
	}

	@Test
	public void groupsAreCreatedFilledEmptiedAndDeleted() throws Exception {
		String name = "lab" + ownerId;
		assertTrue(owner.action("createGroup", "newGroupName", name).contains("Group " + name + " created."));
		assertTrue(owner.action("createGroup", "newGroupName", name).contains("The group name, &quot;" + name + "&quot; has been used already."));
		String page = owner.action("addGroupMember", "groupName", name, "userList", personOf(secondId) + "");
		String group = page.substring(page.indexOf("<h4>Group " + name + "</h4>"));
		assertTrue(group.substring(0, group.indexOf("</ul>")).contains("Tester" + secondId + ", sec"));
		int gid = ((Number) value("ccdb", "select group_id from groups where group_name = ?", name)).intValue();

		page = owner.action("deleteGroupMember", "personID", personOf(secondId) + "", "groupID", gid + "");
		group = page.substring(page.indexOf("<h4>Group " + name + "</h4>"));
		assertFalse(group.substring(0, group.indexOf("</ul>")).contains("Tester" + secondId));
		assertFalse(owner.action("deleteWholeGroup", "groupList", name).contains("<h4>Group " + name + "</h4>"));
		assertEquals(0L, value("ccdb", "select count(*) from groups where group_name = ?", name));
	}

	@Test
	public void thePermissionServletAnswersAUsersProductPermissions() throws Exception {
		owner.action("handleMicroscopyPermission", "mpList", mpid + "", "portalUserList", personOf(secondId) + "",
				"canWrite", "on", "submitMPPermission", "Grant");
		String servlet = PortalClient.base().replace("/ccdb", "/CCDBPermissionServlets/getMicroscopyPermissionByUsername");
		Vector<MicroscopyPermission> permissions = new PermissionUtil().getMicroscopyPermissionByUsername(servlet, "sec" + secondId);
		assertEquals(1, permissions.size());
		assertEquals(mpid, permissions.get(0).getMpid());
		assertTrue(permissions.get(0).isCanRead() && permissions.get(0).isCanWrite());
		assertFalse(permissions.get(0).isCanShare());
		assertTrue(new PermissionUtil().getMicroscopyPermissionByUsername(servlet, "nobody" + secondId).isEmpty());
	}
}
