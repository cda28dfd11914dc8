package venice.view.wrkOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JDesktopPane;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;
import venice.db.useDB;
import venice.utils.JButtonPanel;
import venice.utils.NumberUtils;
import venice.view.configureAttr;

/** A work order moved from its forms' buttons: Register, Commence, Delivered; and its lists. */
public class ServicesWrkOrderFlowTest {

  @BeforeClass
  public static void db() {
    TestDB.fresh();
  }

  /** The button of the form's button bar whose caption holds the text, or null. */
  public static JButton button(Container c, String caption) {
    for (Component child : c.getComponents()) {
      if (child instanceof JButtonPanel && ((JButtonPanel) child).jLabelText.getText().contains(caption))
        return (JButton) ((JButtonPanel) child).getComponent(0);
      if (child instanceof Container) {
        JButton found = button((Container) child, caption);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** Register schedules the order, and the form's later saves keep it there; Commence and Delivered move it on. */
  @Test
  public void orderMovesFromScheduledToCompletedWithItsHistory() {
    JDesktopPane desktop = new JDesktopPane();
    submitWrkOrderDetails order = new submitWrkOrderDetails(null, new Object(), null, desktop);
    button(order.getContentPane(), "Register").doClick();
    String id = order.recordId;
    assertEquals(1, new submitWrkOrderTableModel().getRowCount());
    order.savePressed(); // as a labour line's save does
    assertEquals(1, new submitWrkOrderTableModel().getRowCount());

    button(order.getContentPane(), "Commence").doClick();
    assertEquals(0, new submitWrkOrderTableModel().getRowCount());
    assertEquals(1, new processWrkOrderTableModel().getRowCount());

    processWrkOrderDetails commenced = new processWrkOrderDetails(null, new Object(), id, desktop);
    assertNotNull(button(commenced.getContentPane(), "Print"));
    button(commenced.getContentPane(), "Delivered").doClick();
    assertEquals(0, new processWrkOrderTableModel().getRowCount());
    assertEquals(1, new confirmedWrkOrderTableModel().getRowCount());

    wrkOrderHistoryTableModel history = new wrkOrderHistoryTableModel(id);
    assertEquals("Scheduled", history.getValueAt(0, 2));
    assertEquals("Completed", history.getValueAt(history.getRowCount() - 1, 2));
  }

  /** The Inventory and Memo lists show each column under its caption: the unit price and the date. */
  @Test
  public void inventoryAndMemoListsShowPriceAndDate() {
    useDB.updateUnique("INSERT INTO WrkOrderInventory (Order_Number, Product_ID, Name, Quantity, Price)"
        + " VALUES ('30', 'CB-1', 'Boards', 2, 55)", null);
    useDB.updateUnique("INSERT INTO WrkOrderNotes (Order_Number, Date_, Memo) VALUES ('30', '2026-03-04', 'Green roof')", null);
    wrkOrderInventoryTableModel inventory = new wrkOrderInventoryTableModel("SELECT * FROM WrkOrderInventory WHERE Order_Number='30'");
    wrkOrderNoteTableModel memo = new wrkOrderNoteTableModel("SELECT * FROM WrkOrderNotes WHERE Order_Number='30'");
    assertEquals("55.0", inventory.getValueAt(0, 4));
    assertEquals("2026-03-04", memo.getValueAt(0, 1));
  }

  /** A product picked from the stock list fills the inventory line's product id, name and price. */
  @Test
  public void pickedProductFillsTheInventoryLine() throws Exception {
    useDB.updateUnique("INSERT INTO CatProduct (Product_Number, Product_Name, Price, Cost) VALUES ('NAIL-5', 'Nails', 12.5, 6)", null);
    submitWrkOrderDetails order = new submitWrkOrderDetails(null, new Object(), null, new JDesktopPane());
    button(order.getContentPane(), "Register").doClick();
    order.orderInventoryDetails.runChildCommand("NAIL-5", "stockList");
    java.lang.reflect.Field field = venice.view.listDUtil.class.getDeclaredField("feildLHListDEntry");
    field.setAccessible(true);
    java.util.Hashtable fields = (java.util.Hashtable) field.get(order.orderInventoryDetails);
    assertEquals("NAIL-5", configureAttr.getFieldData(fields.get("Product ID")));
    assertEquals("Nails", configureAttr.getFieldData(fields.get("Name")));
    assertEquals(12.5, NumberUtils.stringToMoney(configureAttr.getFieldData(fields.get("Price"))), 0.001);
  }
}
