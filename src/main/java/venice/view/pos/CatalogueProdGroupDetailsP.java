/*
 * Shows the products linked to one catalogue product group and lets the user add or remove links.
 * The constructor builds three views: a list of the group's products, found through the
 * CatProductGroupX link table, a read-only product detail panel and an entry panel. Only one of
 * these is shown at a time, swapped with hideShow. To add a product, L2PPressed opens a stock
 * search, runChildCommand loads the picked product into dtaHProduct, and savePPressed writes the
 * link, sets the product's CATEGORY and rebuilds the list. Deleting removes only the link row.
 */
package venice.view.pos;

import java.awt.BorderLayout;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JPanel;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.JFieldBtPanelI;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheDetailsPane;
import venice.view.catalogue.catalogueGroupListA;
import venice.view.catalogue.catalogueTableModel;
import venice.view.configureAttr;
import venice.view.mainFrame;
import venice.view.stock.stockListSearch;
import venice.view.theList;
import venice.view.theListPane;

public class CatalogueProdGroupDetailsP extends TheDetailsPane
{
	protected Vector feildLVProductEntry = new Vector(); 
	protected Hashtable feildLHProductEntry, feildLHProductEntryDetails;
	protected Hashtable dtaHProductEntry;
	public stockListSearch sListForm = null;
	
	Hashtable dtaHProduct;
	theListPane theEntryPanel  = null;
	JPanel productEntry,catalogueProdGroupDetailsP;
	String productId = new String();
	JPanel productEntryL;
	JPanel noteListButtonPanel = null, noteDetailButtonPanel = null;
	/**
	 * Read once when the class loads from the "Catalogue"/"Product" configuration, shared by every
	 * instance, and used by init to build both the entry and the detail panels.
	 */
	static String[] productEntryCStr = 
										configureAttr.getDetCaptionsS("Catalogue","Product"),
										productEntryTypeInt = 
										configureAttr.getDTypeS("Catalogue","Product"),
       									productEntryAStr = configureAttr.getDetAttrsS("CatProduct"),
       									productEntryDfStr = 
       	configureAttr.getDDefaultsS("Catalogue","Product"),
       	productEntrySlStr = 
       	configureAttr.getDSelectionS("Catalogue","Product");
	static Hashtable productEntryNameVal = 
									configureAttr.getAttrData("Catalogue","Product");
	protected String dbName = Utils.dbName;
	TableSorter noteSorter = null;
	public catalogueTableModel catalogueTableModel ;
	PosPane posPane;
	
	public CatalogueProdGroupDetailsP(String recordId,CatalogueGroupDetails parent)
	{
		super(recordId, parent);
		theParent = parent;
		posPane = parent.posPane;
		// init has to run first, because it creates productEntry, catalogueProdGroupDetailsP and
		// noteListButtonPanel, which are passed to setupListEmbedPanel below.
		init();
		// Joins CatProduct to the link table so that only products linked to recordId are listed;
		// apostrophes in recordId are doubled by quoteLiteral.
		String sql =  "SELECT p.Product_Number, p.Product_Name,  p.Bar_Code, p.Product_Description  "+
		             "FROM CatProduct p, CatProductGroupX k " +
		             "WHERE  k.Product_Group='"+quoteLiteral(recordId)+"' AND "+
		             " p.Product_Number=k.Product_Number ";
		this.catalogueTableModel = new catalogueTableModel(sql, true);
		theEntryPanel = new theListPane(this.catalogueTableModel)
		{
			protected void runChildCommand(String in,String name)
	         {
	             // A row command string is split at '#' and its first part is taken as the product
	             // number, which displayDetails then loads.
	             String[]id = in.split("#");
	             entryId = id[0];
	             CatalogueProdGroupDetailsP.this.displayDetails("Entry");
	         }
		};
		productEntryL = setupListEmbedPanel(
		        theEntryPanel,catalogueProdGroupDetailsP, productEntry, 
		        noteListButtonPanel,noteDetailButtonPanel, "Entry");
		theEntryPanel.setVisible(true);
        noteListButtonPanel.setVisible(true);
		// Both panels start filled from the empty data set that init prepared.
		fillTheDataS(feildLHProductEntry, dtaHProductEntry,productEntryNameVal);
		fillTheDataS(feildLHProductEntryDetails, dtaHProductEntry,productEntryNameVal);
		add(productEntryL,BorderLayout.CENTER);
	}
	
	/**
	 * Only the selection "CatProductGroup" produces a list; for any other value null is returned
	 * and nothing is added to the desktop.
	 */
	protected theList initListFrame(String selection,JFieldBtPanelI parentA)
    {
        String sql = "SELECT * FROM " + selection; 
        theList list = null;
        if (selection.equals("CatProductGroup"))
            list = new catalogueGroupListA(selection,desktop,parentA, sql, parentA);
        if (list != null)
        {
            CatalogueGroupDetails parent = ((CatalogueGroupDetails)theParent);
            parent.desktop.add(list,MainPane.DOCLAYER);
        }
        return list;
    }
	protected void init()
	{
		feildLHProductEntry = new Hashtable(productEntryCStr.length);
		dtaHProductEntry = new Hashtable(productEntryAStr.length);
		feildLHProductEntryDetails = new Hashtable(productEntryCStr.length);
		productEntry = setupLPanel(
		        productEntryCStr, productEntryTypeInt, feildLHProductEntry, 
		        productEntrySlStr,productEntryDfStr,"ProductEntry",0);
		catalogueProdGroupDetailsP = setupAPanel(
		        productEntryCStr, productEntryTypeInt, feildLHProductEntryDetails, 
		        productEntrySlStr,productEntryDfStr,"Entry",true);
		noteListButtonPanel = theListButtonPanel("Entry");
		Utils.initDataSet(productEntryAStr, dtaHProductEntry);
	}
	protected void savePPressed(String l)
	{
		if (l.equals("ProductEntry"))
		{
			// The product to link is the one last picked in the stock search. With no pick, or an
			// empty number, nothing is written, but the list is still shown and the POS frame is
			// still reset.
			productId = (dtaHProduct == null) ? null : (String)dtaHProduct.get("Product_Number");
			if (productId !=null && productId.length() > 0)
			{
				// The link row is matched on both product and group, so the same product can be
				// linked to other groups.
				String sqlWhere = " WHERE Product_Number='"+quoteLiteral(productId)+"' AND "+"Product_Group='"+quoteLiteral(recordId)+"'";
				String[] attrStr = {"Product_Number","Product_Group"};
				Hashtable dta = new Hashtable();
				dta.put("Product_Number", new String(productId));
				dta.put("Product_Group", new String(recordId));
				configureAttr.writeTextFToDB("CatProductGroupX",attrStr,dta,sqlWhere);
				// Also stamps the group id onto the product itself, so the CatProduct row names
				// this group as its category.
				String sql = "UPDATE CatProduct SET CATEGORY='"+quoteLiteral(recordId)+"' WHERE PRODUCT_NUMBER='"+quoteLiteral(productId)+"'";
				useDB.getInstance(Utils.dbName);
				useDB.updateUnique(sql,null);
				refreshTheLists(l);
			}
		}
		showTheList(l);
		if (posPane != null)
		{
		    PosMFrame frame = posPane.parent;
		    frame.resetPosPane();
		}
	}
	
	protected JPanel theLinkedPanelButtonPanel(
			String name,
			int sp)
	{
	    return theLinkedPanelButtonPanel3(name,sp);
	}
	

	protected void L1PPressed(String name)
	{
		displayDetails(name);
	}
	
	/**
	 * A new entry shows the blank entry form and opens the stock search, because the product to
	 * add is chosen there.
	 */
	protected void L2PPressed(String name)
	{
		displayNew(name);
		StockSearchPressed();
	}
	protected void L3PPressed(String name)
	{
		// The delete runs only for "Entry" and uses the list's current entryId. The list is
		// refreshed for any name.
		if (name.equals("Entry"))
			configureAttr.deleteFromDB("CatProductGroupX",null,"Product_Number='"+quoteLiteral(theEntryPanel.entryId)+"' AND Product_Group='"+quoteLiteral(recordId)+"' ");
		refreshTheLists(name);
	}
	
	protected void A1PPressed(String name)
	{
		showTheList(name);
	}
	
	protected void A2PPressed(String name)
	{
		StockSearchPressed();
	}
	
	protected void showTheList(String name)
	{
		TheDetailsPane.hideShow(
		        productEntryL,catalogueProdGroupDetailsP,productEntry,theEntryPanel);
		noteListButtonPanel.setVisible(true);
	}
	
	protected void displayDetails(String name)
	{
		// With no row selected, the details view falls back to the new-entry form.
		if (theEntryPanel.entryId == null || theEntryPanel.entryId.length()==0)
		{
			displayNew(name);
			return ;
		}
		// Each of the three views passes, as the last argument, the panel it brings forward.
		TheDetailsPane.hideShow(
		        productEntryL,theEntryPanel,productEntry,catalogueProdGroupDetailsP);
		// Reads the whole CatProduct row for the selected product into dtaHProductEntry before the
		// detail fields are filled from it.
		downloadUniqueRecord("Product_Number",theEntryPanel.entryId,"CatProduct",dtaHProductEntry);
		fillTheDataS(feildLHProductEntryDetails, dtaHProductEntry,productEntryNameVal);
		noteListButtonPanel.setVisible(false);
	}
	
	public void displayNew(String name)
	{
		TheDetailsPane.hideShow(
		        productEntryL,theEntryPanel,catalogueProdGroupDetailsP,productEntry);
		noteListButtonPanel.setVisible(false);
	}
		
	public void refreshTheLists(String name)
	{
		// Builds a new model and sorter each time, with the constructor's columns.
		String sql =  "SELECT p.Product_Number, p.Product_Name,  p.Bar_Code, p.Product_Description  "+
        "FROM CatProduct p, CatProductGroupX k " +
        "WHERE  k.Product_Group='"+quoteLiteral(recordId)+"' AND "+
        " p.Product_Number=k.Product_Number ";
		catalogueTableModel = new catalogueTableModel(sql, true);
        theEntryPanel.sorter = new TableSorter(catalogueTableModel);
        theEntryPanel.refreshTheList();
	}
	public void StockSearchPressed ()
    {
	    TheDetails details = (TheDetails)theParent;
        JDesktopPane desktop = details.desktop;
        // The search form is created lazily once and then reused; later calls only rebind it to
        // this pane and reset its position and size.
        if (sListForm == null)
        {
            sListForm = new stockListSearch("Inventory List",desktop,this)
            {
                // Sends picks from the search to this pane's runChildCommand with an empty name.
                protected void runChildCommand(String in)
                {
                    CatalogueProdGroupDetailsP.this.runChildCommand(in,"");
                }
            };
            desktop.add(sListForm,mainFrame.DOCLAYER);
           
        }
        sListForm.setTheDetails(this);
        sListForm.setLocation(0,0);
        // The form spans the full width of the parent details window, 180 pixels tall, placed at
        // the top left.
        sListForm.setSize(details.getWidth(),180);
        sListForm.setVisible(true);
        
    }
    public void runChildCommand(String id,String name)
    { 
    	// A fresh table for each pick, so savePPressed only ever sees the latest product chosen.
    	dtaHProduct = new Hashtable();
		Utils.initDataSet(productEntryAStr, dtaHProduct);
    	downloadUniqueRecord("Product_Number",id,"CatProduct",dtaHProduct);
		fillTheDataS(feildLHProductEntry, dtaHProduct,productEntryNameVal);
    }

    /**
     * Doubles single quotes so a value fits inside an SQL string literal, e.g. O'Neil becomes
     * O''Neil; null stays null.
     */
    private static String quoteLiteral(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }
	 
}
