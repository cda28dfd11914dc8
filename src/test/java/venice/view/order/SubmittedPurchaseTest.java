/*
 * Checks purchases entered from the SUBMITTED tab. The first test clicks the pane's first button,
 * finds the opened PurchaseOrderDetails among the desktop's frames, fills and saves it, then reads
 * OrdHeader, OrderInventory and OrdCustomer. The second inserts a Submitted purchase by SQL,
 * cancels it and checks StockItem.
 */
package venice.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static venice.view.order.OrdersTestData.*;

import javax.swing.JInternalFrame;

import org.junit.BeforeClass;
import org.junit.Test;

/** The Purchases frame's SUBMITTED tab: NEW PURCHASE saves a purchase order of a supplier. */
public class SubmittedPurchaseTest
{
  @BeforeClass
  public static void setUp()
  {
    fresh();
  }

  @Test
  public void newPurchaseOfTheSubmittedTabIsSavedWithItsSupplierAndLine() throws Exception
  {
    submitPOrderPane[] pane = new submitPOrderPane[1];
    ui(() -> {
      pane[0] = new submitPOrderPane();
      // The form opens as an internal frame on the pane's desktop, which is searched below.
      pane[0].bt0.doClick();
    });
    PurchaseOrderDetails[] d = new PurchaseOrderDetails[1];
    for (JInternalFrame f : pane[0].desktop.getAllFrames())
      if (f instanceof PurchaseOrderDetails) d[0] = (PurchaseOrderDetails) f;
    assertNotNull("NEW PURCHASE opens the purchase order form", d[0]);
    ui(() -> {
      d[0].customerB.setSelectedItem("Kestrel Timber");
      // Unticked, so tax is added to the 120.00 line total.
      d[0].taxIncluded.setSelected(false);
      d[0].theTable.dataModel.fillDataRow("W100", 0);
      d[0].theTable.tableView.setValueAt("3", 0, 2);
      d[0].theTable.tableView.setValueAt("40.00", 0, 1);
      d[0].theTable.updateParent();
      // Saving sets recordId, the order number used by the queries below.
      d[0].savePressed();
    });
    String n = d[0].recordId;
    // 3 x 40.00 and 10% tax
    assertEquals("Purchase Order|In Progress|132.0|12.0",
        row("OrdHeader WHERE Order_Number='" + n + "'", "Order_Type_Qualifier", "Processing_State", "Total_Price", "Total_Tax"));
    // row joins the columns with |; quantity and price come back as doubles.
    assertEquals("W100|3.0|40.0", row("OrderInventory WHERE Order_Number='" + n + "'", "Product_ID", "Quantity", "Price"));
    // the supplier typed in is filed as a supplier, so the next purchase offers it
    assertEquals("Supplier", value("SELECT Customer_Type FROM OrdCustomer WHERE Customer_ID="
        + "(SELECT Customer FROM OrdHeader WHERE Order_Number='" + n + "')"));
  }

  @Test
  public void cancelledPurchaseTakesItsQuantityOffTheStock()
  {
    sql("INSERT INTO OrdHeader (Order_Number, Order_Type_Qualifier, Processing_State) VALUES ('PC1', 'Purchase Order', 'Submitted')");
    sql("INSERT INTO OrderInventory (Order_Number, Product_ID, Quantity) VALUES ('PC1', 'G200', 3)");
    // Cancels the order by number; the inserted OrderInventory line carries the 3 that comes off
    // G200.
    venice.utils.accounting.TransactionUtils.cancelSale("PC1", true);
    // 20 on hand less the 3 of the cancelled purchase
    assertEquals("17.0", value("SELECT Quantity_Total FROM StockItem WHERE Product_ID='G200'"));
  }
}
