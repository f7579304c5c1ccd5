package edu.ucsd.ccdb.permissions.datamodel;

import edu.ucsd.ccdb.liferay.dboperations.datamodel.MpPermission;

/**
 * A user's permissions on one microscopy product, as the permission servlet sends them
 * serialized.
 */
public class MicroscopyPermission extends MpPermission
{
}
