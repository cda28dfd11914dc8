/*
 * Adds a launch-pad button that asks for an order file in the outgoing folder, passes its path to
 * UseDBSpecial.importOrderFromCSV and reports the result in a dialog.
 */
package venice;

import java.awt.event.ActionEvent;

import venice.db.UseDBSpecial;
import venice.utils.Utils;
import venice.view.AOptionPane;
import venice.view.buttonForm;

/**
 * The launch pad's order import: reads an order file of "Tablename:" blocks into the database.
 */
public class btImportOrders extends buttonForm {

  public btImportOrders() {
    super("Import Orders", null);
  }

  protected void setButtonCaptions() {
    Caption1 = "Import Orders";
  }

  protected void addButtons() {
    jPanel1.add(jBtPanel1, null);
  }

  protected void jButton1_actionPerformed(ActionEvent e) {
    String fileName = Utils.choseFile(this, Utils.outcomingMYOBDir, "txt,csv", "Order Files", true);
    // A cancelled or empty choice ends here without any message.
    if (fileName == null || fileName.length() == 0) {
      return;
    }
    boolean res = UseDBSpecial.importOrderFromCSV(fileName);
    // A false result gets its own message, so the user can tell that nothing went in.
    AOptionPane.showMessageDialog(this, res ? "The orders have been imported" : "No order was imported");
  }
}
