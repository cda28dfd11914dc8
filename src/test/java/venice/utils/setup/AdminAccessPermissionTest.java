/*
 * Tests device access permissions and the user list on a fresh database. Two devices are
 * registered once for the class: TABLET-01 with all permissions and PHONE-07 with subsystem
 * permissions. getAccessPermissions returns a flag for each subsystem, ACC, INV, CRM and PRJ. The
 * configured-only setting changes what unlisted devices get, and its test restores the setting in
 * a finally block so that later tests see the open default.
 */
package venice.utils.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;
import venice.db.useDB;
import venice.view.configureAttr;
import venice.view.user.userList;

public class AdminAccessPermissionTest
{
  @BeforeClass
  public static void setUp()
  {
    TestDB.fresh();
    AccessPermissionTableModel.registerAccessPermission("TABLET-01", AccessPermissionTableModel.ALL_PERMISSIONS, "Shop tablet");
    AccessPermissionTableModel.registerAccessPermission("PHONE-07", AccessPermissionTableModel.SUBSYSTEM_PERMISSIONS, "Sales phone");
  }

  @Test
  public void registeredDeviceIsListedWithItsType()
  {
    // TABLET-01 comes back with the permission type it was registered with.
    assertEquals(AccessPermissionTableModel.ALL_PERMISSIONS, AccessPermissionTableModel.getSubsystemsForId("TABLET-01", 4));
    assertEquals("2", AccessPermissionTableModel.updateAccessPermission("PHONE-07", AccessPermissionTableModel.SUBSYSTEM_PERMISSIONS, "Sales"));
  }

  /** Admin: the user list refreshed with a condition shows only the users that meet it. */
  @Test
  public void userListRefreshedWithAConditionShowsOnlyThoseUsers()
  {
    useDB.updateUnique("INSERT INTO OrdUser (Name, Capacity) VALUES (?, ?)", null, "Ann", "Clerk");
    useDB.updateUnique("INSERT INTO OrdUser (Name, Capacity) VALUES (?, ?)", null, "Bob", "Manager");
    userList users = new userList();
    users.refreshTheList("Capacity = 'Manager'");
    // Of Ann, a Clerk, and Bob, a Manager, only Bob meets the condition, so one row remains.
    assertEquals(1, users.sorter.getRowCount());
  }

  @Test
  public void deviceMatchesOnItsFirstFourCharacters()
  {
    // TABL-other shares its first four characters with TABLET-01, so it gets all four subsystems.
    Hashtable<String, Boolean> p = AccessPermissionTableModel.getAccessPermissions("TABL-other", "ALL");
    assertTrue(p.get("ACC") && p.get("INV") && p.get("CRM") && p.get("PRJ"));
  }

  @Test
  public void configuredOnlySettingDeniesUnlistedDevices()
  {
    configureAttr.writeSetting(AccessPermissoinsSetupPane.ACCESS_PERMISSIONS_TO_CONFIGURED_ONLY, "1");
    try {
      Hashtable<String, Boolean> p = AccessPermissionTableModel.getAccessPermissions("UNKNOWN", "ALL");
      assertFalse(p.get("ACC") || p.get("INV") || p.get("CRM") || p.get("PRJ"));
      // a subsystem device without subsystems gets nothing either
      assertFalse(AccessPermissionTableModel.getAccessPermissions("PHONE-07", "INV").get("INV"));
      // a device with all permissions still gets the subsystem asked for, and only that one
      p = AccessPermissionTableModel.getAccessPermissions("TABLET-01", "INV");
      assertTrue(p.get("INV"));
      assertFalse(p.get("ACC") || p.get("CRM") || p.get("PRJ"));
    } finally {
      // Resetting in finally keeps a failed assertion from leaving the setting on for the other
      // tests.
      configureAttr.writeSetting(AccessPermissoinsSetupPane.ACCESS_PERMISSIONS_TO_CONFIGURED_ONLY, "0");
    }
    // With the setting off again, even an unknown device is granted ACC.
    assertTrue(AccessPermissionTableModel.getAccessPermissions("UNKNOWN", "ALL").get("ACC"));
  }
}
