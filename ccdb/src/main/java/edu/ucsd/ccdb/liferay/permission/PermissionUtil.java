/*
 * Answers permission questions for a portal user in two ways. One posts the username as a
 * serialized object to a remote servlet and reads back a Vector of MicroscopyPermission, with a
 * class-name filter on deserialization. The other queries permission views over a DBService
 * connection, binding the username and an ID as parameters. The boolean checks report true only
 * when at least one row matches. Any database error is printed and treated as no permission, or
 * for the project list as an empty or partial map.
 */
package edu.ucsd.ccdb.liferay.permission;

import edu.ucsd.ccdb.liferay.dboperations.DBService;
import edu.ucsd.ccdb.permissions.datamodel.MicroscopyPermission;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Vector;

public class PermissionUtil 
{
	/**
	 * Posts the username to the permission servlet and reads back the
	 * microscopy permissions it returns.
	 * 
	 * @return
	 * @throws Exception 
	 */
	public Vector<MicroscopyPermission> getMicroscopyPermissionByUsername(String servletURL, String username) throws Exception
	{
		URL url = new URL(servletURL);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try
		{
			// Output must be enabled before getOutputStream, and the request body is fully written
			// and closed before the reply stream is opened.
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
		
			ObjectOutputStream outputToServlet = new ObjectOutputStream(conn.getOutputStream());
		
			outputToServlet.writeObject(username);
		
			outputToServlet.flush();
			outputToServlet.close();
		
			//Get Response from the servlet
			ObjectInputStream inputFromServlet =
				new ObjectInputStream(conn.getInputStream())
				{
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
					{
						String name = desc.getName();
						if(!isPermittedResponseClass(name))
						{
							throw new InvalidClassException(name, "Unexpected class in permission response");
						}
						return super.resolveClass(desc);
					}
				};
		
			try
			{
				Object o = inputFromServlet.readObject();
			
				// Unchecked cast: only the Vector type is checked at runtime, so a different reply
				// type throws ClassCastException here, while element types are not checked.
				Vector<MicroscopyPermission> vmp = (Vector<MicroscopyPermission>) o;
			
				return vmp;
			}
			finally
			{
				inputFromServlet.close();
			}
		}
		finally
		{
			// Runs after the streams are closed, on both the return path and the exception path.
			conn.disconnect();
		}
	}
	
	/**
	 * Leading [ marks are stripped, and a single remaining letter is a primitive array element
	 * code, which is allowed. An L...; wrapper is then removed, java.lang.reflect is refused, and
	 * only java.lang, java.util and edu.ucsd.ccdb prefixes pass. Example: "[Ljava.util.Vector;"
	 * reduces to java.util.Vector and passes; java.io.File is refused.
	 */
	private static boolean isPermittedResponseClass(String name)
	{
		while(name.startsWith("["))
		{
			name = name.substring(1);
		}
		if(name.length() == 1)
		{
			return true;
		}
		if(name.startsWith("L") && name.endsWith(";"))
		{
			name = name.substring(1, name.length() - 1);
		}
		if(name.startsWith("java.lang.reflect."))
		{
			return false;
		}
		return name.startsWith("java.lang.") || name.startsWith("java.util.")
				|| name.startsWith("edu.ucsd.ccdb.");
	}
	
	/**
	 * can the user modify this project?
	 * 
	 *  @return
	 */
	public static boolean canEditProject(String username, int projectID)
	{
		boolean canEdit = false;
		
		// One matching row is enough: the view must grant canwrite for this exact screen name and
		// project.
		String sql = "select * from ccdb_project_permission_view v where " +
				"v.portal_screenname = ? " + 
				"and v.canwrite = true and v.project_id = ?";
		
		// try-with-resources closes c on every path, including when an exception is thrown.
		try (Connection c = DBService.getConnection())
		{
			
			PreparedStatement ps = c.prepareStatement(sql);
			
			ps.setString(1, username);
			ps.setInt(2, projectID);
	
			ResultSet rs = ps.executeQuery();
			
			if(rs.next())
			{
				canEdit = true;
			}
			
			c.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return canEdit;
	}
	
	public static boolean canEditExperiment(String username, int experiment_id) 
	{
		// A union of two routes to edit rights: write permission on the experiment's project, or
		// the experiment's own portal_screenname matching the user. Parameters 1 to 4 follow the
		// order of the ? marks, so username and experiment_id are each bound twice.
		String sql = "(select e.experiment_id from ccdb_project_permission_view v, " +
				"experiment e  " +
				"where v.project_id = e.project_id and v.canwrite = true and " +
				"v.portal_screenname = ? and experiment_id = ?) " +
				"union" +
				"(select experiment_id from experiment where portal_screenname =  ? and experiment_id = ? )";
		
		System.out.println(sql);
		
		try (Connection c = DBService.getConnection())
		{
			
			PreparedStatement ps = c.prepareStatement(sql);
			
			ps.setString(1, username);
			ps.setInt(2, experiment_id);
			ps.setString(3, username);
			ps.setInt(4, experiment_id);
	
			ResultSet rs = ps.executeQuery();
			
			if(!rs.next())
			{
				c.close();
				return false;
			}
			
			c.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		
		return true;
		
	}

	public static boolean canEditMicroscopy(String username, int mpid)
	{
		// Same pattern as the project check, but against ccdb_permission_view keyed by mpid.
		String sql =    "select v.mpid from ccdb_permission_view v where " +
				"v.canwrite = true and " +
				"v.portal_screenname = ? and v.mpid = ?";
		
		try (Connection c = DBService.getConnection())
		{
			
			PreparedStatement ps = c.prepareStatement(sql);
			
			ps.setString(1, username);
			ps.setInt(2, mpid);
			
			ResultSet rs = ps.executeQuery();
			
			if(!rs.next())
			{
				c.close();
				return false;
			}
			
			c.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * returns all projectIDs which the user "username" has write access
	 * 
	 * @param username
	 * @return
	 */
	public HashMap<String, Boolean> getCanEditProjectList(String username)
	{
		// Keys are project_id values read as strings, each mapped to true, and duplicate rows
		// collapse into one key. A project missing from the map means no write access or a failed
		// query.
		HashMap map = new HashMap();
		
		String sql = "select project_id from ccdb_project_permission_view v where " +
				"v.portal_screenname = ? and canwrite = true";
		
		try (Connection c = DBService.getConnection())
		{
			
			PreparedStatement ps = c.prepareStatement(sql);
			
			ps.setString(1, username);
			
			ResultSet rs = ps.executeQuery();
			
			while(rs.next())
			{
				String pid = rs.getString(1);
				map.put(pid, true);
			}
			
			c.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return map;
	}

	/**
	 * Calls the servlet lookup and then the project list for one sample user, printing both
	 * results.
	 */
	public static void main(String[] args) 
	{
		try
		{
			//CCDB Stage
			String servletURL = "http://portal.example:8081/CCDBPermissionServlets/getMicroscopyPermissionByUsername";
			
			String username = "testuser";
			
			PermissionUtil pu = new PermissionUtil();
			Vector v = pu.getMicroscopyPermissionByUsername(servletURL, username);
			System.out.println(v);
			
			//test the project list
			HashMap map = pu.getCanEditProjectList("testuser");
			
			System.out.println(map);
		
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		

	}

}
