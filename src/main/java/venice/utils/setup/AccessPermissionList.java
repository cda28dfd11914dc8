/*
 * Lists the rows of the ACCESSPERMISSIONS table in a sorted table. On each refresh it rebuilds its
 * sorter from a fresh query, and it forwards row commands to the parent panel.
 */
package venice.utils.setup;

import venice.utils.JParentPanel;
import venice.view.TableSorter;
import venice.view.theListPane;

public class AccessPermissionList extends theListPane {
  JParentPanel theParentPanel;
  public AccessPermissionList() {
	  super();
  }
  public AccessPermissionList(JParentPanel theParentPanel) {
	  super();
	  this.theParentPanel = theParentPanel;	  
  }
  /**
   * The name argument is ignored; the parent always receives ACCESSPERMISSIONS as the source name.
   */
  public void runChildCommand(String in, String name) {
	  theParentPanel.runChildCommand(in, "ACCESSPERMISSIONS");
  }
  
  protected void setupSorter() {
    sorter = new TableSorter(new AccessPermissionTableModel());
  }
  public void refreshTheList(String sql) {
    String query = new String();
    query = "SELECT * FROM ACCESSPERMISSIONS  ";
    if(sql != null && sql.length() > 0) {
      query = query + " WHERE  " + sql;
    }
    sorter = new TableSorter(new AccessPermissionTableModel(query));
    super.refreshTheList(sql);  
  }
}
