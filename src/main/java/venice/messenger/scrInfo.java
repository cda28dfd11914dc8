package venice.messenger;

import java.awt.Component;
import java.awt.Image;
import java.io.File;

/**
 * Stand-in for the screen-info feed, the pictures and links that the maker's server sent to the
 * launch pad. That service can't be reached, so there are no entries: every entry has no picture
 * and no link, and the desktop keeps its own pictures.
 */
public class scrInfo {

  static scrInfo instance;

  scrInfo(Component owner) {
  }

  public static scrInfo getInstance(Component owner) {
    if (instance == null) {
      instance = new scrInfo(owner);
    }
    return instance;
  }

  public nameURLStruct extractNameUrl(int entry) {
    return new nameURLStruct(null, null);
  }

  public static Image getImage(int entry, String name, Component owner) {
    return null;
  }

  public static File getImageFile(String name, String fileName) {
    return null;
  }
}
