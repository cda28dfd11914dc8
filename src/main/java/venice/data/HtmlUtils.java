package venice.data;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Prepares HTML files for the editor.
 */
public class HtmlUtils {

  /**
   * Takes out the charset declaration of a page, which makes the editor give up loading it, and
   * returns the file to load: a copy beside the page when there was one, else the page itself.
   */
  public static File processHtmlFile(File file) {
    try {
      String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
      String out = text.replaceAll("(?i)<meta[^>]*charset[^>]*>", "");
      if (out.equals(text)) {
        return file;
      }
      File copy = new File(file.getParentFile(), "edit_" + file.getName());
      Files.write(copy.toPath(), out.getBytes(StandardCharsets.ISO_8859_1));
      return copy;
    } catch (Exception ex) {
      ex.printStackTrace();
      return file;
    }
  }
}
