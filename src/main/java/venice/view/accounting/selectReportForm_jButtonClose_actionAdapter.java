/*
 * Forwards Close button clicks to selectReportForm.jButtonClose_actionPerformed, which hides the
 * form; jbInit registers this listener.
 */
package venice.view.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class selectReportForm_jButtonClose_actionAdapter implements ActionListener{
    selectReportForm adaptee;

    selectReportForm_jButtonClose_actionAdapter(selectReportForm adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {adaptee.jButtonClose_actionPerformed(e);}

}
