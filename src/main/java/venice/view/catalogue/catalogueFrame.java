/*
 * Builds the catalogue window as three tabs: products, product groups and trading partner
 * catalogues. Each pane is created with the frame and added in the constructor, under the bar
 * chart icon and a localized title.
 */
package venice.view.catalogue;

import venice.utils.PropNames;
import venice.view.MainMultiFrame;

/**
 * The catalogue's main window: the products, the product groups and the trading partner
 * catalogues.
 */
public class catalogueFrame extends MainMultiFrame {

    cataloguePane cPane = new cataloguePane();
    CatalogueGroupPane cgPane = new CatalogueGroupPane();
    catalogueTPPane tpPane = new catalogueTPPane();

    public catalogueFrame() {
        addPanel(cPane, barChartI, PropNames.getS("bt_catalogue"));
        addPanel(cgPane, barChartI, PropNames.getS("bt_product_categories"));
        addPanel(tpPane, barChartI, PropNames.getS("bt_catalogue_tp"));
    }

    /**
     * subsystem is assigned before the inherited menu building runs, so the value is in place when
     * that code runs.
     */
    protected void buildMenus() {
        subsystem = PropNames.getS("bt_catalogue");
        super.buildMenus();
    }
}
