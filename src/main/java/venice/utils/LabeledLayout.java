package venice.utils;

import java.awt.Container;
import java.awt.Insets;

/**
 * Label/field rows like LabeledPairLayout ("label" in the first column; "field", "dLabel" or any
 * other in the second), with the second column stretched to the container's width.
 */
public class LabeledLayout extends LabeledPairLayout {

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            layoutRows(rows(parent), in.left, in.top, parent.getWidth() - in.right, true);
        }
    }
}
