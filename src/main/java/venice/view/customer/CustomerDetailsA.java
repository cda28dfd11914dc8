/*
 * Customer detail window that adds sales figures, a sales chart and tabs for orders, payments,
 * actions and documents to the base customer details. The constructor runs setupData once a record
 * id is known; it fills header fields built by createFeilds, so the header panel must exist before
 * setupData writes to them. setupTabs builds the list panels, and getTheDetails maps a selected
 * row in the active tab to the detail window it opens. runUpdate rebuilds the chart when the dates
 * panel changes its interval. totalSalesS is set by setupData and reused by resetData, and
 * applyCredit reads the credit and overdue figures currently on screen.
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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.db.useDB;
import venice.utils.ANumericField;
import venice.utils.DatesPanel;
import venice.utils.LabeledPairLayout;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.charts.barChartPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.accounting.AccountInfoTableModel;
import venice.view.accounting.SaleTrDetailsA;
import venice.view.accounting.TransactionsDetails;
import venice.view.accounting.WithdrawalDetails;
import venice.view.accounting.saleTrDetails;
import venice.view.accounting.transactionsTableModel;
import venice.view.config.configDetailsClient;
import venice.view.graphs.GraphDetails;
import venice.view.order.InvoiceDetails;
import venice.view.order.orderTableModel1;
import venice.view.order.salesReceiptDetails;
import venice.view.order.thePurchaseOrder;
import venice.view.renderedTable;
import venice.view.theList;
import venice.view.theListPane;
import venice.view.theTableModel;
import venice.view.wrkOrder.WrkOrderDetails;
import venice.view.wrkOrder.wrkOrderTableModel;

public class CustomerDetailsA extends CustomerDetails {

	/**
	 * Header figures: total paid sales, the overdue balance, the credit computed in setupData or
	 * resetData, and the count of actions in progress.
	 */
	ANumericField totalSalesF;
	ANumericField totalOverdueF;
	ANumericField creditLimitF;
	ANumericField actInProgressF;
	
	/**
	 * Aging and yearly totals, filled by setSummarySaledata and laid out by
	 * createSalesSummaryPane.
	 */
	JTextField overdue30;
	JTextField overdue60;
	JTextField overdue90;
	JTextField currentOverdue;
	JTextField yearToDateSales;
	JTextField yearAgoSales;

	RefresableList transactionL;
	RefresableList orderL;
	/**
	 * Chart range, first set by setDatesInterval and then replaced by runUpdate whenever the
	 * interval changes.
	 */
	Date startDate;
	Date endDate;
	barChartPane barChartPane;
	DatesPanel dp;
	JScrollPane monthBalInfoL;
	JPanel rightMonthPanel;
	JPanel monthPanel;
	
	monthBalanceSalesTableModel monthBalanceSalesTableModel ;
	
	public CustomerDetailsA(JFrame f, Object parent) {
		super(f, parent, 1);
		sTableName = "OrdCustomer";
		if(recordId != null)
			setupData();
	}

	protected void setTitle() {
	}
	
	/**
	 * Paid-sales sum saved by setupData. resetData subtracts from it, so its credit is measured
	 * against the total from the last setupData run.
	 */
	String 	totalSalesS = "";
	
	protected void setupData() {
		super.setupData();
		
		String creditLimitS = (String) dtaHCustomer.get("Credit_Limit");
		double creditLimitD = NumberUtils.stringToMoney(creditLimitS);
		
		// Total of paid orders, leaving out quotes and purchase orders. The column alias SUM is
		// the key that is read back from dataV after the query.
		String sql = "SELECT SUM(Total_Price) AS \"SUM\" FROM OrdHeader WHERE Customer='" 
			+ recordId
			+ "' AND Order_Type_Qualifier NOT IN ('Quote', 'Purchase Order') AND Processing_State='Paid' ";
		Hashtable<String, String> dataV = new Hashtable<String, String>();
		dataV.put("SUM", new String());
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sql, dataV);
		
		totalSalesS = dataV.get("SUM");
		double totalSalesD = NumberUtils.stringToMoney(totalSalesS);
		totalSalesF.setValue(totalSalesD);

		//for balance Overdue
		
		SimpleDateFormat df = Utils.simpleDateFormat;
		// Today's date is formatted with the shared format and compared as text with
		// Payment_Due_Date.
		Date currentDate = new Date();
		String dateS = df.format(currentDate);
		
		// Overdue balance is price plus freight minus discount over delivered non-quote orders
		// that are due on or before today.
		sql = "SELECT SUM(Total_Price) + SUM(FREIGHT_CHARGE) - SUM(DISCOUNT) AS \"SUM\" FROM OrdHeader WHERE Customer='" 
			+ recordId
			+ "' AND Payment_Due_Date <= '"
			+ dateS
			+ "' AND Order_Type_Qualifier<>'Quote' AND Processing_State='Delivered' ";
		// The key is put back before each query so the same table can carry the next result.
		dataV.put("SUM", new String());
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sql, dataV);
		String totalOverdueS = dataV.get("SUM");
		double totalOverdueD = NumberUtils.stringToMoney(totalOverdueS);
		totalOverdueF.setValue(totalOverdueD);
		
		// Same formula over paid orders due by today. Its result only feeds the credit subtraction
		// below.
		sql = "SELECT SUM(Total_Price) + SUM(FREIGHT_CHARGE) - SUM(DISCOUNT) AS \"SUM\" FROM OrdHeader WHERE Customer='" 
				+ recordId
				+ "' AND Payment_Due_Date <= '"
				+ dateS
				+ "' AND Order_Type_Qualifier<>'Quote' AND Processing_State='Paid' ";
			dataV.put("SUM", new String());
			useDB.getInstance(Utils.dbName);
			useDB.selectUnique(sql, dataV);
			String totalOrdersPaidS = dataV.get("SUM");
			
			
		// Counts the customer's actions whose status is In Progress. The result is read under the
		// key COUNT.
		sql = " SELECT COUNT(*) FROM OrdCustomerAction WHERE Customer_ID='" 
			+ recordId
			+ "' AND Status='In Progress'"
			;
		dataV.put("COUNT", new String());
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sql, dataV);
		String totalActionsS = dataV.get("COUNT");
		// The count goes through the money parser so it can be put into a numeric field.
		double totalActionsD = NumberUtils.stringToMoney(totalActionsS);
		actInProgressF.setValue(totalActionsD);
		
		  // Credit is all paid sales minus the paid amount due by today. For example, 500 paid in
		  // total and 300 paid by due date gives 200. The field is set only when the result is
		  // positive, so zero or less leaves it as it was.
		  totalOrdersPaidS = NumberUtils.subtractMoney(totalSalesS, totalOrdersPaidS);
		double totalCreditD = NumberUtils.stringToMoney(totalOrdersPaidS);
		
		if(totalCreditD > 0) creditLimitF.setValue(totalCreditD);
	
	}
	
	/**
	 * Recomputes the overdue and credit figures after applyCredit. Here overdue is Total_Price
	 * alone and leaves out purchase orders, and credit is totalSalesS minus every paid order of
	 * the customer. A result of zero is shown, because the test is >= 0. For example, a stored 500
	 * against 500 now paid shows 0.
	 */
	protected void resetData() {
		Hashtable<String, String> dataV = new Hashtable<String, String>();
		String sql;
		SimpleDateFormat df = Utils.simpleDateFormat;
		Date currentDate = new Date();
		String dateS = df.format(currentDate);
		
		//for balance Overdue
		 sql = "SELECT SUM(Total_Price) AS \"SUM\" FROM OrdHeader WHERE Customer='" 
			+ recordId
			+ "' AND Payment_Due_Date <= '"
			+ dateS
			+ "' AND Order_Type_Qualifier NOT IN ('Quote', 'Purchase Order') AND Processing_State='Delivered' ";

		dataV.put("SUM", new String());
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sql, dataV);
		String totalOverdueS = dataV.get("SUM");
		double totalOverdueD = NumberUtils.stringToMoney(totalOverdueS);
		totalOverdueF.setValue(totalOverdueD);
		
		sql = "SELECT SUM(Total_Price) AS \"SUM\" FROM OrdHeader WHERE Customer='" 
				+ recordId
				+ "' "
				+ " AND Order_Type_Qualifier NOT IN ('Quote', 'Purchase Order') AND Processing_State='Paid' ";
			dataV.put("SUM", new String());
			useDB.getInstance(Utils.dbName);
			useDB.selectUnique(sql, dataV);
			String totalOrdersPaidS = dataV.get("SUM");
			totalOrdersPaidS = NumberUtils.subtractMoney(totalSalesS, totalOrdersPaidS);

				double totalCreditD = NumberUtils.stringToMoney(totalOrdersPaidS);
				
				if(totalCreditD >= 0) creditLimitF.setValue(totalCreditD);
	}
	
	/**
	 * getTheDetails reads sorters at positions 0, 1 and 2 for the order, work-order and
	 * transaction lists. That lines up with the order in which the lists are created below.
	 */
	protected void setupTabs() {

		orderL = setupListPanel(getOrderTableModel(),
				createPaymentsButtonPad());
		orderL.setSize(getWidth() - 10, 40);
		orderL.setBackground(new Color(204, 204, 255));
		
		updateCredit();
		
		String sql ="";
		// The work-order list is built only when customerOrVendor is 1.
		if(customerOrVendor == 1) {
			sql = "SELECT *  FROM WrkOrdHeader  WHERE Customer='" 
				+ recordId
				+ "'";
				wrkOrderTableModel = new wrkOrderTableModel(sql);
			wrkOrderL = setupListPanel(wrkOrderTableModel);
			wrkOrderL.setSize(getWidth() - 10, 40);
			wrkOrderL.setBackground(new Color(204, 204, 255));
		}
		
		transactionL = setupListPanel(getTransactionTableModel(),
				createTransactionsButtonPad());
		transactionL.setSize(getWidth() - 10, 40);
		transactionL.setBackground(new Color(204, 204, 255));
		
		sql = "SELECT * FROM OrdCustomerAction WHERE Customer_ID='"
			+ recordId
			+ "'";
		
		// The actions list is an embedded pane rather than a separate window.
		theActPanel = new theListPane(new customerActTableModel(sql)) {

			public void runChildCommand(String in, String name) {
				// The text before the first '#' is the action id. For example, "42#x" sets entryId
				// to "42" before the Action details are shown.
				String[] id = in.split("#");
				entryId = id[0];
				CustomerDetailsA.this.displayDetails("Action");
			}

			protected JTable createTable(TableSorter sorter) {

				final TableSorter sorterS = sorter;

				return new renderedTable(sorter) {

					// Every column gets the same grey-background line renderer. Headers are then
					// replaced from the caption list by index, so that list must not be longer
					// than the column count.
					public void updateRenderers() {

						// set the renderers and colors
						Color color = new Color(200, 200, 205);
						Color fcolor = Color.BLACK;
						TableColumnModel colModel = getColumnModel();
						for (int i = 0; i < colModel.getColumnCount(); i++) {
							TableColumn column = colModel.getColumn(i);
							column
									.setCellRenderer(new LineCellRenderer(
											fcolor, color, 2));
						}

						// set the table headers
						Vector<String> captions = CustomerDetailsA.this.getTableCaptionsList(sorterS);
						// With no captions the default headers are kept.
						if (captions == null) {
							return;
						}
						for (int i = 0; i < captions.size(); i++) {
							String caption = captions.get(i);
							getTableHeader().getColumnModel().getColumn(i)
									.setHeaderValue(caption);
						}

					}
				};
			}
		};
		customerActL = setupListEmbedPanel(theActPanel, customerActDetails,
				customerAct, actionListButtonPanel, actionDetailButtonPanel,
				"Action");
		// The action list and its buttons start visible. Detail buttons stay hidden until an
		// action is opened.
		theActPanel.setVisible(true);
		actionListButtonPanel.setVisible(true);
		actionDetailButtonPanel.setVisible(false);

		fillTheDataS(feildLHCustomerNote, dtaHCustomerNote, customerNoteNameVal);
		fillTheDataS(feildLHCustomerAct, dtaHCustomerAct, customerActNameVal);
		fillTheDataS(feildLHCustomerNoteDetails, dtaHCustomerNote,
				customerNoteNameVal);
		fillTheDataS(feildLHCustomerActDetails, dtaHCustomerAct,
				customerActNameVal);
		customerAddressDetailsP = new customerAddressDetailsP(tabs, recordId);
		customerAddressDetailsP.setParentClass(this);
		
		String monthSalesS = PropNames.getS("bt_monthly_sales");
		String ordersQuotesS = PropNames.getS("bt_orders_quotes");
		String paymentsS = PropNames.getS("bt_payments");
		String actionsS  = PropNames.getS("bt_actions");
		String documentsS = PropNames.getS("bt_documents");
		// The date range has to be set before setMonthBalPanel, because setLineChartPane reads
		// startDate and endDate.
		setDatesInterval();
		((JTabbedPane) tabs).addTab(monthSalesS,
				setMonthBalPanel());
		// The orders tab is added only when completeType is 0. orderL is built either way.
		if(completeType == 0)
		((JTabbedPane) tabs).addTab(ordersQuotesS,
				orderL);
		((JTabbedPane) tabs).addTab(paymentsS, transactionL);
		((JTabbedPane) tabs).addTab(actionsS,
				customerActL);
		((JTabbedPane) tabs).addTab(documentsS, creteContactNote());
  setupLinkedEmails();
		configDetailsClient = new configDetailsClient(tabs, recordId);
			a1.setVisible(false);
	}
	
	/**
	 * Payments, work-order and withdrawal transactions recorded against this customer. The refresh
	 * button calls this again to re-run the query.
	 */
	theTableModel getTransactionTableModel() {
		String sql = "SELECT * FROM TransactionInfo WHERE Conducted_By='" 
			+ recordId
			+ "' AND Classification IN ('Sale Payment', 'Work Order', 'Withdrawal')"
			;
		return new transactionsTableModel(sql);
	}
	
	/**
	 * Every OrdHeader row of the customer, quotes included.
	 */
	theTableModel getOrderTableModel() {
		String sql = "SELECT * FROM OrdHeader  WHERE Customer='" 
			+ recordId
			+ "'";
		return new orderTableModel1(sql, true);
	}
	
	/**
	 * Chooses by which tab component is showing, compared by identity. selectedRow indexes the
	 * sorter, so the values come in the sorted order the user sees. Returns null for any other
	 * tab.
	 */
	protected TheDetails getTheDetails(int selectedRow) {
		if (((JTabbedPane) tabs).getSelectedComponent() == orderL) {
			TableSorter sorter = sorterV.elementAt(0);
			String recId = (String) sorter.getValueAt(selectedRow, 0);
			// Orders always open as InvoiceDetails, whatever the type and status.
			String type = (String) sorter.getValueAt(selectedRow, 6);
			String status = (String) sorter.getValueAt(selectedRow, 5);
			
			return new InvoiceDetails(null, this, recId);
		}

		if (((JTabbedPane) tabs).getSelectedComponent() == transactionL) {
			TableSorter sorter = sorterV.elementAt(2);
			String recId = (String) sorter.getValueAt(selectedRow, 0);
			// Column 5 holds the transaction kind. A Withdrawal opens a withdrawal window titled
			// with the column 2 text, and any other kind opens a sale transaction.
			String type = (String) sorter.getValueAt(selectedRow, 5);
			String comment = (String) sorter.getValueAt(selectedRow, 2);
			
			if(type.equals("Withdrawal")) {
				return new WithdrawalDetails(comment, this, recId);
			}
			
			return new venice.view.accounting.SaleTrDetailsA(null, this, recId);
		}
		

		if (((JTabbedPane) tabs).getSelectedComponent() == wrkOrderL) {
			TableSorter sorter = sorterV.elementAt(1);
			String recId = (String) sorter.getValueAt(selectedRow, 0);
			return new WrkOrderDetails(null, this, recId);
		}

		return null;

	}

	/**
	 * Buttons are added only when the parent is a theList, since each handler casts theParent to
	 * theList to show its window. Otherwise an empty dark panel is returned.
	 */
	JPanel createTransactionsButtonPad() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.setBackground(new Color(30, 30, 50));
		if (theParent instanceof theList) {
			JButton newPayment0 = new JButton();
			Utils.specifyButton(this, newPayment0, 27, 27, "smallRefresh.gif",
					"ci.gif", "ci.gif");
			newPayment0.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// A fresh model is built so the list re-queries the database.
					transactionL.refreshTheList(getTransactionTableModel()); 
				}
			});
			newPayment0.setBackground(Color.WHITE);
			newPayment0.setToolTipText("Refresh the list");

			panel.add(newPayment0);

			String newPaymentS = PropNames.getS("bt_new_payment");
			String applyCreditS = PropNames.getS("bt_apply_credit");
			String payBouncedS = PropNames.getS("bt_pay_bounced");
			String refundGivenS = PropNames.getS("bt_refund_given");
		
			
			JButton newPayment = new JButton(newPaymentS);
			newPayment.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					openSaleTransaction();
				}
			});
			panel.add(newPayment);
			
			JButton applyCreditPayment = new JButton(applyCreditS);
			applyCreditPayment.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					applyCredit();
				}
			});
			panel.add(applyCreditPayment);
			
			JButton paymentBounced = new JButton(payBouncedS);
			paymentBounced.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					paymentBounced();
				}
			});
			panel.add(paymentBounced);
			
			JButton refundGiven = new JButton(refundGivenS);
			refundGiven.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					refundGiven();
				}
			});
			
			panel.add(refundGiven);
		}
		return panel;
	}
	
	/**
	 * Same pattern as the transactions pad: refresh plus a new-sale button, and only under a
	 * theList parent.
	 */
	JPanel createPaymentsButtonPad() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.setBackground(new Color(30, 30, 50));
		if (theParent instanceof theList) {
			JButton newPayment0 = new JButton();
			Utils.specifyButton(this, newPayment0, 27, 27, "smallRefresh.gif",
					"ci.gif", "ci.gif");
			newPayment0.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					orderL.refreshTheList(getOrderTableModel()); 
				}
			});
			newPayment0.setBackground(Color.WHITE);
			newPayment0.setToolTipText("Refresh the list");

			panel.add(newPayment0);

			String buttonNameS = PropNames.getS("bt_new_sale_c");
			
			JButton newPayment = new JButton(buttonNameS);
			newPayment.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					openInvoice();
				}
			});
			panel.add(newPayment);
			
		}
		return panel;
	}
	
	/**
	 * Start is the 1st of the current month, keeping the current time of day. End is one year
	 * later minus one day, which is the last day of the month before, a year on.
	 */
	void setDatesInterval() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DATE, 1);
		startDate = cal.getTime();

		cal.add(Calendar.YEAR, 1);
		cal.add(Calendar.DAY_OF_YEAR, -1);
		endDate = cal.getTime();
	}
	
	/**
	 * Rebuilds the sales model, chart and list from recordId, the date range and the inherited
	 * interval. runUpdate calls it again after removing the old chart and list.
	 */
	void setLineChartPane() {
		monthBalanceSalesTableModel = new monthBalanceSalesTableModel(recordId, startDate, endDate, interval);
		Color barColor = new Color(40, 90, 40);
		
		// The chart takes its data from the model's data list, so the chart and the list show the
		// same figures.
		barChartPane = new barChartPane("Amount Sold", "", monthBalanceSalesTableModel.getDtaList());
		
		monthBalInfoL = setupListPanelA(monthBalanceSalesTableModel);
	}
	
	/**
	 * Lays out the chart in the centre, with the dates panel and the sales list stacked on the
	 * east side.
	 */
	JPanel setMonthBalPanel() {
		setLineChartPane();
		monthPanel = new JPanel(new BorderLayout());
		dp = new DatesPanel(this, 1);
		dp.setBackgroundColor(new Color(30, 30, 80));
		rightMonthPanel = new JPanel(new BorderLayout());
		rightMonthPanel.add(dp, BorderLayout.NORTH);
		rightMonthPanel.add(monthBalInfoL, BorderLayout.CENTER);
		
		monthPanel.add(rightMonthPanel, BorderLayout.EAST);
		monthPanel.add(barChartPane, BorderLayout.CENTER);

		return monthPanel;
	}
	
	/**
	 * Returns early until setMonthBalPanel has created dp. Old components are removed first so the
	 * rebuilt ones take their places.
	 */
	public void runUpdate() {
		if(dp == null) return;
		int intervalT = dp.getInterval();

		Calendar cal = Calendar.getInstance();
		
		monthPanel.remove(barChartPane);
		rightMonthPanel.remove(monthBalInfoL);

		// Interval 3 covers the current week. It starts on Calendar day-of-week 1, which is
		// Sunday, and ends six days later, with interval 7.
		if(intervalT == 3) {
			cal.set(Calendar.DAY_OF_WEEK, 1);
			startDate = cal.getTime();
			
			cal.add(Calendar.WEEK_OF_YEAR, 1);
			cal.add(Calendar.DAY_OF_YEAR, -1);
			endDate = cal.getTime();
			
			interval = 7;
		}
		else if(intervalT == 1) {
			cal.set(Calendar.DAY_OF_YEAR, 1);
			startDate = cal.getTime();

			cal.add(Calendar.YEAR, 1);
			cal.add(Calendar.MONTH, -1);
			endDate = cal.getTime();
			
			interval = 1;
		} else if(intervalT == 2) {
		cal.set(Calendar.DATE, 1);
		startDate = cal.getTime();

		cal.add(Calendar.MONTH, 1);
		cal.add(Calendar.DAY_OF_YEAR, -1);
		endDate = cal.getTime();
		
		interval = 6;
		}
		SimpleDateFormat df = Utils.simpleDateFormat;
		
		setLineChartPane();
		
		monthPanel.add(barChartPane, BorderLayout.CENTER);
		rightMonthPanel.add(monthBalInfoL, BorderLayout.CENTER);

		repaint();
	}
	
	/**
	 * The anonymous subclass clears recordId and takes the desktop from the parent, so the order
	 * opens blank. It also makes refreshParentList do nothing.
	 */
	void openSaleOrder() {
		thePurchaseOrder doc = new thePurchaseOrder(null, this, 1
				, recordId) {

			protected void setupDesktopRecId(Object parent, String recId) {
				this.theParent = parent;
				this.recordId = null;
				this.desktop = ((TheDetails)parent).desktop;
			}

			public void refreshParentList() {
			}
		};
		theList.displayFrame(doc, (theList) theParent);
	}
	
	/**
	 * A new invoice window gets this customer's recordId as its last argument.
	 */
	void openInvoice() {
		InvoiceDetails doc = new InvoiceDetails(null, this, null
				, recordId);
		theList.displayFrame(doc, (theList) theParent);
	}

	/**
	 * Looks up the default Sales receivables account and passes its name to a withdrawal marked
	 * Refund Given.
	 */
	void refundGiven() {
		String accountNumber = TransactionsDetails.getDefaultAccount("Receivables",
				"Sales");
		String accountName = AccountInfoTableModel.getAccountName(accountNumber);
		
		String titleS = PropNames.getS("bt_refund");
		
		WithdrawalDetails doc = new WithdrawalDetails(titleS, this, null
				, recordId, "Refund Given", accountName);

		theList.displayFrame(doc, (theList) theParent);
	}
	
	/**
	 * Same account lookup as refundGiven, but the withdrawal is marked Payment Bounced.
	 */
	void paymentBounced() {
		String accountNumber = TransactionsDetails.getDefaultAccount("Receivables",
				"Sales");
		String accountName = AccountInfoTableModel.getAccountName(accountNumber);
		
		String titleS = PropNames.getS("bt_payment_bounced");
		WithdrawalDetails doc = new WithdrawalDetails(titleS, this, null
				, recordId, "Payment Bounced", accountName);
		
		theList.displayFrame(doc, (theList) theParent);
	}
	
	void openCreditNote() {
		salesReceiptDetails doc = new salesReceiptDetails(null, this, null
				, recordId);
		theList.displayFrame(doc, (theList) theParent);
	}

	void openSaleTransaction() {
		SaleTrDetailsA saleTrDetails = new SaleTrDetailsA(null, this, null
				, recordId);
		theList.displayFrame(saleTrDetails, (theList) theParent);
	}
	
	/**
	 * Uses the figures on screen. It acts only when both are positive. For example, credit 200 and
	 * overdue 150 applies 200, and resetData then recomputes both fields.
	 */
	void applyCredit() {
		double credit = creditLimitF.getValue();
		double overdue = totalOverdueF.getValue();
		if(credit > 0 && overdue > 0) {
			saleTrDetails.applyCredit(recordId, credit);
			
			resetData();
		}
	}
	
	/**
	 * createFeilds must run first, because createLeftVertical places those fields and setupData
	 * later writes to them.
	 */
	protected JPanel theHeadPanelMain(Image image, Color color) {
		createFeilds();
		
		JPanel headPanel = new JPanel(new BorderLayout());
		headPanel.setBackground(Color.WHITE);
		headPanel.add(createCenterVertical(), BorderLayout.CENTER);
		
		return headPanel;
	}
	
	JPanel createCenterVertical() {
		JPanel panel = new JPanel(new BorderLayout());

		panel.add(createLeftVertical(), BorderLayout.CENTER);
		
		JPanel south = new JPanel(new BorderLayout());
		south.setBackground(Color.WHITE);
		south.add(new JLabel("    "), BorderLayout.CENTER);
		
		panel.add(south, BorderLayout.SOUTH);
		
		return panel;
	}

	/**
	 * These four fields must exist before setupData, resetData or applyCredit run.
	 */
	void createFeilds() {
		totalSalesF = new ANumericField(10, 16);
		totalOverdueF = new ANumericField(10, 16);
		creditLimitF = new ANumericField(10, 16);
		actInProgressF = new ANumericField(10, 48);
	}

	/**
	 * Three boxes: total paid, which wraps totalSalesF in a border panel, then sales overdue and
	 * actions in progress. Blank labels space them apart.
	 */
	JPanel createLeftVertical() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.setBackground(Color.WHITE);
		panel.setBorder(new EmptyBorder(20, 20, 10, 10));
		
		JPanel dummy = new JPanel(new BorderLayout());
		dummy.add(totalSalesF, BorderLayout.CENTER);
		
		String totalPaidS = PropNames.getS("bt_total_paid");
		String salesOverdueS = PropNames.getS("bt_sales_overdue") ;
		String actionsS  = PropNames.getS("bt_actions_progress");
		String titleS = PropNames.getS("bt_customer_caption");
		
		panel.add(GraphDetails.createHorizontalTitledBox(" " + titleS + " ",
				"     " + totalPaidS + "     ", 320, 50, dummy));
		panel.add(new JLabel("      "));
		
		panel.add(GraphDetails.createTitledBox(salesOverdueS , 120, 50,
				totalOverdueF));
		panel.add(new JLabel("            "));
		
		panel.add(GraphDetails.createTitledBox(actionsS,
				120, 50, actInProgressF));
		
		return panel;
	}
	
	/**
	 * Creates the six summary fields, then fills them by query. Each cutoff date is measured back
	 * from now with a new calendar.
	 */
	void setSummarySaledata() {
		overdue30 = new ANumericField(8);
		overdue60 = new ANumericField(8);
		overdue90 = new ANumericField(8);
		currentOverdue = new ANumericField(8);
		yearToDateSales = new ANumericField(8);
		yearAgoSales = new ANumericField(8);
		
		Hashtable<String, String> data = new Hashtable<String, String>();
		data.put("SUM", new String());
		SimpleDateFormat df = Utils.simpleDateFormat;
		String sql; 
		String value;
		
		Date currentDate = new Date();
		String dateS = df.format(currentDate);
		
		Calendar calendar = new GregorianCalendar();
		calendar.add(calendar.YEAR, -1);
		Date yearOldDate = calendar.getTime();
		String yearOldS = df.format(yearOldDate);
		
		// Year to date covers non-quote orders dated from a year ago through today, as price plus
		// freight minus discount.
		sql = "SELECT SUM(Total_Price) + SUM(FREIGHT_CHARGE) - SUM(DISCOUNT) AS \"SUM\" FROM OrdHeader WHERE Customer='" 
				+ recordId
				+ "' AND Order_Date <= '"
				+ dateS
				+ "' AND Order_Date >= '" 
				+ yearOldS
				+ "' AND Order_Type_Qualifier<>'Quote' "
				;
				useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sql, data);
		value = data.get("SUM");
		yearToDateSales.setText(value);

		// One year ago covers the same total for orders dated on or before that date a year back.
		sql = "SELECT SUM(Total_Price) + SUM(FREIGHT_CHARGE) - SUM(DISCOUNT) AS \"SUM\" FROM OrdHeader WHERE Customer='" 
			+ recordId
			+ "' AND Order_Date <= '"
			+ yearOldS
			+ "' AND Order_Type_Qualifier<>'Quote' "
			;
		data.put("SUM", new String());
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sql, data);
		value = data.get("SUM");
		yearAgoSales.setText(value);
		
		calendar = new GregorianCalendar();
		calendar.add(calendar.DAY_OF_YEAR, -30);
		yearOldDate = calendar.getTime();
		yearOldS = df.format(yearOldDate);
		
		// The Current bucket is delivered non-quote orders due within the last 30 days, both
		// bounds inclusive.
		sql = "SELECT SUM(Total_Price) FROM OrdHeader WHERE Customer='" 
			+ recordId
			+ "' AND Payment_Due_Date <= '"
			+ dateS
			+ "' AND Payment_Due_Date >= '" 
			+ yearOldS
			+ "' AND Processing_State='Delivered' "
			+ " AND Order_Type_Qualifier<>'Quote' "
			;
		data.put("SUM", new String());
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sql, data);
		value = data.get("SUM");
		currentOverdue.setText(value);
		
		// The window slides back: the old lower bound becomes the upper bound. The 30-day bucket
		// covers due dates from 60 to 30 days ago.
		dateS = yearOldS;
		calendar = new GregorianCalendar();
		calendar.add(calendar.DAY_OF_YEAR, -60);
		yearOldDate = calendar.getTime();
		yearOldS = df.format(yearOldDate);
		
		sql = "SELECT SUM(Total_Price) FROM OrdHeader WHERE Customer='" 
			+ recordId
			+ "' AND Payment_Due_Date <= '"
			+ dateS
			+ "' AND Payment_Due_Date >= '" 
			+ yearOldS
			+ "' AND Processing_State='Delivered' "
			+ " AND Order_Type_Qualifier<>'Quote' "
			;
		data.put("SUM", new String());
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sql, data);
		value = data.get("SUM");
		overdue30.setText(value);

		// The 60-day bucket covers due dates from 90 to 60 days ago.
		dateS = yearOldS;
		calendar = new GregorianCalendar();
		calendar.add(calendar.DAY_OF_YEAR, -90);
		yearOldDate = calendar.getTime();
		yearOldS = df.format(yearOldDate);
		
		sql = "SELECT SUM(Total_Price) FROM OrdHeader WHERE Customer='" 
			+ recordId
			+ "' AND Payment_Due_Date <= '"
			+ dateS
			+ "' AND Payment_Due_Date >= '" 
			+ yearOldS
			+ "' AND Processing_State='Delivered' "
			+ " AND Order_Type_Qualifier<>'Quote' "
			;
		data.put("SUM", new String());
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sql, data);
		value = data.get("SUM");
		overdue60.setText(value);
		
		// The 90-day bucket has no lower bound, so it holds everything due 90 or more days ago.
		dateS = yearOldS;
		sql = "SELECT SUM(Total_Price) FROM OrdHeader WHERE Customer='" 
			+ recordId
			+ "' AND Payment_Due_Date <= '"
			+ dateS
			+ "' AND Processing_State='Delivered' "
			+ " AND Order_Type_Qualifier<>'Quote' "
			;
		data.put("SUM", new String());
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sql, data);
		value = data.get("SUM");
		overdue90.setText(value);
		
	}
	
	/**
	 * setSummarySaledata has to run first, because this pane adds the fields that method creates.
	 * Blank label pairs pad the top and bottom of each box. The net-sales box is placed to the
	 * left of the overdue box.
	 */
	JPanel createSalesSummaryPane() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(Color.WHITE);
		
		JPanel left = new JPanel(new LabeledPairLayout());
		left.setBackground(Color.WHITE);
		left.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.BLUE, 1), "Balance Overdue"));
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

		// summary page
		JPanel right = new JPanel((new LabeledPairLayout()));
		right.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.GRAY, 1), "Total Net Sales"));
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
