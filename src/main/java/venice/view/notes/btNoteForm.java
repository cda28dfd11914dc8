package venice.view.notes;

import java.awt.event.ActionEvent;

import venice.utils.PropNames;
import venice.view.MainPane;
import venice.view.buttonForm;

/**
 * The button form of the note panes: the list printed or refreshed.
 */
class btNoteForm extends buttonForm
{
    MainPane pane;

    public btNoteForm(String title, Object parent)
    {
        super(title, parent);
        pane = (MainPane) parent;
    }

    protected void setButtonCaptions()
    {
        Caption1 = PropNames.getS("bt_print_list");
        Caption2 = PropNames.getS("bt_refresh_list");
    }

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
        pane.openTheList();
    }
}
