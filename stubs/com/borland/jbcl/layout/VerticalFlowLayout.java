/*
 * Stand-in for JBuilder's com.borland.jbcl.layout library, which can't be had: a layout that
 * stacks the visible components top down, each at its preferred height and stretched to the
 * container's width.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

public class VerticalFlowLayout extends FlowLayout {

    public static final int TOP = 0;
    public static final int MIDDLE = 1;
    public static final int BOTTOM = 2;

    public VerticalFlowLayout() {
        this(TOP);
    }

    /** alignment places the column at the TOP, MIDDLE or BOTTOM of free space. */
    public VerticalFlowLayout(int alignment) {
        super(alignment, 5, 5);
    }

    public Dimension preferredLayoutSize(Container target) {
        return size(target, true);
    }

    public Dimension minimumLayoutSize(Container target) {
        return size(target, false);
    }

    private Dimension size(Container target, boolean preferred) {
        synchronized (target.getTreeLock()) {
            int width = 0;
            int height = 0;
            int count = 0;
            for (Component c : target.getComponents()) {
                if (!c.isVisible()) continue;
                Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
                width = Math.max(width, d.width);
                height += d.height;
                count++;
            }
            if (count > 1) height += (count - 1) * getVgap();
            Insets in = target.getInsets();
            return new Dimension(width + in.left + in.right + 2 * getHgap(),
                    height + in.top + in.bottom + 2 * getVgap());
        }
    }

    public void layoutContainer(Container target) {
        synchronized (target.getTreeLock()) {
            Insets in = target.getInsets();
            int width = target.getWidth() - in.left - in.right - 2 * getHgap();
            int free = target.getHeight() - preferredLayoutSize(target).height;
            int y = in.top + getVgap();
            if (free > 0 && getAlignment() == MIDDLE) y += free / 2;
            if (free > 0 && getAlignment() == BOTTOM) y += free;
            for (Component c : target.getComponents()) {
                if (!c.isVisible()) continue;
                int h = c.getPreferredSize().height;
                c.setBounds(in.left + getHgap(), y, width, h);
                y += h + getVgap();
            }
        }
    }
}
