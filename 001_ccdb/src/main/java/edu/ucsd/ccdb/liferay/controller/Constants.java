package edu.ucsd.ccdb.liferay.controller;

/**
 * Shared mutable statics, one copy per class loader; USER_NAME and the URL prefixes stay null
 * until assigned.
 */
public class Constants {


	public static String JPA_Name = "CCDBJPA";
	public static String UploadToolURLPrefix = "http://localhost/UploadTool_V4_Services/getUploadJNLP?session=";
	public static String USER_NAME=null;
	public static boolean isCCDBCurator=false;
	
	public static String portletAddURLPrefix = null;
	public static String portletViewURLPrefix = null;
	public static String portletEditURLPrefix = null;
	public static String PivotURLPrefix = null;
	
	public static String currentGeneralSession = null;
	

}
