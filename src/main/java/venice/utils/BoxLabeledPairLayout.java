/*
 * Lays out a container in three areas. preferredLayoutSize and layoutContainer use the inherited
 * rows, rowsSize and layoutRows for the label/field rows. They then place the "box" components in
 * a column starting where those rows end, each at its preferred size. The "bottom" components go
 * below whichever of the rows or the box column reaches lower. Components that are not visible are
 * skipped in the box and bottom areas.
 */
package venice.utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

/**
 * Label/field rows like LabeledPairLayout, with the components added as "box" stacked in a column
 * to their right, and one added as "bottom" across the full width below both.
 */
public class BoxLabeledPairLayout extends LabeledPairLayout {

    /**
     * Answers -1 for the two constraints this class places itself, and defers to LabeledPairLayout
     * for all others.
     */
    protected int columnOf(String constraint) {
        if ("box".equals(constraint) || "bottom".equals(constraint)) return -1;
        return super.columnOf(constraint);
    }

    private List<Component> part(Container parent, String name) {
        List<Component> out = new ArrayList<Component>();
        for (Component c : parent.getComponents()) {
            if (name.equals(constraints.get(c)) && c.isVisible()) out.add(c);
        }
        return out;
    }

    /**
     * Width is the widest box and height adds vgap after each one. For example, boxes 20 and 30
     * high with vgap 5 give 60.
     */
    private Dimension boxSize(Container parent) {
        int w = 0;
        int h = 0;
        for (Component c : part(parent, "box")) {
            Dimension d = c.getPreferredSize();
            w = Math.max(w, d.width);
            h += d.height + vgap;
        }
        return new Dimension(w, h);
    }

    public Dimension preferredLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
            Dimension rows = rowsSize(rows(parent));
            Dimension box = boxSize(parent);
            int width = rows.width + (box.width > 0 ? box.width + hgap : 0);
            // The extra vgap matches layoutContainer starting the box column at in.top + vgap.
            int height = Math.max(rows.height, box.height + vgap);
            for (Component c : part(parent, "bottom")) {
                Dimension d = c.getPreferredSize();
                // Adds hgap on both sides, as layoutContainer insets each bottom component by hgap
                // at left and right.
                width = Math.max(width, d.width + 2 * hgap);
                height += d.height + vgap;
            }
            Insets in = parent.getInsets();
            return new Dimension(width + in.left + in.right, height + in.top + in.bottom);
        }
    }

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            List<Component[]> rows = rows(parent);
            int y = layoutRows(rows, in.left, in.top, parent.getWidth() - in.right, false);
            int x = in.left + rowsSize(rows).width;
            int by = in.top + vgap;
            for (Component c : part(parent, "box")) {
                Dimension d = c.getPreferredSize();
                c.setBounds(x, by, d.width, d.height);
                by += d.height + vgap;
            }
            // The bottom components start below the lower of the rows' end and the box column's
            // end.
            y = Math.max(y, by);
            for (Component c : part(parent, "bottom")) {
                int h = c.getPreferredSize().height;
                // Stretched to the container's full inner width less one hgap at each side,
                // keeping its preferred height.
                c.setBounds(in.left + hgap, y, parent.getWidth() - in.left - in.right - 2 * hgap, h);
                y += h + vgap;
            }
        }
    }
}
