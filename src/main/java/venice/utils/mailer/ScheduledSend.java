package venice.utils.mailer;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import venice.utils.Utils;

/**
 * Sends the scheduled broadcasts of MailSchedule: on the scheduled date moved by the given days
 * (Before or After), the message file goes with its subject to every client of the group that
 * has an email address. Last_Sent keeps a broadcast from going twice.
 */
public class ScheduledSend extends Thread {
	static ScheduledSend instance;

	public static synchronized ScheduledSend instance() {
		if (instance == null) {
			instance = new ScheduledSend();
			instance.setDaemon(true);
			instance.start();
		}
		return instance;
	}

	public void run() {
		while (true) {
			try {
				sendDue(new Date());
				Thread.sleep(60000L);
			} catch (InterruptedException ex) {
				return;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Sends every broadcast due on or before the day; returns how many messages went out.
	 */
	public static int sendDue(Date day) throws Exception {
		int sent = 0;
		String today = Utils.simpleDateFormat.format(day);
		for (String[] row : MailerUtils.rows("SELECT Schedule_Action, Group_Name, Scheduled_Date, Days, Before_After,"
				+ " Subject, Send_File, Last_Sent FROM MailSchedule WHERE Schedule_Action=?", "Broadcast")) {
			if (row[7] != null && row[7].length() > 0 && !row[7].equals("null"))
				continue;
			Date date;
			try {
				date = Utils.simpleDateFormat.parse(row[2]);
			} catch (Exception ex) {
				continue;
			}
			Calendar due = Calendar.getInstance();
			due.setTime(date);
			int days = 0;
			try {
				days = Integer.parseInt(row[3].trim());
			} catch (Exception ex) {
			}
			due.add(Calendar.DATE, "Before".equals(row[4]) ? -days : days);
			if (Utils.simpleDateFormat.format(due.getTime()).compareTo(today) > 0)
				continue;
			File file = new File(row[6]);
			String text = file.exists() ? Utils.pipeFileToString(file) : "";
			Mailer mailer = Mailer.getInstance();
			for (String[] client : MailerUtils.rows("SELECT EMAIL, NAME, SURNAME FROM OrdClient WHERE GROUP_NAME=?", row[1])) {
				if (client[0] == null || client[0].length() == 0)
					continue;
				mailer.name = ((client[1] == null ? "" : client[1]) + " " + (client[2] == null ? "" : client[2])).trim();
				if (mailer.sendEmail(client[0], row[5], text) != null)
					sent++;
			}
			MailerUtils.update("UPDATE MailSchedule SET Last_Sent=? WHERE Schedule_Action=? AND Group_Name=?",
					today, row[0], row[1]);
		}
		return sent;
	}


}
