package edu.ucsd.ccdb.liferay.html;

import java.io.File;
import java.util.HashMap;
import java.util.TreeSet;

public class AppletFinder 
{

	public static String getLatestSubjectJarFile(String path) 
	{
		File f = new File(path);
		
		File[] files = f.listFiles();
		
		int max = 0;
		TreeSet<Integer> t = new TreeSet();
		
		HashMap map = new HashMap();
		for(int i=0; i < files.length; i++)
		{
			String name = files[i].getName();
			
			/*
			 * lets assume the convention 
			 * scan_product_registration_applet
			 * 
			 * After scan_product_registration_applet the remaining text (before extension) 
			 * is to be used as version number. NO extra letters there. number should 
			 * increse monotonically as newer versions are released.
			 * Note: if a number is not present then it is considered version 0. there can 
			 * be only one such file with version 0
			 */
			String prefix = "scan_product_registration_applet";
			
			
			if(files[i].getName().toLowerCase().startsWith("scan") && 
					files[i].getName().endsWith(".jar"))
			{
				try
				{
					int number = 0;
					String snumber = files[i].getName().substring(prefix.length(), 
							files[i].getName().length()-4);
					System.out.println(snumber);
					
					if(snumber.length() >0)
					{
						number = Integer.parseInt(snumber);
					}
					if(number > max)
					{
						max = number;
					}
					
					map.put(number + "", name);
				}
				catch(Exception e)
				{
				}
					
	      
			}
		}
		
		System.out.println("Max:" + max);
		
		System.out.println(map);
		
		String lastFileName = (String) map.get(max + "");
		return lastFileName;
	}
	
	public static void main(String[] args) 
	{
		try
		{
			System.err.println("Test:" + getLatestSubjectJarFile("C:\\tomcats\\liferay-portal-5.2.3\\tomcat-6.0.18\\webapps\\ROOT"));
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

	}

}
