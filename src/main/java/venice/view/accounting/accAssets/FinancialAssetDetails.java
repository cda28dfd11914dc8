/*
 * Swing detail form for a loan, lent-out loan or term deposit account held in the
 * AccountInvestments table and tied to a general-ledger account. setup runs init, which builds the
 * field panel from the configured attributes plus three reinvest fields, then initStep, then
 * init1, which loads an existing record through init0 and downloadTheData and adds transaction and
 * monthly balance tabs, then initEnd. savePressed sorts the account type into Assets or
 * Liabilities, picks a ledger header from the term length and creates the linked account. It then
 * writes the fields, rebuilds the payment or interest schedule and refreshes the parent list, and
 * for a new record it also registers interest. The methods share state through feildLHAccountCash
 * (widgets keyed by caption), dtaHAccountCash (values keyed by attribute), recordId and
 * linkedAccountId.
 */
package venice.view.accounting.accAssets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import kiwi.ui.DateChooserField;

import venice.db.useDB;
import venice.model.order.ScheduledPayment;
import venice.utils.ANumericField;
import venice.utils.HouseKeepingUtils;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.ViewUtils;
import venice.utils.charts.lineChartPane;
import venice.utils.graphics.UICobstants;
import venice.view.MainPane;
import venice.view.accounting.AccountCashDetails;
import venice.view.accounting.AccountInfoDetails;
import venice.view.accounting.AccountInfoTableModel;
import venice.view.accounting.InterestDetails;
import venice.view.accounting.TransferDetails;
import venice.view.accounting.accountCashTableModel;
import venice.view.accounting.monthBalanceAccTableModel;
import venice.view.accounting.scheduledPaymentTableModel;
import venice.view.accounting.transactionsCashTableModelA;
import venice.view.configureAttr;
import venice.view.graphs.GraphDetails;
import venice.view.theList;

public class FinancialAssetDetails extends AccountCashDetails
{
	/**
	 * Editable combo built by crearePaidByAccount at the start of createCenterVertical.
	 */
	JComboBox paidByAccount;
	/**
	 * Account name read from the Account Name field when the top band is built, and handed by the
	 * deposit, transfer and interest buttons to the forms they open; later edits to the field do
	 * not change it.
	 */
	String accountNameS;
	
	/**
	 * Looked up from feildLHAccountCash by key after setupAPanel runs in init; setVisibleFields
	 * and setReinvestCB show or hide them together with their labels.
	 */
	JComboBox reinvestCB, reinvestTermCB, reinvestAccountCB;
	JLabel reinvestL, reinvestAccL, reinvestTermL;
	
	JComboBox typeCB, accountTypeCB;
	DateChooserField dateOpenedDC;
	
	/**
	 * Maps the cash account names listed in reinvestAccountCB to their account numbers; filled by
	 * setAccountCBData and again in setInterest if still null.
	 */
	HashMap<String, String> cashAccountNameNu;
	
	/**
	 * Set by setAccountType and savePressed; only the type "Loan" turns it into "Liabilities" and
	 * clears isAsset.
	 */
	String typeIdS = "Assets";  // Assets or Liabilities
	boolean isAsset = false;
	/**
	 * Term in whole months, written by setTerm and setInterest.
	 */
	int termI = 0;
	
	/**
	 * Save button panel; init1 hides it for an existing record and setupTabs hides it after a
	 * save.
	 */
	JPanel saveP;

	/**
	 * Configured captions and attribute names extended with the reinvest entries; built in init
	 * and used by savePPressed to write the record.
	 */
	static String[] accountCashCStr1 = new String[]{};
	static String[] accountCashAStr1 = new String[]{};
	
	/**
	 * Parallel arrays for the "AccountLoan Details" panel, which init extends with the three
	 * reinvest entries in the same order, so each index keeps caption, type, attribute, default
	 * and selection aligned.
	 */
	static String[] accountCashCStr = configureAttr.getDetCaptionsS("AccountInvestments", "AccountLoan Details");
	static String[] accountCashTypeInt = configureAttr.getDTypeS("AccountInvestments", "AccountLoan Details");
	static String[] accountCashAStr = configureAttr.getDetAttrsS("AccountInvestments", "AccountLoan Details");
	static String[] accountCashDfStr = configureAttr.getDDefaultsS("AccountInvestments", "AccountLoan Details");
	static String[] accountCashSlStr = configureAttr.getDSelectionS("AccountInvestments", "AccountLoan Details");	
	
	/**
	 * init stores the reinvest rows in this same table object through accountCashNameVal1, so the
	 * static table gains those keys for every later form.
	 */
	static Hashtable accountCashNameVal = configureAttr.getAttrData("AccountInvestments", "AccountLoan Details");
	static Hashtable accountCashNameVal1 = null;
	
	transactionsInvestmentsRecTableModel transactionsInvestmentsRecTableModel;
	monthBalanceAccTableModel monthBalanceAccTableModel;
	/**
	 * The schedule and depreciation models are created on first use by their getters and cached
	 * for the life of the form.
	 */
	paymentScheduleTableModel paymentScheduleTableModelA;
	InterestScheduleTableModel interestScheduleTableModel;
	assetDeppreciationTableModel assetDeppreciationTableModelA;
	
	JPanel accountInvestments;
	JScrollPane monthBalInfoL, regularPaymentsL, assetDepreciationL;
	
	/**
	* Constructor.
	*
	*/
	public FinancialAssetDetails(JFrame f, Object parent) {
		super(f, parent);
	}
	
	/**
	* Constructor for an existing record.
	*
	*/
	public FinancialAssetDetails(JFrame f, Object parent, String recId) {
		super(f, parent, recId);
	}
	
	/**
	 * Opens a transfer form captioned as a deposit, with createBankAccountB overridden to add only
	 * the given account name to bankAccount1B and with resetBankAccountB doing nothing, so the
	 * form stays bound to this account.
	 */
	protected void newTransactionDeposit(String accountNameS)
	{
		TransferDetails doc = new TransferDetails(null, this) {
									protected JPanel createTop() {
											String titleStr = PropNames.getS("bt_deposit_caption");
											return createTop(titleStr);
									}
									
									public void createBankAccountB(String exclude, String exclude1) {
											bankAccount1B.addItem(exclude);
									}
									public void resetBankAccountB(String linkedAccountId1) {}
							};
					
					// The override ignores the second argument; the call has to follow
					// construction to put this account in the combo.
					doc.createBankAccountB(accountNameS, "");
					showForm(doc);
		
	}
	
/**
 * Same as newTransactionDeposit but with the standard transfer caption and the inherited
 * resetBankAccountB.
 */
protected void newTransactionTransfer(String accountNameS)
	{
		TransferDetails doc = new TransferDetails(null, this) {
										public void createBankAccountB(String exclude, String exclude1) {
											bankAccount1B.addItem(exclude);
									}
							};
					
					doc.createBankAccountB(accountNameS, "");
					showForm(doc);
		
	}
	
	
/**
 * setAccountType first reads Account_Type from the loaded data; a Loan passes -1 to
 * InterestDetails, and any other type passes 2.
 */
protected void newTransactionInterest(String accountNameS)
	{
			setAccountType();
		boolean interestRecived = true;
		// The identity comparison relies on typeIdS holding the same string literal that
		// setAccountType assigns.
		if(typeIdS == "Liabilities") interestRecived = false; 
		
		int typeI = -1;
		if(interestRecived) typeI = 2;
		
		// The override ignores its argument and leaves this account's name as the only item in
		// bankAccountB.
		InterestDetails doc = new InterestDetails(null, this, typeI) {
								public void resetBankAccountB(String linkedAccountId1) {
											bankAccountB.removeAllItems();
											bankAccountB.addItem(accountNameS);
								}
							};
					
					doc.resetBankAccountB(linkedAccountId);
					showForm(doc);
	}
	
	void crearePaidByAccount()
	{
		paidByAccount = new JComboBox();
		paidByAccount.setEditable(true);
		paidByAccount.setBackground(Color.WHITE);
	}
	
	/**
	 * Finds the desktop by the parent's class name. A name containing "Pane" is cast to MainPane,
	 * and a name containing "List" is cast to CapitalAssetList. For a List parent, a null recId
	 * also takes recordId from the list. A failed cast is printed and leaves desktop as it was.
	 * indexOf > 0 needs the text after the start of the qualified name, which the package prefix
	 * gives.
	 */
	protected void setupDesktopRecId(Object parent, String recId) {

		theParent = parent;
		if(recId != null)
			recordId = recId;

		if (parent.getClass().getName().indexOf("Pane") > 0) {
			try {
					desktop = ((MainPane)parent).desktop;
			}
			catch (Exception ex) {			
					ex.printStackTrace();
			}
		}
		else
		if (parent.getClass().getName().indexOf("List") > 0) {
			try {
					desktop = ((CapitalAssetList) parent).desktop;
					if(recId == null) recordId = ((theList) parent).recordId;
			}
			catch (Exception ex) {			
					ex.printStackTrace();
			}
		}
	}
	
	
	/**
	 * balance holds the amount that savePressed saves as the opening and current balance and that
	 * calculatePaymentSchedule uses as the principal.
	 */
	protected void createFields() {
		accountName = new JTextField();
		balance = new ANumericField(12);
		
	}

	/**
	 * Left empty; existing data is loaded in init0 through downloadTheData.
	 */
	protected void setupTheData() {
	}

	/**
	 * Adds a save button to the inherited button panel and puts an upper-case title label in white
	 * on the right.
	 */
	protected JPanel theButtonPanel() { 
		JPanel panel = super.theButtonPanel0();
		JButton save = new JButton();
		saveP = Utils.specifyBtn(this, save, PropNames.getS("bt_save") );
		
		save.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					savePressed();
				}
		});
		panel.add(saveP);
		
		Color color = panel.getBackground(); 
		JPanel panelOut = new JPanel(new BorderLayout());
		panelOut.setBackground(color);
		JPanel panelRight = new JPanel();panelRight.setBackground(color);
		captionL = new JLabel();
		String titleS = PropNames.getS("bt_financial_asset");
		titleS = titleS.toUpperCase();
		captionL.setText(titleS); captionL.setForeground(Color.WHITE);
		ViewUtils.addBorder(captionL, Color.WHITE, 30, 2, 2);
		panelRight.add(captionL);
		
		panelOut.add(panel, BorderLayout.CENTER);
		panelOut.add(panelRight, BorderLayout.EAST);
		return panelOut;
	}
	
	/**
	 * Defaults to Assets. A null type keeps the default. equalsIgnoreCase matches whole strings
	 * only, so "Loan (Lended)" stays an asset and only "Loan" becomes Liabilities.
	 */
	void setAccountType()
	{
		isAsset = true;
		typeIdS = "Assets";
		String type = (String) dtaHAccountCash.get("Account_Type");
		if(type != null) {
			if(type.equalsIgnoreCase("Loan")) { typeIdS = "Liabilities";isAsset = false; }
			else
				if(type.equalsIgnoreCase("Loan (Lended)")) typeIdS = "Assets";
			else
				if(type.equalsIgnoreCase("Term Deposit")) typeIdS = "Assets";	
			else
				if(type.equalsIgnoreCase("Capital Asset")) typeIdS = "Assets";
		}
	}

	public void savePressed() {
		// Stops unless checkMandatoryFields accepts the Account Name field.
		if(! checkMandatoryFields("Account Name", feildLHAccountCash)) return;  
		// Captured before recordId is replaced by the Account Number field, so it still reflects
		// whether the form opened without a record.
		boolean newRecord = recordId == null;
		recordId = ((JTextField)feildLHAccountCash.get("Account Number")).getText();
		String name0 = ((JTextField)feildLHAccountCash.get("Account Name")).getText();
		String[] names = name0.split(" ");
		String name = name0;
		
		String linkedAccount;
		
		// Formats the balance field as a money string for the ledger account and the balance
		// fields.
		String balanceS = NumberUtils.showMoney(balance.getValue().doubleValue());
		String description = ((JTextField)feildLHAccountCash.get("Description")).getText();
		String type = (String) ((JComboBox)feildLHAccountCash.get("Account Type")).getSelectedItem();
		Date date = ((DateChooserField)feildLHAccountCash.get("Date Opened")).getDate();
		
		// An empty type avoids a null dereference below and classifies as Assets.
		if(type == null) type = ""; 
		
		boolean genRecord = false;
		
		// Same classification as setAccountType, but taken from the combo on screen rather than
		// from loaded data.
		isAsset = true;
		typeIdS = "Assets";
		if(type.equalsIgnoreCase("Loan")) { typeIdS = "Liabilities";isAsset = false; }
			else
		if(type.equalsIgnoreCase("Loan (Lended)")) typeIdS = "Assets";
			else
		if(type.equalsIgnoreCase("Term Deposit")) typeIdS = "Assets";	
		else
		if(type.equalsIgnoreCase("Capital Asset")) typeIdS = "Assets";
			
		String headerRef = "2-1600";

		// An empty description falls back to the full account name.
		if(description.length() == 0) {
			description = name;
		}
		// With no account number entered, one is generated for the Assets or Liabilities range;
		// only then does glAccId receive it, otherwise createAccountInfo gets null.
		if(recordId == null || recordId.length() == 0) {
			recordId = AccountInfoTableModel.generateAccNu(typeIdS); genRecord = true;
		}
		if(recordId != null && recordId.length() >0) {
				String glAccId = null;
				if(genRecord) glAccId = recordId;
				setTerm();
				String term = "Current";
				// termI comes from setTerm. Example: Term 1, Years gives 12, which is current, so
				// the header is 1-1900 for an asset and 2-1600 for a loan. Term 2, Years gives 24,
				// which is noncurrent, so the header is 1-6000 or 2-2500. A zero term counts as
				// current.
				if( termI <= 12) {
							headerRef = "2-1600";
							if(typeIdS.equals("Assets")) headerRef = "1-1900";
							term = "Current";
				} else	{
							headerRef = "2-2500";
							if(typeIdS.equals("Assets")) headerRef = "1-6000";
							term = "Noncurrent";
				}
		
				// Returns the linked ledger account, which setLinkedAccount stores on this record.
				linkedAccount = AccountInfoTableModel.createAccountInfo(glAccId, typeIdS, name, balanceS, description, recordId, headerRef, term, date);
				// These fields are set before savePPressed writes the widgets, so the new balance
				// goes into the stored row.
				if(newRecord) ((JTextField)feildLHAccountCash.get("Balance Opened")).setText(balanceS);
				((JTextField)feildLHAccountCash.get("Balance Current")).setText(balanceS);
		
				// Fields are written first, then the Linked_Account column is set on the row
				// matching recordId.
				savePPressed("AccountInvestments Details");
				setLinkedAccount(linkedAccount);
				setupTabs(type);
				// Only a new record registers its interest schedule, which needs recordId fixed
				// above, and then the form closes.
				if(newRecord) {
							setInterest();		
							closePressed();
				}
		}	
		
	}
	
		
	// catches up on the scheduled payment when the account was opened in the past
	void adjustBalance(String id)
	{	Date dateOpened = dateOpenedDC.getDate();
		// The cutoff is one day before now. A record opened earlier than that has its scheduled
		// payment caught up by adjustRegularPayment; one opened today is left alone. Date Opened
		// must be set, since its date is dereferenced.
		Calendar calendar = new GregorianCalendar();
		calendar.add(Calendar.DAY_OF_YEAR, -1);
		Date currentDate = calendar.getTime();
		if(dateOpened.before( currentDate )) {
			ScheduledPayment entry = scheduledPaymentTableModel.getScheduledPayment(id);
			HouseKeepingUtils.adjustRegularPayment(entry, true);
		}
		
	}
	
	/**
	 * Converts the Term field to months and truncates. Example: 1.5 Years gives 18, and 2.5 Months
	 * gives 2. A term type selection must be present.
	 */
	protected void setTerm()
	{
		double term = ((ANumericField)feildLHAccountCash.get("Term")).getValue(); 
		
				String termType = ((JComboBox)feildLHAccountCash.get("Term Type")).getSelectedItem().toString();
				if(termType.equalsIgnoreCase("Years")) term *= 12;
					termI = (int)term; 
	}

	/**
	 * Does nothing when the interest rate is 0. Otherwise it repeats the month conversion of
	 * setTerm and sets the due date to Date Opened plus termI months, or leaves it null when termI
	 * is not positive.
	 */
	protected void setInterest() {
		double interest = ((ANumericField)feildLHAccountCash.get("Interest (%)")).getValue(); 
		if(interest == 0.0) return;
		Date date = ((DateChooserField)feildLHAccountCash.get("Date Opened")).getDate();
		Date dueDate = null;
						double term = ((ANumericField)feildLHAccountCash.get("Term")).getValue(); 
						String termType = ((JComboBox)feildLHAccountCash.get("Term Type")).getSelectedItem().toString();
						if(termType.equalsIgnoreCase("Years")) term *= 12;
						termI = (int)term;
				
			if(termI > 0) {
					Calendar calendar = new GregorianCalendar();
					calendar.setTime(date);
					calendar.add(Calendar.MONTH, termI);
					dueDate = calendar.getTime();
			}
			String reinvestTerm = ((JComboBox)feildLHAccountCash.get("REINVEST_TERM")).getSelectedItem().toString();
			String reinvest = reinvestCB.getSelectedItem().toString();
			String reinvestAccount = "";
			String baseAccount = "";
			String operationalAccount = recordId;
			
			// When interest is not reinvested, the chosen cash account name is mapped to its
			// number. If a number is found, interest is registered on that account with this
			// account as the base. If not, it is registered on this account with an empty base.
			if(reinvest.equalsIgnoreCase("NO")) {
				 if(cashAccountNameNu == null) cashAccountNameNu = accountCashTableModel.mapCahsAccountsToAccounts(); 
			
					reinvestAccount = reinvestAccountCB.getSelectedItem().toString();
					reinvestAccount = cashAccountNameNu.get(reinvestAccount);
					if(reinvestAccount != null && reinvestAccount.length()>0) {
						baseAccount = recordId;
						operationalAccount = reinvestAccount;
					}
			}
			
			// The returned scheduled payment id lets adjustBalance catch up payments for a past
			// opening date.
			String shedPayId = scheduledPaymentTableModel.registerInterest(operationalAccount, interest, date, dueDate, reinvestTerm, baseAccount);
			adjustBalance(shedPayId);
			
	}	
	
	protected void setLinkedAccount(String linkedAccount) 
	{
		// Both values pass through sqlText so embedded single quotes are doubled.
		String sql = "UPDATE AccountInvestments SET Linked_Account='"+sqlText(linkedAccount) +"' "+
					" WHERE Account_Number='"+sqlText(recordId)+"'";
		// Selects the application database before the update.
		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(sql, null);
	}

	/**
	 * Doubles each single quote for use inside a quoted SQL literal, e.g. O'Neil becomes O''Neil;
	 * null is returned as is.
	 */
	private static String sqlText(String s)
	{
		if(s == null) return s;
		return s.replace("'", "''");
	}

	/**
	 * init0 adds the tabs and loads the record first. An existing record then gets the schedule
	 * tab for its type and loses the save button; a new record hides the report panel if one
	 * exists.
	 */
	protected void init1() {
		init0();
				if(recordId != null) {
				
					String type = typeCB.getSelectedItem().toString();
					addSpecialTabs(type);
					saveP.setVisible(false); 
				} else{ if(reportP != null)
					reportP.setVisible(false); }
		
		String accountName = (String) dtaHAccountCash.get("Account_Name");
		String balanceS = (String) dtaHAccountCash.get("Current_Balance");
		// The title shows the name and current balance separated by spaces, or the default bank
		// account caption when the name is empty.
		if(accountName.length() > 0) accountName = accountName +"      "+balanceS;
		else accountName = PropNames.getS("bt_bank_account");
		titleLabel.setText(accountName); 
	}
	
	/**
	 * Runs after a save to add tabs for the new or updated record, keyed by recordId. The
	 * transaction list is rebuilt only if init0 already built transactionsCashTableModelA for a
	 * linked account.
	 */
	void setupTabs(String type) {
		
		saveP.setVisible(false); 
	
		String sql = "SELECT a.Balance_Change, a.Balance, a.Cleared,  tr.Transaction_ID, tr.Transaction_Date,  "+
											"tr.Classification, tr.Comment  "+
					    "FROM AccCashTransactionX a, CashTransactionInfo tr WHERE  a.Account_Number='"+sqlText(recordId)+"' AND "+
						  						" tr.Transaction_ID=a.Transaction_ID ";		
		transactionsInvestmentsRecTableModel = new transactionsInvestmentsRecTableModel(sql);  
		
		if(transactionsCashTableModelA != null) {
					transactionInfoL = setupListPanelWithDateInterval(transactionsCashTableModelA);
						transactionInfoL.setSize( getWidth() - 10, 40);
					transactionInfoL.setBackground(new Color(204,204,255));
		
		}
		
		//select all the transactions in time order to find interest and real balance
		sql =  "SELECT a.*, tr.Transaction_Date, tr.Classification, tr.Comment FROM AccCashTransactionX a, CashTransactionInfo tr "+
						"WHERE  a.Account_Number='"+sqlText(recordId)+"' AND a.Transaction_ID IS NOT NULL "+
						" AND a.Transaction_ID=tr.Transaction_ID ORDER BY tr.Transaction_Date DESC";
		monthBalanceAccTableModel = new monthBalanceAccTableModel(sql);
		JPanel monthPanel = new JPanel(new BorderLayout());
		Color lineColor = new Color(40, 90, 40);
		lineChartPane bp = new lineChartPane("", "", "", monthBalanceAccTableModel.getDtaList(), monthBalanceAccTableModel.getMinRange(), 
												monthBalanceAccTableModel.getMaxRange(), lineColor);
		monthBalInfoL = setupListPanelA(monthBalanceAccTableModel);
		monthPanel.add(monthBalInfoL, BorderLayout.EAST);
		monthPanel.add(bp, BorderLayout.CENTER);
		
		monthBalInfoL.setBackground(new Color(204,204,255));
		
		String transactionsCaptionS = PropNames.getS("bt_transactions_caption");
		String monthOpenBalanceS = PropNames.getS("bt_month_open_balance");
			((JTabbedPane)tabs).addTab(transactionsCaptionS, null, transactionInfoL); 
			((JTabbedPane)tabs).addTab(monthOpenBalanceS, null, monthPanel); 
		
		// Only loan types get their schedule tab here; init1 adds the tab for other types when an
		// existing record is opened.
		if(type.startsWith("Loan")) addSpecialTabs(type);
		
	}
	
	/**
	 * Builds the dark band with transaction buttons, which are added only for an existing record.
	 * Deposit is shown only for loan types, and transfer only when the account number map has more
	 * than two entries. Interest is always shown, drawn in inverted colours.
	 */
	protected JPanel createTopBand() {
	
		    Color color = new Color(30, 30, 50);
			JPanel topMargin = new JPanel(new BorderLayout());
			topMargin.setBackground( color );
			topMargin.setForeground( new Color(0, 0, 0 ) ); 
			
			JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT ) );
			dummyPanel.setBackground( color );
			String buttonNameS = PropNames.getS("bt_new_deposit");
			JButton btTrans1 = new JButton(buttonNameS);
			btTrans1.setBackground( color );
			btTrans1.setForeground( Color.WHITE );
			// Read once here, so the buttons pass the name as it was when the band was built.
			accountNameS = ((JTextField)feildLHAccountCash.get("Account Name")).getText(); 
			btTrans1.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
							newTransactionDeposit(accountNameS);
					}
			}); 
			
			buttonNameS = PropNames.getS("bt_new_withdrawal");
			JButton btTrans2 = new JButton(buttonNameS);
			btTrans2.setBackground( color );
			btTrans2.setForeground( Color.WHITE );
			btTrans2.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
							newTransactionWithdrawal();
					}
			}); 
			
			
			buttonNameS = PropNames.getS("bt_new_transfer");
			JButton btTrans3 = new JButton(buttonNameS);
			btTrans3.setBackground( color );
			btTrans3.setForeground( Color.WHITE );
			btTrans3.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
							newTransactionTransfer(accountNameS);
					}
			}); 
		
			buttonNameS = PropNames.getS("bt_interest");
			buttonNameS = buttonNameS.toUpperCase();
			JButton btTransI = new JButton(buttonNameS);
			btTransI.setForeground( color );
			btTransI.setBackground( Color.WHITE );
			btTransI.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
							newTransactionInterest(accountNameS);
					}
			}); 
			
			if(recordId != null) {
			
						String type = (String) ((JComboBox)feildLHAccountCash.get("Account Type")).getSelectedItem();
						System.out.println("TYPE ["+type+"]");
						if(type.startsWith("Loan")) dummyPanel.add(btTrans1);				
						Map map = AccountInfoDetails.getAccountCashAccNuMap();
						if(map.size() > 2)
							dummyPanel.add(btTrans3);
						dummyPanel.add(btTransI);
			}
			
			topMargin.add(dummyPanel, BorderLayout.CENTER);
			JLabel logo = new  JLabel(new ImageIcon(Utils.getImage("ci.gif",this)));
			logo.setMinimumSize(new Dimension(50, 30));
			logo.setMaximumSize(new Dimension(50, 30));
			logo.setPreferredSize(new Dimension(50, 30));
			JPanel dummyPanelR = new JPanel(new FlowLayout(FlowLayout.LEFT ) );
			dummyPanelR.setBackground( color );
			dummyPanelR.add(logo );
			
			topMargin.add(dummyPanelR, BorderLayout.EAST);
			System.out.println("SETER TOP BAND");
			
			return topMargin; 
	
	}

	/**
	 * Same band layout as createTopBand with the logo but no buttons.
	 */
	protected JPanel createTopBandTest() {
	
		    Color color = new Color(30, 30, 50);
			JPanel topMargin = new JPanel(new BorderLayout());
			topMargin.setBackground( color );
			topMargin.setForeground( new Color(0, 0, 0 ) ); 
			
			JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT ) );
			dummyPanel.setBackground( color );
			
			topMargin.add(dummyPanel, BorderLayout.CENTER);
			JLabel logo = new  JLabel(new ImageIcon(Utils.getImage("ci.gif",this)));
			logo.setMinimumSize(new Dimension(50, 30));
			logo.setMaximumSize(new Dimension(50, 30));
			logo.setPreferredSize(new Dimension(50, 30));
			JPanel dummyPanelR = new JPanel(new FlowLayout(FlowLayout.LEFT ) );
			dummyPanelR.setBackground( color );
			dummyPanelR.add(logo );
			topMargin.add(dummyPanelR, BorderLayout.EAST);
			
			return topMargin; 
	
	}
	
	/**
	 * Types starting with "Loan" get the loan payment schedule; others get the interest payment
	 * schedule. Both read PaymentSchedule rows for recordId.
	 */
	void addSpecialTabs(String type)
	{ 
		String titleS = "";
		if(type.startsWith("Loan")) {
			titleS = PropNames.getS("bt_loan_payment_schedule");
			regularPaymentsL = setupListPanel(getPaymentScheduleTableModel());
		}
		else {
			titleS = PropNames.getS("bt_interest_payment_schedule");
			regularPaymentsL = setupListPanel(getInterestScheduleTableModel());
		}
		regularPaymentsL.setSize( getWidth() - 10, 40);
		regularPaymentsL.setBackground(new Color(204,204,255));
		((JTabbedPane)tabs).addTab(titleS, null, regularPaymentsL); 
		
	}


	
	/**
	 * A new record shows a titled box around the balance field, with a red border marking it as
	 * required; an existing record shows only the title label.
	 */
	protected JPanel createCenterVertical() { 
	
		crearePaidByAccount();
		
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.setBackground(Color.WHITE);
		panel.setBorder( new EmptyBorder(20, 20, 20, 20));
		JPanel dummy = new JPanel(new BorderLayout());
		dummy.add(balance, BorderLayout.CENTER);
		if(recordId == null) 
			balance.setBorder(BorderFactory.createLineBorder(Color.RED, 2));
		else 
			balance.setBorder(new EmptyBorder(0, 0, 0, 0));
		// Each insert, removal or attribute change in the balance text calls payToFAction.
		balance.getDocument().addDocumentListener(new DocumentListener() {
				public void changedUpdate(DocumentEvent e) { payToFAction(); }
				public void removeUpdate(DocumentEvent e) { payToFAction(); }
				public void insertUpdate(DocumentEvent e) { payToFAction(); }
				
			
		});
			
	
		String titleS = PropNames.getS("bt_account_loan_deposit");
		String accountBalanceS = PropNames.getS("bt_account_balance");
	
	Font font = new Font("Areal", Font.BOLD, 22);
		titleLabel = new JLabel(titleS);
		ViewUtils.addBorder(titleLabel, UICobstants.cashTabs);
		titleLabel.setFont(font);
		if(recordId == null)
			panel.add(GraphDetails.createHorizontalTitledBox (" "+titleS+" ", " "+accountBalanceS+"  ", 220, 60, dummy) );
		else 
			panel.add(titleLabel);
		
		return panel;
	}
	
	
	/**
	 * Selects ledger transactions of the linked account. For Term Deposit and Loan (Lended), Debit
	 * is shown as Deposit and Credit as Withdrawal. For any other type, such as Loan, the two
	 * columns are swapped.
	 */
	protected String sqlString(String type) {
		String sql;
		if( type.equals("Term Deposit") || type.equals("Loan (Lended)")) {
			sql = "SELECT a.Balance_Change, a.Balance, a.Cleared,  tr.Transaction_ID, tr.Transaction_Date," +
											" tr.Debit AS Deposit , tr.Credit AS Withdrawal ,  tr.Classification, tr.Comment  "+
					    "FROM AccTransactionX a, TransactionInfo tr WHERE  a.Account_Number='"+linkedAccountId+"' AND "+
						  						" tr.Transaction_ID=a.Transaction_ID ";		
		}			    						
		else {
			sql = "SELECT a.Balance_Change, a.Balance, a.Cleared,  tr.Transaction_ID, tr.Transaction_Date," +
											" tr.Debit AS Withdrawal , tr.Credit AS Deposit ,  tr.Classification, tr.Comment  "+
					    "FROM AccTransactionX a, TransactionInfo tr WHERE  a.Account_Number='"+linkedAccountId+"' AND "+
						  						" tr.Transaction_ID=a.Transaction_ID ";		
		}
		return sql;
	}

	/**
	 * Adds the REINVEST, REINVEST_ACCOUNT and REINVEST_TERM fields to the configured ones. attr2
	 * lists the choices separated by '#', and attr3 gives the defaults NO and MONTHLY.
	 */
	protected void init() {
		
		String[] attr0  =  new String[]{"REINVEST", "REINVEST_ACCOUNT", "REINVEST_TERM"};
		String[] attr1  =  new String[]{"8", "6", "6"};
		String[] attr2  =  new String[]{"YES#NO", " ", "YEARLY#MONTHLY#UPON MATURITY"};
		String[] attr3  =  new String[]{"NO", " ", "MONTHLY"};
		
		accountCashNameVal1 =  accountCashNameVal; 
		
		for(int i=0; i < attr0.length; i++) {
			Vector row = new Vector();
			row.add(attr0[i]);
			row.add(attr1[i]);
			
			// Each added attribute is stored as a row of its name and type code, under its own
			// name, so repeated calls overwrite the same keys.
			accountCashNameVal1.put(attr0[i], row);
		}
		accountCashCStr1 = configureAttr.mergeArrays(accountCashCStr, attr0);
		accountCashAStr1 = configureAttr.mergeArrays(accountCashAStr, attr0);
		
		String[] accountCashTypeInt1 = configureAttr.mergeArrays(accountCashTypeInt, attr1);
		String[] accountCashSlStr1 = configureAttr.mergeArrays(accountCashSlStr, attr2);
		String[] accountCashDfStr1 = configureAttr.mergeArrays(accountCashDfStr, attr3);
		
		// Widgets are stored under their captions and values under their attribute names; for the
		// three added fields both are the same key.
		feildLHAccountCash = new Hashtable(accountCashCStr1.length); 
		dtaHAccountCash = new Hashtable(accountCashAStr1.length); 
		
		// fields 5 to 7 are not shown
		accountCashDfStr1[5] = "HIDDEN";
		accountCashDfStr1[6] = "HIDDEN";
		accountCashDfStr1[7] = "HIDDEN";

		// setupAPanel creates the widgets into feildLHAccountCash, so the combo and label lookups
		// below must follow it.
		accountCash = setupAPanel(accountCashCStr1, accountCashTypeInt1, feildLHAccountCash, accountCashSlStr1,
						accountCashDfStr1, "AccountCash Details", false, "AccountInvestments"); 
	
				Utils.initDataSet(accountCashAStr1, dtaHAccountCash);
				
				reinvestCB = (JComboBox) feildLHAccountCash.get("REINVEST");
				reinvestAccountCB = (JComboBox) feildLHAccountCash.get("REINVEST_ACCOUNT");
				reinvestTermCB = (JComboBox) feildLHAccountCash.get("REINVEST_TERM");
				
				reinvestL = (JLabel) panelLabels.get("REINVEST");
				reinvestAccL = (JLabel) panelLabels.get("REINVEST_ACCOUNT");
				reinvestTermL = (JLabel) panelLabels.get("REINVEST_TERM");
				
				
				dateOpenedDC = ((DateChooserField)feildLHAccountCash.get("Date Opened"));
					
				// Order matters: the account combo is filled before setReinvestCB selects NO, and
				// resetTypesCB replaces the type list last.
				setAccountCBData();
				
				setReinvestCB();
				
				resetTypesCB();
				
				a1.setVisible(false);
				
				
	}
	
	/**
	 * Replaces the configured types with the three offered ones. The listener is added after the
	 * items, so filling the combo does not run setVisibleFields through it.
	 */
	void  resetTypesCB()
	{
		accountTypeCB =  (JComboBox)feildLHAccountCash.get("Account Type");
		accountTypeCB.removeAllItems();
			String[] items = new String[]  { "Loan", "Loan (Lended)", "Term Deposit"};
			for (String item : items) { accountTypeCB.addItem(item); }
			accountTypeCB.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setVisibleFields();
				}
			});	
		
	}
	
	
	/**
	 * Loan types hide the three reinvest combos and their labels, and other types show all of
	 * them; setup calls this once after building the form.
	 */
	void setVisibleFields()
	{
		String type = accountTypeCB.getSelectedItem().toString();
		if(type.startsWith("Loan")) {
			
			reinvestCB.setVisible(false);
			reinvestAccountCB.setVisible(false);
			reinvestTermCB.setVisible(false);
			
			reinvestL.setVisible(false);
			reinvestAccL.setVisible(false);
			reinvestTermL.setVisible(false);
		}
		else {
			
			reinvestCB.setVisible(true);
			reinvestAccountCB.setVisible(true);
			reinvestTermCB.setVisible(true);
			
			reinvestL.setVisible(true);
			reinvestAccL.setVisible(true);
			reinvestTermL.setVisible(true);
			
		}
	
	}
	
	/**
	 * Lists the cash account names in HashMap key order, which is unspecified, and keeps the map
	 * for setInterest.
	 */
	void  setAccountCBData() 
	{
		cashAccountNameNu = accountCashTableModel.mapCahsAccountsToAccounts();
		Vector<String> accounts = new Vector(cashAccountNameNu.keySet());
		reinvestAccountCB.removeAllItems();
		
		for(String item : accounts) reinvestAccountCB.addItem(item);
	
	}
	
	
	/**
	 * Choosing YES hides the reinvest account combo and its label, and choosing NO shows them. NO
	 * is selected after the listener is attached, so a change of selection runs it.
	 */
	void setReinvestCB()
	{
		reinvestCB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String type = reinvestCB.getSelectedItem().toString();
				if(type.equals("YES")) {
					reinvestAccountCB.setVisible(false);
					reinvestAccL.setVisible(false);
				}
				else {
					reinvestAccountCB.setVisible(true);
					reinvestAccL.setVisible(true);
				}
			}
		});
		
		reinvestCB.setSelectedItem("NO");
	}
	

	/**
	 * Both keys are preset to empty strings and hold them unless the query fills them. The join
	 * needs an AccountInfo row matching Linked_Account before any column is loaded.
	 */
	protected void downloadTheData(String accountCashId) {
		dtaHAccountCash.put("Current_Balance", new String()); 
		dtaHAccountCash.put("Linked_Account", new String()); 
		
		
		String query = " SELECT c.*, a.Current_Balance FROM AccountInvestments c, AccountInfo a WHERE c.Account_Number='"+
						sqlText(accountCashId) + "' "+
						" AND a.Account_Number = c.Linked_Account ";
		
		useDB.getInstance(dbName);
		useDB.selectUnique(query, dtaHAccountCash);
		linkedAccountId = (String) dtaHAccountCash.get("Linked_Account");
	}
		
	/**
	 * init builds the widgets that init1 fills. setVisibleFields runs last so the reinvest fields
	 * match the loaded account type.
	 */
	protected void setup() {

		init();
		initStep();
		init1();
		initEnd();
		
		setCaption0(PropNames.getS("bt_financial_asset"));
		setVisibleFields();

	}

	/**
	 * A new record gets only the tabs. An existing one loads its data, copies it into the widgets
	 * and, when a linked account exists, lists its ledger transactions by date then id and charts
	 * its balances, newest first.
	 */
	protected void init0() {
		
		addTabs();
		if(recordId == null) return;
		
		downloadTheData(recordId); 
		String balanceS = (String) dtaHAccountCash.get("Current_Balance");
		
		balance.setText(balanceS);
		
		fillTheDataS(feildLHAccountCash, dtaHAccountCash, accountCashNameVal1);
		typeCB =  (JComboBox)feildLHAccountCash.get("Account Type");
		if(linkedAccountId.length() > 0) {
		
						String type = typeCB.getSelectedItem().toString();
										String sql = sqlString(type) + " ORDER BY tr.Transaction_Date, tr.Transaction_ID  ";
						 
										transactionsCashTableModelA = new transactionsCashTableModelA(sql);
							
							transactionInfoL = setupListPanelWithDateInterval(transactionsCashTableModelA);
								transactionInfoL.setSize( getWidth() - 10, 40);
									transactionInfoL.setBackground(new Color(204,204,255));
				
								sql = " SELECT a.Transaction_Date, a.Balance  FROM AccTransactionX a "+
						"WHERE  a.Account_Number='"+linkedAccountId+"' AND a.Transaction_ID IS NOT NULL "+
									" ORDER BY a.Transaction_Date DESC";

								monthBalanceAccTableModel = new monthBalanceAccTableModel(sql);
								JPanel monthPanel = new JPanel(new BorderLayout());
								Color lineColor = new Color(40, 90, 40);
								lineChartPane bp = new lineChartPane("", "", "", monthBalanceAccTableModel.getDtaList(), monthBalanceAccTableModel.getMinRange(), 
																monthBalanceAccTableModel.getMaxRange(), lineColor);
								monthBalInfoL = setupListPanelA(monthBalanceAccTableModel);
								monthPanel.add(monthBalInfoL, BorderLayout.EAST);
								monthPanel.add(bp, BorderLayout.CENTER);
		
								monthBalInfoL.setBackground(new Color(204,204,255));
		
								String transactionsCaptionS = PropNames.getS("bt_transactions_caption");
								String monthOpenBalanceS = PropNames.getS("bt_month_open_balance");
								((JTabbedPane)tabs).addTab(transactionsCaptionS, null, transactionInfoL); 
								((JTabbedPane)tabs).addTab(monthOpenBalanceS, null, monthPanel); 
		}
	}
	
	protected void savePPressed(String panelName) { 
			// Writes all widget values to the AccountInvestments row for recordId. It then updates
			// the balance, recomputes the schedule and refreshes the parent list, in that order.
			String sqlWhere = " WHERE Account_Number='"+sqlText(recordId)+"' ";
			configureAttr.writeTextFToDB("AccountInvestments", accountCashAStr1, accountCashCStr1, 
									feildLHAccountCash, sqlWhere, recordId, true, false);
			
			updateTheBalance();
			
			calculatePaymentSchedule();
			
			refreshList();
	}

	/**
	 * A parent whose class name contains "Pane" reopens its list; one containing "List" reloads
	 * with an empty filter.
	 */
	protected void refreshList() {
		if(theParent.getClass().getName().indexOf("Pane") > 0)
			((FinancialAssetPane)theParent).openTheList();
		if(theParent.getClass().getName().indexOf("List") > 0)		
			((FinancialAssetList)theParent).refreshTheList("");
	}

	
	/**
	 * Built on first call from PaymentSchedule rows for recordId in date order, then reused.
	 */
	paymentScheduleTableModel getPaymentScheduleTableModel()
	{ 
		if(paymentScheduleTableModelA == null) { 
			String sql = "SELECT * FROM PaymentSchedule WHERE Account_Number='"+sqlText(recordId)+"' ORDER BY Date_";
			paymentScheduleTableModelA = new paymentScheduleTableModel(sql); 
		}
		return paymentScheduleTableModelA;
	}
	
	/**
	 * Same query as the loan schedule, wrapped in the interest schedule model and cached
	 * separately.
	 */
	InterestScheduleTableModel getInterestScheduleTableModel()
	{ 
		if(interestScheduleTableModel == null) { 
			String sql = "SELECT * FROM PaymentSchedule WHERE Account_Number='"+sqlText(recordId)+"' ORDER BY Date_";
			interestScheduleTableModel = new InterestScheduleTableModel(sql); 
		}
		return interestScheduleTableModel;
	}
	
	/**
	 * Built on first call from AssetDeppreciation rows for recordId, then reused.
	 */
	assetDeppreciationTableModel getAssetDepreciationTableModel()
	{ 
		if(assetDeppreciationTableModelA == null) { 
			String sql = "SELECT * FROM AssetDeppreciation WHERE Account_Number='"+sqlText(recordId)+"' ORDER BY Date_";
			assetDeppreciationTableModelA = new assetDeppreciationTableModel(sql); 
		}
		return assetDeppreciationTableModelA;
	}
	
	
	void calculatePaymentSchedule()
	{
	
		// Copies the widget values into dtaHAccountCash so the schedule uses what is on screen,
		// not what was loaded.
		configureAttr.fillTheDataH(feildLHAccountCash, dtaHAccountCash, accountCashNameVal1);
		
		SimpleDateFormat df = Utils.simpleDateFormat;
		
		Date startDate = new Date();
		Date changeDate = new Date();
		// A parse failure leaves the date at now; a change date earlier than the opening date is
		// raised to it.
		try {
			 startDate = df.parse((String) dtaHAccountCash.get("Date_Opened")); 
			 changeDate = df.parse((String) dtaHAccountCash.get("Last_Interest_Changed"));
			if(changeDate.before(startDate))
			changeDate = startDate;
		}
		catch(Exception e) {}
		
		String term = (String) dtaHAccountCash.get("Term");
		if(term == null || term.length() == 0)
			term = "0";
		
		// The term is read as a number; a missing or zero term counts as one unit.
		int nuOfMonths = (int) NumberUtils.stringToMoney(term);
		if(nuOfMonths == 0) nuOfMonths = 1;
		
		// Percent to fraction, e.g. 5 becomes 0.05.
		double interest = NumberUtils.stringToMoney((String) dtaHAccountCash.get("Interest"))*0.01;
		
			double interestD = NumberUtils.stringToMoney((String) dtaHAccountCash.get("Depreciation"))*0.01;
			double loanSum = (double) balance.getValue(); 
			double loanSumD = (double) balance.getValue();
			
			double fee = NumberUtils.stringToMoney((String) dtaHAccountCash.get("Account_Keeping_Fee"));
			String type = (String) dtaHAccountCash.get("Account_Type");
			String termType = (String) dtaHAccountCash.get("Term_Type");
			
			String reinvestType = (String) dtaHAccountCash.get("REINVEST_TERM");
			String reinvest = (String) dtaHAccountCash.get("REINVEST");
			boolean reinvestB = reinvest.equalsIgnoreCase("YES"); 
			
			// YEARLY gives yearly periods and MONTHLY gives monthly ones. UPON MATURITY follows
			// Term_Type, and monthly is used when none of these match.
			String termTypeS = "MONTH";
			if(reinvestType.equals("YEARLY")) termTypeS = "YEAR";
			else if(reinvestType.equals("MONTHLY"))  termTypeS = "MONTH";
				// UPON MATURITY follows the term type
			else if(termType.equalsIgnoreCase("Years")) termTypeS = "YEAR";
			else if(termType.equalsIgnoreCase("Months")) termTypeS = "MONTH";
			
			
			// Example: Term 2, Years gives 24 months, and Term 0, Years gives 1 times 12, so 12
			// months.
			if(termType.equalsIgnoreCase("Years")) nuOfMonths *= 12;
				if(dtaHAccountCash.get("Account_Type").equals("Investment"))
					fee *= -1;
				
			// Nothing is scheduled at zero interest. Loan types get a loan repayment schedule on
			// the balance, and other types get an interest schedule with the chosen period and
			// reinvest flag.
			if(interest != 0.0 && nuOfMonths > 0) {
			
				if(type.startsWith("Loan"))
					paymentScheduleTableModel.calculatePaymentSchedule(recordId, startDate, changeDate,
					nuOfMonths,  interest,   fee, loanSum, false);
				else {
					InterestScheduleTableModel.calculatePaymentSchedule(recordId, startDate, changeDate,
							nuOfMonths,  interest,  fee, loanSum, termTypeS, reinvestB );
				}
			}
	}


}
