/*
 * Keeps an editable grid of child rows for a 1-M relation as one Vector per column in dtaList,
 * keyed by column name with spaces turned into underscores. The constructor stores the parent and
 * table identifiers and builds empty columns. It then calls fillTheData when a parent id is given,
 * or otherwise appends one blank row whose id cell holds NEW_ITEM_LABEL. addTheLine replaces the
 * last row of every column with fetched values, replaceTheLine and removeTheLine edit a given row,
 * and getDtaList returns the data without the NEW_ITEM_LABEL row. The fill hooks are empty and the
 * row count is zero here.
 */
package venice.view;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import venice.db.useDB;
import venice.utils.Utils;

public class editTableModel extends AbstractTableModel {

    // Der Vector zum Abfuellen aller column Werten
    // eine Hashtable zum uebergeben des Datensates
    protected Vector columnNames = new Vector();
    protected String recordId;

    public Hashtable<String, Vector<String>> dtaList;
    protected String[] cNames;
    protected String tableName;
    protected String idName;
    protected String parentId, parentIdName;
    /**
     * Five spaces in the id column mark the blank entry row; getDtaList looks for this exact
     * string.
     */
    public static final String NEW_ITEM_LABEL = "     ";

    // In dieser Constructor werden default das model is constructort
    // aufgestell und der name und forms werden abgefuellt.

    public editTableModel(String parentId, String parentIdName,
            String tableName, String idName, String[] cNames,
            String[] editNames) {
        this.parentId = parentId;
        this.parentIdName = parentIdName;
        this.tableName = tableName;
        this.idName = idName;
        this.cNames = cNames;
        // init must come before downloadTheData, which appends to the column Vectors that init
        // creates.
        init();
        downloadTheData();
    }

    /**
     * If there is no id column, or no NEW_ITEM_LABEL in it, this returns the live dtaList, so
     * edits to the result change the model. Otherwise it builds a new Hashtable from rows 0 to
     * getRowCount()-1, skips the first placeholder row and pads short columns with "". Example:
     * ids ["12","     ","15"] with a count of 3 give ["12","15"].
     */
    public Hashtable<String, Vector<String>> getDtaList() {
        Vector idItems = dtaList.get(idName);
        int removeIndex = -1;
        if (idItems == null) {
            return dtaList;
        }
        for (int i = 0; i < idItems.size(); i++) {
            String val = (String) idItems.elementAt(i);
            if (val.equals(NEW_ITEM_LABEL)) {
                removeIndex = i;
                break;
            }
        }

        if (removeIndex != -1) {
            Hashtable out = new Hashtable();
            Vector keys = new Vector(dtaList.keySet());

            for (int i = 0; i < keys.size(); i++) {
                Vector item = new Vector();
                Vector oldData = (Vector) dtaList.get(keys.elementAt(i));
                for (int k = 0; k < getRowCount(); k++) {
                    if (k != removeIndex) {
                        if (oldData.size() <= k) {
                            item.add("");
                        } else {
                            item.add(oldData.elementAt(k));
                        }
                    }
                }
                out.put(keys.elementAt(i), item);
            }
            return out;
        }

        return dtaList;

    }

    public void setDtaList(Hashtable dtaList) {
        this.dtaList = dtaList;
    }

    // Setz den ColumnNames Vector mit den Namen
    // Default kein names angegeben !

    protected void setupColumnNames() {
        // Appends to columnNames, so each further call adds the names again.
        for (int i = 0; i < cNames.length; i++) {
            columnNames.add(new String(cNames[i]));
        }
    }

    /**
     * select the key values of a table
     */
    public Vector seletKeyValues(String idName, String tableName) {
        // Uses the parameters, not the fields of the same names, and fills a new Vector rather
        // than dtaList.
        String query = " SELECT " + idName + " FROM " + tableName;
        Vector data = new Vector();
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(query, data);
        return data;
    }

    public void fillDataRow(String id, int row) {
    }

    public void fillDataRow(String id, String defaultS, int row) {
    }

    public void fillDataRowA(String id, int row, double amount) {
    }

    public void fillTheData() {
    }

    protected void init() {
        setupColumnNames();
        dtaList = new Hashtable(columnNames.size());
        initDataSet(columnNames, dtaList);
    }

    protected void initDataSet(Vector names, Hashtable values) {
        for (int i = 0; i < names.size(); i++) {
            String strV = ((String) names.elementAt(i)).replace(
                    ' ', '_');
            values.put(strV, new Vector());
        }
    }

    // select all fields von the parent table, default setup einer fertigen Logik
    // wenn eine parent ID ubergeben ist werden die Daten gelezen wenn nicht
    // dann nur eine leeren Daten row.
    // this operation is for a 1-M relation

    protected void downloadTheData() {
        // With no parentId, only the placeholder row is added.
        if (parentId != null) {
            fillTheData();
        } else {
            addEmptyLine();
        }
    }

    /**
     * Looks up columns by the raw cNames entries, which match the underscored keys only when the
     * names contain no spaces.
     */
    public void addEmptyLine() {
        Enumeration keys = dtaList.keys();
        for (int i = 0; i < cNames.length; i++) {
            // write the data into a vector
            String name = cNames[i];
            Vector data = (Vector) dtaList.get(name);
            if (name.equals(idName)) {
                data.add(NEW_ITEM_LABEL);
            } else {
                data.add("");
            }
        }
    }

    /**
     * Drops the last entry of every column, normally the placeholder, and then appends the first
     * value theData holds for that column, or "" when it holds none. Columns [a, "     "] and
     * theData {x} end as [a, x].
     */
    protected void addTheLine(Hashtable theData) {

        Enumeration keys = dtaList.keys();
        while (keys.hasMoreElements()) {
            // write the data into a vector
            String name = (String) keys.nextElement();
            Vector data = (Vector) dtaList.get(name);
            // removed last item default
            int size = data.size();
            if (size > 0) {

                data.removeElementAt(size - 1);
            }
            Vector dataV = (Vector) theData.get(name);
            if (dataV != null && dataV.size() != 0) {
                data.add(dataV.elementAt(0));
            } else {
                data.add("");
            }

        }
    }

    protected void addTheLine(Hashtable theData, String defaultKeyS,
            String defaultS) {
        Enumeration keys = dtaList.keys();
        while (keys.hasMoreElements()) {
            // write the data into a vector
            String name = (String) keys.nextElement();
            Vector data = (Vector) dtaList.get(name);
            // removed last item default
            int size = data.size();
            if (size > 0) {

                data.removeElementAt(size - 1);
            }
            Vector dataV = (Vector) theData.get(name);
            // When the column named defaultKeyS has no value in theData, defaultS is used; an
            // empty Vector passed in theData has defaultS added to it.
            if (defaultKeyS != null) {
                if (name.equals(defaultKeyS)) {
                    if ((dataV == null || dataV.size() == 0)
                            && defaultS != null) {
                        if (dataV == null) {
                            dataV = new Vector();
                        }
                        dataV.add(defaultS);
                    }
                }
            }
            if (dataV != null && dataV.size() != 0) {
                data.add(dataV.elementAt(0));
            } else {
                data.add("");
            }

        }
    }

    /**
     * Row -1 is ignored. Each column loses its entry at row and gets theData's first value
     * inserted there; a column with no value in theData is left one entry shorter.
     */
    protected void replaceTheLine(Hashtable theData, int row) {
        if (row == -1) {
            return;
        }
        Enumeration keys = dtaList.keys();

        while (keys.hasMoreElements()) {
            // write the data into a vector
            String name = (String) keys.nextElement();
            Vector data = (Vector) dtaList.get(name);
            int size = data.size();

            data.removeElementAt(row);

            Vector dataV = (Vector) theData.get(name);
            if (dataV != null && dataV.size() != 0) {
                data.add(row, dataV.elementAt(0));
            }
        }
    }

    /**
     * Row -1 is ignored. Like addEmptyLine, this method uses the raw cNames as keys.
     */
    protected void removeTheLine(int row) {
        if (row == -1) {
            return;
        }
        Enumeration keys = dtaList.keys();
        for (int i = 0; i < cNames.length; i++) {
            // write the data into a vector
            String name = cNames[i];
            Vector data = (Vector) dtaList.get(name);
            data.removeElementAt(row);
            dtaList.put(name, data);
        }
    }

    // download the data via a manualy query (non default)
    // Dies ist nicht generik

    protected void downloadTheData(String query) {
        useDB.getInstance(Utils.dbName);
        // selectSet writes straight into the existing column Vectors of dtaList.
        useDB.selectSet(query, dtaList);
    }

    public int getColumnCount() {
        return columnNames.size();
    }

    public int getRowCount() {
        // The base class reports no rows, and getDtaList's copy loop depends on this count.
        return 0;
    }

    public String getColumnName(int col) {
        return (String) columnNames.elementAt(col);
    }

    public Object getValueAt(int row, int col) {
        String strV = ((String) columnNames.elementAt(col)).replace(
                ' ', '_');
        Vector data = (Vector) dtaList.get(strV);
        if (data != null && data.size() > row) {
            return data.elementAt(row);
        } else {
            return null;
        }
    }

    public boolean isCellEditable(int row, int col) {
        return true;
    }

    /**
     * The type is taken from row 0; a missing or null first cell makes the column String.
     */
    public Class getColumnClass(int c) {
        if (getValueAt(0, c) == null) {
            try {
                return Class.forName("java.lang.String");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return getValueAt(0, c).getClass();
    }

    public void setValueAt(Object value, int row, int col) {
        String strV = ((String) columnNames.elementAt(col)).replace(
                ' ', '_');
        Vector data = (Vector) dtaList.get(strV);
        // Vector.set needs row to be below the column's size, otherwise it throws.
        data.set(row, value);

    }

    public int findTheDataRow(String id) {
        return 0;
    }

    public Hashtable getData() {
        // Unlike getDtaList, returns the live dtaList with the placeholder row included.
        return dtaList;
    }

    public String[] getcNames() {
        return cNames;
    }

    public void setcNames(String[] strings) {
        cNames = strings;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String string) {
        tableName = string;
    }
}
