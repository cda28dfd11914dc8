/*
 * Table model for order lines in the OrderInventory table. downloadTheData fills the shared
 * dtaList with every column of one order's rows, and getRowCount reads that list's Record_ID
 * column. The static saveOrderLine writes a new line through configureAttr without needing a model
 * instance. Column names come from cNames without its trailing null slot.
 */
package venice.view.order;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.configureAttr;
import venice.view.theTableModel;

/************************************************************
 * The table model for showing the order records
 *
 ***********************************************************/
class OrderInventoryTableModel1 extends theTableModel
{
  String organizerID = new String();
// The last slot is left empty; setupColumnNames() skips it
  static String cNames[] = new String[]{"Record_ID", "Order_Number", "Product_ID", "Name", "Quantity", "Price", "Tax_Applicable", null};

/**********************************************
 * Constructor
 *********************************************/
  public OrderInventoryTableModel1(String recordId)
  {
    super(recordId);
  }
/**********************************************
 * This method adds the new Order line to the Order table
 *********************************************/
  public static void saveOrderLine(String ordNumber, String productId, String productName,
       String quantity, String price, boolean taxApplied)
  {
    // Keys are the column names at indices 1 to 6; Record_ID at index 0 is never put, so this map
    // gives the insert no value for it.
    Hashtable orderData = new Hashtable();
    orderData.put(cNames[1], ordNumber);
    orderData.put(cNames[2], productId);
    orderData.put(cNames[3], productName);
    orderData.put(cNames[4], quantity);
    orderData.put(cNames[5], price);

    // The boolean is stored as the text YES or NO under Tax_Applicable.
    String taxAppliedS = taxApplied?"YES":"NO";
    orderData.put(cNames[6], taxAppliedS);
    configureAttr.insertTextFToDB("OrderInventory", cNames, orderData);
  }
/**********************************************
 * Sets up the column names for the table displaying
 * the order lines.
 *
 *********************************************/
  protected void setupColumnNames()
  {
     // The loop bound leaves out the null slot at the end of cNames.
     for (int i = 0; i < cNames.length - 1; i++)
    {
       columnNames.add(new String(cNames[i]));
    }
  }

  public int getRowCount()
  {
    if (dtaList.get("Record_ID") == null) return 0;
    Vector data = dtaList.get("Record_ID");
    return data.size();
  }

  protected void downloadTheData(String recordId)
  {
    // recordId is matched against Order_Number, not Record_ID, and the rows land in dtaList, where
    // getRowCount reads them.
    String sqlStr = "SELECT * FROM OrderInventory WHERE " + "Order_Number" + "='" + quoteLiteral(recordId) + "'";
    useDB.getInstance(Utils.dbName);
    useDB.selectSet(sqlStr, dtaList);
  }

  private static String quoteLiteral(String value)
  {
    if (value == null) return null;
    // Doubling quotes keeps the value inside its literal, e.g. a'b becomes a''b.
    return value.replace("'", "''");
  }
}
