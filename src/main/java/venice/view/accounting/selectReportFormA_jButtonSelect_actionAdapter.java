/*
 * Forwards Select button clicks to selectReportFormA.jButtonSelect_actionPerformed, keeping the
 * listener logic in the form class.
 */
package venice.view.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class selectReportFormA_jButtonSelect_actionAdapter implements ActionListener{
    selectReportFormA adaptee;

    selectReportFormA_jButtonSelect_actionAdapter(selectReportFormA adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {adaptee.jButtonSelect_actionPerformed(e);}

}
