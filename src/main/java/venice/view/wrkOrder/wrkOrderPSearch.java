/*
 * Provides the work order search box: a label and text field for the order number, plus six date
 * choosers holding from/to bounds for three dates. On search, it turns each filled input into a
 * condition on the o-prefixed order columns and joins the conditions with AND. The resulting
 * fragment goes to the parent only when the parent is a submitWrkOrderPane. The string carries no
 * WHERE keyword and is empty when nothing is filled in.
 */
package venice.view.wrkOrder;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JTextField;

import kiwi.ui.DateChooserField;

import venice.utils.LabeledPairLayout;
import venice.utils.Utils;
import venice.view.searchPane;

public class wrkOrderPSearch extends searchPane{
  //date fields
  
  protected DateChooserField searchDField_1;
  /**
   * Choosers without a suffix are lower bounds and the a-suffixed ones are upper bounds, for
   * Order_Date, Commencement_Date and Completion_Date in that order.
   */
  protected DateChooserField searchDField_2;
  protected DateChooserField searchDField_3;
  
  protected DateChooserField searchDField_1a;
  protected DateChooserField searchDField_2a;
  protected DateChooserField searchDField_3a;
      
  JPanel jPanel1c;

  public wrkOrderPSearch(String title, Object parent) {
    	super(title, parent);
  }

  /**
   * setupSearchPanel
   */
  protected void setupSearchPanel(){

				jPanel1a.setLayout(new VerticalFlowLayout());
      	jPanel1c = new JPanel(new LabeledPairLayout());
      	
      	Color color = new Color(70, 70, 70);
        jPanel1c.setBackground(color); 
        
        searchLabel.setText("Order Number");
        searchLabel.setForeground(Color.white);
        
        searchLabel_1.setText("Date From");
        searchLabel_1.setForeground(Color.white);
        
        searchLabel_2.setText("Date To");
        searchLabel_2.setForeground(Color.white);
        
        searchDField_1 = new DateChooserField(); 
        searchDField_1.setForeground(Color.white);
         
        searchDField_2 = new DateChooserField(); 
        searchDField_2.setBackground(Color.white);
        
        searchDField_3 = new DateChooserField(); 
        searchDField_3.setBackground(Color.white);
        
        searchDField_1a = new DateChooserField(); 
        searchDField_2a = new DateChooserField();
        searchDField_3a = new DateChooserField();
      	
      	searchField = new JTextField(20);
      	// Overrides the Order Number text set above, so the label reads Order Id.
      	searchLabel.setText("Order Id");
      	
      	jPanel1c.add(searchLabel, "label");
        jPanel1c.add(searchField, "field");
        jPanel1a.add(jPanel1c, null);
      }//end of setupSearchPanel
    
    protected void setSizes(){
        // Fixed pixel sizes; the window is 280 by 125 to fit the single search row.
        Utils.setPanelDimensions(jPanel1c, 245, 30); 
        Utils.setPanelDimensions(jPanel1a, 250, 30);
        
        Utils.setPanelDimensions(jPanel1, 270, 30);
        Utils.setPanelDimensions(jPanel2, 270, 35);
        Utils.setPanelDimensions(jPanel3, 270, 40);
        Utils.setPanelDimensions(jPanel4, 270, 10); 
        Utils.setPanelDimensions(jPanelMain, 277, 125);
      	this.setSize(280,125); 
    }//end of setSizes 
    
    /**
     * jButtonSearch_actionPerformed
     * 
     * @param e ActionEvent
     */
    protected void jButtonSearch_actionPerformed(ActionEvent e){
      
    	String sql = "";
    	
    	if(searchField.getText().length() > 0){
    		// Appends % so the input matches as a prefix, then turns each * into %. For example,
    		// input 12*4 becomes 12%4%, giving o.Order_Number LIKE '12%4%'.
    		String ordId = searchField.getText() + "%";
        ordId = ordId.replaceAll("\\*", "%"); 
        // escape quotes so the input stays inside the literal
        ordId = ordId.replace("'", "''");
    		sql += " o.Order_Number LIKE '" + ordId + "'";
    	}
    	
    	// searching for date FROM 1
    	SimpleDateFormat df = Utils.simpleDateFormat;
	    String dateStr = new String();
    	
  		Date date = searchDField_1.getDate();
  		if(date != null){
  			// AND is added only when a condition already precedes it, so the fragment never starts
  			// with AND.
  			if(sql.length() > 0)
          sql += " AND ";
          
  			dateStr = df.format(date);
  			// Bounds are inclusive, and each date is formatted with the shared
  			// Utils.simpleDateFormat.
  			sql += " o.Order_Date >= '" + dateStr + "' ";
  		}
  		
  		// searching for date TO 1
  		date = searchDField_1a.getDate();
  		if(date != null){
  			if(sql.length() > 0)
          sql += " AND ";
          
  			dateStr = df.format(date);
  			sql += " o.Order_Date <= '" + dateStr + "' ";
  		}
  		
  		// searching for date FROM 2
    	date = searchDField_2.getDate();
  		if(date != null){
  			if(sql.length() > 0)
          sql += " AND ";
  			
  			dateStr = df.format(date);
  			sql += " o.Commencement_Date >= '" + dateStr + "' ";
  		}
  		
  		// searching for date TO 2
  		date = searchDField_2a.getDate();
  		if(date != null){
  			if(sql.length() > 0)
          sql += " AND ";
  			
  			dateStr = df.format(date);
  			sql += " o.Commencement_Date <= '" + dateStr + "' ";
  		}
  		
  		// searching for date FROM 3
    	date = searchDField_3.getDate();
  		if(date != null){
  			if(sql.length() > 0)
          sql += " AND ";
  			
  			dateStr = df.format(date);
  			sql += " o.Completion_Date >= '" + dateStr + "' ";
  		}
  		
  		// searching for date TO 3
  		date = searchDField_3a.getDate();
  		if(date != null){
  			if(sql.length() > 0)
          sql += " AND ";
  			
  			dateStr = df.format(date);
  			sql += " o.Completion_Date <= '" + dateStr + "' ";
  		}
    	
    	// Any other parent receives nothing, so the search has no effect there.
    	if ( parent instanceof submitWrkOrderPane)
    	    ((submitWrkOrderPane)parent).runTheSearch(sql);
    }//end of jButtonSearch_actionPerformed
    
}//end of wrkOrderPSearch class
