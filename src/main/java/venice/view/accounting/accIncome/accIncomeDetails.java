/*
 * Registers and edits scheduled income (deposit) records in the AccPaymentHeader table and posts
 * them as accounting transactions. The static arrays load the AccPaymentHeader form layout from
 * configureAttr, and createSaveConf extends them with the amount and account columns that the
 * dialog edits through its own widgets, so that one save writes both groups. A new record gets its
 * number from orderNumber when saved, and only then are the item and note tabs attached; an
 * existing record is loaded by Payment_Number and opened with its tabs. Every posting goes through
 * the static makeIncomePressed, which is called both for the dates chosen on the form and by
 * recordRegularIncome, which reads payment history to post periodic income that is overdue.
 */
package venice.view.accounting.accIncome;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import kiwi.ui.DateChooserField;

import org.apache.commons.lang3.StringUtils;

import venice.db.useDB;
import venice.utils.ANumericField;
import venice.utils.JButtonPanel;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.TheDetails;
import venice.view.accounting.AccountInfoDetails;
import venice.view.accounting.AccountInfoTableModel;
import venice.view.accounting.TaxTableModel;
import venice.view.accounting.TransactionsDetails;
import venice.view.accounting.accountCashTableModel;
import venice.view.accounting.transactionsAccDetailsP;
import venice.view.accounting.transactionsCashDetails;
import venice.view.accounting.transactionsCashDetailsP;
import venice.view.configureAttr;
import venice.view.organizer.organizerNoteDetails;
import venice.view.organizer.organizerPlannerDetails;
import venice.view.statusData;

public class accIncomeDetails extends TheDetails {

	protected Vector feildLVAccIncome = new Vector();

	/**
	 * Widgets read on save, keyed both by configured caption (such as "Name" or "Payment
	 * Schedule") and by the column names added in createSaveFieldHashTable; built in init2.
	 */
	protected Hashtable feildLHAccIncomeSave;
	protected Hashtable feildLHAccIncome;
	/**
	 * Values of the loaded AccPaymentHeader row, keyed by column name and filled by
	 * downloadTheData.
	 */
	protected Hashtable dtaHAccIncome;

	JScrollPane ordHistory = null, cashAccount = null;

	transactionsAccDetailsP transactionsAccDetailsP;

	Hashtable feildLHCashAccount;
	Hashtable dtaHCashAccount;
	String buyer;
	Vector cashAccountIDs, infoAccountIDs, infoAccountIDsA, infoAccountIDsT;

	JTextField orderNumberF, orderIdF, functionF;

	ANumericField totalPriceF, totalTaxF, costF;

	JTextField approvalStatusF, processingStateF;

	JComboBox documentTypeF, cashAccountF, infoAccountF, infoAccountFA,
			infoAccountFT, taxTypeF, locationF, paymentTypeQualifierF;

	/**
	 * Form layout for AccPaymentHeader, loaded once when the class initialises; these declarations
	 * come before the static block, so they are already set when createSaveConf reads them.
	 */
	static String[] accIncomeCStr = configureAttr.getDetCaptionsS(
			"AccPaymentHeader", "AccPaymentHeader");
	static String[] accIncomeTypeInt = configureAttr.getDTypeS(
			"AccPaymentHeader", "AccPaymentHeader");
	static String[] accIncomeAStr = configureAttr
			.getDetAttrsS("AccPaymentHeader");
	static String[] accIncomeDfStr = configureAttr.getDDefaultsS(
			"AccPaymentHeader", "AccPaymentHeader");
	static String[] accIncomeSlStr = configureAttr.getDSelectionS(
			"AccPaymentHeader", "AccPaymentHeader");
	static Hashtable accIncomeNameVal = configureAttr.getAttrData(
			"AccPaymentHeader", "AccPaymentHeader");
	/**
	 * Placeholders of length one that createSaveConf replaces with the extended caption and
	 * attribute lists used for writing the row.
	 */
	static String[] accIncomeCStrSave = new String[1];
	static String[] accIncomeAStrSave = new String[1];

	static {
		createSaveConf();
	}

	JPanel accIncome;

	accIncomeItemDetails incomeItemDetails;
	accIncomeNoteDetails orderNoteDetails;

	transactionsInfoPane transactionsInfoPane;

	accIncomeHistoryTableModel accIncomeHistoryTableModelI;

	JButtonPanel saveP;
	JPanel makeIncomeP;

	/**
	 * Used for a new record: the parent is the transactions pane itself, and recordId stays empty
	 * until the first save.
	 */
	public accIncomeDetails(JFrame f, Object parent) {
		super("", parent, true);

		this.transactionsInfoPane = (transactionsInfoPane) parent;

		init2();
	}

	/**
	 * Used for an existing record opened from the income list; the transactions pane is taken from
	 * that list's parent.
	 */
	public accIncomeDetails(JFrame f, Object parent, String recId) {
		super("", parent, recId, true);

		this.transactionsInfoPane = ((accIncomeIList) parent).theParent;

		init2();
	}

	/**
	 * Builds the cash account detail panel; the field and data maps share the column names in
	 * cashAccountStr, which ends with a null entry.
	 */
	void initAccIncome() {

		String cashAccountStr[] = { "Account_Number", "Account_Name",
				"Balance_Current", "Description", null };

		feildLHCashAccount = new Hashtable(cashAccountStr.length);
		dtaHCashAccount = new Hashtable(cashAccountStr.length);
		cashAccount = setupPanel(cashAccountStr, feildLHCashAccount);
		venice.utils.Utils.initDataSet(cashAccountStr, dtaHCashAccount);
	}

	/**
	 * Runs after the base constructor and needs feildLHAccIncome from init and the widgets from
	 * setupTheDataFields, because Hashtable.putAll rejects a null map and Hashtable.put rejects
	 * null values.
	 */
	void init2() {
		feildLHAccIncomeSave = createSaveFieldHashTable();

		fillTheDataS(feildLHAccIncome, dtaHAccIncome, accIncomeNameVal,
				AccountInfoDetails.accountNuNameMap);

		((JTabbedPane) tabs).addTab("Summary", null, accIncome);

		// The item and note tabs need a record number, so a new record gets them in savePressed
		// instead.
		if (recordId != null && recordId.length() > 0) {
			setupPanels();
			setupTheData();
		}

		String name = PropNames.getS("bt_deposit_caption");
		this.setTitle(name);
	}

	void setupPanels() {
		// Each tab is created only once; the header row is downloaded again first so the item tab
		// gets current values.
		if (incomeItemDetails == null) {

			downloadTheData();

			incomeItemDetails = new accIncomeItemDetails(tabs, recordId, 0);
			incomeItemDetails.setParentData(dtaHAccIncome);

			incomeItemDetails.setParentClass(this);
		}
		if (orderNoteDetails == null) {
			orderNoteDetails = new accIncomeNoteDetails(tabs, recordId);
			orderNoteDetails.setParentData(dtaHAccIncome);
		}

	}

	@Override
	public void savePressed() {
		// A new record: take a fresh number, write the header, create any planner task, then
		// attach the tabs.
		if (recordId == null || recordId.length() == 0) {
			setupTheDataVals(true);
			savePPressed("AccIncome");

			// Runs after the header is written, so the planner task refers to a record that
			// already exists.
			schedulePayment();

			setupPanels();
			// Opens an empty item row at once, so the user can start entering items.
			incomeItemDetails.newButton.doClick();
			// Swaps the Register button for the inherited save and report buttons, which
			// theButtonPanel hid while there was no record.
			saveP.setVisible(false);
			reportP.setVisible(true);
			this.save.setVisible(true);
			((JTabbedPane) tabs).setSelectedIndex(1);
		} else {
			setupTheDataVals(false);
			savePPressed("AccIncome");
		}

		refreshList();
	}

	/**
	 * Creates a planner task for an income with a schedule, copying the date, name, schedule and
	 * end date from the save widgets.
	 */
	void schedulePayment() {
		// Maintain the scheduled payment period
		String schedule = configureAttr
				.getFieldData(feildLHAccIncomeSave
						.get("Income Schedule"));
		// An empty schedule means a one-off income, and no task is created.
		if (schedule.length() > 0) {
			Hashtable data = new Hashtable();
			venice.utils.Utils.initDataSet(
					organizerPlannerDetails.organizerPlannerAStr, data);
			data.put("To_Do", "Income Due");
			data.put("Date_",
					configureAttr
							.getFieldData(feildLHAccIncomeSave
									.get("Date ")));
			data.put("Comment_",
					configureAttr
							.getFieldData(feildLHAccIncomeSave
									.get("Name")));
			data.put("Importance", "Important");
			data.put("Action_", "Income");
			data.put("Completed", "NO");
			data.put("Schedule", schedule);
			data.put(
					"Schedule_End_Date",
					configureAttr
							.getFieldData(feildLHAccIncomeSave
									.get("Schedule End Date")));

			SimpleDateFormat df = venice.utils.Utils.simpleDateFormat;

			// The current time, formatted, is stored as the reference that identifies this
			// schedule.
			data.put("Schedule_Ref", df.format(new Date()));

			organizerNoteDetails.scheduleTask(data);
		}
	}

	@Override
	protected void savePPressed(String panelName) {

		if (panelName.equals("AccIncome")) {
			// Nothing is written without a record number; savePressed always sets one before
			// calling this.
			if (recordId == null)
				return;

			// Payment_ID and Payment_Number both get recordId from setupTheDataVals, so this
			// matches the same row that downloadTheData reads.
			String sqlWhere = new StringBuilder(" WHERE ").append(
					"Payment_ID").append("='").append(recordId)
					.append("' ").toString();

			String firstAttr = configureAttr
					.getFieldData(feildLHAccIncomeSave
							.get("Payment Schedule"));

			configureAttr.writeTextFToDB("AccPaymentHeader", accIncomeAStrSave,
					accIncomeCStrSave, feildLHAccIncomeSave, sqlWhere,
					firstAttr, true, false,
					AccountInfoDetails.accountNameNuMap);

			refreshList();
		}
	}

	@Override
	protected void refreshList() {
		// Checks the fully qualified class name, for example venice.view.MainPane, so that any
		// parent class whose name contains "Pane" after its first character reopens the main list.
		if (theParent.getClass().getName().indexOf("Pane") > 0)
			((MainPane) theParent).openTheList();
		else if (theParent instanceof accIncomeList)
			((accIncomeList) theParent).refreshTheList("");
	}

	/**
	 * Formats the item tab's search range as "start - end"; a missing side is left blank, so with
	 * no dates the result is just " - ".
	 */
	String paymentsDates() {
		String out = " - ";

		Date startDate = incomeItemDetails.searchDField_1.getDate();
		Date endDate = incomeItemDetails.searchDField_1a.getDate();

		SimpleDateFormat df = venice.utils.Utils.simpleDateFormat;

		if (startDate != null)
			out = df.format(startDate) + out;

		if (endDate != null)
			out += df.format(endDate);

		return out;
	}

	@Override
	public void reportPressed() {
		// Names and values are pipe-separated and matched by position, including the empty fourth
		// slot, so both strings must gain or lose entries together.
		this.parNames = "Title|Payment Period|Payment Type||";
		this.parNames += "Debit Account|Credit Account|";
		String debitAccount = AccountInfoTableModel
				.getAccountName(((String) dtaHAccIncome.get("Debit_Account")));

		String creditAccount = AccountInfoTableModel
				.getAccountName(((String) dtaHAccIncome.get("Credit_Account")));
		this.parValues = (String) dtaHAccIncome.get("Name") + "|";
		this.parValues += paymentsDates() + "|";
		this.parValues += (String) dtaHAccIncome.get("Payment_Type_Qualifier");
		this.parValues += "||";
		this.parValues += debitAccount + "|";
		this.parValues += creditAccount + "|";

		// The report takes its rows from the item tab's table model, so it needs setupPanels to
		// have run; theButtonPanel hides the report button until a record exists.
		reportPressedRCap("accIncomeDetailsReport",
				(String) dtaHAccIncome.get("Name"),
				incomeItemDetails.accIncomeItemTableModelA);
	}

	@Override
	protected JPanel thePanelButtonPanel(String panelName,
			boolean calledFromTheList) {

		// Empty grey strip 750 pixels wide that replaces the base button panel for the named
		// panel.
		JPanel buttonPanel = new JPanel();

		buttonPanel.setBackground(new Color(190, 190, 190));

		buttonPanel.setPreferredSize(new Dimension(750, 30));

		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		return buttonPanel;
	}

	@Override
	protected void init() {
		// Builds the configured Summary form; its widgets are keyed by caption in
		// feildLHAccIncome.
		feildLHAccIncome = new Hashtable(accIncomeCStr.length);
		dtaHAccIncome = new Hashtable(accIncomeAStr.length);
		accIncome = setupAPanel(accIncomeCStr, accIncomeTypeInt,
				feildLHAccIncome, accIncomeSlStr, accIncomeDfStr, "AccIncome",
				false);

		// Seeds the data map with the extended attribute list, so the added columns have entries
		// before any download.
		venice.utils.Utils.initDataSet(accIncomeAStrSave, dtaHAccIncome);

		downloadTheData();

		initAccIncome();
	}

	protected void downloadTheData() {
		// Reads by Payment_Number; for a new record recordId is still empty at this point.
		String query = new StringBuilder("SELECT * FROM ")
				.append("AccPaymentHeader").append(" WHERE ")
				.append("Payment_Number").append("='").append(recordId)
				.append("'").toString();

		useDB.getInstance(dbName);

		useDB.selectUnique(query, dtaHAccIncome);
	}

	@Override
	protected JPanel theHeadPanel() {

		JPanel thePanel = new JPanel(new BorderLayout());

		JPanel headPanel = theHeadPanelMain(null, null);

		JPanel bottomMargin = new JPanel(new BorderLayout());
		bottomMargin.setBorder(BorderFactory.createEtchedBorder());
		bottomMargin.setForeground(Color.white);

		bottomMargin.add(new JLabel("        SCHEDULED PAYMENT "),
				BorderLayout.CENTER);

		thePanel.add(headPanel, BorderLayout.CENTER);

		return thePanel;
	}

	@Override
	protected JPanel theButtonPanel() {

		JPanel buttonPanel = super.theButtonPanel();

		// Only the Register variant is ever added to the panel; existing records keep the
		// inherited save button.
		String saveTitle = new String("Modify");

		if (recordId == null) {
			save.setVisible(false);
			saveTitle = "Register";
		}

		// This local button is separate from the inherited save field; savePressed later hides its
		// panel and shows the inherited one.
		JButton save = new JButton();
		saveP = Utils.specifyBtn(this, save, saveTitle);
		save.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				savePressed();
			}
		});
		if (recordId == null)
			buttonPanel.add(saveP);

		if (recordId == null)
			reportP.setVisible(false);

		return buttonPanel;
	}

	@Override
	protected void setupTheData() {
		// Empty stored values leave the combo on its first item rather than clearing it.
		if (!StringUtils.isEmpty((String) dtaHAccIncome.get("Cash_Account")))
			cashAccountF
					.setSelectedItem((String) dtaHAccIncome.get("Cash_Account"));
		if (!StringUtils.isEmpty((String) dtaHAccIncome.get("Credit_Account")))
			infoAccountFA.setSelectedItem((String) dtaHAccIncome.get("Credit_Account"));
		if (!StringUtils.isEmpty((String) dtaHAccIncome.get("Debit_Account")))
			infoAccountF.setSelectedItem((String) dtaHAccIncome.get("Debit_Account"));
		if (!StringUtils.isEmpty((String) dtaHAccIncome.get("Tax_Account")))
			infoAccountFT.setSelectedItem((String) dtaHAccIncome.get("Tax_Account"));

		// Deposit is the only item that createDocTypeCBox offers.
		paymentTypeQualifierF.setSelectedItem("Deposit");

	}

	/**
	 * Posts due income for one record, or for every AccPaymentHeader row when payNumber is null.
	 */
	public static void recordRegularIncome(String payNumber) {
		// Looks for all scheduled payments and records them if due

		Hashtable dta = new Hashtable();

		dta.put("Payment_Number", new Vector());
		dta.put("Income_Schedule", new Vector());
		dta.put("Name", new Vector());
		dta.put("Cash_Account", new Vector());
		dta.put("Credit_Account", new Vector());
		dta.put("Debit_Account", new Vector());
		dta.put("Tax_Account", new Vector());
		dta.put("Amount", new Vector());
		dta.put("Tax", new Vector());

		String query = new StringBuilder(" SELECT ")
				.append("Payment_Number").append(", ")
				.append(" Income_Schedule").append(", ").append("Name")
				.append(", ").append("Cash_Account").append(", ")
				.append(" Credit_Account").append(", ")
				.append("Debit_Account").append(", ").append("Tax_Account")
				.append(", ").append(" Amount").append(", ").append("Tax")
				.append("  FROM ").append("AccPaymentHeader").append(" ")
				.toString();

		if (payNumber != null) {
			query += " WHERE Payment_Number='" + payNumber + "'";
		}

		useDB.getInstance(Utils.dbName);

		useDB.selectSet(query, dta);

		Vector incomeNumberV = (Vector) dta.get("Payment_Number");
		Vector scheduleV = (Vector) dta.get("Income_Schedule");
		Vector cashAccountV = (Vector) dta.get("Cash_Account");
		Vector debitAccV = (Vector) dta.get("Debit_Account");
		Vector creditAccV = (Vector) dta.get("Credit_Account");
		Vector taxAccV = (Vector) dta.get("Tax_Account");
		Vector totalAmountV = (Vector) dta.get("Amount");
		Vector taxAmountV = (Vector) dta.get("Tax");
		Vector nameV = (Vector) dta.get("Name");
		Vector commentV = (Vector) dta.get("Comment");

		for (int i = 0; i < incomeNumberV.size(); i++) {
			String incomeNumber = (String) incomeNumberV.elementAt(i);
			String schedule = (String) scheduleV.elementAt(i);
			String cashAccount = (String) cashAccountV.elementAt(i);
			String debitAcc = (String) debitAccV.elementAt(i);
			String creditAcc = (String) creditAccV.elementAt(i);
			String taxAcc = (String) taxAccV.elementAt(i);
			String totalAmount = (String) totalAmountV.elementAt(i);
			String taxAmount = (String) taxAmountV.elementAt(i);
			String name = (String) nameV.elementAt(i);
			// No Comment column is selected, so the comment stays null whenever no "Comment"
			// vector exists in the map.
			String comment = commentV != null ? (String) commentV.elementAt(i)
					: null;

			// Check whether the income was already recorded in the last period
			query = " SELECT MAX( Payment_Date ) "
					+ " FROM AccPaymentHistory WHERE Payment_ID=? ";

			Vector dtaV = new Vector();
			useDB.getInstance(Utils.dbName);

			useDB.selectSet(query, dtaV, incomeNumber);

			// A record with no history row is posted straight away.
			boolean conductIncome = true;

			if (dtaV.size() > 0) {
				conductIncome = false;

				String datePaidS = (String) dtaV.elementAt(0);
				SimpleDateFormat df = venice.utils.Utils.simpleDateFormat;
				try {
					Date datePaid = df.parse(datePaidS);

					// The cutoff is today minus one period; for example, with a Monthly schedule
					// checked on 15 March the cutoff is 15 February, so a last payment on 10
					// February is posted again but one on 20 February is not.
					Calendar cal = Calendar.getInstance();
					cal.setTime(new Date());

					if (schedule.equals("Weekly")) {
						cal.add(Calendar.WEEK_OF_YEAR, -1);
					} else if (schedule.equals("Monthly")) {

						cal.add(Calendar.MONTH, -1);
					} else if (schedule.equals("Quarterly")) {

						cal.add(Calendar.MONTH, -3);
					} else
						continue;

					Date prevDate = cal.getTime();

					if (datePaid.before(prevDate)) {
						conductIncome = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (conductIncome) {
				// The record name goes into the comment parameter, and a null date is passed to
				// the posting.
				makeIncomePressed(debitAcc, creditAcc, cashAccount, taxAcc,
						totalAmount, taxAmount, incomeNumber, name, null,
						comment);
			}
		}
	}

	/**
	 * Posts the income shown on the form, once or for each scheduled date, then refreshes the
	 * transaction search.
	 */
	void makeIncomePressed() {
		NumberUtils.showMoney(totalPriceF.getValue().doubleValue());

		String creditAcc = AccountInfoDetails
				.getAccNumber(configureAttr.getFieldData(infoAccountFA));

		String debitAcc = AccountInfoDetails
				.getAccNumber(configureAttr.getFieldData(infoAccountF));
		String taxAcc = AccountInfoDetails.getAccNumber(configureAttr
				.getFieldData(infoAccountFT));
		String totalAmount = configureAttr.getFieldData(totalPriceF);
		String taxAmount = configureAttr.getFieldData(totalTaxF);
		String cashAccount = configureAttr.getFieldData(cashAccountF);

		String name = configureAttr.getFieldData(feildLHAccIncomeSave.get("Name"));

		// Schedule income

		String schedule = ((String) ((JComboBox) feildLHAccIncomeSave
				.get("Payment Schedule")).getSelectedItem());
		String paymentComment = ((JTextField) feildLHAccIncomeSave
				.get("Comment")).getText();

		Date date = ((DateChooserField) feildLHAccIncomeSave.get("Date "))
				.getDate();

		Date endDate = ((DateChooserField) feildLHAccIncomeSave
				.get("Schedule End Date")).getDate();

		// A schedule needs both a value and an end date; otherwise a single posting is made on the
		// chosen date.
		if (schedule != null && schedule.length() > 0 && endDate != null) {
			try {
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);

				Date nextDate = date;

				// Posts on the start date and then on each later period that falls before the end
				// date; for example, Monthly from 1 January to 1 April posts on 1 January, 1
				// February and 1 March.
				while (nextDate.before(endDate) && !nextDate.after(endDate)) {
					makeIncomePressed(debitAcc, creditAcc, cashAccount, taxAcc,
							totalAmount, taxAmount, recordId, name, nextDate,
							paymentComment);

					if (schedule.equals("Weekly")) {
						cal.add(Calendar.WEEK_OF_YEAR, 1);
					} else if (schedule.equals("Monthly")) {

						cal.add(Calendar.MONTH, 1);
					} else if (schedule.equals("Quarterly")) {

						cal.add(Calendar.MONTH, 3);
					} else
						break;

					nextDate = cal.getTime();

				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

		} else {
			makeIncomePressed(debitAcc, creditAcc, cashAccount, taxAcc,
					totalAmount, taxAmount, recordId, name, date, paymentComment);
		}
		transactionsInfoPane.runTheSearch("");
	}

	/**
	 * Posts one income: a transaction for the net amount with tax kept apart, an optional cash
	 * deposit linked to it, and a history row.
	 */
	static void makeIncomePressed(String debitAcc, String creditAcc,
			String cashAccount, String taxAcc, String totalAmount,
			String taxAmount, String recordId, String comment, Date date,
			String paymentComment) {

		String com = comment;
		// The name is used as the cash comment; without it the record number is used instead.
		if (com == null || com.length() == 0)
			com = recordId;

		// The net amount is the total minus the tax; for example, a total of 100.00 with tax 15.00
		// gives 85.00 on the main and cash transactions.
		double netAmountD = NumberUtils.stringToMoney(totalAmount)
				- NumberUtils.stringToMoney(taxAmount);
		String netAmount = NumberUtils.showMoney(netAmountD);

		// make the transaction
		String transactionId = TransactionsDetails.createTransaction(debitAcc,
				creditAcc, taxAcc, netAmount, taxAmount, comment, "Deposit: "
						+ recordId, "Income", recordId, date, false, true);

		// Record cash transferred to cash account of wallet
		if (cashAccount != null && cashAccount.length() > 0
				&& !cashAccount.equals("Cash")) {
			String cashAccountNu = cashAccount;
			if (cashAccountNu != null && cashAccountNu.length() > 0) {
				// set the cashTransactionId
				String cashTransactionId = transactionsCashDetails
						.createTransaction(cashAccountNu, netAmount, "Deposit",
								"Income: " + com, true, date);
				transactionsCashDetailsP.setupTransactionCash(transactionId,
						cashTransactionId);
			}
		}
		// The history row stores the gross total, not the net amount, with "Regular Income" as the
		// default comment.
		if (paymentComment == null || paymentComment.length() == 0)
			paymentComment = "Regular Income";
		accIncomeHistoryTableModel
				.insertTheRecord(recordId, totalAmount, paymentComment);

	}

	/**
	 * Builds the save lists as the configured entries plus ten fixed columns, in the same order
	 * for captions and attributes, so the two stay parallel for writeTextFToDB.
	 */
	static void createSaveConf() {
		Vector trCStr = new Vector();
		Vector trAStr = new Vector();

		// The final configured entry is dropped here, and a null is appended at the end of the
		// extended list.
		for (int i = 0; i < accIncomeCStr.length - 1; i++) // All but the last
															// caption
			trCStr.add(accIncomeCStr[i]);

		trCStr.add("Payment_Number");
		trCStr.add("Payment_ID");
		trCStr.add("Amount");
		trCStr.add("Tax");

		trCStr.add("Cash_Account");
		trCStr.add("Credit_Account");
		trCStr.add("Debit_Account");
		trCStr.add("Tax_Account");
		trCStr.add("Tax_Type");
		trCStr.add("Payment_Type_Qualifier");

		trCStr.add(null);

		for (int i = 0; i < accIncomeAStr.length - 1; i++) {// All but the last
															// attribute
			trAStr.add(accIncomeAStr[i]);

		}
		trAStr.add("Payment_Number");
		trAStr.add("Payment_ID");
		trAStr.add("Amount");
		trAStr.add("Tax");

		trAStr.add("Cash_Account");
		trAStr.add("Credit_Account");
		trAStr.add("Debit_Account");
		trAStr.add("Tax_Account");
		trAStr.add("Tax_Type");
		trAStr.add("Payment_Type_Qualifier");

		trAStr.add(null);

		// The arrays passed in have length one, so toArray allocates new String arrays sized to
		// the vectors.
		accIncomeCStrSave = (String[]) trCStr.toArray(accIncomeCStrSave);
		accIncomeAStrSave = (String[]) trAStr.toArray(accIncomeAStrSave);

		String name[] = { "Payment_Number", "Payment_ID", "Amount", "Tax",
				"Cash_Account", "Credit_Account", "Debit_Account",
				"Tax_Account", "Tax_Type", "Payment_Type_Qualifier" };
		String caption[] = { "Payment_Number", "Payment_ID", "Amount", "Tax",
				"Cash_Account", "Credit_Account", "Debit_Account",
				"Tax_Account", "Tax_Type", "Payment_Type_Qualifier" };

		// One type code per name, matched to name and caption by position; the three arrays must
		// stay the same length.
		String type[] = { "0", "5", "3", "3", "0", "0", "0", "0", "0",
				"6" };

		// Registers the formats of the added columns in accIncomeNameVal, so they are read and
		// written like the configured ones.
		configureAttr
				.addAttrDataFormat(name, caption, type, accIncomeNameVal);

	}

	Hashtable createSaveFieldHashTable() {
		Hashtable out = new Hashtable();

		// Starts from the configured widgets, then adds the dialog's own widgets under the column
		// names listed in createSaveConf.
		out.putAll(feildLHAccIncome);

		out.put("Payment_Number", orderNumberF);
		out.put("Payment_ID", orderIdF);
		out.put("Amount", totalPriceF);
		out.put("Tax", totalTaxF);
		out.put("Cash_Account", cashAccountF);
		out.put("Credit_Account", infoAccountFA);
		out.put("Debit_Account", infoAccountF);
		out.put("Tax_Account", infoAccountFT);
		out.put("Payment_Type_Qualifier", paymentTypeQualifierF);
		out.put("Tax_Type", taxTypeF);

		return out;
	}

	protected void setupTheDataFields() {
		orderNumberF = new JTextField(25);
		orderIdF = new JTextField(25);
		functionF = new JTextField(25);

		// Amount and tax are shown read-only; setupTheDataVals fills them from the stored row.
		totalPriceF = new ANumericField(10, 16);
		totalPriceF.setEditable(false);
		totalTaxF = new ANumericField(10, 16);
		totalTaxF.setEditable(false);
		costF = new ANumericField(10, 16);

		approvalStatusF = new JTextField(25);
		processingStateF = new JTextField(25);
		processingStateF.setEditable(false);

		cashAccountF = createCashAccountB();
		// Each account combo lists the accounts of one type and class term; "Income" has no class
		// filter.
		infoAccountF = createInfoAccountB("Asset", "Operational");
		infoAccountFA = createInfoAccountB("Income", null);
		infoAccountFT = createInfoAccountB("Other Expenses", "Operational");

		taxTypeF = TaxTableModel.createtaxTypeB();

		paymentTypeQualifierF = createDocTypeCBox();

	}

	JComboBox createDocTypeCBox() {
		JComboBox cb = new JComboBox();
		cb.addItem("Deposit");
		return cb;
	}

	JComboBox createInfoAccountB(String type, String classTerm) {

		// Null and empty IDs are skipped so the combo shows only real accounts.
		Vector infoAccountIDs = AccountInfoTableModel.downloadTheInfoAccID(type,
				classTerm);

		JComboBox infoAccountB = new JComboBox();
		for (int i = 0; i < infoAccountIDs.size(); i++) {
			String item = (String) infoAccountIDs.elementAt(i);
			if (item != null && item.length() > 0) {
				infoAccountB.addItem(item);
			}
		}
		return infoAccountB;
	}

	JComboBox createLocationBox() {
		return new JComboBox();
	}

	protected void downloadTheCashAccID() {
		// Fills cashAccountIDs straight from AccountCash; createCashAccountB loads its list
		// through accountCashTableModel instead.
		cashAccountIDs = new Vector();

		String sql = " SELECT Account_Number FROM AccountCash ";

		useDB.getInstance(Utils.dbName);
		useDB.selectSet(sql, cashAccountIDs);

	}

	JComboBox createCashAccountB() {
		cashAccountIDs = accountCashTableModel.downloadTheCashAccID();

		JComboBox cashAccountB = new JComboBox();
		for (int i = 0; i < cashAccountIDs.size(); i++)
			cashAccountB.addItem(cashAccountIDs.elementAt(i));
		// "Cash" is always the last item, after the accounts from the table.
		cashAccountB.addItem("Cash");
		return cashAccountB;

	}

	void fillCashAccountData() {

		String cashAccountId = (String) cashAccountF.getSelectedItem();
		// With nothing selected, the first cash account is used if one exists.
		if ((cashAccountId == null || cashAccountId.length() == 0)
				&& (cashAccountIDs.size() > 0)) {
			cashAccountId = (String) cashAccountIDs.elementAt(0);
		}
		if (cashAccountId != null) {
			downloadTheCashAccountData(cashAccountId);
			fillTheData(feildLHCashAccount, dtaHCashAccount);
		}
	}

	protected void downloadTheCashAccountData(String accountId) {

		String query = new StringBuilder("SELECT * FROM ")
				.append("AccountCash").append(" WHERE ").append("Account_Number")
				.append(" = '").append(accountId).append("'").toString();

		useDB.getInstance(dbName);

		useDB.selectUnique(query, dtaHCashAccount);
	}

	void setupTheDataVals(boolean newRecord) {
		if (newRecord)
			recordId = orderNumber();

		orderNumberF.setText(recordId);
		orderIdF.setText(recordId);
		functionF.setText("");

		// Until a row is downloaded these values come from the seeded data map.
		totalPriceF.setText((String) dtaHAccIncome.get("Amount"));
		totalTaxF.setText((String) dtaHAccIncome.get("Tax"));
	}

	public static String orderNumber() {

		// Used when the query returns no row; otherwise the result is the highest Payment_ID plus
		// one, for example 10041 gives 10042.
		String recordID = "10000";

		Vector results = new Vector();
		String query = "SELECT ";
		query += " MAX(" + "Payment_ID" + ") + 1";
		query += " FROM " + "AccPaymentHeader";

		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query, results);
		if (results.size() > 0) {
			recordID = (String) results.elementAt(0);
		}

		return recordID;
	}

	boolean showTax = false;

	@Override
	protected GridBagLayout specifyHeadLayout() {

		Vector lableList = new Vector(), fieldList = new Vector();

		// The widgets must exist before the labels and fields are paired by position below.
		setupTheDataFields();
		setupTheDataVals(false);

		// The tax field and tax type are always listed, whatever showTax holds.
		showTax = false;

		lableList.add(new JLabel("Payment To"));
		lableList.add(new JLabel("Payment For"));
		lableList.add(new JLabel("Income Tax"));
		lableList.add(new JLabel("Tax Type"));

		fieldList.add(infoAccountF);
		fieldList.add(infoAccountFA);
		fieldList.add(infoAccountFT);
		fieldList.add(taxTypeF);

		return specifyHeadLayout(lableList, fieldList);

	}

	void fillThePayeeData(boolean newForm) {
		fillTheData(feildLHCashAccount, dtaHCashAccount);
	}

	@Override
	protected void updateRecordStatus(String state, String status) {

		// Passes the current record number to the static version.
		updateRecordStatus(state, status, recordId);

	}

	public static void updateRecordStatus(String state, String status,
			String recordId) {
	}

	public statusData IncomeFulfillPressed() {
		String status = "";
		String state = "";

		// Calls the base status handler with an empty status and state.
		return statusiButtonPressed(status, state);
	}

	@Override
	public void dispose() {
		// Closes the transaction list form, if one was opened, before the dialog itself is
		// released.
		if (transactionsAccDetailsP != null) {
			if (transactionsAccDetailsP.sListForm != null)
				transactionsAccDetailsP.sListForm.dispose();
		}
		super.dispose();
	}

}
