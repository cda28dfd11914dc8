/*
 * Tests the program's start through muranoDesktop.main. The first start must create the database,
 * register the trial and show the launch pad. Login must refuse a wrong password and show only the
 * subsystems of the user's capacity. In the POS edition with password protection, the POS frame
 * must wait for the login. The tests run in name order, so later tests use the database and
 * desktop made by the first.
 */
package venice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.util.Date;
import java.util.prefs.Preferences;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import venice.db.TestDB;
import venice.db.useDB;
import venice.utils.LicenseAdmin;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.posPropUtils;
import venice.view.pos.PosMFrame;
import venice.view.configureAttr;

/** The program's start, as muranoDesktop.main runs it, on a new database and a new trial. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartDesktopTest
{
  /**
   * Every window is disposed after each test so the next start begins without open frames.
   */
  @After
  public void closeWindows()
  {
    for (Window w : Window.getWindows()) w.dispose();
  }

  @Test
  public void firstStartCreatesTheDatabaseRegistersTheTrialAndShowsTheLaunchPad() throws Exception
  {
    // Gives the path of a database that does not exist yet; its creation is asserted after the
    // start.
    String path = TestDB.none();
    // Removing this preferences node makes the start register a new trial dated today.
    Preferences software = Preferences.userRoot().node("HKEY_CURRENT_USER/Software");
    if (software.nodeExists("theBusinesSoft")) software.node("theBusinesSoft").removeNode();

    muranoDesktop.main(new String[0]);

    assertTrue(new File(path).exists());
    assertTrue(useDB.tableExists("DefDisplAttributes"));
    String today = Utils.simpleDateFormat.format(new Date());
    assertEquals(today, LicenseAdmin.getRegDate());
    assertFalse(muranoDesktop.limitedFunctionality);
    muranoDesktop desk = muranoDesktop.getInstance();
    assertTrue(desk.isShowing());
    assertEquals("Accounts", desk.jButtonAccounts.getText());

    // Another language: captions rebuilt (empty ones fall back to English), the choice kept.
    desk.language.setSelectedItem("Deutsch");
    assertEquals("DE", configureAttr.readSetting("LANGUAGE"));
    assertEquals("Accounts", PropNames.getS("bt_accounts"));
    // The language is set back to English so the later tests find English captions.
    desk.language.setSelectedItem("English");

    // The second start finds the same registration date.
    assertEquals(today, LicenseAdmin.checkInstallationDate());
  }

  /**
   * This test runs second by name and uses the desktop and database the first test created.
   */
  @Test
  public void loginRefusesAWrongPasswordAndShowsTheUsersSubsystems()
  {
    useDB.getInstance(Utils.dbName).updateUnique("INSERT INTO OrdUser VALUES (2, 'ann', 's3cret', 'Operator')");
    muranoDesktop desk = muranoDesktop.getInstance();
    loginPanel login = new loginPanel(desk);
    login.nameJField.setText("ann");
    login.passwdJField.setText("wrong");
    login.jButtonLogin.doClick();
    assertEquals("UNREGISTERED USER", login.bookJLabel.getText());

    login.passwdJField.setText("s3cret");
    login.jButtonLogin.doClick();
    assertTrue(desk.isShowing());
    // An Operator sees the inventory panel but neither the POS nor the accounts panel.
    assertFalse(desk.jPanelPOS.isVisible());
    assertFalse(desk.jPanelAccounts.isVisible());
    assertTrue(desk.jPanelInv.isVisible());
  }

  @Test
  public void posEditionWithPasswordWaitsForTheLoginThenOpensThePOSFrame() throws Exception
  {
    useDB.getInstance(Utils.dbName).updateUnique("INSERT INTO OrdUser VALUES (3, 'bo', 'till', 'POS Sales')");
    // The POS edition and password protection together keep main from opening the POS frame before
    // a login.
    System.setProperty("venice.edition", "POS");
    posPropUtils.getInstance().setDetPassProtected("1");
    try
    {
      muranoDesktop.main(new String[0]);
      assertTrue(muranoDesktop.posMFrame == null || !muranoDesktop.posMFrame.isShowing());

      loginPanel login = new loginPanel(muranoDesktop.getInstance());
      login.nameJField.setText("bo");
      login.passwdJField.setText("till");
      login.jButtonLogin.doClick();
      assertTrue(muranoDesktop.posMFrame.isShowing());
      // After a POS Sales login the POS frame replaces the desktop, which stays hidden.
      assertFalse(muranoDesktop.getInstance().isShowing());
    } finally
    {
      System.clearProperty("venice.edition");
      posPropUtils.getInstance().setDetPassProtected("0");
      if (muranoDesktop.posMFrame != null) ((PosMFrame) muranoDesktop.posMFrame).disposeNoExit();
    }
  }
}
