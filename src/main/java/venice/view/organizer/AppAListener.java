package venice.view.organizer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button of the appointment pane: saves by default; other buttons override the action and use
 * parent and panelName.
 */
class AppAListener implements ActionListener {
	protected organizerNoteAppDetails parent;
	protected String panelName;

	AppAListener(organizerNoteAppDetails parent, String panelName) {
		this.parent = parent;
		this.panelName = panelName;
	}

	public void actionPerformed(ActionEvent e) {
		parent.savePPressed(panelName);
	}
}
