package venice.view.organizer.calendar;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import venice.utils.mailer.MailerUtils;
import venice.view.organizer.organizerNoteTableModel;

/**
 * Imports an iCalendar (.ics) file into the organizer: each event becomes an appointment
 * (OrganizerNotes row) of the named calendar, which is added to the Calendar table.
 */
public class processCalendar {
	String text = "";

	/** fromFile: source names a file; else it is the calendar text itself */
	public processCalendar(String source, boolean fromFile) {
		try {
			text = fromFile ? new String(Files.readAllBytes(new File(source).toPath()), "UTF-8") : source;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** the color of a calendar, as Calendar.Color holds it ("r,g,b" or "#rrggbb"), or null */
	public static String getCalendarColor(String calendar) {
		Vector<String> v = MailerUtils.select("SELECT Color FROM Calendar WHERE Calendar_ID=?", calendar);
		return v.size() > 0 ? v.get(0) : null;
	}

	/** the events of the text: property name -> value, lines unfolded */
	public Vector<Hashtable<String, String>> events() {
		Vector<Hashtable<String, String>> out = new Vector<Hashtable<String, String>>();
		Hashtable<String, String> event = null;
		int nested = 0;
		for (String line : text.replaceAll("\r?\n[ \t]", "").split("\r?\n")) {
			if (line.equals("BEGIN:VEVENT")) {
				event = new Hashtable<String, String>();
				nested = 0;
			} else if (line.equals("END:VEVENT") && event != null) {
				out.add(event);
				event = null;
			} else if (event != null && line.startsWith("BEGIN:")) {
				nested++;
			} else if (event != null && line.startsWith("END:") && nested > 0) {
				nested--;
			} else if (event != null && nested == 0 && line.indexOf(':') > 0) {
				String key = line.substring(0, line.indexOf(':'));
				String value = line.substring(line.indexOf(':') + 1).replace("\\n", "\n").replace("\\,", ",")
						.replace("\\;", ";");
				if (key.indexOf(';') > 0) {
					if (key.indexOf("VALUE=DATE") > 0 && key.indexOf("DATE-TIME") < 0)
						event.put(key.substring(0, key.indexOf(';')) + "_ALLDAY", "YES");
					key = key.substring(0, key.indexOf(';'));
				}
				event.put(key, value);
			}
		}
		return out;
	}

	/**
	 * Saves every event under the calendar name; returns how many were saved.
	 */
	public int processTheCalendar(String calendarName) {
		if (MailerUtils.select("SELECT Calendar_ID FROM Calendar WHERE Calendar_ID=?", calendarName).size() == 0)
			MailerUtils.update("INSERT INTO Calendar (Calendar_ID, Color) VALUES (?, ?)", calendarName, "180,180,205");
		int n = 0;
		for (Hashtable<String, String> e : events()) {
			String start = e.get("DTSTART");
			if (start == null || start.length() < 8)
				continue;
			String end = e.get("DTEND") == null ? start : e.get("DTEND");
			String date = start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8);
			boolean allDay = start.length() == 8 || e.containsKey("DTSTART_ALLDAY");
			organizerNoteTableModel.saveCalendarEvent(date, value(e, "SUMMARY"), value(e, "DESCRIPTION"),
					value(e, "LOCATION"), allDay ? "0" : time(start), allDay ? "0" : time(end), calendarName,
					allDay ? "YES" : "NO");
			n++;
		}
		return n;
	}

	static String value(Hashtable<String, String> e, String key) {
		return e.get(key) == null ? "" : e.get(key);
	}

	/** "20240131T093000" gives "9.30" */
	static String time(String stamp) {
		int t = stamp.indexOf('T');
		if (t < 0 || stamp.length() < t + 5)
			return "0";
		return Integer.parseInt(stamp.substring(t + 1, t + 3)) + "." + stamp.substring(t + 3, t + 5);
	}
}
