/*
 * Table model for users with three column headers, whose row count comes from the vector stored
 * under "Name" in dtaList after a fetch of the whole OrdUser table.
 */
package venice.view.user;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

class userTableModel extends theTableModel {

  public userTableModel() {}
  public userTableModel(String sql) {
    super(sql);
  }
  protected void setupColumnNames() {
    String cNames[] = {
      "Name", "Passwd", "Capacity"
    };
    for (int i = 0; i < cNames.length; i++) {
      columnNames.add(new String(cNames[i]));
    }
  }

  public int getRowCount() {
    Vector data = dtaList.get("Name");
    // Before any data is loaded there is no "Name" entry, so the count is 0.
    if (data == null) {
      return 0;
    }
    else {
      return data.size();
    }
  }
  protected void downloadTheData() {
    String dbName = Utils.dbName;
    String query = "SELECT * FROM OrdUser ";
    // The database instance is requested with Utils.dbName before selectSet is given the query and
    // dtaList.
    useDB.getInstance(dbName);
    useDB.selectSet(query, dtaList);
  }

}
