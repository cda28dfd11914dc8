/*
 * Types quotes and invoices into the sales pane's invoice form and checks the totals, tax,
 * discount, freight, saved header and lines, stock movement and posting. It also checks that a
 * sale with no lines is refused and that delivery in a closed period posts nothing. All tests
 * share one pane and one database; each builds its form through invoice.
 */
package venice.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static venice.view.order.OrdersTestData.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** Quotes and invoices typed in the sales pane: totals, tax, discount, freight, stock. */
public class OrdersSaleTest
{
  static SaleOrdersPane pane;

  @BeforeClass
  public static void setUp() throws Exception
  {
    fresh();
    ui(() -> pane = new SaleOrdersPane());
  }

  @Test
  public void quoteIsSavedAndReopenedWithItsTotals() throws Exception
  {
    InvoiceDetails d = invoice(pane, "Alice Pty", "Quote",
        new String[][] {{"W100", "2", "10.00"}, {"G200", "1", "25.00"}}, "5", "10", true);
    ui(() -> d.savePressed());
    String n = d.recordId;
    // prices include the tax: 45 holds 4.09 tax; total = 40.91 + 10 freight - 5 discount + 4.09
    assertEquals("Quote|50.0|4.09|40.91|5.0|10.0|In Progress", row("OrdHeader WHERE Order_Number='" + n + "'", "Order_Type_Qualifier", "Total_Price", "Total_Tax", "Cost", "Discount", "Freight_Charge", "Processing_State"));
    // The lines are stored in the order they were typed.
    assertEquals("[Widget, Gadget]", column("SELECT Name FROM OrderInventory WHERE Order_Number='" + n + "' ORDER BY Record_ID").toString());
    InvoiceDetails[] r = new InvoiceDetails[1];
    // Reopening by order number must restore the total and both table rows.
    ui(() -> r[0] = new InvoiceDetails("Quote", pane, n));
    assertEquals("50.00", r[0].totalF.getText());
    assertEquals(2, r[0].theTable.tableView.getRowCount());
  }

  @Test
  public void pricesWithoutTaxGetTheTaxAdded() throws Exception
  {
    InvoiceDetails d = invoice(pane, "Eve Ltd", "Invoice", new String[][] {{"W100", "3", "10.00"}}, "0", "0", false);
    // 3 × 10.00 = 30.00 with tax not included, so 10% adds 3.00, for 33.00.
    assertEquals("30.00|3.00|33.00", d.subtotalF.getText() + "|" + d.taxF.getText() + "|" + d.totalF.getText());
  }

  @Test
  public void saleWithoutLinesIsRefused() throws Exception
  {
    // Counting headers before and after shows that the refused save wrote no header.
    int before = column("SELECT Order_Number FROM OrdHeader").size();
    InvoiceDetails d = invoice(pane, "Alice Pty", "Invoice", new String[0][], "0", "0", true);
    assertTrue(withMessage(() -> d.savePressed()) != null);
    assertEquals(before, column("SELECT Order_Number FROM OrdHeader").size());
  }

  @Test
  public void deliveredPressedInAClosedPeriodPostsNoSale() throws Exception
  {
    InvoiceDetails d = invoice(pane, "Alice Pty", "Invoice", new String[][] {{"W100", "1", "10.00"}}, "0", "0", true);
    ui(() -> {
      // An order date of 1970-01-01 falls before the closing date set below; the order is saved
      // before the books are closed so that saving itself is allowed.
      d.orderDateChooser.setDate(new java.util.Date(0));
      d.savePressed();
    });
    String n = d.recordId;
    venice.view.configureAttr.writeSetting("BOOKS_CLOSED", "2000-01-01");
    try
    {
      assertTrue(withMessage(() -> new InvoiceDetails("Invoice", pane, n).orderFulfillPressed()) != null);
    } finally
    {
      // Clearing the setting in finally keeps later tests out of a closed period even if the
      // assertion fails.
      venice.view.configureAttr.writeSetting("BOOKS_CLOSED", "");
    }
    assertEquals("In Progress", value("SELECT Processing_State FROM OrdHeader WHERE Order_Number='" + n + "'"));
    // Neither the state nor the ledger changed.
    assertEquals(0, column("SELECT Transaction_ID FROM TransactionInfo WHERE Reference='" + n + "'").size());
  }

  @Test
  public void deliveredInvoiceTakesTheStockAndPostsTheSale() throws Exception
  {
    InvoiceDetails d = invoice(pane, "Bob Ltd", "Invoice",
        new String[][] {{"W100", "3", "10.00"}, {"G200", "2", "25.00"}}, "0", "8", true);
    ui(() -> {
      status(d, "Delivered");
      d.savePressed();
    });
    String n = d.recordId;
    assertEquals("Delivered|88.0", row("OrdHeader WHERE Order_Number='" + n + "'", "Processing_State", "Total_Price"));
    // W100 goes from 20 to 17 and G200 from 20 to 18, listed in descending Product_ID order.
    assertEquals("[17.0, 18.0]", column("SELECT Quantity_Total FROM StockItem ORDER BY Product_ID DESC").toString());
    // Stock history records each decrease as the quantity in parentheses.
    assertEquals("[(3.00), (2.00)]", column("SELECT Quantity_Changed FROM StockHistory WHERE Reference='" + n + "' ORDER BY Product_ID DESC").toString());
    assertTrue(column("SELECT TRANSACTION_ID FROM TransactionInfo WHERE Reference='" + n + "'").size() > 0);
  }
}
