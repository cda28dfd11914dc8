/*
 * A file chooser accessory that, on each change of the chosen file, loads an image file, shrinks
 * it so its longer side is at most 100 pixels, and paints it in its area. A folder, a cleared
 * choice or a non-image file paints nothing.
 */
package venice.utils.graphics;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * A file chooser accessory showing a thumbnail of the selected image file.
 */
public class ImagePreview extends JComponent implements PropertyChangeListener {

    private static final int SIZE = 100;
    private ImageIcon thumbnail;

    public ImagePreview(JFileChooser chooser) {
        setPreferredSize(new Dimension(SIZE + 10, SIZE));
        chooser.addPropertyChangeListener(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY, this);
    }

    public void propertyChange(PropertyChangeEvent e) {
        File file = (File) e.getNewValue();
        thumbnail = null;
        if (file != null && file.isFile() && ImageFilter.isImage(file)) {
            ImageIcon icon = new ImageIcon(file.getPath());
            // Only an image larger than SIZE on a side is scaled; its longer side becomes 100 and
            // -1 keeps the ratio, so 400x200 becomes 100x50.
            if (icon.getIconWidth() > SIZE || icon.getIconHeight() > SIZE) {
                boolean wide = icon.getIconWidth() >= icon.getIconHeight();
                icon = new ImageIcon(icon.getImage().getScaledInstance(wide ? SIZE : -1, wide ? -1 : SIZE,
                        Image.SCALE_DEFAULT));
            }
            thumbnail = icon;
        }
        repaint();
    }

    protected void paintComponent(Graphics g) {
        if (thumbnail == null) return;
        // Centred, but at least 5 pixels from the left edge.
        int x = Math.max(5, (getWidth() - thumbnail.getIconWidth()) / 2);
        int y = Math.max(0, (getHeight() - thumbnail.getIconHeight()) / 2);
        thumbnail.paintIcon(this, g, x, y);
    }
}
