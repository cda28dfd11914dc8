/*
 * Forwards Create button clicks to selectReportForm.jButtonSelect_actionPerformed, which
 * dispatches the chosen report to the parent pane.
 */
package venice.view.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class selectReportForm_jButtonSelect_actionAdapter implements ActionListener{
    selectReportForm adaptee;

    selectReportForm_jButtonSelect_actionAdapter(selectReportForm adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {adaptee.jButtonSelect_actionPerformed(e);}

}
