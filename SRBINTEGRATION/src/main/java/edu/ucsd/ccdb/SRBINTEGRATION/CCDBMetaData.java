/*
 * Looks up metadata for one image path on a remote service and returns the string array, or null
 * if any exception occurs; main runs one lookup and prints two entries.
 */
package edu.ucsd.ccdb.SRBINTEGRATION;

public class CCDBMetaData {
	
	public String[] getMetaDataCCDB( String imagePath ){
		
		String []results = null;
		
		try{
			ServiceLocator loc = new ServiceLocator( );
			// A new locator is built on every call, so nothing is cached between lookups.
			results=loc.getServiceSoap().getMetaDataCCDB( imagePath );
		}
		catch( Exception e ){
			e.printStackTrace( );
		}
		
		return results;
	}
	
	
	public static void main( String args[] ){
		
		CCDBMetaData meta = new CCDBMetaData( );

		String []result = meta.getMetaDataCCDB( 	"/home/Institutions/ucsd-ncmir/CCDB/data/Feb2004E/3wk/ly/3wk-ly10/3wk-ly10_img.tar" );
		
		// null when the service failed, empty when it knows no such image
		if( result == null || result.length < 2 ){
			System.err.println( "No metadata for this image" );
			return;
		}
				
		System.out.println( result[0] );
		System.out.println( result[1] );

	}
	

}
