/*
 * Holds query results column by column: dtaList maps each column key, which is the display name
 * with spaces turned into underscores, to a Vector of that column's values, and row r is element r
 * of each Vector. Every constructor first fills columnNames from cNames and creates an empty
 * Vector for each key, and only then lets useDB.selectSet fill the table from the given query or
 * from SELECT * over sTableName. The row count comes from the sIdName column. getValueAt,
 * setValueAt, the CSV export and the pie charts all read the same Vectors.
 */
package venice.view;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;

import venice.db.useDB;
import venice.model.theModelObject;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.charts.pieChartPane;

public class theTableModel extends AbstractTableModel {
    protected Vector<String> columnNames = new Vector<String>();

    protected Vector columnNamesV = new Vector();

    protected String recordId;

    protected Hashtable<String, Vector> dtaList;

    /**
     * Shared by every instance; setupColumnNames copies all entries except the last.
     */
    protected static String[] cNames;

    protected String sTableName;

    /**
     * Key of the column whose length gives the row count. It is looked up as it stands, so it must
     * already use underscores.
     */
    protected String sIdName;

    protected Vector<String> cNamesV;

    public theTableModel() {
        super();
        this.init();
        this.downloadTheData();
    }

    /**
     * initO runs before init, so anything it sets is in place when the columns and the data table
     * are built.
     */
    public theTableModel(Object in) {
        super();
        this.initO(in);
        this.init();
        this.downloadTheData();
    }

    public theTableModel(int pageSize) {
        super();
        this.init(pageSize);
        this.downloadTheData();
    }

    public theTableModel(String query) {
        super();
        this.init();
        this.downloadTheData(query);
    }

    public theTableModel(int pageSize, String query) {
        super();
        this.init(pageSize);
        this.downloadTheData(query);
    }

    /**
     * The flag is never read; its presence selects downloadRefData, which runs the query the same
     * way downloadTheData(query) does.
     */
    public theTableModel(String query, boolean isQuery) {
        super();
        this.init();
        this.downloadRefData(query);
    }

    public theTableModel(int pageSize, String query, boolean isQuery) {
        super();
        this.init(pageSize);
        this.downloadRefData(query);
    }

    public Hashtable getDtaList() {
        return dtaList;
    }

    public void setDtaList(Hashtable dtaList) {
        this.dtaList = dtaList;
    }

    public String getsTableName() {
        return sTableName;
    }

    public void setsTableName(String sTableName) {
        this.sTableName = sTableName;
    }

    public Vector<String> getcNamesV() {
        return cNamesV;
    }

    public void setcNamesV(Vector<String> cNamesV) {
        this.cNamesV = cNamesV;
    }

    protected void setupColumnNames() {
        if (cNames != null) {
            // Stops one short of the end: cNames {"Record ID", "Name", "Spare"} adds only "Record
            // ID" and "Name". Entries are appended, so a second call would duplicate the columns.
            for (int i = 0; i < cNames.length - 1; i++) {
                columnNames.add(new String(cNames[i]));
            }
        }

    }
    public Vector getColumnNames() {
        return columnNames;
    }
    /**
     * Uses the same caption lookup as theListPane.getTableCaptions on this model's own names. A
     * name that matches an attribute once spaces become underscores gets the caption at the same
     * index, and an unmatched name comes back with underscores turned into spaces.
     */
    public Vector<String> getColumnNamesTranslated() {
        if (sTableName == null || sTableName.length() == 0)
            return null;
        Vector<String> captions = new Vector<>();
        Vector<String> attr = new Vector<>();
        Vector<String> colName = columnNames;
        Vector<String> colNameS = new Vector<>();
        for (String name:colName) {
            name = name.replaceAll(" ", "_");
            colNameS.add(name);
        }
        Hashtable<String, Vector<String>> data = Utils.selectAttributes(sTableName);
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

    /**
     * Adds the values with NumberUtils.addMoney, starting from "0"; an unknown key returns "0".
     * The name is used as the key directly.
     */
    public String getTotalAmount(String name) {
        Vector<String> amountV = dtaList.get(name);
        String total = "0";
        if (amountV != null) {
            for (String entry:amountV) {
                total = NumberUtils.addMoney(total, entry);
            }
            return total;
        }
        return total;
    }
    public void setColumnNames(Vector cn) {
        this.columnNames = cn;
    }

    /**
     * useDB.getInstance is called first and its result is not used; the static selectSet then
     * fills dtaList.
     */
    protected void downloadRefData(String query) {
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(query, dtaList);
    }

    protected void initO(Object in) {

    }

    protected void init() {
        setupColumnNames();
        // Each column gets its empty Vector here, before any download runs.
        dtaList = new Hashtable<String, Vector>(columnNames.size());
        initDataSet(columnNames, dtaList);
    }

    protected void init(int pageSize) {
        init();
    }

    protected void initDataSet(Vector colu, Hashtable dta) {
        for (int i = 0; i < colu.size(); i++) {
            // "Due Date" becomes the key "Due_Date".
            String colKey = ((String)colu.elementAt(i)).replace(' ', '_');
            dta.put(colKey, new Vector());
        }
    }

    protected void downloadTheData() {
        String query = "SELECT * FROM " + sTableName;
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(query, dtaList);
    }

    protected void downloadTheData(String query) {
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(query, dtaList);
    }

    public int getColumnCount() {
        return columnNames.size();
    }


    public int getRowCount() {
        // Returns 0 when sIdName is null or has no Vector.
        Vector colVal = sIdName == null ? null : dtaList.get(sIdName);
        if (colVal == null) {
            return 0;
        }
        return colVal.size();
    }

    public String getColumnName(int col) {
        // Returns the underscored key form, such as "Due_Date", not the display name.
        return columnNames.elementAt(col).replaceAll(" ", "_");
    }

    public Object getValueAt(int row, int col) {
        String colName = columnNames.elementAt(col).replace(' ', '_');
        Vector colVal = dtaList.get(colName);

        // Returns null for an unknown column or for a row past that column's end, so columns of
        // different lengths do not throw.
        if (colVal != null && colVal.size() > row) {
            return colVal.elementAt(row);
        }
        return null;
    }
    /**
     * Copies each Vector of dta into a new Vector under the same key in dtaList, replacing that
     * key's entry and leaving other keys alone. Every element is cast to String, so any other type
     * throws ClassCastException.
     */
    public static void mapToHash(Hashtable dta, Hashtable dtaList) {
        String key;
        for (Enumeration en = dta.keys(); en.hasMoreElements(); ) {
            key = (String)en.nextElement();
            Vector setData = new Vector();
            Vector valueData = (Vector) dta.get(key);
            for (int i = 0; i < valueData.size(); i++) {
                String cmp = (String) valueData.elementAt(i);
                setData.add(cmp);
            }
            dtaList.put(key, setData);
        }
    }

    /**
     * For each key already in dtaList, appends the object's attribute of the same name when it is
     * non-null, then does the same for each child object, depth first. A missing attribute adds
     * nothing, so columns can end up with different lengths.
     */
    public void upgradeTheList(theModelObject mObj) {

        String key;
        String attrVal;

        attrVal = null;

        for (Enumeration en = dtaList.keys(); en.hasMoreElements(); ) {
            key = (String)en.nextElement();
            if ((attrVal = (String)mObj.attrHVal.get(key)) !=
                null) {


                Vector vv = dtaList.get(key);
                vv.add(attrVal);
            }

        }

        for (int i = 0; i < mObj.childVObject.size(); i++) {
            upgradeTheList((theModelObject)mObj.childVObject.elementAt(i));
        }
    }

    /**
     * Decides from row 0 only; an empty table or a null first cell reports String.
     */
    public Class getColumnClass(int c) {
        if (getValueAt(0, c) == null) {
            try {

                return Class.forName("java.lang.String");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int col) {
        // Columns 0 and 1 are read-only; every other column accepts edits.
        if (col < 2)
            return false;
        else
            return true;
    }

    public void setValueAt(Object value, int row, int col) {
        String colName = columnNames.elementAt(col).replace(' ', '_');
        Vector colVal = dtaList.get(colName);
        // Replaces the value in place; a row beyond the column's Vector makes Vector.set throw
        // ArrayIndexOutOfBoundsException. Listeners are then notified for that single cell.
        colVal.set(row, value);
        fireTableCellUpdated(row, col);
    }

    public int findTheDataRow(String duedate) {

        return 0;
    }
    /**
     * Writes the column names as the header line through Utils.createCSVFile, then one line per
     * row in column order, with each value fetched by its underscored key.
     */
    public File exportToCSV(String filename) {
        File csvF = new File(filename);
        Vector<String> captions = this.columnNames;
        Utils.createCSVFile(csvF, captions);
        Vector<String> item;
        Vector<String> currentData;

        for (int i = 0; i < this.getRowCount(); i++) {
            item = new Vector<String>();
            for (int k = 0; k < captions.size(); k++) {
                currentData = dtaList.get(captions.elementAt(k).replaceAll(" ", "_"));
                item.add(currentData.elementAt(i));
            }
            Utils.appendToCSVFile(csvF, item);
        }
        return csvF;
    }
    /**
     * Pairs caption i with value i and skips any pair containing a null, since Hashtable rejects
     * null keys and values. A repeated caption keeps the later value.
     */
    public JPanel createPieChart(String pieName, String captionN, String dataN) {
        Vector<String> captions = dtaList.get(captionN);
        Vector<String> values = dtaList.get(dataN);
        Hashtable data = new Hashtable<String, String>();
        String key;
        String val;
        for (int i = 0; i < captions.size(); i++) {
            key = captions.elementAt(i);
            val = values.elementAt(i);
            if (key != null && val != null) {
                data.put(key, val);
            }
        }
        return new pieChartPane(pieName, data);
    }

    /**
     * Keeps rows 0 through numEntries as their own slices, numEntries + 1 in all, and sums the
     * rest into one slice labelled PropNames.getS("bt_other"). With numEntries 3 and 10 rows, rows
     * 0 to 3 stay and rows 4 to 9 are summed, and that slice is added only when the sum is above
     * zero. Below 2 it falls back to the plain chart.
     */
    public JPanel createPieChart(String pieName, String captionN, String dataN, int numEntries) {
        if (numEntries < 2) return createPieChart (pieName, captionN, dataN);
        Vector<String> captions = dtaList.get(captionN);
        Vector<String> values = dtaList.get(dataN);
        Hashtable data = new Hashtable<String, String>();
        double val1;
        Double totalD = 0d;
        for (int i = 0; i < captions.size(); i++) {
            if (i <= numEntries)
                data.put(captions.elementAt(i), values.elementAt(i));
            else {
                val1 = NumberUtils.stringToMoney(values.elementAt(i));
                totalD += val1;
            }
        }
        if (totalD > 0d) {
            String totalS = NumberUtils.showMoney(totalD);
            String caption = PropNames.getS("bt_other");
            data.put(caption, totalS);
        }
        return new pieChartPane(pieName, data);
    }

    /**
     * Pairs captions and values by index as createPieChart does and passes size on to the chart.
     */
    public JPanel createPieChartSz(String pieName, String captionN, String dataN, int size) {
        Vector captions = dtaList.get(captionN);
        Vector values = dtaList.get(dataN);
        Hashtable data = new Hashtable<String, String>();
        for (int i = 0; i < captions.size(); i++) {
            data.put(captions.elementAt(i), values.elementAt(i));
        }
        return new pieChartPane(pieName, data, size);
    }
    /**
     * Returns the live table, the same one that getDtaList returns.
     */
    public Hashtable getData() {
        return dtaList;
    }
}
