/*
 * Drives the sales and purchase order screens end to end against one test database seeded once in
 * setUp. Forms are built and pressed on the Swing event thread through ui, and the results are
 * read back with SQL through value, row and column. Each test reads the new order's recordId and
 * sets it on a list's recordId, so the summary dialogs act on that order. Stock rows are shared by
 * every test in the class, so one stock assertion branches on the stock read before delivery.
 * Actions that end in a message box run through withMessage, which closes the box.
 */
package venice.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static venice.view.order.OrdersTestData.*;

import java.util.Hashtable;

import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.view.listDUtil;

/** A sales order submitted, delivered and paid; a purchase order processed and completed. */
public class OrdersFlowTest
{
  @BeforeClass
  public static void setUp() throws Exception
  {
    fresh();
    // CAROL is the customer loaded by name into both sales order tests.
    sql("INSERT INTO OrdCustomer (Customer_ID, Customer_Name, Customer_Type) VALUES ('CAROL', 'Carol Co', 'Customer')");
  }

  @Test
  public void salesOrderIsSubmittedDeliveredAndPaid() throws Exception
  {
    orderPane[] op = new orderPane[1];
    thePurchaseOrder[] po = new thePurchaseOrder[1];
    ui(() -> {
      op[0] = new orderPane();
      // The order form needs the pane's desktop copied onto it before any dialog it opens can use
      // it.
      po[0] = new thePurchaseOrder(null, op[0], 1);
      po[0].desktop = op[0].desktop;
      po[0].customerB.downloadTheCustomerData("CAROL");
      // The header is saved before any line is typed, so the recordId read after this block names
      // this order.
      po[0].savePressedA();
      orderInventoryDetails lines = ((theOrderSummaryDetails) po[0]).orderInventoryDetails;
      for (String[] l : new String[][] {{"W100", "Widget", "4", "10"}, {"G200", "Gadget", "1", "25"}})
      {
        // feildLHListDEntry is a private field declared on listDUtil, read by reflection; it maps
        // each entry label to its text component.
        Hashtable fields = (Hashtable) field(lines, "feildLHListDEntry");
        ((JTextComponent) fields.get("Product ID")).setText(l[0]);
        ((JTextComponent) fields.get("Name")).setText(l[1]);
        ((JTextComponent) fields.get("Quantity")).setText(l[2]);
        ((JTextComponent) fields.get("Price")).setText(l[3]);
        // Each pass saves one line: 4 Widgets at 10, then 1 Gadget at 25.
        lines.savePPressed("NewEntryDetail");
      }
    });
    String n = po[0].recordId;
    // The total is 4 × 10 + 1 × 25 = 65, and 5.91 is the tax held in a tax-inclusive 65 at the 10%
    // rate: 65 / 11 = 5.909, which rounds to 5.91.
    assertEquals("Order|In Progress|65.0|5.91|CAROL", row("OrdHeader WHERE Order_Number='" + n + "'", "Order_Type_Qualifier", "Processing_State", "Total_Price", "Total_Tax", "Customer"));

    orderList list = (orderList) op[0].docList;
    list.recordId = n;
    // The rows are ordered by Product_ID descending, so W100 comes before G200; this snapshot
    // chooses the expected values after delivery.
    String stock = column("SELECT Quantity_Total FROM StockItem ORDER BY Product_ID DESC").toString();
    ui(() -> new submitOrderSummaryDetails(null, list).orderFulfillPressed());
    assertEquals("Delivered", value("SELECT Processing_State FROM OrdHeader WHERE Order_Number='" + n + "'"));
    // If W100 is still at 20, delivery leaves 20 − 4 = 16; if the purchase test has already added
    // 10, it leaves 30 − 4 = 26. G200 goes from 20 to 19 in both cases.
    assertEquals(stock.equals("[20.0, 20.0]") ? "[16.0, 19.0]" : "[26.0, 19.0]", column("SELECT Quantity_Total FROM StockItem ORDER BY Product_ID DESC").toString());

    // Marking the order paid ends in a message box, and a non-null text proves that the box
    // appeared.
    assertTrue(withMessage(() -> new submitOrderSummaryDetails(null, list).orderPaidPressed()) != null);
    assertEquals("Paid", value("SELECT Processing_State FROM OrdHeader WHERE Order_Number='" + n + "'"));
    // The debit posted under the order number equals the order total of 65.
    assertEquals("65.0", value("SELECT Debit FROM TransactionInfo WHERE Reference='" + n + "'"));
  }

  @Test
  public void purchaseOrderIsProcessedAndCompletedIntoStock() throws Exception
  {
    purchaseOrderPane pp[] = new purchaseOrderPane[1];
    ui(() -> pp[0] = new purchaseOrderPane());
    PurchaseOrderDetails[] d = new PurchaseOrderDetails[1];
    ui(() -> {
      d[0] = new PurchaseOrderDetails(null, pp[0]);
      d[0].desktop = pp[0].desktop;
      d[0].customerB.setSelectedItem("Sam Supplies");
      d[0].freightF.setText("12");
      // Row 0 is filled from product W100; column 2 then takes the quantity and column 1 the unit
      // price, and updateParent carries the table into the form's totals.
      d[0].theTable.dataModel.fillDataRow("W100", 0);
      d[0].theTable.tableView.setValueAt("10", 0, 2);
      d[0].theTable.tableView.setValueAt("6.00", 0, 1);
      d[0].theTable.updateParent();
      d[0].savePressed();
    });
    String n = d[0].recordId;
    // 10 × 6.00 + 12 freight = 72.
    assertEquals("Purchase Order|In Progress|72.0", row("OrdHeader WHERE Order_Number='" + n + "'", "Order_Type_Qualifier", "Processing_State", "Total_Price"));

    purchaseOrderPList processing = new purchaseOrderPList("", pp[0].desktop);
    processing.recordId = n;
    ui(() -> new puchaseOrderSummaryDetails(null, processing).ProcessPressed());
    // Processing confirms the order and marks its approval Completed.
    assertEquals("Confirmed|Completed", row("OrdHeader WHERE Order_Number='" + n + "'", "Processing_State", "Approval_Status"));
    ui(() -> processing.refreshTheList(""));
    // Once processed, the order no longer appears in the processing list after a refresh.
    assertEquals(0, processing.sorter.getRowCount());

    purchaseOrderCList complete = new purchaseOrderCList("", pp[0].desktop);
    // The processed order shows as the first row of the list of orders to complete.
    assertEquals(n, complete.sorter.getValueAt(0, 0));
    complete.recordId = n;
    String stock = value("SELECT Quantity_Total FROM StockItem WHERE Product_ID='W100'");
    assertTrue(withMessage(() -> new puchaseOrderCSummaryDetails(null, complete).ProcessPressed()) != null);
    assertEquals("Delivered", value("SELECT Processing_State FROM OrdHeader WHERE Order_Number='" + n + "'"));
    // Completing the order adds the 10 ordered units to the W100 stock read just before.
    assertEquals(Double.parseDouble(stock) + 10, Double.parseDouble(value("SELECT Quantity_Total FROM StockItem WHERE Product_ID='W100'")), 0.001);
  }

  @Test
  public void salesOrderShortOfStockIsNotMarkedDelivered() throws Exception
  {
    orderPane[] op = new orderPane[1];
    thePurchaseOrder[] po = new thePurchaseOrder[1];
    ui(() -> {
      op[0] = new orderPane();
      po[0] = new thePurchaseOrder(null, op[0], 1);
      po[0].desktop = op[0].desktop;
      po[0].customerB.downloadTheCustomerData("CAROL");
      po[0].savePressedA();
      orderInventoryDetails lines = ((theOrderSummaryDetails) po[0]).orderInventoryDetails;
      Hashtable fields = (Hashtable) field(lines, "feildLHListDEntry");
      ((JTextComponent) fields.get("Product ID")).setText("G200");
      ((JTextComponent) fields.get("Name")).setText("Gadget");
      ((JTextComponent) fields.get("Quantity")).setText("500");
      ((JTextComponent) fields.get("Price")).setText("25");
      lines.savePPressed("NewEntryDetail");
    });
    String n = po[0].recordId;
    orderList list = (orderList) op[0].docList;
    list.recordId = n;
    ui(() -> new submitOrderSummaryDetails(null, list).orderFulfillPressed());
    // A short fulfilment leaves the state at Processed instead of Delivered.
    assertEquals("Processed", value("SELECT Processing_State FROM OrdHeader WHERE Order_Number='" + n + "'"));
  }

  @Test
  public void deletingAnOrderKeepsTheLinesOfOrdersWhoseIdItBegins()
  {
    // D1 and D10 have Order_IDs 1 and 10, and their lines are keyed as that id, a dot, and a line
    // number, so "1.1" belongs to D1 and "10.1" to D10.
    sql("INSERT INTO OrdHeader (Order_Number, Order_ID, Processing_State) VALUES ('D1', 1, 'In Progress')");
    sql("INSERT INTO OrdHeader (Order_Number, Order_ID, Processing_State) VALUES ('D10', 10, 'In Progress')");
    sql("INSERT INTO OrdLine (Line_Ref, Product_ID) VALUES ('1.1', 'W100')");
    sql("INSERT INTO OrdLine (Line_Ref, Product_ID) VALUES ('10.1', 'G200')");
    sql("INSERT INTO OrdChanges (Record_ID, Name) VALUES ('10.1', 'Price_Quantity')");
    // Deleting D1 must remove only refs under "1.", not "10.1", which also begins with "1".
    venice.utils.accounting.TransactionUtils.deleteSale("D1");
    String left = column("SELECT Line_Ref FROM OrdLine WHERE Line_Ref IN ('1.1', '10.1')").toString()
        + column("SELECT Record_ID FROM OrdChanges").toString();
    // D10 is removed after the check so its rows do not reach later tests.
    venice.utils.accounting.TransactionUtils.deleteSale("D10");
    // Both the line and its change record for D10 are expected to survive the deletion of D1.
    assertEquals("[10.1][10.1]", left);
  }

  /**
   * Reads a field declared on listDUtil from o by reflection. Any reflection failure is rethrown
   * unchecked, so the helper can be called inside ui lambdas.
   */
  static Object field(Object o, String name)
  {
    try
    {
      java.lang.reflect.Field f = listDUtil.class.getDeclaredField(name);
      f.setAccessible(true);
      return f.get(o);
    } catch (Exception ex)
    {
      throw new RuntimeException(ex);
    }
  }
}
