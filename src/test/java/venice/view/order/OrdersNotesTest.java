/*
 * Saves a delivery address and a memo note for order "7" through two detail panels that share one
 * tab pane. It reads them back from the table and from the panels, then adds a history record and
 * reads it through the history model.
 */
package venice.view.order;

import static org.junit.Assert.assertEquals;
import static venice.view.order.OrdersTestData.*;

import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

/** An order's delivery address, memo notes and history tabs. */
public class OrdersNotesTest
{
  @BeforeClass
  public static void setUp()
  {
    fresh();
  }

  @Test
  public void addressNoteAndHistoryAreKeptWithTheOrder() throws Exception
  {
    JTabbedPane tabs = new JTabbedPane();
    orderDeliveryAddressDetails[] a = new orderDeliveryAddressDetails[1];
    orderNoteDetails[] n = new orderNoteDetails[1];
    ui(() -> {
      a[0] = new orderDeliveryAddressDetails(tabs, "7");
      ((JTextComponent) a[0].feildLHOrderDeliveryAddress.get("Address")).setText("1 Main St");
      ((JTextComponent) a[0].feildLHOrderDeliveryAddress.get("City")).setText("Springfield");
      // The argument names the table the entry is saved into.
      a[0].savePPressed("OrderDeliveryAddress");
      n[0] = new orderNoteDetails(tabs, "7");
      ((JTextComponent) n[0].feildLHOrderNote.get("Subject")).setText("Gate code");
      ((JTextComponent) n[0].feildLHOrderNote.get("Memo")).setText("Ring twice");
      n[0].savePPressed("OrderNote");
    });
    assertEquals("1 Main St|Springfield", row("OrderDeliveryAddress WHERE Order_Number='7'", "Address", "City"));
    // The address panel's list shows the saved address in column 1.
    assertEquals("1 Main St", a[0].theDeliveryAddressPanel.sorter.getValueAt(0, 1));
    // getNotesList returns the number of notes, here the one just saved.
    assertEquals(1, n[0].getNotesList());
    assertEquals("[Ring twice]", n[0].getNotes().toString());

    // History is written directly through the static insert, not through a panel.
    orderHistoryTableModel.insertTheRecord("7", "Paid", "Paid", "admin");
    orderHistoryTableModel h = new orderHistoryTableModel("7");
    assertEquals(1, h.getRowCount());
    // Column 3 of the history row holds the recorded state.
    assertEquals("Paid", h.getValueAt(0, 3));
  }
}
