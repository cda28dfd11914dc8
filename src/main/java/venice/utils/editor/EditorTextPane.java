/*
 * An HTML text pane that can copy its backing local file to or from a .tmp twin, and can write its
 * current text into a .tmp file. saveTmpCopy records the path from a file: URL and then calls save
 * to write there, so save depends on pageURLs being set first.
 */
package venice.utils.editor;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;

import javax.swing.JTextPane;
import javax.swing.text.html.HTMLEditorKit;

import venice.utils.Utils;

public class EditorTextPane extends JTextPane
{
	 String pageURLs;

  public EditorTextPane() {
     
	// The HTML kit makes getText return HTML markup.
	this.setEditorKit(new HTMLEditorKit());
  }
  
  
  void setPageA(URL url) throws IOException
  {
	  
  }
  void setPageB(URL url) throws IOException
  {
	  
  }
  /**
   * Toggles the .tmp suffix: /n/a.html is copied to /n/a.html.tmp, and /n/a.html.tmp back to
   * /n/a.html; nothing happens if the source file is missing.
   */
  void saveTmpCopyA(String url)
  {
      //create backup for conversion
	  String filename =url.replaceFirst("file:", "");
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
         // Only file: URLs continue; others return without saving.
         if(pageURLs.startsWith("http:"))
       	  {
             return;
        	  }
         //if not local return
       	 if(!pageURLs.startsWith("file:"))
       	  {  return;}

      //create backup for conversion
		pageURLs =pageURLs.replaceFirst("^file:", "");
	  // pageURLs now holds a bare path, which save turns into the .tmp target.
	  save();
  }
	  catch (Exception ex)
	  {
		                  ex.printStackTrace();
	  }
  }
  public void save()
  {
	  try
	  {
	   
      // Always writes to the .tmp path, so the base file is not overwritten here; a null pageURLs
      // throws and is caught below.
      if(!pageURLs.endsWith(".tmp"))
      {
     		pageURLs += ".tmp";
      }
	  File ff = new File(pageURLs);
    	if(ff.exists()) { ff.delete();}
    	FileWriter out = new FileWriter(ff, false);
    	String text = getText();
        //begin replace body to keep consistency of html
        int start = -1;
        int end = -1;
        start = text.indexOf("<body");
        end = text.indexOf("</body");
        String text1 = null;
        int tp = -1;
        // Each branch rebuilds the same string from its pieces, so the file receives getText
        // unchanged.
        if(start > -1  && end > -1)
         {
           text1 = text.substring(start, end);
           tp = 0;
         }
        else if (start > -1)
        {
            text1 = text.substring(start);
            tp = 1;
          }             
   
         if(text1 == null)
         {
    		 text1 = text;
    	 }
         switch(tp)
         {
         case 0:
         text = text.substring(0,start)+ text1+text.substring(end); break;
         case 1:
        	 text = text.substring(0,start)+ text1; break;
         default:
               text = text1; break;
         }                   
   	// finally closes the writer even if the write fails.
   	try { out.write(text); }
    	finally { out.close(); }
	  }
	  catch (Exception ex)
	  {
		                  ex.printStackTrace();
	  }
  }
}
