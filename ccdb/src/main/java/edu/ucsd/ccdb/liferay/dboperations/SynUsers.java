/*
 * Copies portal users who have no CCDB person record into the persons_2 table.
 * synPortalAndCCDBUsers calls getPortalUsers, which reads every screen name already stored in
 * persons_2 over a DBService connection. It then uses that list to exclude those names from the
 * portal user_ table, read over a PortalDBService connection. Each remaining user is inserted
 * through JDBC, and insertNewUserByJPA offers a JPA route through UpdateUtil instead. main reads a
 * property file for each connection service before it runs the sync.
 */
package edu.ucsd.ccdb.liferay.dboperations;

import edu.ucsd.ccdb.liferay.dboperations.datamodel.PortalUser;
import edu.ucsd.ncmir.ccdb.jpa.Persons2;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

public class SynUsers {

	PortalDBService db = null;
	public SynUsers() {
		db = new PortalDBService();
	}

	/**
	 * Builds a parenthesised list of quoted CCDB screen names for an IN clause. For example, the
	 * names a and o'b give ('a','o''b'). With no names the result is (''), since "()" is no
	 * valid SQL; no portal user has an empty screen name.
	 */
	public String getCCDBUserNameSQL() throws Exception {
		Connection c = DBService.getConnection();
		Statement s = c.createStatement();
		String sql = "select p2.portal_screenname from persons_2 p2 where p2.portal_screenname is not null";
		StringBuffer buff = new StringBuffer();
		
		buff.append("(");
		Vector<String> vName = new Vector<String>();
		ResultSet rs = s.executeQuery(sql);
		while (rs.next()) {
			vName.addElement(rs.getString("portal_screenname"));
		}
		// All names are copied into vName before the connection closes, so the literal is built
		// without touching the result set.
		c.close();
		
		for (int i = 0; i < vName.size(); i++) {
			// Escape quotes so the name stays a single SQL string literal
			buff.append("'" + vName.get(i).replace("'", "''") + "'");
			// Append comma only if there is another element
			if ((i + 1) < vName.size()) {
				buff.append(",");
			}
		}
		if (vName.size() == 0) {
			buff.append("''");
		}
		buff.append(")");
		return buff.toString();
	}

	// The user screenname is used to uniquely identify the user from a
	// portal.
	// Return only the users who do not yet have CCDB access.
	public Vector<PortalUser> getPortalUsers() throws Exception {

		Vector v = new Vector<PortalUser>();
		Connection c = PortalDBService.getConnection();
		Statement s = c.createStatement();
		// The screen names come over a different connection, so they are pasted in as a literal
		// list rather than joined. With none stored the clause becomes not in (''), which returns
		// every portal user whose screen name is neither empty nor null.
		String sql = "SELECT userid, screenname, emailaddress, "
				+ "firstname, lastname from  user_ "
				+ "where screenname not in "
				+ getCCDBUserNameSQL() + "  order by lastname, firstname ";
		System.out.println(sql);
		ResultSet rs = s.executeQuery(sql);
		while (rs.next()) {
			PortalUser user = new PortalUser();
			// Columns are read by position, in the order of the select list: userid, screenname,
			// emailaddress, firstname, lastname.
			user.setUserID(rs.getInt(1));
			user.setScreenName(rs.getString(2));
			user.setEmail(rs.getString(3));
			user.setFirstName(rs.getString(4));
			user.setLastName(rs.getString(5));

			v.addElement(user);
		}
		c.close();
		return v;
	}
 
	/**
	 * Joins the screen names, each in single quotes, with a comma and a space and no enclosing
	 * parentheses. Users a and b give 'a', 'b', and an empty vector gives an empty string.
	 */
	private String getUserNameInSQL(Vector<PortalUser> userV) {
		StringBuffer buff = new StringBuffer();
		for (int i = 0; i < userV.size(); i++) {
			buff.append("'");
			buff.append(userV.get(i).getScreenName());
			buff.append("'");
			if (i + 1 < userV.size()) {
				buff.append(", ");
			}
		}

		return buff.toString();
	}

	private void insertNewUser(PortalUser user) {
		System.err.println("-------------------------Inserting new user------------------------");
		// person_id is drawn from general_sequence inside the insert itself. Phone number,
		// institute and notes are stored as null.
		String sql = "insert into persons_2(person_id, last_name, first_name, email, phone_number, affiliated_institute, notes, portal_userid, portal_screenname)  values(nextval('general_sequence'), ?, ?, ?, ?, ?, ?, ?, ? )";
		// The resource block closes the connection when the insert fails too. On success it closes
		// it a second time, which JDBC treats as a no-op.
		try (Connection c = DBService.getConnection()) {
			PreparedStatement ps = c.prepareStatement(sql);
			ps.setString(1, user.getLastName());
			ps.setString(2, user.getFirstName());
			ps.setString(3, user.getEmail());
			ps.setString(4, null);
			ps.setString(5, null);
			ps.setString(6, null);
			ps.setLong(7, user.getUserID());
			ps.setString(8, user.getScreenName());
			ps.executeUpdate();
			c.close();
		} catch (Exception e) {
			// The error is printed, not rethrown, so the sync loop goes on with the next user.
			e.printStackTrace();
		}
		System.err.println("------------------------END-Inserting new user------------------------");
}

	/**
	 * Takes the id from UpdateUtil.getNextSequence and persists a Persons2 through JPA. A sequence
	 * failure propagates, while an insert failure is only printed. If the sequence query returns
	 * no row, the id is -1.
	 */
	private void insertNewUserByJPA(PortalUser user, UpdateUtil util) throws Exception {
		System.err.println("-------------------------Inserting new user------------------------");
		
		int id = util.getNextSequence("general_sequence");
		
		Persons2 p = new Persons2();
		p.setEmail(user.getEmail());
		p.setPersonId(id);
		p.setFirstName(user.getFirstName());
		p.setLastName(user.getLastName());
		p.setPortalScreenname(user.getScreenName());
		p.setPortalUserid(user.getUserID());
		
		try {
			util.insert(p);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.err.println("------------------------END-Inserting new user------------------------");
	}

	/*
	 * syn external portal users to CCDB.
	 */
	public void synPortalAndCCDBUsers() {
		try {
			// Query portal DB tables
			System.out.println("-------------------------------");
			// A failure while reading either database ends the whole sync here, before any insert.
			Vector<PortalUser> users = getPortalUsers();
			System.out.println("New user size:" + users.size());
			for (int i = 0; i < users.size(); i++) {
				PortalUser user = users.get(i);
				insertNewUser(user);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {
		try {
			DBService db = new DBService();
			db.readConfig("E:\\PostgresDBConnectionInfo.properties");
			PortalDBService pdb = new PortalDBService();
			pdb.readConfig("E:\\PortalDBConnectionInfo.properties");
			long start = System.currentTimeMillis();
			SynUsers syn = new SynUsers();
			syn.synPortalAndCCDBUsers();
			// end is taken before the test insert below, so the printed runtime covers only the
			// sync; for example, 2500 ms prints 2.5.
			long end = System.currentTimeMillis();
			
			PortalUser user = new PortalUser();
			user.setScreenName("test1233");
			syn.insertNewUser(user);
			
			long diff = end - start;
			double sec = diff / 1000.0;
			System.out.println("Syn user runtime:" + sec);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
