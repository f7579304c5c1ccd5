package edu.ucsd.ccdb.wiki;

import info.bliki.api.Page;
import info.bliki.api.User;

import java.util.Arrays;
import java.util.List;

public class WikiUtil {

	/**
	 * Asks the wiki of the signed-in user for the edit token of the page; null when the wiki
	 * answers no page.
	 */
	public String getEditToken(String title, User user) {
		List<Page> pages = user.getConnector().query(user, Arrays.asList(title),
				new String[] { "prop", "info", "intoken", "edit" });
		if (pages == null || pages.size() == 0) {
			return null;
		}
		return pages.get(0).getEditToken();
	}
}
