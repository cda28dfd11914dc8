/*
 * Forwards Extract button clicks to the dialog's jButtonSelect_actionPerformed, which reads the
 * page choice, calls the reader's extractPages and closes the dialog.
 */
package venice.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class selectExtractForm_jButtonSelect_actionAdapter implements ActionListener {
	selectExtractForm adaptee;

	selectExtractForm_jButtonSelect_actionAdapter(selectExtractForm adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.jButtonSelect_actionPerformed(e);
	}
}
