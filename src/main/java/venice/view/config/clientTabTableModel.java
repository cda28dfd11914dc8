/*
 * Supplies a single-column "Caption" table model whose rows are the custom Client panel entries
 * read from DefPanel into dtaList.
 */
package venice.view.config;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

class clientTabTableModel extends theTableModel {
  clientTabTableModel() {
  }

  clientTabTableModel(String sql) {
    super(sql);
  }

  protected void setupColumnNames(){
    String cNames[] = {"Caption"};
    for (int i = 0; i < cNames.length; i++) { columnNames.add(new String(cNames[i])); }
  }

  /**
   * The row count is the size of the Caption column, or zero while that column has not been
   * loaded.
   */
  public int getRowCount() {
    Vector data = dtaList.get("Caption");
    if (data==null) return 0;
    return data.size();
  }

  protected void downloadTheData() {
    useDB.getInstance(Utils.dbName); // Retrieve the instance of useDB
    String query = "SELECT * FROM DefPanel WHERE Panel_Name='Client' AND Is_Custom=1 ";
    useDB.selectSet(query, dtaList);
  }

}
