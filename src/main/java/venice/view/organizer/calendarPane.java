package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import venice.utils.ActiveCalendarI;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.activeCalendar;
import venice.utils.mailer.MailerUtils;
import venice.view.customer.customerPlannerFrame;

/**
 * The organizer's calendar: a month whose days with appointments are marked. Picking a day opens
 * its appointments, its planner entries or its client appointments, as chosen above it.
 */
public class calendarPane extends JPanel implements ActiveCalendarI {
	public static final String[] months = { "January", "February", "March", "April", "May", "June", "July",
			"August", "September", "October", "November", "December" };

	public activeCalendar calendar;
	JRadioButton appointments = new JRadioButton(PropNames.getS("bt_appointments"), true);
	JRadioButton planner = new JRadioButton(PropNames.getS("bt_planner"));
	JRadioButton clients = new JRadioButton(PropNames.getS("bt_clients_caption"));

	public calendarPane() {
		super(new BorderLayout());
		calendar = new activeCalendar(0, new Date(), false, 60, null, null, null, new Color(255, 230, 120), null,
				null, null, null) {
			public void calendarAction() {
				openDay(getSelectedDate().getTime());
			}
		};
		JPanel choice = new JPanel(new FlowLayout(FlowLayout.LEFT));
		choice.setBackground(new Color(100, 100, 100));
		ButtonGroup group = new ButtonGroup();
		group.add(appointments);
		group.add(planner);
		group.add(clients);
		choice.add(appointments);
		choice.add(planner);
		choice.add(clients);
		add(choice, BorderLayout.NORTH);
		add(calendar, BorderLayout.CENTER);
		markDays();
	}

	/** opens the day's appointments, planner entries or client appointments */
	public void openDay(Date day) {
		if (clients.isSelected()) {
			new customerPlannerFrame(Utils.simpleDateFormat.format(day), calendar).setVisible(true);
		} else if (planner.isSelected()) {
			organizerPlannerFrame f = new organizerPlannerFrame(day, day, calendar);
			f.setVisible(true);
		} else {
			organizerNoteFrame f = new organizerNoteFrame(Utils.simpleDateFormat.format(day), null, this);
			f.setVisible(true);
		}
	}

	/** marks the days of the shown year that have appointments */
	public void markDays() {
		Calendar shown = Calendar.getInstance();
		shown.setTime(calendar.date);
		Vector<Integer> days = new Vector<Integer>();
		for (String d : MailerUtils.select("SELECT DISTINCT Date_ FROM OrganizerNotes WHERE Date_ STARTING WITH ?",
				Integer.toString(shown.get(Calendar.YEAR)))) {
			try {
				Calendar c = Calendar.getInstance();
				c.setTime(Utils.simpleDateFormat.parse(d));
				days.add(c.get(Calendar.DAY_OF_YEAR));
			} catch (Exception ex) {
			}
		}
		calendar.resetColors(null, null, null, days);
	}

	public void externalAction(Date date) {
		calendar.externalAction(date);
		markDays();
	}

	public void externalAction(String eventId) {
		markDays();
	}

	/**
	 * The 42 day cells (six weeks, Sunday first) of a month for the printed calendar, separated
	 * by '|': the day number, or a blank outside the month. year counts from 1900.
	 */
	public static String prepareCalDays(int year, int month) {
		GregorianCalendar cal = new GregorianCalendar(year + 1900, month, 1);
		int blanks = cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int last = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 42; i++) {
			int day = i - blanks + 1;
			if (i > 0)
				sb.append('|');
			sb.append(day >= 1 && day <= last ? Integer.toString(day) : " ");
		}
		return sb.toString();
	}
}
