package venice.view.user;

/**
 * The users for choosing one (an employee on a work order): name and capacity, the password left
 * out.
 */
public class userTableModelA extends userTableModel {
  public userTableModelA() {}

  public userTableModelA(String sql) {
    super(sql);
  }

  protected void setupColumnNames() {
    String cNames[] = {
      "Name", "Capacity"
    };
    for (int i = 0; i < cNames.length; i++) {
      columnNames.add(new String(cNames[i]));
    }
  }
}
