/*
 * Swing detail form for one payment record, read from and written to the AccPaymentHeader table by
 * Payment_Number. Each constructor hands off to init2, which merges the configured header fields
 * with extra account and amount widgets into one save table, fills it from the downloaded row, and
 * adds the item and note tabs only once a record id exists. Saving a new record allocates the next
 * number, writes the header, inserts a first item row and may schedule a planner task. Static
 * helpers post payments into journal, bank-withdrawal and history tables, both for this form and
 * for every regular payment that has fallen due.
 */
package venice.view.accounting.accPayment;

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
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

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
import venice.view.graphs.GraphDetails;
import venice.view.organizer.organizerNoteDetails;
import venice.view.organizer.organizerPlannerDetails;
import venice.view.statusData;

/**
 * The widget fields below are created in setupTheDataFields and reached mostly through
 * feildLHAccPaymentSave, so the save table and the on-screen controls share the same component
 * instances.
 */
public class PaymentsDetails extends TheDetails {
	
	protected Vector feildLVAccPayment = new Vector();
	/**
	 * Save table built by createSaveFieldHashTable: the configured header fields plus the ten
	 * extra columns, keyed by caption or column name; savePPressed writes from it.
	 */
	protected Hashtable feildLHAccPaymentSave;
	protected Hashtable feildLHAccPayment;
	/**
	 * Current header row keyed by column name, loaded by downloadTheData and read by setupTheData,
	 * setupTheDataVals and reportPressed; it is also handed to the item and note tabs as their
	 * parent data.
	 */
	protected Hashtable dtaHAccPayment;
	
	JScrollPane ordHistory = null; 
	JScrollPane cashAccount = null; 
	transactionsAccDetailsP transactionsAccDetailsP;

	Hashtable feildLHCashAccount;
	Hashtable dtaHCashAccount;
	/**
	 * Cash account ids loaded by createCashAccountB; fillCashAccountData falls back to the first
	 * of them when nothing is selected.
	 */
	Vector cashAccountIDs; 
	
	Vector infoAccountIDs;
	Vector infoAccountIDsA;
	Vector infoAccountIDsT;

   JTextField paymentNumberF;
   JTextField orderIdF;
   JTextField functionF;
   ANumericField totalPriceF;
   ANumericField totalTaxF;
   ANumericField costF;
   JTextField approvalStatusF;
   JTextField processingStateF;
   JComboBox documentTypeF;
   JComboBox cashAccountF;
   JComboBox infoAccountF;
   JComboBox infoAccountFA;
   /**
    * Hidden text field that backs the Credit_Account column: savePPressed puts the cash account
    * number of the chosen bank account here, not the name shown in infoAccountFA.
    */
   JTextField infoAccountFATextField;
   JComboBox infoAccountFT;
   JComboBox taxTypeF;
   JComboBox locationF;
   JComboBox paymentTypeQualifierF;
	
	/**
	 * Header layout read once at class load from the "AccPaymentHeader" configuration; captions,
	 * types, attribute names, defaults and selections are parallel arrays indexed alike.
	 */
	public static String[] accPaymentCStr = configureAttr.getDetCaptionsS("AccPaymentHeader","AccPaymentHeader");
	public static String[] accPaymentTypeInt = configureAttr.getDTypeS("AccPaymentHeader","AccPaymentHeader");
	public static String[] accPaymentAStr = configureAttr.getDetAttrsS("AccPaymentHeader");
	public static String[] accPaymentDfStr = configureAttr.getDDefaultsS("AccPaymentHeader","AccPaymentHeader");
	public static String[] accPaymentSlStr = configureAttr.getDSelectionS("AccPaymentHeader","AccPaymentHeader");
	public static Hashtable accPaymentNameVal = configureAttr.getAttrData("AccPaymentHeader","AccPaymentHeader");

	/**
	 * Replaced in createSaveConf by the configured captions and attributes extended with the ten
	 * extra columns; the one-slot arrays only give toArray its element type.
	 */
	public static String[] accPaymentCStrSave = new String[1];
	public static String[] accPaymentAStrSave = new String[1];
	
    JPanel accPayment;
    AccPaymentItemDetails paymentItemDetails;
    accPaymentNoteDetails orderNoteDetails;
    PaymentTransactionsInfoPane transactionsInfoPane;
    accPaymentHistoryTableModel accPaymentHistoryTableModelI;
    
	JButtonPanel saveP;
	JPanel makePaymentP;
	
    JButton updateDetails;
	/**
	 * Used when the parent is the transactions pane itself; later refreshes of the search go
	 * through transactionsInfoPane.
	 */
	public PaymentsDetails ( JFrame f, Object parent ) {
		super ( "Payment", parent, true );		
		transactionsInfoPane = (PaymentTransactionsInfoPane) parent;
		init2();
	}
	
	/**
	 * Used from a payment list; the list's own parent becomes the pane that makePaymentPressed
	 * refreshes.
	 */
	public PaymentsDetails ( JFrame f, Object parent, String recId ) {
		super ( "Payment", parent, recId, true );	
		transactionsInfoPane = ((PaymentsList) parent).theParent;		
		init2();
	}
	
	/**
	 * Same parent handling as the list constructor, but no record id reaches the superclass.
	 */
	public PaymentsDetails ( JFrame f, Object parent, String recId, String unused ) {
		super ( "Payment", parent, true );
		transactionsInfoPane = ((PaymentsList) parent).theParent;		
		init2();
	}	
	
	/**
	 * Builds a tab showing account number, name, current balance and description of a cash
	 * account; fillCashAccountData and fillThePayeeData fill its fields.
	 */
	void initAccPayment () {
		String[] cashAccountStr = new String[5];
		cashAccountStr[0] = "Account_Number";
		cashAccountStr[1] = "Account_Name";
		cashAccountStr[2] = "Balance_Current";
		cashAccountStr[3] = "Description";
		feildLHCashAccount = new Hashtable(cashAccountStr.length);
		dtaHCashAccount = new Hashtable(cashAccountStr.length);	
	    cashAccount = setupPanel(cashAccountStr,feildLHCashAccount);
	    Utils.initDataSet(cashAccountStr,dtaHCashAccount);
	    ((JTabbedPane) tabs).addTab("Cash Account Details", null, cashAccount);		
	}
	
	/**
	 * Relies on feildLHAccPayment and the data widgets already existing, because putAll and the
	 * save-table puts would fail on null; it then loads the row into the save table, translating
	 * stored account numbers to names through accountNuNameMap.
	 */
	void init2 () {
		feildLHAccPaymentSave = createSaveFieldHashTable();
		fillTheDataS(feildLHAccPaymentSave,dtaHAccPayment,accPaymentNameVal,AccountInfoDetails.accountNuNameMap);			

		// A form for a new record gets no item or note tab until savePressed has produced a
		// number.
		if ( recordId != null && recordId.length() > 0) {
			setupPanels();
		}
		setupTheData();
		tabs.setBackground(Color.WHITE);
        setBackground(Color.WHITE);
	}
	
	/**
	 * Each tab is created at most once, so calling this again after a save only adds what is still
	 * missing; the header is reloaded first so the item tab gets fresh parent data.
	 */
	void setupPanels () {
		if ( paymentItemDetails == null ) {
			downloadTheData();
			paymentItemDetails = new AccPaymentItemDetails(tabs, recordId );	
			paymentItemDetails.setParentData (dtaHAccPayment);
			paymentItemDetails.setParentClass(this);
		}
		
		if ( orderNoteDetails == null ) {
			orderNoteDetails = new accPaymentNoteDetails(tabs, recordId);
			orderNoteDetails.setParentData(dtaHAccPayment);
		}				
	}
	
	/**
	 * New-record path order matters: the number must exist before the header write, the header
	 * before its first item, and the item tab before its new button is clicked to start entering
	 * the first line.
	 */
	public void savePressed () {
		if ( recordId == null ||  recordId.length() == 0 ) {
			// setupTheDataVals(true) also stores the new number in the recordId field, so
			// savePPressed and setupPanels see it even though this local shadows the field.
			String recordId =setupTheDataVals(true);		
			savePPressed ("AccPayment");
			String amount = "0.0";
			String name = "Payment Category";
			String comment = infoAccountF.getSelectedItem().toString();
    		// Seeds the payment with a zero-amount "Payment Category" item whose comment is the
    		// chosen expense category.
    		inserPaymentItem(recordId, amount, name,comment);
    		schedulePayment();
			setupPanels ();		
			saveP.setVisible(false);
			reportP.setVisible(true);
			save.setVisible(true);
			paymentItemDetails.newButton.doClick();					

		} else {
			setupTheDataVals(false);		
			savePPressed ("AccPayment");
		}	
	}
	
	/**
	 * Only acts when a schedule was chosen; the task reuses the header's date, name and end date,
	 * and Schedule_Ref is the current time formatted with Utils.simpleDateFormat.
	 */
	void schedulePayment () {
		String schedule = configureAttr.getFieldData(feildLHAccPaymentSave.get("Payment Schedule"));
		if ( schedule.length() > 0) {
			Hashtable data = new Hashtable();
			Utils.initDataSet(organizerPlannerDetails.organizerPlannerAStr,data);
			data.put("To_Do","Payment Due");
			// The lookup key "Date " includes a trailing space, so it has to match the field
			// caption character for character.
			data.put("Date_",configureAttr.getFieldData(feildLHAccPaymentSave.get("Date ")));
			data.put("Comment_", configureAttr.getFieldData(feildLHAccPaymentSave.get("Name")));
			data.put("Importance","Important");
			data.put("Action_","Payment");
			data.put("Completed","NO");
			data.put("Schedule",schedule);
			data.put("Schedule_End_Date", configureAttr.getFieldData(feildLHAccPaymentSave.get("Schedule End Date")));
			SimpleDateFormat df1 = Utils.simpleDateFormat;
			data.put("Schedule_Ref", df1.format(new Date()));					
    		organizerNoteDetails.scheduleTask(data);
		}		
	}
	
	/**
	 * Panel names other than "AccPayment" are ignored, and so is a form that has no record id yet.
	 */
	public void savePPressed ( String panelName ) {
		if ( panelName.equals ("AccPayment") ) {
			if (recordId == null ) return;
			String sqlWhere = new StringBuilder(" WHERE Payment_Number=").append("'").append(recordId).append("' ").toString(); 	
			String firstAttr = configureAttr.getFieldData(feildLHAccPaymentSave.get("Process Record"));	
			// Name always takes the selected category and Comment is cleared before the write,
			// overriding whatever the user typed there.
			String paymetName = infoAccountF.getSelectedItem().toString(); 
			((JTextField) feildLHAccPaymentSave.get("Name")).setText(paymetName);
			((JTextField) feildLHAccPaymentSave.get("Comment")).setText("");
			String bankAccountS = (String) infoAccountFA.getSelectedItem();
			// Converts the visible bank account name to its cash account number, which
			// writeTextFToDB then stores as Credit_Account through infoAccountFATextField.
			String cashAccNu = AccountInfoDetails.accountCashAccNuMap.get(bankAccountS);
			infoAccountFATextField.setText(cashAccNu);		
			configureAttr.writeTextFToDB("AccPaymentHeader",accPaymentAStrSave, accPaymentCStrSave,feildLHAccPaymentSave,sqlWhere,firstAttr,true,false,AccountInfoDetails.accountNameNuMap);		 
			refreshList ();
		}
	}

	public static void savePayment(String recordId) {
		String sqlWhere = new StringBuilder(" WHERE Payment_Number=").append("'").append(recordId).append("' ").toString(); 	
	}
	
	/**
	 * Adds one AccPaymentItem row dated today; PAYMENT_NUMBER links it to the header.
	 */
	public static void inserPaymentItem(String paymentNumber, String amount, String name,String comment) {
		String[] attrString = { "RECORD_ID",  "PAYMENT_NUMBER", "AMOUNT", "PAYMENT_DATE", "NAME", "COMMENT" };
		Hashtable data = new Hashtable();
		data.put("PAYMENT_NUMBER",paymentNumber);
		data.put("AMOUNT",amount);
		Date date = new Date();
		SimpleDateFormat df = Utils.simpleDateFormat;
		String dateS = df.format(date);
		data.put("PAYMENT_DATE",dateS);
		data.put("NAME",name);
		data.put("COMMENT",comment);
		configureAttr.insertTextUToDB("AccPaymentItem",attrString,data,1);			
	}

	/**
	 * indexOf greater than zero means "Pane" occurs after the start of the fully qualified class
	 * name, as in venice.view.MainPane, and then the main pane reopens its list; otherwise only an
	 * accPaymentList parent is refreshed.
	 */
	protected void refreshList () {
    	if ( theParent.getClass().getName().indexOf("Pane") > 0 )
   		  ((MainPane) theParent).openTheList();
    	else {
      	  if ( theParent instanceof accPaymentList )  ((accPaymentList) theParent).refreshTheList("");		
    	}
	}		
	
	/**
	 * Builds the period text from the item tab's search dates; a missing side stays blank, so with
	 * only a start date the result is "<start> - " and with neither it is " - ".
	 */
	String paymentsDates () {
		String out = " - "; 
		Date startDate = paymentItemDetails.searchDField_1.getDate();
		Date endDate = paymentItemDetails.searchDField_1a.getDate();		
		SimpleDateFormat df = Utils.simpleDateFormat;
		
		if ( startDate != null ) {
			out = df.format(startDate)+out;
		}
		
		if ( endDate != null ) {
			out = out + df.format(endDate);
		}
		
		return out;
	}

	/**
	 * parNames and parValues are parallel pipe lists: Title with Name, period caption with the
	 * date range, an empty pair, the optional payee pair, then credit and debit account names.
	 */
	public void reportPressed () {	
		String payee = (String) dtaHAccPayment.get("Payee");
		String paymentPeriodS = PropNames.getS("bt_payment_period");
		String paidToS = PropNames.getS("bt_paid_to");
		String creditAccountS = PropNames.getS("bt_credit_account");
		String debitAccountS = PropNames.getS("bt_debit_account");

		parNames = new StringBuilder("Title|").append(paymentPeriodS).append("||").toString();
		// The payee caption is added under the same test as the payee value below, so both lists
		// keep the same number of entries.
		if ( payee != null && payee.length() > 0 ) parNames  = parNames+paidToS+"|";

		parNames = new StringBuilder(parNames).append(creditAccountS).append("|").append(debitAccountS).append("|").toString();

		String debitAccount = AccountInfoTableModel.getAccountName((String) dtaHAccPayment.get("Debit_Account"));
		String creditAccount = AccountInfoTableModel.getAccountName((String) dtaHAccPayment.get("Credit_Account"));

		parValues = new StringBuilder(String.valueOf((String) dtaHAccPayment.get("Name"))).append("|").append(paymentsDates()).append("||").toString();
		if ( payee != null && payee.length() > 0 ) parValues  = parValues+payee+"|";
		parValues = new StringBuilder(parValues).append(creditAccount).append("|").append(debitAccount).append("|").toString();

		reportPressedRCap("accPaymentDetailsReport",(String) dtaHAccPayment.get("Name"),paymentItemDetails.accPaymentItemTableModelA);
	}
	
	/**
	 * Returns an empty grey strip whatever the arguments; no buttons are added here.
	 */
	protected JPanel thePanelButtonPanel ( String panelName, boolean calledFromTheList ) {
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(new Color(190,190,190));
		buttonPanel.setPreferredSize(new Dimension(750, 30));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		return buttonPanel;
	}
	
	/**
	 * The data table is initialised with the extended save attributes built by the static block,
	 * so the extra columns are present as keys even before the row is loaded.
	 */
	protected void init () {
		feildLHAccPayment = new Hashtable(accPaymentCStr.length);
		dtaHAccPayment = new Hashtable(accPaymentAStr.length);
		accPayment = setupAPanel(accPaymentCStr,accPaymentTypeInt,feildLHAccPayment,accPaymentSlStr,accPaymentDfStr,"AccPayment",false);
		Utils.initDataSet(accPaymentAStrSave,dtaHAccPayment);
		downloadTheData();
    }
	
	/**
	 * selectUnique fills dtaHAccPayment with the single row whose Payment_Number equals recordId.
	 */
	protected void downloadTheData () {
		String query = new StringBuilder("SELECT * FROM AccPaymentHeader WHERE Payment_Number='").append(recordId).append("'").toString();
		useDB.getInstance(dbName);		 
		useDB.selectUnique(query,dtaHAccPayment);
	}

	/**
	 * Widgets must be created and filled before createLeftVertical, which places infoAccountF into
	 * the layout.
	 */
	protected JPanel theHeadPanel () { 
		setupTheDataFields();
		setupTheDataVals(false);
		setupTheData();
		JPanel thePanel = new JPanel(new BorderLayout());
		thePanel.setBackground(Color.WHITE);

		JPanel headPanel = theHeadPanelMain(null,null);
		thePanel.add(headPanel,BorderLayout.CENTER);
		return thePanel;
	}

	protected JPanel theHeadPanelMain ( Image image, Color color ) {
		JPanel headPanel = new JPanel(new BorderLayout());
		headPanel.setBackground(Color.WHITE);
   		headPanel.add(createLeftVertical(), BorderLayout.CENTER); 	   
		return headPanel;
    }

   /**
    * Only the expense category combo is shown in the head panel, wrapped in a titled box of 300 by
    * 50.
    */
   JPanel createLeftVertical () {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.setBackground(Color.WHITE);
        panel.setBorder(new EmptyBorder(20,20,10,10));  
		JPanel dummy = new JPanel(new BorderLayout());
		dummy.setBackground(Color.WHITE);
		dummy.add(infoAccountF,BorderLayout.CENTER);
		String titleS = PropNames.getS("bt_report_payment_category");
		titleS = titleS.toUpperCase();
		String expenseTypeS = PropNames.getS("bt_expense_type");
		String commentS = PropNames.getS("bt_comment");		
		panel.add(GraphDetails.createHorizontalTitledBox(new StringBuilder("  ").append(titleS).append(" ").toString(),
				new StringBuilder("     ").append(expenseTypeS).append("    ").toString(),300,50,dummy));
        panel.add( new JLabel("      ") );
		return panel;
   }

   /**
    * For a new record the superclass save button is hidden, the localized save title is used, and
    * saveP is added with report hidden; saveP is added only in that case.
    */
   protected JPanel theButtonPanel () {
	  JPanel buttonPanel = super.theButtonPanel ();
      String saveTitle = new String("Modify");
 	  if ( recordId == null ) {
      save.setVisible(false);
      saveTitle=PropNames.getS("bt_save");
 	  }	 
	  updateDetails = new JButton();
	  saveP = Utils.specifyBtn(this, updateDetails,  saveTitle);  
	  updateDetails.addActionListener( new ActionListener () {
		  public void actionPerformed(ActionEvent e)  {
			  // Routes the click to savePressed, which picks its branch from whether recordId is
			  // set by then.
			  PaymentsDetails.this.savePressed();
		  }
	  } );
	  if ( recordId == null ) buttonPanel.add(saveP);
	  if ( recordId == null ) reportP.setVisible(false);
	  return buttonPanel;		
	}
	
	/**
	 * With a null payNumber every header row is processed; otherwise only that payment. Each
	 * column is pre-seeded with an empty Vector so selectSet can fill the values by column name,
	 * index i giving one header row across all of them.
	 */
	public static void recordRegularPayment( String payNumber ){	
		Hashtable dta = new Hashtable();
		dta.put("Payment_Number", new Vector());
		dta.put("Process_Record", new Vector());
		dta.put("Payment_Schedule", new Vector());
		dta.put("Name", new Vector());
		dta.put("Cash_Account", new Vector());
		dta.put("Credit_Account", new Vector());
		dta.put("Debit_Account", new Vector());
		dta.put("Tax_Account", new Vector());
		dta.put("Amount", new Vector());
		dta.put("Tax", new Vector());
		dta.put("Comment", new Vector());		
		String query = " SELECT Payment_Number,  Process_Record, Payment_Schedule, Name, Comment, Cash_Account,  Credit_Account, Debit_Account, Tax_Account,  Amount, Tax  FROM AccPaymentHeader "; 
		// payNumber is pasted into the SQL text inside quotes.
		if (payNumber != null) query = query  + " WHERE Payment_Number='"+payNumber+"'";
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query,dta);
					
		Vector paymentNumberV = (Vector) dta.get("Payment_Number");
		Vector processRecordV = (Vector) dta.get("Process_Record");							
		Vector scheduleV = (Vector) dta.get("Payment_Schedule");
		Vector cashAccountV = (Vector) dta.get("Cash_Account");
		Vector debitAccV = (Vector) dta.get("Debit_Account");
		Vector creditAccV = (Vector) dta.get("Credit_Account");
		Vector taxAccV = (Vector) dta.get("Tax_Account");
		Vector totalAmountV = (Vector) dta.get("Amount");
		Vector taxAmountV = (Vector) dta.get("Tax");
		Vector nameV = (Vector) dta.get("Name");
		Vector commentV = (Vector) dta.get("Comment");
			
		for (int i = 0; i < paymentNumberV.size(); i++) {
			boolean conductPayment; 
			String paymentNumber = (String) paymentNumberV.elementAt(i);
			String processRecord = (String) processRecordV.elementAt(i);
			String schedule = (String) scheduleV.elementAt(i);
			String cashAccount = (String) cashAccountV.elementAt(i);
			String debitAcc = (String) debitAccV.elementAt(i);		
			String creditAcc = (String) creditAccV.elementAt(i);
			String taxAcc = (String) taxAccV.elementAt(i);
			String totalAmount = (String) totalAmountV.elementAt(i);
			String taxAmount = (String) taxAmountV.elementAt(i);
			String name = (String) nameV.elementAt(i);
			String comment = (String) commentV.elementAt(i);
			int processRecordI = mapProcessRecordType (processRecord);
			query = " SELECT MAX( Payment_Date ) FROM AccPaymentHistory WHERE Payment_ID=? ";
			Vector dtaV = new Vector();	
			useDB.getInstance(Utils.dbName);
			// Finds the latest recorded payment date for this header; an empty result means
			// nothing was paid yet, so conductPayment stays true and the payment is made now.
			useDB.selectSet(query,dtaV,paymentNumber);
			conductPayment = true;
			if ( dtaV.size() > 0 ) {
				conductPayment = false;
				String datePaidS = (String) dtaV.elementAt(0);
				SimpleDateFormat simpleDateFormat = Utils.simpleDateFormat;			
				try {
					// due when the last payment is older than one period of the schedule
					Calendar cal = Calendar.getInstance();
					// Example: a monthly payment last paid 40 days ago is older than the cutoff
					// one month back, so it is paid; one paid 10 days ago is not.
					if ( schedule.equals("Weekly") ) cal.add(Calendar.WEEK_OF_YEAR,-1);
					else if ( schedule.equals("Monthly") ) cal.add(Calendar.MONTH,-1);
					else if ( schedule.equals("Quarterly") ) cal.add(Calendar.MONTH,-3);
					else continue;
					if ( simpleDateFormat.parse(datePaidS).before(cal.getTime()) ) conductPayment = true;
				} catch ( Exception e ) {}
			}	
			// The header Name goes in as the description, the date is null, and the header Comment
			// becomes the history comment.
			if ( conductPayment )	makePaymentPressed(creditAcc,debitAcc,cashAccount,taxAcc,totalAmount,taxAmount,paymentNumber,name,null,comment,processRecordI);
		}	
	}

	// Maps the "Process Record" selection to the record type used by makePaymentPressed
	public static int mapProcessRecordType ( String processRecord ) {
		// Unknown text yields 0, the same as "Record Payment Only"; a null argument would throw.
		// Example: "Full Processing" gives 3, which posts both a journal entry and a bank
		// withdrawal.
		int i = 0;
		if ( processRecord.equals("Record Payment Only") ) {
			i = 0; 
		} else if ( processRecord.equals("Record Journal") ) {
			i = 1;
		} else if ( processRecord.equals("Update Bank Account") ) {
			i = 2;
		} else if ( processRecord.equals("Full Processing") ) {
			i = 3;
		}			
		return i;
	}
	
	/**
	 * Debit comes from the expense category, credit from the chosen bank account and tax from
	 * infoAccountFT, each resolved to an account number; the value passed on as the tax amount is
	 * the percent looked up for the selected tax type.
	 */
	void makePaymentPressed () {
		double fAmount = totalPriceF.getValue().doubleValue();
		String fAmountS = NumberUtils.showMoney(fAmount);	
		String debitAcc = AccountInfoDetails.getAccNumber(configureAttr.getFieldData(infoAccountF));
		String creditAcc = AccountInfoDetails.getAccNumber(configureAttr.getFieldData(infoAccountFA));
		String taxAcc = AccountInfoDetails.getAccNumber(configureAttr.getFieldData(infoAccountFT));
		String totalAmount = configureAttr.getFieldData(totalPriceF);
		String taxType = configureAttr.getFieldData(taxTypeF);
		String taxAmount = TaxTableModel.selectTaxPercent(taxType);
		String cashAccount = configureAttr.getFieldData(cashAccountF);
		String name = configureAttr.getFieldData(feildLHAccPaymentSave.get("Name")); 
		String processRecord = configureAttr.getFieldData(feildLHAccPaymentSave.get("Process Record"));		
		int processRecordI = mapProcessRecordType (processRecord);	
		Date date = ((DateChooserField) feildLHAccPaymentSave.get("Date ")).getDate();
		Date endDate = ((DateChooserField) feildLHAccPaymentSave.get("Schedule End Date")).getDate();
		String schedule = (String) ((JComboBox) feildLHAccPaymentSave.get("Payment Schedule")).getSelectedItem();
		String paymentComment = ((JTextField) feildLHAccPaymentSave.get("Comment")).getText();
		
		// A schedule with both dates posts one payment per period from the start date up to but
		// not including the end date; otherwise a single payment is posted for the start date,
		// which may be null.
		if ( schedule != null && schedule.length() > 0 && date != null && endDate != null ) { 
			try {				
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				// Example: weekly from day 1 to day 22 posts on days 1, 8 and 15; on day 22 date
				// is no longer before endDate and the loop stops.
				while ( date.before(endDate) &&  !date.after(endDate) ) {
					makePaymentPressed(creditAcc,debitAcc,cashAccount,taxAcc,totalAmount,taxAmount,recordId,name,date,paymentComment,processRecordI);
					if ( schedule.equals("Weekly") ) {
						cal.add(Calendar.WEEK_OF_YEAR,1);			
					} else if ( schedule.equals("Monthly") ) {
						cal.add(Calendar.MONTH,1);						
					} else if ( schedule.equals("Quarterly") ) {
						cal.add(Calendar.MONTH,3);				
					} else break;
					date = cal.getTime();
				}
			} catch (Exception ex) { ex.printStackTrace();}
		} else {
			makePaymentPressed(creditAcc,debitAcc,cashAccount,taxAcc,totalAmount,taxAmount,recordId,name,date,paymentComment,processRecordI);
		}
		// Refreshes the owning pane's search so the new history entries show up.
		transactionsInfoPane.runTheSearch("");
	}
	
	/**
	 * recordType is the result of mapProcessRecordType; comment is the payment name and
	 * paymentComment the text stored in the history row.
	 */
	public static void makePaymentPressed (String creditAcc, String debitAcc, String cashAccount, String taxAcc, String totalAmount, String taxAmount, String recordId, String comment, Date date,String paymentComment,int recordType ) {
		String com = comment;
		// The fallback only feeds the cash withdrawal description; the journal entry still
		// receives the original comment.
		if ( com == null || com.length() == 0 ) com = recordId;
		String transactionId = null;
		if ( recordType == 1 || recordType == 3 ) transactionId = TransactionsDetails.createTransaction(debitAcc,creditAcc,taxAcc, totalAmount,taxAmount,comment,"Payment: "+recordId,"Expense",recordId,date,true);		
		// A bank withdrawal needs type 2 or 3 and a cash account other than empty or "Cash";
		// choosing "Cash" records no withdrawal.
		if ( ( recordType == 2 || recordType == 3 ) && cashAccount!= null && cashAccount.length() > 0 ) {
			if ( !cashAccount.equals("Cash") ) {
				String cashAccountNu = cashAccount;
				if ( cashAccountNu != null && cashAccountNu.length() > 0 ) {
					String cashTransactionId = transactionsCashDetails.createTransaction(cashAccountNu, totalAmount,"Withdrawal","Payment: "+com,false,date);			
					// The journal and cash transactions are linked only when a journal entry was
					// created, that is for type 3.
					if ( transactionId != null ) transactionsCashDetailsP.setupTransactionCash(transactionId, cashTransactionId);			
				}
			}
		}
		// Runs for every record type, so even type 0 leaves a history row, which
		// recordRegularPayment later reads to decide whether a payment is due.
		accPaymentHistoryTableModel.insertTheRecord(recordId, totalAmount, paymentComment);
	}

	static { createSaveConf(); }
	
	/**
	 * Runs at class load after the static fields above; it copies all but the last configured
	 * caption and attribute, appends the same ten columns to both lists and ends each with null,
	 * keeping the two arrays index-aligned.
	 */
	static void createSaveConf () {
		Vector trCStr = new Vector();
		Vector trAStr = new Vector();
		for ( int i = 0; i < accPaymentCStr.length - 1; i++ ) trCStr.add(accPaymentCStr[i]);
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
		for ( int i = 0; i < accPaymentAStr.length - 1; i++ ) trAStr.add(accPaymentAStr[i]);		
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
		// toArray allocates a new array because the lists hold more than the single slot given.
		accPaymentCStrSave = (String[]) trCStr.toArray(accPaymentCStrSave);
		accPaymentAStrSave = (String[]) trAStr.toArray(accPaymentAStrSave);
		String[] name = { "Payment_Number", "Payment_ID", "Amount","Tax", "Cash_Account",  "Credit_Account", "Debit_Account", "Tax_Account", "Tax_Type", "Payment_Type_Qualifier" };
		String[] caption = { "Payment_Number", "Payment_ID", "Amount","Tax", "Cash_Account",  "Credit_Account", "Debit_Account", "Tax_Account", "Tax_Type", "Payment_Type_Qualifier"};
		String[] type = { "0", "5", "3","3", "0","0","0","0","0","6" };				
		// Registers name, caption and type for the ten added columns in accPaymentNameVal, the
		// same table init2 uses to fill the save fields.
		configureAttr.addAttrDataFormat(name, caption, type, accPaymentNameVal);
	}
	
	/**
	 * Extra columns map to their widgets; Credit_Account is backed by the hidden text field, and
	 * Debit_Account by the category combo.
	 */
	Hashtable createSaveFieldHashTable () {
		Hashtable out = new Hashtable();
		out.putAll(feildLHAccPayment);  
		out.put("Payment_Number",paymentNumberF);
		out.put("Payment_ID",orderIdF);
		out.put("Amount",totalPriceF);
		out.put("Tax",totalTaxF);
		out.put("Cash_Account",cashAccountF);
		out.put("Credit_Account",infoAccountFATextField);
		out.put("Debit_Account",infoAccountF);
		out.put("Tax_Account",infoAccountFT);
		out.put("Payment_Type_Qualifier",paymentTypeQualifierF);
		out.put("Tax_Type",taxTypeF);
		return out;		
	}

	/**
	 * Amount and tax are read-only here, so their values come only from the stored row through
	 * setupTheDataVals.
	 */
	protected void setupTheDataFields () {
		paymentNumberF = new JTextField(25);
		orderIdF = new JTextField(25);
		functionF = new JTextField(25);
		totalPriceF = new ANumericField(10,16);
		totalPriceF.setEditable(false);
		totalTaxF = new ANumericField(10,16);
		totalTaxF.setEditable(false);
		costF = new ANumericField(10,16);
		approvalStatusF = new JTextField(25);
		processingStateF = new JTextField(25);
		processingStateF.setEditable(false);
		// Builds the cash account list and stores cashAccountIDs as a side effect.
		cashAccountF = createCashAccountB();
		infoAccountFA = createBankAccountB();
		infoAccountFATextField = new JTextField();
		infoAccountF = AccountInfoTableModel.createInfoAccountPr("6-");
		infoAccountF.setBackground(Color.WHITE);
		infoAccountFT = new JComboBox();
		infoAccountFT.addItem("Tax Paid");
		taxTypeF = TaxTableModel.createtaxTypeB();
		paymentTypeQualifierF = createDocTypeCBox ();
	}

	public static JComboBox createBankAccountB() {
		JComboBox bankAccountB = new JComboBox();
		bankAccountB.setBackground(Color.WHITE);
		// Items follow the iteration order of the map's key set, so their order is not sorted
		// here.
		Vector<String> accounts = new Vector<String>(AccountInfoDetails.getAccountCashAccNuMap().keySet());
		for (String acc :accounts) {
			bankAccountB.addItem(acc);
		}
	    return bankAccountB;
	}
	
	/**
	 * Stored account numbers are turned back into the names shown in the combos; an empty value
	 * leaves the current selection unchanged, while the hidden credit field always takes the raw
	 * stored value.
	 */
	protected void setupTheData () {
		if (!StringUtils.isEmpty((String) dtaHAccPayment.get("Debit_Account"))) {
			infoAccountF.setSelectedItem(AccountInfoDetails.getAccName( (String) dtaHAccPayment.get("Debit_Account")));
		}
		if (!StringUtils.isEmpty((String) dtaHAccPayment.get("Credit_Account"))) {
			infoAccountFA.setSelectedItem(accountCashTableModel.getTheCashAccIDByLink((String) dtaHAccPayment.get("Credit_Account")));
		}
		infoAccountFATextField.setText((String) dtaHAccPayment.get("Credit_Account"));
		String name = (String) dtaHAccPayment.get("Name");
		String comment = (String) dtaHAccPayment.get("Comment");	
	}
	
	JComboBox createDocTypeCBox () {
		JComboBox cb = new JComboBox();
		cb.addItem("Payment");
		return cb;			
	}
	
	JComboBox createLocationBox ( ) {
		return new JComboBox();
	}	
	
	/**
	 * "Cash" is always the first item, ahead of the downloaded ids; makePaymentPressed treats that
	 * entry as no bank account.
	 */
	JComboBox createCashAccountB ( ) {
		cashAccountIDs = accountCashTableModel.downloadTheCashAccID();
		JComboBox cashAccountB = new JComboBox();
		cashAccountB.addItem("Cash");
		for (int i = 0; i < cashAccountIDs.size(); i++) 
			cashAccountB.addItem(cashAccountIDs.elementAt(i));
		return cashAccountB;			
	}
	
	/**
	 * Needs createCashAccountB to have run, since cashAccountIDs is read; with no selection the
	 * first id is used, and with no ids at all nothing is loaded.
	 */
	void fillCashAccountData () {
		String cashAccountId = (String) cashAccountF.getSelectedItem();
		if ( (cashAccountId == null || cashAccountId.length() == 0) && cashAccountIDs.size() > 0 ) cashAccountId = (String) cashAccountIDs.elementAt(0);
     	if ( cashAccountId != null ) {
     		downloadTheCashAccountData(cashAccountId);
			fillTheData(feildLHCashAccount,dtaHCashAccount);
     	}
	}
	
	protected void downloadTheCashAccountData (String accountId) {
		String query = new StringBuilder("SELECT * FROM AccountCash WHERE Account_Number = '").append(accountId).append("'").toString();
		useDB.getInstance(dbName);		 
		useDB.selectUnique(query,dtaHCashAccount);
	}	
	
	/**
	 * Payment number and payment id fields get the same value; amount and tax are copied from the
	 * loaded row.
	 */
	String setupTheDataVals ( boolean newRecord ) {		
		if ( newRecord ) recordId = paymentNumber();
		paymentNumberF.setText(recordId);
		orderIdF.setText(recordId);
		functionF.setText("");	
		totalPriceF.setText((String) dtaHAccPayment.get("Amount"));
		totalTaxF.setText((String) dtaHAccPayment.get("Tax"));		
		return recordId;
	}

	/**
	 * Returns the highest Payment_ID plus one as the string selectSet yields, for example 10042
	 * gives "10043"; with no result row it returns "10000".
	 */
	public static String paymentNumber () {
		String recordID = "10000";
		Vector results = new Vector();
		String query = "SELECT  MAX(Payment_ID) + 1 FROM AccPaymentHeader";						
		useDB.getInstance(Utils.dbName);		 
		useDB.selectSet(query,results);
		if ( results.size() > 0 )  recordID = (String) results.elementAt(0);
		return  recordID;
	}	
	
	boolean showTax=false;
	
	void fillThePayeeData ( boolean newForm ) {
		fillTheData(feildLHCashAccount,dtaHCashAccount);
	}
	
	/**
	 * Delegates with this form's own record id.
	 */
	protected void updateRecordStatus ( String state, String status ) {
		updateRecordStatus(state,status,recordId);
	}

	public static void updateRecordStatus ( String state, String status, String recordId ) {}
	
	/**
	 * Passes empty status and state to statusiButtonPressed.
	 */
	public statusData PaymentFulfillPressed () {
		String status = "";
		String state= "";
		return statusiButtonPressed ( status, state);		
	}
	
	/**
	 * Closes the transaction list window opened from transactionsAccDetailsP, if any, before
	 * disposing this form.
	 */
	public void dispose() {
		if ( transactionsAccDetailsP != null &&  transactionsAccDetailsP.sListForm != null ) transactionsAccDetailsP.sListForm.dispose();
		super.dispose();
	}	

}
