/*
 * Hands the close button's action events to jButtonClose_actionPerformed of the MapCsvAttrsForm
 * given at construction.
 */
package venice.utils.csv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class selectReportFormA_jButtonClose_actionAdapter implements ActionListener{
    MapCsvAttrsForm adaptee;

    selectReportFormA_jButtonClose_actionAdapter(MapCsvAttrsForm adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {adaptee.jButtonClose_actionPerformed(e);}

}
