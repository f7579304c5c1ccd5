/*
 * Plain mutable holder for one image record, read and written only through its getters and
 * setters, with no validation or derived values.
 */
package edu.ucsd.ccdb.liferay.dboperations.datamodel;

public class CCDBImage
{
	/**
	 * Numeric fields start at -1 and text fields at null, so those values mean the caller has not
	 * set the field yet.
	 */
	private int 	imageInfoID 	= -1;
	private String 	physical_path	= null;
	private long	size			= -1;
	private int		mpid			= -1;
	private String	wib_url			= null;
	/**
	 * Kept as a raw String; nothing here parses or checks its format.
	 */
	private String	modified_time	= null;
	
	public int getImageInfoID()
	{
		return imageInfoID;
	}

	public void setImageInfoID(int imageInfoID)
	{
		this.imageInfoID = imageInfoID;
	}

	public String getPhysical_path()
	{
		return physical_path;
	}

	public void setPhysical_path(String physical_path)
	{
		this.physical_path = physical_path;
	}

	public long getSize()
	{
		return size;
	}

	public void setSize(long size)
	{
		this.size = size;
	}

	public int getMpid()
	{
		return mpid;
	}

	public void setMpid(int mpid)
	{
		this.mpid = mpid;
	}

	public String getWib_url()
	{
		return wib_url;
	}

	public void setWib_url(String wib_url)
	{
		this.wib_url = wib_url;
	}

	public String getModified_time()
	{
		return modified_time;
	}

	public void setModified_time(String modified_time)
	{
		this.modified_time = modified_time;
	}

}
