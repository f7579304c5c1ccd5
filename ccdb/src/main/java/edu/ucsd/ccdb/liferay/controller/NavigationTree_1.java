/*
 * Renders a project and its experiments and microscopy products as JavaScript that fills a YUI
 * TreeView, reading the hierarchy from a ProjectTreeCache instead of loading children per node.
 * printFoldableTreeYUI emits one HTMLNode per entity with HTML links built by the URL helpers. It
 * recurses through the cache's project-to-experiment and experiment-to-product lists, keyed by id
 * strings, in the lists' own order. The first call must pass a Project with first set: it stores
 * firstProject, whose id later goes into child links, and emits the statements that clear the tree
 * root. Each child attaches to its parent's JavaScript variable, whose name is passed down the
 * recursion.
 */
package edu.ucsd.ccdb.liferay.controller;

import edu.ucsd.ccdb.liferay.dboperations.DBService;
import edu.ucsd.ccdb.liferay.dboperations.PostgresUtil;
import edu.ucsd.ccdb.liferay.dboperations.Queries;
import edu.ucsd.ccdb.liferay.dboperations.datamodel.ProjectTreeCache;
import edu.ucsd.ccdb.liferay.outputFormat.FormatUtil;
import edu.ucsd.ncmir.ccdb.jpa.Experiment;
import edu.ucsd.ncmir.ccdb.jpa.MicroscopyProducts;
import edu.ucsd.ncmir.ccdb.jpa.Project;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.persistence.EntityManager;

public class NavigationTree_1 {
	/**
	 * Used only by safeRefresh; the caller owns it and this class never closes it.
	 */
	private EntityManager em = null;

	/**
	 * Base URLs for selecting, adding and sharing; the helpers append parameters starting with
	 * "&", so each base must already carry a query string.
	 */
	private String selectURL = null;

	private String addURL = null;

	private String shareURL = null;
	
	/**
	 * Top project of the tree being rendered, set when printFoldableTreeYUI runs with first true;
	 * experiment and microscopy links read its id and it is null before that call.
	 */
	private Project firstProject = null;
	
	PostgresUtil util = new PostgresUtil();
	
	public NavigationTree_1(EntityManager em, String selectURL, String addURL, String shareURL){
		this.em = em;
		this.selectURL = selectURL;
		this.addURL = addURL;
		this.shareURL = shareURL;
	}
	
	/**
	 * Reloads the entity from the database and ignores any failure, such as the object not being
	 * managed by em.
	 */
	private void safeRefresh(Object o){
		try{
			em.refresh(o);
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Gives " CCDBID:" plus ccdbId only when set and different from mpid, e.g. mpid 8 with ccdbId
	 * 9 gives " CCDBID:9"; equal, null or non-microscopy input gives an empty string.
	 */
	private String getCCDBID(Object o) {
		StringBuffer buff = new StringBuffer();
		if (o instanceof MicroscopyProducts) {
			MicroscopyProducts m = (MicroscopyProducts) o;
			if (m.getCcdbId() != null
					&& m.getMpid().intValue() != m.getCcdbId().intValue()) {
				String temp = " CCDBID:" + m.getCcdbId().intValue();
				buff.append(temp);
			}
		}
		return buff.toString();
	}
	
	/**
	 * Primary key as a decimal string, also the key format of the cache maps; any other type gives
	 * null and no node is emitted.
	 */
	private String getID(Object o) {
		if (o instanceof Project) {
			Project p = (Project) o;
			return p.getProjectId().intValue() + "";
		} else if (o instanceof Experiment) {
			Experiment e = (Experiment) o;
			return e.getExperimentId().intValue() + "";
		} else if (o instanceof MicroscopyProducts) {
			StringBuffer buff = new StringBuffer();
			MicroscopyProducts m = (MicroscopyProducts) o;
			buff.append(m.getMpid().intValue() + "");
			return buff.toString();
		}
		return null;
	}

	/**
	 * Wraps the display name in parentheses after FormatUtil.formatNull, e.g. "Golgi" gives
	 * "(Golgi)"; used as shown text and as share keywords.
	 */
	private String getDesc(Object o) {
		StringBuffer buff = new StringBuffer();
		buff.append("(");
		String name = "";
		if (o instanceof Project) {
			Project p = (Project) o;
			name = p.getProjectName();
		} else if (o instanceof Experiment) {
			Experiment e = (Experiment) o;
			name = e.getExperimentTitle();
		} else if (o instanceof MicroscopyProducts) {
			MicroscopyProducts m = (MicroscopyProducts) o;
			name = m.getImageBasename();
		}
		name = FormatUtil.formatNull(name);
		buff.append(name);
		buff.append(")");
		return buff.toString();
	}

	/**
	 * Turns the five HTML-special characters into entities, e.g. a quote becomes "&quot;", so
	 * descriptions cannot break the node markup.
	 */
	static String escapeHtml(String s) {
		StringBuffer buff = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': buff.append("&amp;"); break;
			case '<': buff.append("&lt;"); break;
			case '>': buff.append("&gt;"); break;
			case '"': buff.append("&quot;"); break;
			case '\'': buff.append("&#39;"); break;
			default: buff.append(c);
			}
		}
		return buff.toString();
	}

	private String getOutputTableName(Object o) {
		if (o instanceof Project) {
			return "Project";
		} else if (o instanceof Experiment) {
			return "Experiment";
		} else if (o instanceof MicroscopyProducts) {
			return "Microscopy";
		}
		return null;
	}

	/**
	 * Prefix of each node's JavaScript variable; renaming it changes both node variables and the
	 * parent references of their children.
	 */
	private String getName(Object o) {
		if (o instanceof Project) {
			return "Project";
		} else if (o instanceof Experiment) {
			return "Experiment";
		} else if (o instanceof MicroscopyProducts) {
			return "Microscopy";
		}
		return null;
	}

	private String getTableName(Object o) {
		if (o instanceof Project) {
			return Project.class.getName();
		} else if (o instanceof Experiment) {
			return Experiment.class.getName();
		} else if (o instanceof MicroscopyProducts) {
			return MicroscopyProducts.class.getName();
		}
		return null;
	}

	/**
	 * Reads counts from the cache maps keyed by the id as a decimal string, e.g. project 12 looks
	 * up "12"; a missing key, a microscopy product or an unknown type gives 0.
	 */
	private int getNumChildren(Object o, ProjectTreeCache cache) {
		Set s = null;
		if (o instanceof Project) {
			Project p = (Project) o;
			List<Experiment> list = cache.projecToExpMap.get(p.getProjectId().intValue()+"");
			if(list == null)
			{
				return 0;
			}
			else 
			{
				return list.size();
			}
			
		} else if (o instanceof Experiment) {
			Experiment e = (Experiment) o;
			List<MicroscopyProducts> list = cache.expToMpMap.get(e.getExperimentId().intValue()+"");
			if(list == null)
			{
				return 0;
			}
			else 
			{
				return list.size();
			}
		} else if (o instanceof MicroscopyProducts) {

		}
		return 0;
		
	}

	/**
	 * Under a project the link passes underPID, under an experiment underEID, each with the top
	 * project's id; microscopy products and a null pk get an empty string.
	 */
	private String getAddingNewURL(String tableName, String pk,
			boolean isSecured, String host, int port, String keywords,
			HashMap omap) {
		String space = "&nbsp;&nbsp;&nbsp;";
		String css = " class=\"addNewNavigateLink\" ";
		StringBuffer buff = new StringBuffer();
		if (tableName.equals(Project.class.getName()) && pk != null) {
			
				buff.append("<a href=\"" + addURL
						+ "&" + "underPID" + "=" + pk + "&" + "projectID" + "="
						+ firstProject.getProjectId().intValue() + "\" " + css
						+ ">&nbsp;&nbsp;&nbsp;Add New Experiment</a>");
			

		} else if (tableName.equals(Experiment.class.getName()) && pk != null) {
			
				buff.append("<a href=\"" + addURL
						+ "&" + "underEID" + "=" + pk + "&" + "projectID" + "="
						+ firstProject.getProjectId().intValue() + "\" " + css
						+ ">&nbsp;&nbsp;&nbsp;Add New Microscopy</a>");
		

		} else if (tableName.equals(MicroscopyProducts.class.getName())
				&& pk != null) {

		}
		return buff.toString();
	}

	/**
	 * Experiment and microscopy links take projectID from firstProject, e.g. product 56 under top
	 * project 12 gives selectURL + "&projectID=12&microscopyID=56".
	 */
	private String getPortletURL(String tableName, String pk) {
		StringBuffer buff = new StringBuffer();
		if (tableName.equals(Project.class.getName())) {
			buff.append(selectURL + "&" + "projectID" + "=" + pk);
		} else if (tableName.equals(Experiment.class.getName())) {
			buff.append(selectURL + "&" + "projectID" + "=" + firstProject.getProjectId().intValue() + "&"
					+ "experimentID" + "=" + pk);
		} else if (tableName.equals(MicroscopyProducts.class.getName())) {
			buff.append(selectURL + "&" + "projectID" + "=" + firstProject.getProjectId().intValue() + "&"
					+ "microscopyID" + "=" + pk);
		}
		return buff.toString();
	}

	/**
	 * A share link appears only for a microscopy product whose id is a key of omap; the keywords
	 * are URL-encoded, e.g. a space becomes "+".
	 */
	private String getSharedURL(String tableName, String pk, String keywords,
			HashMap omap) {
		String space = "&nbsp;&nbsp;&nbsp;";
		String css = " class=\"shareNavigateLink\" ";
		StringBuffer buff = new StringBuffer();
		if (tableName.equals(MicroscopyProducts.class.getName()) && pk != null) {

			if (omap.containsKey(pk)) {
				buff.append("<a href=\"" + shareURL + "&mid=" + pk
						+ "&keywords=" + URLEncoder.encode(keywords) + "\" "
						+ css + ">share</a>");
			}
		}
		return buff.toString();
	}

	// builds the YUI tree script for the given node and its cached descendants
	public String printFoldableTreeYUI(Object p, boolean first,
			String className2, String pk, boolean isSecured, String host,
			int port, String highlightTable, String highlightKey, HashMap omap,
			String parent, ProjectTreeCache cache) {
		StringBuffer buff = new StringBuffer();

		// p must be a Project when first is true, or the cast throws ClassCastException.
		if (first) {
			firstProject = (Project)p;
			buff.append("var root = tree.getRoot();\n");
			buff.append("tree.removeChildren(root);\n");
		}

		int numChildern = getNumChildren(p, cache);
		String className = getTableName(p);
		
		
		String name = getName(p);
		String space = "&nbsp;&nbsp;&nbsp;";
		String searchID = getID(p);
		boolean found = false;
		if ((className + searchID).equals(className2 + pk)) {
			found = true;
		}
		String link = " class=\"tableNavigateLink\" ";
		String highlightLink = " class=\"highlightLink\" ";
		String css = null;

		if (getID(p) != null) {
			// if it is the one selected put highlight on it
			
			if (highlightTable != null && highlightKey != null
					&& (highlightTable + highlightKey).equals((className + searchID))) {
				css = highlightLink;
			} else {
				css = link;
			}

			String urlContent = "<a href=\""
					+ getPortletURL(className, getID(p)) + "\" " + css + ">"
					+ getOutputTableName(p) + ":  " + getID(p) + " "
					+ getCCDBID(p) + "</a>";
			urlContent += space
					+ getSharedURL(className, getID(p), getDesc(p), omap)
					+ space
					+ escapeHtml(getDesc(p))
					+ "<br/>"
					+ getAddingNewURL(className, getID(p), isSecured, host,
							port, getDesc(p), omap);

			// urlContent goes inside a double-quoted JavaScript string literal, so backslash,
			// quote, LF and CR are each paired with their escaped form, backslash first.
			urlContent = NavigationTree.replaceAll(urlContent, '\\', "\\\\");
			urlContent = NavigationTree.replaceAll(urlContent, '"', "\\\"");
			urlContent = NavigationTree.replaceAll(urlContent, '\n', "\\n");
			urlContent = NavigationTree.replaceAll(urlContent, '\r', "\\r");
			// The variable is named by type and id, e.g. Project12, and attached to the variable
			// named in parent.
			buff.append("var " + name + searchID
					+ " = new YAHOO.widget.HTMLNode(\"" + urlContent + "\","
					+ parent + ", true, true);\n");

		}

		// Experiments come from the cache in stored order, with no sorting or refresh, and a
		// project missing from the map renders no children; any exception is printed, the partial
		// script is returned, and the Queries is closed in every case.
		if (p instanceof Project) {
			Queries q = null;
			try {
				q = new Queries("CCDBJPA");
				Project project = (Project) p;
				List<Experiment> set = cache.projecToExpMap.get(project.getProjectId().intValue()+"");
				if(set == null)
				{
					set = new LinkedList<Experiment>();
				}
				Iterator itr = set.iterator();
				
				while (itr.hasNext()) {
					Object o = itr.next();
					
					String temp = this.printFoldableTreeYUI(o, false, className2, pk,
							isSecured, host, port, highlightTable,
							highlightKey, omap, name + searchID, cache);
					buff.append(temp);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (q != null)
					q.closeEntityManager();
			}

		} else if (p instanceof Experiment) {
			Queries q = null;
			try {
				q = new Queries("CCDBJPA");
				Experiment exp = (Experiment) p;

				List<MicroscopyProducts> set = cache.expToMpMap.get(exp.getExperimentId().intValue()+"");
				// A missing cache entry is treated as an empty list, so both cases produce the
				// "N/A" leaf below.
				if(set == null)
				{
					set = new LinkedList<MicroscopyProducts>();
				}
				// The leaf is named after its experiment, e.g. Experiment34leaf, and attached to
				// that experiment's variable.
				if (set.size() == 0) {
					buff.append("var " + name + searchID
							+ "leaf = new YAHOO.widget.HTMLNode(\"N/A\","
							+ name + searchID + ", true, true);\n");
				}

				
				Iterator itr = set.iterator();
				while (itr.hasNext()) {
					Object o = itr.next();
					
					String temp = this.printFoldableTreeYUI(o, false, className2, pk,
							isSecured, host, port, highlightTable,
							highlightKey, omap, name + searchID, cache);
					buff.append(temp);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (q != null)
					q.closeEntityManager();
			}

		} else if (p instanceof MicroscopyProducts) {

		}

		return buff.toString();
	}

	// this method searches a string for occurances of a specific character and
	// replaces them
	public static String replaceAll(String orig, char c, String r) {
		int i = orig.indexOf(c);
		if (i < 0) {
			return orig;
		}
		StringBuffer buff = new StringBuffer();
		while (i > -1) {
			buff.append(orig.substring(0, i) + r);
			orig = orig.substring(i + 1, orig.length());
			i = orig.indexOf(c);
			if (i < 0) {
				buff.append(orig);
			}
		}
		return buff.toString();
	}

	/**
	 * Loads database settings, builds the cache with util.getProjectTreeCache and prints each
	 * project's script with that project highlighted, no share links and "root" as parent.
	 */
	public static void main(String args[]) {
		try {
			DBService db = new DBService();
			db.readConfig("E:\\PostgresDBConnectionInfo.properties");
			PostgresUtil util = new PostgresUtil();
			Queries q = new Queries("CCDBJPA");

			ProjectController pc = new ProjectController();
			List<Project> plist = pc.getProject();

			NavigationTree_1 ntree = new NavigationTree_1(q.em,
					"http://hello", "http://hello2", "http://hello3");
			for (int i = 0; i < plist.size(); i++) {
				Project p = plist.get(i);
				String xml = ntree.printFoldableTreeYUI(p, true,
						p.getClass().getName(), p.getProjectId() + "", false,
						"host", 123, p.getClass().getName(),
						p.getProjectId() + "", new HashMap(), "root", util.getProjectTreeCache());
				System.out.println(xml);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
