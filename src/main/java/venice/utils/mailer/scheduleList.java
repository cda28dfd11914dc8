/*
 * Shows MailSchedule rows in a sorted table: setupSorter and refreshTheList wrap a new
 * scheduleTableModel over a query in a TableSorter, and the model loads its columns through useDB.
 * List commands reach the parent panel under the fixed name Schedule.
 */
package venice.utils.mailer;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.theListPane;
import venice.view.theTableModel;

/**
 * The scheduled mailings of the mail settings (MailSchedule).
 */
public class scheduleList extends theListPane {
	JParentPanel theParentPanel;

	public scheduleList(JParentPanel theParentPanel) {
		this.theParentPanel = theParentPanel;
	}

	protected void runChildCommand(String in, String name) {
		theParentPanel.runChildCommand(in, "Schedule");
	}

	protected void setupSorter() {
		sorter = new TableSorter(new scheduleTableModel("SELECT * FROM MailSchedule "));
	}

	/**
	 * A non-empty condition follows WHERE, e.g. "Group_Name='A'"; null or "" selects every row.
	 */
	public void refreshTheList(String sql) {
		String str = "SELECT * FROM MailSchedule ";
		if (sql != null && sql.length() > 0)
			str += " WHERE " + sql;
		sorter = new TableSorter(new scheduleTableModel(str));
		super.refreshTheList(sql);
	}

	static class scheduleTableModel extends theTableModel {
		scheduleTableModel(String sql) {
			super(sql);
		}

		/**
		 * Last_Sent, which ScheduledSend sets after a broadcast, is not among these columns.
		 */
		protected void setupColumnNames() {
			for (String c : new String[] { "Schedule_Action", "Group_Name", "Scheduled_Date", "Days",
					"Before_After", "Subject", "Send_File" })
				columnNames.add(c);
		}

		/**
		 * Rows are counted in the Schedule_Action column; 0 until that column exists.
		 */
		public int getRowCount() {
			Vector data = dtaList.get("Schedule_Action");
			return data == null ? 0 : data.size();
		}

		protected void downloadTheData(String query) {
			useDB.getInstance(Utils.dbName);
			useDB.selectSet(query, dtaList);
		}
	}
}
