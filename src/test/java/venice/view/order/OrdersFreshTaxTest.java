/*
 * Saves a delivered invoice on a database freshly built by TestDB, without OrdersTestData.fresh.
 * It checks that the tax shown on the form matches the tax saved on the header and the balance
 * posted to the tax account.
 */
package venice.view.order;

import static org.junit.Assert.assertEquals;
import static venice.view.order.OrdersTestData.*;

import org.junit.Test;

import venice.db.TestDB;

/** A sale on a new database, before any tax is chosen in Admin: the tax shown is the tax saved and posted. */
public class OrdersFreshTaxTest
{
  @Test
  public void invoiceOnANewDatabaseSavesAndPostsTheTaxItShows() throws Exception
  {
    TestDB.fresh();
    sql("INSERT INTO CatProduct (Product_Number, Product_Name, Price, Cost) VALUES ('B300', 'Bread', 8, 3)");
    // Puts 50 Bread in stock so the delivery has enough to take.
    sql("INSERT INTO StockItem VALUES ('B300', '', 'Central', 50, 50, 0, 0)");
    SaleOrdersPane[] pane = new SaleOrdersPane[1];
    ui(() -> pane[0] = new SaleOrdersPane());
    // 10 × 8.00 = 80 with tax not included, so 10% is added: 8 tax and 88 in total.
    InvoiceDetails d = invoice(pane[0], "Harbour Cafe", "Invoice", new String[][] {{"B300", "10", "8.00"}}, "0", "0", false);
    assertEquals("80.00|8.00|88.00", d.subtotalF.getText() + "|" + d.taxF.getText() + "|" + d.totalF.getText());
    ui(() -> {
      status(d, "Delivered");
      d.savePressed();
    });
    assertEquals("88.0|8.0", row("OrdHeader WHERE Order_Number='" + d.recordId + "'", "Total_Price", "Total_Tax"));
    // The 8 of tax is posted to account 2-1110, which starts from zero on the new database.
    assertEquals("8.0", value("SELECT Current_Balance FROM AccountInfo WHERE Account_Number='2-1110'"));
  }
}
