package venice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.util.Vector;

import javax.swing.JFrame;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;
import venice.db.useDB;
import venice.utils.posPropUtils;

public class AdminSetupPrefsTest
{
  static setupPrefs prefs;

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
    prefs.userEntry.setText("carl");
    prefs.userPassEntry.setText("");
    prefs.addUser();
    Vector names = new Vector();
    useDB.selectSet("SELECT Name FROM OrdUser", names);
    assertEquals("[ann]", names.toString());
    assertTrue(setupPrefs.setupUser("ann", "s3cret"));
    assertEquals("User", setupPrefs.userCpacity);
    assertFalse(setupPrefs.setupUser("ann", "wrong"));
    assertFalse(setupPrefs.setupUser("x' OR '1'='1", "x' OR '1'='1"));
  }

  @Test
  public void companyDetailsAreSavedAndReadBack()
  {
    prefs.cmpNameField.setText("Harbour Tools Ltd");
    prefs.OKPressed();
    assertEquals("Harbour Tools Ltd", posPropUtils.getInstance().getDetCmpName());
    assertEquals("Harbour Tools Ltd", new setupPrefs(new JFrame()).cmpNameField.getText());
  }
}
