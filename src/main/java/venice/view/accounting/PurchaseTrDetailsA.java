/*
 * Records a payment to a vendor against that vendor's purchase orders. The top band picks the
 * vendor and the cash account to withdraw from, and the center hosts an order list whose "Pay"
 * flags set the amount. For an existing record, setupDetails loads the TransactionInfo row into
 * dtaHTransactionInfo, and setTheData copies it into the widgets and attaches the orders linked to
 * that transaction. Choosing a vendor runs selectCustomerData, which rebuilds the order list;
 * runChildCommand then gathers the flagged orders into orderIds and sums what is still owed into
 * totalF. savePressed hands orderIds and the field values to SaleTrDetailsA.saveTransactions,
 * reruns the parent's search for the current month and closes.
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
import venice.utils.calendarUtils.CalendarUtil;
import venice.utils.graphics.UICobstants;
import venice.view.AComboBox;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.customer.customerTableModel;
import venice.view.customer.customerTableModelA;
import venice.view.graphs.GraphDetails;
import venice.view.order.confirmedOrderListPane;
import venice.view.order.orderHistoryTableModel;
import venice.view.order.thePurchaseOrder;
import venice.view.renderedTable;
import venice.view.statusData;
import venice.view.theList;
import venice.view.theListPane;

/**
 * Widgets built in createFields, createTopBand and createCenter share state through these fields
 * with the data maps loaded from the database, so most methods assume those builders have already
 * run.
 */
public class PurchaseTrDetailsA extends GraphDetails {
    JPanel ccPanel;
    JPanel bankPanel;
    JPanel cashPanel;
    JComboBox cardType;
    JTextField cardNumber;
    JTextField cardExpiryMonth;
    JTextField cardExpiryYear;
    JPanel dummy;
    JTextField bankName;
    JTextField checkNumber;
    JLabel caption;
    JComboBox typeB;
    String customerId=null;
    protected DateChooserField orderDateChooser;
    protected ANumericField totalF;
    protected JTextField referenceF;
    protected JTextField commentF;
    protected JTextField statusF;
    protected JTextField purchOrderRefF;
    protected JLabel title;
    protected JComboBox bankAccount;
    /**
     * Rebuilt by each runChildCommand; every element is a Hashtable with Order_Number, Total_Price
     * holding the outstanding amount rather than the full price, and order_type, and the whole
     * vector goes to SaleTrDetailsA.saveTransactions.
     */
    Vector orderIds=new Vector();
    protected JTextArea billingAddress;
    protected JTextArea shippingAddress;
    protected JTextField invoiceNu;
    protected JComboBox termsCb;
    protected JPanel statusBox;
    protected JPanel dueDateBox;
    protected JPanel shipDateBox;
    protected JPanel termsBox;
    protected JPanel billTo;
    protected JPanel shipTo;
    protected JPanel poRefBox;
    protected JPanel fulfillP;
    /**
     * Written by setEditable and forced to true by createCenter when there is no record id.
     */
    protected boolean isEditable=true;
    protected confirmedOrderListPane theTable;
    protected AComboBox customerB;
    protected AComboBox taxTypeB;
    /**
     * Keyed by TransactionInfo column names such as Debit, Credit, Credit_Account, State and
     * Transaction_Date; created in initDataSet, so it stays null for a new, unsaved payment.
     */
    protected Hashtable<String, String> dtaHTransactionInfo; 
    /**
     * Created lazily on the first download and then reused for every later customer lookup.
     */
    protected Hashtable dtaHCustomer;
    /**
     * Assigned only in attachOrderTableA, so it is set only when an existing transaction was
     * loaded; reportPressed passes it to the report.
     */
    orderTableModelA orderTableModel;

    /**
     * Constructor for a new payment with no record id; it also keeps the parent in theParent,
     * which savePressed and refreshParentList inspect.
     */
    public PurchaseTrDetailsA (String title, Object parent) {
        super(title, parent);
        theParent = parent;
    }

    public PurchaseTrDetailsA(String title, Object parent, String recordId) {
        super(title, parent, recordId);
    }

    /**
     * Preselects a vendor by id; setCustomerDatata dereferences customerB, so the top band must
     * already be built when this line runs.
     */
    public PurchaseTrDetailsA (String title, Object parent, String recordId, String customerId) {
        super(title, parent, recordId);
        setCustomerDatata(customerId);
    }

    public PurchaseTrDetailsA (String title, Object parent, String recordId, String customerId, String projectId) {
        super(title, parent, recordId, projectId);
        setCustomerDatata(customerId);
    }

    /**
     * An Order is editable unless its status is "Paid", a Quote is always editable, and any other
     * type is not; for example ("Order", "Paid") gives false. type must be non-null, and status
     * must be non-null whenever type is "Order".
     */
    void setEditable(String type, String status) {
        if (type.equals("Order") && ! status.equals("Paid")) {
            isEditable=true;
        } else if (type.equals("Quote")) {
            isEditable=true;
        } else {
            isEditable=false;
        }
    }

    /**
     * Loads the customer row into dtaHCustomer, then turns the id into a display name because the
     * combo holds names, not ids.
     */
    void setCustomerDatata(String customerId) {
        downloadTheCustomerData(customerId);
        String customerName=customerTableModel.getCustomerName(customerId);
        customerB.setSelectedItem(customerName);
    }

    /**
     * The record is loaded before the base setup and copied into the widgets only afterwards, so
     * setTheData sees both the filled map and the built form; a new payment skips both steps.
     */
    protected void setupDetails() {
        if (recordId != null) {
            initDataSet();
            downloadTheData();
        }
        super.setupDetails();
        if (recordId != null) {
            setTheData();
        }
    }

    /**
     * Gives each load a fresh map prepared from TransactionsDetails.transactionsAStrSave before
     * downloadTheData fills it.
     */
    protected void initDataSet() {
        dtaHTransactionInfo=new Hashtable<String, String>();
        Utils.initDataSet(TransactionsDetails.transactionsAStrSave, dtaHTransactionInfo);
    }

    /**
     * Copies the loaded transaction into the form, resolving stored ids into the names the combos
     * display, and finally shows the orders linked to this transaction.
     */
    void setTheData() {
        if (recordId != null) {
            invoiceNu.setText(recordId);
            // The paid amount is read from the Debit column and converted from its stored text
            // form to money.
            totalF.setValue(NumberUtils.stringToMoney(dtaHTransactionInfo.get("Debit")));
            referenceF.setText(dtaHTransactionInfo.get("Reference"));
            String creditAccount = dtaHTransactionInfo.get("Credit_Account");
            // Credit_Account holds a link value, which is mapped to the cash account id listed in
            // the bank combo.
            bankAccount.setSelectedItem(accountCashTableModel.getTheCashAccIDByLink(creditAccount));
            
            commentF.setText(dtaHTransactionInfo.get("Comment"));
            
            referenceF.setText(dtaHTransactionInfo.get("Reference"));
            Font font = new Font("Areal", Font.BOLD, 12);
            statusF.setFont(font);
            statusF.setText(dtaHTransactionInfo.get("State"));
            // Conducted_By stores the vendor's id, while the combo is selected by name.
            customerB.setSelectedItem(customerTableModel.getCustomerName (dtaHTransactionInfo.get("Conducted_By")));
            
            // The name is mapped back to an id; an empty id means the lookup found no vendor, and
            // the customer download is skipped.
            if(customerB.getSelectedItem()!=null){
                String customerName=(String)customerB.getSelectedItem();
			    String customerStr=customerTableModel.getCustomerId(customerName);
			    if(customerStr.length()!=0)
			    {
                    downloadTheCustomerData(customerStr);
			    }
            }
                
            SimpleDateFormat df = Utils.simpleDateFormat;
            Date orderDate = new Date();
            try {
                String dateS = dtaHTransactionInfo.get("Transaction_Date");
                // An empty date keeps today's date; a null value or a parse error lands in the
                // catch, which only prints the trace and leaves the chooser at the date set in
                // createFields.
                if (dateS.length()>0) {
                    orderDate = df.parse(dateS);
                }
                orderDateChooser.setDate(orderDate);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Read-side list of the orders already tied to this transaction, as opposed to the
            // selectable list from attachOrderTable.
            attachOrderTableA();
        }
    }

    /**
     * Empty override, so the base hook does nothing for this pane.
     */
    protected void setupDesktopRecId(Object parent, String recId) {
    }

    protected void setup() {
        
    }

    /**
     * A new payment starts with the next order number from thePurchaseOrder and the status "In
     * Progress"; setTheData overwrites both for a loaded record.
     */
    protected void createFields() {
        orderDateChooser=new DateChooserField("dd/MM/yyyy");
        orderDateChooser.setDate(new Date());
        invoiceNu=new JTextField();
        statusF=new JTextField();
        totalF = new ANumericField(10, 16);
        purchOrderRefF=new JTextField();
        String recordIdS=thePurchaseOrder.orderNumber();
        invoiceNu.setText(recordIdS);
        statusF.setText("In Progress");
        
        // Editable, so the user can type a card type that is not in the list.
        cardType = new JComboBox();
        cardType.setEditable(true);
        cardType.addItem("Visa");
        cardType.addItem("MasterCard");
        cardType.addItem("Americani Express");
        cardType.addItem("Diners Club");
        cardNumber = new JTextField(17);
        cardNumber.setBorder(BorderFactory.createLineBorder(
                Color.BLACK, 3));
        cardExpiryMonth = new JTextField(2);
        cardExpiryMonth.setBorder(BorderFactory.createLineBorder(
                Color.BLACK, 3));
        cardExpiryYear = new JTextField(2);
        cardExpiryYear.setBorder(BorderFactory.createLineBorder(
                Color.BLACK, 3));
        bankName = new JTextField(20);
        bankName.setBorder(BorderFactory.createLineBorder(
                Color.BLACK, 3));
        checkNumber = new JTextField(27);
        checkNumber.setBorder(BorderFactory.createLineBorder(
                Color.BLACK, 3));
    }

    protected JPanel theButtonPanel() {
        return super.theButtonPanel();
    }

    /**
     * Applies the status change to this dialog's own recordId.
     */
    protected void updateRecordStatus(String state, String status) {
        updateRecordStatus(state, status, recordId);
    }

    /**
     * Does nothing unless state is non-empty. A non-empty status also sets Approval_Status and
     * Function_, the latter looked up in statusData.statusFunction. Otherwise only
     * Processing_State changes; for example state "Open" with status "" gives "UPDATE OrdHeader
     * SET Processing_State='Open' where Order_Number='…'". Every update then adds a history row
     * for the current user.
     */
    public static void updateRecordStatus(String state, String status, String recordId) {
        if (state != null && !state.isEmpty()) {
            Hashtable values=new Hashtable(1);
            if (status != null) values.put("Approval_Status", status);
            String stateClause="";
            String query="";
            if (state != null && !state.isEmpty()) {
                stateClause=", Processing_State='"+quoteText(state)+"'";
            }
            if (status != null && !status.isEmpty()) {
                query="UPDATE OrdHeader SET Approval_Status='"+quoteText(status)+"', Function_='"+
                quoteText(statusData.statusFunction.get(status))+"'"+
                stateClause+
                " where Order_Number='"+quoteText(recordId)+"'";
            } else if (state != null && !state.isEmpty()) {
                query="UPDATE OrdHeader SET Processing_State='"+
                quoteText(state)+"'"+
                " where Order_Number='"+quoteText(recordId)+"'";
            }
            // Selects the database before the static update call that uses it.
            useDB.getInstance(Utils.dbName);
            useDB.updateUnique(query, null);
            orderHistoryTableModel.insertTheRecord(recordId, state, status,
            setupPrefs.userName);
        }
    }

    /**
     * Doubles each apostrophe so the value stays inside a single-quoted SQL literal, for example
     * "Bob's" becomes "Bob''s"; null is returned unchanged and would appear as the text "null"
     * once concatenated.
     */
    private static String quoteText(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Saves the payment (its return value is ignored), then reruns the parent's search only when
     * the parent is a MainPane, and finally closes the dialog.
     */
    public void savePressed() {
        saveTransactions();
        
        // The first element is used as the start date and the second as the end date, so the
        // vector must hold at least two entries.
        Vector dates=CalendarUtil.getMonthDatesStrings();
		String dateS=(String)dates.elementAt(0);
        String endDateS=(String)dates.elementAt(1);
		String dateFilter="Transaction_Date >= '"+dateS+"' AND "+
        " Transaction_Date <= '"+endDateS+"'";
		if(theParent instanceof MainPane)
		{
			((MainPane)theParent).runTheSearch(dateFilter);
		}
        closePressed();
    }
    
    /**
     * Gathers the form values and posts the payment as a purchase payment. The credit side is the
     * cash account number mapped from the selected account name, and the debit side is the default
     * Payable/Purchase account. The result of SaleTrDetailsA.saveTransactions is returned.
     */
    String saveTransactions(){
       // The amount is formatted as money text before posting, for example 80 becomes whatever
       // NumberUtils.showMoney produces for 80.0.
       String totalAmount=NumberUtils.showMoney(totalF.getValue().doubleValue());
       String comment=commentF.getText(); 
       String ref=referenceF.getText(); 
       String account=(String)bankAccount.getSelectedItem();
       String conductedBy=(String)customerB.getSelectedId();
       Date  theDate=orderDateChooser.getDate();
       String creditAcc=AccountInfoDetails.getAccountCashAccNuMap().get(account);
       String debitAcc=TransactionsDetails.getDefaultAccount("Payable", "Purchase");
       String classif="Purchase Payment";
       String paymentId="Purchase Order";
       String comment0="Purchase Paid: ";
       System.out.println("saveTransactions ================================");
       System.out.println(totalAmount);
       System.out.println("saveTransactions ================================");
       return SaleTrDetailsA.saveTransactions(debitAcc, creditAcc, totalAmount, comment, ref, conductedBy, theDate,
                     orderIds,classif,paymentId,comment0, projectId);
    }

    /**
     * Fills the shared customer map with every column of the OrdCustomer row for the given id,
     * using the base class dbName.
     */
    protected void downloadTheCustomerData(String id) {
        if (dtaHCustomer==null) {
            dtaHCustomer=new Hashtable();
        }
        String sql=" SELECT * FROM OrdCustomer "+
        " WHERE CUSTOMER_ID='"+ quoteText(id) + "'";
        useDB.getInstance(dbName);
        useDB.selectUnique(sql, dtaHCustomer);
    }

    /**
     * Lays out the title on the left, the date, amount and state boxes on the right, and a padding
     * band underneath.
     */
    protected JPanel createTop() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBackground(Color.WHITE);
        JPanel left = new JPanel(new VerticalFlowLayout());
        left.setBorder(new EmptyBorder(5,5,5,5));
        left.setBackground(Color.WHITE);
        String titleS=PropNames.getS("bt_payment_title_purchase");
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

    /**
     * The returned panel holds only a spacer label and gives vertical padding under the title.
     */
    JPanel createBottomBand() {

        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
        panel.setSize(new Dimension(200, 20));
        panel.setBackground(Color.WHITE);
        panel.setBorder(new EmptyBorder(0, 0,0,0));

        JPanel innerPanel = new JPanel(new VerticalFlowLayout());
        innerPanel.setBackground(Color.WHITE);
        innerPanel.setBorder(new EmptyBorder(0, 0,10,10));
        innerPanel.add(new JLabel("  "));

        return innerPanel;

    }
	/**
	 * Rebuilds orderIds from the rows of the current order list that have Pay set to true, each
	 * carrying its outstanding amount (Total_Price minus Paid). The amount field is set to the
	 * sum. Example: rows A 100.00 paid 40.00 checked, B 50.00 unchecked, C 30.00 paid 10.00
	 * checked give entries A 60.00 and C 20.00 and a total of 80.00.
	 */
	public void runChildCommand(String id, String name) 
	{
    	        // Replaces the red warning border that setBorders sets when no amount is entered.
    	        theTable.setBorder(BorderFactory.createLineBorder(
                UICobstants.darkBlue, 3));
                
            // Cleared first so that unchecked orders drop out instead of piling up across calls.
            orderIds.clear(); 
            Vector thePrice=new Vector();
            Hashtable<String, Vector> dtaList=theTable.sorter.getTheTableModel().getDtaList();        
            Vector<String> orderIdV=dtaList.get("Order_Number");
            Vector<String>  priceV=dtaList.get("Total_Price");
            Vector<String>  paidV=dtaList.get("Paid");
            // The columns are read by name and indexed in parallel, so all of them must have the
            // same length; each Pay cell must be a non-null Boolean, or the cast or the equals
            // call fails.
            Vector   payV=dtaList.get("Pay");
            Vector typeV=dtaList.get("Order_Type_Qualifier");
            for(int i=0;i<orderIdV.size();i++)
            {
                Boolean payB=(Boolean)payV.elementAt(i);
                if(payB.equals(true))
                {
                    Hashtable data=new Hashtable();
                    String outstanding=NumberUtils.subtractMoney(
                     priceV.elementAt(i),
                     paidV.elementAt(i));
                    data.put("Order_Number",orderIdV.elementAt(i)) ;
                    data.put("Total_Price",outstanding) ;
                    data.put("order_type",typeV.elementAt(i)) ;
                    orderIds.add(data); 
                    thePrice.add(outstanding);
                    
                }
            }
            // Starting from "0.0" means that checking nothing yields an amount of 0.0 rather than
            // an empty field.
            String total="0.0";
     
            for(int i=0;i<thePrice.size();i++)
            { 
                String price=(String)thePrice.elementAt(i);
                total=NumberUtils.addMoney(total,price); 
            }      
            
            totalF.setText(total);
        
    }

    
    /**
     * Builds the dark band with the vendor combo, the withdraw-from account combo and a logo;
     * customerB and bankAccount are created here, so any method that reads them depends on this
     * having run.
     */
    protected JPanel createTopBand() {
        String titleS=PropNames.getS("bt_payment_withdraw_from");
        String customerS=PropNames.getS("bt_report_vendor");
        
        JPanel topMargin = new JPanel(new BorderLayout());
        topMargin.setBackground(new Color(30, 30, 50));
        topMargin.setForeground(new Color(0, 0, 0));
    	customerS=customerS+": ";
        caption = new JLabel(customerS);
        caption.setForeground(Color.white);
        customerB=createCustomerNameB();
	    bankAccount=createBankAccountB();
	    bankAccount.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		    }
        }); 
        
        JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        dummyPanel.setBackground(new Color(30, 30, 50));
        dummyPanel.add(caption);
        dummyPanel.add(customerB);
        JLabel titleCaption = new JLabel("          "+titleS+": ");
        titleCaption.setForeground(Color.white);
        dummyPanel.add(titleCaption);
        dummyPanel.add(bankAccount);
        dummyPanel.add(new JLabel("      "));
        topMargin.add(dummyPanel, BorderLayout.CENTER);
        ImageIcon icon=new ImageIcon(Utils.getImage("ci.gif", this));
        JLabel logo=new JLabel(icon);
        logo.setMinimumSize(new Dimension(50, 30));
        logo.setPreferredSize(new Dimension(50,30));
        topMargin.add(logo, BorderLayout.EAST);
        return topMargin;
    }
    
    /**
     * Restores the normal table border, the same step that runChildCommand starts with.
     */
    public void updateScreen() {
       theTable.setBorder(BorderFactory.createLineBorder(
                UICobstants.darkBlue, 3));
    }

    /**
     * Clears the vendor combo's red "not chosen" border and rebuilds the order list for the
     * selected vendor; the list is outlined in red while the amount field is still empty.
     */
    void setBorders() {
        customerB.setBorder(new EmptyBorder(0, 0, 0, 0));
        attachOrderTable();
        if (totalF.getText().length() == 0) {
            theTable.setBorder(
            BorderFactory.createLineBorder(Color.RED, 3));
        }
    }
    
    /**
     * Runs on every action of the vendor combo. It returns early when the typed or selected name
     * maps to no id, and otherwise builds an address text from OrdCustomer and then from
     * CustomerAddr.
     */
    void selectCustomerData() {
        setBorders();
        String name = (String) customerB.getSelectedItem();
        String id = customerTableModel.getCustomerId(name);
        if (id.length() == 0) {
            return;
        }
        // Keys are seeded with empty strings, so if a query leaves one unset the concatenation
        // yields empty text instead of "null".
        Hashtable<String, String> dta = new Hashtable();
        dta.put("ADDRESS", new String());
        dta.put("CITY", new String());
        dta.put("STATE", new String());
        dta.put("POSTCODE", new String());
        dta.put("COUNTRY", new String());

        String sql = "SELECT ADDRESS, CITY, STATE, POSTCODE, COUNTRY FROM OrdCustomer "+
        "WHERE CUSTOMER_ID='" + quoteText(id) + "'";
        
        useDB.getInstance(Utils.dbName);
        useDB.selectUnique(sql, dta);
        String addressStr = dta.get("ADDRESS");
        String stateStr = dta.get("CITY") + " " +
                dta.get("STATE") + " " +
                dta.get("POSTCODE");
        String countryStr = dta.get("COUNTRY");
        // The address has three lines, for example "1 Main St", then "Springfield IL 62701", then
        // "USA".
        addressStr += "\n" + stateStr + "\n" + countryStr;
        
        
        // The same map is reused, so this query's values replace the OrdCustomer ones under the
        // same keys.
        sql = "SELECT ADDRESS, CITY, STATE, POSTCODE, COUNTRY FROM CustomerAddr "+
        "WHERE CUSTOMER_ID='" + quoteText(id) + "'";
        
        useDB.getInstance(Utils.dbName);
        useDB.selectUnique(sql, dta);
        addressStr = dta.get("ADDRESS");
        stateStr = dta.get("CITY") + " " +
                dta.get("STATE") + " " +
                dta.get("POSTCODE");
        countryStr = dta.get("COUNTRY");
        addressStr += "\n" + stateStr + "\n" + countryStr;
        
     }
    
    /**
     * Lists the names from the cash account map in the order its keySet iterates; saveTransactions
     * maps the chosen name back to an account number through the same map.
     */
    public JComboBox createBankAccountB() {
		JComboBox bankAccountB=new JComboBox();
        bankAccountB.setBackground(Color.WHITE);
		Vector accounts=new Vector(AccountInfoDetails.getAccountCashAccNuMap().keySet());
		for(int i=0;i<accounts.size();i++){
			String acc=(String)accounts.elementAt(i);
			bankAccountB.addItem(acc);
		}
		return bankAccountB;
	}
 
	/**
	 * Returns the Customer_Name of every OrdCustomer row whose Customer_Type is 'Customer'.
	 */
	public static Vector downloadTheCustomerNames() {
        Vector customerIDs=new Vector();
        String query = "SELECT Customer_Name FROM OrdCustomer ";
        query += " WHERE Customer_Type='Customer'";
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(query, customerIDs);
        return customerIDs;
    }

    /**
     * Needs initDataSet to have created dtaHTransactionInfo first; setupDetails calls the two
     * methods in that order.
     */
    protected void downloadTheData() {
        String query="SELECT * FROM TransactionInfo WHERE Transaction_Id='"+quoteText(recordId)+"'";
        useDB.getInstance(dbName);
        useDB.selectUnique(query, dtaHTransactionInfo);
    }
    
    /**
     * Starts on the default tax name and stays editable, so other names can be typed.
     */
    AComboBox createTaxTypeB()
	{
		AComboBox taxB=new AComboBox(new taxTableModelA(),
		240,8);
		String taxName=TaxTableModel.getDefaultTaxName();
		taxB.setSelectedItem(taxName);
		taxB.setEditable(true);
		taxB.setBackground(new Color(30,30,50));
		taxB.setForeground(Color.WHITE);
		return taxB;
	}
    /**
     * The red border marks that no vendor has been chosen yet; setBorders removes it once a
     * selection fires the listener.
     */
    AComboBox createCustomerNameB(){
		AComboBox customerB=new AComboBox(new customerTableModelA(0),
		270, true);
		customerB.setEditable(true);
		customerB.setBackground(new Color(30,30,50));
		customerB.setForeground(Color.WHITE);
		customerB.setPreferredSize(new Dimension(150,24));
		customerB.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent e){
					selectCustomerData();
				}
			});
		customerB.setBorder(BorderFactory.createLineBorder(Color.RED,2));
		return customerB;
	}
    
    /**
     * Places the date, amount and state fields in titled boxes, each 120 by 50.
     */
    JPanel createLeftVertical() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.setBackground(Color.WHITE);
        panel.setBorder(new EmptyBorder(20,20,10,10));
        
        String titlePyDateS=PropNames.getS("bt_payment_date");
        String titleAmountS=PropNames.getS("bt_payment_amount");
        String titleStateS=PropNames.getS("bt_payment_state");

        panel.add(new JLabel("      "));
        panel.add(GraphDetails.createTitledBox(titlePyDateS, 120, 50, orderDateChooser));
        
        panel.add(new JLabel("   "));
        panel.add(GraphDetails.createTitledBox(titleAmountS, 120, 50, totalF));
        panel.add(new JLabel("            "));
        panel.add(GraphDetails.createTitledBox(titleStateS, 120, 50, statusF));
        statusF.setEditable(true);
        return panel;
    }

    /**
     * The dummy panel is the slot that attachOrderTable and attachOrderTableA fill with an order
     * list; reference and comment fields run along the bottom.
     */
    protected JPanel createCenter() {
        JPanel panel = new JPanel(new BorderLayout());
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panel.setBackground(Color.WHITE);
        bottom.setBackground(Color.WHITE);
        referenceF = new JTextField(20);
        commentF=new JTextField(40);
        referenceF.setBorder(BorderFactory.createLineBorder
                 (Color.GRAY, 3));
        commentF.setBorder(BorderFactory.createLineBorder
                 (Color.GRAY, 3));
        String refS=PropNames.getS("bt_transaction_ref");
        String commentS=PropNames.getS("bt_transaction_comment");
        JLabel referenceL = new JLabel(refS+":  ");
        JLabel commentL = new JLabel(commentS+":  ");

        bottom.add(referenceL);
        bottom.add(referenceF);
        bottom.add(new JLabel("      "));
        bottom.add(commentL);
        bottom.add(commentF);
        bottom.add(new JLabel("      "));
        
        if (recordId == null) {
            isEditable=true;
        }
        dummy = new JPanel(new BorderLayout());
        dummy.setBackground(Color.WHITE);
        dummy.setBorder(new EmptyBorder(5,10,5,10));
        
	    panel.add(dummy, BorderLayout.CENTER);
        panel.add(bottom, BorderLayout.SOUTH);
        return panel;
    }
    
    
    
    /**
     * Lists the OrdHeader rows linked to this transaction through AccTransactionOrderX, shown in a
     * pane whose column-width hooks are empty and whose cells are drawn white on dark. The pane is
     * added to dummy without removing earlier content.
     */
    void  attachOrderTableA() {
        String sql="SELECT p.*  FROM OrdHeader p, AccTransactionOrderX k"+
        " WHERE "+
         " k.Transaction_ID='"+quoteText(recordId)+"' AND "+
         " p.Order_Number=k.Order_Number ";
      	         
        orderTableModel=new orderTableModelA(sql, true);
        theListPane orderList=new theListPane(orderTableModel) {
            public void setupColumn1Width() {
            }

            public void setupColumn0Width() {
            }
            protected JTable createTable(final TableSorter sorter) {
                return new renderedTable(sorter) {
                    public void updateRenderers() {
                        Color color=new Color (30, 30, 50);
                        Color fcolor=Color.WHITE;
                        TableColumnModel colModel=getColumnModel();
                        // Every column gets the same renderer, so new columns in the model pick up
                        // the colors as well.
                        for(int i=0;
			    i<colModel.getColumnCount();i++) {
                            TableColumn column=colModel.getColumn(i);
                            column.setCellRenderer(
                            new renderedTable.
                            LineCellRenderer
                            (fcolor, color, 5));
                        }
                    }
                };
            }
        };
        orderList.setBackground(Color.WHITE);
        orderList.setBorder(new EmptyBorder(0, 0,0,0));
        orderList.setBorder(BorderFactory.createLineBorder(
                UICobstants.darkBlue, 2));
        dummy.add(orderList, BorderLayout.CENTER);
        
	} 
    
	/**
	 * Replaces whatever dummy holds with the purchase order list for the selected vendor id and
	 * the project, passing this pane to the list.
	 */
	void attachOrderTable() {
        String customer=(String)customerB.getSelectedId();
                dummy.removeAll();
      	        theTable=confirmedOrderListPane.createThePurchaseList(customer, projectId, this);
        theTable.setBackground(Color.WHITE);
        theTable.setBorder(new EmptyBorder(0, 0,0,0));
        dummy.add(theTable, BorderLayout.CENTER);
			
	}
	
	/**
	 * A theList parent is refreshed directly; any other non-null parent is treated as a MainPane,
	 * and its docList is refreshed.
	 */
	public void refreshParentList() {
        if (theParent != null) {
            if (theParent instanceof theList) {
								theList list=(theList)theParent;
								list.refreshTheList();
            } else {
								MainPane pane=(MainPane)theParent;
								theList list=pane.docList;
								list.refreshTheList();
            }
        }
    }
    
    /**
     * Defaults to the "Invoice" title with no report name.
     */
    protected void reportPressed() {
        reportPressed("Invoice", null);
    }
    /**
     * parNames and parValues are pipe-separated lists in matching order: title, transaction id,
     * vendor, date, amount, state, reference and comment, each ending with "|". The amount comes
     * from the Credit column, and the rows come from orderTableModel, which is set only for a
     * loaded transaction.
     */
    protected void reportPressed(String title, String reportName) {
               
        String transactionIdS=PropNames.getS("bt_report_transaction_id");
        String tranasctionDateS=PropNames.getS("bt_transaction_date");
        String amountS=PropNames.getS("bt_payment_amount");
        String stateS=PropNames.getS("bt_payment_state");
        String vendorS=PropNames.getS("bt_report_vendor");
        String referenceS=PropNames.getS("bt_transaction_ref");
        String commentS=PropNames.getS("bt_transaction_comment");
        String saleTransactionS=PropNames.getS("bt_sale_transaction");
        

        parNames=
       "Title|"+ transactionIdS +"|"+ vendorS+"|"+ tranasctionDateS +"|"+amountS +"|"+ stateS +"|"+ referenceS +"|"+ commentS +"|";
        String classification=dtaHTransactionInfo.get("Classification");
        String customer=(String)customerB.getSelectedItem();
        parValues=saleTransactionS+" |"+  recordId +"|"+ customer +"|"+dtaHTransactionInfo.get("Transaction_Date")+"|"+
        dtaHTransactionInfo.get("Credit")+"|"+
        dtaHTransactionInfo.get("State")+"|"+
        dtaHTransactionInfo.get("Reference")+"|"+
        dtaHTransactionInfo.get("Comment")+"|";
        
        String titleS=PropNames.getS("bt_payment_title_purchase");
		reportPressedRCap("orderListAReport",titleS, orderTableModel);
    }
    
}
