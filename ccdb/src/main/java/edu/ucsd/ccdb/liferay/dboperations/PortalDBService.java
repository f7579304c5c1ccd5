package edu.ucsd.ccdb.liferay.dboperations;

import java.sql.Connection;
import java.util.Properties;

/**
 * Connections to the portal's database, whose user_ table holds the portal users. Settings as
 * in DBService.
 */
public class PortalDBService {

	private static Properties settings = new Properties();

	public void readConfig(String path) throws Exception {
		settings = DBService.load(path);
	}

	public static Connection getConnection() throws Exception {
		return DBService.open(settings);
	}
}
