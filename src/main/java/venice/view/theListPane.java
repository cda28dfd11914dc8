/*
 * Shows a database-backed list as a sortable JTable inside a scroll pane and turns each row
 * selection into a command that carries the row's values. Every constructor first builds the table
 * through fillTheList, which calls theListPaneInt to wrap the sorter, and then runs init1 to
 * attach the bottom margin and relabel the headers. The sorter must therefore exist before
 * theListPaneInt runs. A selection is flattened by getSelectedRowVals into one "#"-terminated
 * string, which goes to the details panel when one is set and to the runChildCommand hook
 * otherwise. refreshTheList rebuilds the whole table the same way, and the letter toolbar sets
 * keyLetter before calling the two-argument refreshTheList.
 */
package venice.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

import kiwi.ui.KPanel;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.utils.graphics.UICobstants;

public class theListPane extends JPanel implements statusListener {
    protected JParentPanel details = null;
    protected String runChildCommandName = "";
    /**
     * The toolbar's actionAdapter indexes this array with 2*i, so the buttons reach only the even
     * slots: button 0 gets "0", button 1 gets "A", button 2 gets "C", and so on up to button 13,
     * which gets "Y".
     */
    public static final String letter[] = {"0", "0", "A", "B", "C", "D",
                    "E", "F", "G", "H", "I", "J", "K",
                    "L", "M", "N", "O", "P", "Q", "R", "S",
                    "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * When false, theListPaneInt installs no selection listener and turns row selection off, so no
     * child command is ever sent.
     */
    protected boolean ALLOW_ROW_SELECTION = true;
    public String keyLetter = "0";
    /**
     * Lowest selected index, recorded by the selection listener; it stays -1 until a row is
     * picked.
     */
    public int selectedRow = -1;
    public Component theParent;
    /**
     * When true, the listener clears the selection after sending the command. The empty-selection
     * event that follows falls into the do-nothing branch, so the command is not sent a second
     * time.
     */
    protected boolean clearSelection = false;
    public TableSorter sorter = null;
    protected int selRow;
    public JTable table;
    public String recordId;
    protected String sql = null;
    protected String sql1 = null;
    protected String refreshSql = "";
    protected TheDetails selectedDetails  = null;
    public theListPane() {
        super(new BorderLayout());
        refreshSql = sql;
        fillTheList();
        init1();
    }
    public theListPane(String sql1) {
        super(new BorderLayout());
        this.refreshSql = sql1;
        this.sql = sql1;
        fillTheList();
        init1();
    }
    /**
     * The last argument goes to fillTheList(int), which ignores it and builds the table the same
     * way as fillTheList().
     */
    public theListPane(String sql1, JParentPanel details, int l) {
        super(new BorderLayout());
        this.refreshSql = sql1;
        this.sql = sql1;
        this.details = details;
        fillTheList(l);
        init1();
    }
    /**
     * sql2 is only stored in sql1, and pageSize does not change how the table is built.
     */
    public theListPane(String sql1, String sql2, JParentPanel details, int pageSize) {
        super(new BorderLayout());
        this.sql = sql1;
        this.sql1 = sql2;
        this.details = details;
        fillTheList(pageSize);
        init1();
    }
    /**
     * The given model is wrapped in a new sorter before the table is built, and the "Record ID"
     * column and the configured second column are collapsed right away.
     */
    public theListPane(theTableModel tm) {
        super(new BorderLayout());
        this.sql = sql;
        fillTheList(tm);
        init1();
    }

    /**
     * theListPaneInt calls this on every build; it does nothing here, so the sorter already in the
     * field is reused.
     */
    protected void setupSorter() {
    }

    public void conductStatusAction(statusData sb1) {

    }

    /**
     * Wraps the model in a fresh TableSorter. theListPaneInt reads this field, so this has to run
     * before the table is built.
     */
    public void setupSorter(theTableModel tm) {
        sorter = new TableSorter(tm);
    }
    protected void setupSorter(String sql1) {

    }

    /**
     * Receives the "#"-joined row values when no details panel is set; it does nothing in this
     * class.
     */
    protected void runChildCommand(String val, String title) {

    }
    public void  runChildCommandD(String val, String title) {
        runChildCommand(val, title);
    }
    public void resetTableCaptions() {
        Vector<String> captions = getTableCaptions();
        resetTableCaptions(captions);
    }
    /**
     * Only the first min(captions, columns) headers change: 5 captions on a 7-column table relabel
     * columns 0 to 4 and leave 5 and 6 as they were. A null or empty list, as getTableCaptions
     * returns for a model without a table name, leaves every header untouched.
     */
    public void resetTableCaptions(Vector<String> captions) {
        if (table == null || captions == null || captions.size() == 0)
            return;
        int sz = table.getTableHeader().getColumnModel().getColumnCount();
        sz = Math.min(captions.size(), sz);
        for (int i = 0; i < sz; i++) {
            String caption = captions.get(i);
            table.getTableHeader().getColumnModel().getColumn(i).setHeaderValue(caption);
        }
    }
    /**
     * Each model column name, with spaces turned into underscores, is matched against the
     * attribute names that Utils.selectAttributes gives for the model's table, and the caption at
     * the same index is taken. For "Due Date" it looks up "Due_Date": if that is attribute 3,
     * caption 3 is used, otherwise "Due Date" comes back. Underscores in an unmatched name become
     * spaces.
     */
    public Vector<String> getTableCaptions() {
        String tablename = sorter.tableModel.getsTableName();
        if (tablename == null || tablename.length() == 0)
            return null;
        Vector<String> captions = new Vector<>();
        Vector<String> attr = new Vector<>();
        Vector<String> colName = sorter.tableModel.getColumnNames();
        Vector<String> colNameS = new Vector<>();
        for (String name:colName) {
            name = name.replaceAll(" ", "_");
            colNameS.add(name);
        }
        Hashtable<String, Vector<String>> data = Utils.selectAttributes(tablename);
        captions = data.get("AttrCaption");
        attr = data.get("AttrName");
        Vector<String> out = new Vector<>();
        boolean found = false;
        for (String name:colNameS) {
            found = false;
            for (int i = 0; i < attr.size(); i++) {
                if (name.equals(attr.get(i))) {
                    out.add(captions.get(i));
                    found = true;
                    break;
                }
            }
            if (!found) {
                name = name.replaceAll("_", " ");
                out.add(name);
            }
        }
        return out;
    }
    public String entryId = new String();
    public ListSelectionModel lsm ;

    /**
     * Appends each column's value followed by "#", so a row holding 12 and Smith yields
     * "12#Smith#" and a null cell shows up as "null". The index is passed to the sorter as it is.
     */
    public String getSelectedRowVals(int selectedRow) {
        String out = new String();
        for (int k = 0; k < sorter.getColumnCount(); k++) {
            out += sorter.getValueAt(selectedRow, k) + "#";
        }
        return out;
    }

    /**
     * Overridable factory; the sorter becomes the table's model.
     */
    protected JTable createTable(TableSorter sorter) {
        return new JTable(sorter);
    }
    protected void finalize() {
    }


    /**
     * The cast requires the sorter to wrap a theTableModel, and the model itself writes the file.
     */
    public File exportToCSV(String filename) {
        theTableModel theTableModel1 = ((theTableModel)sorter.getTableModel());
        return theTableModel1.exportToCSV(filename);
    }
    /**
     * Read each time a table is built, so a change takes effect at the next build or refresh.
     */
    public int listSelectionModel = ListSelectionModel.SINGLE_SELECTION;

    public JPanel bottomMargin;
    public JPanel newContentPane;
    public JPanel panel1;
    /**
     * Builds a new JTable on the current sorter on every call and returns it inside a borderless,
     * white-backed scroll pane; the caller places the returned panel.
     */
    protected JPanel theListPaneInt(boolean setupsorter) {
        KPanel panel = new KPanel();
        panel.setLayout(new GridLayout(1, 0));
        setupSorter();
        table = createTable(sorter);
        sorter.setTableHeader(table.getTableHeader());
        table.setPreferredScrollableViewportSize(new Dimension(400, 70));
        table.setSelectionMode(listSelectionModel);
        if (ALLOW_ROW_SELECTION) {
            ListSelectionModel rowSM = table.getSelectionModel();
            rowSM.addListSelectionListener(new ListSelectionListener() {

                            public void valueChanged(ListSelectionEvent e) {
                                // Intermediate events are ignored while the selection is still
                                // being adjusted, so only the final selection triggers a command.
                                if (e.getValueIsAdjusting())
                                    return;
                                lsm = (ListSelectionModel)e.getSource();
                                if (lsm.isSelectionEmpty()) {
                                }
                                else {
                                    // Under multiple selection only the lowest selected row is
                                    // sent.
                                    selectedRow = lsm.getMinSelectionIndex();
                                    String sVal = getSelectedRowVals(selectedRow);
                                    if (details != null) {
                                        details.runChildCommand(sVal, runChildCommandName);
                                    }
                                    else {
                                        runChildCommand(sVal, "");
                                    }
                                }
                                if (clearSelection)
                                    lsm.clearSelection();
                            }
                        });
        }
        else {
            table.setRowSelectionAllowed(false);
        }
        table.setBorder(new EmptyBorder(0, 0, 0, 0));
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
        scrollPane.getViewport().setBackground(Color.WHITE);
        panel.add(scrollPane, BorderLayout.CENTER);
        panel.setBorder(new EmptyBorder(0, 0, 0, 0));
        return panel;
    }
    /**
     * Adds newContentPane again with the bottom margin below it, and relabels the headers last,
     * once the table exists.
     */
    void init1() {
        bottomMargin = new JPanel(new BorderLayout());
        setupBottomMargin();
        this.add(newContentPane, BorderLayout.CENTER);
        this.add(bottomMargin, BorderLayout.SOUTH);
        resetTableCaptions();
    }

    public void fillTheList(int pageSize) {
        fillTheList();
    }
    public void fillTheList() {
        newContentPane = theListPaneInt(true);
        newContentPane.setOpaque(true); //content panes must be opaque
        this.add(newContentPane, BorderLayout.CENTER);
    }

    public void fillTheList(theTableModel tm) {

        setupSorter(tm);

        newContentPane = theListPaneInt(true);
        newContentPane.setOpaque(true); //content panes must be opaque
        this.add(newContentPane, BorderLayout.CENTER);
        setupColumn0Width();
        setupColumn1Width();

    }

    /**
     * Hides and forgets the open details view before rebuilding, so the rebuilt list has no
     * details view attached.
     */
    protected void deleteTheRecord() {
        if (selectedDetails != null) {
            selectedDetails.setVisible(false);
            selectedDetails = null;
        }
        refreshTheList();
    }

    /**
     * The old content pane is removed before the new one is added, so only one table sits in
     * CENTER. Column hiding and header relabelling are applied again because the new JTable starts
     * with default columns and headers.
     */
    public void refreshTheList() {
        if (newContentPane != null) {
            this.remove(newContentPane);
        }
        newContentPane = this.theListPaneInt(false);
        newContentPane.setOpaque(true);
        this.add(newContentPane, BorderLayout.CENTER);
        setupColumn0Width();
        setupColumn1Width();
        validate();
        paintAll(this.getGraphics());
        resetTableCaptions();

    }

    /**
     * The query argument is ignored, and this is a plain rebuild.
     */
    public void refreshTheList(String sql1) {
        refreshTheList();
    }

    /**
     * Target of the letter toolbar; it does nothing in this class, so a letter click only changes
     * keyLetter.
     */
    public void refreshTheList(String letter1, String sql1) {

    }

    protected void setupBottomMargin() {

    }

    /**
     * A width of zero or less collapses the column to zero width. JTable.getColumn throws
     * IllegalArgumentException for an unknown identifier, and that exception, like one from a null
     * table, is swallowed and leaves the table unchanged.
     */
    public void setupColumnWidth(Object id, int width) {
        try {
            TableColumn tc = table.getColumn(id);

            if (tc != null) {
                if (width > 0) {
                    tc.setMaxWidth(width);
                    tc.setPreferredWidth(width);
                } else {
                    tc.setMaxWidth(0);
                    tc.setPreferredWidth(0);
                }


            }
        } catch (Exception e) {
        }
    }
    /**
     * Name of the column that setupColumn1Width collapses; null means "Order Number".
     */
    String columnZeroWidth = null;
    /**
     * Applies at once. If no table exists yet, the failure is swallowed and the name is used at
     * the next build.
     */
    public void setColumnZeroWidth(String col) {
        columnZeroWidth = col;
        setupColumn1Width();
    }
    /**
     * Collapses the column named by columnZeroWidth, or "Order Number" when it is unset; a missing
     * column is ignored through the swallowed exception.
     */
    public void setupColumn1Width() {
        try {
            String id = columnZeroWidth;
            if (id == null)
                id = "Order Number";
            TableColumn tc = table.getColumn(id);

            tc.setMaxWidth(0);
            tc.setPreferredWidth(0);

        } catch (Exception e) {

        }
    }

    /**
     * Collapses "Record ID" so the id stays in the row data and in the getSelectedRowVals output
     * without taking space on screen.
     */
    public void setupColumn0Width() {
        try {
            String id = "Record ID";
            TableColumn tc = table.getColumn(id);

            tc.setMaxWidth(0);
            tc.setPreferredWidth(0);

        } catch (Exception e) {

        }
    }

    /**
     * Assumes column 0 holds a String; any other type throws ClassCastException.
     */
    public String getRecordID(int selectedRow) {
        return (String) sorter.getValueAt(selectedRow, 0);
    }

    /**
     * col >= 0 returns one cell. col == -1 joins every column with "#" like getSelectedRowVals,
     * but counts the table's columns rather than the sorter's. Any other negative value returns an
     * empty string.
     */
    public String getRecordID(int selectedRow, int col) {
        String out = new String();
        if (col >= 0) {
            out = (String)sorter.getValueAt(selectedRow, col);
        }
        else if (col == -1) {
            for (int i = 0; i < table.getColumnCount(); i++) {
                out += (String)sorter.getValueAt(selectedRow, i) + "#";
            }
            return out;
        }
        return out;
    }

    /**
     * Ties one toolbar button to an index into letter.
     */
    class actionAdapter implements ActionListener {
        int i;
        theListPane parent;

        actionAdapter(theListPane parent, int i) {
            this.i = i;
            this.parent = parent;
        }

        public void actionPerformed(ActionEvent event) {

            parent.keyLetter = letter[i];
            parent.refreshTheList(letter[i], "");

        }
    }

    /**
     * Each of the 14 buttons is set up by Utils.specifyButton at 27 by 27 with its picture, and
     * its adapter gets index 2*i into letter.
     */
    protected JToolBar initToolbar() {
        JToolBar toolbar = new JToolBar();
        toolbar.setBackground(UICobstants.darkGrey70);

        Vector btV = new Vector<JButton>();
        JButton bt;
        String[] bPicNames = {
                        "smallRefresh.gif", "smallAB.gif",
                        "smallCD.gif", "smallEF.gif",
                        "smallGH.gif", "smallIJ.gif",
                        "smallKL.gif", "smallMN.gif",
                        "smallOP.gif", "smallQR.gif",
                        "smallST.gif", "smallUV.gif",
                        "smallWX.gif", "smallYZ.gif"};

        for (int i = 0; i < bPicNames.length; i++) {
            bt = new JButton();
            btV.add(bt);
            Utils.specifyButton(this, bt, 27, 27, bPicNames[i], "ci.gif",
                                "ci.gif");
            bt.addActionListener(new actionAdapter(this, 2 * i));
            btV.add(bt);
            toolbar.add(bt);
        }

        return toolbar;
    }

}
