/*
 * Builds a vertical tab pane for a setup dialog with two tabs, clients first and catalogue second.
 * Each tab wraps a tab component in a BorderLayout panel, and the tab titles come from
 * PropNames.getS.
 */
package venice.utils;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

import venice.utils.graphics.VerticalTabPane;
import venice.utils.setup.setupCustTabs;
import venice.utils.setup.setupStockTabs;

public class SetupCreateTbsPane extends VerticalTabPane {


    public SetupCreateTbsPane(JDialog dialog) {

        JPanel catalogue = buildCataloguePanel();
        JPanel customers = buildClientPanel();

        String caption1S = PropNames.getS("bt_inventory_list");
        String caption2S = PropNames.getS("bt_clients_caption");


        // Titles, components and icons are parallel arrays matched by index, so the client
        // caption, the customers panel and the blue icon form the first tab.
        String[] titles = new String[] {caption2S, caption1S};
        JComponent[] components = new JComponent[] {
                customers, catalogue
        };

        ImageIcon[] icons = new ImageIcon[] {
                new ImageIcon(Utils.getImage("bullet_ball_blue.png", this)),
                new ImageIcon(Utils.getImage("bullet_ball_green.png", this))
        };

        setTabs(components, titles, icons , null);
    }


       public JPanel buildCataloguePanel() {
        JPanel p = new JPanel(new BorderLayout());

        // The two strings passed here are fixed English text and are not looked up through
        // PropNames.
        setupStockTabs stockTabs = new setupStockTabs("Catalogue","Inventory");

        p.add(stockTabs, BorderLayout.CENTER);
        return p;
    }


           public JPanel buildClientPanel() {
        JPanel p = new JPanel(new BorderLayout());

        setupCustTabs custTabs = new setupCustTabs("Client","Customer / Supplier");

        p.add(custTabs, BorderLayout.CENTER);

        return p;
    }



}
