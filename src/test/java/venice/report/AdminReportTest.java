/*
 * Writes PDFs through the report classes and reads them back with the PDF library to check their
 * pages and text. It covers a barcode sheet, an HTML letter, an order document, a PDF made from a
 * saved print file, page extraction and the viewer window. The class setup sends report output to
 * a new temporary folder through Utils.reportPath. The two tests that open windows are skipped
 * when no display is present.
 */
package venice.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.File;

import org.junit.Assume;
import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

public class AdminReportTest
{
  @org.junit.BeforeClass
  public static void setUp() throws Exception
  {
    // createTempFile reserves a unique name; deleting that file and making a folder in its place
    // turns the name into a new directory.
    File dir = File.createTempFile("reports", "");
    dir.delete();
    dir.mkdirs();
    venice.utils.Utils.reportPath = dir.getPath() + "/";
  }

  static int pages(String file) throws Exception
  {
    PdfReader reader = new PdfReader(file);
    int n = reader.getNumberOfPages();
    // Closing the reader releases the file.
    reader.close();
    return n;
  }

  @Test
  public void barcodeSheetAndLetterAreWrittenAsPdf() throws Exception
  {
    File sheet = File.createTempFile("barcode", ".pdf");
    sheet.deleteOnExit();
    // The sheet is written to the given path and must be one page with the product name in its
    // text.
    printBarCode.printBarCode("9780201379624", "Blue mug", sheet.getPath());
    assertEquals(1, pages(sheet.getPath()));
    PdfReader reader = new PdfReader(sheet.getPath());
    assertTrue(new PdfTextExtractor(reader).getTextFromPage(1).contains("Blue mug"));
    reader.close();

    // show is off, so no viewer opens; this letter must come out as two pages.
    HtmlPDFTransform letter = new HtmlPDFTransform("Letter", "to all", null, "#FFFFFF", true, true);
    letter.show = false;
    // cleanTheHTML is applied to a full HTML page with a style block before it is printed.
    String file = letter.printHTReport(HtmlPDFTransform.cleanTheHTML("<html><head><style>p{}</style></head><body><p>Dear Ann</p></body></html>"));
    assertEquals(2, pages(file));
  }

  @Test
  public void orderDocumentListsItsLines() throws Exception
  {
    // This test creates its own fresh database, because the order report reads from one.
    venice.db.TestDB.fresh();
    venice.model.order.Order order = new venice.model.order.Order();
    order.setOrderId("Q-17");
    order.setOrderType("Quote");
    java.util.Vector<venice.model.order.OrderLine> lines = new java.util.Vector<venice.model.order.OrderLine>();
    venice.model.order.OrderLine line = new venice.model.order.OrderLine();
    line.setName("Blue mug");
    line.setQuantity("3");
    line.setPrice("4.50");
    lines.add(line);
    order.setOrderLines(lines);
    File file = ViewReport.getInstance().orderReport(order, 1);
    file.deleteOnExit();
    PdfReader reader = new PdfReader(file.getPath());
    String text = new PdfTextExtractor(reader).getTextFromPage(1);
    reader.close();
    // 3 × 4.50 = 13.50; the text is passed as the message, so a failure shows what page 1 held.
    assertTrue(text, text.contains("Quote Q-17") && text.contains("Blue mug") && text.contains("13.50"));
  }

  @Test
  public void reportPdfForMailIsWhereItIsReturned() throws Exception
  {
    net.sf.jasperreports.engine.JasperPrint print = new net.sf.jasperreports.engine.JasperPrint();
    print.setName("mail");
    print.addPage(new net.sf.jasperreports.engine.base.JRBasePrintPage());
    // A one-page print named mail is saved as mail.jrprint in processReport.dirName; createPdf is
    // then given only the name "mail".
    File source = new File(processReport.dirName + "mail.jrprint");
    source.deleteOnExit();
    net.sf.jasperreports.engine.util.JRSaver.saveObject(print, source);
    File pdf = vViewer.createPdf("mail");
    pdf.deleteOnExit();
    assertTrue(pdf.exists());
  }

  @Test
  public void extractCopiesTheChosenPages() throws Exception
  {
    // Skipped when there is no display, because the test shows a form.
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    HtmlPDFTransform book = new HtmlPDFTransform("Book", "", null, null, false, true);
    book.show = false;
    // The second paragraph begins a new page.
    String file = book.printHTReport("<p>one</p><p style=\"page-break-before:always\">two</p>");
    PDFReader reader = new PDFReader(file);
    selectExtractForm form = new selectExtractForm(reader);
    javax.swing.SwingUtilities.invokeLater(() -> form.setVisible(true));
    // The form is shown on the event thread; this waits up to 100 × 50 ms for it to appear.
    for (int i = 0; i < 100 && !form.isShowing(); i++) Thread.sleep(50);
    String shown = form.searchField_1.getText();
    javax.swing.SwingUtilities.invokeAndWait(form::dispose);
    assertEquals("1", shown);
    // Pages 2 to 9 are asked for from a document with fewer pages, and the result must hold every
    // page except the first.
    String part = reader.extractPages(2, 9);
    reader.dispose();
    assertEquals(pages(file) - 1, pages(part));
    // Any window still open is disposed so that it does not outlive the test.
    for (java.awt.Window w : java.awt.Window.getWindows()) w.dispose();
  }

  @Test
  public void closingTheViewerByItsTitleBarReleasesTheFile() throws Exception
  {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    HtmlPDFTransform letter = new HtmlPDFTransform("Letter", "", null, null, false, false);
    letter.show = false;
    PDFReader reader = new PDFReader(letter.printHTReport("<p>one</p>"));
    // Both steps run on the event thread: the window is shown, then sent the close event a title
    // bar would send.
    javax.swing.SwingUtilities.invokeAndWait(() -> {
      reader.setVisible(true);
      reader.dispatchEvent(new java.awt.event.WindowEvent(reader, java.awt.event.WindowEvent.WINDOW_CLOSING));
    });
    // The document is checked before dispose is called, so only the close event can have closed
    // it.
    boolean closed = reader.document.getDocument().isClosed();
    reader.dispose();
    assertTrue(closed);
  }
}
