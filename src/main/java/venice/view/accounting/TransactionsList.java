/*
 * Shows accounting transactions in a sortable table that can be filtered by a from/to date range,
 * with an extended bottom bar that also has type and status combo boxes. The filter controls build
 * a SQL condition, and refreshTheList wraps it in a full SELECT over TransactionInfo, stores it in
 * refreshSql and asks the parent list to reload. setupSorter builds the table model from
 * refreshSql when that is non-empty, and TransactionSorter turns the codes in columns 4 and 5 into
 * display text. Deleting a row either cancels the transaction, when auditing is on, or removes its
 * rows from several tables. Static helpers delete one transaction or purge every transaction up to
 * a date.
 */
package venice.view.accounting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import kiwi.ui.DateChooserField;

import venice.db.useDB;
import venice.utils.DatesPanel;
import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.utils.accounting.AuditUtils;
import venice.utils.accounting.TransactionUtils;
import venice.view.AOptionPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.renderedTable;
import venice.view.theList;
import venice.view.theTableModel;

public class TransactionsList extends theList {

	/**
	 * The from/to date fields come from the DatesPanel built in setupBottomMargin or
	 * setupBottomMarginExtended. They stay null until one of those runs, and selectTransactions
	 * reads them.
	 */
	protected DateChooserField searchDField_1;
	protected DateChooserField searchDField_1a;
	/**
	 * Both combos are created only in setupBottomMarginExtended, and selectTransactionsPrepare
	 * reads them.
	 */
	JComboBox transactionType;
	JComboBox transactionStatus;
	/**
	 * Holds the last details window opened; getTheDetails disposes it while it is visible before
	 * opening another.
	 */
	TransactionsDetails details;

	/**
	 * Rows are mapped through modelIndex, so every lookup follows the current sort order. Columns
	 * 4 and 5 are stored as codes and are decoded by AccountingUtils for display.
	 */
	class TransactionSorter extends TableSorter {

		public TransactionSorter(theTableModel tableModel) {
			super(tableModel);
		}

		public Object getValueAt(int row, int column) {
			// A negative row, such as when nothing is selected, returns null instead of indexing
			// the model.
			if (row < 0)
				return null;
			if (column == 4) {
				String docType = (String) tableModel.getValueAt(modelIndex(row),
						column);
				docType = AccountingUtils.decodeDocumentType(docType);
				return docType;
			} else if (column == 5) {
				String docStatus = (String) tableModel.getValueAt(
						modelIndex(row), column);
				docStatus = AccountingUtils.decodeDocumentStatus(docStatus);
				return docStatus;
			} else
				return tableModel.getValueAt(modelIndex(row), column);
		}
	}

	public TransactionsList(String name, JDesktopPane desktop) {
		super(name, desktop);
	}

	public TransactionsList(String name, JDesktopPane desktop, Date date) {
		super(name, desktop, date);
	}

	public TransactionsList(String name, JDesktopPane desktop, TheDetails details) {
		super(name, desktop, details);
	}

	public TransactionsList(String name, JDesktopPane desktop, String sql) {
		super(name, desktop, sql);
	}

	public TransactionsList(String name, JDesktopPane desktop, JParentPanel parent) {
	    super(name, desktop, parent);
	  }
	
	public TransactionsList(String name, JDesktopPane desktop, JParentPanel parent, String sql) {
	    super(name, desktop, parent, sql);
	  }

	/**
	 * Replaces each caption equal to "Amount" with the localized caption. "Amount" is the alias
	 * that refreshTheList gives t.Debit. Other captions keep their text and order.
	 */
	public Vector<String> getTableCaptions() {
		Vector<String> captions = super.getTableCaptions();
		String amountCaption = PropNames.getS("bt_report_amount");
		String amountKey = "Amount";
		Vector<String> out = new Vector<String>();
		for (String value : captions) {
			if (value.equals(amountKey))
				value = amountCaption;
			out.add(value);
		}
		return out;
	}

	/**
	 * Joins the first seven columns of the row as seen through the sorter, each one followed by
	 * '#'. Columns 4 and 5 therefore contribute decoded text. For example, values A to G give
	 * "A#B#C#D#E#F#G#".
	 */
	public String getRecordID(int selectedRow) {
		String ret = new StringBuilder(String.valueOf((String) sorter.getValueAt(
				selectedRow, 0))).append("#")
				.append((String) sorter.getValueAt(selectedRow, 1)).append("#")
				.append((String) sorter.getValueAt(selectedRow, 2)).append("#")
				.append((String) sorter.getValueAt(selectedRow, 3)).append("#")
				.append((String) sorter.getValueAt(selectedRow, 4)).append("#")
				.append((String) sorter.getValueAt(selectedRow, 5)).append("#")
				.append((String) sorter.getValueAt(selectedRow, 6)).append("#")
				.toString();
		return ret;
	}

	/**
	 * Builds a condition without a table alias from the type, the status and the two date bounds,
	 * joined with AND. It also shows or hides the status combo as a side effect. For example, type
	 * "Sale" with no status and no dates gives " Classification='Sale'".
	 */
	String selectTransactionsPrepare() {

		String transactionTypeS = (String) transactionType.getSelectedItem();
		transactionTypeS = AccountingUtils
				.encodeInvoiceType(transactionTypeS);

		// The status combo is shown only when the encoded type is "Sale". Its visibility then
		// decides at the status check below whether status is filtered at all.
		if (transactionTypeS.equals("Sale")) {
			transactionStatus.setVisible(true);
		} else {
			transactionStatus.setVisible(false);
		}

		// Each clause is prefixed with " AND " only when text already precedes it, so any subset
		// of the filters forms a valid condition.
		String sql = "";
		if (transactionTypeS.length() > 0) {
			if (sql.length() > 0) {
				sql = new StringBuilder(String.valueOf(sql)).append(" AND ")
						.toString();
			}
			sql = new StringBuilder(String.valueOf(sql))
					.append(" Classification='").append(transactionTypeS)
					.append("'").toString();
		}

		// Status is read only while the combo is visible, so a status left selected under another
		// type is ignored.
		if (transactionStatus.isVisible()) {
			String transactionStatusS = (String) transactionStatus
					.getSelectedItem();
			transactionStatusS = AccountingUtils
					.encodeInvoiceStatus(transactionStatusS);
			if (transactionStatusS.length() > 0) {
				if (sql.length() > 0) {
					sql = new StringBuilder(String.valueOf(sql)).append(" AND ")
							.toString();
				}
				sql = new StringBuilder(String.valueOf(sql)).append(" State='")
						.append(transactionStatusS).append("'").toString();
			}
		}

		// Dates are compared as quoted strings in the shared Utils.simpleDateFormat pattern.
		java.text.SimpleDateFormat df = Utils.simpleDateFormat;
		String dateStr = new String();
		String dateStrEnd = new String();

		// A null date leaves that bound open; both bounds are inclusive.
		Date date = searchDField_1.getDate();
		if (date != null) {
			if (sql.length() > 0) {
				sql = new StringBuilder(String.valueOf(sql)).append(" AND ")
						.toString();
			}
			dateStr = df.format(date);
			sql = new StringBuilder(String.valueOf(sql))
					.append(" Transaction_Date >= '").append(dateStr)
					.append("'").toString();
		}

		date = searchDField_1a.getDate();
		if (date != null) {
			if (sql.length() > 0) {
				sql = new StringBuilder(String.valueOf(sql)).append(" AND ")
						.toString();
			}
			dateStrEnd = df.format(date);
			sql = new StringBuilder(String.valueOf(sql))
					.append(" Transaction_Date <= '").append(dateStrEnd)
					.append("'").toString();
		}

		return sql;
	}

	/**
	 * Every column gets a LineCellRenderer with white text, a blue-grey colour and the value 5.
	 */
	public JTable createTable() {
		return new renderedTable(sorter) {
			public void updateRenderers() {
				Color color = new Color(84, 84, 138);
				Color fcolor = Color.WHITE;

				TableColumnModel colModel = getColumnModel();
				for (int i = 0; i < colModel.getColumnCount(); i++) {
					TableColumn column = colModel.getColumn(i);

					column.setCellRenderer(new LineCellRenderer(fcolor, color, 5));
				}

			};
		};
	}

	/**
	 * Re-runs the query with only the current date bounds.
	 */
	public void runUpdate() {
		selectTransactions();
	}

	/**
	 * Builds the simple bottom bar: a from/to button that re-runs the query, the date panel, and a
	 * logo on the east side.
	 */
	protected void setupBottomMargin() {
		Color backgroundColor = new Color(30, 30, 50);
		bottomMargin.setBackground(backgroundColor);
		bottomMargin.setForeground(Color.white);
		String transactionsS = PropNames.getS("bt_transactions");
		transactionsS = transactionsS.toUpperCase();

		String sl_from_S = PropNames.getS("bt_from_to");
		JButton button = new JButton(sl_from_S);
		button.setBackground(new Color(30, 30, 50));
		button.setForeground(Color.white);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectTransactions();
			}
		});

		// The date fields are taken from this panel, so it must be built before selectTransactions
		// is called.
		DatesPanel panelBlank = new DatesPanel(this, backgroundColor,
				backgroundColor, Color.WHITE);
		searchDField_1 = panelBlank.getSearchDField_1();
		searchDField_1a = panelBlank.getSearchDField_1a();

		JPanel dummyPanel = new JPanel(new FlowLayout(0));
		dummyPanel.setBackground(new Color(30, 30, 50));
		dummyPanel.add(button);
		dummyPanel.add(panelBlank);
		bottomMargin.add(dummyPanel, BorderLayout.CENTER);
		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif",
				this)));
		bottomMargin.add(logo, BorderLayout.EAST);
	}

	/**
	 * Both factories return a combo that holds only an empty entry. They are protected so a
	 * subclass can supply real entries.
	 */
	protected JComboBox createTransactionTypeB() {
		JComboBox box = new JComboBox();
		box.addItem("");
		return box;
	}

	protected JComboBox createTransactionStatusB() {
		JComboBox box = new JComboBox();
		box.addItem("");
		return box;
	}

	/**
	 * Builds the extended bar, in which changing either combo, or pressing the button, calls
	 * selectTransactions. selectTransactions itself applies only the date bounds.
	 */
	protected void setupBottomMarginExtended() {
		Color backgroundColor = new Color(30, 30, 50);
		bottomMargin.setBackground(backgroundColor);
		bottomMargin.setForeground(Color.white);
		String transactionsS = PropNames.getS("bt_transactions_captions");

		String sl_from_S = PropNames.getS("bt_from_to");
		JButton button = new JButton(sl_from_S);
		button.setBackground(new Color(30, 30, 50));
		button.setForeground(Color.white);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectTransactions();
			}
		});

		transactionType = createTransactionTypeB();
		transactionType.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectTransactions();
			}
		});
		transactionStatus = createTransactionStatusB();
		transactionStatus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectTransactions();
			}
		});

		DatesPanel panelBlank = new DatesPanel(this, backgroundColor,
				backgroundColor, Color.WHITE);
		searchDField_1 = panelBlank.getSearchDField_1();
		searchDField_1a = panelBlank.getSearchDField_1a();

		JPanel dummyPanel = new JPanel(new FlowLayout(0));
		dummyPanel.setBackground(new Color(30, 30, 50));
		dummyPanel.add(transactionType);
		dummyPanel.add(new JLabel("  "));
		dummyPanel.add(transactionStatus);
		dummyPanel.add(new JLabel("      "));
		dummyPanel.add(button);
		dummyPanel.add(panelBlank);
		bottomMargin.add(dummyPanel, BorderLayout.CENTER);
		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif",
				this)));
		logo.setMinimumSize(new Dimension(50, 30));
		logo.setPreferredSize(new Dimension(50, 30));
		bottomMargin.add(logo, BorderLayout.EAST);
	}

	/**
	 * Conditions use the t. alias because refreshTheList selects FROM TransactionInfo t. With both
	 * dates set, the result is " t.Transaction_Date >= 'd1' AND  t.Transaction_Date <= 'd2'". With
	 * neither set, sql stays empty and no WHERE is added.
	 */
	public void selectTransactions() {
		String sql = "";

		java.text.SimpleDateFormat df = Utils.simpleDateFormat;
		String dateStr = new String();
		String dateStrEnd = new String();

		Date date = searchDField_1.getDate();
		if (date != null) {
			if (sql.length() > 0) {
				sql = new StringBuilder(String.valueOf(sql)).append(" AND ")
						.toString();
			}
			dateStr = df.format(date);
			sql = new StringBuilder(String.valueOf(sql))
					.append(" t.Transaction_Date >= '").append(dateStr)
					.append("'").toString();
		}

		date = searchDField_1a.getDate();
		if (date != null) {
			if (sql.length() > 0) {
				sql = new StringBuilder(String.valueOf(sql)).append(" AND ")
						.toString();
			}
			dateStrEnd = df.format(date);
			sql = new StringBuilder(String.valueOf(sql))
					.append(" t.Transaction_Date <= '").append(dateStrEnd)
					.append("'").toString();
		}

		refreshTheList(sql);
	}

	/**
	 * With an empty refreshSql the model uses its own default query; otherwise it runs the stored
	 * one.
	 */
	protected void setupSorter() {
		if (refreshSql.length() == 0) {
			sorter = new TransactionSorter(new transactionsTableModel());
		} else {
			sorter = new TransactionSorter(new transactionsTableModel(refreshSql));
		}

	}

	/**
	 * The record id is column 0. A visible earlier window is disposed first, so this list keeps at
	 * most one open; either branch then opens a fresh window.
	 */
	protected TheDetails getTheDetails(int selectedRow) {
		recordId = new String((String) sorter.getValueAt(selectedRow, 0));
		if (details != null && details.isVisible()) {
			details.dispose();
			details = new TransactionsDetails(null, this, recordId);
		} else {
			details = new TransactionsDetails(null, this, recordId);
		}
		return details;
	}

	/**
	 * Both licenseType branches produce the same SELECT text. A null or empty sql adds no WHERE,
	 * and rows are ordered by date and then by id.
	 */
	public void refreshTheList(String sql) {

		String query = new String();
		if (accountingMFrame.licenseType == 3) {
			query = "SELECT t.*, t.Debit AS Amount FROM TransactionInfo t ";

		} else {
			query = "SELECT t.*, t.Debit AS Amount FROM TransactionInfo t ";
		}
		if (sql != null && sql.length() > 0) {
			if (accountingMFrame.licenseType == 3) {
				query = new StringBuilder(String.valueOf(query)).append(" WHERE ").append(sql).toString();
			} else {
				query = new StringBuilder(String.valueOf(query)).append(" WHERE ").append(sql).toString();
			}
		}
		query = new StringBuilder(String.valueOf(query)).append(
				" ORDER BY t.TRANSACTION_DATE , t.Transaction_ID  ")
				.toString();

		// refreshSql must be set before super.refreshTheList so the reload uses the new query.
		refreshSql = query;
		super.refreshTheList();
	}

	/**
	 * Reads the id from column 0 and the state from column 5 through the sorter, so state is the
	 * decoded status text. Audit mode cancels the transaction instead of deleting it.
	 * super.deleteTheRecord runs in both cases.
	 */
	protected void deleteTheRecord() {
		String id = new String();
		String state = "";
		String titleS = PropNames.getS("bt_delete_question_choose_pls");
		if (selectedRow < 0 || selectedRow >= sorter.getRowCount()) {
			AOptionPane.showMessageDialog(this, titleS);
			return;
		}
		try {
			id = (String) sorter.getValueAt(selectedRow, 0);
			state = (String) sorter.getValueAt(selectedRow, 5);
		} catch (java.lang.ArrayIndexOutOfBoundsException ex) {
			AOptionPane.showMessageDialog(this, titleS);
			return;
		}

		if (id == null)
			return;
		recordId = id;

		if (AuditUtils.isAudit() == true) {
			TransactionUtils.cancelTransaction(recordId);
		} else {
			deleteTheRecord(recordId, state);
		}

		super.deleteTheRecord();

	}

	/**
	 * Deletes a transaction and its related rows. A non-empty state removes the
	 * account balance entries, an empty one the AccTransactionX rows.
	 */
	public static void deleteTheRecord(String recordId, String state) {
		configureAttr.deleteFromDB("TransactionInfo", "Transaction_ID",
				recordId);
		if ( state == null || state.length() == 0){
			configureAttr.deleteFromDB("AccTransactionX", "Transaction_ID",recordId);
		} else	{
			transactionsAccTableModel.deleteAccountBalanceTr (recordId);
		}

		// The order and info rows are removed whatever the state is.
		configureAttr.deleteFromDB("AccTransactionOrderX", "Transaction_ID",
				recordId);
		configureAttr.deleteFromDB("TransactionAccInfoX", "Transaction_ID",
				recordId);

	}

	/**
	 * Collects the ids of every transaction dated on or before date, then deletes each one from
	 * four tables. Unlike deleteTheRecord, it always removes AccTransactionX rows and never calls
	 * deleteAccountBalanceTr. A null date does nothing.
	 */
	public static void purgeTransactions(Date date) {
		if (date == null)
			return;
		java.text.SimpleDateFormat df = Utils.simpleDateFormat;
		String dateS = df.format(date);

		String query = new StringBuilder(" SELECT Transaction_ID")
				.append(" FROM TransactionInfo")
				.append(" WHERE Transaction_Date <= '").append(dateS)
				.append("'").toString();
		// The query result is read back from dta under the "Transaction_ID" key after selectSet
		// runs.
		Hashtable dta = new Hashtable();
		Vector notUsed = new Vector();
		dta.put("Transaction_ID", notUsed);
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query, dta);
		Vector ids = (Vector) dta.get("Transaction_ID");

		String recordId = "";

		for (int i = 0; i < ids.size(); i++) {
			recordId = (String) ids.elementAt(i);
			configureAttr.deleteFromDB("TransactionInfo", "Transaction_ID",
					recordId);
			configureAttr.deleteFromDB("AccTransactionX", "Transaction_ID",
					recordId);
			configureAttr.deleteFromDB("AccTransactionOrderX",
					"Transaction_ID", recordId);
			configureAttr.deleteFromDB("TransactionAccInfoX", "Transaction_ID",
					recordId);
		}
	}
}
