/*
 * Manages the items of one product kit, the rows of StockItemKit joined to CatProduct on the
 * product number for the kit recordId. Three panels share one area: the item list, an add panel
 * named "ProductEntry" and a details panel named "Entry", and hideShow switches which is shown.
 * Saving writes a kit item row, deleting removes one, and the catalogue search opens a catalogue
 * list whose chosen product comes back through runChildCommand to fill the add panel. entryId from
 * the list and recordId from the base class identify the item row in every save, delete and detail
 * load.
 */
package venice.view.stock;

import java.awt.BorderLayout;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextField;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheDetailsPane;
import venice.view.catalogue.catalogueList;
import venice.view.catalogue.searchCatalogue;
import venice.view.configureAttr;
import venice.view.mainFrame;
import venice.view.theList;
import venice.view.theListPane;

public class stockBMProductDetailsP extends TheDetailsPane {
        /**
         * Field tables: feildLHProductEntry belongs to the add panel and
         * feildLHProductEntryDetails to the details panel; dtaHProductEntry holds the loaded
         * product record.
         */
        protected Vector feildLVProductEntry = new Vector();
    protected Hashtable feildLHProductEntry;
    protected Hashtable feildLHProductEntryDetails;
        protected Hashtable dtaHProductEntry;
        protected searchCatalogue sForm = null;
   protected catalogueList sListForm = null;
   Hashtable dtaHProduct;
   theListPane theEntryPanel = null;
   JPanel productEntry; JPanel stockBMProductDetailsP;
   String productId = new String();
   /**
    * Kit quantity from the last clicked list row, or null when that row's id had fewer than four
    * parts.
    */
   String entryQuantity = null;

   JPanel productEntryL;
    JPanel noteListButtonPanel = null;
        JPanel noteDetailButtonPanel = null;
                stockKitItemTableModel stockKitItemTableModel;

    /**
     * Captions, types, attribute names, defaults and selections for StockKitItem, loaded once when
     * the class loads and shared by every instance.
     */
    static String[] productEntryCStr =        configureAttr.getDetCaptionsS("StockKitItem", "StockKitItem");
    static String[] productEntryTypeInt = configureAttr.getDTypeS("StockKitItem", "StockKitItem");
    static String[] productEntryAStr =         configureAttr.getDetAttrsS( "StockKitItem");
    static String[] productEntryDfStr =         configureAttr.getDDefaultsS("StockKitItem", "StockKitItem");
    static String[] productEntrySlStr =         configureAttr.getDSelectionS("StockKitItem", "StockKitItem");
    static Hashtable productEntryNameVal =
                                configureAttr.getAttrData( "StockKitItem", "StockKitItem");

    protected String dbName = Utils.dbName;
    TableSorter  noteSorter = null;
    

    public stockBMProductDetailsP(String recordId, Object parent){
        super(recordId, parent);
        // init must run first because it creates the panels and the list button panel used below.
        init();

          String sql = "SELECT p.Product_Number, p.Product_Name,  p.Bar_Code, k.Quantity  "
                + "FROM CatProduct p, StockItemKit k "
                + "WHERE  k.StockKit_ID='" + escapeQuotes(recordId) + "' AND "
                + " p.Product_Number=k.Product_ID ";
          stockKitItemTableModel = new stockKitItemTableModel( sql, true );

          // Each list row click reports a '#'-joined id; for "P1#Name#123#2" entryId becomes P1
          // and entryQuantity becomes 2 before the details panel is shown.
          theEntryPanel = new theListPane( stockKitItemTableModel ) {
          protected void runChildCommand(String in, String name) {
                    String[] id = in.split("#");
                    entryId = id[0];
                    stockBMProductDetailsP.this.entryQuantity = id.length > 3 ? id[3] : null;
                    stockBMProductDetailsP.this.displayDetails( "Entry");
          }
          };


          productEntryL =
                setupListEmbedPanel( theEntryPanel, stockBMProductDetailsP, productEntry, noteListButtonPanel, noteDetailButtonPanel, "Entry");
          theEntryPanel.setVisible( true );
          noteListButtonPanel.setVisible( true );
         // Both field sets are filled from the same data table so the add and details panels start
         // with the same values.
         fillTheDataS(feildLHProductEntry, dtaHProductEntry, productEntryNameVal);
         fillTheDataS(feildLHProductEntryDetails, dtaHProductEntry, productEntryNameVal);
        
      add( productEntryL , BorderLayout.CENTER);
    }

  protected void init(){
    feildLHProductEntry = new Hashtable( productEntryCStr.length);
    dtaHProductEntry = new Hashtable( productEntryAStr.length);
    feildLHProductEntryDetails = new Hashtable( productEntryCStr.length);

	productEntry = setupLPanel( productEntryCStr, productEntryTypeInt,
	     feildLHProductEntry, productEntrySlStr, productEntryDfStr, "ProductEntry", 0);
    stockBMProductDetailsP = setupAPanel( productEntryCStr, productEntryTypeInt,
	     feildLHProductEntryDetails, productEntrySlStr, productEntryDfStr, "Entry", false);
           noteListButtonPanel =  theListButtonPanel("Entry");
    
        // Init the Data set
       Utils.initDataSet(productEntryAStr, dtaHProductEntry);
  }

  /**
   * panelName picks which field set supplies the product number and quantity; for any other name
   * the fields are not read, so productId keeps its value from the previous save.
   */
  protected void savePPressed(String panelName){
  String quantity = new String();
      
      if( panelName.equals("ProductEntry")){
           quantity = ((JTextField)feildLHProductEntry.get("Quantity")).getText();
           productId = ((JTextField)feildLHProductEntry.get("Product Number")).getText();
      }
      else if( panelName.equals("Entry")){
           quantity = ((JTextField)feildLHProductEntryDetails.get("Quantity")).getText();
           productId = ((JTextField)feildLHProductEntryDetails.get("Product Number")).getText();
      }

      // Nothing is written without a product number, but the list is still refreshed and shown.
      if ( productId  != null && productId.length() > 0) {
          // The WHERE clause finds the existing item by product and kit, for example P1 in kit K1
          // gives Product_ID='P1' AND StockKit_ID='K1'.
          String sqlWhere = " WHERE Product_ID='" + escapeQuotes(productId)  + "' AND "+
                                           "StockKit_ID='" +  escapeQuotes(recordId) + "'";
          String[] attrStr = {"Product_ID", "StockKit_ID", "Quantity"};
          // An empty quantity is stored as 1.
          if (quantity == null || quantity.length() == 0)  quantity = "1";
           Hashtable dta = new Hashtable();
           dta.put("Product_ID", new String(productId) );
           dta.put("StockKit_ID", new String(recordId) );
           dta.put("Quantity", quantity );

           configureAttr.writeTextFToDB("StockItemKit", attrStr, dta , sqlWhere);
           refreshTheLists( panelName);
      }
      refreshTheLists(panelName);
      showTheList(panelName);
  }

  protected void L1PPressed(String panelName){
        displayDetails( panelName);
  }

  protected void L2PPressed(String panelName){
        displayNew( panelName);
  }

  protected void L3PPressed(String panelName){
       // Only the details panel deletes; the bound parameters are the clicked entryId and the kit
       // recordId.
       if( panelName.equals("Entry")){
           useDB.getInstance(dbName);
           useDB.updateUnique("DELETE FROM StockItemKit WHERE Product_ID=? AND StockKit_ID=?", null, theEntryPanel.entryId, recordId);
      }
      refreshTheLists( panelName);
  }

  protected void A1PPressed(String panelName){
      showTheList( panelName);
  }

  protected void A2PPressed(String panelName){
      StockSearchPressed();
  }
  
  protected void showTheList(String panelName){
       // The same four panels are passed as in displayDetails and displayNew, in a different order
       // for each view.
       hideShow( productEntryL, stockBMProductDetailsP, productEntry, theEntryPanel);
       noteListButtonPanel.setVisible( true );
   }

    protected void displayDetails( String name ){
       // With no clicked entry the details view falls back to the empty add view.
       if ( theEntryPanel.entryId != null && theEntryPanel.entryId.length() != 0) {
          hideShow( productEntryL, theEntryPanel, productEntry, stockBMProductDetailsP);
          downloadUniqueRecord("Product_Number", theEntryPanel.entryId,
                                              "CatProduct", dtaHProductEntry);
           fillTheDataS(feildLHProductEntryDetails, dtaHProductEntry, productEntryNameVal);
           // The list's quantity comes from StockItemKit, so it replaces the value filled from the
           // CatProduct record.
           if (entryQuantity != null)
               ((JTextField)feildLHProductEntryDetails.get("Quantity")).setText(entryQuantity);
           noteListButtonPanel.setVisible( false );
      }
      else displayNew( name);
   }

   protected void displayNew( String name ){
       hideShow( productEntryL, theEntryPanel, stockBMProductDetailsP, productEntry);
       noteListButtonPanel.setVisible( false );
   }


     protected void refreshTheLists( String panelName ){
         // Other panel names are ignored; for these two the model and sorter are rebuilt so the
         // list rereads the kit's items.
         if ( panelName.equals("ProductEntry") || panelName.equals("Entry")){
           String sql = "SELECT p.Product_Number, p.Product_Name,  p.Bar_Code, k.Quantity  "
                + "FROM CatProduct p, StockItemKit k "
                + "WHERE  k.StockKit_ID='" + escapeQuotes(recordId) + "' AND "
                + " p.Product_Number=k.Product_ID ";
          stockKitItemTableModel = new stockKitItemTableModel( sql, true );
               theEntryPanel.sorter = new TableSorter( stockKitItemTableModel);
               theEntryPanel.refreshTheList();
         }
    }

  public void StockSearchPressed() {
       // The catalogue list and search form are created once and reused; the desktop is reached
       // through theParent, which must be a TheDetails whose parent is a theList.
       if ( sListForm ==null) {
           sListForm = new catalogueList( "Inventory List",
                                       ((theList)((TheDetails)theParent).theParent).desktop,
                                        this);
           ((theList)((TheDetails)theParent).theParent).desktop.add( sListForm, mainFrame.DOCLAYER);
       }
        // Registered again on each call so chosen products come back to this pane.
        sListForm.setTheDetails( this);
        sListForm.setLocation(100, 100);
        sListForm.setVisible(true);

       if ( sForm == null ) {
         sForm = new searchCatalogue("", ((theList)((TheDetails)theParent).theParent).theParent, sListForm);
         ((theList)((TheDetails)theParent).theParent).desktop.add(sForm, mainFrame.DOCLAYER);
       }
        sForm.setLocation(50, 50); sForm.setVisible(true);
     }

   public void runChildCommand( String id, String name) {
        // A fresh data table is used so values from an earlier product do not carry over into the
        // add panel.
        dtaHProduct = new Hashtable();     Utils.initDataSet(productEntryAStr, dtaHProduct);
        downloadUniqueRecord("Product_Number", id, "CatProduct", dtaHProduct);
        fillTheDataS(feildLHProductEntry, dtaHProduct, productEntryNameVal);
    }

   private static String escapeQuotes(String value) {
        return value == null ? null : value.replaceAll("'", "''");
    }

}
