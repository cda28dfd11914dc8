package venice.utils.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;
import venice.view.configureAttr;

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
    assertEquals(AccessPermissionTableModel.ALL_PERMISSIONS, AccessPermissionTableModel.getSubsystemsForId("TABLET-01", 4));
    assertEquals("2", AccessPermissionTableModel.updateAccessPermission("PHONE-07", AccessPermissionTableModel.SUBSYSTEM_PERMISSIONS, "Sales"));
  }

  @Test
  public void deviceMatchesOnItsFirstFourCharacters()
  {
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
      configureAttr.writeSetting(AccessPermissoinsSetupPane.ACCESS_PERMISSIONS_TO_CONFIGURED_ONLY, "0");
    }
    assertTrue(AccessPermissionTableModel.getAccessPermissions("UNKNOWN", "ALL").get("ACC"));
  }
}
