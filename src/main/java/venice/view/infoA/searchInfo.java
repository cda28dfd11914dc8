/*
 * Search form for product records. It shows a name field and a keyword field, and the search
 * button turns their text into an SQL condition on table alias c. That condition then goes to
 * whichever owner opened the form.
 */
package venice.view.infoA;

import java.awt.Color;
import java.awt.event.ActionEvent;

import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.mainFrame;
import venice.view.searchForm;
import venice.view.theList;

public class searchInfo extends searchForm {

	public searchInfo(String ttle, Object parent) {
	    super( ttle, parent);
    }

	public searchInfo(String ttle, Object parent, theList list) {
	    super( ttle, parent, list);
    }
	
	
	protected void setupSearchPanel()
	{
    	searchLabel.setText("Name");
    	searchLabel.setForeground(Color.white);
    	searchLabel_1.setText("Keyword");
    	searchLabel_1.setForeground(Color.white);
    	
        jPanel1a.add(searchLabel, null);
        jPanel1a.add(searchField, null);
        jPanel1a.add(searchLabel_1, null);
        jPanel1a.add(searchField_1, null);    


	}

	protected void setSizes()
	{
        Utils.setPanelDimensions(jPanel1,  260, 	70);
        Utils.setPanelDimensions(jPanel2,  260, 	35);
        Utils.setPanelDimensions(jPanel3,  260, 	40);
        Utils.setPanelDimensions(jPanel4,  260, 	10);
        Utils.setPanelDimensions(jPanelMain, 267,175);
        setSize(270, 175);
	}
	
	
	protected void setupListeners()
	{
	}
	

	protected void jButtonSearch_actionPerformed(ActionEvent e) 
	{
	       String sql="";
	       if ( searchField.getText().length() > 0)  
	       {
	    	   // Name text is upper-cased, gets a trailing %, and each asterisk becomes %, so
	    	   // "ro*se" gives "RO%SE%". Other_Names also gets a leading %, so it matches anywhere
	    	   // in that column.
	    	   String likeText = searchField.getText().toUpperCase()+"%";
	           likeText = likeText.replaceAll("\\*", "%");
	           // escape quotes so the text stays inside the SQL literal
	           likeText = likeText.replace("'", "''");

	           sql += " ( UPPER(c.Product_Name) LIKE '"+likeText+"' OR "+
	           		  " UPPER(c.Product_Latin_Name) LIKE '"+likeText+"' OR "+
	               " UPPER(c.Other_Names) LIKE '%"+likeText+"' )";
	       }
	       if ( searchField_1.getText().length() > 0)  
	       {
	    	   String descText = "%"+searchField_1.getText()+"%";
	           // The keyword is wrapped in % on both sides and is not upper-cased, so its case
	           // rules are left to the database.
	           descText = descText.replaceAll("\\*", "%");
	           descText = descText.replace("'", "''");
	           
	           // AND is added only when a name condition already exists; with both fields empty,
	           // sql stays empty.
	           if ( sql.length() > 0 )
	        	   sql += " AND ";
	           
	           sql += " c.Description LIKE '"+descText+"'";
	       }

	       // The owner is chosen by runtime class name: "Pane" after the first character means a
	       // MainPane, otherwise "Frame" means a mainFrame, otherwise the list itself.
	       if ( parent.getClass().getName().indexOf("Pane") > 0)
	       {
	    	   // With no list given, the pane's own document list reloads with no leading letter.
	    	   if ( list == null )
	     		  ((infoList)((MainPane)parent).docList).refreshTheList(null, sql);
	    	   else
	    		   ((MainPane)parent).runTheSearch( sql, list);
	       }
	       else
	    	   if ( parent.getClass().getName().indexOf("Frame") > 0)
	    	   {
	    		   ((mainFrame)parent).runTheSearch( sql, list); 
	    	   }
	    	   else
	    		   if ( list != null) 
	    			   list.refreshTheList(null, sql); 		   

	}


}
