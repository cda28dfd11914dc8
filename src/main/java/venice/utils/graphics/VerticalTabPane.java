package venice.utils.graphics;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

/**
 * A tabbed pane with its tabs down the left side (or the placement given); each tab shows its
 * title and icon in a label of the given color.
 */
public class VerticalTabPane extends JTabbedPane {

    public VerticalTabPane() {
        this(LEFT);
    }

    public VerticalTabPane(int tabPlacement) {
        super(tabPlacement);
    }

    /**
     * Adds one tab per component; titles and icons are matched to the components by index. A
     * null color keeps the label's own.
     */
    protected void setTabs(JComponent[] components, String[] titles, ImageIcon[] icons, Color color) {
        for (int i = 0; i < components.length; i++) {
            addTab(null, components[i]);
            JLabel label = new JLabel(titles[i]);
            if (icons != null && i < icons.length) label.setIcon(icons[i]);
            if (color != null) label.setForeground(color);
            setTabComponentAt(getTabCount() - 1, label);
        }
    }
}
