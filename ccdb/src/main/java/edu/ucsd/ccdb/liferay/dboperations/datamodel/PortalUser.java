/*
 * Plain holder for a portal user's id, screen name, email and names, set and read through accessor
 * pairs with no validation.
 */
package edu.ucsd.ccdb.liferay.dboperations.datamodel;

/**
 * A user of the portal, as read from its user_ table.
 */
public class PortalUser
{
	/**
	 * -1 until set; held as an int, while Group_member keeps the portal user id as a long.
	 */
	private int userID = -1;
	private String screenName = null;
	private String email = null;
	private String firstName = null;
	private String lastName = null;

	public int getUserID()
	{
		return userID;
	}

	public void setUserID(int userID)
	{
		this.userID = userID;
	}

	public String getScreenName()
	{
		return screenName;
	}

	public void setScreenName(String screenName)
	{
		this.screenName = screenName;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getFirstName()
	{
		return firstName;
	}

	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}

	public String getLastName()
	{
		return lastName;
	}

	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}

}
