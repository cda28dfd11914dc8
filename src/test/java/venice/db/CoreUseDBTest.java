/*
 * Exercises useDB's static query helpers on a database that TestDB.fresh builds once for the
 * class. The helpers read rows into a Vector or into a Hashtable of named columns, read one row,
 * run a SQL script, export and import CSV, and seed the chart of accounts. Table T, filled in
 * setUp, feeds the reading tests. Tests that add tables use their own names (S, T2, Q), so no test
 * changes T and the tests do not depend on each other's order.
 */
package venice.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class CoreUseDBTest
{
  @BeforeClass
  public static void setUp()
  {
    TestDB.fresh();
    // T gets one row with a note and one with a null note, so the tests below can see how the
    // readers handle null; the 4 is stored as a double and reads back as 4.0.
    useDB.updateUnique("CREATE TABLE T (ID VARCHAR(10), AMOUNT DOUBLE PRECISION, NOTE VARCHAR(20))", null);
    useDB.updateUnique("INSERT INTO T VALUES ('a', 2.5, 'x')", null);
    useDB.updateUnique("INSERT INTO T VALUES ('b', 4, null)", null);
  }

  @Test
  public void writesAndReadsBackRows()
  {
    Vector ids = new Vector();
    // Given a Vector, the single column of each row is appended as a string, and true tells that
    // rows were read.
    assertTrue(useDB.getInstance().selectSet("SELECT ID FROM T ORDER BY ID", ids));
    assertEquals("[a, b]", ids.toString());

    Hashtable data = new Hashtable();
    // Given a Hashtable, only the columns named by its keys are filled, and the keys match
    // whatever their case ("Note", "amount"); the null NOTE comes back as an empty string.
    data.put("Note", new Vector());
    data.put("amount", new Vector());
    useDB.selectSet("SELECT * FROM T ORDER BY ID", data);
    assertEquals("[x, ]", data.get("Note").toString());
    assertEquals("[2.5, 4.0]", data.get("amount").toString());

    Hashtable row = new Hashtable();
    // selectUnique replaces the preset value of each named key with that column of the one
    // matching row.
    row.put("NOTE", "");
    useDB.selectUnique("SELECT NOTE FROM T WHERE ID='a'", row);
    assertEquals("x", row.get("NOTE"));
  }

  @Test
  public void readsAggregatesUnderFirebirdLabels()
  {
    Hashtable dta = new Hashtable();
    // The aggregate columns are read under the keys COUNT and SUM and come back as strings: 2
    // rows, and 2.5 + 4 = 6.5.
    dta.put("COUNT", new String());
    dta.put("SUM", new String());
    useDB.selectUnique("SELECT COUNT(*), SUM(AMOUNT) FROM T", dta);
    assertEquals("2", dta.get("COUNT"));
    assertEquals("6.5", dta.get("SUM"));
  }

  @Test
  public void selectSetAppendsAndTellsWhetherRowsCame()
  {
    Vector ids = new Vector();
    // selectSet appends to what the Vector already holds, and returns false both when no row
    // matches and when the query names an unknown column.
    ids.add("first");
    assertFalse(useDB.selectSet("SELECT ID FROM T WHERE ID='none'", ids));
    assertTrue(useDB.selectSet("SELECT ID FROM T WHERE ID='b'", ids));
    assertEquals("[first, b]", ids.toString());
    assertFalse(useDB.selectSet("SELECT NOSUCH FROM T", ids));
  }

  @Test
  public void createTablesRunsSeedRowsOnlyWithTheirNewTable() throws Exception
  {
    // setting exists because the fresh database was created with all of its tables.
    assertTrue(useDB.tableExists("setting"));
    File sql = File.createTempFile("seed", ".sql");
    sql.deleteOnExit();
    try (FileWriter out = new FileWriter(sql))
    {
      // The script has a comment line, a CREATE statement spread over several lines and an INSERT,
      // each ended by a semicolon.
      out.write("-- a table and its seed row\nCREATE TABLE S (\n  K VARCHAR(5)\n);\n"
                + "INSERT INTO S VALUES ('k');\n");
    }
    // The script runs twice but must leave exactly one row in S, so the seed INSERT may run only
    // in the run that creates its table.
    useDB.runSqlFile(sql.getPath(), new HashSet<String>());
    useDB.runSqlFile(sql.getPath(), new HashSet<String>());
    Hashtable dta = new Hashtable();
    dta.put("COUNT", "");
    useDB.selectUnique("SELECT COUNT(*) FROM S", dta);
    assertEquals("1", dta.get("COUNT"));
  }

  @Test
  public void exportedTableImportsBack() throws Exception
  {
    File csv = File.createTempFile("table", ".csv");
    csv.deleteOnExit();
    useDB.exportTableToCSV("T", csv.getPath());
    useDB.updateUnique("CREATE TABLE T2 (ID VARCHAR(10), AMOUNT DOUBLE PRECISION, NOTE VARCHAR(20))", null);
    // The false flag loads into the empty T2; the rows come back as lists in column order, with 4
    // as 4.0 and the null note as empty.
    assertTrue(useDB.importTableFromCSV("T2", csv.getPath(), false));
    Vector rows = new Vector();
    useDB.selectSetV("SELECT * FROM T2 ORDER BY ID", rows);
    assertEquals("[[a, 2.5, x], [b, 4.0, ]]", rows.toString());
  }

  @Test
  public void exportedQuotesImportBack() throws Exception
  {
    File csv = File.createTempFile("quotes", ".csv");
    csv.deleteOnExit();
    useDB.updateUnique("CREATE TABLE Q (NOTE VARCHAR(20))", null);
    // A value with double quotes and a comma checks that export escapes them and import restores
    // them; Q still holds the row when it is imported with true, and exactly one row must come
    // back.
    useDB.updateUnique("INSERT INTO Q VALUES ('say \"hi\", then')", null);
    useDB.exportTableToCSV("Q", csv.getPath());
    assertTrue(useDB.importTableFromCSV("Q", csv.getPath(), true));
    Vector rows = new Vector();
    useDB.selectSetV("SELECT * FROM Q", rows);
    assertEquals("[[say \"hi\", then]]", rows.toString());
  }

  @Test
  public void newSystemGetsTheChartOfAccountsOnce()
  {
    // Account 1-1500 is expected as an Asset detail account under header 1-1000.
    useDB.insertInoNewSystem();
    Hashtable account = new Hashtable();
    account.put("CLASSIFICATION", "");
    account.put("ACCOUNT_TYPE", "");
    account.put("HEADER_REF", "");
    useDB.selectUnique("SELECT * FROM AccountInfo WHERE Account_Number='1-1500'", account);
    assertEquals("Asset", account.get("CLASSIFICATION"));
    assertEquals("Details", account.get("ACCOUNT_TYPE"));
    assertEquals("1-1000", account.get("HEADER_REF"));

    // Once the account is deleted, a second call must not add it back, so the chart is seeded only
    // once per database.
    useDB.updateUnique("DELETE FROM AccountInfo WHERE Account_Number='1-1500'", null);
    useDB.insertInoNewSystem();
    assertFalse(useDB.selectSet("SELECT * FROM AccountInfo WHERE Account_Number='1-1500'", new Vector()));
  }
}
