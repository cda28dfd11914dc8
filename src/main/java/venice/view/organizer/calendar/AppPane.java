/*
 * Lists the hours 7 to 20 for a date and, beside each hour, the OrganizerNotes rows of that date
 * whose Time_Start falls in it; each setDate reads them again.
 */
package venice.view.organizer.calendar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Date;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import venice.utils.mailer.MailerUtils;
import venice.utils.Utils;

/**
 * A day's schedule: the hours from 7 to 20, each with the appointments (OrganizerNotes) that start
 * in it.
 */
public class AppPane extends JPanel {
	public Date date;
	public String entryId = "";
	DefaultListModel<String> hours = new DefaultListModel<String>();
	JLabel caption = new JLabel();

	public AppPane() {
		this(new Date());
	}

	public AppPane(Date date) {
		super(new BorderLayout());
		setBackground(Color.WHITE);
		add(caption, BorderLayout.NORTH);
		add(new JScrollPane(new JList<String>(hours)), BorderLayout.CENTER);
		setDate(date);
	}

	public void setDate(Date date) {
		this.date = date;
		String day = Utils.simpleDateFormat.format(date);
		caption.setText(" " + day);
		Vector<String[]> rows = MailerUtils.rows(
				"SELECT Time_Start, Comment_ FROM OrganizerNotes WHERE Date_=? ORDER BY Time_Start", day);
		hours.clear();
		for (int h = 7; h <= 20; h++) {
			StringBuilder line = new StringBuilder(String.format("%02d:00  ", h));
			for (String[] row : rows) {
				String s = String.valueOf(row[0]);
				int hour = -1;
				try {
					// Time_Start may use a colon or a dot: "9:30" and "9.30" both become 9.3 and
					// so hour 9. Values that cannot be parsed keep -1 and match no hour.
					hour = (int) Double.parseDouble(s.replace(':', '.'));
				} catch (Exception ex) {
				}
				// Appointments starting before 7 or at 21 and later have no line, so they do not
				// show.
				if (hour == h)
					line.append(s).append(' ').append(row[1]).append("   ");
			}
			hours.addElement(line.toString());
		}
	}
}
