package venice.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;

public class CoreConfigureAttrTest
{
  @BeforeClass
  public static void setUp()
  {
    TestDB.fresh();
  }

  @Test
  public void settingIsWrittenThenOverwritten()
  {
    assertEquals("", configureAttr.readSetting("CURRENCY"));
    configureAttr.writeSetting("CURRENCY", "EUR");
    assertEquals("EUR", configureAttr.readSetting("CURRENCY"));
    configureAttr.writeSetting("CURRENCY", "O'Neil $");
    assertEquals("O'Neil $", configureAttr.readSetting("CURRENCY"));
  }

  @Test
  public void newSystemUntilTheVersionIsWritten()
  {
    assertTrue(configureAttr.isNewSystem());
    assertTrue(configureAttr.isVersionBefore("2.0.1"));
    configureAttr.resetVersion(true);
    assertFalse(configureAttr.isNewSystem());
    assertTrue(configureAttr.isCurrentVersion());
  }
}
