/*
 * Lists salary payment headers and opens a details frame for a chosen payment. Refreshing appends
 * an optional filter to the fixed Salary query and saves the result in refreshSql. setupSorter
 * then uses refreshSql to build the table model. Deleting a payment first looks up its Payment_ID
 * and then removes the header row and its related history, notes and payroll items.
 */
package venice.view.accounting.accPayroll;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.theListPane;

public class AccPaymentList extends theListPane {
	public JDesktopPane desktop;
	String refreshSql = new String();
	String bottomMarginS = new String();
	/**
	 * Base query: only headers whose Payment_Type_Qualifier is Salary.
	 */
	static String sqlStrS = "SELECT o.* FROM AccPaymentHeader o WHERE o.Payment_Type_Qualifier='Salary'";
	protected String str = "";

	public AccPaymentList(JDesktopPane desktop) {
		this.desktop = desktop;
		clearSelection = true;
	}

	protected void setupSqlStr() {
		str = sqlStrS;
	}

	protected void setupBottomMarginCaption() {
		bottomMarginS = " BILLS & SCHEDULED PAYMENTS";
	}

	protected void setupBottomMargin() {
		bottomMargin.setBackground(new Color(50, 50, 50));
		bottomMargin.setForeground(new Color(0, 0, 0));
		setupBottomMarginCaption();
		JLabel caption = new JLabel(bottomMarginS);
		caption.setForeground(Color.white);
		bottomMargin.add(caption, BorderLayout.CENTER);
		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
		logo.setMinimumSize(new Dimension(50, 30));
		logo.setPreferredSize(new Dimension(50, 30));
		bottomMargin.add(logo, BorderLayout.EAST);
	}

	protected void setupSorter() {
		// Before the first refresh, refreshSql is empty and the model is built without SQL. After
		// any refresh it always holds at least the base query.
		if (refreshSql == null || refreshSql.length() == 0) {
			sorter = new TableSorter(new PaymentsTableModel());
		} else {
			sorter = new TableSorter(new PaymentsTableModel(refreshSql));
		}
	}

	protected TheDetails getTheDetails(String id) {
		TheDetails ret = null;
		ret = new PaymentsDetails(null, this, id);
		ret.desktop = desktop;
		return ret;
	}

	public void refreshTheList(String sql) {
		// Resets str to the base query first, so filters from earlier calls do not pile up.
		setupSqlStr();
		if (sql.length() > 0) {
			// For example, sql "Name='Bob'" gives "...='Salary' AND Name='Bob'".
			str = str + " AND " + sql;
		}
		refreshSql = str;
		super.refreshTheList();
	}

	public void runChildCommand(String in, String name) {
		// Only the text before the first '#' is used as the id, so "12#x" opens record 12. Input
		// without '#' is used whole.
		String inS[] = in.split("#");
		displayFrame(getTheDetails(inS[0]));
	}

	public void deleteTheRecord() {
		// The value in column 0 of the selected row is treated as the Payment_Number.
		recordId = new String((String) sorter.getValueAt(selectedRow, 0));
		Hashtable dta = new Hashtable();
		dta.put("Payment_ID", new String());
		String query = "SELECT Payment_ID FROM AccPaymentHeader WHERE Payment_Number='" + recordId.replace("'", "''") + "'";
		useDB.getInstance(Utils.dbName);
		// Payment_ID must be read before the header row is deleted, because that row is where it
		// comes from.
		useDB.selectUnique(query, dta);
		String orderNu = (String) dta.get("Payment_ID");
		configureAttr.deleteFromDB("AccPaymentHeader", "Payment_Number", recordId);
		// The looked-up Payment_ID, not the Payment_Number, is the key passed for the three
		// related tables.
		configureAttr.deleteFromDB("AccPaymentHistory", "Payment_ID", orderNu);
		configureAttr.deleteFromDB("AccPaymentNotes", "Payment_Number", orderNu);
		configureAttr.deleteFromDB("AccPayrollItem", "Payment_Number", orderNu);
		super.deleteTheRecord();
	}

	public void displayFrame(JInternalFrame doc) {
		MainPane.setFormLocation(doc, null, desktop);
	}
}
