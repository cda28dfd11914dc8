package venice.view;

import static org.junit.Assert.assertEquals;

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
}
