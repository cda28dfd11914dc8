/*
 * Gives a tab the same list-and-detail editing of child rows under recordId, but as a utility
 * object that can sit inside a JTabbedPane. It adds table header captions taken from attribute
 * metadata and a shared grey cell renderer. Every constructor sets its own fields and then calls
 * initObject. initObject runs init, builds the list pane, adopts the parent tab pane, embeds the
 * panels, switches to list mode, fills the field maps and finally calls the addTabPane hook. As in
 * the panel version, initTheClass must have filled the static settings first, and all instances
 * share them.
 */
package venice.view;

import java.awt.Color;
import java.awt.Component;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.Utils;

public class listDUtil extends theDetailsUtil {
    protected Vector feildLVListDEntry = new Vector();
    protected Hashtable feildLHListDEntry;
    protected Hashtable feildLHListDEntryDetails;
    protected Hashtable dtaHListDEntry;
    protected theListPane theEntryPanel = null;
    protected JPanel listDEntry;
    protected JPanel listDEntry1;
    protected JPanel listDEntryL;
    protected JPanel noteListButtonPanel = null;
    protected JPanel noteDetailButtonPanel = null;
    static String[] listDEntryCStr;
    static String[] listDEntryTypeInt;
    static String[] listDEntryAStr;
    static String[] listDEntryDfStr;
    static String[] listDEntrySlStr;
    static Hashtable listDEntryNameVal;
    static String sTableName, sSelectIdName, sUniqueIdName;
    static String sCmpName;
    protected String dbName = Utils.dbName;
    protected TableSorter noteSorter = null;
    /**
     * Only the int constructor sets this; otherwise it stays 0.
     */
    protected int type = 0;

    /**
     * theParent and type are assigned before initObject, so everything it runs, including an
     * overriding addTabPane, sees them.
     */
    public listDUtil(Component parent, String recordId, Object thePrent, boolean readWrite) {
        super(parent, recordId, readWrite);
        theParent = thePrent;
        initObject(parent);
    }

    public listDUtil(Component parent, String recordId, Object thePrent) {
        super(parent, recordId, true);
        theParent = thePrent;
        initObject(parent);
    }

    public listDUtil(Component parent, String recordId, Object thePrent, int type) {
        super(parent, recordId, true);
        theParent = thePrent;
        this.type = type;
        initObject(parent);
    }

    public listDUtil(Component parent, String recordId, boolean readWrite) {
        super(parent, recordId, readWrite);
        initObject(parent);
    }

    public listDUtil(Component parent, String recordId) {
        super(parent, recordId, true);
        initObject(parent);
    }

    public void resetTableCaptions(String tablename) {
        Vector<String> captions;

        captions = getTableCaptions(tablename);
        resetTableCaptions(captions);
    }

    /**
     * A null list leaves the headers unchanged. Only the first min(captions, columns) headers are
     * relabelled, e.g. 5 columns and 3 captions relabel columns 0 to 2. The captions must
     * therefore follow the model's column order.
     */
    public void resetTableCaptions(Vector<String> captions) {
        if (captions == null) {
            return;
        }

        int sz;

        sz = theEntryPanel.sorter.getTableHeader().getColumnModel().getColumnCount();
        sz = Math.min(captions.size(), sz);

        for (int i = 0; i < sz; i++) {
            String caption = captions.get(i);

            theEntryPanel.sorter.getTableHeader().getColumnModel().getColumn(i).setHeaderValue(caption);
        }
    }

    /**
     * Returns null for a null or empty table name. Otherwise it returns one caption per model
     * column, in column order, taken from the attribute metadata where a name matches.
     */
    public Vector<String> getTableCaptions(String tablename) {
        if ((tablename == null) || (tablename.length() == 0)) {
            return null;
        }

        Vector<String> captions = new Vector<String>();
        Vector<String> attr = new Vector<String>();
        Vector<String> colName = theEntryPanel.sorter.tableModel.getColumnNames();
        Vector<String> colNameS = new Vector<String>();
        String name;

        // Spaces become underscores so model column names can match attribute names, e.g. "Due
        // Date" is matched as "Due_Date".
        for (Iterator it = colName.iterator(); it.hasNext(); ) {
            name = (String) it.next();
            name = name.replaceAll(" ", "_");
            colNameS.add(name);
        }

        Hashtable<String, Vector<String>> data;

        // AttrName and AttrCaption are parallel vectors, so a match at index i takes caption i.
        data = Utils.selectAttributes(tablename);
        captions = data.get("AttrCaption");
        attr = data.get("AttrName");

        Vector<String> out = new Vector<String>();

        for (Iterator it = colNameS.iterator(); it.hasNext(); ) {
            name = (String) it.next();
            boolean found = false;

            // The loop does not stop at the first match. A name that appears twice in AttrName
            // adds two captions and shifts every later column's caption.
            for (int i = 0; i < attr.size(); i++) {
                if (name.equals(attr.get(i))) {
                    out.add(captions.get(i));
                    found = true;
                }
            }

            // An unmatched name turns all underscores into spaces, including any that were already
            // in the column name, e.g. "Item_No" becomes "Item No".
            if (!found) {
                out.add(name.replaceAll("_", " "));
            }
        }

        return out;
    }

    public theListPane getTheEntryPanel() {
        return theEntryPanel;
    }

    protected void initObject( Component parent) {
        init();

        String sql;

        sql = creteSQL();
        // The list pane opens a row's detail form from the id before the first '#' in the command,
        // e.g. "42#x" gives "42".
        theEntryPanel = new theListPane(createTableModel(sql)) {
            @Override
            protected void runChildCommand(String in, String name) {
                String id[] = in.split("#");

                entryId = id[0];
                listDUtil.this.displayDetails("EntryDetail");
            }

            // Every column gets a LineCellRenderer with a black foreground and grey (200,200,200)
            // second color. The renderers are recreated on each updateRenderers call.
            protected JTable createTable(TableSorter sorter) {
                return new renderedTable(sorter) {
                    public void updateRenderers() {
                        Color color = new Color(200, 200, 200);
                        Color fcolor = new Color(0, 0, 0);

                        TableColumnModel colModel = getColumnModel();

                        for (int i = 0; i < colModel.getColumnCount(); i++) {
                            TableColumn column = colModel.getColumn(i);

                            column.setCellRenderer(new renderedTable.LineCellRenderer(fcolor, color));
                        }
                    }
                };
            }
        };
        // A non-null parent is cast, so it must be a JTabbedPane or construction fails with
        // ClassCastException.
        if (parent != null) {
            tabs = (JTabbedPane) parent;
        }

        listDEntryL = setupListEmbedPanel(theEntryPanel, listDEntry1, listDEntry, noteListButtonPanel,
                                          noteDetailButtonPanel, "EntryDetail");

        theEntryPanel.setVisible(true);
        noteListButtonPanel.setVisible(true);
        noteDetailButtonPanel.setVisible(false);
        fillTheDataS(feildLHListDEntry, dtaHListDEntry);
        fillTheDataS(feildLHListDEntryDetails, dtaHListDEntry);

        // Called last, so an override sees fully built panels, button bars and filled fields.
        addTabPane();
    }

    @Override
    protected void finalize() {}

    /**
     * Empty hook; subclasses can use it to place this object's panels into tabs.
     */
    protected void addTabPane() {}

    protected theTableModel createTableModel(String sql) {
        return (new theTableModel(sql));
    }

    protected void init(String[] listDEntryCStr, String[] listDEntryTypeInt, String[] listDEntryAStr,
                        String[] listDEntryDfStr, String[] listDEntrySlStr) {
        // Two panels share the same captions and types but use separate field maps.
        // "NewEntryDetail" and "EntryDetail" tell the handlers which form is active.
        feildLHListDEntry = new Hashtable(listDEntryCStr.length);
        dtaHListDEntry = new Hashtable(listDEntryAStr.length);
        feildLHListDEntryDetails = new Hashtable(listDEntryCStr.length);    // setup field =  name and object
        listDEntry = setupAPanel(listDEntryCStr, listDEntryTypeInt, feildLHListDEntry, listDEntrySlStr,
                                 listDEntryDfStr, "NewEntryDetail", true);
        listDEntry1 = setupAPanel(listDEntryCStr, listDEntryTypeInt, feildLHListDEntryDetails, listDEntrySlStr,
                                  listDEntryDfStr, "EntryDetail", true);
        noteListButtonPanel = theListButtonPanel("EntryDetail");
        noteDetailButtonPanel = thePanelButtonPanel("EntryDetail", true);
        Utils.initDataSet(listDEntryAStr, dtaHListDEntry);
    }

    /**
     * Same branching as listDPanel.savePPressed, except that the "EntryDetail" update passes false
     * where the panel version passes true. Any other panel name skips the write but still reloads
     * and shows the list.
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
                                         sqlWhere, recordId, theEntryPanel.entryId, false, false);
        }

        refreshTheLists(panelName);
        showTheList(panelName);
    }

    public void L1PPressed(String panelName) {
        displayDetails(panelName);
    }

    public void L2PPressed(String panelName) {
        displayNew(panelName);
    }

    public void L3PPressed(String panelName, String sTableName, String sUniqueIdName) {    // delete
        boolean deleteRec = true;

        // Deletion only happens from the detail panel. A missing selected id requires the user's
        // confirmation, and the message speaks of deleting all records.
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

    public void A1PPressed(String panelName) {
        showTheList(panelName);
    }

    protected void showTheList(String panelName) {
        // theEntryPanel is passed last to hideShow here, which is the order that puts the list in
        // view.
        TheDetailsPane.hideShow(listDEntryL, listDEntry1, listDEntry, theEntryPanel);
        noteListButtonPanel.setVisible(true);
        noteDetailButtonPanel.setVisible(false);
    }

    protected void displayDetails( String name, Hashtable listDEntryNameVal, String sTableName,
                                           String sUniqueIdName) {
        // Without a selected id, the empty new-entry form is shown instead of loading a row.
        if ((theEntryPanel.entryId == null) || (theEntryPanel.entryId.length() == 0)) {
            displayNew(name);

            return;
        }

        // The row whose unique column equals entryId is downloaded into the shared data map and
        // then copied into the detail fields.
        TheDetailsPane.hideShow(listDEntryL, theEntryPanel, listDEntry, listDEntry1);
        downloadUniqueRecord(sUniqueIdName, theEntryPanel.entryId, sTableName, dtaHListDEntry);
        fillTheDataS(feildLHListDEntryDetails, dtaHListDEntry);
        noteListButtonPanel.setVisible(false);
        noteDetailButtonPanel.setVisible(true);
    }

    public void displayNew(String name) {
        TheDetailsPane.hideShow(listDEntryL, theEntryPanel, listDEntry1, listDEntry);
        noteListButtonPanel.setVisible(false);
        noteDetailButtonPanel.setVisible(true);
        // Only the new-entry fields are cleared; the detail fields keep their last values.
        TheDetailsPane.resetFieldsToEmpty(feildLHListDEntry);
    }

    protected void refreshTheLists(String panelName, String sTableName, String sSelectIdName) {
        if (panelName.equals("NewEntryDetail") || panelName.equals("EntryDetail")) {
            // Rebuilds the sorter over a fresh model using the creteSQL filter, e.g. "SELECT *
            // FROM T WHERE PID='7'" for recordId 7.
            String sql = new StringBuilder("SELECT * FROM ").append(sTableName).append(" WHERE ").append(
                             sSelectIdName).append("=").append("'").append(recordId).append("'").toString();

            theEntryPanel.sorter = new TableSorter(createTableModel(sql));
            theEntryPanel.refreshTheList();
        }
    }

    // initial local Table_ data set

    public static void initTheClass(String systemName, String tableName, String tabName, String selectIdName,
                                    String uniqueIdName) {
        // Stores the per-tab settings in static fields, so it affects every instance built
        // afterwards. Attribute names are looked up by table name and the other settings by system
        // name.
        sTableName = tableName;
        sSelectIdName = selectIdName;    // unique entry for all entries for recordId
        sUniqueIdName = uniqueIdName;    // unique entry for each entry for recordId
        listDEntryCStr = configureAttr.getDetCaptionsS(systemName, tabName);
        listDEntryTypeInt = configureAttr.getDTypeS(systemName, tabName);
        listDEntryAStr = configureAttr.getDetAttrsS(tableName, tabName);
        listDEntryDfStr = configureAttr.getDDefaultsS(systemName, tabName);
        listDEntrySlStr = configureAttr.getDSelectionS(systemName, tabName);
        listDEntryNameVal = configureAttr.getAttrData(systemName, tabName);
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
     * Supplies the static name-value table as the third argument of the inherited fillTheDataS.
     */
    protected void fillTheDataS( Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry) {
        fillTheDataS( feildLHListDEntryDetails, dtaHListDEntry, listDEntryNameVal);
    }

    /**
     * The query used for the first list load; it matches the select-id column against recordId as
     * a quoted string.
     */
    protected String creteSQL() {
        String sql;

        sql = new StringBuilder("SELECT * FROM ").append(sTableName).append( "  WHERE ").append(
            sSelectIdName).append("=").append("'").append(recordId).append("'").toString();
        return (sql);
    }
}
