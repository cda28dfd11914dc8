/*
 * Checks that sale and purchase orders post their saved header total, freight and discount
 * included, to the journals and the printed summary. One SaleOrdersPane, built after fresh(), is
 * shared by the sale tests. Most tests drive a form through ui, save it, then read OrdHeader and
 * journal rows back by SQL. balance nets an account over every transaction referencing the order,
 * so a settled receivable reads zero.
 */
package venice.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static venice.view.order.OrdersTestData.*;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.utils.NumberUtils;
import venice.view.accounting.TransactionsDetails;

/** Sales and purchases post and print the saved total, freight and discount included. */
public class OrdersTotalsTest
{
  /**
   * Static so the BeforeClass method can set it once for every test in the class.
   */
  static SaleOrdersPane pane;

  @BeforeClass
  public static void setUp() throws Exception
  {
    fresh();
    ui(() -> pane = new SaleOrdersPane());
  }

  /** Debits less credits of the account in the journals of the order's transactions. */
  static double balance(String account, String order)
  {
    double out = 0;
    // Selects the account's journal amounts for transactions whose Reference is the order number;
    // the two queries below add the Debit or Credit filter to it.
    String where = " FROM TransactionAccInfoX WHERE Account_Number='" + account + "' AND Transaction_ID IN "
        + "(SELECT Transaction_ID FROM TransactionInfo WHERE Reference='" + order + "')";
    // Debits add and credits subtract, so a 47.10 debit later met by a 47.10 credit nets to 0;
    // each Amount must parse as a number.
    for (Object a : column("SELECT Amount" + where + " AND Debit_or_Credit='Debit'")) out += Double.parseDouble(a.toString());
    for (Object a : column("SELECT Amount" + where + " AND Debit_or_Credit='Credit'")) out -= Double.parseDouble(a.toString());
    return out;
  }

  @Test
  public void quantityTypedInTheLinesIsShownAndRecountsTheTotal() throws Exception
  {
    // Going by the note below, the two strings before false are discount then freight, both zero
    // here.
    InvoiceDetails d = invoice(pane, "Harbour Cafe", "Invoice", new String[][] {{"W100", "1", "10.00"}}, "0", "0", false);
    ui(() -> {
      javax.swing.JTable t = d.theTable.tableView;
      // Column 2 holds the quantity; the edit only reaches the model when stopCellEditing commits
      // it, which also recounts the subtotal.
      t.editCellAt(0, 2);
      ((javax.swing.text.JTextComponent) t.getEditorComponent()).setText("4");
      t.getCellEditor().stopCellEditing();
    });
    assertTrue(d.theTable.tableView.getColumnModel().getColumn(2).getWidth() > 0);
    // 4 typed over 1, at 10.00 each, gives 40.00.
    assertEquals("40.00", d.subtotalF.getText());
  }

  @Test
  public void invoiceWithFreightAndDiscountDeliveredAndPaidLeavesReceivablesAtZero() throws Exception
  {
    InvoiceDetails d = invoice(pane, "Harbour Cafe", "Invoice", new String[][] {{"W100", "3", "10.00"}}, "5", "8.50", false);
    ui(() -> d.savePressed());
    // savePressed sets recordId to the new order number, used to reopen the order and query it.
    String n = d.recordId;
    ui(() -> {
      // Reopening by number and saving as Delivered is the step that posts the receivable checked
      // below.
      InvoiceDetails r = new InvoiceDetails("Invoice", pane, n);
      status(r, "Delivered");
      r.savePressed();
    });
    double total = Double.parseDouble(value("SELECT Total_Price FROM OrdHeader WHERE Order_Number='" + n + "'"));
    String receivables = TransactionsDetails.getDefaultAccount("Receivables", "Sales");
    // 30 + 8.50 freight - 5 discount, with the tax: the header's total, not the lines' 33.00
    assertTrue(total >= 33.5);
    assertEquals(total, balance(receivables, n), 0.001);

    // withMessage returns the message the paid action shows; null would mean none appeared.
    assertTrue(withMessage(() -> new InvoiceDetails("Invoice", pane, n).orderPaidPressed()) != null);
    assertEquals("Paid", value("SELECT Processing_State FROM OrdHeader WHERE Order_Number='" + n + "'"));
    // Payment credits receivables by the same total, bringing the net back to 0.
    assertEquals(0, balance(receivables, n), 0.001);
  }

  /** A delivered sales order moves its cost out of stock on hand. */
  @Test
  public void deliveredSaleOrderPostsItsCost()
  {
    TransactionsDetails.createOrderTransaction(null, new java.util.Vector<String>(java.util.Arrays.asList("SO-C1")), "Sale",
        "Sale Order Delivered: SO-C1", "110.00", "0", "0", "10.00", "60.00", "Harbour Cafe");
    // A net -60 means the 60.00 cost was credited to account 1-1400 for SO-C1.
    assertEquals(-60, balance("1-1400", "SO-C1"), 0.001);
  }

  @Test
  public void purchaseWithFreightCompletedPostsItsSavedTotalToPayables() throws Exception
  {
    // One-element arrays let the lambdas run by ui assign values the test reads afterwards.
    purchaseOrderPane[] pp = new purchaseOrderPane[1];
    PurchaseOrderDetails[] d = new PurchaseOrderDetails[1];
    ui(() -> {
      pp[0] = new purchaseOrderPane();
      d[0] = new PurchaseOrderDetails(null, pp[0]);
      d[0].desktop = pp[0].desktop;
      d[0].customerB.setSelectedItem("Lumen Supplies");
      // Tax not included, so tax is added on top: 6 × 20.00 + 15 freight = 135 before tax, hence
      // total ≥ 135.
      d[0].taxIncluded.setSelected(false);
      d[0].freightF.setText("15");
      d[0].theTable.dataModel.fillDataRow("W100", 0);
      d[0].theTable.tableView.setValueAt("6", 0, 2);
      d[0].theTable.tableView.setValueAt("20.00", 0, 1);
      // Recounts the form's totals from the rows set directly on the table, before saving.
      d[0].theTable.updateParent();
      d[0].savePressed();
    });
    String n = d[0].recordId;
    ui(() -> new PurchaseOrderDetails("Purchase Order", pp[0], n).orderFulfillPressed());
    assertEquals("Delivered", value("SELECT Processing_State FROM OrdHeader WHERE Order_Number='" + n + "'"));
    double total = Double.parseDouble(value("SELECT Total_Price FROM OrdHeader WHERE Order_Number='" + n + "'"));
    assertTrue(total >= 135);
    // Payables is credited the saved total, so its net is the negative total.
    assertEquals(-total, balance(TransactionsDetails.getDefaultAccount("Payable", "Purchase"), n), 0.001);
  }

  @Test
  public void completedPurchaseOrderPostsItsFreightAsFreight() throws Exception
  {
    // Inserted straight into OrdHeader as Confirmed: 147 = 120 cost + 12 tax + 15 freight.
    String n = "9001";
    sql("INSERT INTO OrdHeader (Order_Number, Order_ID, Order_Type_Qualifier, Processing_State, Customer, Total_Price, "
        + "Total_Tax, Freight_Charge, Discount, Cost, Order_Date, Delivery_Date, Payment_Due_Date) VALUES ('" + n + "', " + n
        + ", 'Purchase Order', 'Confirmed', 'LUMEN', 147.0, 12.0, 15.0, 0, 120.0, '2026-01-05', '2026-01-05', '2026-01-05')");
    purchaseOrderCList complete = new purchaseOrderCList("", pane.desktop);
    // recordId tells the summary form which order ProcessPressed acts on.
    complete.recordId = n;
    String message = withMessage(() -> new puchaseOrderCSummaryDetails(null, complete).ProcessPressed());
    assertTrue(message, message.contains("The Purchase Order is processed"));
    // Freight 15 is debited to Charges on its own, while Payables is credited the full 147.
    assertEquals(15, balance(TransactionsDetails.getDefaultAccount("Charges", "Purchase"), n), 0.001);
    assertEquals(-147, balance(TransactionsDetails.getDefaultAccount("Payable", "Purchase"), n), 0.001);
  }

  @Test
  public void summaryPrintShowsTheOrdersTotal() throws Exception
  {
    // A quote of 5 × 25.00 = 125, discount 3.50, freight 8.
    InvoiceDetails d = invoice(pane, "Harbour Cafe", "Quote", new String[][] {{"G200", "5", "25.00"}}, "3.50", "8", false);
    ui(() -> d.savePressed());
    String n = d.recordId;
    String total = NumberUtils.showMoney(value("SELECT Total_Price FROM OrdHeader WHERE Order_Number='" + n + "'"));
    orderList list = new orderList("", pane.desktop);
    list.recordId = n;
    ui(() -> new submitOrderSummaryDetails(null, list).reportPressed());
    // 4.5 is freight 8 less discount 3.50; the print must not show the total with them added a
    // second time.
    String text = OrdersReportTest.printed("quoteInvoice");
    // lines 125, freight 8, discount 3.50: the balance is the saved total, counted once
    assertTrue(text, text.contains("|" + total + "|") && !text.contains("|" + NumberUtils.showMoney(String.valueOf(Double.parseDouble(total) + 4.5)) + "|"));
  }
}
