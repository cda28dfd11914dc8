/*
 * Manages the notes linked to one category, whose id is recordId, through the NoteCategoryX join
 * table. It switches between three views: the list of linked notes, a read-only details form, and
 * a form for adding a link. Clicking a list row stores the note number in theEntryPanel.entryId,
 * which drives displayDetails and the unlink delete. A2 opens a separate note list and search
 * window. Picking a note there calls runChildCommand, which loads it into dtaHProduct. Saving the
 * "NoteEntry" form then writes the link and rebuilds the list from a fresh model.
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

/**
 * Notes attached to a category.
 */
public class noteProdGroupDetailsP extends TheDetailsPane {

	protected Vector feildLVNoteEntry = new Vector();
	/**
	 * Form fields of the add-link panel, filled from the picked note.
	 */
	protected Hashtable feildLHNoteEntry;
    /**
     * Form fields of the read-only details panel.
     */
    protected Hashtable feildLHNoteEntryDetails;
	/**
	 * Column values of the note shown in the details panel.
	 */
	protected Hashtable dtaHNoteEntry;
	protected searchNote sForm=null;


	protected noteList sListForm=null; 

    

	/**
	 * Holds the note picked from the external list; it is set by runChildCommand, read by
	 * savePPressed, and null until the first pick.
	 */
	Hashtable dtaHProduct;

	theListPane theEntryPanel=null; 

	JPanel productEntry;
	JPanel noteProdGroupDetailsP;
    String productId = new String();

	JPanel productEntryL ;
	JPanel noteListButtonPanel=null;
	JPanel noteDetailButtonPanel=null;


	/**
	 * These arrays are loaded once at class initialisation and shared by every instance; they
	 * describe the TheNote fields used by both forms.
	 */
	static String[] productEntryCStr = configureAttr.getDetCaptionsS( "TheNote", "TheNote");
	static String[] productEntryTypeInt = configureAttr.getDTypeS( "TheNote", "TheNote");
	static String[] productEntryAStr = configureAttr.getDetAttrsS( "TheNote");
	static String[] productEntryDfStr = configureAttr.getDDefaultsS( "TheNote", "TheNote");
	static String[] productEntrySlStr = configureAttr.getDSelectionS( "TheNote", "TheNote");
    static Hashtable productEntryNameVal = configureAttr.getAttrData( "TheNote", "TheNote");

    protected  String dbName;

    TableSorter noteSorter=null;
    noteTableModel noteTableModel ;


	/**
    * Panel listing the notes of a given category.
    */
	public noteProdGroupDetailsP( String recordId, Object theParent) {
		super( recordId, theParent);

        dbName = Utils.dbName;

		// Init local struct
		init();

        // Single quotes in the category id are doubled for the SQL literal, so O'Neil becomes
        // O''Neil.
        String sql = new String( "SELECT p.Note_Number, p.Title,  p.Note_ " +
                    " FROM TheNote p, NoteCategoryX k WHERE  k.Category='"+ recordId.replace( "'", "''") +"' AND " +
                    " p.Note_Number=k.Note_Number ");

		noteTableModel = new noteTableModel( sql, true);
		theEntryPanel = new theListPane( noteTableModel)
				{
       				protected void runChildCommand( String in, String name) {

	
						// Only the text before the first '#' is kept as the note number.
						String[] id= in.split( "#");
						entryId = id[ 0];

						// The qualified this reaches the outer pane's displayDetails from inside
						// the anonymous list pane.
						noteProdGroupDetailsP.this.displayDetails( "Entry");


       				}
				};

		// productEntry and noteProdGroupDetailsP must already be built by init() before this call.
		productEntryL = setupListEmbedPanel( theEntryPanel, noteProdGroupDetailsP, productEntry, 
											noteListButtonPanel, noteDetailButtonPanel, "Entry");
		theEntryPanel.setVisible( true);
		noteListButtonPanel.setVisible( true);

		// Both forms start from the empty data set prepared in init().
		fillTheDataS( feildLHNoteEntry, dtaHNoteEntry, productEntryNameVal); 
		fillTheDataS( feildLHNoteEntryDetails, dtaHNoteEntry, productEntryNameVal); 

		add( productEntryL, BorderLayout.CENTER);

	}

	/**
    * Setup data structures. Button panels and sorters.
    */
	protected void init() {
        feildLHNoteEntry = new Hashtable( productEntryCStr.length);
		dtaHNoteEntry = new Hashtable( productEntryAStr.length);
        feildLHNoteEntryDetails = new Hashtable( productEntryCStr.length);

		// The name "NoteEntry" is what savePPressed matches; "Entry" names the list and details
		// views.
		productEntry = setupLPanel( productEntryCStr, productEntryTypeInt, feildLHNoteEntry, productEntrySlStr, productEntryDfStr, "NoteEntry", 0);
		noteProdGroupDetailsP = setupAPanel( productEntryCStr, productEntryTypeInt, feildLHNoteEntryDetails, productEntrySlStr, productEntryDfStr, "Entry", false);
        noteListButtonPanel = theListButtonPanel( "Entry");
	
		Utils.initDataSet( productEntryAStr, dtaHNoteEntry);
	}

	/**
     * Link the note chosen from the note list to the category.
     */
	protected void savePPressed( String panelName) {

		if( panelName.equals( "NoteEntry")) {
			// With no note picked, productId is null, so nothing is written, but the list view is
			// still shown.
			productId = (dtaHProduct == null) ? null : (String)dtaHProduct.get( "Note_Number");

            if( productId != null && productId.length() > 0) {

			    String sqlWhere = new String( " WHERE Note_Number='" + productId +"' AND " + "Category='" + recordId.replace( "'", "''") +"'" );
			    String[] attrStr = { "Note_Number", "Category"};
				Hashtable dta = new Hashtable();
				dta.put( "Note_Number", new String( productId));
				dta.put( "Category", new String( recordId));

    			// The link row is written with both key columns, and the WHERE clause selects the
    			// same note and category pair.
    			configureAttr.writeTextFToDB( "NoteCategoryX", attrStr, dta, sqlWhere);
        		refreshTheLists( panelName);
			}
		}
		showTheList( panelName);
	}


	protected void L1PPressed( String panelName) {
		displayDetails( panelName);
	}

	protected void L2PPressed( String panelName) {
		displayNew( panelName);
	}

	protected void L3PPressed( String panelName) {
		if( panelName.equals( "Entry")) {

            // Only the link row is removed; the note itself stays in TheNote. The note number
            // comes from the last clicked list row.
            useDB.getInstance( dbName).updateUnique( "DELETE FROM NoteCategoryX WHERE Note_Number=? AND Category=?", null, theEntryPanel.entryId, recordId);
		}
        refreshTheLists( panelName);
	}

	protected void A1PPressed( String panelName){
		showTheList( panelName);
	}

	protected void A2PPressed( String panelName){
		 StockSearchPressed();
	}




    /**
	 * Show a list view.
     */	
	protected void showTheList( String panelName) {
		hideShow( productEntryL, noteProdGroupDetailsP, productEntry, theEntryPanel);
		noteListButtonPanel.setVisible( true);
	}


    /**
	 * Show a details view for a given selected record.
     */	
	protected void displayDetails( String name) {
		// A null or empty entryId, meaning no row was clicked, falls back to the add-link form.
		if( theEntryPanel.entryId != null && theEntryPanel.entryId.length() != 0) {

			hideShow( productEntryL, theEntryPanel, productEntry, noteProdGroupDetailsP);
			downloadUniqueRecord( "Note_Number", theEntryPanel.entryId, "TheNote", dtaHNoteEntry);
			fillTheDataS( feildLHNoteEntryDetails, dtaHNoteEntry, productEntryNameVal); 
			noteListButtonPanel.setVisible( false);

		} else {
			displayNew( name);
		}					
	}

    /**
	 * Show a details view for a new record.
     */	
	protected void displayNew( String name) {
			hideShow( productEntryL, theEntryPanel, noteProdGroupDetailsP, productEntry);
			noteListButtonPanel.setVisible( false);
	}



    /**
	 * Refresh list for given category.
     */	
	protected void refreshTheLists( String panelName) {
        String sql = new String( "SELECT p.*  FROM TheNote p, NoteCategoryX k WHERE  k.Category='"+ recordId.replace( "'", "''") +"' AND " +
                    " p.Note_Number=k.Note_Number ");

		noteTableModel = new noteTableModel( sql, true);

		// A new sorter wraps the fresh model because the list pane refreshes from its sorter
		// field.
		theEntryPanel.sorter = new TableSorter( noteTableModel);
		theEntryPanel.refreshTheList();
	}





	public void StockSearchPressed() {
		
		// Both windows are created on first use and then reused. The desktop is reached through
		// theParent, a TheDetails whose own theParent is a theList, and any other parent type
		// makes the cast throw.
		if( sListForm==null) {
		sListForm = new noteList( "Notes", ((theList)((TheDetails)theParent).theParent).desktop, this);

		((theList)(((TheDetails)theParent).theParent)).desktop.add( sListForm, mainFrame.DOCLAYER);

		}

		// This is set on every call so that a choice in the list is routed back to this pane.
		sListForm.setTheDetails( this );
		sListForm.setLocation( 100,100);
		sListForm.setVisible( true);

		if( sForm==null) {
		sForm = new searchNote( "", theParent, sListForm);
		((theList)(((TheDetails)theParent).theParent)).desktop.add( sForm, mainFrame.DOCLAYER);
		}

		sForm.setLocation( 50,50);
		sForm.setVisible( true);
	}





    public void runChildCommand( String id, String name) {	

		// A fresh table is built for each pick so no values from an earlier pick remain; the
		// add-link form is then filled from it for savePPressed.
		dtaHProduct = new Hashtable();
		Utils.initDataSet( productEntryAStr, dtaHProduct);
		downloadUniqueRecord( "Note_Number", id, "TheNote", dtaHProduct);

        fillTheDataS( feildLHNoteEntry, dtaHProduct, productEntryNameVal);

    }

}
