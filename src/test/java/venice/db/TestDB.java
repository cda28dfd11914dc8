package venice.db;

import java.io.File;
import java.io.IOException;

import venice.utils.Utils;

/** Test helper: gives each test class its own new database. */
public class TestDB
{
  /** Points the program at a new .fdb in the temporary folder, created with all tables. */
  public static void fresh()
  {
    none();
    useDB.getInstance();
  }

  /** Points the program at a .fdb in the temporary folder that does not exist yet. */
  public static String none()
  {
    useDB.close();
    try
    {
      File file = File.createTempFile("venice-test", ".fdb");
      file.delete();
      file.deleteOnExit();
      Utils.firebirdDbLocation = file.getPath();
      return file.getPath();
    } catch (IOException ex)
    {
      throw new RuntimeException(ex);
    }
  }
}
