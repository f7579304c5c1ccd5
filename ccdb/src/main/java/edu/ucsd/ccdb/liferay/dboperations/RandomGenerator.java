package edu.ucsd.ccdb.liferay.dboperations;

import java.security.SecureRandom;

public class RandomGenerator {

	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

	private static final SecureRandom random = new SecureRandom();

	/**
	 * A random string of 32 letters and digits, used as a session string.
	 */
	public static String randomstring() {
		StringBuffer buff = new StringBuffer();
		for (int i = 0; i < 32; i++) {
			buff.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return buff.toString();
	}
}
