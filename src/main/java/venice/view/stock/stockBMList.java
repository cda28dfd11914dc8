/*
 * Lists product kits from the StockKit table through a sortable stockBMTableModel, with a
 * captioned bottom bar. A selected row opens a stockBMDetails form, which is stored in details so
 * that only one is open and runChildCommand can forward commands to it. Filtering rebuilds the
 * sorter from a new query, and deleting a kit also removes its StockItemKit rows.
 */
package venice.view.stock;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.theList;

public class stockBMList extends theList {

   /**
    * The one open kit form, replaced on each getTheDetails call.
    */
   stockBMDetails details;
  // Constructor
  public stockBMList(String name, JDesktopPane desktop) {
    // Create a new table instance
     super( name, desktop);
     
   }

  public stockBMList(String name, JDesktopPane desktop, JParentPanel details) {
    // Create a new table instance
     super( name, desktop, details);
   }

   public stockBMList(String name, JDesktopPane desktop, TheDetails details) {
    // Create a new table instance
     super( name, desktop, details);
   }

   protected void runChildCommand(String in) {
         details.runChildCommand(in, "stockBMList");
    }

   protected void setupBottomMargin(){
       bottomMargin.setBackground(new Color(30, 30, 50)); bottomMargin.setForeground(Color.white);
      JLabel caption = new JLabel("    PRODUCT KITS   ");     caption.setForeground(Color.white);
     bottomMargin.add( caption, BorderLayout.CENTER);
     
     JLabel logo = new JLabel( new ImageIcon(Utils.getImage("ci.gif", this)));
      logo.setMinimumSize(new Dimension(50, 30));      logo.setPreferredSize(new Dimension(50, 30));
     bottomMargin.add( logo, BorderLayout.EAST);
   }

   protected TheDetails getTheDetails(int selectedRow){
        recordId = new String( (String)sorter.getValueAt(selectedRow, 0));
	// Any earlier form is disposed before a new one is made, so at most one kit form stays open
	// from this list.
	if( details != null)    details.dispose();
              details = new stockBMDetails(null, this);
              return details;
    }
    
  protected String getRecordID( int selectedRow){
     // Joins the first four columns with '#' and ends with '#', for example kit K1, Box, A3, 5
     // gives "K1#Box#A3#5#".
     String ret = (String)sorter.getValueAt(selectedRow, 0) +
         "#" + (String)sorter.getValueAt(selectedRow, 1) + 
         "#" + (String)sorter.getValueAt(selectedRow, 2) + 
         "#" + (String)sorter.getValueAt(selectedRow, 3) + "#";
    return ret;
  }

     protected theList  getTheList(int selectedRow) {
     String	recordId = (String)sorter.getValueAt(selectedRow, 0);
     // Builds a list limited to the selected kit id, for example id K1 gives WHERE
     // p.StockKit_ID='K1'.
     String 	sql = "SELECT p.*   FROM StockKit p  " +
                              "WHERE p.StockKit_ID='" + escapeQuotes(recordId) + "'";
     return new stockList("", desktop, sql);

  }

  private static String escapeQuotes(String value) {
     return value == null ? null : value.replaceAll("'", "''");
  }
  
  protected void setupSorter() {
    sorter = new TableSorter(new stockBMTableModel());
  }  

  public void refreshTheList( String sql ) {
    String query = new String();
    query = "SELECT *  FROM StockKit  ";
    // sql is a bare condition appended after WHERE; null or empty lists every kit.
    if ( sql !=null && sql.length() > 0 ) query += " WHERE " + sql;
    sorter = new TableSorter(new stockBMTableModel(query));
    super.refreshTheList();
  }

  protected void deleteTheRecord() {
         recordId = new String( (String)sorter.getValueAt(selectedRow, 0));
         // The kit row is removed first and then its item rows in StockItemKit, both keyed by
         // StockKit_ID, before the base class finishes the delete.
         configureAttr.deleteFromDB("StockKit", "StockKit_ID", recordId);
         configureAttr.deleteFromDB("StockItemKit", "StockKit_ID", recordId);
         super.deleteTheRecord();
  }
}
