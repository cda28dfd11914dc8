/*
 * Table model for warehouses with a single header, counting rows from the "Warehouse_Name" vector
 * in dtaList, which is filled from the whole StockWLocation table.
 */
package venice.view.warehouse;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

class warehouseTableModel extends theTableModel {

  public warehouseTableModel() {}
  public warehouseTableModel(String sql) {
    super(sql);
  }
  protected void setupColumnNames() {
    String cNames[] = {
      "Warehouse Name"
    };
    for (int i = 0; i < cNames.length; i++) {
      columnNames.add(new String(cNames[i]));
    }
  }

  public int getRowCount() {
    // The data key uses an underscore while the header uses a space, so rows are counted from the
    // column name as stored, not the shown header.
    Vector data = dtaList.get("Warehouse_Name");
    if (data == null) {
      return 0;
    }
    else {
      return data.size();
    }
  }
  protected void downloadTheData() {
    String dbName = Utils.dbName;
    String query = "SELECT * FROM StockWLocation ";
    useDB.getInstance(dbName);
    useDB.selectSet(query, dtaList);
  }

}
