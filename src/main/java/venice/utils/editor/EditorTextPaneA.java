/*
 * A plain-text counterpart of the HTML pane: a text area whose content is saved to a .tmp file
 * next to a local file. saveTmpCopy and saveIntoTmpCopy take a file: URL and store its path in
 * pageURLs. save writes the area's text to that path, while saveIntoTmpCopy instead copies the
 * disk file into its .tmp twin.
 */
package venice.utils.editor;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;

import javax.swing.JTextArea;

import venice.utils.Utils;

class EditorTextPaneA extends JTextArea
{
	 String pageURLs;

  public EditorTextPaneA() {
     
  }
  
  
  public void setPage(URL page) throws IOException
  {
	  
  }
  public void setPageB(URL page) throws IOException
  {
	  
  }
  /**
   * Takes a plain path with no file: prefix to strip; a.txt is copied to a.txt.tmp, and a.txt.tmp
   * back to a.txt.
   */
  void saveTmpCopyA(String filename)
  {
      //create backup for conversion
	 
	  File in = new File(filename);
	  if(!in.exists())
	  {
		  return;
	  }
     String outFilename = "";
     int length = filename.length();
     if(filename.endsWith(".tmp"))
     {
    	outFilename = filename.substring(0, length-4); 
     }
     else
     {
       outFilename = filename + ".tmp";
     }
     File out = new File(outFilename);
     try
	 {
    	 Utils.copyFile(in, out);
	 }
	 catch (Exception ex)
	 {
		                  ex.printStackTrace();
	 }
  }
  void saveTmpCopy(URL pageURL)
  {

	  try
	  {
         pageURLs = pageURL.toString();
         // http: and other non-file URLs return without saving.
         if(pageURLs.startsWith("http:"))
       	  {
             return;
        	  }
         //if not local return
       	 if(!pageURLs.startsWith("file:"))
       	  {  return;}

      //create backup for conversion
		pageURLs =pageURLs.replaceFirst("^file:", "");
	  save();
  }
	  catch (Exception ex)
	  {
		                  ex.printStackTrace();
	  }
  }
  /**
   * Copies the file on disk, not the area's text, into its .tmp twin.
   */
  void saveIntoTmpCopy(URL pageURL)
  {

	  try
	  {
         pageURLs = pageURL.toString();
         if(pageURLs.startsWith("http:"))
       	  {
             return;
        	  }
         //if not local return
       	 if(!pageURLs.startsWith("file:"))
       	  {  return;}

      //create backup for conversion
		pageURLs =pageURLs.replaceFirst("^file:", "");
	    // Cuts at the first .tmp in the path, so /n/a.txt.tmp becomes /n/a.txt, which is then
	    // copied to /n/a.txt.tmp.
	    if(pageURLs.endsWith(".tmp"))
         pageURLs = pageURLs.substring(0, pageURLs.indexOf(".tmp"));
          File inFile = new File(pageURLs);
          File outFile = new File(pageURLs+".tmp");
         
          // A missing source leaves the .tmp file untouched.
          if(inFile.exists() )
           {
	         Utils.copyFile(inFile,outFile);  
  	   } 
  	 
   }
   catch(Exception ex) 
   { 
     ex.printStackTrace(); 
   }
	  
	  
	   
	     }
  public void save()
  {
	  try
	  {
   
      // Adds .tmp if absent, so save does not write to the base file; pageURLs must be set by one
      // of the URL methods first.
      if(!pageURLs.endsWith(".tmp"))
      {
     		pageURLs += ".tmp";
      }
	  File ff = new File(pageURLs);
    	// Any existing .tmp file is deleted and rewritten from scratch with the area's text.
    	if(ff.exists()) { ff.delete();}
    	FileWriter out = new FileWriter(ff, false);
    	try
    	{
    	String text = getText();
        out.write(text);
    	}
    	finally
    	{
    	out.close();
    	}
	  }
	  catch (Exception ex)
	  {
		                  ex.printStackTrace();
	  }
  }
}
