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
    useDB.close();
    try
    {
      File file = File.createTempFile("venice-test", ".fdb");
      file.delete();
      file.deleteOnExit();
      Utils.firbirdDbLocation = file.getPath();
    } catch (IOException ex)
    {
      throw new RuntimeException(ex);
    }
    useDB.getInstance();
  }
}
