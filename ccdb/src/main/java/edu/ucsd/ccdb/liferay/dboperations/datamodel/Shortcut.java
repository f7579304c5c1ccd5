/*
 * Builds a portal link for an action on a section. The constructor computes url once from the
 * action type and section, and getHTML wraps that url in an anchor labelled with the action and
 * the section name. Only the view and add actions on the projects section produce a url; other
 * combinations leave it null.
 */
package edu.ucsd.ccdb.liferay.dboperations.datamodel;

import edu.ucsd.ccdb.liferay.controller.Constants;
import edu.ucsd.ccdb.liferay.dboperations.PostgresUtil;

public class Shortcut 
{
	public static final int viewAction	= 1;
	public static final int addAction	= 2;
	public static final int editAction	= 3;
	
	public static final String projectSection = "projects";
	public static final String experiment = "experiment";
	
	public int actionType = -1;
	public String section = null;
	public int key = -1;
	public String url = null;
	
	public Shortcut(int actionType, String section, int key)
	{
		this.actionType = actionType;
		this.section = section;
		this.key = key;
		
		// url is fixed here, so later changes to actionType or section do not rebuild it.
		this.url = this.getURL();
		
		
	}
	
	private String getURL() 
	{
		try
		{
			if(this.actionType == this.viewAction)
			{
				if(Constants.portletViewURLPrefix == null) return null;
			
				if(this.section.equals(this.projectSection))
				{
					// Any exception from the project ID lookup is caught below and gives a null
					// url.
					url = Constants.portletViewURLPrefix + "projectID" + "=" + PostgresUtil.getFirstProjectID();
				}
				
			}
			else if(this.actionType == this.addAction)
			{
				if(Constants.portletAddURLPrefix == null) return null;
			
				if(this.section.equals(this.projectSection))
				{
					url = Constants.portletAddURLPrefix + "&"  +  "newProject"  +  "=true";
				}
			}
			//TODO: need to do editing action too
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		
		return this.url;
		
	}
	
	public String getHTML()
	{
		StringBuffer buff = new StringBuffer();
		if(actionType == this.viewAction)
		{
			// Example: a view shortcut on projects yields <a href="...">View projects</a>.
			buff.append("<a href=\"" +  url + "\">View ");
		}
		else if(actionType == this.addAction)
		{
			buff.append("<a href=\"" +  url + "\">Add new ");
		}
		
		//TODO: need to do editing link too
		
		buff.append(this.section);
		buff.append("</a>");
		
		return buff.toString();
		
		
	}
	
}
