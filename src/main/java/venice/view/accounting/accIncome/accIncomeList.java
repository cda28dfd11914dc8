/*
 * Lists deposit and receipt headers from AccPaymentHeader, opens an accIncomeDetails frame for a
 * chosen row, and deletes a header together with its related payment rows. refreshTheList rebuilds
 * the query and stores it in refreshSql. setupSorter then uses that query for the table model, or
 * the model's default constructor while refreshSql is empty.
 */
package venice.view.accounting.accIncome;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyVetoException;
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

public class accIncomeList extends theListPane {

	public JDesktopPane desktop;

	String refreshSql = new String();
	String bottomMarginS = new String();

	static String sqlStrS = "SELECT o.* FROM AccPaymentHeader o "
			+ " WHERE o.Payment_Type_Qualifier IN ('Deposit', 'Receipt')";
	protected String str = "";

	public accIncomeList(JDesktopPane desktop_) {
		this.desktop = desktop_;
		clearSelection = true;
	}

	/**
	 * str is reset from sqlStrS on every refresh, so extra conditions never pile up across calls.
	 */
	protected void setupSqlStr() {
		str = sqlStrS;
	}

	protected void setupBottomMarginCaption() {
		bottomMarginS = " DEPOSITS 1";
	}

	@Override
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

	@Override
	protected void setupSorter() {
		if (refreshSql == null || refreshSql.length() == 0) {
			sorter = new TableSorter(new accIncomeTableModel());
		} else {
			sorter = new TableSorter(new accIncomeTableModel(refreshSql));
		}
	}

	TheDetails ret = null;

	/**
	 * Only one details frame is kept: the previous one is disposed before the new one replaces it
	 * in ret.
	 */
	protected TheDetails getTheDetails(String id_) {

		if (ret != null) {
			ret.dispose();
		}
		ret = new accIncomeDetails(null, this, id_);
		ret.desktop = desktop;
		return ret;
	}

	@Override
	public void refreshTheList(String sql_) {
		setupSqlStr();
		// An extra condition such as "o.Name='X'" is appended after the type filter as " AND
		// o.Name='X'"; an empty argument leaves only the type filter.
		if (sql_.length() > 0) {
			str += " AND " + sql_;
		}
		refreshSql = str;
		super.refreshTheList();
	}

	@Override
	protected void runChildCommand(String in, String name) {
		// The command string is split on '#', and the first part is used as the record id.
		String[] inS = in.split("#");
		displayFrame(getTheDetails(inS[0]));
	}

	@Override
	public void deleteTheRecord() {
		// Column 0 of the selected row is the Payment_Number. Its Payment_ID is looked up first,
		// because the history, notes and item rows are deleted by that ID value while the header
		// is deleted by number.
		recordId = new String((String) sorter.getValueAt(selectedRow, 0));

		Hashtable dta = new Hashtable();
		dta.put("Payment_ID", new String());
		String query = "SELECT Payment_ID FROM AccPaymentHeader WHERE Payment_Number='"
				+ recordId + "'";
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(query, dta);
		String orderNu = (String) dta.get("Payment_ID");

		configureAttr.deleteFromDB("AccPaymentHeader", "Payment_Number",
				recordId);
		configureAttr.deleteFromDB("AccPaymentHistory", "Payment_ID", orderNu);
		configureAttr.deleteFromDB("AccPaymentNotes", "Payment_Number", orderNu);
		configureAttr.deleteFromDB("AccPaymentItem", "Payment_Number", orderNu);

		// The inherited delete runs only after the related rows are gone.
		super.deleteTheRecord();
	}

	/**
	 * Adds the frame on MainPane.DOCLAYER sized to the whole desktop at the origin; a veto of
	 * selection is silently ignored.
	 */
	public void displayFrame(JInternalFrame doc) {
		desktop.add(doc, MainPane.DOCLAYER);
		getSize();
		try {
			doc.setVisible(true);
			doc.setSize(desktop.getWidth(), desktop.getHeight());
			doc.setLocation(0, 0);
			doc.setSelected(true);
		} catch (PropertyVetoException e) {
		}
	}
}
