/*
 * Serializable holder for one microscopy product's id and three permission flags, each read and
 * set through a plain accessor pair.
 */
package edu.ucsd.ccdb.liferay.dboperations.datamodel;

import java.io.Serializable;

/**
 * A user's read, write and share permissions on one microscopy product.
 */
public class MpPermission implements Serializable
{
	/**
	 * -1 until a product id is set.
	 */
	private int mpid = -1;
	/**
	 * Every flag starts false, so a permission that was never set reads as denied.
	 */
	private boolean canRead = false;
	private boolean canWrite = false;
	private boolean canShare = false;

	public int getMpid()
	{
		return mpid;
	}

	public void setMpid(int mpid)
	{
		this.mpid = mpid;
	}

	public boolean isCanRead()
	{
		return canRead;
	}

	public void setCanRead(boolean canRead)
	{
		this.canRead = canRead;
	}

	public boolean isCanWrite()
	{
		return canWrite;
	}

	public void setCanWrite(boolean canWrite)
	{
		this.canWrite = canWrite;
	}

	public boolean isCanShare()
	{
		return canShare;
	}

	public void setCanShare(boolean canShare)
	{
		this.canShare = canShare;
	}

}
