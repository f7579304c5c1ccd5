package edu.ucsd.ccdb.liferay.controller;

/**
 * Shared mutable statics, one copy per class loader; the URL prefixes stay null until assigned.
 * USER_NAME and currentGeneralSession hold the user of the render that runs on this thread.
 */
public class Constants {


	public static String JPA_Name = "CCDBJPA";
	public static String UploadToolURLPrefix = "http://localhost/UploadTool_V4_Services/getUploadJNLP?session=";
	public static ThreadLocal<String> USER_NAME=new ThreadLocal<String>();
	public static boolean isCCDBCurator=false;
	
	public static String portletAddURLPrefix = null;
	public static String portletViewURLPrefix = null;
	public static String portletEditURLPrefix = null;
	public static String PivotURLPrefix = null;
	
	public static ThreadLocal<String> currentGeneralSession = new ThreadLocal<String>();
	

}
