/*
 * Manages the pay items of one payroll record in a tab of PaymentsDetails. It shows the record's
 * AccPayrollItem rows filtered by a payment date range with their summed amount, a form for a new
 * day-based payment, and a pay slip report for a saved item. The static field tables set up in the
 * class initializer describe the form's fields and columns and are shared by every instance.
 * Saving a new entry first posts the pay through PaymentsDetails.makePaymentPressed; the returned
 * tax, deductions and super fill the hidden fields, which are then saved with the item row.
 */
package venice.view.accounting.accPayroll;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import kiwi.ui.DateChooserField;

import venice.db.useDB;
import venice.report.processReport;
import venice.report.vViewer;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.view.TableSorter;
import venice.view.configureAttr;
import venice.view.theTableModel;

/**
 * The pay items (AccPayrollItem) of one employee record of PaymentsDetails, paid by the working
 * day: the list of payments over a period, and the form of a new payment. Saving a new payment
 * posts the salary transaction with its tax, deductions and super (PaymentsDetails
 * .makePaymentPressed) and stores the computed amounts with the item.
 */
public class AccPaymentItemDetails extends AccPaymentPaneDetails {
	/** Parallel field tables, one entry a field. */
	static String[] listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr, listDEntrySlStr;
	/**
	 * Built by configureAttr.getAttrData1 from the captions, columns and types; displayDetails and
	 * fillTheDataS look fields up through it.
	 */
	static Hashtable listDEntryNameVal;
	static String sTableName, sSelectIdName, sUniqueIdName;
	static {
		// Runs once when the class loads, so the PropNames captions used as field keys are read at
		// that moment.
		initTheClass("AccPayrollItem", "AccPayrollItem", "Payment Notes", "Payment_Number", "Record_ID", "Items");
	}

	JComboBox nameCB;
	DateChooserField searchDField_1;
	DateChooserField searchDField_1a;
	JLabel periodTotal;
	AccPaymentItemTableModel AccPaymentItemTableModelA;

	public AccPaymentItemDetails(PaymentsDetails parent, String recordId) {
		super(parent.tabs, recordId);
		refreshTheLists("");
	}

	public static void initTheClass(String systemName, String tableName, String tabName, String selectIdName,
			String uniqueIdName, String cmpName) {
		sTableName = tableName;
		sSelectIdName = selectIdName;
		sUniqueIdName = uniqueIdName;
		String salaryS = PropNames.getS("bt_payroll_salary");
		// The day fields are keyed by their captions, as the hourly form keys its hour fields.
		listDEntryCStr = new String[] {PropNames.getS("bt_pay_per_day"), "AMOUNT", "TAX", "DEDUCTIONS", "SUPERANNUATION",
				"PAYMENT DATE", "DATE START", "DATE END", PropNames.getS("bt_days_worked"), PropNames.getS("bt_paid_hoidays"),
				PropNames.getS("bt_paid_sick_leave"), "Name", "Comment"};
		// All five field arrays hold thirteen entries in the same order, so a new field needs an
		// entry at the same index in each. In this one, the five money fields share a code, as do
		// the three dates and the three day counts.
		listDEntryTypeInt = new String[] {"3", "3", "3", "3", "3", "2", "2", "2", "1", "1", "1", "6", "0"};
		listDEntryAStr = new String[] {"DAILY_PAY", "AMOUNT", "TAX", "DEDUCTIONS", "SUPERANNUATION", "PAYMENT_DATE",
				"DATE_START", "DATE_END", "DAYS_WORKED", "DAYS_PAID_HOLIDAYS", "DAYS_SICK_LEAVE", "NAME", "COMMENT"};
		listDEntryDfStr = new String[] {"", "", "", "", "", "", "", "", "", "", "", salaryS, ""};
		// AMOUNT, TAX, DEDUCTIONS and SUPERANNUATION are marked HIDDEN because savePPressed fills
		// them. Name's entry lists its choices separated by '#', and its default in
		// listDEntryDfStr is the salary caption.
		listDEntrySlStr = new String[] {"", "HIDDEN", "HIDDEN", "HIDDEN", "HIDDEN", "", "", "", "", "", "",
				salaryS + "#" + PropNames.getS("bt_payroll_allowance") + "#" + PropNames.getS("bt_payroll_bonus"), ""};
		listDEntryNameVal = configureAttr.getAttrData1(listDEntryCStr, listDEntryAStr, listDEntryTypeInt);
	}

	protected void init() {
		init(listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr, listDEntrySlStr);
	}

	protected void fillTheDataS(Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry) {
		fillTheDataS(feildLHListDEntryDetails, dtaHListDEntry, listDEntryNameVal);
	}

	protected theTableModel createTableModel(String sql) {
		AccPaymentItemTableModelA = new AccPaymentItemTableModel(sql);
		return AccPaymentItemTableModelA;
	}

	protected void displayDetails(String name) {
		displayDetails(name, listDEntryNameVal, sTableName, sUniqueIdName);
	}

	protected String creteSQL() {
		// Selects every item of this record with no date range; refreshTheLists builds its own
		// query with the range.
		return "SELECT * FROM AccPayrollItem WHERE Payment_Number='" + recordId + "'";
	}

	protected void addTabPane() {
		((JTabbedPane) tabs).addTab(PropNames.getS("bt_payments"), null, listDEntryL);
	}

	/** The new-payment button, then the period (from, to) of the list and its total. */
	protected JPanel theListButtonPanel(String panelName) {
		JPanel buttonPanel = super.theListButtonPanel(panelName);
		JButton button = new JButton(PropNames.getS("bt_from_to"));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Reloads the list and the total using the dates currently in the two fields.
				refreshTheLists("");
			}
		});
		// The range opens on the two dates from NumberUtils.monthDates, the first as start and the
		// second as end; initData uses the same pair as the month's bounds.
		Vector<Date> dates = NumberUtils.monthDates();
		searchDField_1 = new DateChooserField("yyyy-MM-dd");
		searchDField_1.setDate(dates.get(0));
		searchDField_1a = new DateChooserField("yyyy-MM-dd");
		searchDField_1a.setDate(dates.get(1));
		periodTotal = new JLabel();
		periodTotal.setForeground(Color.WHITE);
		buttonPanel.add(new JLabel("   "));
		buttonPanel.add(button);
		buttonPanel.add(searchDField_1);
		buttonPanel.add(searchDField_1a);
		buttonPanel.add(new JLabel("   "));
		buttonPanel.add(periodTotal);
		return buttonPanel;
	}

	/** The details of a saved payment get a pay-slip button. */
	protected JPanel thePanelButtonPanel(String pName, boolean calledFromTheList) {
		JPanel buttonPanel = super.thePanelButtonPanel(pName, calledFromTheList);
		// Only the details of a saved entry get the button, and it prints the item whose id the
		// entry panel holds.
		if (pName.equals("EntryDetail")) {
			JButton report = new JButton(PropNames.getS("bt_pay_slip"));
			report.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					reportForm(theEntryPanel.entryId);
				}
			});
			buttonPanel.add(report);
		}
		return buttonPanel;
	}

	String selectTransactions() {
		SimpleDateFormat df = Utils.simpleDateFormat;
		String sql = "";
		// Each filled date adds an AND clause, so the result must follow a WHERE that already has
		// a condition. With both dates set it yields AND Payment_Date >= 'start' AND Payment_Date
		// <= 'end'; a missing date leaves that side open.
		if (searchDField_1 != null && searchDField_1.getDate() != null)
			sql += " AND Payment_Date >= '" + df.format(searchDField_1.getDate()) + "'";
		if (searchDField_1a != null && searchDField_1a.getDate() != null)
			sql += " AND Payment_Date <= '" + df.format(searchDField_1a.getDate()) + "'";
		return sql;
	}

	public void refreshTheLists(String panelName) {
		// The list and the total use the same WHERE, so the total covers exactly the rows shown.
		String where = " WHERE Payment_Number='" + recordId + "'" + selectTransactions();
		theEntryPanel.sorter = new TableSorter(createTableModel("SELECT * FROM AccPayrollItem" + where + " ORDER BY Payment_Date"));
		theEntryPanel.refreshTheList();
		Vector total = new Vector();
		useDB.getInstance(Utils.dbName);
		useDB.selectSet("SELECT SUM(AMOUNT) FROM AccPayrollItem" + where, total);
		// SUM over no rows gives null, which is shown as 0.
		String totalS = total.size() > 0 && total.get(0) != null ? (String) total.get(0) : "0";
		periodTotal.setText(PropNames.getS("bt_period_total") + ": " + NumberUtils.showMoneyA(totalS));
	}

	/** A new payment opens prefilled (initData). */
	public void displayNew(String name) {
		super.displayNew(name);
		initData();
	}

	/** The daily rate from the payment's annual AMOUNT. */
	protected String calculatePaymentAmount() {
		Hashtable<String, String> paymentData = PaymentsTableModel.getPaymentData(recordId);
		String superIncludedS = PaymentsTableModel.getEmployeeData(recordId).get("SUPERANNUATION");
		// Super counts as included when the employee's SUPERANNUATION value starts with Included.
		boolean superIncluded = superIncludedS != null && superIncludedS.startsWith("Included");
		return AccountingUtils.calculateDailyPayment(paymentData.get("AMOUNT"), superIncluded);
	}

	/**
	 * Prefills the form: the daily rate, a title, and, for non-fortnightly pay, the current month's
	 * dates and its business days.
	 */
	protected void initData() {
		((ANumericField) feildLHListDEntry.get(PropNames.getS("bt_pay_per_day"))).setText(calculatePaymentAmount());
		String title1S = PropNames.getS("bt_payment_for");
		String frequencyS = PaymentsTableModel.getEmployeeData(recordId).get("PAYMENT_FREQUENCY");
		// Fortnightly pay gets only the title; its dates and days are left for the user to enter.
		if ("Fortnightly".equalsIgnoreCase(frequencyS)) {
			title1S += " " + PropNames.getS("bt_payment_for_1_fortnight");
		} else {
			// Other frequencies are titled with the current month's name and prefilled with the
			// month's bounds, with its business days as the days worked.
			title1S += " " + new SimpleDateFormat("MMMM").format(new Date());
			Vector<Date> dates = NumberUtils.monthDates();
			((DateChooserField) feildLHListDEntry.get("DATE START")).setDate(dates.get(0));
			((DateChooserField) feildLHListDEntry.get("DATE END")).setDate(dates.get(1));
			((ANumericField) feildLHListDEntry.get(PropNames.getS("bt_days_worked")))
					.setValue(NumberUtils.businessDaysIn(dates.get(0), dates.get(1)));
		}
		((JTextField) feildLHListDEntry.get("Comment")).setText(title1S);
	}

	/** The employee's data for the pay slip, under the Employee column names. */
	HashMap employeeData() {
		return new HashMap(PaymentsTableModel.getEmployeeData(recordId));
	}

	/** Shows the pay slip of one saved payment, with its stored amounts and period. */
	protected void reportForm(String payItemId) {
		Hashtable<String, String> item = AccPaymentItemTableModel.getPaymentData(payItemId);
		String paySlipName = (String) employeeData().get("NAME_ON_PAY_SLIP");
		// Falls back to the payment record's NAME when the employee has no pay slip name.
		if (paySlipName == null || paySlipName.length() == 0)
			paySlipName = PaymentsTableModel.getPaymentData(recordId).get("NAME");
		String dateS = item.get("DATE_START"), endDateS = item.get("DATE_END");
		// The slip is built from the item's stored amounts, not from a new calculation.
		PayrollTableModel payrollTableModel = new PayrollTableModel(dateS, endDateS, item.get("AMOUNT"), item.get("TAX"),
				item.get("DEDUCTIONS"), item.get("SUPERANNUATION"));
		String titleS = paySlipName + ": " + PropNames.getS("bt_pay_slip");
		String name = "paymentItemReport";
		processReport.setReportFileName(name);
		try {
			processReport.compile();
			// The title and the period, with dates passed through tranformDate, are joined by '|'
			// into the company data parameters; the employee's data is then merged in for the
			// report.
			HashMap parameters = Utils.createCopanyData(titleS + "|" + NumberUtils.tranformDate(dateS) + " - "
					+ NumberUtils.tranformDate(endDateS) + "|");
			processReport.fillReport(Utils.mergeHashMap(parameters, employeeData()), payrollTableModel);
			vViewer.viewReport(Utils.reportPath + name + ".jrprint", false, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Saves one item. A new payment is first posted for the days worked, paid holidays and sick
	 * days at the daily rate of the annual amount, and its amount, tax, deductions and super are
	 * written into the hidden fields; then the item is saved and the transactions refreshed.
	 */
	public void savePPressed(String panelName) {
		// Only a new entry posts a payment; saving an edited item just rewrites its row.
		if (panelName.equals("NewEntryDetail")) {
			String creditAcc = (String) parentDataHash.get("Credit_Account");
			// The daily amount is the record's Amount divided by the working days per year; 52,000
			// over 260 days gives 200 per day.
			double dailyAmountD = NumberUtils.stringToMoney((String) parentDataHash.get("Amount"))
					/ PaymentsDetails.getWorkingDaysPerYear();
			String comment = configureAttr.getFieldData(feildLHListDEntry.get("Name"));
			if (comment == null || comment.length() == 0)
				comment = (String) parentDataHash.get("Comment");
			String commentN = (String) parentDataHash.get("Name");
			// The transaction comment becomes the record's name, a colon, and then the item's Name
			// choice or, if that is empty, the record's comment.
			if (commentN != null && commentN.length() > 0)
				comment = commentN + ": " + comment;
			int days = 0;
			// Days worked, paid holidays and sick days are added together; 18 + 2 + 1 posts 21
			// days.
			for (String caption : new String[] {"bt_days_worked", "bt_paid_hoidays", "bt_paid_sick_leave"})
				days += NumberUtils.stringToInt(configureAttr.getFieldData(feildLHListDEntry.get(PropNames.getS(caption))));
			Date date = new Date();
			try {
				// An unparsable payment date is printed and today's date is used.
				date = Utils.simpleDateFormat.parse(configureAttr.getFieldData(feildLHListDEntry.get("PAYMENT DATE")));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			String paymentComment = configureAttr.getFieldData(feildLHListDEntry.get("Comment"));
			boolean superIncluded = PaymentsDetails.getSuperAddedIncluded() == 1;
			double[] deductions = PaymentsDetails.makePaymentPressed(creditAcc, NumberUtils.showMoney(dailyAmountD),
					((PaymentsDetails) parentClass).recordId, comment, date, paymentComment, days, superIncluded);
			((ANumericField) feildLHListDEntry.get("AMOUNT")).setValue(NumberUtils.stringToMoney(NumberUtils.showMoney(dailyAmountD)) * days);
			((ANumericField) feildLHListDEntry.get("TAX")).setValue(deductions[0]);
			((ANumericField) feildLHListDEntry.get("DEDUCTIONS")).setValue(deductions[1]);
			((ANumericField) feildLHListDEntry.get("SUPERANNUATION")).setValue(deductions[2]);
		}
		// The generic save runs after the hidden fields are set, so the computed amounts are
		// stored with the row before the transaction list is refreshed.
		savePPressed(panelName, listDEntryAStr, listDEntryCStr, sTableName, sUniqueIdName);
		((PaymentsDetails) parentClass).transactionsInfoPane.runTheSearch("");
	}
}
