package edu.ucsd.ccdb.stubs.permission;

import edu.ucsd.ccdb.liferay.dboperations.DBService;
import edu.ucsd.ccdb.permissions.datamodel.MicroscopyPermission;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the permission servlet that PermissionUtil.getMicroscopyPermissionByUsername posts
 * to: reads the serialized screen name and answers the serialized Vector of that user's
 * MicroscopyPermission, one per product of ccdb_permission_view.
 */
public class PermissionServlet extends HttpServlet {

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		String username;
		try {
			username = (String) new ObjectInputStream(req.getInputStream()).readObject();
		} catch (ClassNotFoundException e) {
			throw new ServletException(e);
		}
		Vector<MicroscopyPermission> permissions = new Vector<MicroscopyPermission>();
		try {
			Connection c = DBService.getConnection();
			try {
				PreparedStatement ps = c.prepareStatement("select mpid, bool_or(canread), bool_or(canwrite), bool_or(canshare) "
						+ "from ccdb_permission_view where portal_screenname = ? group by mpid order by mpid");
				ps.setString(1, username);
				ResultSet rs = ps.executeQuery();
				while (rs.next()) {
					MicroscopyPermission p = new MicroscopyPermission();
					p.setMpid(rs.getInt(1));
					p.setCanRead(rs.getBoolean(2));
					p.setCanWrite(rs.getBoolean(3));
					p.setCanShare(rs.getBoolean(4));
					permissions.addElement(p);
				}
			} finally {
				c.close();
			}
		} catch (Exception e) {
			throw new ServletException(e);
		}
		resp.setContentType("application/x-java-serialized-object");
		ObjectOutputStream out = new ObjectOutputStream(resp.getOutputStream());
		out.writeObject(permissions);
		out.close();
	}
}
