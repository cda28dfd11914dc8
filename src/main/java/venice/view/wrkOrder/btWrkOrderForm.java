package venice.view.wrkOrder;

import venice.view.stock.btStockForm;

/**
 * The button form of the work-order panes: the list printed or refreshed, as the inventory's.
 */
class btWrkOrderForm extends btStockForm
{
    public btWrkOrderForm(String title, Object parent)
    {
        super(title, parent);
    }
}
