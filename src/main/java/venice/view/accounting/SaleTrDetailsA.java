/*
 * Shows a sale-payment form: the customer, the cash account to deposit to, the payment date,
 * method, amount and state, and, depending on the method, card or check details. Choosing a
 * customer fills the centre with that customer's confirmed orders. runChildCommand gathers the
 * rows ticked to pay and puts the sum of their outstanding amounts into the amount field. Saving
 * creates one transaction that debits the chosen cash account and credits the default Receivables
 * account, spreads the amount over the ticked orders in list order, stores the payment method,
 * reruns the parent's month search and closes. Opening with a record id loads that transaction,
 * its payment details and its linked orders. Payment methods are stored as fixed English constants
 * and shown as localized labels, and encodePayType and decodePayType translate between the two.
 */
package venice.view.accounting;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import kiwi.ui.DateChooserField;

import venice.db.useDB;
import venice.setupPrefs;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.TransactionUtils;
import venice.utils.calendarUtils.CalendarUtil;
import venice.utils.graphics.UICobstants;
import venice.view.AComboBox;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.configureAttr;
import venice.view.customer.customerTableModel;
import venice.view.customer.customerTableModelA;
import venice.view.graphs.GraphDetails;
import venice.view.order.confirmedOrderListPane;
import venice.view.order.orderHistoryTableModel;
import venice.view.order.theOrderSummaryDetails;
import venice.view.order.thePurchaseOrder;
import venice.view.renderedTable;
import venice.view.statusData;
import venice.view.theList;
import venice.view.theListPane;

public class SaleTrDetailsA extends GraphDetails
{
	/**
	 * Three stacked bands; changePaymentType keeps exactly one of them visible, and
	 * createBottomBand starts with only the card band showing.
	 */
	JPanel ccPanel;
	JPanel	bankPanel;
	JPanel	cashPanel;

	/**
	 * Created in createFields. savePaymentDeatils and loadPaymentDeatils read and write them only
	 * when the method is Credit Card.
	 */
	JComboBox cardType;
	JTextField cardNumber;
	JTextField cardExpiryMonth;
	JTextField cardExpiryYear;

	JPanel dummy;
	JTextField bankName, checkNumber;

	JLabel caption;
	JComboBox typeB;

	String customerId = null;
	/**
	 * Sum of the outstanding amounts of the ticked orders, kept as a money string and recomputed
	 * by runChildCommand.
	 */
	String ordersTotal = "0.0";

	protected DateChooserField orderDateChooser; 
	protected ANumericField totalF;
	protected JTextField referenceF, commentF, statusF, purchOrderRefF; 
	protected JLabel title;
	protected JComboBox bankAccount;

	/**
	 * One entry per order ticked to pay, holding Order_Number and Total_Price. Total_Price here is
	 * the outstanding amount, not the full price. runChildCommand fills it and saveTransactions
	 * consumes it, and list order decides which orders are paid first.
	 */
	Vector<Hashtable<String, String>> orderIds = new Vector<Hashtable<String,String>>();

	protected JTextArea shippingAddress, billingAddress;

	protected JTextField invoiceNu;

	protected JComboBox termsCb;
	protected JPanel statusBox, dueDateBox, shipDateBox, termsBox, billTo,
	shipTo, poRefBox, fulfillP;

	/**
	 * Forced to true for a new record in createCenter; setEditable derives it from an order's type
	 * and status.
	 */
	protected boolean  isEditable = true;

	protected confirmedOrderListPane theTable;

	protected AComboBox customerB;
	protected AComboBox taxTypeB;

	/**
	 * Column name to value for the TransactionInfo row being shown. initDataSet creates it keyed
	 * by TransactionsDetails.transactionsAStrSave and downloadTheData fills it, so it stays null
	 * for a new record.
	 */
	protected Hashtable<String,String> dtaHTransactionInfo;
	/**
	 * Created lazily and reused across every call of downloadTheCustomerData.
	 */
	protected Hashtable dtaHCustomer;

	/**
	 * The band widgets are added as they stand, so createFields must already have created
	 * cardType, cardNumber, bankName and the rest; Container.add throws on a null component.
	 */
	JPanel createBottomBand()
	{
		JPanel pnl = new JPanel(new FlowLayout(0, 0, 0));
		pnl.setSize(new Dimension(200, 20));
		pnl.setBackground(Color.WHITE);
		pnl.setBorder(new EmptyBorder(0, 0, 0, 0));

		ccPanel = createCreditCardBand();
		bankPanel = createCheckBand();
		cashPanel = createEmptyBand();
		JPanel pnl0 = new JPanel(new VerticalFlowLayout());
		pnl0.setBackground(Color.WHITE);
		pnl0.setBorder(new EmptyBorder(0, 0, 10, 10));
		pnl0.add(ccPanel);
		pnl0.add(bankPanel);
		pnl0.add(cashPanel);

		// Only the card band stays visible, which matches typeB's initial selection: the first
		// item added to an empty JComboBox becomes selected.
		bankPanel.setVisible(false);
		cashPanel.setVisible(false);

		return pnl0;
	}

	JPanel createCreditCardBand()
	{
		// FlowLayout alignment 0 is FlowLayout.LEFT, and both gaps are zero, so the labels and
		// fields sit flush left.
		JPanel pnl = new JPanel(new FlowLayout(0, 0, 0));
		pnl.setSize(new Dimension(200, 20));
		pnl.setBackground(Color.WHITE);
		pnl.setBorder(new EmptyBorder(0, 0, 0, 0));

		String titleTypeS =  PropNames.getS("bt_payment_card_type");
		String titleNumberS = PropNames.getS("bt_payment_card_number");
		String titleExpiryS = PropNames.getS("bt_payment_card_type");

		pnl.add(new JLabel("    "+titleTypeS+"   "));
		pnl.add(cardType);
		pnl.add(new JLabel("    "));
		pnl.add(new JLabel("    "+titleNumberS+"   "));
		pnl.add(cardNumber);
		pnl.add(new JLabel("    "));
		pnl.add(new JLabel("    "+titleExpiryS+"   "));
		pnl.add(cardExpiryMonth);
		pnl.add(new JLabel("/"));
		pnl.add(cardExpiryYear);

		return pnl;
	}

	JPanel createCheckBand()
	{
		JPanel pnl = new JPanel(new FlowLayout(0, 0, 0));
		pnl.setSize(new Dimension(200, 20));
		pnl.setBackground(Color.WHITE);
		pnl.setBorder(new EmptyBorder(0, 0, 0, 0));

		String titleBankS = PropNames.getS("bt_payment_bank_name");
		String titleCheckS =  PropNames.getS("bt_payment_check_number");

		pnl.add(new JLabel("    "+titleBankS+"   "));
		pnl.add(bankName);
		pnl.add(new JLabel("    "));
		pnl.add(new JLabel("    "+titleCheckS+"   "));
		pnl.add(checkNumber);
		pnl.add(new JLabel("    "));

		return pnl;
	}

	/**
	 * Placeholder band shown for every method other than card and check, so the band area still
	 * keeps a row.
	 */
	JPanel createEmptyBand()
	{
		JPanel pnl = new JPanel(new FlowLayout(0, 0, 0));
		pnl.setSize(new Dimension(200, 20));
		pnl.setBackground(Color.WHITE);
		pnl.setBorder(new EmptyBorder(0, 0, 0, 0));

		pnl.add(new JLabel("     "));		

		return pnl;
	}

	/**
	 * The combo is editable, so text that matches no label passes through encodePayType unchanged.
	 * All items are added before the listener is attached, so filling the list triggers no
	 * changePaymentType call while the band panels are still null.
	 */
	void createTypeB()
	{
		typeB = new JComboBox();
		typeB.setEditable(true);

		typeB.addItem(CREDIT_CARD_L);
		typeB.addItem(CHECK_L);
		typeB.addItem(PAY_PAL_L);
		typeB.addItem(CASH_L);
		typeB.addItem(OTHER_L);

		typeB.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ev) {changePaymentType();}
		});
	}

	/**
	 * Translates the shown label to its stored constant and then picks a band. For example,
	 * CHECK_L becomes "Check" and shows the bank band. PayPal, Cash, Other, any unrecognised typed
	 * text and a null selection (which encodes to "") all show the empty band.
	 */
	void changePaymentType()
	{
		String type = (String)typeB.getSelectedItem();
		type = encodePayType(type);
		if(type.equals(CHECK)) 
		{
			ccPanel.setVisible(false);
			bankPanel.setVisible(true);
			cashPanel.setVisible(false);
		}
		else if(type.equals(CREDIT_CARD)) 
		{
			ccPanel.setVisible(true);	
			bankPanel.setVisible(false);
			cashPanel.setVisible(false);
		}
		else
		{
			ccPanel.setVisible(false);	
			bankPanel.setVisible(false);		
			cashPanel.setVisible(true);
		}
	}

	/**
	 * Stored values written to Payment_Method. They are final, so rows saved under one locale
	 * decode under any other.
	 */
	public static final String CREDIT_CARD = "Credit Card";
	public static final String CHECK = "Check";
	public static final String PAY_PAL = "PayPal";
	public static final String CASH = "Cash";
	public static final String OTHER = "Other";

	/**
	 * Display labels, not final. They equal the stored values until setPayTypes replaces them with
	 * localized strings. Because they are static, that change applies to every instance and to the
	 * static encoders.
	 */
	public static String CREDIT_CARD_L = "Credit Card";
	public static String CHECK_L = "Check";
	public static String PAY_PAL_L = "PayPal";
	public static String CASH_L = "Cash";
	public static String OTHER_L = "Other";

	/**
	 * Called from setup. It must run before typeB is filled, or the combo lists the English
	 * defaults while later encoding compares against the localized labels.
	 */
	public static void setPayTypes()
	{
		CREDIT_CARD_L = PropNames.getS("bt_credit_card");
		CHECK_L = PropNames.getS("bt_check");
		PAY_PAL_L = PropNames.getS("bt_pay_pal");
		CASH_L = PropNames.getS("bt_cash");
		OTHER_L = PropNames.getS("bt_other");
	}

	/**
	 * Matches case-insensitively against each label in turn and returns the first hit. A null
	 * input gives "" and an unmatched input is returned unchanged. Example: "cash" with default
	 * labels gives CASH.
	 */
	public static String encodePayType(String in)
	{
		if(in == null) return "";
		else if(in.equalsIgnoreCase(CREDIT_CARD_L)) return CREDIT_CARD;
		else if(in.equalsIgnoreCase(CHECK_L)) return CHECK;
		else if(in.equalsIgnoreCase(PAY_PAL_L)) return PAY_PAL;
		else if(in.equalsIgnoreCase(CASH_L)) return CASH;
		else if(in.equalsIgnoreCase(OTHER_L)) return OTHER;
		return in;
	}

	/**
	 * The inverse of encodePayType, from stored constant to the current label. Example: "CHECK"
	 * gives CHECK_L; an unknown stored value is shown as it is.
	 */
	public static String decodePayType(String in)
	{
		if(in == null) return "";
		else if(in.equalsIgnoreCase(CREDIT_CARD)) return CREDIT_CARD_L;
		else if(in.equalsIgnoreCase(CHECK)) return CHECK_L;
		else if(in.equalsIgnoreCase(PAY_PAL)) return PAY_PAL_L;
		else if(in.equalsIgnoreCase(CASH)) return CASH_L;
		else if(in.equalsIgnoreCase(OTHER)) return OTHER_L;
		return in;
	}

	public SaleTrDetailsA(String title, Object parent)
	{
		super(title, parent);
		// theParent is what savePressed and refreshParentList later test and cast.
		theParent = parent;
	}

	public SaleTrDetailsA(String title, Object parent, String recordId)
	{
		super(title, parent, recordId);
	}

	public SaleTrDetailsA(String title, Object parent, String recordId, String customerId)
	{
		// setCustomerDatata dereferences customerB, which createTopBand creates, so the top band
		// must exist once the superclass constructor returns.
		super(title, parent, recordId);
		setCustomerDatata(customerId);

	}

	public SaleTrDetailsA(String title, Object parent, String recordId, String customerId, String projectId)
	{
		super(title, parent, recordId, projectId);
		setCustomerDatata(customerId);
	}

	/**
	 * Left empty, so this window does no desktop record registration of its own.
	 */
	protected void setupDesktopRecId(Object parent, String recordId)
	{
	}

	/**
	 * Examples: ("Order","Paid") gives false, ("Order","Open") gives true, ("Quote", anything)
	 * gives true, and any other type gives false. type must not be null; status is read only when
	 * type is "Order".
	 */
	void setEditable(String type, String status)
	{
		if(type.equals("Order") && !status.equals("Paid")) isEditable = true;
		else if(type.equals("Quote")) isEditable = true;
		else isEditable = false;
	}

	/**
	 * Loads the customer row first, then selects the customer by the name that customerTableModel
	 * gives for the id.
	 */
	void setCustomerDatata(String customerId)
	{
		downloadTheCustomerData(customerId);

		String customerName = customerTableModel.getCustomerName(customerId);
		customerB.setSelectedItem(customerName);
	}

	protected void setup()
	{
		setPayTypes();
	}

	/**
	 * The row is fetched before super.setupDetails, and copied into widgets and the payment
	 * details loaded only after it returns, so the widget steps run once the superclass setup has
	 * finished. A new record (null recordId) skips both steps and keeps the defaults set in
	 * createFields.
	 */
	protected void setupDetails()
	{
		if(recordId != null)
		{
			initDataSet();
			downloadTheData();			
		}

		super.setupDetails();

		if(recordId != null) 
		{
			setTheData();
			loadPaymentDeatils(recordId);
		}
	}

	protected void initDataSet()
	{
		dtaHTransactionInfo = new Hashtable<String,String>();
		// Seeds the table with the save-attribute names, so every expected column has a key before
		// the row is read.
		Utils.initDataSet(TransactionsDetails.transactionsAStrSave, dtaHTransactionInfo);
	}

	void setTheData()
	{
		if(recordId != null )
		{
			invoiceNu.setText(recordId);

			// The payment amount is the transaction's Debit column, parsed as money.
			totalF.setValue( NumberUtils.stringToMoney(dtaHTransactionInfo.get("Debit")));
			referenceF.setText(dtaHTransactionInfo.get("Reference"));

			//bank account -----
			String debitAccount = dtaHTransactionInfo.get("Debit_Account");
			// Debit_Account holds the stored account link; getTheCashAccIDByLink turns it back
			// into the name used as an item in bankAccount.
			bankAccount.setSelectedItem( accountCashTableModel.getTheCashAccIDByLink(debitAccount));

			commentF.setText(dtaHTransactionInfo.get("Comment"));
			referenceF.setText(dtaHTransactionInfo.get("Reference"));

			Font font = new Font("Areal", Font.BOLD, 12);
			statusF.setFont(font);
			statusF.setText(dtaHTransactionInfo.get("State"));

			//----customer-------------------
			String customerName = customerTableModel.getCustomerName(dtaHTransactionInfo.get("Conducted_By"));
			// If no customer name is found for Conducted_By, the raw stored value is shown
			// instead, so the combo is never left blank by a failed lookup.
			if(customerName == null || customerName.length() == 0) customerName = dtaHTransactionInfo.get("Conducted_By");
			customerB.setSelectedItem(customerName);

			if(customerB.getSelectedItem() != null)
			{
				customerName = (String)customerB.getSelectedItem();
				// The name is resolved back to an id; an empty id means no known customer, so no
				// customer row is loaded.
				String customerStr = customerTableModel.getCustomerId(customerName); 

				if(customerStr.length() != 0)
					downloadTheCustomerData(customerStr);
			}

			SimpleDateFormat df = Utils.simpleDateFormat;
			Date orderDate;
			// If parsing fails, the stack trace is printed and the chooser keeps today's date from
			// createFields.
			try {
				orderDate = df.parse(dtaHTransactionInfo.get("Transaction_Date"));
				orderDateChooser.setDate(orderDate);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// An existing transaction shows the orders linked to it, not the customer's open
			// orders.
			attachOrderTableA();
		}

	}

	/**
	 * Defaults for a new record: today's date, a fresh number from thePurchaseOrder.orderNumber()
	 * and the state "In Progress". setTheData overwrites the number with recordId for an existing
	 * record.
	 */
	protected void createFields()
	{
		orderDateChooser = new DateChooserField("dd/MM/yyyy"); 
		orderDateChooser.setDate(new Date());

		invoiceNu = new JTextField();
		statusF  = new JTextField();
		totalF = new ANumericField(10, 16);
		purchOrderRefF = new JTextField();

		String recordIdS = thePurchaseOrder.orderNumber();
		invoiceNu.setText(recordIdS);
		statusF.setText("In Progress");

		this.cardType = new JComboBox();
		cardType.setEditable(true);

		cardType.addItem("Visa");
		cardType.addItem("MasterCard");
		cardType.addItem("Americani Express");
		cardType.addItem("Diners Club");
		
		// The integer arguments are widths in columns, sized for a card number, a two-digit month
		// and a two-digit year.
		cardNumber = new JTextField(17);
		cardNumber.setBorder(BorderFactory.createLineBorder(Color.BLACK, 3));
		cardExpiryMonth = new JTextField(2);
		cardExpiryMonth.setBorder(BorderFactory.createLineBorder(Color.BLACK, 3));
		
		cardExpiryYear = new JTextField(2);
		cardExpiryYear.setBorder(BorderFactory.createLineBorder(Color.BLACK, 3));
		
		bankName = new JTextField(20);
		bankName.setBorder(BorderFactory.createLineBorder(Color.BLACK, 3));
		
		checkNumber = new JTextField(27);
		checkNumber.setBorder(BorderFactory.createLineBorder(Color.BLACK, 3));
		
		createTypeB();
	}

	protected JPanel theButtonPanel()
	{
		return super.theButtonPanel();
	}

	protected void updateRecordStatus(String state, String status)
	{
		// Applies the static version to this window's own record.
		updateRecordStatus( state,  status, recordId);
	}

	/**
	 * Does nothing unless state is non-empty. With a non-empty status, one UPDATE sets
	 * Approval_Status, Function_ (looked up in statusData.statusFunction) and Processing_State.
	 * With no status, only Processing_State is set. Because state is already non-empty, one branch
	 * always builds the query. Example: state "Shipped" with a null status gives UPDATE OrdHeader
	 * SET Processing_State='Shipped' for that order. Either way a history row is then inserted
	 * with the current user name.
	 */
	public static void updateRecordStatus(String state, String status, String recordId)
	{
		if(state != null && state.length() > 0)
		{
			Hashtable values = new Hashtable(1);
			if (status != null) values.put("Approval_Status", status);
			String stateClause = "";
			String query = "";

			if(state != null && state.length() > 0) stateClause = ", Processing_State='"+state+"'";
			if(status != null && status.length() > 0)
			{
				query = "UPDATE OrdHeader SET Approval_Status='" +  status +"', Function_='"+statusData.statusFunction.get(status)+"'" + stateClause + " where Order_Number='" + recordId + "'";
			}
			else if(state != null && state.length() > 0)
			{
				query = "UPDATE OrdHeader SET Processing_State='" +  state +"'" + " where Order_Number='" + recordId + "'";
			}

			useDB.getInstance(Utils.dbName);
			useDB.updateUnique(query, null);

			orderHistoryTableModel.insertTheRecord(recordId,  state, status, setupPrefs.userName);
		}
	}

	/**
	 * The transaction is saved first because its new id keys the payment row. The parent's search
	 * over the current month runs next, then the window closes.
	 */
	public void savePressed()
	{			
		String recordId = saveTransactions();

		savePaymentDeatils(recordId);

		Vector dates = CalendarUtil.getMonthDatesStrings();

		// Elements 0 and 1 are used as the inclusive lower and upper Transaction_Date bounds.
		String dateS = (String)dates.elementAt(0);
		String endDateS = (String)dates.elementAt(1);

		String searchWhere = "Transaction_Date >= '" + dateS + "' AND " + " Transaction_Date <= '" + endDateS+ "'";

		if(theParent instanceof MainPane)
		{
			MainPane mainP = (MainPane)theParent;
			mainP.runTheSearch(searchWhere);
		}

		closePressed();

	}
	
	/**
	 * Writes one TransactionPayment row keyed by Transaction_ID. Card fields are set only for
	 * Credit Card and bank fields only for Check; any other method stores just the id and the
	 * method. Expiry is month text followed by year text, so "07" and "26" give "0726".
	 */
	void savePaymentDeatils(String recordId)
	{
		String[] attr  = {"Transaction_ID",		"Payment_Method",	"Card_Name",	"Card_Number",	"Card_Expiry",	"Bank_Name",	"Check_Number"};

		String type = (String)typeB.getSelectedItem();
		type = encodePayType(type);

		Hashtable data = new Hashtable();
		data.put("Transaction_ID", recordId);
		data.put("Payment_Method", type);
		
		if(type.equals(CREDIT_CARD))
		{
			data.put("Card_Name", (String)cardType.getSelectedItem() );
			data.put("Card_Number", cardNumber.getText());
			data.put("Card_Expiry", cardExpiryMonth.getText()+cardExpiryYear.getText());
		}
		else if(type.equals(CHECK))
		{
			data.put("Bank_Name", bankName.getText());
			data.put("Check_Number", checkNumber.getText());
		}

		configureAttr.writeTextIdToDB("TransactionPayment", attr, data, "Transaction_ID");
	}

	/**
	 * Every column key is seeded with an empty string before the query is given the table to fill.
	 */
	void loadPaymentDeatils(String recordId)
	{
		String sql = "SELECT * FROM TransactionPayment WHERE Transaction_ID='"+recordId+"'";

		Hashtable data = new Hashtable();
		data.put("Transaction_ID", new String());
		data.put("Payment_Method", new String() );
		data.put("Card_Name", new String());
		data.put("Card_Number", new String());
		data.put("Card_Expiry", new String());
		data.put("Bank_Name", new String());
		data.put("Check_Number", new String());

		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sql, data); 

		String type = (String)data.get("Payment_Method");
		decodePayType(type);

		// The label for the stored method is selected, which also switches the visible band
		// through typeB's listener. An unknown stored value appears as raw text because the combo
		// is editable.
		typeB.setSelectedItem(decodePayType(type));
		if(type.equals(CREDIT_CARD))
		{
			cardType.setSelectedItem(data.get("Card_Name") );
			cardNumber.setText((String)data.get("Card_Number"));
			String expiry = (String)data.get("Card_Expiry");
			// stored as MMYY
			if(expiry.length() == 4)
			{
				String expMonth = expiry.substring(0, 2);
				String expYear = expiry.substring(2, 4);
				cardExpiryMonth.setText(expMonth);
				cardExpiryYear.setText(expYear);
			}
		}
		else if(type.equals(CHECK))
		{
			bankName.setText((String)data.get("Bank_Name"));
			checkNumber.setText((String)data.get("Check_Number"));
		}
	}

	/**
	 * Debit is the account number mapped from the chosen cash account name; credit is the default
	 * Receivables account for Sales. The customer id comes from customerB.getSelectedId.
	 */
	String saveTransactions()
	{
		String totalAmount = NumberUtils.showMoney(totalF.getValue().doubleValue());
		String comment = commentF.getText();
		String ref = referenceF.getText();
		String account = (String) bankAccount.getSelectedItem();
		String conductedBy = (String) customerB.getSelectedId();
		Date theDate = orderDateChooser.getDate();

		String debitAcc = AccountInfoDetails.getAccountCashAccNuMap().get(account);
		String creditAcc = TransactionsDetails.getDefaultAccount("Receivables", "Sales");
		
		String classif = "Sale Payment";
		String paymentId = "Sale";
		String defaultComment =  "Sale Paid: ";

		return saveTransactions(debitAcc,  creditAcc,  totalAmount,  comment,  ref,  conductedBy,  theDate,  orderIds,  classif,
				paymentId,  defaultComment,  projectId);
	}

	public static String saveTransactions(String debitAcc, String creditAcc, String totalAmount, String comment, String ref, String conductedBy,
			Date theDate, Vector<Hashtable<String,String>> orderIds, String classif, String paymentId, String defaultComment, String projectId)
	{
		// Uses an empty prefix and a null record creator.
		return saveTransactions(debitAcc,  creditAcc,  totalAmount,  comment,  ref,  conductedBy,  theDate,  orderIds,  classif,  paymentId,  defaultComment, "", projectId, null);
	}

	/**
	 * ref and comment must be non-null. Worked example: amount 150 against orders A 100, B 80 and
	 * C 50. The counting loop takes A (50 left) and B (-30 left) and stops before C, so ref is "A,
	 * B" and comment is defaultComment plus "A, B". The payment loop marks A "Paid" for 100 and B
	 * "Part Payment" for -30+80=50, then stops. With an amount of 0, no order is counted, linked
	 * or paid, but the transaction is still created.
	 */
	public static String saveTransactions(String debitAcc, String creditAcc, String totalAmount, 	String comment, String ref, String conductedBy,
			Date theDate, Vector<Hashtable<String,String>> orderIds, String classif, String paymentId, String defaultComment, String prefix , String projectId, String recordCreadedBy)
	{
		String orderAmount;
		
		String[] attrStr = TransactionsDetails.transactionsAStrSave;

		String[] attrIds = {"Transaction_ID", "Order_Number"};

		double totalAmountD = NumberUtils.stringToMoney(totalAmount);

		double currentAmountD = totalAmountD;

		double currentAmountD0 = totalAmountD;
		// count the orders covered by the paid amount
		int count = 0;
		for(int i = 0; i < orderIds.size(); i++)
		{	
			if(currentAmountD0 <= 0.0) break;
			Hashtable<String,String> idData = orderIds.elementAt(i); 
			orderAmount = idData.get("Total_Price");
			String type = idData.get("order_type");
			// Entries may carry order_type; a counted Bill or Purchase switches the classification
			// to "Payment".
			if(type != null && (type.equals("Bill") || type.equals("Purchase")))  classif = "Payment";

			double orderAmountD =	NumberUtils.stringToMoney(orderAmount);			
			currentAmountD0 -=  orderAmountD;

			count++;
		}
		// An empty reference or comment is built from the numbers of the counted orders only.
		if(ref.length() == 0)
		{
			for(int i = 0; i < count; i++)
			{	
				if(ref.length() > 0 ) ref += ", ";	
				Hashtable<String,String> idData = orderIds.elementAt(i); 
				ref += idData.get("Order_Number"); 				
			}
		}
		if(comment.length() == 0)
		{
			comment = defaultComment;
			for(int i = 0; i < count; i++)
			{	
				if(i > 0 ) comment += ", ";	
				Hashtable<String,String> idData = orderIds.elementAt(i); 
				comment += idData.get("Order_Number"); 				
			}
		}
		// The returned id links each paid order below and is handed back to the caller.
		String recordId = TransactionUtils.createTransaction(debitAcc, creditAcc, "", totalAmount, 	"0.0", comment,
				ref, classif, paymentId, theDate, true, true, conductedBy, prefix, true, projectId, true, recordCreadedBy);

		for(int i = 0; i < orderIds.size(); i++)
		{
			Hashtable<String,String> idData = orderIds.elementAt(i); 

			String orderId = idData.get("Order_Number");
			orderAmount = idData.get("Total_Price");
			
			if(currentAmountD <= 0.0) break;
			else
			{
				double orderAmountD =	NumberUtils.stringToMoney(orderAmount);
				String amount = orderAmount;

				currentAmountD  -= orderAmountD;

				boolean fullyPaid = true;
				if(currentAmountD < 0) 
				{
					// currentAmountD + orderAmountD is what was left before this order, which is
					// the part payment applied to it.
					double amountD = currentAmountD + orderAmountD;
					amount = NumberUtils.showMoneyA(amountD);
					fullyPaid = false;
				}

				// Writes one link row per order and transaction into AccTransactionOrderX; the
				// where clause names both ids.
				String sqlWhere = " WHERE Order_Number='" + orderId + "'" + " AND " + "Transaction_ID='" + recordId + "'";

				Hashtable dta = new Hashtable();
				dta.put("Transaction_ID", 	new String(recordId));
				dta.put("Order_Number", 	new String(orderId));

				configureAttr.writeTextFToDB("AccTransactionOrderX", attrIds, dta, sqlWhere);

				String status = "Paid";
				if(!fullyPaid)status = "Part Payment";
				theOrderSummaryDetails.recordPyament(status, amount, orderId);
			}
		}

		return recordId;

	}


	/**
	 * A blank id or an unknown customer still runs the query against the shared table.
	 */
	protected void downloadTheCustomerData(String id)
	{
		if(dtaHCustomer == null) dtaHCustomer = new Hashtable();

		String sql = " SELECT * FROM OrdCustomer ";  
		sql += " WHERE CUSTOMER_ID='"+id+"'";

		useDB.getInstance(dbName);
		useDB.selectUnique(sql, dtaHCustomer);	

	}


	/**
	 * Title on the left, date, method, amount and state on the right, and the payment-method bands
	 * across the bottom.
	 */
	protected JPanel createTop()
	{
		JPanel panel = new JPanel(new BorderLayout());

		panel.setBackground(Color.WHITE);

		JPanel left = new JPanel(new VerticalFlowLayout());
		left.setBorder(new EmptyBorder(5, 5, 5, 5));
		left.setBackground(Color.WHITE);

		String titleS = PropNames.getS("bt_payment_title_sale");

		title = new JLabel(titleS);
		title.setFont(new Font("Curier", Font.BOLD, 22));

		left.add(new JLabel(" "));
		left.add(title);
		left.add(new JLabel(" "));

		JPanel right = new JPanel(new FlowLayout());
		right.setBackground(Color.WHITE);

		right.add(new JLabel("    "));
		right.add(createLeftVertical());

		JPanel south = new JPanel(new BorderLayout());
		south.setBackground(Color.WHITE);

		south.add(createBottomBand(), BorderLayout.WEST);
		south.add(new JLabel("    "), BorderLayout.CENTER);

		panel.add(left, BorderLayout.WEST);
		panel.add(right, BorderLayout.EAST);
		panel.add(south, BorderLayout.SOUTH);

		return panel;
	}

	public JComboBox createBankAccountB()
	{
		JComboBox bankAccountB = new JComboBox();
		bankAccountB.setBackground(Color.WHITE);

		// Items are the key set of the cash-account map, in that map's iteration order;
		// saveTransactions maps the chosen name back through the same map.
		Vector<String> accounts = new Vector<String>(AccountInfoDetails.getAccountCashAccNuMap().keySet());
		for(String acc: accounts) bankAccountB.addItem(acc);

		return bankAccountB;
	}

	/**
	 * Names only, from OrdCustomer rows whose Customer_Type is 'Customer'.
	 */
	public static Vector downloadTheCustomerNames()
	{
		
		Vector customerIDs = new Vector();
		
		String query = "SELECT Customer_Name FROM OrdCustomer ";
		query += " WHERE Customer_Type='" + "Customer"+"'";
				
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query, customerIDs);	
		return customerIDs;
	}

	/**
	 * initDataSet must have run first, so that dtaHTransactionInfo is not null.
	 */
	protected void downloadTheData()
	{
		String query = "SELECT * FROM TransactionInfo WHERE Transaction_Id='"+recordId+"'";
		useDB.getInstance(dbName);
		useDB.selectUnique(query, dtaHTransactionInfo);	
	}

	AComboBox createTaxTypeB()
	{
		AComboBox taxB = new AComboBox(new taxTableModelA(), 240,8);

		String taxName = TaxTableModel.getDefaultTaxName();
		// Starts on the default tax name from TaxTableModel.
		taxB.setSelectedItem(taxName);

		taxB.setEditable(true);
		taxB.setBackground(new Color(30, 30, 50));

		taxB.setForeground(Color.WHITE);
		return taxB;
	}

	AComboBox createCustomerNameB()
	{
		// The red border marks that no customer has been chosen yet; setBorders clears it. Every
		// action event on the combo runs selectCustomerData.
		AComboBox customerB = new AComboBox(new customerTableModelA(1), 270, true);
		customerB.setEditable(true);
		customerB.setBackground(new Color(30, 30, 50));
		customerB.setForeground(Color.WHITE);
		customerB.setPreferredSize(new Dimension(150,24));

		customerB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectCustomerData();}
		});

		customerB.setBorder(BorderFactory.createLineBorder(Color.RED, 2));
		return customerB;
	}

	JPanel createLeftVertical()
	{
		// Uses widgets built in createFields, so it must run after that method.
		JPanel panel = new JPanel(new FlowLayout(0));
		panel.setBackground(Color.WHITE);
		panel.setBorder(new EmptyBorder(20, 20, 10, 10));

		panel.add(new JLabel("      "));
		
		String titlePyDateS = PropNames.getS("bt_payment_date");
		String titlePyMethodS = PropNames.getS("bt_payment_mathod");
		String titleAmountS = PropNames.getS("bt_payment_amount");
		String titleStateS = PropNames.getS("bt_payment_state");	

		panel.add(GraphDetails.createTitledBox(titlePyDateS, 120, 50, orderDateChooser));
		panel.add(new JLabel("   "));
		panel.add(GraphDetails.createComboBox(titlePyMethodS, typeB, 120, 50));
		panel.add(GraphDetails.createTitledBox(titleAmountS, 120, 50, totalF));
		
		panel.add(new JLabel("            "));
		
		panel.add(GraphDetails.createTitledBox(titleStateS, 120, 50, statusF));	

		statusF.setEditable(true);

		return panel;
	}

	/**
	 * referenceF and commentF are created here rather than in createFields. dummy is the host that
	 * attachOrderTable or attachOrderTableA fill with the order list.
	 */
	@Override
	protected JPanel createCenter()
	{
		JPanel panel = new JPanel(new BorderLayout());

		JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		panel.setBackground(Color.WHITE);
		bottom.setBackground(Color.WHITE);

		referenceF = new JTextField(20);
		commentF = new JTextField(40);

		referenceF.setBorder(BorderFactory.createLineBorder(Color.GRAY, 3));
		commentF.setBorder(BorderFactory.createLineBorder(Color.GRAY, 3));

		String refS = PropNames.getS("bt_transaction_ref");
		String commentS = PropNames.getS("bt_transaction_comment");

		JLabel referenceL = new JLabel(refS+":  ");
		JLabel commentL = new JLabel(commentS+":  ");

		bottom.add(referenceL);
		bottom.add(referenceF);
		bottom.add(new JLabel("      "));
		bottom.add(commentL);
		bottom.add(commentF);
		bottom.add(new JLabel("      "));

		if(recordId == null)
		{
			isEditable = true;
		}

		dummy = new JPanel(new BorderLayout());
		dummy.setBackground(Color.WHITE);
		dummy.setBorder(new EmptyBorder(5, 10, 5, 10));

		panel.add(dummy, BorderLayout.CENTER);

		panel.add(bottom, BorderLayout.SOUTH);
		return panel;
	}	

	/**
	 * Set only by attachOrderTableA and passed to the report, so it is null for a new payment.
	 */
	orderTableModelA orderTableModel;

	/**
	 * Joins OrdHeader with the link rows for this transaction and exposes STOCK under the column
	 * name Paid. The column-width hooks are overridden as no-ops, and every column gets a
	 * white-on-dark LineCellRenderer.
	 */
	void attachOrderTableA()
	{
		String sql = "SELECT p.*, p.STOCK as Paid " + " FROM OrdHeader p, AccTransactionOrderX k WHERE " +
		" k.Transaction_ID='" + recordId + "' AND "
		+ " p.Order_Number=k.Order_Number ";

		orderTableModel = new orderTableModelA(sql, true);
		theListPane listPane = new theListPane(orderTableModel)
		{
			public void setupColumn1Width ()	{ 			}
			public void setupColumn0Width()			{			}

			protected JTable createTable(TableSorter sorter)
			{
				return new renderedTable(sorter)
				{
					public void updateRenderers()
					{
						Color color = new Color(30, 30, 50);
						Color fcolor = Color.WHITE;

						TableColumnModel colModel = getColumnModel();

						for(int i = 0; i < colModel.getColumnCount(); i++)
						{
							TableColumn column = colModel.getColumn(i);
							column.setCellRenderer(new LineCellRenderer(fcolor, color, 5));
						}
					}
				};
			}
		};

		listPane.setBackground(Color.WHITE);
		listPane.setBorder(new EmptyBorder(0, 0, 0, 0));

		// This line border replaces the empty one set just before, so only the dark blue border
		// shows.
		listPane.setBorder(BorderFactory.createLineBorder(UICobstants.darkBlue, 3));

		dummy.add(listPane, BorderLayout.CENTER);



	}

	/**
	 * dummy is cleared first, so choosing another customer replaces the order list instead of
	 * stacking lists. The window passes itself as the list's owner.
	 */
	void attachOrderTable()
	{
		String customer = (String)customerB.getSelectedId();
		
		dummy.removeAll();
		theTable = confirmedOrderListPane.createTheList(customer, projectId, this);

		theTable.setBackground(Color.WHITE);
		theTable.setBorder(new EmptyBorder(0, 0, 0, 0));

		dummy.add(theTable, BorderLayout.CENTER);
	}

	/**
	 * A theList parent is refreshed directly. Any other non-null parent is cast to MainPane, so a
	 * parent of a third type throws ClassCastException.
	 */
	public void refreshParentList()
	{
		if(theParent != null)
		{
			if(theParent instanceof theList)
			{
				theList list = (theList)theParent;
				list.refreshTheList();
			}
			else
			{
				MainPane pane  = (MainPane)theParent;
				{
					theList list = pane.docList;
					list.refreshTheList();
				}
			}
		}
	}
	
	/**
	 * theTable must exist, which means a customer has been chosen. Every Pay cell must be
	 * non-null. orderIds is rebuilt from the ticked rows, each with outstanding = Total_Price −
	 * Paid; for example, 200 with 50 paid gives 150. The outstanding amounts are summed into
	 * ordersTotal and totalF, and the dark border replaces any red warning.
	 */
	@Override
	public void runChildCommand(String id, String name)
	{
		theTable.setBorder(BorderFactory.createLineBorder(UICobstants.darkBlue, 3));

		orderIds.clear();
		Vector thePrice = new Vector();

		Hashtable<String, Vector> dtaList = theTable.sorter.getTheTableModel().getDtaList();		

		Vector<String> orderIdV = dtaList.get("Order_Number");
		Vector<String> priceV = dtaList.get("Total_Price");
		Vector<String> paidV = dtaList.get("Paid");
		Vector<Boolean> payV = dtaList.get("Pay");

		for(int i =0; i < orderIdV.size(); i++)
		{
			Boolean payB = payV.elementAt(i);
			if( payB.equals(true))
			{
				Hashtable<String, String> idPrice = new Hashtable<String, String>();

				String outstanding = NumberUtils.subtractMoney(priceV.elementAt(i), paidV.elementAt(i));

				idPrice.put("Order_Number", orderIdV.elementAt(i));
				idPrice.put("Total_Price", outstanding);

				orderIds.add(idPrice);
				thePrice.add(outstanding);
			}
		}


		String total = "0.0";
		for(int i =0; i < thePrice.size(); i++)
		{
			String price = (String)thePrice.elementAt(i);

			total = NumberUtils.addMoney(total, price);
		}
		ordersTotal = total;
		totalF.setText(total);
	}

	protected JPanel createTopBand()
	{

		JPanel topMargin = new JPanel(new BorderLayout());

		String titleS = PropNames.getS("bt_payment_deposit_to");
		String customerS = PropNames.getS("bt_report_customer");
		
		topMargin.setBackground(new Color(30,30,50));
		topMargin.setForeground(new Color(0,0,0));
				
		caption = new JLabel(customerS+": ");
		caption.setForeground(Color.white);

		customerB = createCustomerNameB();
		bankAccount = createBankAccountB();

		// The listener does nothing, so choosing an account has no effect until the form is saved.
		bankAccount.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) {
			}
		});

		JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dummyPanel.setBackground(new Color(30,30,50));
		dummyPanel.add(caption);
		dummyPanel.add(customerB);
		
		JLabel caption1 = new JLabel("          "+titleS+": ");
		caption1.setForeground(Color.white);

		dummyPanel.add(caption1);
		dummyPanel.add(bankAccount);
		dummyPanel.add(new JLabel("      "));

		topMargin.add(dummyPanel, BorderLayout.CENTER);

		// The logo sits at the east edge of the dark band with a fixed 50×30 size.
		JLabel logo = new JLabel( new ImageIcon(Utils.getImage("ci.gif", this)));
		logo.setMinimumSize(new Dimension(50, 30));
		logo.setPreferredSize(new Dimension(50, 30));

		topMargin.add(logo, BorderLayout.EAST);

		return topMargin;

	}

	/**
	 * Clears the customer's red border and rebuilds the order list, then marks the list red while
	 * the amount field is empty.
	 */
	void setBorders()
	{
		customerB.setBorder(new EmptyBorder(0, 0 , 0, 0));

		attachOrderTable();

		if(totalF.getText().length() == 0)  theTable.setBorder(BorderFactory.createLineBorder(Color.RED, 3));
	}

	public void updateScreen()
	{
		theTable.setBorder(BorderFactory.createLineBorder(UICobstants.darkBlue, 3));
	}

	/**
	 * The order list is attached before the id check, so it is refreshed even for a name that
	 * resolves to no customer. The address comes from OrdCustomer and is then read again from
	 * CustomerAddr into the same table, so any values found there replace the first ones. Each
	 * address is formatted as address, then "city state postcode", then country, on separate
	 * lines.
	 */
	void selectCustomerData()
	{
		setBorders();

		String name = (String)customerB.getSelectedItem();
		String id = customerTableModel.getCustomerId(name);

		if(id.length() == 0 ) return;

		Hashtable<String, String> dta = new Hashtable<String, String>();
		dta.put("ADDRESS", new String());
		dta.put("CITY", new String());
		dta.put("STATE", new String());
		dta.put("POSTCODE", new String());
		dta.put("COUNTRY", new String());

		String sql = "SELECT ADDRESS, CITY, STATE, POSTCODE, COUNTRY FROM OrdCustomer WHERE CUSTOMER_ID='" + id + "'";

		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sql, dta);

		String addressStr = dta.get("ADDRESS");
		String stateStr = dta.get("CITY") + " " + dta.get("STATE")+ " " + dta.get("POSTCODE");
		String countryStr = dta.get("COUNTRY");

		addressStr = addressStr + "\n" + stateStr + "\n" + countryStr;

		sql =  "SELECT ADDRESS, CITY, STATE, POSTCODE, COUNTRY FROM CustomerAddr WHERE CUSTOMER_ID='" + id + "'";

		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sql, dta);

		addressStr = dta.get("ADDRESS");
		stateStr = dta.get("CITY") + " " + dta.get("STATE")+ " " + dta.get("POSTCODE");
		countryStr = dta.get("COUNTRY");

		addressStr = addressStr + "\n" + stateStr + "\n" + countryStr;
	}

	int saleOrPurch = 1;
	String type ="";
	String status = "";

	protected void reportPressed()
	{
		// Uses the fixed title "Invoice" with no report name.
		reportPressed( "Invoice", null);	
	}
	
	/**
	 * parNames and parValues are parallel pipe-separated lists with a trailing pipe, matched by
	 * position. Values come from the loaded transaction row and the customer currently shown, so
	 * dtaHTransactionInfo must not be null, which holds only for an existing record. The report is
	 * built from orderTableModel under the sale title.
	 */
	protected void reportPressed(String title, String reportName)
	{	
		String transactionIdS = PropNames.getS("bt_report_transaction_id");
		String customerS = PropNames.getS("bt_report_customer");
		String transactionDateS = PropNames.getS("bt_transaction_date");
		String amountS = PropNames.getS("bt_payment_amount");
		String stateS = PropNames.getS("bt_payment_state");
		String referenceS = PropNames.getS("bt_transaction_ref");
		String commentS = PropNames.getS("bt_transaction_comment");
		
		parNames = "Title|"+transactionIdS+"|"+customerS+"|"+
		transactionDateS+"|"+amountS+"|" +stateS+"|"+referenceS
		+"|"+commentS+"|"; 

		String classification = dtaHTransactionInfo.get("Classification");

		String customer = (String)customerB.getSelectedItem();
		
		parValues = 
			"Sale Transaction |"+recordId+"|"+customer+"|"+
			dtaHTransactionInfo.get("Transaction_Date")+"|"+dtaHTransactionInfo.get("Debit")+"|" +
			dtaHTransactionInfo.get("State")+"|"+dtaHTransactionInfo.get("Reference")
			+"|"+dtaHTransactionInfo.get("Comment")+"|"; 

		String titleS = PropNames.getS("bt_payment_title_sale");
		reportPressedRCap("orderListAReport", titleS, orderTableModel);

	}
	
}
