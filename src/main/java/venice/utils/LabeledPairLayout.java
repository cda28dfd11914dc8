package venice.utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lays label/field pairs out in rows: a component added with "label" goes to the first column, any
 * other (such as "field") to the second. A component starts a new row when its column, or one to
 * its right, is already taken in the current row. Columns are as wide as their widest component,
 * rows as high as their highest; invisible components take no room.
 */
public class LabeledPairLayout implements LayoutManager2 {

    protected int hgap = 5;
    protected int vgap = 3;
    protected Map<Component, String> constraints = new HashMap<Component, String>();

    public void addLayoutComponent(String name, Component comp) {
        constraints.put(comp, name);
    }

    public void addLayoutComponent(Component comp, Object constraint) {
        addLayoutComponent(constraint instanceof String ? (String) constraint : null, comp);
    }

    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    /** The column of a constraint: 0 for "label", 1 for the rest; below 0 keeps it out of the rows. */
    protected int columnOf(String constraint) {
        return "label".equals(constraint) ? 0 : 1;
    }

    protected int columnCount() {
        return 2;
    }

    /** The rows of the container's components in the order they were added, each by column. */
    protected List<Component[]> rows(Container parent) {
        List<Component[]> rows = new ArrayList<Component[]>();
        Component[] row = null;
        int last = Integer.MAX_VALUE;
        for (Component c : parent.getComponents()) {
            int col = columnOf(constraints.get(c));
            if (col < 0) continue;
            if (row == null || col <= last) {
                row = new Component[columnCount()];
                rows.add(row);
            }
            row[col] = c;
            last = col;
        }
        return rows;
    }

    protected int[] columnWidths(List<Component[]> rows) {
        int[] widths = new int[columnCount()];
        for (Component[] row : rows) {
            for (int i = 0; i < row.length; i++) {
                if (row[i] != null && row[i].isVisible()) {
                    widths[i] = Math.max(widths[i], row[i].getPreferredSize().width);
                }
            }
        }
        return widths;
    }

    protected int rowHeight(Component[] row) {
        int h = 0;
        for (Component c : row) {
            if (c != null && c.isVisible()) h = Math.max(h, c.getPreferredSize().height);
        }
        return h;
    }

    /** The width and height the rows take, gaps included, insets left out. */
    protected Dimension rowsSize(List<Component[]> rows) {
        int width = hgap;
        for (int w : columnWidths(rows)) {
            if (w > 0) width += w + hgap;
        }
        int height = vgap;
        for (Component[] row : rows) {
            int h = rowHeight(row);
            if (h > 0) height += h + vgap;
        }
        return new Dimension(width, height);
    }

    public Dimension preferredLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
            Dimension d = rowsSize(rows(parent));
            Insets in = parent.getInsets();
            return new Dimension(d.width + in.left + in.right, d.height + in.top + in.bottom);
        }
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public Dimension maximumLayoutSize(Container parent) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /**
     * Places the rows from (x, y); the last column of a row may stretch to the right edge given.
     * Returns the y below the last row.
     */
    protected int layoutRows(List<Component[]> rows, int x, int y, int right, boolean stretchLast) {
        int[] widths = columnWidths(rows);
        for (Component[] row : rows) {
            int h = rowHeight(row);
            if (h == 0) continue;
            int cx = x + hgap;
            for (int i = 0; i < row.length; i++) {
                if (widths[i] == 0) continue;
                Component c = row[i];
                if (c != null) {
                    int w = widths[i];
                    if (stretchLast && i == row.length - 1) w = Math.max(w, right - hgap - cx);
                    c.setBounds(cx, y + vgap, w, h);
                }
                cx += widths[i] + hgap;
            }
            y += h + vgap;
        }
        return y + vgap;
    }

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            layoutRows(rows(parent), in.left, in.top, parent.getWidth() - in.right, false);
        }
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    public void invalidateLayout(Container target) {
    }
}
