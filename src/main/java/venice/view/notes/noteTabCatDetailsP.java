/*
 * Shows and edits the entries of one notebook, which are rows of TabNotebookX whose Notebook_ID
 * equals the record id given to the constructor. The constructor runs init to build the field
 * tables and panels, then loads the entry names into a theListPane whose row selection leads to
 * displayDetails. StockSearchPressed opens a noteTabList window where a name is chosen. The name
 * arrives through runChildCommand into dtaHProduct, and savePPressed writes it with the notebook
 * id, after which refreshTheLists rebuilds the table model. The button handlers switch between the
 * list, detail and new-entry panels with hideShow.
 */
package venice.view.notes;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheDetailsPane;
import venice.view.configureAttr;
import venice.view.mainFrame;
import venice.view.theList;
import venice.view.theListPane;

public class noteTabCatDetailsP  extends TheDetailsPane {

  protected Vector feildLVProductEntry = new Vector();
  protected Hashtable feildLHProductEntry;
  protected Hashtable feildLHProductEntryDetails;
  protected Hashtable dtaHProductEntry;
 
  protected noteTabList sListForm = null;
  Hashtable dtaHProduct;
 theListPane theEntryPanel = null;


  JPanel productEntry;
  JPanel noteTabCatDetailsP;
  String productId = new String();
  JPanel productEntryL;

  JPanel noteListButtonPanel = null;
  JPanel noteDetailButtonPanel = null;

  /**
   * Captions, types, attribute names, defaults, selections and name/value data come from the
   * NotebookTable configuration and are read once when the class loads, so every instance shares
   * them.
   */
  static String[] productEntryCStr =
      configureAttr.getDetCaptionsS("NotebookTable","NotebookTable");
  static String[] productEntryTypeInt =
      configureAttr.getDTypeS("NotebookTable","NotebookTable");
  static String[] productEntryAStr =
      configureAttr.getDetAttrsS("NotebookTable");
  static String[] productEntryDfStr =
      configureAttr.getDDefaultsS("NotebookTable","NotebookTable");
  static String[] productEntrySlStr =
      configureAttr.getDSelectionS("NotebookTable","NotebookTable");
  static Hashtable productEntryNameVal =
      configureAttr.getAttrData("NotebookTable","NotebookTable");

  protected String dbName = Utils.dbName;

  TableSorter noteSorter = null;

  noteTabTableModel  noteTabTableModel;

  /**
   * init must run before the list pane is built, because setupListEmbedPanel takes the panels and
   * button panel it creates. recordId goes through escapeQuotes, so a quote inside it is doubled,
   * e.g. a'b becomes a''b.
   */
  public noteTabCatDetailsP( String recordId,Object parent) {
    super( recordId, parent);

    init();

    String sql= 
      "SELECT Name FROM TabNotebookX WHERE  Notebook_ID='"+escapeQuotes( recordId)+"' " ;
    
    noteTabTableModel = 
      new noteTabTableModel(  sql, true);
      theEntryPanel = new theListPane( noteTabTableModel) {
      protected void runChildCommand( String in, String name) {
        // Only the text before the first '#' becomes entryId, e.g. "Work#" gives "Work".
        String id[]= in.split( "#");
        entryId =id[0];
        noteTabCatDetailsP.this.displayDetails("Entry");
       }
     };

    productEntryL=setupListEmbedPanel(theEntryPanel,
                                      noteTabCatDetailsP,
                                      productEntry, 
                                      noteListButtonPanel,
                                      noteDetailButtonPanel,
                                      "Entry");

    theEntryPanel.setVisible( true);

    noteListButtonPanel.setVisible( true);

    // Both field tables are filled from the same dtaHProductEntry, which init seeded through
    // Utils.initDataSet.
    fillTheDataS( feildLHProductEntry, dtaHProductEntry,
                  productEntryNameVal);
    
    fillTheDataS( feildLHProductEntryDetails, dtaHProductEntry,
                  productEntryNameVal);


    add( productEntryL, "Center");

 }


  /**
   * Allocates the field and data tables sized by the configured caption and attribute counts. It
   * builds the list-style panel "ProductEntry" and the detail panel "Entry" over the same
   * captions, then creates the list button panel.
   */
  protected void init(){

   feildLHProductEntry = 
      new Hashtable( productEntryCStr.length);
   dtaHProductEntry = 
      new Hashtable( productEntryAStr.length);
   feildLHProductEntryDetails = 
      new Hashtable( productEntryCStr.length);


    productEntry = setupLPanel( productEntryCStr,
                      productEntryTypeInt,
                      feildLHProductEntry, 
                      productEntrySlStr,
                      productEntryDfStr,
                      "ProductEntry",0);

    noteTabCatDetailsP = setupAPanel( productEntryCStr,
                       productEntryTypeInt,
                       feildLHProductEntryDetails, 
                       productEntrySlStr,
                       productEntryDfStr,
                       "Entry", false);

    noteListButtonPanel = theListButtonPanel(  "Entry");

    Utils.initDataSet( this.productEntryAStr, dtaHProductEntry);
 }

 /**
  * Only the "ProductEntry" panel saves, and it needs a Name picked through runChildCommand: while
  * dtaHProduct is null or the name is empty, nothing is written. The WHERE clause matches this
  * name within this notebook, and the list is shown again in every case.
  */
 protected void savePPressed( String panelName) {
 	if (panelName.equals("ProductEntry")){
	 productId = (dtaHProduct == null) ? null : (String)dtaHProduct.get( "Name");

	 if ( productId != null && productId.length() > 0) {
        String sqlWhere= " WHERE Name='"+escapeQuotes( productId)+"' AND "+
                "Notebook_ID='"+escapeQuotes( recordId)+"'";

        String[] attrStr={"Name","Notebook_ID"};
        Hashtable dta= new Hashtable();

	    dta.put("Name",new String( productId));
	    dta.put("Notebook_ID",new String( recordId));

      
        configureAttr.writeTextFToDB( "TabNotebookX", attrStr, dta, sqlWhere);

  	    refreshTheLists("ProductEntry");

	 }
 	}

	 showTheList("ProductEntry");
  }


  protected void L1PPressed( String panelName) {
    displayDetails(panelName);
  }

  protected void L2PPressed(String panelName) {
      displayNew(panelName);

  }

  /**
   * Deletes the selected entry by name within this notebook using bound parameters; the list is
   * refreshed for any panel name.
   */
  protected void  L3PPressed( String panelName) {
    if (panelName.equals("Entry")) {
     useDB.getInstance(dbName).updateUnique("DELETE FROM TabNotebookX WHERE Name=? AND Notebook_ID=?", null, theEntryPanel.entryId, recordId);
    }

      refreshTheLists(panelName);

  }

  protected void A1PPressed( String panelName) {
    showTheList(panelName);

  }

  protected void  A2PPressed( String panelName) {
    StockSearchPressed();
  }

  protected void showTheList(String panelName){

     hideShow( productEntryL , noteTabCatDetailsP, productEntry,theEntryPanel);
      noteListButtonPanel.setVisible(  true);

 }

    /**
     * With no selected entry this falls back to the new-entry view. Otherwise the record is loaded
     * by Name alone from TabNotebookX into dtaHProductEntry and shown, and the list buttons are
     * hidden.
     */
    protected void displayDetails( String name){

     if (theEntryPanel.entryId != null && theEntryPanel.entryId.length() != 0) {
 		  hideShow( productEntryL, theEntryPanel, productEntry,noteTabCatDetailsP);

      
      downloadUniqueRecord( "Name",theEntryPanel.entryId , "TabNotebookX", dtaHProductEntry);


      fillTheDataS( feildLHProductEntryDetails, dtaHProductEntry,
                productEntryNameVal);

      noteListButtonPanel.setVisible(  false);
	} else {
 		displayNew( name);
	}

    }

    protected void displayNew( String name){

    hideShow( productEntryL, theEntryPanel, noteTabCatDetailsP, productEntry);

    noteListButtonPanel.setVisible(  false);


    }

    /**
     * Builds a fresh model with the same per-notebook query, installs a new TableSorter on the
     * pane, then asks the pane to refresh.
     */
    protected void refreshTheLists( String panelName){

      
       String sql= 
      "SELECT Name  "+ 
        "FROM TabNotebookX WHERE  Notebook_ID='"+escapeQuotes( recordId)+"' " ;

	   noteTabTableModel = new noteTabTableModel( sql, true) ;
       theEntryPanel.sorter = new TableSorter( noteTabTableModel);

       theEntryPanel.refreshTheList();
     }


       /**
        * The note-types window is created once and added to the desktop found two parents up
        * (theParent as TheDetails, its theParent as theList). Later calls reuse it and only reset
        * its details target, position and visibility.
        */
       public void StockSearchPressed(){
           if ( sListForm == null) {
	        sListForm = new  noteTabList( "Note Types", ((theList)((TheDetails)theParent).theParent).desktop, this);
		 ((theList)((TheDetails)theParent).theParent).desktop.add( sListForm, mainFrame.DOCLAYER);
           }
          
   	   sListForm.setTheDetails( this);
           
		sListForm.setLocation(100, 100);
          

           sListForm.setVisible( true);
       }


       /**
        * Doubles each single quote for use inside an SQL string literal; null passes through.
        */
       private static String escapeQuotes( String value) {
          return value == null ? null : value.replace( "'", "''");
       }


       /**
        * Keeps the text before the first '#' of the chosen id and puts it as Name into a freshly
        * initialised dtaHProduct, so savePPressed can store it. The ProductEntry fields are then
        * refilled to show it.
        */
       public void runChildCommand( String id, String name){

          dtaHProduct = new Hashtable();
          Utils.initDataSet( productEntryAStr, dtaHProduct);
  
          String id0[]= id.split( "#");

           dtaHProduct.put("Name", id0[0]);


	fillTheDataS( feildLHProductEntry, dtaHProduct,
                  productEntryNameVal);


         }

}
