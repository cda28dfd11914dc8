package venice.view;

import javax.swing.JTabbedPane;

/**
 * The tabbed pane of the detail forms: tabs on top, scrolled in one row when they do not fit.
 */
public class ATabbedPane extends JTabbedPane {

    public ATabbedPane() {
        super(TOP, SCROLL_TAB_LAYOUT);
    }
}
