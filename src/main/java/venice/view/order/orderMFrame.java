/*
 * Main frame of the sales subsystem with three tabbed panes: the sales list, the submitted orders
 * and the processed orders. Its menus import orders from CSV, export the order headers and, when
 * allowed, upload or download the subsystem's data under the code SAL.
 */
package venice.view.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import venice.comms.UploadDataUtils;
import venice.comms.UploadService;
import venice.db.UseDBSpecial;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.AOptionPane;
import venice.view.MainMultiFrame;

/**
 * The sales main frame: the sales list (quotes, orders, invoices, receipts), the submitted
 * orders and the processed orders.
 */
public class orderMFrame extends MainMultiFrame {
    SaleOrdersPane salesPane = new SaleOrdersPane();
    orderPane submitPane = new orderPane();
    /**
     * The processed pane is an orderPane whose list is replaced by a confirmedOrderList.
     */
    orderPane confirmedPane = new orderPane() {
        protected void createTheList() {
            docList = new confirmedOrderList("Orders: Processed", desktop);
        }
    };

    public orderMFrame() {
        // Tabs appear in the order they are added, so the sales list comes first.
        addPanel(salesPane, profileI, PropNames.getS("bt_sales").toUpperCase());
        addPanel(submitPane, profileI, PropNames.getS("bt_orders_quotes").toUpperCase());
        addPanel(confirmedPane, profileI, "PROCESSED");
    }

    protected void buildMenus() {
        subsystem = PropNames.getS("bt_sales");
        menuBar = new JMenuBar();
        menuBar.setOpaque(true);
        buildFileMenu();
        // The upload menu is always built but joins the menu bar only when UploadService.canUpload
        // allows it, and then ahead of the export menu.
        JMenu export = buildExportMenu();
        JMenu upload = buildUploadMenu();
        buildHelpMenu();
        if (UploadService.canUpload()) menuBar.add(upload);
        menuBar.add(export);
        addMenus("SAL");
        setJMenuBar(menuBar);
    }

    public JMenu buildExportMenu() {
        JMenu exportMenu = new JMenu(PropNames.getS("bt_export_import"));
        createExportMenuItem(exportMenu, PropNames.getS("bt_import_table"), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                importOrders();
            }
        });
        createExportMenuItem(exportMenu, PropNames.getS("bt_export_table"), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Export writes the OrdHeader table through the sales pane into the outgoing
                // folder held in Utils.
                salesPane.exportPressed("OrdHeader", Utils.outcomingMYOBDir);
            }
        });
        return exportMenu;
    }

    void importOrders() {
        String fileName = Utils.choseFile(this, Utils.outcomingMYOBDir, "txt,csv", "Order Files", true);
        // A null file name brings a hint to choose a CSV file, and an empty name ends quietly; in
        // both cases nothing is imported.
        if (fileName == null) {
            AOptionPane.showMessageDialog(this, PropNames.getS("bt_choose_csv_file"));
            return;
        }
        if (fileName.length() == 0) return;
        boolean res = UseDBSpecial.importOrderFromCSV(fileName);
        AOptionPane.showMessageDialog(this, res ? "The orders have been imported" : "No order was imported");
        // The sales list reloads whether or not the import succeeded.
        salesPane.openTheList();
    }

    protected void uploadData() {
        UploadDataUtils.uploadSubsystemData("SAL");
    }

    /**
     * Reset asks for the subsystem data with true, merge with false.
     */
    protected void downloadDataReset() {
        UploadDataUtils.requestSubsystemData("SAL", true);
    }

    protected void downloadDataMerge() {
        UploadDataUtils.requestSubsystemData("SAL", false);
    }
}
