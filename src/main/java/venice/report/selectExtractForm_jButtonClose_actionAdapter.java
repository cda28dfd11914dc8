/*
 * Forwards Close button clicks to the dialog's jButtonClose_actionPerformed, which disposes the
 * dialog without extracting anything.
 */
package venice.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class selectExtractForm_jButtonClose_actionAdapter implements ActionListener {
	selectExtractForm adaptee;

	selectExtractForm_jButtonClose_actionAdapter(selectExtractForm adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.jButtonClose_actionPerformed(e);
	}
}
