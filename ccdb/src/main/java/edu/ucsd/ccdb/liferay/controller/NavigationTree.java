/*
 * Generates JavaScript that fills a YUI TreeView held in a page variable named tree with a
 * project, its experiments and their microscopy products. printFoldableTreeYUI recurses: for each
 * node it emits one HTMLNode line holding a select link, an optional share link, a description, a
 * pivot gallery link for projects and an "add new" link, then loads the node's children with a
 * fresh Queries and recurses with its own variable as the parent. The top call, with first=true,
 * stores the root project in firstProject and clears the tree; every child link takes its
 * projectID from that field, so a tree must start with a first=true call on a Project. pivotMap is
 * filled once in the constructor for the current user.
 */
package edu.ucsd.ccdb.liferay.controller;

import edu.ucsd.ccdb.liferay.dataStructure.ExperimentComparator;
import edu.ucsd.ccdb.liferay.dataStructure.MicroscopyComparator;
import edu.ucsd.ccdb.liferay.dboperations.DBService;
import edu.ucsd.ccdb.liferay.dboperations.PostgresUtil;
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

public class NavigationTree 
{
    private EntityManager em=null;
    
	/**
	 * Base portlet URLs to which "&name=value" pairs are appended, so they are expected to carry a
	 * query string already.
	 */
	private String selectURL=null;
	
	private String addURL=null;
	
	private String shareURL=null;
	
	/**
	 * Root project of the tree being printed; experiment and microscopy links use its id as
	 * projectID.
	 */
	private Project firstProject=null;
	
	/**
	 * Keys are project id strings; only key presence decides whether a pivot link appears.
	 */
	HashMap<String,String> pivotMap=new HashMap<String,String>();
	
	/**
	 * A failed pivot lookup is printed and leaves pivotMap empty, so no pivot links appear.
	 */
	public NavigationTree(EntityManager em,String selectURL,String addURL,String shareURL)
	{
		this.em=em;
		this.selectURL=selectURL;
		this.addURL=addURL;
		this.shareURL=shareURL;
		try
		{
			PostgresUtil util=new PostgresUtil();
			
			pivotMap= util.getPivotProject(Constants.USER_NAME.get());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Refresh that ignores any exception, for example on a detached or removed entity.
	 */
	private void safeRefresh(Object o)
	{
		try
		{
			em.refresh(o);
		}
		catch(Exception e){}
	}
		
	/**
	 * Only microscopy products whose CCDB id differs from their mpid get a suffix, e.g. mpid 100
	 * with ccdbId 42 gives " CCDBID:42", and ccdbId 100 gives "".
	 */
	private String getCCDBID(Object o)
	{
		StringBuffer buff=new StringBuffer();
		
		if(o instanceof MicroscopyProducts)
		{
			MicroscopyProducts m=(MicroscopyProducts)o;
			
			if(m.getCcdbId()!=null && m.getMpid().intValue()!=m.getCcdbId().intValue())
			{
				String temp=" CCDBID:"+m.getCcdbId().intValue();
				
				buff.append(temp);
			}
		}
		return buff.toString();
	}
	
	private String getID(Object o)
	{
		if(o instanceof Project)
		{
			Project p=(Project)o;
			
			return p.getProjectId().intValue()+"";
		}
		else if(o instanceof Experiment)
		{
			Experiment e=(Experiment)o;
			
			return e.getExperimentId().intValue()+"";
		}
		else if(o instanceof MicroscopyProducts)
		{
			StringBuffer buff=new StringBuffer();
			
			MicroscopyProducts m=(MicroscopyProducts)o;
			
			buff.append(m.getMpid().intValue()+"");
			
			return buff.toString();
		}
		return null;
	}
	
	/**
	 * For microscopy the image basename is used; if blank, the notes are trimmed and cut to 30
	 * characters, e.g. notes "  Golgi stack, tilt series from second grid  " give "(Golgi stack,
	 * tilt series from [screenname])". Null notes leave only " [screenname]".
	 */
	private String getDesc(Object o)
	{
		StringBuffer buff=new StringBuffer();
		
		buff.append("(");
		String name="";
		if(o instanceof Project)
		{
			Project p=(Project)o;
			
			name= p.getProjectName()+" ["+p.getPortalScreenname()+"]";
		}
		else if(o instanceof Experiment)
		{
			Experiment e=(Experiment)o;
			name= e.getExperimentTitle();
		}
		else if(o instanceof MicroscopyProducts)
		{
			MicroscopyProducts m=(MicroscopyProducts)o;
			
			name=m.getImageBasename();
			
			if(name==null || name.trim().length()==0)
			{
				name=m.getNotes();
				if(name!=null)
				{
					name=name.trim();
					
					if(name.length()>30)
					{
						name=name.substring(0, 30);
					}
				}
			}
			
			name=(name==null?"":name)+" ["+m.getPortalScreenname()+"]";
		}
		name=FormatUtil.formatNull(name);
		buff.append(name);
		buff.append(")");
		
		return buff.toString();
	}
	
	private String getOutputTableName(Object o)
	{
		if(o instanceof Project)
		{
			return "Project";
		}
		else if(o instanceof Experiment)
		{
			return "Experiment";
		}
		else if(o instanceof MicroscopyProducts)
		{
			return "Microscopy";
		}
		return null;
	}
	
	/**
	 * The result becomes the prefix of a JavaScript variable name in printFoldableTreeYUI, so it
	 * must stay a valid identifier.
	 */
	private String getName(Object o)
	{
		if(o instanceof Project)
		{
			return "Project";
		}
		else if(o instanceof Experiment)
		{
			return "Experiment";
		}
		else if(o instanceof MicroscopyProducts)
		{
			return "Microscopy";
		}
		return null;
	}

	/**
	 * Fully qualified class names; printFoldableTreeYUI compares them with its className2 and
	 * highlightTable arguments.
	 */
	private String getTableName(Object o)
	{
		if(o instanceof Project)
		{
			return Project.class.getName();
		}
		else if(o instanceof Experiment)
		{
			return Experiment.class.getName();
		}
		else if(o instanceof MicroscopyProducts)
		{
			return MicroscopyProducts.class.getName();
		}
		return null;
	}
	
	/**
	 * Counts the loaded child collection; microscopy products and other types count 0.
	 */
	private int getNumChildren(Object o)
	{
		Set s=null;
		if(o instanceof Project)
		{
			Project p=(Project)o;
			
			s= p.getExperimentCollection();
		}
		else if(o instanceof Experiment)
		{
			Experiment e=(Experiment)o;
			
			s= e.getMicroscopyProductsCollection();
		}
		else if(o instanceof MicroscopyProducts)
		{
		}
		
		long start=System.currentTimeMillis();
		
		if(s!=null)
		{
			return s.size();
		}
		
		return 0;
	}
	
	/**
	 * Link opens in a new window and carries the user name, the project id and the current general
	 * session string.
	 */
	private String getPivotURL(String projectID)
	{
		String space="&nbsp;&nbsp;&nbsp;";
		String css="";
		
		
		StringBuffer buff=new StringBuffer();
		
		if(pivotMap.containsKey(projectID))
			buff.append("<a href=\""+Constants.PivotURLPrefix+"?username="+Constants.USER_NAME.get()+"&projectID="+projectID+"&currentSessionString="+Constants.currentGeneralSession.get()+"\" "+css+" target=\"_blank\">"+space+"View Pivot Image Gallery"+"</a>");
		
		return buff.toString();
	}
	
	/**
	 * Projects get an "Add New Experiment" link with underPID, experiments an "Add New Microscopy"
	 * link with underEID, microscopy products nothing; firstProject must already be set.
	 */
	private String getAddingNewURL(String tableName, String pk,
			boolean isSecured, String host, int port,String keywords,HashMap omap)
	{
		String space="&nbsp;&nbsp;&nbsp;";
		String css=" class=\"addNewNavigateLink\" ";
		
		StringBuffer buff=new StringBuffer();
				
		if(tableName.equals(Project.class.getName()) && pk!=null)
		{
			buff.append(new StringBuilder().append("<a href=\"")
			.append(addURL).append("&").append("underPID").append("=")
			.append(pk).append("&").append("projectID").append("=")
			.append(firstProject.getProjectId().intValue()).append("\" ").append(css)
			.append(">").append(space).append("Add New Experiment")
			.append("</a>").toString());
		}
		else if(tableName.equals(Experiment.class.getName()) && pk!=null)
		{
			buff.append(new StringBuilder().append("<a href=\"")
			.append(addURL).append("&").append("underEID").append("=")
			.append(pk).append("&").append("projectID").append("=")
			.append(firstProject.getProjectId().intValue()).append("\" ").append(css)
			.append(">").append(space).append("Add New Microscopy")
			.append("</a>").toString());
		}
		else if(tableName.equals(MicroscopyProducts.class.getName()) && pk!=null)
		{

		}
		
		return buff.toString();
	}
	
	/**
	 * Builds links with the projectID, experimentID and microscopyID parameters that
	 * NavigationSelector.select dispatches on, e.g. experiment 7 under root project 5 gives
	 * selectURL&projectID=5&experimentID=7.
	 */
	private String getPortletURL(String tableName,String pk)
	{

		StringBuffer buff=new StringBuffer();
		
		if(tableName.equals(Project.class.getName()))
		{
			buff.append(new StringBuilder().append(selectURL).append("&").append("projectID").append("=").append(pk).toString());
		}
		else if(tableName.equals(Experiment.class.getName()))
		{
			buff.append(new StringBuilder().append(selectURL).append("&").append("projectID").append("=").append(firstProject.getProjectId().intValue()).append("&")
					.append("experimentID").append("=").append(pk).toString());
		}
		else if(tableName.equals(MicroscopyProducts.class.getName()))
		{
			buff.append(new StringBuilder().append(selectURL).append("&").append("projectID").append("=").append(firstProject.getProjectId().intValue()).append("&")
					.append("microscopyID").append("=").append(pk).toString());
		}
		return buff.toString();
	}
	
	
	
	
	/**
	 * A share link appears only for microscopy products whose id is a key of omap; the description
	 * is URL-encoded with the platform default charset and sent as keywords.
	 */
	private String getSharedURL(String tableName,String pk,String keywords,HashMap omap)
	{
		String space="&nbsp;&nbsp;&nbsp;";
		String css=" class=\"shareNavigateLink\" ";
		
		StringBuffer buff=new StringBuffer();
				
			if(tableName.equals(MicroscopyProducts.class.getName()) && pk!=null)
			{
				if(omap.containsKey(pk))
				{
				buff.append("<a href=\""+shareURL+"&mid="+pk+"&keywords="+URLEncoder.encode(keywords)+"\" "+css+">share</a>");
				}
			}
		return buff.toString();
	}
	
	/**
	 * Returns the JavaScript for p and its whole subtree; parent names the JavaScript variable of
	 * the parent node, "root" at the top.
	 */
	public String printFoldableTreeYUI(Object p,boolean first,String className2,String pk,boolean isSecured,String host,int port,String highlightTable,String highlightKey,HashMap omap,String parent)
	{
		StringBuffer buff=new StringBuffer();
		
		if(first)
		{
			firstProject=(Project)p;
			buff.append("var root = tree.getRoot();\n");
			buff.append("tree.removeChildren(root);\n");
		}
		
		int numChildren=getNumChildren(p);
		String className=getTableName(p);
		String name=getName(p);
		
		String space="&nbsp;&nbsp;&nbsp;";
		
		
		String searchID=getID(p);
		
		boolean found=false;
		
		if((className+searchID).equals((className2+pk)))
			found=true;

		String link=" class=\"tableNavigateLink\" ";
		String highlightLink=" class=\"highlightLink\" ";
		
		String css=null;
		
		if(getID(p)!=null)
		{
			// A node is highlighted when highlightTable+highlightKey matches its class name and
			// id, e.g. the Experiment class name with key "7" marks experiment 7.
			if(highlightTable!=null && highlightKey!=null && (highlightTable+highlightKey).equals(className+searchID))
			{
				css=highlightLink;
			}
			else
			{
				css=link;
			}
			
			String urlContent="<a href=\""+this.getPortletURL(className,getID(p))+"\" "+css+">"+getOutputTableName(p)+":  "+getID(p)+" "+getCCDBID(p)+"</a>";
			
			urlContent=urlContent+space+getSharedURL(className,getID(p),getDesc(p),omap)+space+NavigationTree_1.escapeHtml(getDesc(p));
			
			
			if(p instanceof Project)
				urlContent=urlContent+getPivotURL(getID(p));
				
			urlContent=urlContent+"<br/>"+getAddingNewURL(className,getID(p),isSecured,host,port,getDesc(p),omap);
			
			// Backslashes must be escaped before quotes, or the backslashes added for quotes would
			// be doubled; e.g. a"b\c becomes a\"b\\c inside the JavaScript string literal.
			urlContent=replaceAll(urlContent, '\\', "\\\\");
			urlContent=replaceAll(urlContent, '"', "\\\"");
			// Variables are named type plus id, e.g. Project5 or Microscopy9, so equal ids of
			// different types do not clash; children pass this name as their parent.
			buff.append("var "+name+searchID+" = new YAHOO.widget.HTMLNode(\""+urlContent+"\","+parent+", true, true);\n");
		}
		
		
		
		if(p instanceof Project)
		{
			Queries q=null;
			try
			{
				q=new Queries("CCDBJPA");
				Project project=(Project)p;
				
				ExperimentController ex=new ExperimentController();
				
				List<Experiment> set=ex.getExperimentByQueryPID(project.getProjectId(), q);
				
				Iterator itr=set.iterator();
				// The comparator sets the order, and under TreeSet rules entries it deems equal
				// collapse into one.
				TreeSet tsP=new TreeSet(new ExperimentComparator());
				while(itr.hasNext())
				{
					tsP.add(itr.next());
				}
				itr=tsP.iterator();
				while(itr.hasNext())
				{
					Object o=itr.next();
					if(o!=null)
					{
						Experiment oex=(Experiment)o;
						// Only experiments whose deleted flag is explicitly false are shown; a
						// null flag hides the experiment.
						if(oex.getDeleted()!=null && !oex.getDeleted())
						{
							String temp=printFoldableTreeYUI(o,false,className2,pk,isSecured,host,port, highlightTable, highlightKey,omap,name+searchID);
							
							buff.append(temp);
						}
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if(q!=null)
					q.closeEntityManager();
			}
		}
		else if(p instanceof Experiment)
		{
			Queries q=null;
			try
			{
				q=new Queries("CCDBJPA");
				Experiment exp=(Experiment)p;
				MicroscopyController mc=new MicroscopyController();
				List<MicroscopyProducts> set=mc.getMicroscopyByQueryEID(exp.getExperimentId(),q);
				// The N/A leaf depends on the raw query result, so an experiment whose products
				// are all deleted shows neither products nor N/A.
				if(set.size()==0)
				{
					buff.append("var "+name+searchID+"leaf = new YAHOO.widget.HTMLNode(\""+"N/A"+"\","+name+searchID+", true, true);\n");
				}
				TreeSet tsM=new TreeSet(new MicroscopyComparator());
				Iterator itr=set.iterator();
				while(itr.hasNext())
				{
					tsM.add(itr.next());
				}
				itr=tsM.iterator();
				while(itr.hasNext())
				{
					Object o=itr.next();
					if(o!=null)
					{
						MicroscopyProducts mo=(MicroscopyProducts)o;
						if(mo.getDeleted()!=null && !mo.getDeleted())
						{
							String temp=printFoldableTreeYUI(o,false,className2,pk,isSecured,host,port, highlightTable, highlightKey,omap,name+searchID);
							buff.append(temp);
						}
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if(q!=null)
					q.closeEntityManager();
			}
		}
		else if(p instanceof MicroscopyProducts)
		{

		}
		
		return buff.toString();
	}
	
	/**
	 * Literal character replacement without regex, e.g. replaceAll("x\"y", '"', "\\\"") gives
	 * x\"y; a string without c comes back unchanged, and a null orig throws.
	 */
	public static String replaceAll(String orig,char c,String r)
	{
		int i=orig.indexOf(c);
		StringBuffer buff=new StringBuffer();
		while(i>-1)
		{
			buff.append(orig.substring(0,i)+r);
			orig=orig.substring(i+1,orig.length());
			i=orig.indexOf(c);
		}
		buff.append(orig);
		return buff.toString();
	}
	
	/**
	 * Manual run: times Queries creation and the project query, then prints the first project's
	 * tree with that project highlighted; an empty project list fails at get(0) and is printed.
	 */
	public static void main(String args[])
	{
		try
		{
			DBService db=new DBService();
			db.readConfig("E:\\PostgresDBConnectionInfo.properties");

			long start=System.currentTimeMillis();
			Queries q=new Queries("CCDBJPA");
			long end=System.currentTimeMillis();
			double diff=(end-start)/1000.0;
			System.err.println(diff);
		
			ProjectController pc=new ProjectController();
			start=System.currentTimeMillis();
			List<Project> plist= pc.getProject();
			end=System.currentTimeMillis();
			diff=(end-start)/1000.0;
			System.err.println(diff);
			NavigationTree ntree= new NavigationTree(q.em,"http://hello","http://hello2","http://hello3");
			for(int i=0;i<1;i++)
			{
				Project p=plist.get(i);
				String xml=ntree.printFoldableTreeYUI(p, true ,p.getClass().getName(),p.getProjectId()+"",false ,"host",123,p.getClass().getName(),p.getProjectId()+"",new HashMap<String,String>(),"root");
				System.out.println(xml);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
