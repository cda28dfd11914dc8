package venice.view.organizer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Vector;

import kiwi.ui.DateChooserField;

/**
 * A date chooser that tells its action listeners when a date is picked; it starts empty.
 */
class DateChooserFieldA extends DateChooserField {
	Vector<ActionListener> listeners = new Vector<ActionListener>();

	public DateChooserFieldA() {
		super("yyyy-MM-dd");
	}

	public void addActionListener(ActionListener l) {
		listeners.add(l);
	}

	public Date getSelectedDate() {
		return getDate();
	}

	public void setDate(Date date) {
		super.setDate(date);
		if (listeners == null || date == null)
			return;
		ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "date");
		for (ActionListener l : listeners)
			l.actionPerformed(e);
	}
}
