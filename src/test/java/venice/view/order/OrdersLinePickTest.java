/*
 * Opens the inventory picker from an order's line entry and selects its first row. It checks that
 * the picked item fills the product, name and price fields. It then types a quantity, saves the
 * line, and checks the stored line and the order total.
 */
package venice.view.order;

import static org.junit.Assert.assertEquals;
import static venice.view.order.OrdersTestData.*;

import java.util.Hashtable;

import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.view.configureAttr;
import venice.view.wrkOrder.ServicesWrkOrderFlowTest;

/** ORDERS AND QUOTES: an order line filled by picking an item from the Inventory List. */
public class OrdersLinePickTest
{
  @BeforeClass
  public static void setUp() throws Exception
  {
    fresh();
    // The picked row is expected to be this 12.25 item.
    sql("INSERT INTO CatProduct (Product_Number, Product_Name, Price, Cost) VALUES ('BLT-3', 'Anchor bolt pack', 12.25, 8)");
    sql("INSERT INTO StockItem VALUES ('BLT-3', '', 'Central', 100, 100, 0, 0)");
  }

  @Test
  public void itemPickedFromTheInventoryListFillsTheOrderLine() throws Exception
  {
    thePurchaseOrder[] po = new thePurchaseOrder[1];
    ui(() -> {
      orderPane pane = new orderPane();
      po[0] = new thePurchaseOrder(null, pane, 1);
      po[0].desktop = pane.desktop;
      po[0].savePressedA();
      orderInventoryDetails lines = ((theOrderSummaryDetails) po[0]).orderInventoryDetails;
      // Opens the Inventory List into sListForm.
      lines.L2PPressed("EntryDetail");
      // Finds the list's table through the helper of another test class and selects row 0; the
      // selection alone is expected to fill the entry fields.
      ServicesWrkOrderFlowTest.table(lines.sListForm.getContentPane()).setRowSelectionInterval(0, 0);
      Hashtable fields = (Hashtable) OrdersFlowTest.field(lines, "feildLHListDEntry");
      assertEquals("BLT-3|Anchor bolt pack|12.25", configureAttr.getFieldData(fields.get("Product ID")) + "|"
          + configureAttr.getFieldData(fields.get("Name")) + "|" + configureAttr.getFieldData(fields.get("Price")));
      ((JTextComponent) fields.get("Quantity")).setText("4");
      lines.savePPressed("NewEntryDetail");
    });
    String n = po[0].recordId;
    assertEquals("BLT-3|4.0|12.25", row("OrderInventory WHERE Order_Number='" + n + "'", "Product_ID", "Quantity", "Price"));
    // 4 × 12.25 = 49.
    assertEquals("49.0", value("SELECT Total_Price FROM OrdHeader WHERE Order_Number='" + n + "'"));
  }
}
