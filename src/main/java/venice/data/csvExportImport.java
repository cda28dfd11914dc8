package venice.data;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import venice.model.order.Order;
import venice.model.theModelObject;
import venice.utils.Utils;
import venice.utils.csv.CsvUtil;
import venice.view.configureAttr;

/**
 * Imports delimited text files into tables.
 */
public class csvExportImport {

  /**
   * Imports a file whose first line names its columns (attrNames, in file order) into each of the
   * tables. attrMap takes "Table|Column" to the file's column name; every row of a table is keyed
   * by keyColumn, which holds the value of the file's keyName column. A row without a key gets the
   * next key of the table, defaultKey when the table has none yet. The rows read go into data,
   * by key.
   */
  public static void importDataFromCSV(Vector tablenames, Vector attrNames, String filename,
                                       String keyColumn, String keyName, Hashtable attrMap,
                                       String defaultKey, Hashtable data) {
    try {
      File file = new File(filename);
      String delimiter = CsvUtil.getDelimiter(Utils.extractFirstLine(file, 0));
      Vector rows = Utils.processDelFileSimple(file, attrNames, delimiter, null);
      for (Object rowO : rows) {
        Hashtable row = (Hashtable) rowO;
        String key = (String) row.get(keyName);
        if (keyName.equals(key)) {
          continue; // the line of column names
        }
        for (Object tableO : tablenames) {
          String table = (String) tableO;
          if (key == null || key.length() == 0) {
            String max = configureAttr.getMaximumAttr(table, keyColumn);
            key = max.equals("0") ? defaultKey : Order.nextKey(max);
          }
          Hashtable<String, String> values = new Hashtable<String, String>();
          for (Enumeration en = attrMap.keys(); en.hasMoreElements();) {
            String tableColumn = (String) en.nextElement();
            Object value = row.get(attrMap.get(tableColumn));
            if (tableColumn.startsWith(table + "|") && value != null) {
              values.put(tableColumn.substring(table.length() + 1), value.toString());
            }
          }
          values.put(keyColumn, key);
          theModelObject.saveRecord(table, keyColumn, values);
        }
        data.put(key, row);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Adds a row to the table for each line of the file after the first shift lines. The value of
   * attrNames[i] is the field at positions[i] of the line (counted from 0), or the i-th field
   * when positions is null; attrMap takes each column to the attribute whose value it gets.
   */
  public static void importDataFromCSVSimple(String table, Vector attrNames, String filename,
                                             Hashtable attrMap, Vector positions, int shift,
                                             String delimiter) {
    try {
      Vector<String> lines = Utils.extractCSVStr(new File(filename));
      for (int k = shift; k < lines.size(); k++) {
        if (lines.get(k).trim().length() == 0) {
          continue;
        }
        String[] fields = Utils.extractCSV(lines.get(k), delimiter);
        Hashtable<String, String> row = new Hashtable<String, String>();
        for (int i = 0; i < attrNames.size(); i++) {
          int position = (positions == null) ? i : ((Number) positions.get(i)).intValue();
          if (position < fields.length) {
            row.put((String) attrNames.get(i), fields[position].trim());
          }
        }
        Hashtable<String, String> values = new Hashtable<String, String>();
        for (Enumeration en = attrMap.keys(); en.hasMoreElements();) {
          String column = (String) en.nextElement();
          String value = row.get(attrMap.get(column));
          if (value != null) {
            values.put(column, value);
          }
        }
        theModelObject.saveRecord(table, null, values);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
