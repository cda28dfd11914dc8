/*
 * Three buttons of the purchase order pane, each handing its click to the pane given as parent: a
 * new purchase form, the printed list and a refreshed list.
 */
package venice.view.order;

import java.awt.event.ActionEvent;

import venice.utils.PropNames;
import venice.view.buttonForm;

/**
 * The button form of the purchase order pane: a new purchase order, the list printed or
 * refreshed.
 */
class btPurchOrderForm extends buttonForm
{
    purchaseOrderPane pane;

    public btPurchOrderForm(String title, Object parent)
    {
        super(title, parent);
        // The parent must be a purchaseOrderPane, or this cast throws.
        pane = (purchaseOrderPane) parent;
    }

    /**
     * Captions 1 to 3 match the handlers jButton1 to jButton3 below.
     */
    protected void setButtonCaptions()
    {
        Caption1 = PropNames.getS("bt_new_purchase_c");
        Caption2 = PropNames.getS("bt_print_list");
        Caption3 = PropNames.getS("bt_refresh_list");
    }

    protected void addButtons()
    {
        jPanel1.add(jBtPanel1, null);
        jPanel1.add(jBtPanel2, null);
        jPanel1.add(jBtPanel3, null);
    }

    protected void jButton1_actionPerformed(ActionEvent e)
    {
        pane.newForm1();
    }

    protected void jButton2_actionPerformed(ActionEvent e)
    {
        pane.runPrintList();
    }

    protected void jButton3_actionPerformed(ActionEvent e)
    {
        pane.openTheList();
    }
}
