/*
 * Main frame of the purchases subsystem with four tabbed panes: all purchases, then the submitted,
 * processing and complete purchase orders. Its one extra menu exports the order headers.
 */
package venice.view.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.MainMultiFrame;

/**
 * The purchases main frame: all purchases, then the purchase orders submitted, processed and
 * completed.
 */
public class purchOrderMFrame extends MainMultiFrame {
    purchaseOrderPane purchasesPane = new purchaseOrderPane();
    submitPOrderPane submitPane = new submitPOrderPane();
    processPOrderPane processPane = new processPOrderPane();
    completePOrderPane completePane = new completePOrderPane();

    public purchOrderMFrame() {
        // Tabs appear in the order they are added.
        addPanel(purchasesPane, profileI, PropNames.getS("bt_purchases").toUpperCase());
        addPanel(submitPane, profileI, "SUBMITTED");
        addPanel(processPane, profileI, "PROCESSING");
        addPanel(completePane, profileI, "COMPLETE");
    }

    protected void buildMenus() {
        subsystem = PropNames.getS("bt_purchases");
        menuBar = new JMenuBar();
        menuBar.setOpaque(true);
        buildFileMenu();
        // This menu holds only the export item; there is no import here.
        JMenu export = new JMenu(PropNames.getS("bt_export_import"));
        createExportMenuItem(export, PropNames.getS("bt_export_table"), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The order header table is written through the purchases pane to the same
                // outgoing folder the sales frame uses.
                purchasesPane.exportPressed("OrdHeader", Utils.outcomingMYOBDir);
            }
        });
        buildHelpMenu();
        menuBar.add(export);
        addMenus("PUR");
        setJMenuBar(menuBar);
    }
}
