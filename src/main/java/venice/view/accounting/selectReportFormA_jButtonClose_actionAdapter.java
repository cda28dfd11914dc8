/*
 * Forwards Close button clicks to selectReportFormA.jButtonClose_actionPerformed, keeping the
 * listener logic in the form class.
 */
package venice.view.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class selectReportFormA_jButtonClose_actionAdapter implements ActionListener{
    selectReportFormA adaptee;

    selectReportFormA_jButtonClose_actionAdapter(selectReportFormA adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {adaptee.jButtonClose_actionPerformed(e);}

}
