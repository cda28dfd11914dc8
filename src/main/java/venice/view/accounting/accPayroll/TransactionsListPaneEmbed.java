package venice.view.accounting.accPayroll;

import java.util.Vector;

import javax.swing.JDesktopPane;

import venice.utils.calendarUtils.CalendarUtil;
import venice.view.TheDetails;

/**
 * The salary transactions of the payroll pane: the payments list of accPayment narrowed to the
 * Salary classification (the current month unless a condition is given). A row opens in a
 * payroll paymentTrDetails.
 */
public class TransactionsListPaneEmbed extends venice.view.accounting.accPayment.TransactionsListPaneEmbed {

	public TransactionsListPaneEmbed(JDesktopPane desktop) {
		super(desktop);
	}

	public void refreshTheList(String sql) {
		String sqlText = "SELECT t.Transaction_ID, t.Transaction_Date, t.Comment, t.Debit AS Amount, a.Account_Name "
				+ " FROM TransactionInfo t LEFT JOIN AccountInfo a ON t.Debit_Account = a.Account_Number WHERE t.Classification = 'Salary' ";
		if (sql == null || sql.length() == 0) {
			Vector monthDates = CalendarUtil.getMonthDatesStrings();
			sql = " Transaction_Date >= '" + monthDates.elementAt(0) + "' AND Transaction_Date <= '" + monthDates.elementAt(1) + "' ";
		}
		refreshSql = sqlText + " AND " + sql + " ORDER BY TRANSACTION_DATE, Transaction_ID ";
		refreshTheList();
	}

	protected TheDetails getTheDetails(String id) {
		TheDetails ret = new paymentTrDetails(null, this, id);
		ret.desktop = desktop;
		selectedDetails = ret;
		return ret;
	}
}
