/*
 * Feeds iCalendar text to processCalendar and checks the OrganizerNotes rows it writes, saves a
 * note with default times under a shifted time zone, and checks the day table model and the month
 * grid of calendarPane. All tests share one database reset once by TestDB.fresh(). Their dates
 * differ, so the first test's March rows stay first by date whatever runs before it.
 */
package venice.view.organizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.TimeZone;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;
import venice.utils.mailer.MailerUtils;
import venice.view.organizer.calendar.processCalendar;

/** A calendar file becomes appointments; the printed month lays its days out by weekday. */
public class CrmCalendarTest {
	@BeforeClass
	public static void db() {
		TestDB.fresh();
	}

	@Test
	public void eventsOfAnIcsFileBecomeAppointmentsOfItsCalendar() {
		// The comma is escaped as \, in DESCRIPTION; the second event is all-day by VALUE=DATE,
		// and its SUMMARY continues on a folded line whose first space is dropped, leaving Holiday
		// that day.
		String ics = "BEGIN:VCALENDAR\r\nBEGIN:VEVENT\r\nDTSTART:20260302T093000\r\nDTEND:20260302T101500\r\n"
				+ "SUMMARY:Dentist\r\nDESCRIPTION:bring the x-ray\\, please\r\nEND:VEVENT\r\n"
				+ "BEGIN:VEVENT\r\nDTSTART;VALUE=DATE:20260303\r\nSUMMARY:Holiday\r\n  that day\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n";
		// The return value is the count of events saved, two here.
		assertEquals(2, new processCalendar(ics, false).processTheCalendar("Home"));
		Vector<String[]> rows = MailerUtils.rows(
				"SELECT Date_, Time_Start, Time_End, All_Day, Comment_, Note, Calendar FROM OrganizerNotes ORDER BY Date_");
		// Times are stored as hour.minute numbers: 09:30 becomes 9.3 and 10:15 becomes 10.15; the
		// escaped comma comes back plain.
		assertEquals("[2026-03-02, 9.3, 10.15, NO, Dentist, bring the x-ray, please, Home]", java.util.Arrays.toString(rows.get(0)));
		assertEquals("Holiday that day", rows.get(1)[4]);
		assertEquals("YES", rows.get(1)[3]);
		// Importing also records a color for the Home calendar.
		assertEquals("180,180,205", processCalendar.getCalendarColor("Home"));
	}

	@Test
	public void aRemindersTextStaysOutOfItsEvent() {
		// The VALARM nested in the event has its own DESCRIPTION, which must not replace room 4.
		String ics = "BEGIN:VCALENDAR\r\nBEGIN:VEVENT\r\nDTSTART:20260410T140000\r\nSUMMARY:Review\r\nDESCRIPTION:room 4\r\n"
				+ "BEGIN:VALARM\r\nACTION:DISPLAY\r\nDESCRIPTION:Reminder\r\nEND:VALARM\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n";
		assertEquals(1, new processCalendar(ics, false).processTheCalendar("Work"));
		assertEquals("[Review, room 4]", java.util.Arrays.toString(
				MailerUtils.rows("SELECT Comment_, Note FROM OrganizerNotes WHERE Calendar='Work'").get(0)));
	}

	@Test
	public void aNoteSavedWithoutTimesInTheAfternoonStartsInTheAfternoon() {
		TimeZone zone = TimeZone.getDefault();
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// Picks an offset putting local time at 15:00: with UTC hour 10, (15 - 10 + 24) % 24 = 5
		// gives GMT+5.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + (15 - utcHour + 24) % 24));
		// finally restores the default zone even if saving throws, so later tests keep the
		// original zone.
		try {
			organizerNoteDetails notes = new organizerNoteDetails("2026-05-04", (Object) null);
			notes.displayNew("OrganizerNote");
			notes.savePPressed("OrganizerNote");
		} finally {
			TimeZone.setDefault(zone);
		}
		String start = MailerUtils.rows("SELECT Time_Start FROM OrganizerNotes WHERE Date_='2026-05-04'").get(0)[0];
		assertTrue(start, Double.parseDouble(start) >= 15);
	}

	@Test
	public void aPrintedDayKeepsEachEventsEndTimeOnItsRow() {
		organizerNoteTableModel.saveCalendarEvent("2026-06-01", "Dentist", "", "", "9.30", "10.15", "", "NO");
		organizerNoteTableModel model = new organizerNoteTableModel(
				"SELECT * FROM OrganizerNotes WHERE Date_='2026-06-01' ORDER BY Time_Start");
		// Extra rows must keep every column the same length, so an index in Comment_ finds the
		// same row in Time_End.
		model.addEmptyEvents();
		Hashtable<String, Vector> rows = model.getDtaList();
		assertEquals(rows.get("Time_Start").size(), rows.get("Time_End").size());
		assertEquals("10.15", rows.get("Time_End").get(rows.get("Comment_").indexOf("Dentist")));
	}

	@Test
	public void aMonthStartsOnItsWeekday() {
		// February 2026 begins on a Sunday, March 2026 on a Sunday, April 2026 on a Wednesday
		assertEquals("1|2|3", calendarPane.prepareCalDays(126, 1).substring(0, 5));
		// 126 and 3 select April 2026, year from 1900 and month from 0; three blanks put the 1st
		// on Wednesday in a Sunday-first week.
		String april = calendarPane.prepareCalDays(126, 3);
		assertEquals(" | | |1|2", april.substring(0, 9));
		// The -1 limit keeps trailing empty cells, so the grid counts 6 weeks × 7 = 42.
		assertEquals(42, april.split("\\|", -1).length);
	}
}
