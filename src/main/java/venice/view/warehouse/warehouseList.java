/*
 * Lists StockWLocation rows in a theListPane and forwards its commands to a setupPrefs parent
 * tagged "Warehouse". The sorter is built from an unfiltered model at setup and rebuilt from a
 * filtered query on each refresh.
 */
package venice.view.warehouse;

import venice.setupPrefs;
import venice.view.TableSorter;
import venice.view.theListPane;

public class warehouseList extends theListPane {
  setupPrefs theParentPanel;
  public warehouseList() {
  }

  public warehouseList(setupPrefs theParentPanel) {
    this.theParentPanel = theParentPanel;
  }

  protected void runChildCommand(String in, String name) {
    theParentPanel.runChildCommand(in, "Warehouse");
  }

  protected void setupSorter() {
    sorter = new TableSorter(new warehouseTableModel());
  }
  public void refreshTheList(String sql) {
    String query = new String();
    query = "SELECT * FROM StockWLocation  ";
    if (sql != null && sql.length() > 0) {
      query = query + " WHERE  " + sql;
    }
    // For sql "Warehouse_Name='A'" the model gets "SELECT * FROM StockWLocation  WHERE
    // Warehouse_Name='A'"; the sorter is replaced before the base refresh runs.
    sorter = new TableSorter(new warehouseTableModel(query));
    super.refreshTheList(sql);
  }
}
