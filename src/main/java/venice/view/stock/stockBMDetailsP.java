/*
 * Shows and saves the header record of one product kit, a row of the StockKit table, as a single
 * tab of text fields keyed by the captions in productStr. Init creates the field and data tables,
 * createTabs builds the fields into them, downloadTheData loads one kit row into the data table,
 * and the constructor copies that data into the fields. savePressed reads the fields back and
 * writes the row, and getTheDetails opens a stockDetails form for a row of the list.
 */
package venice.view.stock;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.TheDetails;
import venice.view.TheDetailsPane;

public class stockBMDetailsP extends TheDetailsPane {

    /**
     * Field and data tables, filled by Init and used by createTabs, downloadTheData and
     * savePressed.
     */
    protected Vector feildLVProduct = new Vector();
    public Hashtable feildLHProduct;
    protected Hashtable dtaHProduct; 
    JScrollPane product;
    protected String dbName = Utils.dbName;

    /**
     * The captions double as the keys of feildLHProduct, so savePressed must look fields up by
     * these exact strings.
     */
    public static String[] productStr = {
		"StockKit ID", "Description",  "Location", "Quantity", null};

                
    public stockBMDetailsP(JFrame f, Object parent){
      super("Product Kit", parent, true);
      fillTheData(feildLHProduct, dtaHProduct);
    }
    
    protected void downloadTheData(String recordId){
      // Single quotes in the id are doubled by escapeQuotes, so an id of O'K becomes 'O''K' in the
      // query.
      String query = "SELECT * FROM StockKit WHERE StockKit_ID='"  + escapeQuotes(recordId) + "'";
      useDB.getInstance(dbName);  useDB.selectUnique(query, dtaHProduct);
     }
    
    protected void Init() {
        // Both tables are replaced here, so any earlier field and data references are dropped.
        feildLHProduct = new Hashtable();       dtaHProduct = new Hashtable();
        // Init the Data set
        Utils.initDataSet(productStr, dtaHProduct);
    }
    
    protected JComponent createTabs() {
       JTabbedPane panel = new JTabbedPane();
       panel.setBackground(new Color(144, 144, 144));
       product = setupPanel(productStr, feildLHProduct);
       panel.addTab("Set Order Lines", null, product);
       panel.setSize(sz.width - 10, sz.height-10);
       return (JComponent) panel;
     }

    protected TheDetails getTheDetails(int selectedRow){
          // Column 0 of the sorted table holds the id that is handed to stockDetails.
          String recId = new String( (String)sorter.getValueAt(selectedRow, 0));
         return new stockDetails(null, this, recId, false);
     }
    
    protected void savePressed() {
     String ProdGroupID;
     ProdGroupID = ((JTextField)feildLHProduct.get("StockKit ID")).getText();
     
     // An empty kit id writes nothing.
     if ( ProdGroupID.length() == 0) return;

     String query = "SELECT * FROM StockKit WHERE StockKit_ID='" + escapeQuotes(ProdGroupID) + "' ";
     useDB.getInstance(Utils.dbName);
     // The return of selectSet chooses the branch: false inserts a new row, anything else updates
     // the existing one.
     boolean isInDB = useDB.selectSet(query, new Vector() );

     if ( ! isInDB ) {      // insert
          // Values are placed by position, so this order must match the StockKit column order: id,
          // description, location, quantity.
          query = "INSERT INTO StockKit VALUES ( '"
            + escapeQuotes(((JTextField)feildLHProduct.get("StockKit ID")).getText()) + "', "
            + "'" 
            + escapeQuotes(((JTextField)feildLHProduct.get("Description")).getText()) + "', "
            + "'" 
            + escapeQuotes(((JTextField)feildLHProduct.get("Location")).getText()) + "', "
            + "'"
            + escapeQuotes(((JTextField)feildLHProduct.get("Quantity")).getText()) + "') ";
          useDB.getInstance(Utils.dbName);
          useDB.updateUnique(query, null);
     }
     else {         //update
          // The id is only used in the WHERE clause, so a kit's id is never changed by an update.
          query = "UPDATE StockKit SET "
            + "Description = '" + 
             escapeQuotes(((JTextField)feildLHProduct.get("Description")).getText()) + "', " +
             "Location = '" 
             + escapeQuotes(((JTextField)feildLHProduct.get("Location")).getText()) + "', " +
             "Quantity = '"
             + escapeQuotes(((JTextField)feildLHProduct.get("Quantity")).getText()) + "' "
             + " WHERE StockKit_ID='" + escapeQuotes(ProdGroupID) + "'";
          useDB.getInstance(Utils.dbName);
          useDB.updateUnique( query, null);
     }
    }

    private static String escapeQuotes(String value) {
        // Null passes through unchanged, and each ' becomes '', for example "Joe's" gives
        // "Joe''s".
        return value == null ? null : value.replaceAll("'", "''");
    }
}
