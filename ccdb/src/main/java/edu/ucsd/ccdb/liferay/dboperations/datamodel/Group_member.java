/*
 * Holder that pairs a group with one of its members: the group's id and name, the membership row
 * id, the person's contact details, and the portal account linked to that person. Fields are set
 * and read only through the paired accessors, with no checks and no derived values.
 */
package edu.ucsd.ccdb.liferay.dboperations.datamodel;

/**
 * One member of a group: the group, its membership row and the person.
 */
public class Group_member
{
	/**
	 * Numeric ids start at -1 and string fields at null, so callers can tell an unset value from a
	 * loaded one.
	 */
	private int group_id = -1;
	private String group_name = null;
	/**
	 * Id of the membership row that ties the person to the group; it is a separate value from both
	 * group_id and person_id.
	 */
	private int group_of_people_id = -1;
	private int person_id = -1;
	/**
	 * The person details, from last_name through notes, are stored exactly as given, with no
	 * trimming or validation.
	 */
	private String last_name = null;
	private String first_name = null;
	private String email = null;
	private String phone_number = null;
	private String affiliated_institute = null;
	private String notes = null;
	/**
	 * Held as a long, unlike the int ids above, and -1 until it is set.
	 */
	private long portal_userid = -1;
	private String portal_screenname = null;

	public int getGroup_id()
	{
		return group_id;
	}

	public void setGroup_id(int group_id)
	{
		this.group_id = group_id;
	}

	public String getGroup_name()
	{
		return group_name;
	}

	public void setGroup_name(String group_name)
	{
		this.group_name = group_name;
	}

	public int getGroup_of_people_id()
	{
		return group_of_people_id;
	}

	public void setGroup_of_people_id(int group_of_people_id)
	{
		this.group_of_people_id = group_of_people_id;
	}

	public int getPerson_id()
	{
		return person_id;
	}

	public void setPerson_id(int person_id)
	{
		this.person_id = person_id;
	}

	public String getLast_name()
	{
		return last_name;
	}

	public void setLast_name(String last_name)
	{
		this.last_name = last_name;
	}

	public String getFirst_name()
	{
		return first_name;
	}

	public void setFirst_name(String first_name)
	{
		this.first_name = first_name;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getPhone_number()
	{
		return phone_number;
	}

	public void setPhone_number(String phone_number)
	{
		this.phone_number = phone_number;
	}

	public String getAffiliated_institute()
	{
		return affiliated_institute;
	}

	public void setAffiliated_institute(String affiliated_institute)
	{
		this.affiliated_institute = affiliated_institute;
	}

	public String getNotes()
	{
		return notes;
	}

	public void setNotes(String notes)
	{
		this.notes = notes;
	}

	public long getPortal_userid()
	{
		return portal_userid;
	}

	public void setPortal_userid(long portal_userid)
	{
		this.portal_userid = portal_userid;
	}

	public String getPortal_screenname()
	{
		return portal_screenname;
	}

	public void setPortal_screenname(String portal_screenname)
	{
		this.portal_screenname = portal_screenname;
	}

}
