/*
 * Shows which tables are linked to one catalogue through CatTabCatlogueX and lets the user add,
 * view or remove such links. The constructor builds the panels in init, embeds a list of linked
 * tables and shows it. Clicking a list row stores its id in theEntryPanel.entryId, which
 * displayDetails and the delete handler then read. Picking a table in the catalogueTabList popup
 * calls runChildCommand, which fills dtaHProduct. savePPressed reads that map, so a link is
 * written only after a table has been picked.
 */
package venice.view.catalogue;

import java.awt.BorderLayout;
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

public class catalogueTabCatDetailsP extends TheDetailsPane
{
  // CHECKSTYLE:OFF
    protected Vector         feildLVProductEntry = new Vector();
    protected Hashtable      feildLHProductEntry;
    protected Hashtable      feildLHProductEntryDetails;
    /**
     * DefPanel record shown in the details panel: initDataSet seeds it with the configured
     * attribute keys, and displayDetails overwrites it by Table_Name.
     */
    protected Hashtable      dtaHProductEntry;
    protected catalogueTabList sListForm=null;
    /**
     * Stays null until runChildCommand runs, so savePPressed must check it before reading
     * Table_Name.
     */
    Hashtable             dtaHProduct;
    theListPane              theEntryPanel = null;
    JPanel                productEntry;
    /**
     * Details panel built by setupAPanel. It has the same name as the class, so the anonymous list
     * pane reaches the outer method with the qualified catalogueTabCatDetailsP.this.
     */
    JPanel                catalogueTabCatDetailsP;
    String                productId = new String();
    JPanel                productEntryL;
    JPanel noteListButtonPanel = null;
    JPanel noteDetailButtonPanel = null;
    
    // Product Entry Details
    static String[] productEntryCStr    = configureAttr.getDetCaptionsS("CatTabName","CatTabName");    
    static String[] productEntryTypeInt = configureAttr.getDTypeS("CatTabName","CatTabName");
    static String[] productEntryAStr    = configureAttr.getDetAttrsS("CatTabName");
    static String[] productEntryDfStr   = configureAttr.getDDefaultsS("CatTabName","CatTabName");
    static String[] productEntrySlStr   = configureAttr.getDSelectionS("CatTabName","CatTabName");
    static Hashtable productEntryNameVal = configureAttr.getAttrData("CatTabName","CatTabName");
    
    protected String      dbName = Utils.dbName;
    TableSorter noteSorter = null;
    
    catalogueTabTableModel catalogueTabTableModel;
    
    /**
     * recordId is the catalogue id. init must run first because it creates productEntry, the
     * details panel and noteListButtonPanel, which setupListEmbedPanel and the visibility call
     * below use.
     */
    public catalogueTabCatDetailsP(String recordId, Object parent ){
        super(recordId,parent);
        init();
        String sql="SELECT p.Table_Name "+
                 " FROM DefPanel p, CatTabCatlogueX k "+
                 "WHERE  k.Catalogue_ID='"+recordId+"' AND "+
                 " p.Table_Name=k.Table_Name ";
        catalogueTabTableModel = new catalogueTabTableModel(sql,true);
        	    
        theEntryPanel = new theListPane( catalogueTabTableModel ){
           // Takes the text before the first '#' as the entry id, e.g. "Orders#" gives "Orders",
           // and opens that entry's details.
           protected void runChildCommand( String in, String name )
           {
             String[] id = in.split("#");
             entryId = id[0];
             catalogueTabCatDetailsP.this.displayDetails("Entry");
           }
        };
        productEntryL = setupListEmbedPanel(theEntryPanel, catalogueTabCatDetailsP, productEntry, noteListButtonPanel, noteDetailButtonPanel, "Entry");
        theEntryPanel.setVisible(true);
        noteListButtonPanel.setVisible(true);
        // Fills both field sets from the freshly seeded data map, so each panel starts from the
        // initialised values and not from leftover input.
        fillTheDataS(feildLHProductEntry, dtaHProductEntry, productEntryNameVal ); 
        fillTheDataS(feildLHProductEntryDetails, dtaHProductEntry, productEntryNameVal ); 
        add(productEntryL,BorderLayout.CENTER);
    }

    protected void init(){
     // Sized from the configured caption and attribute counts. Both panels below are built from
     // the same configuration: one for picking a table ("ProductEntry") and one for showing a
     // linked table ("Entry").
     feildLHProductEntry = new Hashtable(productEntryCStr.length);
     dtaHProductEntry    = new Hashtable(productEntryAStr.length);
     feildLHProductEntryDetails = new Hashtable(productEntryCStr.length);

        productEntry                = setupLPanel(productEntryCStr, productEntryTypeInt, feildLHProductEntry, productEntrySlStr, productEntryDfStr, "ProductEntry", 0 );
        catalogueTabCatDetailsP     = setupAPanel(productEntryCStr, productEntryTypeInt, feildLHProductEntryDetails, productEntrySlStr, productEntryDfStr, "Entry", false );
   	noteListButtonPanel = theListButtonPanel("Entry");
   	
  	Utils.initDataSet( productEntryAStr,   dtaHProductEntry    );
    
    }
 
    protected void savePPressed(String panelName){
      // Only the "ProductEntry" panel writes to the database; any other panel name just returns to
      // the list.
      if( panelName.equals("ProductEntry") ){
         
        // Without a popup selection this is null, and the save only switches the view.
        productId = dtaHProduct == null ? null : (String)dtaHProduct.get("Table_Name");
         
         if( productId!=null && productId.length()>0 ){
           String sqlWhere = " WHERE Table_Name='"+productId+"' AND "+
                       "Catalogue_ID='"+recordId+"'";
           // The link row is keyed on both columns, and the same pair is given in sqlWhere so
           // writeTextFToDB can find that row.
           String[] attrStr = { "Table_Name", "Catalogue_ID"};
           Hashtable dta = new Hashtable();
           dta.put("Table_Name",  new String(productId));
           dta.put("Catalogue_ID", new String(recordId));
           configureAttr.writeTextFToDB("CatTabCatlogueX",attrStr,dta,sqlWhere);
           // refresh the list
           refreshTheLists(panelName);
         } 
      } 
      showTheList(panelName);
    }

    protected void L1PPressed(String panelName ){ displayDetails(panelName); }
    protected void L2PPressed( String panelName ){ displayNew(panelName);  }
    /**
     * Removes the link between the selected entry and this catalogue; the two placeholders bind
     * Table_Name then Catalogue_ID. The list is refreshed for any panel name.
     */
    protected void L3PPressed( String panelName ){
      if( panelName.equals("Entry") ){
         useDB.getInstance(dbName);
         useDB.updateUnique("DELETE FROM CatTabCatlogueX WHERE Table_Name=? AND Catalogue_ID=?", null, theEntryPanel.entryId, recordId);
      }
      refreshTheLists(panelName);
    }

    protected void A1PPressed(String panelName){ showTheList(panelName); }
    protected void A2PPressed(String panelName){ StockSearchPressed(); } 

    protected void showTheList( String panelName )
    {
      // showTheList, displayDetails and displayNew pass the same four panels to hideShow and
      // differ only in the order of the last three; that order chooses the view.
      TheDetailsPane.hideShow(productEntryL, catalogueTabCatDetailsP, productEntry, theEntryPanel );
      noteListButtonPanel.setVisible(true);
     
    }

    protected void displayDetails( String name )
    {
      // With no selected entry this falls back to the blank new-entry view.
      if( theEntryPanel.entryId != null && theEntryPanel.entryId.length()!=0 )
      {
        TheDetailsPane.hideShow( productEntryL, theEntryPanel, productEntry, catalogueTabCatDetailsP );
        downloadUniqueRecord("Table_Name",  theEntryPanel.entryId, "DefPanel", dtaHProductEntry);
        fillTheDataS(feildLHProductEntryDetails, dtaHProductEntry, productEntryNameVal );
        noteListButtonPanel.setVisible(false);
      }
      else
        displayNew(name);
    }

    protected void displayNew( String name )
    {
        TheDetailsPane.hideShow(productEntryL, theEntryPanel, catalogueTabCatDetailsP, productEntry );
        noteListButtonPanel.setVisible(false);
    }
    
    protected void refreshTheLists( String panelName )
    {
    	 // Runs the same join as the constructor. It replaces the model and the sorter so the pane
    	 // reloads the whole list.
    	 String sql="SELECT p.Table_Name "+
	            " FROM DefPanel p, CatTabCatlogueX k "+
	            "WHERE  k.Catalogue_ID='"+recordId+"' AND "+
	            " p.Table_Name=k.Table_Name ";
    	 
    	 catalogueTabTableModel = new catalogueTabTableModel(sql,true);
      // for now we just get whole list again...
      theEntryPanel.sorter = new TableSorter( catalogueTabTableModel );
      theEntryPanel.refreshTheList();
    }
    
    public void StockSearchPressed() 
    { 
           // The popup is created once, on the first click, and reused afterwards. Its desktop
           // comes from the parent chain, so theParent must be a TheDetails whose own parent is a
           // theList.
           if( sListForm==null )
           {
             sListForm = new catalogueTabList("Catlogue Tables",((theList)((TheDetails)theParent).theParent).desktop, this);
             ((theList)((TheDetails)theParent).theParent).desktop.add(sListForm, mainFrame.DOCLAYER);
           }
           // Set on every open because the same popup is reused.
           sListForm.setTheDetails(this);
           sListForm.setLocation( 100, 100 );
           sListForm.setVisible( true );
    }
         
    public void runChildCommand( String id, String name )
    {
     // Display selected record
     dtaHProduct   = new Hashtable();
     // A new map on each selection, so no values from an earlier pick remain.
     Utils.initDataSet( productEntryAStr,   dtaHProduct  );

     String[] id0 = id.split("#");
     downloadUniqueRecord("Table_Name", id0[0], "DefPanel", dtaHProduct);
     fillTheDataS(feildLHProductEntry, dtaHProduct, productEntryNameVal );
    }

   
}
