/*
 * Lists OrdUser rows in a theListPane and forwards its commands to a setupPrefs parent tagged
 * "User". refreshTheList stores a filtered query in refreshSql, which setupSorter uses to choose
 * the userTableModel constructor.
 */
package venice.view.user;

import venice.setupPrefs;
import venice.view.TableSorter;
import venice.view.theListPane;

public class userList extends theListPane {
  setupPrefs theParentPanel;
  public userList() {
  }

  public userList(setupPrefs theParentPanel) {
    this.theParentPanel = theParentPanel;
  }

  protected void runChildCommand(String in, String name) {
    // The name argument is not used; every command is forwarded with the fixed tag "User".
    theParentPanel.runChildCommand(in, "User");
  }

  protected void setupSorter() {
    // Both null and empty refreshSql fall back to the no-argument model.
    if (refreshSql == null || refreshSql.length() == 0)
      sorter = new TableSorter(new userTableModel());
    else
      sorter = new TableSorter(new userTableModel(refreshSql));
  }
  public void refreshTheList(String sql) {
    String query = new String();
    query = "SELECT * FROM OrdUser  ";
    if (sql != null && sql.length() > 0) {
      query = query + " WHERE  " + sql;
    }
    refreshSql = query;
    super.refreshTheList(sql);
  }
}
