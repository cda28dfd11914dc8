/*
 * Tests the CSV helpers against an embedded database made fresh once for the class. The helpers
 * guess a delimiter from a header line, read a file's header captions alongside a table's columns,
 * and import mapped columns into StockWLocation. The csv helper writes the text to a temp file
 * that is removed on exit. The import test runs three imports in order, and each check depends on
 * the rows left by the imports before it.
 */
package venice.utils.csv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;
import venice.db.useDB;
import venice.utils.Utils;

public class AdminCsvTest
{
  @BeforeClass
  public static void setUp()
  {
    TestDB.fresh();
  }

  static File csv(String text) throws Exception
  {
    File file = File.createTempFile("admin", ".csv");
    file.deleteOnExit();
    Utils.writeToTheFile(file, text);
    return file;
  }

  @Test
  public void delimiterIsGuessedFromTheHeader()
  {
    // A trailing comma still picks the comma; the last case, a header with no delimiter at all,
    // also falls back to the comma.
    assertEquals(",", CsvUtil.getDelimiter("Name,Town,"));
    assertEquals(";", CsvUtil.getDelimiter("Name;Town"));
    assertEquals("\t", CsvUtil.getDelimiter("Name\tTown"));
    assertEquals(",", CsvUtil.getDelimiter("Name"));
  }

  @Test
  public void headerCaptionsComeWithTheTableColumns() throws Exception
  {
    // The first line names the table and the second holds the captions, separated by semicolons.
    File file = csv("TABLENAME: StockWLocation\nStore;Code\nNorth;1\n");
    Vector<Vector<String>> io = CsvUtil.getInOutCsvCaptions(file.getPath(), "StockWLocation");
    // Element 0 of the result holds the file's captions, element 1 the table's columns and element
    // 2 the delimiter that was found.
    assertEquals("[Store, Code]", io.get(0).toString());
    assertTrue(io.get(1).toString().toUpperCase().contains("WAREHOUSE_NAME"));
    assertEquals(";", io.get(2).get(0));
    // An empty file gives an empty result, not three empty vectors.
    assertEquals(0, CsvUtil.getInOutCsvCaptions(csv("").getPath(), "StockWLocation").size());
  }

  @Test
  public void mappedColumnsAreImportedAndResetEmptiesFirst() throws Exception
  {
    File file = csv("Store,Code\nNorth,1\nSouth,2\n");
    Vector<String> names = new Vector<String>();
    names.add("Store");
    names.add("Code");
    Hashtable<String, String> map = new Hashtable<String, String>();
    map.put("WAREHOUSE_NAME", "Store");
    map.put("Warehouse_Name", "Store");
    // the header is the first parsed row: the form skips it with shift 1
    CsvUtil.importDataFromCSV("StockWLocation", names, file.getPath(), map, ",", null, 1, true);
    // Shift 2 skips both the header and North, and false keeps the existing rows, so South is
    // added a second time: North, South, South.
    CsvUtil.importDataFromCSV("StockWLocation", names, file.getPath(), map, ",", null, 2, false);
    Vector rows = new Vector();
    useDB.getInstance();
    useDB.selectSet("SELECT Warehouse_Name FROM StockWLocation ORDER BY Warehouse_Name", rows);
    assertEquals("[North, South, South]", rows.toString());
    // With reset true the table is emptied first, so a full import with shift 1 leaves only North
    // and South.
    CsvUtil.importDataFromCSV("StockWLocation", names, file.getPath(), map, ",", null, 1, true);
    rows.clear();
    useDB.selectSet("SELECT Warehouse_Name FROM StockWLocation", rows);
    assertEquals(2, rows.size());
  }
}
