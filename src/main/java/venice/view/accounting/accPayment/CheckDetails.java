/*
 * Shows a cheque-style dialog for recording a payment out of a bank or cash account. The payment
 * can be split over payment categories entered in a CheckTable. When a recordId is given, the
 * TransactionInfo row is loaded into dtaHCheck and shown in the fields. Otherwise the user fills
 * in payee, amount, date, bank account and category rows. savePressed checks that the category
 * amounts add up to the total and writes one TransactionInfo row. It then writes one journal
 * record for the bank account and one for each category row, and refreshes the owning transactions
 * pane if there is one. The amount field and the worded-sum field feed each other through document
 * listeners. The category table stays hidden until an amount is edited.
 */
package venice.view.accounting.accPayment;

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
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import kiwi.ui.DateChooserField;

import venice.db.useDB;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.utils.accounting.TransactionUtils;
import venice.view.AOptionPane;
import venice.view.MainPane;
import venice.view.accounting.AccountInfoDetails;
import venice.view.accounting.AccountInfoTableModel;
import venice.view.accounting.accountCashTableModel;
import venice.view.accounting.transactionsTableModel;
import venice.view.configureAttr;
import venice.view.customer.customerTableModel;
import venice.view.graphs.GraphDetails;

public class CheckDetails extends GraphDetails  {


	/**
	 * Created in createFields with a dd/MM/yyyy pattern and placed on screen by createLeftTopA,
	 * which first sets it to today.
	 */
	protected DateChooserField checkDateChooser;

 	/**
 	 * While false, edits to payAmount are parsed and copied into totalF; nothing in this class
 	 * sets it to true.
 	 */
 	protected boolean  accountsSetStarted = false;
	protected JComboBox  bankAccountB;
	protected JTextField commentF; 
	protected MainPane transactionsInfoPane;
	protected JTextField payAmount;
	protected JTextField payTo;
	protected JLabel title;
	/**
	 * Filled by downloadTheCustomerData with one OrdCustomer row and created on first use.
	 */
	Hashtable<String,String> dtaHCustomer;
	/**
	 * The loaded TransactionInfo row, keyed by column name; replaced wholesale by initDataSet.
	 */
	protected Hashtable<String,String> dtaHCheck;
	
	
/**
 * Dialog for a new payment. setThePane casts parent to PaymentTransactionsInfoPane, so any other
 * parent type fails with a ClassCastException.
 */
public CheckDetails(String titleS, Object parent){ 
	
  	super( titleS,  parent);
	
    theParent=parent;
  	
 	
	setThePane(parent);
	
		
	// A null or empty title keeps the caption that createTop takes from bt_check_caption.
	if (titleS != null && titleS.length() > 0 ) { 
 	
	   title.setText(titleS);	
	  
	   }
 	

} 

protected void setThePane(Object parent) {
	transactionsInfoPane=(PaymentTransactionsInfoPane) parent;
	
  	
}

/**
 * Dialog for an existing transaction: recordId is the Transaction_ID to load. This constructor
 * does not call setThePane, and savePressed skips the refresh when transactionsInfoPane is null.
 */
public CheckDetails(String titleS, Object parent, String recordId){ 
	
  	super( titleS,  parent, recordId);
	
	theParent=parent;
  	
 	setTheData();
 	
	if (titleS != null && titleS.length() > 0 ) { 
 	
	   title.setText(titleS);	
	  
	   }
} 


/**
 * Loads the record first and then selects the given customer. The customer combo therefore ends on
 * this customer rather than on the stored Conducted_By name.
 */
public CheckDetails(String titleS, Object parent, String recordId, String customerId){ 
	
 
	// check for a given customer
	this( titleS,  parent, recordId);
  	setCustomerDatata(customerId);
}


protected void setCustomerDatata(String customerId) {
	downloadTheCustomerData(customerId);
 
	String customerName= customerTableModel.getCustomerName(customerId);
 
	customerB.setSelectedItem(customerName);

}

// escapes single quotes for use inside a quoted SQL literal
private static String sqlQuote(String value) {
	return String.valueOf(value).replace("'", "''");
}


//---------------------------------------------------------------------------
protected void downloadTheCustomerData(String id) {

	
		if (dtaHCustomer == null)
			dtaHCustomer= new Hashtable<String,String>();
	
		// The id is quoted before being spliced in, so an id containing a quote cannot end the
		// literal early.
		String sql=" SELECT * FROM OrdCustomer  WHERE CUSTOMER_ID='"  + sqlQuote(id) + "'";
		useDB.getInstance(dbName);
		useDB.selectUnique(sql, dtaHCustomer);
  	
}


 /**
  * Does nothing when recordId is null. Otherwise the table must be initialised before downloading,
  * because downloadTheData fills dtaHCheck in place.
  */
 protected void setTheData() {
  
		 
		    if (recordId != null )  {
		    	    initDataSet();
		    	    downloadTheData();
		    	     
		    	     String customer =dtaHCheck.get("Conducted_By");
		    	     
		    	     totalF.setValue( NumberUtils.stringToMoney( dtaHCheck.get("Credit")));
		    	     
		    	     payTo.setText(customer);
		    	     customerB.setSelectedItem(customer);
		    	     commentF.setText(dtaHCheck.get("Comment"));
		    	    
		    	     // linked Account to Account Name
		    	     String account =dtaHCheck.get("Credit_Account");
		    	     // The stored Credit_Account is an account link, which is mapped back to the
		    	     // cash account's display name to select it in the combo.
		    	     String bankAccount =accountCashTableModel.getTheCashAccIDByLink(account);
		    	     
		    	     bankAccountB.setSelectedItem(bankAccount);
			
		    	     if (bankAccount.equals("Cash on Hand")) {
				
		    	    	 title.setText("Cash Payment");
			  
		    	     }
		    	     
		    	     String totalT= 	totalF.getText();
		    	     
		    	     // This write fires payAmount's listener, which runs payToFAction.
		    	     payAmount.setText( totalT + "  only");
					 
		    	     SimpleDateFormat df= Utils.simpleDateFormat;
		    	     try {
		    	    	 // If the stored date does not match Utils.simpleDateFormat, the error is
		    	    	 // only printed and the chooser keeps its current date.
		    	    	 Date orderDate= df.parse(dtaHCheck.get("Transaction_Date"));
		    	    	 checkDateChooser.setDate(orderDate);
		    	     }
		    	     catch( Exception ex) {
		    		   ex.printStackTrace();
			 
		    	     }
		     }
  	}	 	    	    
	   
  
public static String encodeDocumentType(String in) {
	
	return AccountingUtils.encodeDocumentType(in);
}

public static String decodeDocumentType(String in) {
	
	return AccountingUtils.decodeDocumentType(in);

}

// ===========
@Override
protected void reportPressed() {
 	String transactionIdS=PropNames.getS("bt_report_transaction_id");
 	String tranasctionDateS=PropNames.getS("bt_transaction_date");
	String amountS= PropNames.getS("bt_payment_amount");
	String stateS=PropNames.getS("bt_payment_state");
	String accountS=PropNames.getS("bt_account");  
	String referenceS= PropNames.getS("bt_transaction_ref");
  	String commentS= PropNames.getS("bt_transaction_comment");
  	
	 // Report parameter names and parValues below are pipe-separated in the same order: title,
	 // transaction id, date, amount, state, account, reference, comment.
	 parNames = "Title|" +transactionIdS+ "|" +tranasctionDateS+  "|" +amountS+  "|" +stateS+  "|" +accountS+   "|" +referenceS+  "|" +commentS+ 
				  	 "||";
	
	// Without a loaded record the report still gets a freshly initialised table, so the gets below
	// do not fail on a null table.
	if (dtaHCheck == null) {
		initDataSet();
	}
	String title= dtaHCheck.get( "Classification");
    title =decodeDocumentType(title);
	// A classification that decodes to nothing falls back to the generic journal report title.
	if (title == null || title.length() == 0) {
			title =	PropNames.getS("bt_report_journal");
	 }
	
 
	String date=dtaHCheck.get( "Transaction_Date");
	
	
   parValues= title +"|"+ recordId+ "|" + date + "|" + dtaHCheck.get( "Credit")
	
	+  "|" +  dtaHCheck.get( "State") + "|" +  (String) bankAccountB.getSelectedItem()  
	+ "|" + dtaHCheck.get( "Reference") + "|" + dtaHCheck.get( "Comment") 
		+ "|";  
	
  	reportPressedRCap("transactionDetailsBReport", title , theTable.dataModel);
	  
}


/**
 * Creates a new dtaHCheck holding every attribute in TransactionUtils.transactionsAStrSave, set up
 * by Utils.initDataSet.
 */
protected void initDataSet() {

	String attrStr[] = TransactionUtils.transactionsAStrSave;
	
	   dtaHCheck = new Hashtable<String,String>();
       Utils.initDataSet(attrStr, dtaHCheck);
}	

// ----------------------------------------------------
protected  void downloadTheData() { // Transactions

	
 	String query="SELECT * FROM TransactionInfo WHERE Transaction_ID='" + sqlQuote(recordId) + "'";
	 useDB.getInstance(Utils.dbName);
	 useDB.selectUnique(query,dtaHCheck);
}

// ----------------------------------------------------
// base methods

@Override
protected void setupDesktopRecId(Object parent, String recId) {}			
@Override
protected void setup() {}
@Override
protected void createFields(){
	
	  checkDateChooser=new DateChooserField("dd/MM/yyyy");
	  
	  
 } 
 
@Override
public void savePressed() { 
	
	// Both columns are read from the same row-ordered table, so index i in accounts and amounts
	// refers to the same category row.
	Hashtable <String,Vector<String>>  data = theTable.dataModel.getDtaList();
	Vector <String> accounts= data.get("PAYMENT_CATEGORY");
 	Vector <String> amounts = data.get("AMOUNT");
	  
	// The stored Debit and Credit both come from the header total, formatted as money, not from
	// the row sum.
	String amountS = NumberUtils.showMoney(totalF.getValue().doubleValue());
	  
	 // check if amounmt== amount in the table
	  
	double creditAmount=totalF.getValue();
   
	double debitAmount=0.0;
	  for (int i=0; i < amounts.size(); i++) {
	    	
	    		debitAmount+=NumberUtils.stringToMoney(amounts.elementAt(i));
	    			}
 
	  // The category amounts must add up to the total, compared as formatted money amounts. With no rows
	  // the sum is 0, so only a zero total gets past this and reaches the size check.
	  if (!NumberUtils.showMoney(creditAmount).equals(NumberUtils.showMoney(debitAmount))) { 
		  AOptionPane.showMessageDialog(this,"Specify PAYMENT_CATEGORY\n"  +
 				  "The sum of amounts in the Payment Categories should be equal to Check amount");
        return;

	  }
	  
 	  int amSize= amounts.size();
 	  int accSize=accounts.size();  
 	  
 	 String account= "";
	  // Rows are required, and both columns must report the same row count before any index is
	  // used.
	  if (amSize == 0 || accSize == 0 || amSize != accSize ) {
	   AOptionPane.showMessageDialog(this,"The Payment Category should be set");
	   return;
	  }
	  
	  
	  // The first row must have both a category and an amount, because its category becomes the
	  // transaction's Debit_Account.
	  if ( amounts.elementAt(0) == null || amounts.elementAt(0).trim().length() == 0  
		   || accounts.elementAt(0) == null || accounts.elementAt(0).trim().length() == 0 ) {
		   AOptionPane.showMessageDialog(this,"The Payment Category should be set");
		   
		   return;
		   
	  }
  	  
	   for (int i=0; i<amSize; i++) {
		    String amount=amounts.elementAt(i).trim();
 		    account=accounts.elementAt(i).trim();
		    // Any row with only one of its two cells filled is rejected. Rows with both cells
		    // blank pass this check.
		    if ((amount== null || amount.length()==0 ) && account != null && account.length() > 0 
 		    		||(account== null || account.length()==0) && amount != null && amount.length() > 0) {
		   
    			   AOptionPane.showMessageDialog(this,"The Payment Category should be set");
		    	   return;
		   }
	   }
	   
	 	  
	  
  	Date date = checkDateChooser.getDate(); 
	SimpleDateFormat df= Utils.simpleDateFormat;
	String dateS= df.format(date);
 

	String bankAccountS= (String)  bankAccountB.getSelectedItem();
 	
 	// The selected display name is mapped to the bank account number through the same map that
 	// filled the combo.
 	String  bankAccountN=AccountInfoDetails.getAccountCashAccNuMap().get(bankAccountS);
 	
 	// direction Debit
 	
    String accountName=accounts.elementAt(0);
	 
    // Only the first category becomes Debit_Account on the transaction row; the split over all
    // categories is kept in the journal records.
    String accountN= AccountInfoTableModel.getAccountNumber(accountName);
     
	  Hashtable<String,String> dta = new Hashtable<String,String> ();
 		  
					dta.put("Transaction_Date",  dateS);
  		  
    				dta.put("Debit",amountS); 
  		  		 	dta.put("Credit", amountS);
  
    				dta.put("Tax","0.0");
    				dta.put("Credit_Account", bankAccountN);
  
    				dta.put("Debit_Account",  accountN);
  
    				dta.put("Conducted_By",  payTo.getText());
  	   		  
    				dta.put("Comment",commentF.getText());
 	   		  
    				dta.put("Classification", "Check");
  	   		 
    				dta.put("State" , "Confirmed");
		  
		  
					String attrStr[] = TransactionUtils.transactionsAStrSave;
 					// Writes the transaction row and generates TRANSACTION_ID from the GL number
 					// template.
 					configureAttr.writeTextTemplToDB( "TransactionInfo",attrStr, dta,
		   		 			 			    "TRANSACTION_ID",  NumberUtils.getGLNumberTemplate(), "");
		  
			     // Reads back the id just generated, so this must run after the write and before
			     // any journal record is created.
			     recordId= transactionsTableModel.getLastTransactionId();
			    
				// The bank side gets one journal record for the whole amount with the final flag
				// false. The category rows below each get their own amount with the flag true.
				TransactionUtils.createJournalRecord(recordId,
 						 
   						 			 			bankAccountN,
     						 			 			
     						 			 			amountS, 
     						 			 			
     						 			 			dateS, 
     						 			 			
     						 			 			false
   						 			 			);	 	   		 
		   	 
 // Accounts
			  for (int i=0; i < accounts.size(); i++) {
			    		  // one journal record per payment category
			    		    accountN= AccountInfoTableModel.getAccountNumber(accounts.elementAt(i));
			    		    
			     			
			    		    	TransactionUtils.createJournalRecord(recordId,
			    		 			 			 			accountN,
			    		 			 			 			
			    		 			 			 			amounts.elementAt(i), 
			    		 			 			 			
			    		 			 			 			dateS, 
			    		 			 			 			
			    		 			 			 		    true
			    		 			 			 			);	 	   		 
			    		 	  
			    	    	
			    	    }
			    
			   // Refreshes the transaction list, when there is one, before the dialog closes.
			   if (transactionsInfoPane != null)
			   	transactionsInfoPane.runTheSearch("");
			   
			    
  			   // Closes only after the transaction and all journal records have been written; an
  			   // early validation return leaves the dialog open.
  			   closePressed();
  }

// =====================================================
@Override
protected JPanel createTop() {
 	 
	JPanel panel= new JPanel(new BorderLayout());
	panel.setBackground(Color.WHITE);
	JPanel left = new JPanel(new VerticalFlowLayout());
	
	left.setBorder(new EmptyBorder(15,45,5,5));

	left.setBackground(Color.WHITE);
	String titleStr=PropNames.getS("bt_check_caption");
	title=new JLabel(titleStr);
 	// The title label is created here, which is why the constructors can set its text.
 	title.setFont(new Font("Curier", Font.BOLD, 22));
	left.add(title);
	
 	payAmount=new JTextField();
	payAmount.setBorder(new EmptyBorder(0,0,0,0));
     
	// Any change to the worded-sum field runs payToFAction, which can rewrite totalF.
	payAmount.getDocument().addDocumentListener( new DocumentListener() {
	
	public void changedUpdate(DocumentEvent e) { payToFAction(); 
	}

 	public void removeUpdate(DocumentEvent e) {

 		payToFAction();
 	}

	 	public void insertUpdate(DocumentEvent e) {
	
	 		payToFAction();
	 	}
  });

      
      	payTo=new JTextField();
   		 payTo.setBorder(new EmptyBorder(0,0,0,0));
		  
		 JPanel leftBottom1=new JPanel(new BorderLayout());
 
		 leftBottom1.setBackground(Color.WHITE);
		 leftBottom1.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, Color.BLACK));
			 
		 String payToS=PropNames.getS("bt_pay");
 	
		  String commentS=PropNames.getS("bt_thesum_of");

		 leftBottom1.add(new JLabel(payToS + "    "), BorderLayout.WEST);
		  
		 leftBottom1.add(payTo,  BorderLayout.CENTER);
 		  
			 JPanel leftBottom2=new JPanel(new BorderLayout());
	 
			 leftBottom2.setBackground(Color.WHITE);
			 leftBottom2.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, Color.BLACK));
					  
	 		 leftBottom2.add(new JLabel(commentS  + "    "), BorderLayout.WEST);
					  
			 leftBottom2.add(payAmount,  BorderLayout.CENTER);
   
    left.add(new JLabel(" "));
    left.add(leftBottom1);
    left.add(leftBottom2);
    left.add(new JLabel(" "));
    left.add( new JLabel( " "));
    
    JPanel rightLeft= new JPanel(new BorderLayout());
    rightLeft.setBackground(Color.WHITE);
    rightLeft.add(createLeftTopA(),BorderLayout.NORTH);
 
    JPanel right= new JPanel(new FlowLayout());
    right.setBackground(Color.WHITE);
    right.add(rightLeft);
    right.add(new JLabel( "    "));
    
       	panel.add(left,BorderLayout.CENTER );
     	panel.add(right, BorderLayout.EAST);
   		 
    return panel;
}
	
@Override
protected JPanel createTopBand(){
	
	JPanel topMargin= new JPanel( new BorderLayout());
	topMargin.setBackground(new Color(30,30,50));
	topMargin.setForeground(new Color(0, 0, 0));
	
	JLabel caption= new JLabel("Memo: ");
	caption.setForeground(Color.white);
	
	customerB= createCustomerNameB();
	  customerB.addActionListener( new ActionListener() {
			  public  void actionPerformed(ActionEvent e) {
		  		   selectCustomer();
		  		   }
		  }
		  );
	
	  bankAccountB= 	createBankAccountB();
	 
	  commentF= new JTextField(30);
	 
	  // The bank account selection is read only when saving or reporting; this listener does
	  // nothing.
	  bankAccountB.addActionListener( new ActionListener() {
		  public  void actionPerformed(ActionEvent e) {
	  		   }});
	  
	  
	 JPanel dummyPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
	 dummyPanel.setBackground(new Color(30,30,50));
	 
 	
	 dummyPanel.add(customerB);
	 dummyPanel.add(new JLabel("  "));
 	 dummyPanel.add(bankAccountB);
 	 
	  topMargin.add(dummyPanel,  BorderLayout.CENTER);
 	  JPanel dummyPanelA=new JPanel(new FlowLayout( FlowLayout.RIGHT));
	  
 	    dummyPanelA.setBackground(new Color(30,30,50));
	     dummyPanelA.add(caption);
	    dummyPanelA.add(commentF);
	   	// The logo gets a fixed 50 by 30 size for the top band.
	   	JLabel logo  = new JLabel( new ImageIcon(Utils.getImage("ci.gif",this)));
  	   
	    logo.setMinimumSize(new Dimension(50, 30));
 	    logo.setPreferredSize(new Dimension(50, 30));
	   
 	    dummyPanelA.add(logo);
	    topMargin.add(dummyPanelA,  BorderLayout.EAST);
  	   
		return topMargin;
}


void selectCustomer() {
   	String customerStr=(String)customerB.getSelectedItem();
  	payTo.setText(customerStr);
}	

	
/**
 * Items are the key set of the cash-account map, so the list order follows that map's iteration
 * order.
 */
public static JComboBox createBankAccountB(){
	JComboBox bankAccountB= new  JComboBox();
	bankAccountB.setBackground(Color.WHITE);
	
	Vector<String> accounts=new Vector<String>(AccountInfoDetails.getAccountCashAccNuMap().keySet());
 	for( String acc:accounts) {
 		bankAccountB.addItem(acc);
 	}
	
	return bankAccountB;
}

/**
 * Inverts the map from name to number so the linked number can be looked up. When found, the combo
 * is left holding only that account's name; otherwise the combo is unchanged.
 */
public void resetBankAccountB(String linkedAccountId) {

 	HashMap<String,String> dataMap=AccountInfoDetails.getAccountCashAccNuMap();
 
 	dataMap= Utils.invertMap(dataMap);
 	String accName=dataMap.get(linkedAccountId);
 	if (accName != null && accName.length() > 0) {
 	 
 		bankAccountB.removeAllItems();
 		
 		bankAccountB.addItem(accName);
 	}
  
}

/**
 * Returns customer names, not ids, for OrdCustomer rows whose Customer_Type is Customer.
 */
public static  Vector downloadTheCustomerID() {
	Vector customerIDs= new Vector();
 
	String  query="SELECT Customer_Name FROM OrdCustomer ";
	query+=" WHERE Customer_Type='Customer'";
 
	useDB.getInstance(Utils.dbName);
  	useDB.selectSet(query,customerIDs);
	return customerIDs;
}
   
   
  /**
   * Editable, so a payee not in the list can be typed. The leading empty item lets the combo start
   * with no customer selected.
   */
  JComboBox createCustomerNameB(){
	 
	JComboBox customerB= new  JComboBox();
	customerB.setEditable(true);
	customerB.setBackground(new Color(30,30,50));
	customerB.setForeground(Color.WHITE);
	customerB.addItem("");
 
	
	Vector customerIDs=downloadTheCustomerID();
		for (int i=0; i<customerIDs.size(); i++) {
   		 customerB.addItem(customerIDs.elementAt(i));
   		}
	
	return customerB;
}
 

 
 JPanel  createLeftTopA() { // top center
	 
	 	
 	JPanel panel= new JPanel(new VerticalFlowLayout());
	panel.setBackground(Color.WHITE);
	JPanel panel0=new JPanel(new BorderLayout());
	panel0.setBackground(Color.WHITE);
 	 
	panel0.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, Color.BLACK));
	 
	 String titleS=PropNames.getS("bt_invoice_date");
	  panel0.add(new JLabel(titleS +  "   "), BorderLayout.WEST);
	  
	panel0.add(checkDateChooser,BorderLayout.CENTER);
	

	  checkDateChooser.setDate(new Date());
	
	JPanel bottom= new JPanel( new FlowLayout(FlowLayout.RIGHT));
	bottom.setBackground(Color.WHITE);
	
	
	// Every edit of the total reveals the category table through totalFAction.
	totalF=new ANumericField(10,16) ;
	
	totalF.setBorder(BorderFactory.createLineBorder(Color.GRAY,  3));
 	  
	totalF.getDocument().addDocumentListener( new DocumentListener() {
	
	public void changedUpdate(DocumentEvent e) { 
 	 
	      totalFAction();
	}

 	public void removeUpdate(DocumentEvent e) {
 	  
 		totalFAction();
 	}

	 	public void insertUpdate(DocumentEvent e) {
	
	 		totalFAction();
	 	}
  });
	
	 JLabel totalL=new JLabel("  ");
  
	bottom.add(totalL );
	bottom.add(totalF);
  
	panel.add(panel0);
	panel.add( new JLabel("   "));
	panel.add(bottom); 
	 panel.add( new JLabel("   "));
	 panel.add( new JLabel("   "));
	return panel;
	
	
}


/**
 * Only reveals the table; createCenter hides it until a total is entered.
 */
void totalFAction() {
  
	 if (!theTable.isVisible()) {
	
		    theTable.setVisible(true);  
 	 }
 	
}

/**
 * The same text-plus-"  only" form that setTheData writes. Setting it fires payAmount's listener.
 */
public void updatePayAmount() {
	
	String totalT= 	totalF.getText();
	
    payAmount.setText( totalT + "  only");

}
     
/**
 * Takes the worded-sum text, parses it as money and writes it back to totalF as formatted money.
 * Text that fails to parse is ignored silently and totalF keeps its value.
 */
void payToFAction() {
	
	if (accountsSetStarted== false) {
		totalFAction();
		String amount=payAmount.getText();
 		
		
		try {
  		double amountD=NumberUtils.stringToMoney(amount);
  		amount=NumberUtils.showMoney(amountD);
 		totalF.setText(amount);
 		
 		
	}
	catch( Exception ex) {}
	}
 }
	
 
@Override
protected JPanel createCenter(){
	
 		JPanel panel= new JPanel(new BorderLayout());
		
 		JPanel bottom= new JPanel(new FlowLayout(FlowLayout.RIGHT));
  
  		panel.setBackground(Color.WHITE);
  		bottom.setBackground(Color.WHITE);
   		bottom.add(new JLabel("      "));
  
  		// CheckTable gets this dialog as its owner; its data model supplies the PAYMENT_CATEGORY
  		// and AMOUNT columns read by savePressed.
  		theTable= new CheckTable(this);
  		
  		theTable.setBackground(Color.WHITE);
  		
  		theTable.setBorder(new EmptyBorder(5,10,5,10));
  
  		panel.add(theTable,BorderLayout.CENTER);
 		 
  		panel.add(bottom, BorderLayout.SOUTH);
     	
    	// Hidden until totalFAction shows it on the first edit of an amount.
    	theTable.setVisible(false);
  		return panel;
  	
 	}

}
