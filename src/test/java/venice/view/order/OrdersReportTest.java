/*
 * Saves an invoice and a quote through the sales pane, fills their reports, and exports each to
 * PDF. It then reloads the filled report and collects its text to check the printed lines and
 * totals. It also checks that the aged list of one type over a date range counts one row per
 * order.
 */
package venice.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static venice.view.order.OrdersTestData.*;

import java.io.File;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.util.JRLoader;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.report.processReport;
import venice.utils.Utils;

/** An invoice and a quote printed, then exported to PDF. */
public class OrdersReportTest
{
  /**
   * One sales pane is shared by every test; it is built once on the event thread.
   */
  static SaleOrdersPane pane;

  @BeforeClass
  public static void setUp() throws Exception
  {
    fresh();
    ui(() -> pane = new SaleOrdersPane());
  }

  static String saved(String type) throws Exception
  {
    // Two Widgets at 10.00 and one Gadget at 25.00, tax included, for a total of 45.00.
    InvoiceDetails d = invoice(pane, "Alice Pty", type, new String[][] {{"W100", "2", "10.00"}, {"G200", "1", "25.00"}}, "0", "0", true);
    ui(() -> d.savePressed());
    return d.recordId;
  }

  /** The text of the report's last fill, after its PDF was written. */
  static String printed(String report) throws Exception
  {
    File pdf = File.createTempFile(report, ".pdf");
    pdf.deleteOnExit();
    // The size check only shows that the PDF received content. The text is read from the .jrprint
    // file under Utils.reportPath, which holds the last fill of this report.
    processReport.exportToPDF(report, pdf.getPath());
    assertTrue(pdf.length() > 1000);
    StringBuilder out = new StringBuilder();
    JasperPrint print = (JasperPrint) JRLoader.loadObjectFromFile(Utils.reportPath + report + ".jrprint");
    for (JRPrintPage page : print.getPages())
      for (JRPrintElement e : page.getElements())
        if (e instanceof JRPrintText) out.append(((JRPrintText) e).getFullText()).append('|');
    return out.toString();
  }

  @Test
  public void invoiceIsPrintedWithItsLinesAndTotal() throws Exception
  {
    String n = saved("Invoice");
    ui(() -> new InvoiceDetails("Invoice", pane, n).reportPressed("Invoice", null, false));
    String text = printed("orderInvoice");
    // 45.00 is 2 × 10.00 + 25.00.
    assertTrue(text, text.contains("|Widget|") && text.contains("|Gadget|") && text.contains("|45.00|") && text.contains("|Alice Pty|"));
  }

  /** The aged list of one order type over a date range has a row for each of its orders. */
  @Test
  public void agedListOfARangeHasARowPerOrder()
  {
    // The order is dated inside March 2025, so it falls in the range queried next.
    sql("INSERT INTO OrdHeader (Order_Number, Order_Type_Qualifier, Customer, Order_Date) VALUES ('A1', 'Order', 'C1', '2025-03-05')");
    assertEquals(1, new agedOrdersTableModel("Order", "2025-03-01", "2025-03-31").getRowCount());
  }

  @Test
  public void quoteIsPrintedWithItsLines() throws Exception
  {
    String n = saved("Quote");
    orderList list = new orderList("", pane.desktop);
    list.recordId = n;
    // The quote is printed from the order list's summary dialog rather than from the invoice form.
    ui(() -> new submitOrderSummaryDetails(null, list).reportPressed());
    String text = printed("quoteInvoice");
    // 20.00 is the Widget line: 2 × 10.00.
    assertTrue(text, text.contains("|Quote|") && text.contains("|Widget|") && text.contains("|20.00|"));
  }
}
