package edu.ucsd.ccdb.liferay.dboperations;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

/**
 * Connections to the project's database. readConfig loads the settings (keys url, user,
 * password) once; every getConnection opens a new connection that the caller closes.
 */
public class DBService {

	private static Properties settings = new Properties();

	public void readConfig(String path) throws Exception {
		settings = load(path);
	}

	public static Connection getConnection() throws Exception {
		return open(settings);
	}

	/**
	 * Reads the file at path; where no file has that path, the resource of that name on the
	 * class path.
	 */
	static Properties load(String path) throws Exception {
		InputStream in = new File(path).isFile() ? new FileInputStream(path)
				: DBService.class.getClassLoader().getResourceAsStream(path);
		if (in == null) {
			throw new FileNotFoundException(path);
		}
		Properties p = new Properties();
		try {
			p.load(in);
		} finally {
			in.close();
		}
		return p;
	}

	static Connection open(Properties p) throws Exception {
		return DriverManager.getConnection(p.getProperty("url"), p.getProperty("user"), p.getProperty("password"));
	}
}
