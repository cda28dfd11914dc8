package venice.utils.graphics;

import java.io.File;

import javax.swing.filechooser.FileView;

/**
 * Tells image files apart in a file chooser by their type description ("PNG Image" and so on).
 */
public class ImageFileView extends FileView {

    public String getTypeDescription(File f) {
        if (!ImageFilter.isImage(f)) return null;
        return ImageFilter.extension(f).toUpperCase() + " Image";
    }
}
