package venice.view.notes;

import venice.view.stock.btStockForm;

/**
 * The button form of the notes panes: the list printed or refreshed, as the inventory's.
 */
class btNoteForm extends btStockForm
{
    public btNoteForm(String title, Object parent)
    {
        super(title, parent);
    }
}
