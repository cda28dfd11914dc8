/*
 * Tests configureAttr settings, a CSV import into JobSale that rewrites rows and numbers new keys,
 * and the column captions of a list panel, all on a database made fresh once for the class.
 */
package venice.view;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;
import venice.db.useDB;
import venice.utils.Utils;
import venice.utils.csv.CsvUtil;

public class CoreConfigureAttrTest
{
  @BeforeClass
  public static void setUp()
  {
    TestDB.fresh();
  }

  @Test
  public void settingIsWrittenThenOverwritten()
  {
    // A key that was never set reads as an empty string.
    assertEquals("", configureAttr.readSetting("CURRENCY"));
    configureAttr.writeSetting("CURRENCY", "EUR");
    assertEquals("EUR", configureAttr.readSetting("CURRENCY"));
    // A value containing a quote and a dollar sign overwrites the first and reads back unchanged.
    configureAttr.writeSetting("CURRENCY", "O'Neil $");
    assertEquals("O'Neil $", configureAttr.readSetting("CURRENCY"));
  }

  /** A CSV import keeps negative amounts and dates when it rewrites a row, and numbers new keys past 9. */
  @Test
  public void importedRowsKeepTheirValuesAndNewKeysFollowTheHighest() throws Exception
  {
    File file = File.createTempFile("sale", ".csv");
    file.deleteOnExit();
    // The rows give keys 9 and 10; the third row has none, so it needs a new key.
    Utils.writeToTheFile(file, "Job,Price,Date\n9,-12.5,2024-01-05\n10,3,2024-01-06\n,4,2024-01-07\n");
    Vector<String> names = new Vector<String>();
    names.add("Job");
    names.add("Price");
    names.add("Date");
    Hashtable<String, String> map = new Hashtable<String, String>();
    map.put("WRKORDER_ID", "Job");
    map.put("SALE_PRICE", "Price");
    map.put("SALE_DATE", "Date");
    CsvUtil.importDataFromCSV("JobSale", names, file.getPath(), map, ",", null, 1, true);
    // The second import keeps the rows, rewrites 9 and 10 and adds another keyless row. The new
    // keys must follow 10, giving 11 and then 12; taking 9 as the highest would give 10, which
    // clashes with an existing row.
    CsvUtil.importDataFromCSV("JobSale", names, file.getPath(), map, ",", null, 1, false);
    Hashtable<String, Vector> rows = new Hashtable<String, Vector>();
    rows.put("WRKORDER_ID", new Vector());
    rows.put("SALE_PRICE", new Vector());
    rows.put("SALE_DATE", new Vector());
    useDB.getInstance();
    useDB.selectSet("SELECT WrkOrder_ID, Sale_Price, Sale_Date FROM JobSale ORDER BY Sale_Date, WrkOrder_ID", rows);
    assertEquals("[9, 10, 11, 12]", rows.get("WRKORDER_ID").toString());
    // The rewritten row 9 keeps its negative price, -12.5, and its date.
    assertEquals(-12.5, Double.parseDouble((String) rows.get("SALE_PRICE").get(0)), 0.001);
    assertEquals("2024-01-05", rows.get("SALE_DATE").get(0));
  }

  /** Lists: columns without a caption keep their own name, so the others keep their captions. */
  @Test
  public void captionsStayWithTheirColumns()
  {
    listDUtil addresses = new venice.view.customer.customerAddressDetailsP(new javax.swing.JTabbedPane(), "C1");
    javax.swing.table.TableColumnModel columns = addresses.theEntryPanel.sorter.getTableHeader().getColumnModel();
    // Column 0 and column 2 keep their own captions.
    assertEquals("Record ID", columns.getColumn(0).getHeaderValue());
    assertEquals("Address", columns.getColumn(2).getHeaderValue());
  }
}
