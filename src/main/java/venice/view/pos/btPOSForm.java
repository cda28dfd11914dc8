package venice.view.pos;

import venice.view.stock.btStockForm;

/**
 * The button form of the POS panes: the list printed or refreshed, as the inventory's.
 */
class btPOSForm extends btStockForm
{
    public btPOSForm(String title, Object parent)
    {
        super(title, parent);
    }
}
