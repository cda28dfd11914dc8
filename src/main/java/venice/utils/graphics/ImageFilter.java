package venice.utils.graphics;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter that shows folders and image files (gif, jpg, jpeg, png, bmp, tif, tiff).
 */
public class ImageFilter extends FileFilter {

    static String extension(File f) {
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    static boolean isImage(File f) {
        return extension(f).matches("gif|jpe?g|png|bmp|tiff?");
    }

    public boolean accept(File f) {
        return f.isDirectory() || isImage(f);
    }

    public String getDescription() {
        return "Images";
    }
}
