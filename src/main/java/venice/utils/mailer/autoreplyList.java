/*
 * Shows MailAutoreplyInfo rows in a sorted table: setupSorter and refreshTheList wrap a new
 * autoreplyTableModel over a query in a TableSorter, and the model loads its columns through
 * useDB. List commands reach the parent panel under the fixed name Autoreply.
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
 * The autoreply and download actions of the mail settings (MailAutoreplyInfo).
 */
public class autoreplyList extends theListPane {
	JParentPanel theParentPanel;

	public autoreplyList(JParentPanel theParentPanel) {
		this.theParentPanel = theParentPanel;
	}

	protected void runChildCommand(String in, String name) {
		theParentPanel.runChildCommand(in, "Autoreply");
	}

	protected void setupSorter() {
		sorter = new TableSorter(new autoreplyTableModel("SELECT * FROM MailAutoreplyInfo "));
	}

	/**
	 * A non-empty condition follows WHERE, e.g. "Address='x'"; null or "" selects every row.
	 */
	public void refreshTheList(String sql) {
		String str = "SELECT * FROM MailAutoreplyInfo ";
		if (sql != null && sql.length() > 0)
			str += " WHERE " + sql;
		sorter = new TableSorter(new autoreplyTableModel(str));
		super.refreshTheList(sql);
	}

	static class autoreplyTableModel extends theTableModel {
		autoreplyTableModel(String sql) {
			super(sql);
		}

		protected void setupColumnNames() {
			for (String c : new String[] { "Address", "Action_", "Subject", "Reply_File" })
				columnNames.add(c);
		}

		/**
		 * Rows are counted in the Address column; 0 until that column exists.
		 */
		public int getRowCount() {
			Vector data = dtaList.get("Address");
			return data == null ? 0 : data.size();
		}

		protected void downloadTheData(String query) {
			useDB.getInstance(Utils.dbName);
			useDB.selectSet(query, dtaList);
		}
	}
}
