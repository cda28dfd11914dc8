/*
 * Shows the child rows that belong to one parent record (recordId) as a list, and lets the user
 * view, add, edit and delete them in a form. The static initTheClass must run before any instance
 * is built. It stores the table name, the two key column names and the caption, type, attribute,
 * default and selection arrays that init and the SQL builders read. The constructor builds a list
 * pane, two field panels (one for a new row, one for an existing row) and two button bars.
 * Navigation then only swaps which of these is visible. The settings are static, so every instance
 * uses the last values given to initTheClass.
 */
package venice.view;

import java.awt.BorderLayout;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

import venice.utils.Utils;

public class listDPanel extends TheDetailsPane {
    protected Vector feildLVListDEntry = new Vector();
    /**
     * Field map that setupAPanel fills for the new-entry panel ("NewEntryDetail").
     */
    protected Hashtable feildLHListDEntry;
    /**
     * Field map for the existing-entry panel ("EntryDetail"). It is kept apart so that editing a
     * row never touches the new-entry form.
     */
    protected Hashtable feildLHListDEntryDetails;
    /**
     * Row values keyed by attribute name, shared by both panels. downloadUniqueRecord refills it
     * before the detail form is shown.
     */
    protected Hashtable dtaHListDEntry;
    theListPane theEntryPanel = null;
    JPanel listDEntry;
    JPanel listDPanel;
    JPanel listDEntryL;
    JPanel noteListButtonPanel = null;
    JPanel noteDetailButtonPanel = null;
    /**
     * Per-tab settings written by initTheClass and shared by all instances.
     */
    static String[] listDEntryCStr;
    static String[] listDEntryTypeInt;
    static String[] listDEntryAStr;
    static String[] listDEntryDfStr;
    static String[] listDEntrySlStr;
    static Hashtable listDEntryNameVal;
    static String sTableName, sSelectIdName, sUniqueIdName;
    protected String dbName = Utils.dbName;
    TableSorter noteSorter = null;

    /**
     * init must run before creteSQL and setupListEmbedPanel, because it creates the field panels
     * and button bars that are passed to them.
     */
    public listDPanel(String recordId, Object parent) {
        super(recordId, parent);

        init();

        String sql;

        sql = creteSQL();

        theEntryPanel = new theListPane(createTableModel(sql)) {
            protected void runChildCommand(String in, String name) {
                // The command text is split on '#' and its first part becomes the selected id,
                // e.g. "42#Smith" gives entryId "42". displayDetails then reads that id from
                // theEntryPanel.
                String id[] = in.split("#");

                entryId = id[0];
                listDPanel.this.displayDetails( "EntryDetail");
            }
        };
        listDEntryL = setupListEmbedPanel(theEntryPanel, listDPanel, listDEntry, noteListButtonPanel,
                noteDetailButtonPanel, "EntryDetail");

        // Starts in list mode, with the list buttons shown and the detail buttons hidden. Both
        // field maps are filled from the freshly initialised data set.
        theEntryPanel.setVisible(true);
        noteListButtonPanel.setVisible(true);
        noteDetailButtonPanel.setVisible(false);
        fillTheDataS(feildLHListDEntry, dtaHListDEntry);
        fillTheDataS(feildLHListDEntryDetails, dtaHListDEntry);
        add(listDEntryL, BorderLayout.CENTER);
    }

    protected theTableModel createTableModel(String sql) {
        return (new theTableModel(sql));
    }

    protected void init(String[] listDEntryCStr, String[] listDEntryTypeInt, String[] listDEntryAStr,
            String[] listDEntryDfStr, String[] listDEntrySlStr) {
        // Both panels are built from the same captions and types but are bound to different field
        // maps and panel names. The button handlers use the panel name to tell which form raised
        // them.
        feildLHListDEntry = new Hashtable(listDEntryCStr.length);
        dtaHListDEntry = new Hashtable(listDEntryAStr.length);
        feildLHListDEntryDetails = new Hashtable(listDEntryCStr.length);    // setup field =  name and object
        listDEntry = setupAPanel(listDEntryCStr, listDEntryTypeInt, feildLHListDEntry, listDEntrySlStr,
                listDEntryDfStr, "NewEntryDetail", true);
        listDPanel = setupAPanel(listDEntryCStr, listDEntryTypeInt, feildLHListDEntryDetails, listDEntrySlStr,
                listDEntryDfStr, "EntryDetail", true);
        noteListButtonPanel = theListButtonPanel("EntryDetail");
        noteDetailButtonPanel = thePanelButtonPanel("EntryDetail", true);
        Utils.initDataSet(listDEntryAStr, dtaHListDEntry);
    }

    /**
     * "NewEntryDetail" is written with an empty WHERE and recordId passed as both ids.
     * "EntryDetail" updates the row whose unique column equals entryId, appended unquoted, e.g. "
     * WHERE EntryNo=42 ". Any other name writes nothing, but the list is still shown.
     */
    protected void savePPressed(String panelName, String[] listDEntryAStr, String[] listDEntryCStr, String sTableName,
                                String sUniqueIdName) {
        if (panelName.equals("NewEntryDetail")) {
            configureAttr.writeTextUToDB(sTableName, listDEntryAStr, listDEntryCStr, feildLHListDEntry, "", recordId,
                                         recordId, false, true);
        } else if (panelName.equals("EntryDetail")) {
            String sqlWhere = new StringBuilder(" " + "WHERE ").append(sUniqueIdName).append("=").append(
                                  theEntryPanel.entryId).append(" ").toString();

            configureAttr.writeTextUToDB(sTableName, listDEntryAStr, listDEntryCStr, feildLHListDEntryDetails,
                                         sqlWhere, recordId, theEntryPanel.entryId, true, false);
        }

        refreshTheLists(panelName);
        showTheList(panelName);
    }

    protected void L1PPressed(String panelName) {
        displayDetails( panelName);
    }

    protected void L2PPressed(String panelName) {
        displayNew( panelName);
    }

    protected void L3PPressed(String panelName, String sTableName, String sUniqueIdName) {   // delete
        boolean deleteRec = true;

        // Only the detail panel can delete. With no row selected (null or empty id) the user must
        // confirm first; otherwise the delete runs without asking.
        if (panelName.equals("EntryDetail")) {
            if ((theEntryPanel.entryId == null) || (theEntryPanel.entryId.length() == 0)) {
                int option = AOptionPane.showConfirmDialog(this, "Are you certain, \n you want to delete all the records ");

                deleteRec = option == AOptionPane.YES_OPTION;
            }

            if (deleteRec) {
                configureAttr.deleteFromDB(sTableName, sUniqueIdName, theEntryPanel.entryId);
                refreshTheLists(panelName);
            }
        }
    }

    protected void A1PPressed(String panelName) {
        showTheList(panelName);
    }

    protected void showTheList(String panelName) {
        // The argument order passed to hideShow decides which panel ends up visible. theEntryPanel
        // comes last here, as listDEntry does in displayNew and listDPanel does in displayDetails.
        TheDetailsPane.hideShow(listDEntryL, listDPanel, listDEntry, theEntryPanel);
        noteListButtonPanel.setVisible(true);
        noteDetailButtonPanel.setVisible(false);
    }

    protected void displayDetails( String name, Hashtable listDEntryNameVal, String sTableName,
                                           String sUniqueIdName) {
        // With no selected row there is nothing to load, so the call falls back to the empty
        // new-entry form.
        if ((theEntryPanel.entryId == null) || (theEntryPanel.entryId.length() == 0)) {
            displayNew( name);

            return;
        }

        TheDetailsPane.hideShow(listDEntryL, theEntryPanel, listDEntry, listDPanel);
        downloadUniqueRecord(sUniqueIdName, theEntryPanel.entryId, sTableName, dtaHListDEntry);
        fillTheDataS(feildLHListDEntryDetails, dtaHListDEntry);
        noteListButtonPanel.setVisible(false);
        noteDetailButtonPanel.setVisible(true);
    }

    public void displayNew( String name) {
        TheDetailsPane.hideShow(listDEntryL, theEntryPanel, listDPanel, listDEntry);
        noteListButtonPanel.setVisible(false);
        noteDetailButtonPanel.setVisible(true);
        // Only the new-entry map is cleared. The detail map keeps the last loaded row until
        // displayDetails refills it.
        TheDetailsPane.resetFieldsToEmpty(feildLHListDEntry);
    }

    protected void refreshTheLists(String panelName, String sTableName, String sSelectIdName) {
        if (panelName.equals("NewEntryDetail") || panelName.equals("EntryDetail")) {
            // Uses the same filter as creteSQL, with recordId quoted. For example, table T, select
            // column PID and recordId 7 give "SELECT * FROM T WHERE PID='7'". Only the two panel
            // names trigger a reload.
            String sql = new StringBuilder("SELECT * FROM ").append(sTableName).append(" WHERE ").append(
                             sSelectIdName).append("=").append("'").append(recordId).append("'").toString();

            theEntryPanel.sorter = new TableSorter(createTableModel(sql));
            theEntryPanel.refreshTheList();
        }
    }

    // initial local Table_ data set

    public static void initTheClass(String systemName, String tableName, String tabName, String selectIdName,
                                    String uniqueIdName) {
        // Must run before any instance is constructed. Captions, types, defaults, selections and
        // name values are looked up by system and tab name, and attribute names by table and tab
        // name.
        sTableName = tableName;
        sSelectIdName = selectIdName;    // unique entry for all entries for recordId
        sUniqueIdName = uniqueIdName;    // unique entry for each entry for recordId
        listDEntryCStr = configureAttr.getDetCaptionsS( systemName, tabName);
        listDEntryTypeInt = configureAttr.getDTypeS( systemName, tabName);
        listDEntryAStr = configureAttr.getDetAttrsS( tableName, tabName);
        listDEntryDfStr = configureAttr.getDDefaultsS( systemName, tabName);
        listDEntrySlStr = configureAttr.getDSelectionS( systemName, tabName);
        listDEntryNameVal = configureAttr.getAttrData( systemName, tabName);
    }

    protected void init() {
        init(listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr, listDEntrySlStr);
    }

    protected void savePPressed( String panelName) {
        savePPressed( panelName, listDEntryAStr, listDEntryCStr, sTableName, sUniqueIdName);
    }

    protected void L3PPressed( String panelName) {
        L3PPressed( panelName, sTableName, sUniqueIdName);
    }

    protected void displayDetails( String name) {
        displayDetails( name, listDEntryNameVal, sTableName, sUniqueIdName);
    }

    protected void refreshTheLists( String panelName) {
        refreshTheLists( panelName, sTableName, sSelectIdName);
    }

    /**
     * Adds the static name-value table as the third argument of the inherited fillTheDataS.
     */
    protected void fillTheDataS( Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry) {
        fillTheDataS( feildLHListDEntryDetails, dtaHListDEntry, listDEntryNameVal);
    }

    /**
     * Selects every row of the table whose select-id column equals this instance's recordId.
     */
    protected String creteSQL() {
        String sql;

        sql = new StringBuilder("SELECT * FROM ").append(sTableName).append( "  WHERE ").append(
            sSelectIdName).append("=").append("'").append(recordId).append("'").toString();
        return (sql);
    }
}
