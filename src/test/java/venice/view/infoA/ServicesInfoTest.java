package venice.view.infoA;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;
import venice.db.useDB;

/** Product information on the embedded database: the list and its letter and text search. */
public class ServicesInfoTest {

  @BeforeClass
  public static void db() {
    TestDB.fresh();
    useDB.updateUnique("INSERT INTO InfoProductA (Name, Product_Name, Description) VALUES ('Mint', 'Mint', 'tea')", null);
    useDB.updateUnique("INSERT INTO InfoProductA (Name, Product_Name, Description) VALUES ('Sage', 'Sage', 'cooking')", null);
    useDB.updateUnique("INSERT INTO InfoProductA (Name, Product_Name, Description) VALUES ('Sorrel', 'Sorrel', 'soup')", null);
  }

  /** A letter picks the names starting with it; a condition narrows that further. */
  @Test
  public void searchByLetterAndCondition() {
    infoList list = new infoList("", new JDesktopPane());
    list.refreshTheList(null, "");
    assertEquals(3, list.sorter.getRowCount());
    list.refreshTheList("S", "");
    assertEquals(2, list.sorter.getRowCount());
    list.refreshTheList("S", "c.Description LIKE 'so%'");
    assertEquals(1, list.sorter.getRowCount());
  }

  /** Delete removes the selected record from the table and the list. */
  @Test
  public void deleteRemovesTheSelectedRecord() {
    useDB.updateUnique("INSERT INTO InfoProductA (Name, Product_Name, Description) VALUES ('Thyme', 'Thyme', 'herb')", null);
    infoList list = new infoList("", new JDesktopPane());
    list.refreshTheList("T", "");
    list.setSelectedRow(0);
    list.deleteTheRecord();
    assertEquals(0, list.sorter.getRowCount());
  }

  /** A new record saved twice stays one row: the first save gives the form the record's id. */
  @Test
  public void savingANewRecordTwiceKeepsOneRow() {
    infoDetails details = new infoDetails(null, new infoList("", new JDesktopPane()));
    ((JTextField) details.feildLHWrkOrder.get("Name")).setText("Basil");
    details.savePressed();
    details.savePressed();
    Vector rows = new Vector();
    useDB.selectSet("SELECT Record_ID FROM InfoProductA WHERE Name='Basil'", rows);
    assertEquals(1, rows.size());
  }
}
