/*
 * Main pane for scheduled work orders. createThePanel builds the toolbar, the submitWrkOrderList
 * and a search panel, and registers the list for status updates. New, search and reopen requests
 * all end in the list or a form: newForm opens an empty details form on the desktop, runTheSearch
 * passes the condition to refreshTheList, and openTheList reloads without a filter.
 */
package venice.view.wrkOrder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.beans.PropertyVetoException;

import javax.swing.JPanel;
import javax.swing.JToolBar;

import venice.utils.JParentPanel;
import venice.view.MainPane;
import venice.view.statusListenerUpdate;
import venice.view.theTableModel;

class submitWrkOrderPane extends MainPane implements JParentPanel {
    /**
     * This field is replaced each time createThePanel or createTheList runs, and the other methods
     * act on whichever list was made last.
     */
    submitWrkOrderList docList;

    public submitWrkOrderPane() {
    }

    protected void addTheList() {
        add(createThePanel(), BorderLayout.SOUTH);
    }

    protected void newForm() {
        submitWrkOrderDetails doc = null;
        // The new form is shown at full size at the top-left of the desktop, the same way the list
        // shows existing orders.
        doc = new submitWrkOrderDetails(null, this, null, desktop);
        if (doc != null) {
            desktop.add(doc, DOCLAYER);
            try {
                doc.setVisible(true);
                doc.setSize(desktop.getWidth(), desktop.getHeight());
                doc.setLocation(0, 0);
                doc.setSelected(true);
            } catch (PropertyVetoException e) {
            }
        }
    }

    // imp for JParentPanel
    public void openTheList() {
        docList.refreshTheList("");
    }

    protected JPanel createThePanel() {

        JPanel thePanel = new JPanel(new BorderLayout());

        docList = new submitWrkOrderList(desktop);

        // Add the toolbar panel and the list to the client pane
        thePanel.add(createToolbar(), BorderLayout.NORTH);
        thePanel.add(docList, BorderLayout.CENTER);
        thePanel.add(new wrkOrderPSearch("", this), BorderLayout.EAST);

        statusListenerUpdate.registerForStatusUpdate(docList);
        return thePanel;
    }

    protected JToolBar createToolbar() {
        // These flags are set before super.initToolbar runs, so it can read them while building
        // the buttons.
        toolbarType = 1;
        addDeleteTbBt = false;
        addNewTbBt = true;
        JToolBar toolbar = super.initToolbar();

        toolbar.setBackground(new Color(90, 90, 90));
        return toolbar;
    }

    /**
     * Returns a plain toolbar without the parent's buttons; the full toolbar comes from
     * createToolbar.
     */
    protected JToolBar initToolbar() {
        JToolBar toolbar = new JToolBar();
        toolbar.setBackground(new Color(120, 120, 120));
        return toolbar;
    }

    protected void setupBForm() {
        bForm = new btWrkOrderForm("", this);
        desktop.add(bForm, TOOLLAYER);
    }
    
    public void runChildCommand(String in, String name) {
    }
    
    protected void printList() {
        // Prints the rows held by the list's current table model under the title Job List.
        printListR("wrkOrderListReport", "Job List", (theTableModel)docList.sorter.getTableModel());
    }
    
    protected void createTheList() {
        docList = new submitWrkOrderList(desktop);
    }
    
    public void runTheSearch(String searchStr) {
        docList.refreshTheList(searchStr);
    }

}
