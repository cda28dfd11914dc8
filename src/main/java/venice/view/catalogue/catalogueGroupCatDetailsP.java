/*
 * Shows the product groups linked to one catalogue (recordId) by joining CatProductGroup with the
 * CatCatalogueGroupX link table, and lets the user open, add or remove these links. One embed
 * container switches between the group list, a details panel and a ProductEntry panel. A group
 * picked in the CatalogueGroupList frame is loaded into dtaHProduct and the entry fields. Save
 * then writes the link row for that group and catalogue and reloads the list, while Delete removes
 * the selected link row.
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

public class catalogueGroupCatDetailsP extends TheDetailsPane
{
	protected Vector feildLVProductEntry = new Vector();
	protected Hashtable feildLHProductEntry;   //dynamic for view of element
	protected Hashtable feildLHProductEntryDetails;   //dynamic for view of element

	protected Hashtable dtaHProductEntry;

	/**
	 * Group picker frame, created on the first search press and reused afterwards.
	 */
	protected CatalogueGroupList sListForm = null;
	/**
	 * Group picked in the picker and set by runChildCommand; save writes no link while it is null
	 * or its Product_Group is empty.
	 */
	Hashtable dtaHProduct;
	theListPane theEntryPanel = null;
	JPanel productEntry;
	JPanel catalogueGroupCatDetailsP;

	String productId = new String();

	JPanel productEntryL;
	JPanel noteListButtonPanel = null;
	JPanel noteDetailButtonPanel = null;

	/**
	 * Captions, types, defaults and selections come from the ProductGroup configuration and
	 * attribute names from CatProductGroup, loaded once for the class.
	 */
	static String[] productEntryCStr = configureAttr.getDetCaptionsS("ProductGroup", "ProductGroup");
	static String[] productEntryTypeInt = configureAttr.getDTypeS("ProductGroup", "ProductGroup");
	static String[] productEntryAStr = configureAttr.getDetAttrsS("CatProductGroup");
	static String[] productEntryDfStr = configureAttr.getDDefaultsS("ProductGroup", "ProductGroup");
	static String[] productEntrySlStr = configureAttr.getDSelectionS("ProductGroup", "ProductGroup");
	static Hashtable  productEntryNameVal = configureAttr	.getAttrData("ProductGroup", "ProductGroup");
											
	protected String dbName = Utils.dbName;

	TableSorter noteSorter = null;

	catalogueGroupTableModel catalogueGroupTableModel;

	public catalogueGroupCatDetailsP(String recordId, Object parent)
	{
            	super(recordId, parent);

            	// init has to come first, because it builds the panels and field maps that the
            	// list embedding below uses.
            	init();

		String sql = "SELECT p.*  FROM CatProductGroup p, CatCatalogueGroupX k WHERE  k.Catalogue_ID='"+recordId
			+"' AND "+" p.Product_Group=k.Product_Group ";

		catalogueGroupTableModel = new catalogueGroupTableModel(sql, true);

            	theEntryPanel = new theListPane(catalogueGroupTableModel)
            	{
                	// Keeps only the part before the first '#' of a row id, so "G7#Tools" opens
                	// Product_Group G7.
                	protected void runChildCommand(String in, String name)
                	{
                    		String[] id = in.split("#");
                    		entryId = id[0];
                    		catalogueGroupCatDetailsP.this.displayDetails("Entry");
                	}
            	};

            	productEntryL = setupListEmbedPanel( theEntryPanel,
                    catalogueGroupCatDetailsP, productEntry, noteListButtonPanel,
                    noteDetailButtonPanel, "Entry" );

            	theEntryPanel.setVisible(true);
            	noteListButtonPanel.setVisible(true);

		fillTheDataS(feildLHProductEntry, dtaHProductEntry, productEntryNameVal);
		fillTheDataS(feildLHProductEntryDetails, dtaHProductEntry, productEntryNameVal);

		add(productEntryL, BorderLayout.CENTER);

	}

	protected void init()
	{
		feildLHProductEntry = new Hashtable(productEntryCStr.length);
		dtaHProductEntry = new Hashtable(productEntryAStr.length);
		feildLHProductEntryDetails = new Hashtable(productEntryCStr.length);

		productEntry = setupLPanel(	productEntryCStr,
						productEntryTypeInt,
						feildLHProductEntry,
						productEntrySlStr,
						productEntryDfStr,
						"ProductEntry", 0);

		catalogueGroupCatDetailsP = setupAPanel(productEntryCStr,
                                productEntryTypeInt, feildLHProductEntryDetails, productEntrySlStr,
                                productEntryDfStr, "Entry", false);
		
		noteListButtonPanel = theListButtonPanel("Entry");

		Utils.initDataSet(productEntryAStr, dtaHProductEntry);
	}


	//SAVE APressed
	protected void savePPressed(String panelName)
	{
		if (panelName.equals("ProductEntry"))
		{
			// The picked group's Product_Group becomes the link key; with no pick it is null and
			// only the list view is restored.
			productId = dtaHProduct == null ? null : (String)dtaHProduct.get("Product_Group");
			if( productId != null && productId.length() > 0 )
			{
				// Names the single link row for this group and catalogue, passed to writeTextFToDB
				// with the two values to store.
				String sqlWhere = " WHERE Product_Group='"+productId+"' AND "
							+"Catalogue_ID='"+recordId+"'";
				String[] attrStr = {"Product_Group", "Catalogue_ID" };
				Hashtable dta = new Hashtable();
				dta.put("Product_Group", new String(productId) );
				dta.put("Catalogue_ID", new String(recordId) );
				configureAttr.writeTextFToDB("CatCatalogueGroupX", attrStr, dta, sqlWhere);
				refreshTheLists(panelName);
			}
		}

		//restore Work Panel to theListPane
		showTheList(panelName);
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
	}

	/**
	 * Deletes the selected group's link to this catalogue using bound parameters; the group row
	 * itself stays. The list reloads for any panel name.
	 */
	protected void L3PPressed(String panelName) {
		if( panelName.equals("Entry") ) {
			useDB.getInstance(dbName);
			useDB.updateUnique("DELETE FROM CatCatalogueGroupX WHERE Product_Group=? AND Catalogue_ID=?",
						null, theEntryPanel.entryId, recordId);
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

	protected void showTheList(String panelName){
		TheDetailsPane.hideShow( productEntryL, catalogueGroupCatDetailsP, productEntry, theEntryPanel );
		noteListButtonPanel.setVisible(true);
	}

	/**
	 * Without a selected entry, the empty entry panel is shown instead of details.
	 */
	protected void displayDetails(String name){
		if( theEntryPanel.entryId != null && theEntryPanel.entryId.length() != 0 )
		{
			TheDetailsPane.hideShow( productEntryL, theEntryPanel, productEntry, catalogueGroupCatDetailsP );

			// Loads the CatProductGroup row for the selected id and copies it into the details
			// fields; the list buttons are then hidden.
			downloadUniqueRecord("Product_Group", 
						theEntryPanel.entryId,
						"CatProductGroup",
						dtaHProductEntry);
			fillTheDataS(feildLHProductEntryDetails, dtaHProductEntry, productEntryNameVal);

			noteListButtonPanel.setVisible(false);
		} else {

			displayNew(name);
		}
	}

	protected void displayNew(String name)
	{
			TheDetailsPane.hideShow( productEntryL, theEntryPanel, catalogueGroupCatDetailsP, productEntry );
			noteListButtonPanel.setVisible(false);
	}

	/**
	 * Uses the same join as the constructor; rebuilding the model and sorter lets the list show
	 * links just written or deleted.
	 */
	protected void refreshTheLists(String panelName)
	{
		String sql = "SELECT p.*  FROM CatProductGroup p, CatCatalogueGroupX k WHERE  k.Catalogue_ID='"+recordId
			+"' AND "+" p.Product_Group=k.Product_Group ";

		catalogueGroupTableModel = new catalogueGroupTableModel(sql, true);
		theEntryPanel.sorter = new TableSorter(catalogueGroupTableModel);
		theEntryPanel.refreshTheList();
	}


	public void StockSearchPressed()
	{
		// The desktop comes from the grandparent: theParent must be a TheDetails whose own
		// theParent is a theList, or the casts throw ClassCastException.
		if ( sListForm == null) {
			//get the desktop handler
			sListForm = new CatalogueGroupList("Product Group List", 
							((theList)((TheDetails)theParent).theParent).desktop,
							this);           
			((theList)((TheDetails)theParent).theParent).desktop.add(sListForm, mainFrame.DOCLAYER);           
		}

		// setTheDetails runs on every press, so the reused picker always reports back to this
		// pane.
		sListForm.setTheDetails(this);
		sListForm.setLocation(100,100);
		sListForm.setVisible(true);
	}

	/**
	 * The picked id is split on '#' and only its first part is looked up; a fresh dtaHProduct
	 * keyed by the configured attributes receives the CatProductGroup row, which is then shown in
	 * the entry fields.
	 */
	public void runChildCommand(String id, String name)
	{
		dtaHProduct = new Hashtable();
		Utils.initDataSet(productEntryAStr, dtaHProduct);
		String[] id0 = id.split("#");
		downloadUniqueRecord("Product_Group", id0[0], "CatProductGroup", dtaHProduct);
		fillTheDataS(feildLHProductEntry, dtaHProduct, productEntryNameVal);
	}
}
