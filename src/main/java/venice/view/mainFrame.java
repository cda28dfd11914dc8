package venice.view;

import java.awt.BorderLayout;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;

/**
 * A window with a desktop of internal frames and a record list on it, the frame form of MainPane.
 * Search forms hand their condition to runTheSearch.
 */
public class mainFrame extends JFrame {

    public static final Integer DOCLAYER = MainPane.DOCLAYER;

    public JDesktopPane desktop = new JDesktopPane();

    public theList docList;

    public mainFrame(String title) {
        super(title);
        getContentPane().add(desktop, BorderLayout.CENTER);
    }

    public void runTheSearch(String searchStr) {
        docList.refreshTheList(searchStr);
    }

    public void runTheSearch(String searchStr, theList docList) {
        docList.refreshTheList(searchStr);
    }
}
