/*
 * Shows a supplier's details in a window built on CustomerDetails. It queries TransactionInfo,
 * OrdHeader and OrdCustomerAction for the current recordId and fills a header of money and count
 * fields. It also builds tabs listing purchase orders, payments, actions and notes. setupData and
 * resetData write into numeric fields that createFeilds builds when theHeadPanelMain runs, so the
 * header must exist before those queries run. The tab buttons open detail frames through
 * theList.displayFrame, and getTheDetails picks which detail view to open from the selected tab
 * and row.
 */
package venice.view.customer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.db.useDB;
import venice.utils.ANumericField;
import venice.utils.LabeledPairLayout;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.accounting.AccountInfoTableModel;
import venice.view.accounting.DepositDetails;
import venice.view.accounting.PurchaseTrDetailsA;
import venice.view.accounting.TransactionsDetails;
import venice.view.accounting.saleTrDetails;
import venice.view.accounting.transactionsTableModel;
import venice.view.config.configDetailsClient;
import venice.view.graphs.GraphDetails;
import venice.view.order.PurchaseOrderDetails;
import venice.view.order.orderTableModel1;
import venice.view.order.salesReceiptDetails;
import venice.view.renderedTable;
import venice.view.theList;
import venice.view.theListPane;
import venice.view.theTableModel;

public class supplierDetails extends CustomerDetails
{
	/**
	 * Header values. totalSalesF holds the summed Sale debits, totalOverdueF the delivered orders
	 * that are due, creditLimitF the sales total less paid orders, and actInProgressF the count of
	 * open actions.
	 */
	ANumericField totalSalesF, totalOverdueF, creditLimitF, actInProgressF;
	/**
	 * Aging and yearly totals filled by setSummarySaledata; they are assigned ANumericField
	 * instances, so that type must extend JTextField.
	 */
	JTextField overdue30, overdue60, overdue90, currentOverdue,
		yearToDateSales, yearAgoSales;
	/**
	 * List panels for the payments and purchases tabs; their refresh buttons replace the table
	 * model in place.
	 */
	RefresableList transactionL, orderL;

	/**
	 * The super call receives 0 as its third argument; the queries run only when a record id
	 * exists, so a new supplier leaves the header fields empty.
	 */
	public supplierDetails(JFrame f, Object parent)
	{
		super(f, parent, 0);
		if(recordId != null)
			setupData();
	}

	/**
	 * Left empty so no title is set by this subclass.
	 */
	protected void setTitle() {}

	/**
	 * Kept as a field because resetData reuses this sales total to recompute credit without
	 * querying sales again.
	 */
	String totalSalesS = "";
	protected void setupData()
	{
		super.setupData();
		String creditLimitS = (String)dtaHCustomer.get("Credit_Limit");
		double creditD = NumberUtils.stringToMoney(creditLimitS);
		String sql = "SELECT SUM(Debit) FROM TransactionInfo " +
			"WHERE Conducted_By='" + recordId + "' AND Classification='Sale' ";
		// One map is reused for every query; the key put into it matches the column alias read
		// back after selectUnique.
		Hashtable<String, String> dataV = new Hashtable<String, String>();
		dataV.put("SUM", new String());

		// getInstance is called before each selectUnique, the same pattern every query in this
		// file follows.
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sql, dataV);
		totalSalesS = dataV.get("SUM");
		double totalSalesD = NumberUtils.stringToMoney(totalSalesS);
		totalSalesF.setValue(totalSalesD);

		// Today's date, formatted with the shared format, is compared as a string against
		// Payment_Due_Date.
		SimpleDateFormat df = Utils.simpleDateFormat;
		Date sysDate = new Date();
		String dateS = df.format(sysDate);
		// Overdue amount: price plus freight minus discount over delivered, non-quote orders whose
		// payment due date is today or earlier.
		sql = "SELECT SUM(Total_Price) + SUM(FREIGHT_CHARGE) - SUM(DISCOUNT) AS \"SUM\" FROM OrdHeader " +
			"WHERE Customer='" + recordId + "' AND " +
			"Payment_Due_Date <= '" + dateS + "' AND " +
			"Order_Type_Qualifier<>'Quote' AND Processing_State" +
			"='Delivered' ";
		dataV.put("SUM", new String());
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sql, dataV);
		String totalOverdueS = dataV.get("SUM");
		double totalOverdueD = NumberUtils.stringToMoney(totalOverdueS);
		totalOverdueF.setValue(totalOverdueD);
		//  find the orders that has been paid.
		sql = "SELECT SUM(Total_Price) + SUM(FREIGHT_CHARGE) - SUM(DISCOUNT) AS \"SUM\" FROM OrdHeader " +
			"WHERE Customer='" + recordId + "' AND " +
			"Payment_Due_Date <= '" + dateS + "' AND " +
			"Order_Type_Qualifier<>'Quote' AND Processing_State" +
			"='Paid' ";
		dataV.put("SUM", new String());
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sql, dataV);

		String totalOrdersPaidS = dataV.get("SUM");
		//  count the actions "In Progress"
		sql = " SELECT COUNT(*) FROM OrdCustomerAction " +
			"WHERE Customer_ID='" + recordId +
			"' AND Status='In Progress'";
		// The count query is read back under the key "COUNT" rather than "SUM".
		dataV.put("COUNT", new String());
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sql, dataV);
		String totalActionsS = dataV.get("COUNT");
		// The count goes through stringToMoney only so it can be handed to the numeric field as a
		// double.
		double totalActionsD = NumberUtils.stringToMoney(totalActionsS);
		actInProgressF.setValue(totalActionsD);

		// Credit is the sales total minus the paid orders total, for example 500 minus 300 gives
		// 200. When the result is zero or negative the field is left untouched, so it keeps any
		// earlier value.
		totalOrdersPaidS = NumberUtils.subtractMoney(totalSalesS, totalOrdersPaidS);
		double totalCreditD = NumberUtils.stringToMoney(totalOrdersPaidS);
		if(totalCreditD > 0)
			creditLimitF.setValue(totalCreditD);
	}

	/**
	 * Repeats only the overdue and credit parts of setupData, using the cached totalSalesS; the
	 * sales total and action count are not refreshed. applyCredit calls it after credit has been
	 * applied.
	 */
	protected void resetData()
	{
		Hashtable<String, String> dataV = new Hashtable<String, String>();
		SimpleDateFormat df = Utils.simpleDateFormat;
		Date sysDate = new Date();
		String dateS = df.format(sysDate);
		String sql = "SELECT SUM(Total_Price) + SUM(FREIGHT_CHARGE) - SUM(DISCOUNT) AS \"SUM\" FROM OrdHeader " +
			"WHERE Customer='" + recordId + "' AND " +
			"Payment_Due_Date <= '" + dateS + "' AND " +
			"Order_Type_Qualifier<>'Quote' AND Processing_State" +
			"='Delivered' ";
		dataV.put("SUM", new String());
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sql, dataV);
		String totalOverdueS = dataV.get("SUM");
		double totalOverdueD = NumberUtils.stringToMoney(totalOverdueS);
		totalOverdueF.setValue(totalOverdueD);
		//  find the orders that has been paid.
		sql = "SELECT SUM(Total_Price) + SUM(FREIGHT_CHARGE) - SUM(DISCOUNT) AS \"SUM\" FROM OrdHeader " +
			"WHERE Customer='" + recordId + "' AND " +
			"Payment_Due_Date <= '" + dateS + "' AND " +
			"Order_Type_Qualifier<>'Quote' AND Processing_State" +
			"='Paid' ";
		dataV.put("SUM", new String());
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sql, dataV);
		String totalOrdersPaidS = dataV.get("SUM");
		totalOrdersPaidS = NumberUtils.subtractMoney(totalSalesS, totalOrdersPaidS);
		double totalCreditD = NumberUtils.stringToMoney(totalOrdersPaidS);
		// Same rule as setupData: a non-positive credit does not overwrite the field.
		if(totalCreditD > 0)
			creditLimitF.setValue(totalCreditD);
	}

	/**
	 * Builds the order and transaction list panels, the embedded action list, the address and note
	 * panels, and then adds the tabs. The purchases tab is added only when completeType is 0,
	 * while payments, actions and documents are always added.
	 */
	protected void setupTabs()
	{
		orderL = setupListPanel(getOrderTableModel(), createPaymentsButtonPad());
		orderL.setSize(getWidth() - 10, 40);
		orderL.setBackground(new Color(204, 204, 255));

		updateCredit();
		String sql = "";
		transactionL = setupListPanel(getTransactionTableModel(), createTransactionsButtonPad());
		transactionL.setSize(getWidth() - 10, 40);
		transactionL.setBackground(new Color(204, 204, 255));
		//  customer actions
		sql = "SELECT * FROM OrdCustomerAction " +
			"WHERE Customer_ID='" + recordId + "'";
		// The action pane opens an action's details from a row key whose first '#'-separated piece
		// is the entry id, and draws every column with a LineCellRenderer on a grey background.
		theActPanel = new theListPane(new customerActTableModel(sql))
			{
				public void runChildCommand(String in, String name)
				{
					// For a key such as "17#x" the first piece, "17", becomes entryId before the
					// "Action" details are shown.
					String[] id = in.split("#");
					entryId = id[0];
					displayDetails("Action");
				}
				protected JTable createTable(TableSorter sorter)
				{
					return new renderedTable(sorter)
						{
							public void updateRenderers()
							{
								Color color = new Color(200, 200, 205);
								Color fcolor = Color.BLACK;
								TableColumnModel colModel = getColumnModel();
								for(int i = 0; i < colModel.getColumnCount(); i++)
								{
									TableColumn column = colModel.getColumn(i);
									column.setCellRenderer(new LineCellRenderer(fcolor, color, 2));
								}
							}
						};
				}
			};
		// The action list embeds its detail panel. The list and its buttons start visible and the
		// detail buttons start hidden, so the list is shown first.
		customerActL = setupListEmbedPanel(theActPanel, customerActDetails, customerAct,
			actionListButtonPanel, actionDetailButtonPanel, "Action");
		theActPanel.setVisible(true);
		actionListButtonPanel.setVisible(true);
		actionDetailButtonPanel.setVisible(false);
		//  customer address
		customerAddressDetailsP = new customerAddressDetailsP(tabs, recordId);
		customerAddressDetailsP.setParentClass(this);
		//  customer notes and actions
		fillTheDataS(feildLHCustomerNote, dtaHCustomerNote, customerNoteNameVal);
		fillTheDataS(feildLHCustomerAct, dtaHCustomerAct, customerActNameVal);

		fillTheDataS(feildLHCustomerNoteDetails, dtaHCustomerNote, customerNoteNameVal);
		fillTheDataS(feildLHCustomerActDetails, dtaHCustomerAct, customerActNameVal);

		String purchaseS = PropNames.getS("bt_purchases");
		String paymentsS = PropNames.getS("bt_payments");
		String actionsS = PropNames.getS("bt_actions");
		String docNotesS = PropNames.getS("bt_documents_notes");


		// Tab order is purchases (when present), payments, actions, then documents and notes; the
		// tabs are matched by component identity, not by index, in getTheDetails.
		if(completeType == 0)
			((JTabbedPane)tabs).addTab(purchaseS, orderL);
		((JTabbedPane)tabs).addTab(paymentsS, transactionL);
		((JTabbedPane)tabs).addTab(actionsS, customerActL);

		((JTabbedPane)tabs).addTab(docNotesS, creteContactNote());

		setupLinkedEmails();

		configDetailsClient = new configDetailsClient(tabs, recordId);
		a1.setVisible(false);
	}

	/**
	 * Payments tab rows are this supplier's TransactionInfo entries classified as 'Purchase
	 * Payment' or 'Deposit'. The refresh button calls this again to get a fresh model.
	 */
	theTableModel getTransactionTableModel()
	{
		String sql = "SELECT * FROM TransactionInfo " +
			"WHERE Conducted_By='" + recordId + "' AND " +
			"Classification IN ('Purchase Payment', 'Deposit')";
		return new transactionsTableModel(sql);
	}

	/**
	 * Purchases tab rows are every OrdHeader row whose Customer is this supplier, quotes included.
	 */
	theTableModel getOrderTableModel()
	{
		String sql = "SELECT * FROM OrdHeader  " +
			"WHERE Customer='" + recordId + "'";
		return new orderTableModel1(sql, true);
	}

	/**
	 * Sorter 0 is read for the order list and sorter 1 for the transaction list, the same order in
	 * which setupTabs builds them. Column 0 holds the record id. null is returned when any other
	 * tab is selected.
	 */
	protected TheDetails getTheDetails(int selectedRow)
	{
		if(((JTabbedPane)tabs).getSelectedComponent() == orderL)
		{
			TableSorter sorter = sorterV.elementAt(0);
			String recId = (String)sorter.getValueAt(selectedRow, 0);
			String type = (String)sorter.getValueAt(selectedRow, 6);
			String status = (String)sorter.getValueAt(selectedRow, 5);
			return new PurchaseOrderDetails(null, this, recId);
		}
		else
		if(((JTabbedPane)tabs).getSelectedComponent() == transactionL)
		{
			TableSorter sorter = sorterV.elementAt(1);
			String recId = (String)sorter.getValueAt(selectedRow, 0);
			String type = (String)sorter.getValueAt(selectedRow, 5);
			String comment = (String)sorter.getValueAt(selectedRow, 2);
			// Transaction column 5 holds the classification. A "Deposit" row opens DepositDetails
			// titled with column 2, and any other row opens a purchase payment view.
			if(type.equals("Deposit"))
				return new DepositDetails(comment, this, recId);
			else
				return new PurchaseTrDetailsA(null, this, recId);
		}
		return null;
	}

	/**
	 * The buttons are added only when the parent is a theList, because their handlers cast
	 * theParent to theList to display frames; otherwise an empty dark panel is returned.
	 */
	JPanel createTransactionsButtonPad()
	{
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.setBackground(new Color(30, 30, 50));
		if(theParent instanceof theList)
		{
			JButton newPayment0 = new JButton();
			Utils.specifyButton(this, newPayment0, 27, 27,
				"smallRefresh.gif", "ci.gif", "ci.gif");
			newPayment0.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							transactionL.refreshTheList(getTransactionTableModel());
						}
					});
			newPayment0.setBackground(Color.WHITE);
			newPayment0.setToolTipText("Refresh the list");
			panel.add(newPayment0);

			String paymentMadeS = PropNames.getS("bt_payment_made");
			String paymentBouncedS = PropNames.getS("bt_payment_bounced");
			String refundReceivedS = PropNames.getS("bt_refund_received");

			// Each button opens a new record for this supplier: a payment made, a bounced payment,
			// or a refund received.
			JButton newPayment = new JButton(paymentMadeS);
			newPayment.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							openSaleTransaction();
						}
					});
			panel.add(newPayment);

			JButton paymentBounced = new JButton(paymentBouncedS);
			paymentBounced.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							paymentBounced();
						}
					});
			panel.add(paymentBounced);

			JButton refundGiven = new JButton(refundReceivedS);
			refundGiven.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							refundGiven();
						}
					});
			panel.add(refundGiven);
		}
		return panel;
	}
	/**
	 * Button pad for the purchases tab, built under the same theList condition as the payments
	 * pad; it holds a refresh button and a new-purchase button.
	 */
	JPanel createPaymentsButtonPad()
	{
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.setBackground(new Color(30, 30, 50));
		//  refresh button
		if(theParent instanceof theList)
		{
			JButton newPayment0 = new JButton();
			Utils.specifyButton(this, newPayment0, 27, 27,
				"smallRefresh.gif", "ci.gif", "ci.gif");
			newPayment0.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							orderL.refreshTheList(getOrderTableModel());
						}
					});
			newPayment0.setBackground(Color.WHITE);
			newPayment0.setToolTipText("Refresh the list");
			panel.add(newPayment0);

			String titleS = PropNames.getS("bt_new_purchase_c");

			JButton newPayment1 = new JButton(titleS);
			newPayment1.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							openSaleOrder();
						}
					});
			panel.add(newPayment1);
		}
		return panel;
	}

	/**
	 * A null record id with recordId passed as the supplier opens a blank purchase order for this
	 * supplier.
	 */
	void openSaleOrder()
	{
		PurchaseOrderDetails doc =
			new PurchaseOrderDetails("Purchase Order", this, null, recordId);
		theList.displayFrame(doc, (theList)theParent);
	}

	/**
	 * Looks up the default Payable/Purchase account by number, converts it to its name, and opens
	 * a deposit form marked "Refund Received" against that account.
	 */
	void refundGiven()
	{
		String accountNumber = TransactionsDetails.getDefaultAccount("Payable",
			"Purchase");
		String accountName = AccountInfoTableModel.getAccountName(accountNumber);
		String titleS = PropNames.getS("bt_refund");
		DepositDetails doc = new DepositDetails(titleS, this, null, recordId, "Refund Received",
			accountName);
		theList.displayFrame(doc, (theList)theParent);
	}

	/**
	 * Same account lookup as refundGiven, but the deposit form is marked "Payment Bounced".
	 */
	void paymentBounced()
	{
		String accountNumber = TransactionsDetails.getDefaultAccount("Payable",
			"Purchase");
		String accountName = AccountInfoTableModel.getAccountName(accountNumber);
		String titleS = PropNames.getS("bt_payment_bounced");
		DepositDetails doc = new DepositDetails(titleS, this, null, recordId, "Payment Bounced",
			accountName);
		theList.displayFrame(doc, (theList)theParent);
	}


	/**
	 * Opens a blank sales receipt for this supplier in the parent list's frame.
	 */
	void openCreditNote()
	{
		salesReceiptDetails doc =
			new salesReceiptDetails(null, this, null, recordId);
		theList.displayFrame(doc, (theList)theParent);
	}

	/**
	 * Opens a blank purchase payment for this supplier.
	 */
	void openSaleTransaction()
	{
		PurchaseTrDetailsA saleTrDetails =
			new PurchaseTrDetailsA(null, this, null, recordId);
		theList.displayFrame(saleTrDetails, (theList)theParent);
	}

	/**
	 * Applies credit only when both the credit and the overdue amounts are positive, then
	 * recomputes the header through resetData.
	 */
	void applyCredit()
	{
		double credit = creditLimitF.getValue();
		double overdue = totalOverdueF.getValue();
		if(credit > 0 && overdue > 0)
		{
			saleTrDetails.applyCredit(recordId, credit);
			resetData();
		}
	}

	/**
	 * createFeilds runs first so the numeric fields exist before the layout adds them and before
	 * setupData writes to them.
	 */
	protected JPanel theHeadPanelMain(Image image, Color color)
	{
		createFeilds();

		JPanel headPanel  = new JPanel(new BorderLayout());
		headPanel.setBackground(Color.white);
		headPanel.add(createCenterVertical(), BorderLayout.CENTER);
		return headPanel;
	}

	JPanel createCenterVertical()
	{
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(createLeftVertical(), BorderLayout.CENTER);
		JPanel south = new JPanel(new BorderLayout());
		south.setBackground(Color.WHITE);
		south.add(new JLabel("    "), BorderLayout.CENTER);
		panel.add(south, BorderLayout.SOUTH);
		return panel;
	}

	void createFeilds()
	{
		totalSalesF = new ANumericField(10, 16);
		totalOverdueF = new ANumericField(10, 16);
		creditLimitF = new ANumericField(10, 16);
		actInProgressF = new ANumericField(10, 48);
	}

	/**
	 * Lays out three titled boxes in a row: the sales total in a wide horizontal box captioned as
	 * total paid, then overdue, then actions in progress, separated by blank labels.
	 */
	JPanel createLeftVertical()
	{
		JPanel  panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.setBackground(Color.WHITE);
		panel.setBorder(new EmptyBorder(20, 20, 10, 10));
		JPanel dummy = new JPanel(new BorderLayout());
		dummy.add(totalSalesF, BorderLayout.CENTER);
		String titleS = PropNames.getS("bt_supplier_caption");
		String totalPaidS = PropNames.getS("bt_total_paid");
		String payOverdueS = PropNames.getS("bt_pay_overdue");
		String actionsInProgressS = PropNames.getS("bt_actions_progress");
		panel.add(GraphDetails.createHorizontalTitledBox(
			" " + titleS + " ",
			"     " + totalPaidS + "     ", 320, 50, dummy));
		panel.add(new JLabel("      "));
		panel.add(GraphDetails.createTitledBox(payOverdueS, 120, 50, totalOverdueF));
		panel.add(new JLabel("            "));
		panel.add(GraphDetails.createTitledBox(actionsInProgressS, 120, 50, actInProgressF));
		return panel;
	}

	/**
	 * Fills the yearly totals and four aging buckets by due date. Current covers due dates from 30
	 * days ago to today, 30 Days covers 60 to 30 days ago, and 60 Days covers 90 to 60 days ago.
	 * 90 Days covers anything due before 90 days ago. The yearly totals include freight and
	 * discount, while the buckets sum Total_Price only.
	 */
	void setSummarySaledata()
	{
		overdue30 = new ANumericField(8);
		overdue60 = new ANumericField(8);
		overdue90 = new ANumericField(8);
		currentOverdue = new ANumericField(8);
		yearToDateSales = new ANumericField(8);
		yearAgoSales = new ANumericField(8);
		Hashtable<String, String> data = new Hashtable<String, String>();
		data.put("SUM", new String());
		SimpleDateFormat df = Utils.simpleDateFormat;
		Date sysDate = new Date();

		String dateS = df.format(sysDate);
		Calendar calendar = new GregorianCalendar();
		//  current date minus 1 year
		calendar.add(Calendar.YEAR, -1);
		// The date one year back is the lower bound for year-to-date orders and the upper bound
		// for the one-year-ago total.
		Date yearOldDate = calendar.getTime();
		String yearOldS = df.format(yearOldDate);
		//  year to date
		String sql = "SELECT SUM(Total_Price) + SUM(FREIGHT_CHARGE) - SUM(DISCOUNT) AS \"SUM\" FROM OrdHeader " +
			"WHERE Customer='" + recordId + "' AND " +
			"Order_Date <= '" + dateS + "' AND " +
			"Order_Date >= '" + yearOldS + "' AND " +
			"Order_Type_Qualifier<>'Quote' ";
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sql, data);
		String value = data.get("SUM");
		yearToDateSales.setText(value);
		//  1 year ago
		sql = "SELECT SUM(Total_Price) + SUM(FREIGHT_CHARGE) - SUM(DISCOUNT) AS \"SUM\" FROM OrdHeader " +
			"WHERE Customer='" + recordId + "' AND " +
			"Order_Date <= '" + yearOldS + "' AND " +
			"Order_Type_Qualifier<>'Quote' ";
		data.put("SUM", new String());
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sql, data);
		String value1 = data.get("SUM");
		yearAgoSales.setText(value1);
		//  current overdue
		calendar = new GregorianCalendar();
		//  current date minus 30 day
		calendar.add(Calendar.DAY_OF_YEAR, -30);
		yearOldDate = calendar.getTime();
		yearOldS = df.format(yearOldDate);
		sql = "SELECT SUM(Total_Price) FROM OrdHeader " +
			"WHERE Customer='" + recordId + "' AND " +
			"Payment_Due_Date <= '" + dateS + "' AND " +
			"Payment_Due_Date >= '" + yearOldS + "' AND " +
			"Processing_State='Delivered' " +
			" AND Order_Type_Qualifier<>'Quote' ";
		data.put("SUM", new String());
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sql, data);
		String value2 = data.get("SUM");
		currentOverdue.setText(value2);
		//  30 day overdue
		dateS = yearOldS;
		calendar = new GregorianCalendar();
		//  current date minus 60 day
		calendar.add(Calendar.DAY_OF_YEAR, -60);
		yearOldDate = calendar.getTime();
		yearOldS = df.format(yearOldDate);
		sql = "SELECT SUM(Total_Price) FROM OrdHeader " +
			"WHERE Customer='" + recordId + "' AND " +
			"Payment_Due_Date <= '" + dateS + "' AND " +
			"Payment_Due_Date >= '" + yearOldS + "' AND " +
			"Processing_State='Delivered' " +
			" AND Order_Type_Qualifier<>'Quote' ";
		data.put("SUM", new String());
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sql, data);
		String value3 = data.get("SUM");
		overdue30.setText(value3);
		//  60 day overdue
		dateS = yearOldS;
		calendar = new GregorianCalendar();
		//  current date minus 90 day
		calendar.add(Calendar.DAY_OF_YEAR, -90);
		yearOldDate = calendar.getTime();
		yearOldS = df.format(yearOldDate);
		sql = "SELECT SUM(Total_Price) FROM OrdHeader " +
			"WHERE Customer='" + recordId + "' AND " +
			"Payment_Due_Date <= '" + dateS + "' AND " +
			"Payment_Due_Date >= '" + yearOldS + "' AND " +
			"Processing_State='Delivered' " +
			" AND Order_Type_Qualifier<>'Quote' ";
		data.put("SUM", new String());
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sql, data);
		String value4 = data.get("SUM");
		overdue60.setText(value4);
		//  over 90 days overdue
		dateS = yearOldS;
		// A strict less-than is used here, so a due date exactly 90 days back falls only in the
		// 60-day bucket.
		sql = "SELECT SUM(Total_Price) FROM OrdHeader " +
			"WHERE Customer='" + recordId + "' AND " +
			"Payment_Due_Date < '" + dateS + "' AND " +
			"Processing_State='Delivered' " +
			" AND Order_Type_Qualifier<>'Quote' ";
		data.put("SUM", new String());
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sql, data);
		String value5 = data.get("SUM");
		overdue90.setText(value5);
	}
	/**
	 * setSummarySaledata runs first because it creates the fields this panel adds. Blank label and
	 * field pairs pad the top and bottom of each box, and the sales box is placed left of the
	 * overdue box.
	 */
	JPanel createSalesSummaryPane()
	{
		setSummarySaledata();

		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(Color.WHITE);

		JPanel left = new JPanel(new LabeledPairLayout());
		left.setBackground(Color.WHITE);
		left.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.BLUE, 1),
			"Balance Overdue"));
		left.setPreferredSize(new Dimension(300, 170));
		left.setSize(new Dimension(300, 170));

		left.add(new JLabel(" "), "label");
		left.add(new JLabel(" "), "field");

		left.add(new JLabel("Current:"), "label");
		left.add(currentOverdue, "field");

		left.add(new JLabel("30 Days:"), "label");
		left.add(overdue30, "field");

		left.add(new JLabel("60 Days:"), "label");
		left.add(overdue60, "field");

		left.add(new JLabel("90 Days:"), "label");
		left.add(overdue90, "field");

		left.add(new JLabel(" "), "label");
		left.add(new JLabel(" "), "field");
		//  this year
		JPanel right = new JPanel(new LabeledPairLayout());
		right.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.GRAY, 1),
			"Total Net Sales"));
		right.setBackground(Color.WHITE);
		right.setPreferredSize(new Dimension(300, 170));
		right.setSize(new Dimension(300, 170));

		right.add(new JLabel(" "), "label");
		right.add(new JLabel(" "), "field");

		right.add(new JLabel("Year To Date : "), "label");
		right.add(yearToDateSales, "field");

		right.add(new JLabel("One Year Ago : "), "label");
		right.add(yearAgoSales, "field");

		JPanel bottom = new JPanel(new FlowLayout(FlowLayout.LEFT));
		bottom.setBackground(Color.WHITE);
		bottom.add(new JLabel("   "));
		bottom.add(right);
		bottom.add(left);

		panel.add(bottom, BorderLayout.CENTER);
		return panel;
	}

}
