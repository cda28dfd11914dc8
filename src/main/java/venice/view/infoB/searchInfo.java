/*
 * Search dialog with a Name field and a Keyword field that turns their text into an SQL condition
 * on columns of the table aliased c. The condition goes to a different search routine depending on
 * the parent's class name and on whether a list was passed in. An empty condition results when
 * both fields are empty.
 */
package venice.view.infoB;

import java.awt.Color;
import java.awt.event.ActionEvent;

import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.mainFrame;
import venice.view.searchForm;
import venice.view.theList;

public class searchInfo extends searchForm {

    public searchInfo(String title, Object parent) {
        super(title, parent);
   
    } 
    
    public searchInfo(String title, Object parent, theList list) {
        super(title, parent, list);
    }

    
    /**
     * Labels are white and are added before their fields, so each label sits left of its field in
     * jPanel1a.
     */
    protected void setupSearchPanel() {
        
        searchLabel.setText("Name");
        searchLabel.setForeground(Color.white);
        
        
        searchLabel_1.setText("Keyword");
        searchLabel_1.setForeground(Color.white);

        jPanel1a.add(searchLabel, null);
        jPanel1a.add(searchField, null);
        jPanel1a.add(searchLabel_1, null);
        jPanel1a.add(searchField_1, null);
        
    }
    
    protected void setSizes() {
        
        Utils.setPanelDimensions(jPanel1 , 260, 70);
        Utils.setPanelDimensions(jPanel2 , 260, 35);
        Utils.setPanelDimensions(jPanel3 , 260, 40);
        Utils.setPanelDimensions(jPanel4 ,  260, 10);

        Utils.setPanelDimensions(jPanelMain ,  267, 175);
        
        setSize(270, 175);
    } 
  
    protected void setupListeners() {
     
    }
    
    /**
     * The returned fragment has no WHERE keyword; callers receive only the condition.
     */
    protected void jButtonSearch_actionPerformed(ActionEvent e) {
       
    	String sql = "";
    	
    	
    	
        // The name is uppercased, quotes doubled and each * turned into %, with % appended: "ro*e"
        // becomes RO%E%. Product_Name and Product_Latin_Name match as prefixes, while Other_Names
        // gets an extra leading % and matches anywhere.
        if ( searchField.getText().length() > 0) {
            
             // quotes are doubled so the typed text stays inside the SQL literal
             String pattern = searchField.getText().replace("'", "''").toUpperCase() + "%";
             pattern = pattern.replaceAll("\\*", "%");
                 
             sql += " (UPPER(c.Product_Name) LIKE '" + pattern  + "' OR " +
             		" UPPER(c.Product_Latin_Name) LIKE '" + pattern  + "' OR " +
             				" UPPER(c.Other_Names) LIKE '%" + pattern  + "')";
        }
        
        
        if ( searchField_1.getText().length() > 0) {
            
            // The keyword is not uppercased, so its case matching follows the database's LIKE
            // rules.
            String pattern =  "%" + searchField_1.getText().replace("'", "''") + "%";
            pattern = pattern.replaceAll("\\*", "%");
            
            // AND joins the two parts only when the name part exists.
            sql += (sql.length() > 0) ? " AND " : ""; 
                
            sql += " c.Description LIKE '" + pattern  + "'";
       }

        
        // indexOf > 0 needs the text after the first character of the full class name. A Pane
        // parent with no list refreshes its docList as an infoList; otherwise it runs the search
        // on the given list.
        if (parent.getClass().getName().indexOf("Pane") > 0) {
        	if(list==null) ((infoList)((MainPane) parent).docList).refreshTheList(null, sql);
        	else ((MainPane) parent).runTheSearch(sql, list);
		}else if (parent.getClass().getName().indexOf("Frame") > 0) {
            ((mainFrame) parent).runTheSearch(sql, list);   
		}else{
			// Any other parent with no list ends the search without doing anything.
			if(list!=null) list.refreshTheList(null, sql);
		}
    }
}
