/*
 * Shows which customers are linked to one catalogue through CatCustomerCatlogueX and lets the user
 * add, view or remove such links. init builds the panels; the constructor embeds a customer list
 * and shows it. A row click stores the Customer_ID in theEntryPanel.entryId for displayDetails and
 * the delete handler to read. Picking a customer in the customerList popup calls runChildCommand,
 * which fills dtaHProduct; savePPressed reads that map. Without a pick, saving only returns to the
 * list.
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
import venice.view.customer.customerList;
import venice.view.customer.customerTableModel;
import venice.view.mainFrame;
import venice.view.theList;
import venice.view.theListPane;

public class catalogueTpCatDetailsP extends TheDetailsPane
{
 // CHECKSTYLE:OFF
    protected Vector       feildLVProductEntry = new Vector();
    protected Hashtable    feildLHProductEntry;
    protected Hashtable    feildLHProductEntryDetails;
    /**
     * OrdCustomer record shown in the details panel: seeded with attribute keys by initDataSet,
     * then replaced by Customer_ID in displayDetails.
     */
    protected Hashtable    dtaHProductEntry;
    protected customerList sListForm=null;
    /**
     * Null until a customer is picked in the popup; savePPressed checks for that.
     */
    Hashtable             dtaHProduct;
    theListPane              theEntryPanel = null;
    JPanel                productEntry;
    /**
     * Details panel; it shares the class name, so the anonymous list pane calls the outer method
     * through catalogueTpCatDetailsP.this.
     */
    JPanel                catalogueTpCatDetailsP;
    String                productId = new String();
    JPanel                productEntryL;
    JPanel noteListButtonPanel = null;
    JPanel noteDetailButtonPanel = null;
    
    // Product Entry Details
    static String[] productEntryCStr    = configureAttr.getDetCaptionsS("Customer","Customer Details");    
    static String[] productEntryTypeInt = configureAttr.getDTypeS("Customer","Customer Details");
    static String[] productEntryAStr    = configureAttr.getDetAttrsS("OrdCustomer");
    static String[] productEntryDfStr   = configureAttr.getDDefaultsS("Customer","Customer Details");
    static String[] productEntrySlStr   = configureAttr.getDSelectionS("Customer","Customer Details");
    static Hashtable productEntryNameVal = configureAttr.getAttrData("Customer","Customer Details");
    
    protected String      dbName = Utils.dbName;
    TableSorter noteSorter = null;
    
    /**
     * recordId is the catalogue id. init has to run before setupListEmbedPanel because it creates
     * the panels and noteListButtonPanel used below.
     */
    public catalogueTpCatDetailsP(String recordId, Object parent ){
        super(recordId,parent);
        init();
        String sql="SELECT p.* "+
                 " FROM OrdCustomer p, CatCustomerCatlogueX k "+
                 "WHERE  k.Catalogue_ID='"+recordId+"' AND "+
                 " p.Customer_ID=k.Customer_ID ";
        theEntryPanel = new theListPane( new customerTableModel(1,sql)){
           @Override
		protected void runChildCommand( String in, String name )
           {
             // Takes the text before the first '#' as the Customer_ID, e.g. "C7#" gives "C7".
             String[] id = in.split("#");
             entryId = id[0];
             catalogueTpCatDetailsP.this.displayDetails("Entry");
           }
        };
        
        productEntryL = setupListEmbedPanel(theEntryPanel, catalogueTpCatDetailsP, productEntry, noteListButtonPanel, noteDetailButtonPanel, "Entry");
        theEntryPanel.setVisible(true);
        noteListButtonPanel.setVisible(true);
        // Both field sets are filled from the freshly seeded map, so the panels start from the
        // initialised values.
        fillTheDataS(feildLHProductEntry, dtaHProductEntry, productEntryNameVal ); 
        fillTheDataS(feildLHProductEntryDetails, dtaHProductEntry, productEntryNameVal ); 
        add(productEntryL,BorderLayout.CENTER);
    }

    protected void init(){
     // Sized from the configured caption and attribute counts. Both panels use the same customer
     // configuration, one for picking ("ProductEntry") and one for viewing ("Entry").
     feildLHProductEntry = new Hashtable(productEntryCStr.length);
     dtaHProductEntry    = new Hashtable(productEntryAStr.length);
     feildLHProductEntryDetails = new Hashtable(productEntryCStr.length);

        productEntry                = setupLPanel(productEntryCStr, productEntryTypeInt, feildLHProductEntry, productEntrySlStr, productEntryDfStr, "ProductEntry", 0 );
        catalogueTpCatDetailsP     = setupAPanel(productEntryCStr, productEntryTypeInt, feildLHProductEntryDetails, productEntrySlStr, productEntryDfStr, "Entry", false );
   	noteListButtonPanel = theListButtonPanel("Entry");
   	
  	Utils.initDataSet( productEntryAStr,   dtaHProductEntry    );
    
    }
 
    @Override
    protected void savePPressed(String panelName){
      // Writes only for the "ProductEntry" panel; every panel name then goes back to the list.
      if( panelName.equals("ProductEntry") ){
         
        productId = dtaHProduct!=null ? (String)dtaHProduct.get("Customer_ID") : null;
         
         if( productId!=null && productId.length()>0 ){
           // Both key columns appear in the where clause, matching the two values put in dta
           // below.
           String sqlWhere = " WHERE Customer_ID='"+productId+"' AND "+
                       "Catalogue_ID='"+recordId+"'";
           String[] attrStr = { "Catalogue_ID", "Customer_ID"};
           Hashtable dta = new Hashtable();
           dta.put("Catalogue_ID", new String(recordId));
           dta.put("Customer_ID", new String(productId));
           configureAttr.writeTextFToDB("CatCustomerCatlogueX",attrStr,dta,sqlWhere);
           // refresh the list
           refreshTheLists(panelName);
         } 
      } 
      showTheList(panelName);
    }

    @Override
    protected void L1PPressed(String panelName ){ displayDetails(panelName); }
    @Override
    protected void L2PPressed( String panelName ){ displayNew(panelName);  }
    @Override
    protected void L3PPressed( String panelName ){
      // Deletes only the link row for the selected customer and this catalogue; the customer
      // record itself stays. Placeholders bind Customer_ID then Catalogue_ID.
      if( panelName.equals("Entry") ){
         useDB.getInstance(dbName).updateUnique("DELETE FROM CatCustomerCatlogueX WHERE Customer_ID=? AND Catalogue_ID=?", null, theEntryPanel.entryId, recordId);
      }
      refreshTheLists(panelName);
    }

    @Override
    protected void A1PPressed(String panelName){ showTheList(panelName); }
    @Override
    protected void A2PPressed(String panelName){ StockSearchPressed(); } 

    @Override
    protected void showTheList( String panelName )
    {
      // The order of the last three panels passed to hideShow is the only difference between the
      // list, details and new views.
      TheDetailsPane.hideShow(productEntryL, catalogueTpCatDetailsP, productEntry, theEntryPanel );
      noteListButtonPanel.setVisible(true);
     
    }

    @Override
    protected void displayDetails( String name )
    {
      // An empty selection opens the blank new-entry view instead.
      if( theEntryPanel.entryId != null && theEntryPanel.entryId.length()!=0 )
      {
        TheDetailsPane.hideShow( productEntryL, theEntryPanel, productEntry, catalogueTpCatDetailsP );
        downloadUniqueRecord("Customer_ID",  theEntryPanel.entryId, "OrdCustomer", dtaHProductEntry);
        fillTheDataS(feildLHProductEntryDetails, dtaHProductEntry, productEntryNameVal );
        noteListButtonPanel.setVisible(false);
      }
      else
        displayNew(name);
    }

    @Override
    protected void displayNew( String name )
    {
        TheDetailsPane.hideShow(productEntryL, theEntryPanel, catalogueTpCatDetailsP, productEntry );
        noteListButtonPanel.setVisible(false);
    }
    
    @Override
    protected void refreshTheLists( String panelName )
    {
    	 // Same join as in the constructor. A new customerTableModel and sorter are installed so
    	 // the whole list reloads.
    	 String sql="SELECT p.* "+
	            " FROM OrdCustomer p, CatCustomerCatlogueX k "+
	            "WHERE  k.Catalogue_ID='"+recordId+"' AND "+
	            " p.Customer_ID=k.Customer_ID ";
        // for now we just get whole list again...
        theEntryPanel.sorter = new TableSorter( new customerTableModel(1,sql) );
        theEntryPanel.refreshTheList();
    }
    
    public void StockSearchPressed() 
    { 
           // The customer popup is built lazily once and reused. Its desktop is reached through
           // theParent, which must be a TheDetails whose parent is a theList.
           if( sListForm==null )
           {
             sListForm = new customerList("Customer List",((theList)((TheDetails)theParent).theParent).desktop, this,1);
             ((theList)((TheDetails)theParent).theParent).desktop.add(sListForm, mainFrame.DOCLAYER);
           }
           // Repeated on each open because the popup instance is reused.
           sListForm.setTheDetails(this);
           sListForm.setLocation( 100, 100 );
           sListForm.setVisible( true );
    }
         
    @Override
    public void runChildCommand( String id, String name )
    {
     // Display selected record
     dtaHProduct   = new Hashtable();
     // A fresh map for each pick keeps values from the previous customer out.
     Utils.initDataSet( productEntryAStr,   dtaHProduct  );

     String[] id0 = id.split("#");
     downloadUniqueRecord("Customer_ID", id0[0], "OrdCustomer", dtaHProduct);
     fillTheDataS(feildLHProductEntry, dtaHProduct, productEntryNameVal );
    }

   
}
