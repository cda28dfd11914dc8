/*
 * A button form for the inventory panes with two buttons, one to print the list and one to refresh
 * it. Both buttons call the MainPane the form was built with.
 */
package venice.view.stock;

import java.awt.event.ActionEvent;

import venice.utils.PropNames;
import venice.view.MainPane;
import venice.view.buttonForm;

/**
 * The button form of the inventory panes: the list printed or refreshed.
 */
public class btStockForm extends buttonForm
{
    /**
     * Set by casting the parent in the constructor, so a parent that is not a MainPane fails at
     * construction.
     */
    MainPane pane;

    public btStockForm(String title, Object parent)
    {
        super(title, parent);
        pane = (MainPane) parent;
    }

    protected void setButtonCaptions()
    {
        Caption1 = PropNames.getS("bt_print_list");
        Caption2 = PropNames.getS("bt_refresh_list");
    }

    /**
     * Only the first two button panels are added, matching the two captions.
     */
    protected void addButtons()
    {
        jPanel1.add(jBtPanel1, null);
        jPanel1.add(jBtPanel2, null);
    }

    protected void jButton1_actionPerformed(ActionEvent e)
    {
        pane.runPrintList();
    }

    protected void jButton2_actionPerformed(ActionEvent e)
    {
        // Refreshing is done by reopening the list.
        pane.openTheList();
    }
}
