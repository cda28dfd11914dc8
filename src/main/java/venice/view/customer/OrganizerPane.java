package venice.view.customer;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import venice.utils.JParentPanel;
import venice.view.organizer.organizerSimpleNoteDetailsA;

/**
 * The notes of the client chosen in the client list (OrganizerSimpleNote rows of the client).
 */
class OrganizerPane extends JPanel implements JParentPanel {
	customerMFrame parent;
	organizerSimpleNoteDetailsA notes;

	OrganizerPane(customerMFrame parent) {
		super(new BorderLayout());
		this.parent = parent;
	}

	/** in holds the client's row, its id first */
	public void runChildCommand(String in, String name) {
		if (in == null || in.length() == 0)
			return;
		String id = in.split("#")[0];
		if (notes != null)
			remove(notes);
		notes = new organizerSimpleNoteDetailsA(id, this);
		add(notes, BorderLayout.CENTER);
		revalidate();
	}
}
