/*
 * Search dialog for work orders. It lays out an order-number field and three pairs of from/to date
 * choosers, then turns whatever the user filled in into one SQL condition string. Each filled
 * criterion is joined with AND, and the result goes to the parent's runTheSearch. The parent's
 * class name decides whether the MainPane or the mainFrame route is used. setupSearchPanel must
 * run before the search button is pressed, because it creates the six date fields the handler
 * reads.
 */
package venice.view.wrkOrder;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JPanel;

import kiwi.ui.DateChooserField;

import venice.utils.LabeledPairLayout;
import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.mainFrame;
import venice.view.searchForm;
import venice.view.theList;

public class searchWrkOrder extends searchForm{
    /**
     * These hold the lower bounds for order, commencement and completion dates, and the fields
     * ending in "a" on the next line hold the matching upper bounds.
     */
    protected DateChooserField searchDField_1,searchDField_2,searchDField_3;
    protected DateChooserField searchDField_1a,searchDField_2a,searchDField_3a;
    
    public searchWrkOrder(String title,Object parent){
        super(title,parent);
    }

    public searchWrkOrder(String title,Object parent, theList list){
        super(title,parent,list);
    }

     protected void setupSearchPanel() {
         jPanel1a.setLayout(new VerticalFlowLayout());
     
         // create the label panels
         JPanel jPanel1b = new JPanel(new GridLayout(0,3));
         JPanel jPanel1c = new JPanel(new LabeledPairLayout());
         
         // set the color for the panels
         Color color = new Color(70,70,70);
         jPanel1b.setBackground(color);
         jPanel1c.setBackground(color);
         
        
         searchLabel.setText("Order Number");
         searchLabel.setForeground(Color.white);
         searchLabel_1.setText("Order Date   From/To");
         searchLabel_1.setForeground(Color.white);
         searchLabel_2.setText("Commenced From/To");
         searchLabel_2.setForeground(Color.white);
         searchLabel_3.setText("Completed  From/To");
         searchLabel_3.setForeground(Color.white);

         searchDField_1 = new DateChooserField();
         searchDField_1.setBackground(Color.white);
         searchDField_2 = new DateChooserField();
         searchDField_2.setBackground(Color.white);
         searchDField_3 = new DateChooserField();
         searchDField_3.setBackground(Color.white);
         
         searchDField_1a = new DateChooserField();
         searchDField_2a = new DateChooserField();
         searchDField_3a = new DateChooserField();
         
         // The order-number caption and its text field sit in their own panel, which is added
         // above the date grid.
         jPanel1c.add(searchLabel,"label");
         jPanel1c.add(searchField,"field");
         
         // The grid has three columns, so each label followed by its from chooser and to chooser
         // fills exactly one row. Reordering these add calls would pair labels with the wrong
         // fields.
         jPanel1b.add(searchLabel_1);
         jPanel1b.add(searchDField_1);
         jPanel1b.add(searchDField_1a);
         
         jPanel1b.add(searchLabel_2);
         jPanel1b.add(searchDField_2);
         jPanel1b.add(searchDField_2a);
         
         jPanel1b.add(searchLabel_3);
         jPanel1b.add(searchDField_3);
         jPanel1b.add(searchDField_3a);
         
        jPanel1a.add(jPanel1c, null);
        jPanel1a.add(jPanel1b, null);
   }
    
    /**
     * The sub-panel heights 150 + 35 + 40 + 10 add up to 235, which fits inside the 245 given to
     * jPanelMain and the window.
     */
    protected void setSizes() {
      Utils.setPanelDimensions(jPanel1, 495, 150);
      Utils.setPanelDimensions(jPanel2, 495, 35);
      Utils.setPanelDimensions(jPanel3, 495, 40);
      Utils.setPanelDimensions(jPanel4, 495, 10);
      Utils.setPanelDimensions(jPanelMain, 500, 245);
      setSize(505, 245);
    }

    protected void jButtonSearch_actionPerformed(ActionEvent e) {
        String sql = "";
        // The typed number becomes a prefix match: '*' acts as a wildcard and a trailing '%' is
        // always appended. Example: WO*1 becomes WO%1%, giving o.Order_Number LIKE 'WO%1%'.
        if (searchField.getText().length()>0) {       
            String ordId= searchField.getText() + "%";            
            ordId = ordId.replaceAll("\\*", "%");
            // escape quotes so the text stays inside the SQL literal
            ordId = ordId.replace("'", "''");
            sql+=" o.Order_Number LIKE '"+ordId+"'";

        }
       
        SimpleDateFormat df = Utils.simpleDateFormat;
        // Every date bound below is optional. AND is added only when sql already holds a
        // condition, so the string never starts with AND and stays empty when nothing was entered.
        String dateStr = new String();
        // Dates are written with the shared Utils.simpleDateFormat, so each bound compared in SQL
        // follows that pattern.
        Date d = searchDField_1.getDate();
        if ( d != null ) {
            if (sql.length()>0) {
                sql += " AND ";
            }            
            dateStr = df.format(d);
            sql+=" o.Order_Date >= '"+dateStr+"' ";
        }
        d = searchDField_1a.getDate();
        if ( d != null ) {
            if (sql.length()>0) {
                sql += " AND ";
            }            
            dateStr = df.format(d);
            sql+=" o.Order_Date <= '"+dateStr+"' ";
        }
        
        d = searchDField_2.getDate();
        if ( d != null ) {
            if (sql.length()>0) {
                sql += " AND ";
            }            
            dateStr = df.format(d);
            sql+=" o.Commencement_Date >= '"+dateStr+"' ";
        }
        d = searchDField_2a.getDate();
        if ( d != null ) {
            if (sql.length()>0) {
                sql += " AND ";
            }            
            dateStr = df.format(d);
            sql+=" o.Commencement_Date <= '"+dateStr+"' ";
        }
        
        d = searchDField_3.getDate();
        if ( d != null ) {
            if (sql.length()>0) {
                sql += " AND ";
            }            
            dateStr = df.format(d);
            sql+=" o.Completion_Date >= '"+dateStr+"' ";
        }
        d = searchDField_3a.getDate();
        if ( d != null ) {
            if (sql.length()>0) {
                sql += " AND ";
            }            
            dateStr = df.format(d);
            sql+=" o.Completion_Date <= '"+dateStr+"' ";
        }
        // The parent's runtime class name picks the route. A name containing Pane goes to
        // MainPane.runTheSearch, passing the target list when one was given, and a name containing
        // Frame goes to mainFrame.runTheSearch. If neither word appears, the condition is dropped.
        if (parent.getClass().getName().indexOf("Pane") > 0) {
          if (list==null) ((MainPane)parent).runTheSearch(sql);
          else  ((MainPane)parent).runTheSearch(sql,list);
        }
        else if (parent.getClass().getName().indexOf("Frame") > 0){
          ((mainFrame)parent).runTheSearch(sql); 
        }
    }
}
