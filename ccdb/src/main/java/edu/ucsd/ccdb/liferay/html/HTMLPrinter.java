/*
 * Empty class with only a public no-argument constructor; it holds no state.
 */
package edu.ucsd.ccdb.liferay.html;

public class HTMLPrinter 
{
	
	public HTMLPrinter(){}

}
