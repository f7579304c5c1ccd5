/*
 * Runs a keyword search over projects: a connection from DBService feeds a parameterized query,
 * and each matching row becomes a Project collected in a sorted set. main shows the order of
 * calls, reading a properties file before searching.
 */
package edu.ucsd.ccdb.liferay.projectsearch;

import edu.ucsd.ccdb.liferay.dataStructure.ProjectComparator;
import edu.ucsd.ccdb.liferay.dboperations.DBService;
import edu.ucsd.ncmir.ccdb.jpa.Project;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.TreeSet;

public class DBUtil {

	public TreeSet<Project> searchProject(String keywords) throws Exception{ 
		String sql = "select p.project_id, p.project_name, p.project_desc, p.funding_agency from project p where p.project_id in ";
		// The subquery picks the project ids whose view keywords match case-insensitively
		// (PostgreSQL ilike), so each project row comes back at most once.
		sql = sql + " (select distinct project_id from ccdb_project_serach_view where keywords ilike ?)";

		Connection c = DBService.getConnection();
		try {
			PreparedStatement ps = c.prepareStatement(sql);
			// The % wrapping makes this a substring match, so "test" becomes "%test%".
			ps.setString(1, "%" + keywords + "%");
			// Order and duplicate removal follow ProjectComparator.
			TreeSet<Project> ts = new TreeSet<Project>(new ProjectComparator());
			ResultSet rs = ps.executeQuery();
			Project p = null;
			while (rs.next()) {
				p = new Project();
				int project_id = rs.getInt("project_id");
				String project_name = rs.getString("project_name");
				String project_desc = rs.getString("project_desc");
				String funding_agency = rs.getString("funding_agency");
				p.setProjectId(project_id);
				p.setProjectName(project_name);
				p.setProjectDesc(project_desc);
				p.setFundingAgency(funding_agency);
				ts.add(p);
			}
			return ts;
		} finally {
			c.close();
		}
	}
	
	public static void main(String args[]){
		try{
			DBService db = new DBService();
			db.readConfig("E:\\PostgresDBConnectionInfo.properties");
			DBUtil util = new DBUtil();
			TreeSet<Project> ts = util.searchProject("test");
			System.out.println(ts.size());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
