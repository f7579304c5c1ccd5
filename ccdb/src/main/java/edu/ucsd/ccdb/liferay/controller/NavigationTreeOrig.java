/*
 * Renders a project and its experiments and microscopy products as JavaScript that fills a YUI
 * TreeView, returned as one string. printFoldableTreeYUI emits one HTMLNode per entity, each
 * holding HTML links built by the URL helpers. It then recurses into children loaded through
 * ExperimentController and MicroscopyController and sorted by comparators. The first call must
 * pass a Project with first set: it stores that project in firstProject, which later calls read to
 * put projectID into child links, and it emits the statements that clear the tree root. Each
 * node's JavaScript variable name is passed down so its children attach to it.
 */
package edu.ucsd.ccdb.liferay.controller;

import edu.ucsd.ccdb.liferay.dataStructure.ExperimentComparator;
import edu.ucsd.ccdb.liferay.dataStructure.MicroscopyComparator;
import edu.ucsd.ccdb.liferay.dboperations.Queries;
import edu.ucsd.ccdb.liferay.outputFormat.FormatUtil;
import edu.ucsd.ncmir.ccdb.jpa.Experiment;
import edu.ucsd.ncmir.ccdb.jpa.MicroscopyProducts;
import edu.ucsd.ncmir.ccdb.jpa.Project;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.persistence.EntityManager;

public class NavigationTreeOrig {
	/**
	 * Used only by safeRefresh to reload entities; the caller keeps ownership and this class never
	 * closes it.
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
	 * Top project of the tree being rendered, set when printFoldableTreeYUI is called with first
	 * true; it stays null until then, and experiment and microscopy links dereference it.
	 */
	private Project firstProject = null;
	
	public NavigationTreeOrig(EntityManager em, String selectURL, String addURL, String shareURL){
		this.em = em;
		this.selectURL = selectURL;
		this.addURL = addURL;
		this.shareURL = shareURL;
	}
	
	/**
	 * Reloads the entity's state from the database; any failure, such as the object not being
	 * managed by em, is ignored and the in-memory state is kept.
	 */
	private void safeRefresh(Object o){
		try{
			em.refresh(o);
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Returns " CCDBID:" plus ccdbId only when it is set and differs from mpid, e.g. mpid 5 with
	 * ccdbId 7 gives " CCDBID:7", while ccdbId null or 5 gives an empty string; other types always
	 * give an empty string.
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
	 * Primary key as a decimal string; any other type gives null, which makes printFoldableTreeYUI
	 * emit no node for it.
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
	 * Wraps the display name in parentheses after FormatUtil.formatNull, e.g. title "Mito" gives
	 * "(Mito)"; the result is shown in the node and also used as share keywords.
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
	 * Replaces the five HTML-special characters with entities so a description cannot break the
	 * node markup, e.g. "a<b" becomes "a&lt;b".
	 */
	private static String escapeHtml(String s) {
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
	 * Same strings as getOutputTableName, but these prefix the JavaScript variable names, so
	 * changing them renames every node variable and each child's parent reference.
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

	/**
	 * Fully qualified class name; the URL helpers compare tableName against these, and the
	 * highlight match uses it too.
	 */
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
	 * Counts children from the entity's mapped collection; microscopy products, unknown types and
	 * a null collection give 0.
	 */
	private int getNumChildren(Object o) {
		Set s = null;
		if (o instanceof Project) {
			Project p = (Project) o;
			s = p.getExperimentCollection();
		} else if (o instanceof Experiment) {
			Experiment e = (Experiment) o;
			s = e.getMicroscopyProductsCollection();
		} else if (o instanceof MicroscopyProducts) {

		}

		if (s != null)
			return s.size();
		else {
			return 0;
		}
	}

	/**
	 * Under a project the link passes underPID, under an experiment underEID, each together with
	 * the top project's id; microscopy products and a null pk get an empty string.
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
	 * Experiment and microscopy links carry firstProject's id as projectID, not their direct
	 * parent's, e.g. experiment 34 under top project 12 gives selectURL +
	 * "&projectID=12&experimentID=34".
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
	 * Only microscopy products whose id is a key of omap get a share link; the keywords are
	 * URL-encoded, so "(cell scan)" becomes "%28cell+scan%29".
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

	// builds the YUI tree script for the given node and its descendants
	public String printFoldableTreeYUI(Object p, boolean first,
			String className2, String pk, boolean isSecured, String host,
			int port, String highlightTable, String highlightKey, HashMap omap,
			String parent) {
		StringBuffer buff = new StringBuffer();

		// first marks the top of the tree; p must then be a Project or the cast throws
		// ClassCastException.
		if (first) {
			firstProject = (Project)p;
			buff.append("var root = tree.getRoot();\n");
			buff.append("tree.removeChildren(root);\n");
		}

		int numChildern = getNumChildren(p);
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

			// urlContent sits inside a double-quoted JavaScript string literal, so backslash,
			// quote, LF and CR are escaped; backslash goes first, otherwise the backslashes added
			// for the other three would be doubled again.
			urlContent = replaceAll(urlContent, '\\', "\\\\");
			urlContent = replaceAll(urlContent, '"', "\\\"");
			urlContent = replaceAll(urlContent, '\n', "\\n");
			urlContent = replaceAll(urlContent, '\r', "\\r");
			// The variable is named by type and id, e.g. Experiment34, and attached to the
			// variable named in parent.
			buff.append("var " + name + searchID
					+ " = new YAHOO.widget.HTMLNode(\"" + urlContent + "\","
					+ parent + ", true, true);\n");

		}

		// Children are fetched through a new Queries, sorted, refreshed and rendered recursively
		// with this node's variable name as their parent; any exception is printed, the script
		// built so far is still returned, and the Queries is closed in every case.
		if (p instanceof Project) {
			Queries q = null;
			try {
				q = new Queries("CCDBJPA");
				Project project = (Project) p;
				safeRefresh(p);
				ExperimentController ex = new ExperimentController();
				List<Experiment> set = ex.getExperimentByQueryPID(project.getProjectId(),q);
				Iterator itr = set.iterator();
				// TreeSet orders experiments by ExperimentComparator and keeps only one of any
				// that the comparator reports as equal.
				TreeSet tsP = new TreeSet(new ExperimentComparator());
				while (itr.hasNext()) {
					tsP.add(itr.next());
				}

				itr = tsP.iterator();
				while (itr.hasNext()) {
					Object o = itr.next();
					safeRefresh(o);
					String temp = this.printFoldableTreeYUI(o, false, className2, pk,
							isSecured, host, port, highlightTable,
							highlightKey, omap, name + searchID);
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

				MicroscopyController mc = new MicroscopyController();
				List<MicroscopyProducts> set = mc.getMicroscopyByQueryEID(exp.getExperimentId(),q);

				// An experiment with no microscopy products gets a single "N/A" child, named e.g.
				// Experiment34leaf.
				if (set.size() == 0) {
					buff.append("var " + name + searchID
							+ "leaf = new YAHOO.widget.HTMLNode(\"N/A\","
							+ name + searchID + ", true, true);\n");
				}

				TreeSet tsM = new TreeSet(new MicroscopyComparator());
				Iterator itr = set.iterator();
				while (itr.hasNext()) {
					tsM.add(itr.next());

				}

				itr = tsM.iterator();
				while (itr.hasNext()) {
					Object o = itr.next();
					safeRefresh(o);
					String temp = this.printFoldableTreeYUI(o, false, className2, pk,
							isSecured, host, port, highlightTable,
							highlightKey, omap, name + searchID);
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
	 * Prints the script for every project, each marked as selected and highlighted, with an empty
	 * share map so no share links appear and "root" as parent, matching the root variable the
	 * first call declares.
	 */
	public static void main(String args[]) {
		try {
			Queries q = new Queries("CCDBJPA");

			ProjectController pc = new ProjectController();
			List<Project> plist = pc.getProject();

			NavigationTreeOrig ntree = new NavigationTreeOrig(q.em,
					"http://hello", "http://hello2", "http://hello3");
			for (int i = 0; i < plist.size(); i++) {
				Project p = plist.get(i);
				String xml = ntree.printFoldableTreeYUI(p, true,
						p.getClass().getName(), p.getProjectId() + "", false,
						"host", 123, p.getClass().getName(),
						p.getProjectId() + "", new HashMap(), "root");
				System.out.println(xml);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
