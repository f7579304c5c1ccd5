/*
 * Static string cleaners for display. strictFormatting turns control characters, non-ASCII
 * characters and double quotes into spaces. The other public methods build on it, adding trimming,
 * removal of / * ; ( ), or quote escaping.
 */
package edu.ucsd.ccdb.liferay.outputFormat;

public class FormatUtil 
{

	public static String formatNull(Object input)
	{
		// Null input stays null and returns the empty string; anything else is turned into text by
		// concatenation and then run through strictFormatting.
		if(input != null)
			input = FormatUtil.strictFormatting(input +"");
		
		if(input == null)
		{
			return "";
		}
		else
		{
			input = input.toString().trim();
			input = FormatUtil.getRipNewLine(input +"");
			input = FormatUtil.replaceAll(input+ "",'"', "\\\"");
			return input.toString();
		}
	}
	
	/**
	 * Replaces every character outside printable ASCII, and every double quote, by a space.
	 */
	public static String strictFormatting(String input)
	{
		StringBuffer buff = new StringBuffer();
		
		for(int i = 0; i < input.length(); i ++ )
		{
			char c = input.charAt(i);
			
			// Example: "a\tbé" becomes "a b " because tab (9) is below 32 and é is above 126; no
			// trimming happens here.
			if(c < 32 || c > 126 || c == '"')
			{
				buff.append(" ");
			}
			else
			{
				buff.append(c);
			}
		}
		
		return buff.toString();
	}
	
	private static String getRipNewLine(String input)
	{
		return input;
	}
	
	public static  String getRipOfSpecialCharacters(String input)
	{
		
		input = FormatUtil.strictFormatting(input +"");
		if(input == null)
		{
			return null;
		}
		input = input.toString().trim();
		
		input = FormatUtil.getRipNewLine(input +"");
		
		
		StringBuffer buff = new StringBuffer();
		for(int i = 0; i < input.length(); i ++ )
		{
			char c = input.charAt(i);
			

			if(c == '/' || c == '*' || c == ';' ||
					c == '(' || c == ')'
			)
			{
				buff.append("");
			}
			else
			{
				buff.append(c);
			}
		}
		
		return buff.toString();
	}
	
	public static  String replaceSpecialCharactersByUnderscore(String input)
	{	
		input = FormatUtil.strictFormatting(input +"");
		return input;
	}
	
	public static  String formatCombo(String input)
	{	
		input = FormatUtil.strictFormatting(input +"");
		
		return input;
	}
	
	public static  String format(Object input)
	{
		input = FormatUtil.strictFormatting(input +"");
		
		if(input == null)
		{
			return "";
		}
		else
		{
			input = input.toString().trim();
			
			// The text is trimmed before the removal, so removal can leave edge spaces; for
			// example "a /" gives "a ".
			input = FormatUtil.getRipOfSpecialCharacters(input + "");
			
			
			
			return input + "";
		}
	}
	
	
	/**
	 * Replaces every occurrence of c in orig by r. Example: replaceAll("x,y,", ',', ";") appends
	 * "x;" and then "y;", then the empty rest, giving "x;y;". When c is absent, orig comes back
	 * trimmed.
	 */
	public static String replaceAll(String orig, char c, String r)
	{
		int i = orig.indexOf(c);
		if(i < 0)
		{
			return orig.trim();
		}
		
		StringBuffer buff= new StringBuffer();
		
		while(i > -1)
		{
			buff.append(orig.substring(0, i) + r);
			// Each pass keeps only the text after the match, so indexOf restarts on the shorter
			// rest and the loop ends once no match remains.
			orig = orig.substring(i + 1, orig.length());
			
			i = orig.indexOf(c);
			if(i < 0)
			{
				buff.append(orig);
			}
		}
		
		return buff.toString();
	}

	/**
	 * formatNull keeps / < and >, so this prints 129P1/ReJ<br/> and then the newline code, 10.
	 */
	public static void main(String[] args)
	{
		String name = "129P1/ReJ<br/>";
		name = formatNull(name);
		System.out.println(name);
		System.out.println("new line:" +(int)'\n');
		

	}

}
