/*
 * Loads a table's rows into one Vector per column and converts each cell between the database's
 * string form and typed cell objects. init prepares an empty dtaList and a syntList that marks
 * every underscored column name as "String". downloadTheData runs a query through useDB into a
 * scratch Hashtable, and mapToObject turns each string there into a String or Boolean cell
 * according to syntList. getValueAt reads dtaList by column and row, while mapFromObject converts
 * the cells back to strings in a Hashtable shaped like the query result.
 */
package venice.view;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import venice.db.useDB;
import venice.utils.ANumericField;
import venice.utils.Utils;

public class actTableModel extends theTableModel {

    // Hashtable datentypen einlesen
    protected Hashtable syntList;

    //Construction

    public actTableModel() {
        super();
    }

    public actTableModel(int option) {
        super(option);
    }

    public actTableModel(String query) {
        super(query);
    }

    public actTableModel(int option, String query) {
        super(option, query);
    }

    public actTableModel(String query, boolean ref) {
        super(query, ref);
    }

    public actTableModel(int option, String query, boolean ref) {
        super(option, query, ref);
    }

    /**
     * setupColumnNames must run first because both Hashtables are sized from columnNames and
     * initSyntax iterates over it.
     */
    protected void init() {
        setupColumnNames();
        dtaList = new Hashtable(columnNames.size());
        syntList = new Hashtable(columnNames.size());
        initSyntax(columnNames, syntList);
    }

    /**
     * Keys use underscores in place of spaces, the same form that getValueAt and mapToObject look
     * up, so "Due Date" is stored as "Due_Date". A subclass that overrides this method can put
     * "Boolean" for a column to get Boolean cells.
     */
    protected void initSyntax(Vector names, Hashtable syntaxes) {
        for (int i = 0; i < names.size(); i++) {
            String strV = ((String) names.elementAt(i)).replace(
                    ' ', '_');
            syntaxes.put(strV, "String");
        }
    }

    /**
     * Returns null rather than throwing when the column has no Vector or holds fewer than row+1
     * entries.
     */
    public Object getValueAt(int row, int col) {
        String strV = columnNames.elementAt(col).replace(
                ' ', '_');

        Vector data = dtaList.get(strV);
        if (data != null && data.size() > row) {
            return data.elementAt(row);
        } else {
            return null;
        }
    }

    protected void downloadTheData() {
        String query;
        Hashtable dta = new Hashtable();
        initDataSet(columnNames, dta);
        query = "SELECT * FROM " + sTableName;
        // getInstance is called with Utils.dbName before each selectSet, and its return value is
        // not used.
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(query, dta);
        mapToObject(dta, dtaList, syntList);
    }

    protected void downloadTheData(String query) {
        Hashtable dta = new Hashtable();
        initDataSet(columnNames, dta);
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(query, dta);
        mapToObject(dta, dtaList, syntList);
    }

    /**
     * dta must hold at least one column. The first key from keySet sets the reference row count,
     * and Hashtable key order is not defined, so any column may be that reference. A column with a
     * different count gets that many blank cells: with 3 reference rows and a column of 2, the
     * column becomes three empty Strings, or three false Booleans.
     */
    protected void mapToObject(Hashtable dta, Hashtable dtaList, Hashtable syntaxH) {
        Vector keys = new Vector(dta.keySet());
        Vector valueData, valueData0;
        valueData0 = (Vector) dta.get(keys.elementAt(0));
        int size0 = valueData0.size();
        for (int k = 0; k < keys.size(); k++) {
            String key = (String) keys.elementAt(k);
            // write the data into a vector
            Vector setData = new Vector();
            valueData = (Vector) dta.get(key);
            String syntax = (String) syntaxH.get(key);
            if (valueData.size() == size0) {
                for (int i = 0; i < valueData.size(); i++) {
                    // A fresh object is made per cell because processDataType may return a new
                    // String or Boolean instead of changing cmp.
                    Object cmp = createObject(syntax);
                    cmp = processDataType(cmp, (String) valueData.elementAt(i));
                    setData.add(cmp);
                }
            } else {
                // column with a different row count is filled with empty values
                for (int i = 0; i < size0; i++) {
                    Object cmp = createObject(syntax);
                    cmp = processDataType(cmp, "");
                    setData.add(cmp);
                }
            }
            dtaList.put(key, setData);
        }
    }

    /**
     * Any syntax other than "Boolean" yields an empty String, including null from a column missing
     * in syntList.
     */
    Object createObject(String syntax) {
        Object cmp;
        if (syntax != null && syntax.equals("Boolean")) {
            cmp = (Object) (new Boolean(false));
        } else {
            cmp = (Object) (new String());
        }
        return cmp;
    }

    /**
     * dta's Vectors are edited in place: each keeps its row count but its entries are replaced by
     * the string form of the matching dtaList cells, so setData must hold at least that many rows.
     */
    protected void mapFromObject(Hashtable dta, Hashtable dtaList) {
        Vector valueData;
        for (Enumeration keys = dta.keys(); keys.hasMoreElements();) {
            String key = (String) keys.nextElement();
            // write the data into a vector
            Vector setData = (Vector) dtaList.get(key);
            valueData = (Vector) dta.get(key);
            int count = valueData.size();
            valueData.clear();
            for (int i = 0; i < count; i++) {
                valueData.add(processDataType(setData.elementAt(i)));
            }
        }
    }

    /**
     * Dispatches on a substring of the runtime class name; in "java.lang.String" the match is at
     * index 10, so the >0 test matches packaged names. String and Boolean values are replaced
     * while Swing fields are updated in place, so callers must use the return value.
     */
    public static Object processDataType(Object cmp, String value) {
        if (cmp.getClass().getName().indexOf("String") > 0) {
            if (value != null) {
                cmp = new String(value);
            }
        } else if (cmp.getClass().getName().indexOf("JTextField") > 0) {
            //JTextField
            ((JTextField) cmp).setText(value);
        } else if (cmp.getClass().getName().indexOf("Boolean") > 0) {
            if (value != null) {
                // Only "1" gives true; "0", "true" or "" give false.
                cmp = new Boolean(value.equals("1"));
            } else {
                cmp = new Boolean(false);
            }
        } else if (cmp.getClass().getName().indexOf("ANumericField") > 0) {
            //ANumericField
            ((ANumericField) cmp).setText(value);
        } else if (cmp.getClass().getName().indexOf("JCheckBox") > 0) {
            //JCheckBox
            ((JCheckBox) cmp).setSelected(value.equals("1"));
        }
        return cmp;
    }

    /**
     * This is the reverse conversion: a Boolean becomes "1" or "0", a selected JCheckBox "1" and
     * an unselected one "", text components give their text, and any unmatched type gives "".
     */
    public static String processDataType(Object cmp) {
        String ret = "";
        if (cmp.getClass().getName().indexOf("String") > 0) {
            ret = (String) cmp;
        } else if (cmp.getClass().getName().indexOf("Boolean") > 0) {
            ret = ((Boolean) cmp).booleanValue() ? "1" : "0";
        } else if (cmp.getClass().getName().indexOf("JTextField") > 0) {
            //JTextField
            ret = ((JTextField) cmp).getText();
        } else if (cmp.getClass().getName().indexOf("JTextArea") > 0) {
            //JTextArea
            ret = ((JTextArea) cmp).getText();
        } else if (cmp.getClass().getName().indexOf("ANumericField") > 0) {
            //ANumericField
            ret = ((ANumericField) cmp).getText();
        } else if (cmp.getClass().getName().indexOf("JCheckBox") > 0) {
            //JCheckBox
            if (((JCheckBox) cmp).isSelected()) {
                ret = "1";
            }
        }
        return ret;
    }

}
