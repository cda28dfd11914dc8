/*
 * Tests backing up all business data to one CSV file and restoring it, both through SystemUtils
 * and through dbAdmin's restore, which asks its questions in dialogs. Each test adds rows,
 * exports, changes the tables, restores, and compares with the rows read before the export. All
 * tests share one fresh database, so results are checked against snapshots taken inside the test
 * wherever an earlier test may have added rows.
 */
package venice.utils;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;
import venice.db.useDB;

public class AdminRestoreTest
{
  @BeforeClass
  public static void setUp()
  {
    TestDB.fresh();
  }

  /**
   * Returns the first column of every row as Vector text, such as [Ann, Bob].
   */
  static String rows(String sql)
  {
    Vector out = new Vector();
    useDB.selectSet(sql, out);
    return out.toString();
  }

  @Test
  public void restoreGivesBackTheChartOfAccountsAndCustomers() throws Exception
  {
    useDB.updateUnique("INSERT INTO AccountInfo (ACCOUNT_NUMBER, ACCOUNT_NAME, CLASSIFICATION) VALUES ('1-1950', 'Loans to staff', 'Asset')");
    useDB.updateUnique("INSERT INTO OrdCustomer (Customer_ID, Customer_Name) VALUES ('C1', 'Ann')");
    useDB.updateUnique("INSERT INTO OrdCustomer (Customer_ID, Customer_Name) VALUES ('C2', 'Bob')");
    // Each account is read as a single concatenated string, so the comparison after the restore
    // covers number, name and category.
    String accounts = rows("SELECT ACCOUNT_NUMBER || ACCOUNT_NAME || CATEGORY FROM AccountInfo ORDER BY 1");
    File backup = File.createTempFile("backup", ".csv");
    backup.deleteOnExit();
    SystemUtils.exportToCSVDataFileAll(backup.getPath());
    // as in a fresh database: the seeded chart of accounts, no customers
    useDB.updateUnique("DELETE FROM AccountInfo WHERE ACCOUNT_NUMBER = '1-1950'");
    useDB.updateUnique("DELETE FROM OrdCustomer");
    // With false the restore goes into tables that still hold the seeded chart; the added account
    // must return with the same category, and the deleted customers must return too.
    SystemUtils.importFromCSVFileAll(backup.getPath(), false);
    assertEquals(accounts, rows("SELECT ACCOUNT_NUMBER || ACCOUNT_NAME || CATEGORY FROM AccountInfo ORDER BY 1"));
    assertEquals("[Ann, Bob]", rows("SELECT Customer_Name FROM OrdCustomer ORDER BY 1"));
  }

  @Test
  public void restoreWithResetGivesBackThePaymentCategories() throws Exception
  {
    useDB.updateUnique("INSERT INTO AccPaymentHeader (NAME, PAYMENT_NUMBER) VALUES ('Rent', '10001')");
    String categories = rows("SELECT NAME FROM AccPaymentHeader ORDER BY 1");
    File backup = File.createTempFile("backup", ".csv");
    backup.deleteOnExit();
    SystemUtils.exportToCSVDataFileAll(backup.getPath());
    useDB.updateUnique("DELETE FROM AccPaymentHeader WHERE NAME = 'Rent'");
    // With true, the deleted payment category Rent must come back.
    SystemUtils.importFromCSVFileAll(backup.getPath(), true);
    assertEquals(categories, rows("SELECT NAME FROM AccPaymentHeader ORDER BY 1"));
  }

  @Test
  public void aRowThatFailsDoesNotLoseTheRowsAfterIt() throws Exception
  {
    File file = File.createTempFile("clients", ".csv");
    file.deleteOnExit();
    // The middle row's ID C-902 is expected to be rejected, while 901 and 903 on either side of it
    // are still imported.
    Utils.writeToTheFile(file, "ID,Name\n901,Ann\nC-902,Bad\n903,Cid\n");
    useDB.importTableFromCSV("OrdClient", file.getPath(), false);
    assertEquals("[Ann, Cid]", rows("SELECT Name FROM OrdClient ORDER BY ID"));
  }

  /** Answers Yes to a question, or picks file in a file chooser. */
  static void answer(Container c, File file)
  {
    // Walks the component tree depth first: a file chooser is given the file and approved, and a
    // button labelled with the look and feel's Yes text is clicked.
    for (Component child : c.getComponents())
      if (child instanceof JFileChooser)
      {
        ((JFileChooser) child).setSelectedFile(file);
        ((JFileChooser) child).approveSelection();
      }
      else if (child instanceof JButton && UIManager.getString("OptionPane.yesButtonText").equals(((JButton) child).getText()))
        ((JButton) child).doClick();
      else if (child instanceof Container) answer((Container) child, file);
  }

  @Test
  public void restoreWithYesEmptiesTheTablesBeforeLoadingTheBackup() throws Exception
  {
    // P1 is in the backup; P2 and customer C6 are added after the export, so a restore that
    // empties the tables first leaves only P1 and the snapshot customers.
    useDB.updateUnique("INSERT INTO StockItem (Product_ID, Quantity_Total) VALUES ('P1', 4)");
    String customers = rows("SELECT Customer_Name FROM OrdCustomer ORDER BY 1");
    File backup = File.createTempFile("backup", ".csv");
    backup.deleteOnExit();
    SystemUtils.exportToCSVDataFileAll(backup.getPath());
    useDB.updateUnique("INSERT INTO OrdCustomer (Customer_ID, Customer_Name) VALUES ('C6', 'Extra')");
    useDB.updateUnique("INSERT INTO StockItem (Product_ID, Quantity_Total) VALUES ('P2', 1)");

    // importBusinessData waits on dialogs, so it runs on its own thread while this thread answers
    // them.
    Thread restoring = new Thread(dbAdmin::importBusinessData);
    restoring.start();
    // Polls up to 50 × 200 ms, answering each dialog on screen with Yes or with the backup file.
    for (int i = 0; i < 50 && restoring.isAlive(); i++)
    {
      Thread.sleep(200);
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing()) answer((JDialog) w, backup);
    }
    // join waits until the restore has finished before the tables are read.
    restoring.join();
    assertEquals(customers, rows("SELECT Customer_Name FROM OrdCustomer ORDER BY 1"));
    assertEquals("[P1]", rows("SELECT Product_ID FROM StockItem"));
  }
}
