/*
 * Tests LicenseAdmin's trial handling: writing the registration date on first start, counting the
 * trial down to limited use, and reporting no licence. The dates live under a user preferences
 * node. setUp copies and removes that node before each test and restore puts it back afterwards,
 * so every test starts with no registration.
 */
package venice.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.prefs.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;
import venice.db.useDB;
import venice.view.configureAttr;

/** Runs on the registry stand-in's preferences; the user's own trial is put back afterwards. */
public class CoreLicenseAdminTest
{
  /**
   * LicenseAdmin's values, such as DATE_D, are kept under the child node theBusinesSoft of this
   * path.
   */
  static final Preferences software = Preferences.userRoot().node("HKEY_CURRENT_USER/Software");
  /**
   * Name and value pairs copied in setUp; null when no node existed.
   */
  String[][] saved;

  @BeforeClass
  public static void database()
  {
    TestDB.fresh();
  }

  @Before
  public void setUp() throws Exception
  {
    if (software.nodeExists("theBusinesSoft"))
    {
      Preferences key = software.node("theBusinesSoft");
      String[] names = key.keys();
      saved = new String[names.length][];
      for (int i = 0; i < names.length; i++)
        saved[i] = new String[] { names[i], key.get(names[i], "") };
      key.removeNode();
    }
  }

  @After
  public void restore() throws Exception
  {
    // The node the test wrote is removed first so that only the saved values return; flush writes
    // the change to the backing store.
    if (software.nodeExists("theBusinesSoft")) software.node("theBusinesSoft").removeNode();
    if (saved != null)
      for (String[] value : saved)
        software.node("theBusinesSoft").put(value[0], value[1]);
    software.flush();
  }

  static void registerDaysAgo(int days)
  {
    // The long factor keeps days × milliseconds from overflowing int; the result is written in the
    // program's date format.
    Date date = new Date(System.currentTimeMillis() - days * 24L * 3600 * 1000);
    software.node("theBusinesSoft").put("DATE_D", Utils.simpleDateFormat.format(date));
  }

  @Test
  public void firstStartWritesTheRegistrationDate()
  {
    // With no node, the registration date is empty; the first check writes today both to the
    // preferences and to the INSTALL_DATE setting, and a later check returns the same date.
    assertEquals("", LicenseAdmin.getRegDate());
    String today = Utils.simpleDateFormat.format(new Date());
    assertEquals(today, LicenseAdmin.checkInstallationDate());
    assertEquals(today, LicenseAdmin.getRegDate());
    assertEquals(today, configureAttr.readSetting("INSTALL_DATE"));
    assertTrue(LicenseAdmin.getCpuId().startsWith("ID-"));
    assertEquals(today, LicenseAdmin.checkInstallationDate());
  }

  @Test
  public void trialCountsDownThenLimitsTheProgram()
  {
    registerDaysAgo(10);
    // Ten days after registration, 21 days are left and full functionality stays on; at 31 days
    // the count is -1 and setFunctionality turns it off.
    assertEquals(21, LicenseAdmin.daysOfTrail());
    LicenseAdmin.setFunctionality();
    assertTrue(useDB.isFullFunctionality());

    registerDaysAgo(31);
    assertEquals(-1, LicenseAdmin.daysOfTrail());
    LicenseAdmin.setFunctionality();
    assertFalse(useDB.isFullFunctionality());
  }

  @Test
  public void noLicenceIsFound()
  {
    // Without a licence, the text check returns an empty string and the numeric check returns -1.
    assertEquals("", LicenseAdmin.checkLicense());
    assertEquals(-1, LicenseAdmin.checkTheLicence());
  }
}
