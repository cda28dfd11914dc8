package venice.view.customer;

import javax.swing.JDesktopPane;

import venice.utils.JParentPanel;
import venice.view.TableSorter;
import venice.view.theList;

/**
 * The addresses of a customer (CustomerAddr); choosing one hands its Record_ID to the details
 * pane that asked for it.
 */
public class addressList extends theList {
	public addressList(String title, JDesktopPane desktop, JParentPanel details, String sql) {
		super(title, desktop, details, sql);
	}

	public void setTheDetails(JParentPanel details) {
		this.details = details;
	}

	protected void setupSorter() {
		sorter = new TableSorter(new customerAddressTableModel(refreshSql));
	}

	public void refreshTheList(String sql) {
		if (sql != null && sql.length() > 0)
			refreshSql = sql;
		setupSorter();
		super.refreshTheList();
	}
}
