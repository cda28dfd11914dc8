package venice.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The save action of a panel of a theDetailsUtil, for subclasses outside this package, which
 * cannot reach the nested listener of theDetailsUtil. Other buttons override actionPerformed.
 */
public class AListener implements ActionListener {

    protected String panelName;
    protected theDetailsUtil parent;

    public AListener(theDetailsUtil parent, String panelName) {
        this.parent = parent;
        this.panelName = panelName;
    }

    public void actionPerformed(ActionEvent e) {
        parent.savePPressed(panelName);
    }
}
