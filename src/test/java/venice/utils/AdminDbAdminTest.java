/*
 * Tests dbAdmin's purge and backup on a fresh database: removing history before a date, and
 * copying the database file under a given name or a dated one.
 */
package venice.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.PreparedStatement;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;
import venice.db.useDB;

public class AdminDbAdminTest
{
  @BeforeClass
  public static void setUp()
  {
    TestDB.fresh();
  }

  @Test
  public void purgeRemovesOnlyRowsBeforeTheDate() throws Exception
  {
    PreparedStatement ps = useDB.getConnection().prepareStatement(
        "INSERT INTO OrdHistory (Order_ID, Change_Date) VALUES (?, ?)");
    // Three history rows for one order on consecutive days; purging at the middle date must keep
    // that day and the later one, so only rows strictly before the date go.
    for (String date : new String[] {"2024-01-09", "2024-01-10", "2024-01-11"}) {
      ps.setString(1, "SO1");
      ps.setString(2, date);
      ps.executeUpdate();
    }
    dbAdmin.purgeDBData(Utils.simpleDateFormat.parse("2024-01-10"));
    Vector left = new Vector();
    useDB.selectSet("SELECT Change_Date FROM OrdHistory ORDER BY Change_Date", left);
    assertEquals("[2024-01-10, 2024-01-11]", left.toString());
  }

  @Test
  public void backupCopiesTheDatabaseFile() throws Exception
  {
    File dir = File.createTempFile("backup", "");
    dir.delete();
    dir.mkdirs();
    String oldDir = Utils.firebirdRelDbDir;
    // Backups go to Utils.firebirdRelDbDir, which is pointed at an empty folder here and set back
    // in finally.
    Utils.firebirdRelDbDir = dir.getPath() + "/";
    try {
      dbAdmin.backupDBFile("copy.fdb");
      File copy = new File(dir, "copy.fdb");
      // The named copy must have the same length as the live database file.
      assertEquals(new File(Utils.firebirdDbLocation).length(), copy.length());
      copy.delete();
      // With no name, the file is named venice_ plus year, month and day; the first copy was
      // deleted, so this file is the only one in the folder.
      dbAdmin.backupDBFile(null);
      assertTrue(dir.list()[0].matches("venice_\\d{4}_\\d{2}_\\d{2}\\.fdb"));
    } finally {
      Utils.firebirdRelDbDir = oldDir;
    }
  }
}
