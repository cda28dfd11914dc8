/*
 * Adds a "Memo" tab to a parent JTabbedPane that lists the OrderNotes rows for one order and edits
 * them in place. The notes are keyed by recordId, or by the tag followed by recordId when a tag is
 * given. One embedded panel switches between three views: the notes list, a form for a new note,
 * and a form for a selected note. Each switch also toggles which button bar is visible. init must
 * build the forms and button bars before the constructors create the list pane and the embed panel
 * that use them. The save and delete handlers write to OrderNotes and then rebuild the list with a
 * fresh table model.
 */
package venice.view.order;

import java.awt.Color;
import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.configureAttr;
import venice.view.renderedTable;
import venice.view.theDetailsUtil;
import venice.view.theListPane;

public class orderNoteDetails extends theDetailsUtil {

    /**
     * Field maps tie each form's captions to its input components; the new-note form and the
     * detail form keep separate maps so that filling one does not touch the other.
     */
    protected Vector feildLVOrderNote = new Vector();
    protected Hashtable feildLHOrderNote, feildLHOrderNoteDetails;

    /**
     * Holds the current note record as column name to value; both forms are filled from it.
     */
    protected Hashtable dtaHOrderNote;

    theListPane theNotePanel = null;
    String tag = "";
    
    JPanel orderNote, orderNoteDetails, orderNoteL, noteListButtonPanel = null,
        noteDetailButtonPanel = null;

    /**
     * Captions, types, attribute names, defaults and selection lists for the notes form, all read
     * once from the OrderNotes configuration.
     */
    static String[] 
	orderNoteCStr =  configureAttr.getDetCaptionsS ("OrderNotes", "Order Notes"),
	orderNoteTypeInt =  configureAttr.getDTypeS ("OrderNotes", "Order Notes"),
	orderNoteAStr =  configureAttr.getDetAttrsS ("OrderNotes", "Order Notes"),
	orderNoteDfStr = configureAttr.getDDefaultsS ("OrderNotes", "Order Notes"),	
	orderNoteSlStr = configureAttr.getDSelectionS ("OrderNotes", "Order Notes");
    
    static Hashtable orderNoteNameVal = configureAttr.getAttrData ("OrderNotes", "Order Notes");

    JTabbedPane tabs;

    protected String dbName = Utils.dbName;

    TableSorter noteSorter = null;
    
    /** Builds the memo tab for the given order and adds it to the parent tabbed pane
     */
    public orderNoteDetails (Component parent, String recordId) {
	// init must run before the list pane is built, because setupListEmbedPanel uses the forms and
	// button bars that it creates.
	super (parent, recordId, true /* initDisplay */);

	init();

	String sql = "SELECT * FROM OrderNotes WHERE Order_Number='" + escapeSqlLiteral (recordId) + "'";
	// The parent is cast, so it must be a JTabbedPane.
	tabs =  (JTabbedPane) parent;

	theNotePanel = new theListPane (new orderNoteTableModel (sql)) {
		@Override
		public void runChildCommand (String in, String name) {
		    // The child command arrives as "id#..."; for example "42#x" selects note 42, and the
		    // note is then opened in the detail form.
		    String [] id = in.split("#");
		    entryId = id [0];
		    orderNoteDetails.this.displayDetails ("Note");
		}
		
		@Override
		protected JTable createTable (TableSorter sorter) {
		    final renderedTable table_L =  new renderedTable (sorter) {
			    @Override
			    public void updateRenderers() {
				Color color = new Color (50, 50, 80);
				Color fcolor = Color.WHITE;
				TableColumnModel colModel = getColumnModel(); // update renderers
				for (int i = 0; i < colModel.getColumnCount(); i++) {
				    TableColumn column = colModel.getColumn(i);
				    column.setCellRenderer (new renderedTable.LineCellRenderer (fcolor, color, 2));
				}
			    }
			}; 
		    return table_L;
		}
	    };
	
	theNotePanel.setBorder (new EmptyBorder (0, 0, 0, 0));
	orderNoteL = setupListEmbedPanel (theNotePanel, orderNoteDetails, orderNote, noteListButtonPanel, noteDetailButtonPanel, "Note");

	// Starts in list view, with only the list button bar showing.
	theNotePanel.setVisible (true);
	noteListButtonPanel.setVisible (true);
	noteDetailButtonPanel.setVisible (false);
	
	// Both forms are filled from the data set prepared by init, so they start with the same
	// values.
	fillTheDataS (feildLHOrderNote, dtaHOrderNote, orderNoteNameVal);
	fillTheDataS (feildLHOrderNoteDetails, dtaHOrderNote, orderNoteNameVal);

	tabs.addTab ("Memo", null, orderNoteL);
    }

    /** Same as above, but the notes are keyed by the tag followed by the record Id
     */
    public orderNoteDetails (Component parent, String recordId, String tag) {
	super (parent, recordId, true /* initDisplay */);

	init ();
	// The tag is set after init, which does not use it; it is used by every later query, save and
	// refresh. For example, tag "T" with recordId "7" keys the notes by "T7".
	this.tag = tag;

	String sql = "SELECT * FROM OrderNotes WHERE Order_Number='" + escapeSqlLiteral (tag + recordId) + "'";
	tabs =  (JTabbedPane) parent;

	theNotePanel = new theListPane (new orderNoteTableModel (sql)) {
		@Override
		public void runChildCommand (String in, String name) {
		    String [] id = in.split("#");
		    entryId = id [0];
		    orderNoteDetails.this.displayDetails ("Note");
		}

		@Override
		protected JTable createTable (TableSorter sorter) {
		    final renderedTable table_L =  new renderedTable (sorter) {
			    @Override
			    public void updateRenderers() {
				Color color = new Color (50, 50, 80);
				Color fcolor = Color.WHITE;
				TableColumnModel colModel = getColumnModel(); // update renderers
				for (int i = 0; i < colModel.getColumnCount(); i++) {
				    TableColumn column = colModel.getColumn(i);
				    column.setCellRenderer (new renderedTable.LineCellRenderer (fcolor, color, 2));
				}
			    }
			}; 
		    return table_L;
		}
	    };
	
	theNotePanel.setBorder (new EmptyBorder (0, 0, 0, 0));
	orderNoteL = setupListEmbedPanel (theNotePanel, orderNoteDetails, orderNote, noteListButtonPanel, noteDetailButtonPanel, "Note");

	theNotePanel.setVisible (true);
	noteListButtonPanel.setVisible (true);
	noteDetailButtonPanel.setVisible (false);
	
	fillTheDataS (feildLHOrderNote, dtaHOrderNote, orderNoteNameVal);
	fillTheDataS (feildLHOrderNoteDetails, dtaHOrderNote, orderNoteNameVal);

	tabs.addTab ("Memo", null, orderNoteL);
    }

    /* Find how many notes are attached to the current Order
     */
    public int getNotesList () {
	String recordIdA = recordId;
	if (tag != null && tag.length() > 0)
	    recordIdA = tag + recordId;
	String sql = "SELECT COUNT(*) AS NUMB FROM OrderNotes WHERE Order_Number='" + escapeSqlLiteral (recordIdA) + "'";

	Hashtable<String, String> data = new Hashtable();
	data.put ("NUMB", new String());

	useDB.selectUnique (sql, data);
	String numb = data.get ("NUMB");
	
	// The count comes back as text and is parsed by stringToMoney; the cast to int drops any
	// fraction, so "3" gives 3.
	return (int) NumberUtils.stringToMoney (numb);
    }

    /* Get all the memo notes
     */
    public Vector<String> getNotes () {
	String recordIdA = recordId;
	if (tag != null && tag.length() > 0)
	    recordIdA = tag + recordId;
	String sql = "SELECT MEMO FROM OrderNotes WHERE Order_Number='" + escapeSqlLiteral (recordIdA) + "'";

	Hashtable<String, Vector<String>> data = new Hashtable();
	// An empty vector is registered under MEMO so that selectSet has a column to fill; that same
	// vector is returned.
	data.put ("MEMO", new Vector<String>());

	useDB.selectSet (sql, data);
	
	return data.get ("MEMO");
    }
    
    /* Double any single quotes so the value stays inside an SQL string literal
     */
    private static String escapeSqlLiteral (String value) {
	// For example, a'b becomes a''b; null is returned as null.
	return value == null ? null : value.replace ("'", "''");
    }

    @Override
    protected JPanel thePanelButtonPanel (String panelName, boolean calledFromTheList) {
	JPanel panel = super.thePanelButtonPanel (panelName, calledFromTheList);
	panel.setBackground (new Color (30, 30, 50));

	return panel;
    }

    
    
    /**
     * Builds the two forms from the same configuration under the session names "OrderNote" (new
     * note) and "Note" (existing note), plus the list and detail button bars, and sets up the
     * shared data set from the attribute names.
     */
    protected void init () {

	feildLHOrderNote = new Hashtable (orderNoteCStr.length);
	dtaHOrderNote = new Hashtable (orderNoteAStr.length);
	feildLHOrderNoteDetails = new Hashtable (orderNoteCStr.length);

        orderNote = setupAPanel (orderNoteCStr, orderNoteTypeInt, feildLHOrderNote, orderNoteSlStr, orderNoteDfStr, "OrderNote"/*sessid*/, true /* updateble*/);
        orderNoteDetails = setupAPanel (orderNoteCStr, orderNoteTypeInt, feildLHOrderNoteDetails, orderNoteSlStr, orderNoteDfStr, "Note"/*sessid*/, true /* updateble*/);

	noteListButtonPanel = theListButtonPanel ("Note");
	noteListButtonPanel.setBackground (new Color (30, 30, 50));

	noteDetailButtonPanel = thePanelButtonPanel ("Note", true /* fromTheList */);
	noteDetailButtonPanel.setBackground (new Color (30, 30, 50));

	Utils.initDataSet (orderNoteAStr, dtaHOrderNote);
	
     }

    /* save the data for current panel into DB
     */
    @Override
    public void savePPressed (String panelName) {
	String sqlWhere = "  ";
	
	// Without an order id there is nothing to key the note by, so nothing is saved.
	if (recordId == null)
	    return;

	String recordIdA = recordId;
	if (tag != null && tag.length() > 0)
	    recordIdA = tag + recordId;
	
	// The "OrderNote" form writes a new note under the order key with a blank WHERE clause.
	if (panelName.equals ("OrderNote"))
	    configureAttr.writeTextUToDB ("OrderNotes", orderNoteAStr, orderNoteCStr, feildLHOrderNote, sqlWhere, recordIdA,  recordIdA, false /*history*/, true /*this object*/);
	else
	    if (panelName.equals ("Note")) {
                // An existing note can only be updated once a row has been selected; otherwise the
                // method returns without refreshing or switching views.
                if (theNotePanel.entryId == null || theNotePanel.entryId.length() == 0)
                    return;
                sqlWhere = " WHERE Record_ID=" + theNotePanel.entryId + " ";
		configureAttr.writeTextUToDB ("OrderNotes", orderNoteAStr, orderNoteCStr, feildLHOrderNoteDetails, sqlWhere, recordIdA, theNotePanel.entryId,  false /*history*/, false /*this object*/);
            }

	// After saving, the list is rebuilt and the view goes back to the list.
	refreshTheLists (panelName);
	showTheList (panelName);
    }

    @Override
    public void L1PPressed (String panelName) {
	// Opens the selected note, or the new-note form when no row is selected.
	if (theNotePanel.entryId != null && theNotePanel.entryId.length() > 0) { 
            displayDetails (panelName); 
        } else { 
            displayNew (panelName); 
        }
    }

    @Override
    public void L2PPressed (String panelName) {
	/* New button has been pressed for this Panel */
	displayNew (panelName);
    }

    @Override
    public void L3PPressed (String panelName) {
	/* Delete button has been pressed for this Panel */
	if (panelName.equals ("Note")) {
	    // Only the "Note" panel deletes, by the selected Record_ID; the list is refreshed for any
	    // panel name.
	    configureAttr.deleteFromDB ("OrderNotes", "Record_ID", theNotePanel.entryId);
	}
	refreshTheLists (panelName);
    }

    
    @Override
    public void A1PPressed (String panelName) {
	showTheList (panelName);
    }

    protected void showTheList (String panelName) {
	// In each of these view switches, the last argument passed to hideShow is the panel brought
	// forward: here the list, in displayDetails the detail form, in displayNew the new-note form.
	TheDetailsPane.hideShow (orderNoteL, orderNoteDetails, orderNote, theNotePanel);

	noteListButtonPanel.setVisible (true);
	noteDetailButtonPanel.setVisible (false);
    }

    protected void displayDetails (String name) {
	// Falls back to the new-note form when no row is selected.
	if (theNotePanel.entryId == null || theNotePanel.entryId.length() == 0) { 
            displayNew (name); 
            return;
        }
	TheDetailsPane.hideShow (orderNoteL, theNotePanel, orderNote, orderNoteDetails);

	// Loads the selected row into the shared data set, then copies it into the detail form only.
	downloadUniqueRecord ("Record_ID", theNotePanel.entryId, "OrderNotes", dtaHOrderNote);
	fillTheDataS (feildLHOrderNoteDetails, dtaHOrderNote, orderNoteNameVal);
	
	noteListButtonPanel.setVisible (false);
	noteDetailButtonPanel.setVisible (true);
    }

    protected void displayNew (String name) {
	TheDetailsPane.hideShow (orderNoteL, theNotePanel, orderNoteDetails, orderNote);
	
	noteListButtonPanel.setVisible (false);
	noteDetailButtonPanel.setVisible (true);
    }
    
    @Override
    public void refreshTheLists (String panelName) {
	// Other panel names are ignored.
	if (panelName.equals ("OrderNote") || panelName.equals ("Note")) {
	    String recordIdA = recordId;
	    if (tag != null && tag.length() > 0)
		recordIdA = tag + recordId;
	    String sql = "SELECT * FROM OrderNotes WHERE Order_Number='" + escapeSqlLiteral (recordIdA) + "'";
	    // A new model built from a fresh query replaces the sorter, so the list shows the rows as
	    // they now are in the database.
	    theNotePanel.sorter = new TableSorter  (new orderNoteTableModel (sql));
	    theNotePanel.refreshTheList ();
	}
    }
}
