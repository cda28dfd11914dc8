/*
 * Lists the note categories linked to one notebook through the NotebookCategoryX join table and
 * lets the user add or remove those links. The constructor builds the forms in init, queries the
 * linked categories and embeds them in a theListPane. Clicking a row opens the category's details.
 * hideShow swaps between the list, the details form and the entry form. A category picked through
 * runChildCommand, whose id may come from the search list that StockSearchPressed opens, is loaded
 * into dtaHProduct, and saving the entry form writes a link row for it.
 */
package venice.view.notes;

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

public class noteGroupCatDetailsP extends TheDetailsPane {

    protected  Vector feildLVProductEntry= new Vector(); 
	protected Hashtable feildLHProductEntry;
	protected Hashtable feildLHProductEntryDetails;
	protected Hashtable dtaHProductEntry;
	/**
	 * Created on the first search and reused by later ones.
	 */
	protected noteGroupList sListForm = null;
	/**
	 * The category chosen through runChildCommand; while it is null, saving the entry form writes
	 * no link.
	 */
	Hashtable dtaHProduct;
	theListPane theEntryPanel = null;

	JPanel productEntry;
	JPanel noteGroupCatDetailsP;

	String productId = new String();
	JPanel productEntryL; 
	JPanel noteListButtonPanel = null;
	JPanel noteDetailButtonPanel = null;

	static String []productEntryCStr = configureAttr.getDetCaptionsS("NoteCategory","NoteCategory");
	static String []productEntryTypeInt = configureAttr.getDTypeS("NoteCategory","NoteCategory");
 	static String []productEntryAStr  = configureAttr.getDetAttrsS("NoteCategory");
	static String []productEntryDfStr = configureAttr.getDDefaultsS("NoteCategory","NoteCategory");
	static String []productEntrySlStr = configureAttr.getDSelectionS("NoteCategory","NoteCategory");
	static Hashtable productEntryNameVal = configureAttr.getAttrData("NoteCategory","NoteCategory"); 
	protected String dbName = Utils.dbName;

	
	public noteGroupCatDetailsP(String recordId, Object parent) {
		super(recordId, parent);
		
		init();

		// Joins categories to their links for this notebook, doubling single quotes in recordId,
		// which must not be null here.
		String sql = "SELECT p.*  FROM NoteCategory p, NotebookCategoryX k WHERE "+
		" k.Notebook_ID='"+recordId.replace("'", "''")+"' AND "+
        " p.Name=k.Note_Category ";
		
		noteGroupTableModel = new noteGroupTableModel(sql, true);
		theEntryPanel = new theListPane(noteGroupTableModel) {
			protected void runChildCommand(String in, String name) {
				// The part of the row key before the first '#' becomes entryId, so "A#B" gives
				// "A".
				String []id = in.split("#");
				entryId = id[0];
				noteGroupCatDetailsP.this.displayDetails("Entry");
			}
		};
		
		// Uses the list button panel created in init, so init has to run before this call.
		productEntryL = setupListEmbedPanel(theEntryPanel, noteGroupCatDetailsP, productEntry,noteListButtonPanel, 
				noteDetailButtonPanel, "Entry");
		theEntryPanel.setVisible(true);
		noteListButtonPanel.setVisible(true);
		fillTheDataS(feildLHProductEntry, dtaHProductEntry, 
				productEntryNameVal);
		
		// Both forms start from the same seeded data set.
		fillTheDataS(feildLHProductEntryDetails, dtaHProductEntry,productEntryNameVal);	
		add(productEntryL, BorderLayout.CENTER);
	}

	protected void init() {		
		feildLHProductEntry = new Hashtable(productEntryCStr.length);
		dtaHProductEntry = new Hashtable(productEntryAStr.length);
		feildLHProductEntryDetails = new Hashtable(productEntryCStr.length);
		
		// productEntry is the entry form used to add a link, and noteGroupCatDetailsP is the
		// read-only details form.
		productEntry = setupLPanel(productEntryCStr,productEntryTypeInt,
				feildLHProductEntry, productEntrySlStr,productEntryDfStr,"ProductEntry" , 
				0);	
		 
		
		noteGroupCatDetailsP = setupAPanel(productEntryCStr, productEntryTypeInt, 
		    feildLHProductEntryDetails,
			productEntrySlStr, productEntryDfStr, "Entry", false);
		noteListButtonPanel = theListButtonPanel("Entry"); 
		Utils.initDataSet(productEntryAStr,dtaHProductEntry);
	}

	/**
	 * Only the "ProductEntry" panel writes, keyed on both category and notebook; every call then
	 * returns to the list.
	 */
	protected void savePPressed(String panelName) {
		if (panelName.equals("ProductEntry")) {
			productId = (dtaHProduct == null) ? null : (String)dtaHProduct.get("Name");
			if ( productId != null && productId.length() > 0) {
				String sqlWhere = " WHERE Note_Category='"+productId.replace("'", "''")+"' AND "+
				  "Notebook_ID='"+recordId.replace("'", "''")+"'" ;
				
				String []attrStr = {"Note_Category",  "Notebook_ID"};
				Hashtable dta = new Hashtable();
				dta.put("Note_Category",productId);
				dta.put("Notebook_ID",recordId);	
				configureAttr.writeTextFToDB("NotebookCategoryX", 
				    attrStr,
				    dta,
				    sqlWhere);
				refreshTheLists(panelName);
			}
		}
		showTheList(panelName);
		
	}
	
	protected void L1PPressed(String panelName) {
		displayDetails(panelName);
	}
	
	protected void L2PPressed(String panelName) {
		displayNew(panelName);
		 
	}
	
	/**
	 * Deletes only the link row, not the category, using bound parameters and the entryId from the
	 * last row click.
	 */
	protected void L3PPressed(String panelName) {
		if (panelName.equals("Entry"))
		   useDB.getInstance(dbName).updateUnique("DELETE FROM NotebookCategoryX WHERE Note_Category=? AND Notebook_ID=?", null, theEntryPanel.entryId, recordId);
		refreshTheLists(panelName);
	}
	
	
	 protected void A1PPressed(String panelName) {
		showTheList(panelName);
	}
	 
	protected void A2PPressed(String panelName) {
	    StockSearchPressed();
	}
	
	protected void showTheList(String panelName) { 
		hideShow(productEntryL,noteGroupCatDetailsP, productEntry, theEntryPanel);
		noteListButtonPanel.setVisible(true);
	}

	/**
	 * With no row selected this opens the entry form instead.
	 */
	protected void displayDetails(String name) {
		if ( theEntryPanel.entryId == null || theEntryPanel.entryId.length() == 0) {
	          displayNew(name);
	          return;
		}
		hideShow(productEntryL, theEntryPanel, productEntry, noteGroupCatDetailsP);
		
		// Loads the category named by entryId into dtaHProductEntry before the details form is
		// refilled from it.
		downloadUniqueRecord("Name", theEntryPanel.entryId, "NoteCategory", dtaHProductEntry);
		
		fillTheDataS(feildLHProductEntryDetails, dtaHProductEntry, productEntryNameVal);
		noteListButtonPanel.setVisible(false);
	}

	protected void displayNew(String name) {  
		hideShow(productEntryL, theEntryPanel, noteGroupCatDetailsP, productEntry);		
		noteListButtonPanel.setVisible(false);
	}
 
	/**
	 * Builds a new model and sorter from the same join query so that added or deleted links show
	 * up.
	 */
	protected void refreshTheLists(String panelName) {
		String sql = "SELECT p.*  FROM NoteCategory p, NotebookCategoryX k WHERE "+
		" k.Notebook_ID='"+recordId.replace("'", "''")+"' AND "+
        " p.Name=k.Note_Category ";
		noteGroupTableModel = new noteGroupTableModel(sql,true);
		theEntryPanel.sorter = new TableSorter(noteGroupTableModel);
		theEntryPanel.refreshTheList();
	}

	public void StockSearchPressed() {
		if (sListForm == null) {
			// The desktop is reached through the parent TheDetails and its theList parent; the
			// form is added to DOCLAYER only once.
			sListForm = new noteGroupList("Categories", ((theList)((TheDetails)theParent).theParent).desktop, this);	
			((theList)((TheDetails)theParent).theParent).desktop.add(sListForm, mainFrame.DOCLAYER);
		}
		sListForm.setTheDetails(this);
		sListForm.setLocation(100,100);
		sListForm.setVisible(true);
	}
	
	public void runChildCommand(String id, String name) {
		// A fresh table on each call keeps values from an earlier pick from lingering; initDataSet
		// seeds its keys before the download.
		dtaHProduct = new Hashtable();
		Utils.initDataSet(productEntryAStr,dtaHProduct);

		// id holds the record key before the first '#'
		String []id0 = id.split("#");
		downloadUniqueRecord("Name", id0[0], "NoteCategory", dtaHProduct);
		
	    fillTheDataS(feildLHProductEntry, dtaHProduct,   productEntryNameVal);
	}
	
	noteGroupTableModel noteGroupTableModel;
    TableSorter noteSorter = null;
}
