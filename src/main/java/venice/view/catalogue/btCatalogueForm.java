package venice.view.catalogue;

import venice.view.stock.btStockForm;

/**
 * The button form of the catalogue panes: the list printed or refreshed, as the inventory's.
 */
class btCatalogueForm extends btStockForm
{
    public btCatalogueForm(String title, Object parent)
    {
        super(title, parent);
    }
}
