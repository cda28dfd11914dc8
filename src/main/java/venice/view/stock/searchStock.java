/*
 * Search form for stock items with three prefix fields: product id, product name and location. On
 * search it joins the conditions for the filled fields with AND, using table aliases p and c. It
 * passes that fragment to the parent pane or frame, or else straight to the attached list.
 */
package venice.view.stock;

import java.awt.Color;
import java.awt.event.ActionEvent;

import venice.view.MainPane;
import venice.view.mainFrame;
import venice.view.searchForm;
import venice.view.theList;

public class searchStock extends searchForm{    
    public searchStock(String title, Object p){
        super(title, p);
    }
    
    public searchStock(String title, Object p,theList list){
    	super(title,p,list);
    }
    
    protected void setupSearchPanel(){    	

    	searchLabel.setText("Product ID");
        searchLabel.setForeground(Color.white);
        searchLabel_1.setText("Product Name");
        searchLabel_1.setForeground(Color.white);
        searchLabel_2.setText("Location");
        searchLabel_2.setForeground(Color.white);
        
        // Each label is followed by its field, so this order sets the left-to-right layout.
        jPanel1a.add(searchLabel);
        jPanel1a.add(searchField);
        jPanel1a.add(searchLabel_1);
        jPanel1a.add(searchField_1);
        jPanel1a.add(searchLabel_2);
        jPanel1a.add(searchField_2);
    }
    
    protected void jButtonSearch_actionPerformed(ActionEvent e) {
        // When all fields are empty the fragment stays "", and the empty string is passed on.
        String sql = "";
        if(searchField.getText().length() > 0){
            // A trailing % makes every field a prefix match, any * becomes %, and single quotes
            // are doubled. For example, "AB*9" becomes "AB%9%".
            String idPattern = searchField.getText() + "%";
            idPattern = idPattern.replaceAll("\\*","%").replace("'", "''");
            sql += " p.Product_ID LIKE '" +  idPattern + "'";
        }
        if(searchField_1.getText().length() > 0){
            // Name and location are upper-cased and compared with UPPER(...), so case is ignored;
            // the product id is matched as typed.
            String namePattern = searchField_1.getText().toUpperCase() + "%";
            namePattern = namePattern.replaceAll("\\*","%").replace("'", "''");
            if(sql.length() > 0){
                sql += " AND ";
            }
            sql += " UPPER(c.Product_Name) LIKE '" +  namePattern + "'";
        }
        if(searchField_2.getText().length() > 0){
            String locationPattern = searchField_2.getText().toUpperCase() + "%";
            locationPattern= locationPattern.replaceAll("\\*","%").replace("'", "''");
            if(sql.length() > 0){
                sql += " AND ";
            }
            sql += " UPPER(p.Location) LIKE '" +  locationPattern + "'";
        }
        // The target is chosen from the fully qualified class name: names containing "Pane" are
        // checked before names containing "Frame".
        if(parent.getClass().getName().indexOf("Pane") > 0){
            if(list == null){
                ((MainPane)parent).runTheSearch(sql);
            } else {
                ((MainPane)parent).runTheSearch(sql, list);
            }
        } else if(parent.getClass().getName().indexOf("Frame") > 0){
            ((mainFrame)parent).runTheSearch(sql, list);
        } else {
        	// With neither kind of parent and no list, the search has no effect.
        	if(list != null)
        		list.refreshTheList(sql);
        }
    }

}
