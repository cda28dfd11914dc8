/*
 * Table model for order lines stored in WrkOrderInventory. It names five display columns and
 * counts rows from the loaded Record_ID column. A static helper counts one order's lines straight
 * from the database without building a model.
 */
package venice.view.order;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

/************************************************************
 * The table model for showing the order records
 *
 ***********************************************************/
public class OrderInventoryTableModel extends theTableModel
{
  String organizerID = new String();
// The last slot is left empty; setupColumnNames() skips it
  static String cNames[] = new String[]{"Record_ID", "Order_Number", "Name", "Quantity", "Price", null};

/**********************************************
 * Constructor
 *********************************************/
  public OrderInventoryTableModel(String recordId)
  {
    super(recordId);
  }
/**********************************************
 * Sets up the column names for the table displaying
 * the order lines.
 *
 *********************************************/
  protected void setupColumnNames()
  {
    // Stops one short of the end so the trailing null slot is never copied into columnNames.
    for (int i = 0; i < cNames.length - 1; i++)
    {
       columnNames.add(new String(cNames[i]));
    }
  }

  public int getRowCount()
  {
    // A Record_ID column that has not been loaded counts as an empty table, not a null
    // dereference.
    if (dtaList.get("Record_ID") == null) return 0;
    Vector data = dtaList.get("Record_ID");
    return data.size();
  }

  public static int getRowCount(String recordId)
  {
    // Only Record_ID is fetched for rows whose Order_Number matches, so the line count is the size
    // of that one filled column.
    String sql = "SELECT " + cNames[0] +
                 " FROM WrkOrderInventory WHERE " + cNames[1] + "='" + quoteLiteral(recordId) + "'";
    Hashtable d = new Hashtable();
    d.put(cNames[0], new Vector());
    useDB.getInstance(Utils.dbName);
    useDB.selectSet(sql, d);
    Vector dataV = (Vector)d.get(cNames[0]);
    if (dataV == null) return 0;
    return dataV.size();
  }

  private static String quoteLiteral(String value)
  {
    if (value == null) return null;
    // Doubles each single quote so the value stays one SQL literal, e.g. a'b becomes a''b.
    return value.replace("'", "''");
  }
}
