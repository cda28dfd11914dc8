package venice.utils.csv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The insert button of the CSV mapping form: imports the file's rows next to the table's own
 * (the reset button imports after emptying the table).
 */
class selectReportFormA_jButtonSelect_actionAdapter implements ActionListener{
    MapCsvAttrsForm adaptee;

    selectReportFormA_jButtonSelect_actionAdapter(MapCsvAttrsForm adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {adaptee.importData(false);}

}
