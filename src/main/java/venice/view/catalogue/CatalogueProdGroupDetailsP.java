/*
 * Shows the products linked to one product group (recordId) by joining CatProduct with the
 * CatProductGroupX link table, and lets the user open, add or remove those links. One embed
 * container holds a list pane, a details panel and a ProductEntry panel, and the panel-switching
 * methods change which one is shown. To add a link the user presses New, then picks a product in
 * the stock search, which loads it into dtaHProduct and the entry fields. Save then writes the
 * link row, sets the product's CATEGORY to the group and reloads the list.
 */
package venice.view.catalogue;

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
import venice.view.configureAttr;
import venice.view.mainFrame;
import venice.view.stock.stockListSearch;
import venice.view.theList;
import venice.view.theListPane;

public class CatalogueProdGroupDetailsP extends TheDetailsPane
{
	protected Vector feildLVProductEntry = new Vector();
	protected Hashtable feildLHProductEntry;   //dynamic for view of element
	protected Hashtable feildLHProductEntryDetails;   //dynamic for view of element

	/**
	 * Holds the CatProduct row shown in the details panel; init gives it the keys in
	 * productEntryAStr.
	 */
	protected Hashtable dtaHProductEntry;

	public stockListSearch sListForm = null;
	/**
	 * Product picked in the stock search and set by runChildCommand; it stays null until a pick,
	 * and savePPressed writes nothing while it is null or its Product_Number is empty.
	 */
	Hashtable dtaHProduct;
	theListPane theEntryPanel = null;
	JPanel productEntry;
	JPanel catalogueProdGroupDetailsP;

	String productId = new String();

	JPanel productEntryL;
	JPanel noteListButtonPanel = null;
	JPanel noteDetailButtonPanel = null;

	/**
	 * Captions, types, defaults and selections come from the Catalogue/Product configuration, and
	 * attribute names come from CatProduct; they are loaded once for the class and shared by every
	 * instance.
	 */
	static String[] productEntryCStr = configureAttr.getDetCaptionsS("Catalogue", "Product");
	static String[] productEntryTypeInt = configureAttr.getDTypeS("Catalogue", "Product");
	static String[] productEntryAStr = configureAttr.getDetAttrsS("CatProduct");
	static String[] productEntryDfStr = configureAttr.getDDefaultsS("Catalogue", "Product");
	static String[] productEntrySlStr = configureAttr.getDSelectionS("Catalogue", "Product");
	static Hashtable productEntryNameVal = configureAttr.getAttrData("Catalogue", "Product");

	protected String dbName = Utils.dbName;

	TableSorter noteSorter = null;

	public catalogueTableModel catalogueTableModel;

	public CatalogueProdGroupDetailsP(String recordId, Object parent)
	{
            	super(recordId, parent);

            	theParent = parent;
            	// init must run before the list pane is built, because it creates the panels and
            	// field maps that setupListEmbedPanel receives below.
            	init();

		String sql = "SELECT p.Product_Number, p.Product_Name,  p.Bar_Code, p.Product_Description "
			+" FROM CatProduct p, CatProductGroupX k WHERE  k.Product_Group='"+recordId
			+"' AND "+" p.Product_Number=k.Product_Number ";
		catalogueTableModel = new catalogueTableModel(sql, true);

            	theEntryPanel = new theListPane(catalogueTableModel)
            	{
                	// Row ids arrive joined by '#' and only the first part becomes entryId, so
                	// "P100#Widget" opens Product_Number P100.
                	protected void runChildCommand(String in, String name)
                	{
                    		String[] id = in.split("#");
                    		entryId = id[0];
                    		CatalogueProdGroupDetailsP.this.displayDetails("Entry");
                	}
            	};

            	productEntryL = setupListEmbedPanel( theEntryPanel,
                    catalogueProdGroupDetailsP, productEntry, noteListButtonPanel,
                    noteDetailButtonPanel, "Entry" );

            	theEntryPanel.setVisible(true);
            	noteListButtonPanel.setVisible(true);

		// Both field maps are filled from the freshly initialised data set, so the entry and
		// details panels start with its initial values.
		fillTheDataS(feildLHProductEntry, dtaHProductEntry, productEntryNameVal);
		fillTheDataS(feildLHProductEntryDetails, dtaHProductEntry, productEntryNameVal);

		add(productEntryL, BorderLayout.CENTER);

	}

	/**
	 * Only the CatProductGroup selection builds a list frame, and it goes on the desktop of the
	 * parent, which must be a CatalogueGroupDetails; any other selection returns null and adds
	 * nothing.
	 */
	protected theList initListFrame(String selection, JFieldBtPanelI parentA){
		String sql = "SELECT * FROM "+selection;
		theList list=null;

		if ( selection.equals("CatProductGroup") ) {
			list = new catalogueGroupListA(selection, desktop, parentA, sql, parentA);
		}
		if (list != null) 
			((CatalogueGroupDetails)theParent).desktop.add(list, MainPane.DOCLAYER);

		return list;
	}

	protected void init()
	{
		feildLHProductEntry = new Hashtable(productEntryCStr.length);
		dtaHProductEntry = new Hashtable(productEntryAStr.length);
		feildLHProductEntryDetails = new Hashtable(productEntryCStr.length);

		productEntry = setupLPanel(productEntryCStr,
						productEntryTypeInt, feildLHProductEntry, productEntrySlStr,
						productEntryDfStr, "ProductEntry", 0);

		catalogueProdGroupDetailsP = setupAPanel(productEntryCStr,
                                productEntryTypeInt, feildLHProductEntryDetails, productEntrySlStr,
                                productEntryDfStr, "Entry", true);
		
		noteListButtonPanel = theListButtonPanel("Entry");

		Utils.initDataSet(productEntryAStr, dtaHProductEntry);
	}

	//SAVE APressed
	protected void savePPressed(String panelName){

		// Only the ProductEntry panel saves; any other panel name just returns to the list.
		if (panelName.equals("ProductEntry"))
		{
			productId = (dtaHProduct == null) ? null : (String)dtaHProduct.get("Product_Number");
			if( productId != null && productId.length() > 0 )
			{
				// The WHERE clause names the single link row for this product and group, and it
				// goes to writeTextFToDB with the two column values to store.
				String sqlWhere = " WHERE Product_Number='"+productId+"' AND "
							+"Product_Group='"+recordId+"'";
				String[] attrStr = {"Product_Number", "Product_Group" };
				Hashtable dta = new Hashtable();
				dta.put("Product_Number", new String(productId) );
				dta.put("Product_Group", new String(recordId) );
				configureAttr.writeTextFToDB("CatProductGroupX", attrStr, dta, sqlWhere);
				
				//Update the catalogue table record
				String sql = "UPDATE CatProduct SET CATEGORY='"+recordId+"' WHERE "
						+"PRODUCT_NUMBER='"+productId+"'";

				// After the link is written, the product's CATEGORY column is also set to this
				// group id, so the product row and the link table name the same group.
				useDB.getInstance(Utils.dbName);
				useDB.updateUnique(sql, null);
				refreshTheLists(panelName);

			}
		}

		//restore Work Panel to theListPane
		showTheList(panelName);
	}

	//replace panel buttons
	protected JPanel theLinkedPanelButtonPanel(String panelName, int type){
		return theLinkedPanelButtonPanel3(panelName, type);
	}

	//go to details
	protected void L1PPressed(String panelName)
	{
		displayDetails(panelName);
	}

	//NEW Press
	protected void L2PPressed(String panelName)
	{
		displayNew(panelName);
		//stockSearchPressed
		StockSearchPressed();
	}

	/**
	 * Removes only the link row between the selected entry and this group; the CatProduct row
	 * itself stays. The list reloads whatever panel name is passed.
	 */
	protected void L3PPressed(String panelName) {
		if( panelName.equals("Entry") ) {
			configureAttr.deleteFromDB("CatProductGroupX", 
				null,
				"Product_Number='"+theEntryPanel.entryId+"' AND "
				+"Product_Group='"+recordId+"' ");
		}

		refreshTheLists(panelName);
			
	}

	//show list
	protected void A1PPressed(String panelName){
		showTheList(panelName);
	}

	//stockSearchPressed
	protected void A2PPressed(String panelName) {
		StockSearchPressed();
	}

	/**
	 * Each switch passes the embed container first and a different work panel last; here the list
	 * pane goes last and the list buttons are shown again.
	 */
	protected void showTheList(String panelName){
		TheDetailsPane.hideShow( productEntryL, catalogueProdGroupDetailsP, productEntry, theEntryPanel );
		noteListButtonPanel.setVisible(true);
	}

	protected void displayDetails(String name){

		// With no row selected there is nothing to load, so the empty entry panel is shown
		// instead.
		if( theEntryPanel.entryId != null && theEntryPanel.entryId.length() != 0 )
		{
			TheDetailsPane.hideShow( productEntryL, theEntryPanel, productEntry, catalogueProdGroupDetailsP );

			// Loads the CatProduct row for the selected Product_Number into dtaHProductEntry, then
			// copies it into the details fields.
			downloadUniqueRecord("Product_Number", 
						theEntryPanel.entryId,
						"CatProduct",
						dtaHProductEntry);
			fillTheDataS(feildLHProductEntryDetails, dtaHProductEntry, productEntryNameVal);

			noteListButtonPanel.setVisible(false);
		} else {

			displayNew(name);
		}
	}

	public void displayNew(String name)
	{
			TheDetailsPane.hideShow( productEntryL, theEntryPanel, catalogueProdGroupDetailsP, productEntry );
			noteListButtonPanel.setVisible(false);
	}

	/**
	 * Uses the same join as the constructor and builds a new model and sorter each time, so the
	 * list shows links just added or deleted.
	 */
	public void refreshTheLists(String panelName)
	{
		String sql = "SELECT p.Product_Number, p.Product_Name,  p.Bar_Code, p.Product_Description "
			+" FROM CatProduct p, CatProductGroupX k WHERE  k.Product_Group='"+recordId
			+"' AND "+" p.Product_Number=k.Product_Number ";

		catalogueTableModel = new catalogueTableModel(sql, true);
		theEntryPanel.sorter = new TableSorter(catalogueTableModel);
		theEntryPanel.refreshTheList();
	}


	public void StockSearchPressed()
	{
		TheDetails details = (TheDetails)theParent;
		JDesktopPane desktop = details.desktop;

		// The search frame is built on the first press and reused afterwards; its picks come back
		// through runChildCommand with the whole picked string as the id and an empty name.
		if ( sListForm == null) {
			sListForm = new stockListSearch("Inventory List", desktop, this)
			{
				protected void runChildCommand(String in)
				{	
					CatalogueProdGroupDetailsP.this.runChildCommand(in, "");
				}
			};

			desktop.add(sListForm,mainFrame.DOCLAYER);           
		}

		sListForm.setTheDetails(this);
		sListForm.setLocation(0,0);
		// Spans the full width of the parent details frame from the top-left corner, 180 pixels
		// tall.
		sListForm.setSize(details.getWidth(), 180);
		sListForm.setVisible(true);
	}

	/**
	 * Starts a new dtaHProduct keyed by the configured attributes, loads the CatProduct row with
	 * this Product_Number into it and shows it in the entry fields, where savePPressed later reads
	 * it.
	 */
	public void runChildCommand(String id, String name)
	{
		dtaHProduct = new Hashtable();
		Utils.initDataSet(productEntryAStr, dtaHProduct);

		downloadUniqueRecord("Product_Number", id, "CatProduct", dtaHProduct);
		fillTheDataS(feildLHProductEntry, dtaHProduct, productEntryNameVal);
	}
}
