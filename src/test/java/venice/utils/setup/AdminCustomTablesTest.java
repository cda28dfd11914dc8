/*
 * Tests the custom table editors on a fresh database. A table name with a space becomes a table
 * with an underscore (Extra Data becomes Extra_Data), each attribute becomes a column after the
 * ID, and removing an attribute must keep the rows and the other columns.
 */
package venice.utils.setup;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;
import venice.db.useDB;

/** Admin's custom tables of customers: a table, its attributes and the data kept in them. */
public class AdminCustomTablesTest
{
  @BeforeClass
  public static void setUp()
  {
    TestDB.fresh();
  }

  @Test
  public void deletingAnAttributeKeepsTheOtherData()
  {
    setupCustTabs tabs = new setupCustTabs("Client", "Customer / Supplier");
    tabs.table.setText("Extra Data");
    tabs.addTableEntry();
    tabs.tabEntry.setText("Birth Place");
    tabs.addTabEntry();
    tabs.tabEntry.setText("Shoe Size");
    tabs.addTabEntry();
    // The values follow column order: customer ID, Birth Place, Shoe Size.
    useDB.updateUnique("INSERT INTO Extra_Data VALUES ('C1', 'Leeds', 'Nine')", null);
    tabs.tabEntry.setText("Shoe Size");
    // Removing Shoe Size drops that column, but Leeds stays under Birth_Place.
    tabs.removeTabEntry();
    Vector out = new Vector();
    useDB.getInstance().selectSet("SELECT Birth_Place FROM Extra_Data WHERE Customer_ID='C1'", out);
    assertEquals("[Leeds]", out.toString());
  }

  @Test
  public void clientTablesKeepTheirDataWhenAttributesChange()
  {
    setupClientTabs tabs = new setupClientTabs((javax.swing.JDialog) null);
    tabs.table.setText("Client Extra");
    tabs.addTableEntry();
    tabs.tabEntry.setText("Birth Place");
    tabs.addTabEntry();
    // The row is inserted before Shoe Size is added, so the added column must keep it as well.
    useDB.updateUnique("INSERT INTO Client_Extra VALUES ('C1', 'Leeds')", null);
    tabs.tabEntry.setText("Shoe Size");
    tabs.addTabEntry();
    tabs.tabEntry.setText("Birth Place");
    tabs.removeTabEntry();
    Vector out = new Vector();
    useDB.getInstance().selectSet("SELECT Client_ID FROM Client_Extra", out);
    // After Birth Place is removed, the row for C1 still exists.
    assertEquals("[C1]", out.toString());
  }
}
