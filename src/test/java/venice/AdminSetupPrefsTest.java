/*
 * Tests the preferences dialog against a fresh database: adding users and logging in with them,
 * saving company details, defining catalogue custom tables, and finding the accounting connection
 * on the communications pane. A single setupPrefs instance is shared by all tests.
 */
package venice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.border.TitledBorder;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;
import venice.db.useDB;
import venice.utils.PropNames;
import venice.utils.posPropUtils;

public class AdminSetupPrefsTest
{
  static setupPrefs prefs;

  /**
   * Runs once. The tests are skipped where no display exists, because the dialog needs a graphics
   * environment.
   */
  @BeforeClass
  public static void setUp()
  {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    TestDB.fresh();
    prefs = new setupPrefs(new JFrame());
  }

  @Test
  public void usersAreAddedAndDriveTheLogin()
  {
    prefs.userEntry.setText("ann");
    prefs.userPassEntry.setText("s3cret");
    prefs.userCapacity.setSelectedItem("User");
    prefs.addUser();
    // The second user has an empty password, and the following assertion shows that such a user is
    // not stored.
    prefs.userEntry.setText("carl");
    prefs.userPassEntry.setText("");
    prefs.addUser();
    Vector names = new Vector();
    useDB.selectSet("SELECT Name FROM OrdUser", names);
    assertEquals("[ann]", names.toString());
    assertTrue(setupPrefs.setupUser("ann", "s3cret"));
    // A successful setupUser leaves the user's capacity in the static userCpacity.
    assertEquals("User", setupPrefs.userCpacity);
    assertFalse(setupPrefs.setupUser("ann", "wrong"));
    // Login text that carries quotes and an OR clause is refused like any other wrong pair.
    assertFalse(setupPrefs.setupUser("x' OR '1'='1", "x' OR '1'='1"));
  }

  @Test
  public void companyDetailsAreSavedAndReadBack()
  {
    prefs.cmpNameField.setText("Harbour Tools Ltd");
    // The saved name must come back both through posPropUtils and in a newly built dialog.
    prefs.OKPressed();
    assertEquals("Harbour Tools Ltd", posPropUtils.getInstance().getDetCmpName());
    assertEquals("Harbour Tools Ltd", new setupPrefs(new JFrame()).cmpNameField.getText());
  }

  @Test
  public void catalogueCustomTablesTakeTheirNamesAndShowEachEntryType()
  {
    setupCustTabs tabs = new setupCustTabs((JDialog) null);
    // Opening the table by name followed by '#' creates it; RDB$RELATIONS stores it as BIN_LABELS,
    // in capitals with the space turned into an underscore.
    tabs.runChildCommand("Bin Labels#", "configTab");
    tabs.tabEntry.setText("Date");
    tabs.tabEntryType.setSelectedIndex(2);
    tabs.addTabEntry();
    assertTrue(useDB.selectSet("SELECT * FROM RDB$RELATIONS WHERE RDB$RELATION_NAME='BIN_LABELS'", new Vector()));
    tabs.tabEntryType.setSelectedIndex(0);
    // The type box is reset first, so the assertion proves that loading the entry selects its
    // stored type again.
    tabs.runChildCommand("Date#", "configTabEntry");
    assertEquals("Date", tabs.tabEntryType.getSelectedItem());
  }

  @Test
  public void communicationsShowTheAccountingConnection()
  {
    assertTrue(holdsTitle(prefs.setupServerConnectionPane, PropNames.getS("bt_choose_connect_accounting")));
  }

  /**
   * Searches the nested components for a TitledBorder whose title contains the text.
   */
  static boolean holdsTitle(Container c, String title)
  {
    for (Component k : c.getComponents()) {
      if (k instanceof JComponent && ((JComponent) k).getBorder() instanceof TitledBorder
          && ((TitledBorder) ((JComponent) k).getBorder()).getTitle().contains(title)) return true;
      if (k instanceof Container && holdsTitle((Container) k, title)) return true;
    }
    return false;
  }
}
