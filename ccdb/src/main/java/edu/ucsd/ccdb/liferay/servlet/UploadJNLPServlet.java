/*
 * Serves a Java Web Start (JNLP) descriptor that launches the upload tool, passing the request's
 * "session" parameter as its one program argument. GET and POST both go through processRequest,
 * which reads the "codebase" context init parameter, builds the XML with generateJNLPContent and
 * writes it with headers that discourage caching. The codebase is stored in a field, so
 * processRequest must set it before generateJNLPContent reads it. The session value passes through
 * escapeXml before insertion.
 */
package edu.ucsd.ccdb.liferay.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class UploadJNLPServlet extends HttpServlet {
	private ServletConfig config = null;
	
	private String codeBase = null;
	
	@Override
	public void init(ServletConfig config) throws ServletException
   {
      super.init(config);
      // The config is kept so that processRequest can reach the servlet context on each request.
      this.config = config;
      
   }

   protected void processRequest(HttpServletRequest request, 
   			HttpServletResponse response) throws ServletException, IOException
   {
   		// Defaults to empty, so a missing parameter yields an empty argument element and escapeXml
   		// never receives null.
   		String session = new String("");
   		try{
	   			
      		// This must be assigned before generateJNLPContent runs, because that method reads
      		// this field for the jnlp codebase attribute.
      		codeBase = config.getServletContext().getInitParameter("codebase");
      		
      		if( request.getParameter("session")!=null )	
      			session = request.getParameter("session");
         	
      		String jnlpContent =  generateJNLPContent( session );
			
         // create a text stream
         PrintWriter out = response.getWriter ( );
         
         // The JNLP content type lets the browser hand the file to Java Web Start. Expires 0 and
         // the current Date and Last-Modified values keep a descriptor whose argument differs per
         // request from being reused.
         response.setContentType("application/x-java-jnlp-file");
         response.setHeader("Expires", "0");
         response.addDateHeader("Date" , Calendar.getInstance().getTime().getTime());
         response.addDateHeader("Last-Modified" , Calendar.getInstance().getTime().getTime());
          
         out.println( jnlpContent );
         out.close ( );

   		}
   		catch(Exception e){
   			// A failure is only printed to standard error, so the client may get an empty or
   			// partial response.
   			e.printStackTrace();
   		}
   }
   
   protected void doGet(HttpServletRequest request, HttpServletResponse response)
      	throws ServletException, IOException
   {
      processRequest(request, response);
   }
   
   protected void doPost(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException
	{
   		processRequest(request, response);
	}
	
   private String generateJNLPContent(String session) {
	   
	   StringBuffer buff = new StringBuffer();
	   
	   buff.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
	   buff.append("<jnlp codebase=\""+ codeBase +"\">\n");
	   buff.append("<information>\n");
	   buff.append("<title>Cell Centered Database (CCDB)</title>\n");
	   buff.append("<vendor>NCMIR - BIRN-CC</vendor>");
	   buff.append("<description>Application to upload data to the Cell Centered Database</description>\n");
	   buff.append("</information>\n");
	   buff.append("<security>\n");
	   buff.append("<all-permissions/>\n");
	   buff.append("</security>\n");
	   buff.append("<resources>");
	   buff.append("<j2se version=\"1.5+\"/>\n");
	   buff.append("<jar href=\"CCDBUploadTool.jar\" main=\"true\" download=\"eager\"/>\n");
	   buff.append("</resources>\n");
	   buff.append("<application-desc main-class=\"edu.ccdb.Uploader\">\n");
	   // The session is the only request-derived value in the document; for example a session of
	   // a&b becomes <argument>a&amp;b</argument>.
	   buff.append("<argument>"+escapeXml(session)+"</argument>\n");
	   buff.append("</application-desc>\n");
	   buff.append("</jnlp>\n");
	   
	   return buff.toString();
   }   
   
   // escapes XML special characters so request values cannot alter the JNLP document
   private static String escapeXml(String value) {
	   // Each character is replaced on its own, so existing entities are escaped again: "&amp;"
	   // becomes "&amp;amp;", and "a<b" becomes "a&lt;b".
	   StringBuffer escaped = new StringBuffer();
	   for (int i = 0; i < value.length(); i++) {
		   char c = value.charAt(i);
		   switch (c) {
		   case '&': escaped.append("&amp;"); break;
		   case '<': escaped.append("&lt;"); break;
		   case '>': escaped.append("&gt;"); break;
		   case '"': escaped.append("&quot;"); break;
		   case '\'': escaped.append("&apos;"); break;
		   default: escaped.append(c);
		   }
	   }
	   return escaped.toString();
   }
}
