/*
 * Shows and edits the item lines of one payment record: a date-filtered, sortable list of
 * AccPaymentItem rows, a new-entry form with a bank-account selector, and a details form. Column
 * captions, types, defaults and selections are loaded once into static arrays when the class
 * initialises, and each instance builds its panels from them. Saving an entry also posts a payment
 * through PaymentsDetails, using the parent payment's debit and tax accounts and the chosen bank's
 * cash account, and then reruns the parent's transaction search. Static helpers list payment
 * categories as text or CSV and record a payment against a named category, adding to that
 * category's running totals.
 */
package venice.view.accounting.accPayment;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

import kiwi.ui.DateChooserField;

import venice.db.useDB;
import venice.utils.LabeledPairLayout;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.calendarUtils.CalendarUtil;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.accounting.AccountInfoDetails;
import venice.view.accounting.TaxTableModel;
import venice.view.configureAttr;
import venice.view.theDetailsUtil;
import venice.view.theTableModel;

/**
 * Item pane of a payment; the parent's field values come from parentDataHash and its record id
 * from parentClass.recordId.
 */
public class AccPaymentItemDetails extends AccPaymentPaneDetails
{	
	/**
	 * SetUps
	 */	
	static String []		listDEntryCStr;
	/**
	 * These arrays are read by position: index i of each describes the same field, so they must
	 * stay the same length and order.
	 */
	static String [] 	listDEntryTypeInt;
	static String [] 	listDEntryAStr;
	static String [] 	listDEntryDfStr;
	static String [] 	listDEntrySlStr;
	static Hashtable 	listDEntryNameVal;
	static String 		sTableName;	
	static String 		sSelectIdName;	
	static String 		sUniqueIdName;
	
	/**
	 * Runs once when the class loads, so every instance shares the same field configuration, table
	 * AccPaymentItem, select column Payment_Number and unique column Record_ID.
	 */
	static 
	{
		initTheClass("AccPaymentItem", "AccPaymentItem", "Payment Notes", "Payment_Number", "Record_ID", "Items");
	}
	
	/**
	 * Replaced with a new combo each time setupPanelR runs, so savePPressed reads the one from the
	 * latest build.
	 */
	JComboBox bankListCB;
	JLabel    bankListL;
	
	/**
	 * Start and end of the list's date filter, created only in theListButtonPanel;
	 * selectTransactions reads both, so that panel must be built before any list refresh or period
	 * total.
	 */
	DateChooserField searchDField_1;
	DateChooserField searchDField_1a;
	
	JLabel periodTotal;
	accPaymentItemTableModel accPaymentItemTableModelA;
	
	public AccPaymentItemDetails(Component parent, String recordId) 
	{
		// After the superclass has set up the panes, the item list is loaded once with the current
		// date filter.
		super(parent, recordId);
		
		refreshTheLists("");
	}
	
	/*
	 * creates the table
	 */
	protected theTableModel createTableModel(String sql)
	{
		// The model is also kept in a field, and each refresh replaces it.
		accPaymentItemTableModelA = new accPaymentItemTableModel(sql);
		
		return accPaymentItemTableModelA;
	}
	
	protected void addTabPane()
	{
		String titleS = PropNames.getS("bt_payments");
		((JTabbedPane) tabs).addTab(titleS, null, listDEntryL);
	}	
		
	/**
	 * Fills the shared static configuration; the caption, type, default and selection arrays and
	 * the name-value map are looked up by system and tab name, while the attribute names are
	 * looked up by table and tab name.
	 */
	public static void initTheClass(String systemName, String tableName, String tabName, String selectIdName, String uniqueIdName, String cmpName)
	{
		sTableName   = tableName;	
		sSelectIdName = selectIdName;	
		sUniqueIdName = uniqueIdName;
		
		listDEntryCStr    = configureAttr.getDetCaptionsS(systemName, tabName);
		listDEntryTypeInt = configureAttr.getDTypeS(systemName, tabName);
		listDEntryAStr    = configureAttr.getDetAttrsS(tableName, tabName);	
		listDEntryDfStr   = configureAttr.getDDefaultsS(systemName, tabName);	
		listDEntrySlStr   = configureAttr.getDSelectionS(systemName, tabName);	
		listDEntryNameVal = configureAttr.getAttrData(systemName, tabName);		
	}		
	/*
	 * sets up Panes for List and Item Details
	 */	
	
	protected void init(String [] listDEntryCStr, String [] listDEntryTypeInt, String [] listDEntryAStr, String [] listDEntryDfStr, String [] listDEntrySlStr)
	{
		// The new-entry form and the details form get separate field maps, so editing one does not
		// touch the other, though both come from the same configuration arrays.
		feildLHListDEntry = new Hashtable(listDEntryCStr.length);	
		dtaHListDEntry    = new Hashtable(listDEntryAStr.length);	
		
		feildLHListDEntryDetails = new Hashtable(listDEntryCStr.length);	
		
		listDEntry        = setupAPanelNew (listDEntryCStr, listDEntryTypeInt, feildLHListDEntry,        listDEntrySlStr, listDEntryDfStr, "NewEntryDetail", true);
		/*
		 * Details for each order
			*/
		listDEntry1       = setupAPanel    (listDEntryCStr, listDEntryTypeInt, feildLHListDEntryDetails, listDEntrySlStr, listDEntryDfStr, "EntryDetail",    true);		
		

		
		noteListButtonPanel   = theListButtonPanel("EntryDetail");
		noteDetailButtonPanel = thePanelButtonPanel("EntryDetail", true);
		
		// Prepares the data map with one entry per attribute name, which later fillTheDataS calls
		// fill.
		Utils.initDataSet(listDEntryAStr, dtaHListDEntry);
	}
	
	protected JPanel setupAPanelNew (String[] labels, String [] types, Hashtable textLabel, String[] selection, String [] defStrings, String panelName, boolean btType)
	{
		JPanel p = new JPanel(new BorderLayout());
		// Both dimensions use the width, so the preferred size is a square.
		p.setPreferredSize(new Dimension(getWidth()-5, getWidth()-5));

		if(panelName != null)
			{
				p.add(thePanelButtonPanel(panelName, btType), "North");
			}
		
		String [] labelsS = getTableCaptions(labels);		
		
		JScrollPane sp = setupPanelR(labels, labelsS, types, textLabel, selection, defStrings);
		sp.setBorder(new EmptyBorder(0, 0, 0, 0));
		p.add(sp, BorderLayout.CENTER);
		
		p.setBackground(Color.WHITE);
		
		return p;

	}
    /*
     * For Details Pane
     */
    protected JScrollPane setupPanelR(String[] labels, String[] labelsS, String[] types, Hashtable textLabel, String[] selection, String [] defStrings) 
    {    	
		JPanel p = new JPanel();
		
		p.setBackground(Color.WHITE);
		p.setLayout(new LabeledPairLayout());
		p.setBorder(new EmptyBorder(10, 0, 10, 0));
		
		bankListCB = new JComboBox();		
		createBankAccountB();
		
		String bankS = PropNames.getS("bt_bank_account");
		bankListL = new JLabel(bankS);
		p.add(bankListL,   "label");
		p.add(bankListCB, "field");		
		
		// Stops at the first null caption, so any trailing null slots in the configuration are
		// ignored. Type strings must be integers or Integer.valueOf throws NumberFormatException.
		for (int i = 0; i < labels.length; i++) 
			{
				String label = labels[i];
				
				if (label == null)
					break;	
				
				setupTextLabel(p, labels[i], labelsS[i], defStrings[i], textLabel, Integer.valueOf(types[i]), selection[i]);
			}
		JScrollPane ret = new JScrollPane(p,                                                 
									      JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,            
									      JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		ret.getViewport().setBackground(Color.WHITE); 
		
		return ret;
	}
    
    void createBankAccountB()
    {
    	String bankAccountS;
    	// The combo lists the map's account names in the key set's iteration order; savePPressed
    	// later maps the chosen name back to its cash account number.
    	Vector<String> accounts = new Vector (AccountInfoDetails.getAccountCashAccNuMap().keySet());
    	
    	for(int i = 0; i < accounts.size(); i++)
    		{
    			bankAccountS = accounts.elementAt(i);
    			bankListCB.addItem(bankAccountS);
    		}
    }
		
	protected void init()
	{
		init(listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr, listDEntrySlStr);
	}		
	/*
	 * create the list buttons
	 */
	protected JPanel theListButtonPanel(String panelName)
	{
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// The list toolbar holds the new-payment button, a From/To filter button with its two date
		// fields, and the period total label.
		buttonPanel.setBackground(new Color(190, 190, 190));		

		/*
		 * List pane buttons
		 */
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		JButton l2  = new JButton();		
		
		Utils.specifyButtonScaled(this, l2, 27, 27, "ic_pen.png", "ci.gif", "ci.gif", Image.SCALE_SMOOTH);
		l2.setToolTipText("New Payment"); 
		l2.addActionListener(new AListener(this, panelName) 
				{		
					public void actionPerformed(ActionEvent e) 
					{
						parent.L2PPressedP(panelName);
					}
				});
		buttonPanel.add(l2);
		
		/*
		 * val needs to be set
		 */
		newButton = l2;	
		
		JButton button = new JButton(PropNames.getS("bt_from_to"));
		button.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				// Reloads the list and recomputes the total with the same date filter, so the two
				// stay consistent after the dates change.
				refreshTheLists("");
				periodTotal.setText("Period Total: "+calculatePeriodTotal());				
			}
		});
		
		// The first element is used as the start date and the second as the end date, so the
		// filter starts out on the current month.
		Vector dates = CalendarUtil.getMonthDates();
		Date startDate = (Date) dates.elementAt(0); 
		Date endDate   = (Date) dates.elementAt(1); 
		
		searchDField_1 = new DateChooserField("yyyy-MM-dd");    
		searchDField_1.setDate(startDate);
		searchDField_1.setForeground(Color.white);
		
		searchDField_1a = new DateChooserField("yyyy-MM-dd"); 
		searchDField_1a.setBackground(Color.WHITE);
		searchDField_1a.setDate(endDate);	
		
		JPanel panelBlank0 = new JPanel(new BorderLayout());
		panelBlank0.setBackground(Color.WHITE);
		panelBlank0.add(searchDField_1, java.awt.BorderLayout.CENTER);
		 
		JPanel panelBlank = new JPanel(new BorderLayout());
		panelBlank.setBackground(Color.WHITE);
		panelBlank.add(searchDField_1a, java.awt.BorderLayout.CENTER);	
		
		JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dummyPanel.setBackground(new Color(190, 190, 190));
		dummyPanel.add(new JLabel("   "));
		dummyPanel.add(button);
		dummyPanel.add(panelBlank0);
		dummyPanel.add(panelBlank);
		
		buttonPanel.add(dummyPanel);
		
		periodTotal =   new JLabel();
		// Computed once when the panel is built; it is updated only through the From/To button.
		periodTotal.setText("Period Total: "+calculatePeriodTotal());
		
		
		buttonPanel.add(new JLabel("   "));
		buttonPanel.add(periodTotal);
		
	
		
		return buttonPanel;
	}
	
	
    /**
     * Returns a condition without a leading AND, for example " Payment_Date >= '2020-01-01' AND
     * Payment_Date <= '2020-01-31'" when both dates are set, only one condition when one is null,
     * and an empty string when both are null. Dates are formatted with Utils.simpleDateFormat.
     */
    String selectTransactions()
    {
		String sql  = "";
		SimpleDateFormat df = Utils.simpleDateFormat;

		String dateStr    = new String();
		String dateStrEnd = new String();

		Date date;

		date = searchDField_1.getDate();
		if (date != null)
		    {
			if (sql.length() > 0)
			    sql += " AND ";

			dateStr = df.format(date);
			sql += " Payment_Date >= '" + dateStr + "'";
		    }
		
		date = searchDField_1a.getDate();
		if (date != null)
		    {
			if (sql.length() > 0)
			    sql += " AND ";

			dateStrEnd = df.format(date);
			sql += " Payment_Date <= '" + dateStrEnd  + "'";
		    }
		return sql;
    }	
     
	protected JPanel thePanelButtonPanel(String panelName, boolean calledFromTheList)
	{
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(new Color(190, 190, 190));
		buttonPanel.setPreferredSize(new Dimension(750,30));
		
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		
		// The new-entry form gets a save button and every other form gets a delete button; in both
		// cases the action is followed by A1PPressedP, so the user returns to the list.
		if(panelName.equals("NewEntryDetail"))
		{		
			JButton save = new JButton();
			Utils.specifyButtonScaled(this, save, 27, 27, "ic_save.png", "ci.gif", "ci.gif", Image.SCALE_SMOOTH);
			save.setToolTipText(PropNames.getS("bt_save"));		

			save.addActionListener(new AListener(this, panelName) 
					{
						public void actionPerformed(ActionEvent e) 
						{
							parent.savePPressedP(panelName);
							parent.A1PPressedP(panelName);
						}
					});
			buttonPanel.add(save, null);				
		}
		else
			{		
				JButton l3 = new JButton();
				Utils.specifyButton(this,    l3, 25, 25, "smallDelete.gif", "ci.gif", "ci.gif");
				l3.setToolTipText(PropNames.getS("bt_delete"));
				
				l3.addActionListener(new AListener(this, panelName) 
						{	
							 public void actionPerformed(ActionEvent e) 
							 {
								 parent.L3PPressedP(panelName);
								 parent.A1PPressedP(panelName);
							 }			
						});	
				buttonPanel.add(l3, null);	
			}
		/*
		 * get Back 
		 */
		a1 = new JButton();
		Utils.specifyButton(this, a1, 25, 25, "smallArrowUP.gif", "ci.gif", "ci.gif");
		a1.setToolTipText("Back");
		
		a1.addActionListener(new AListener(this, panelName) 
				{
					public void actionPerformed(ActionEvent e) 
					{
						parent.A1PPressedP(panelName);
					}
				});

		buttonPanel.add(a1, null);	
		
		return buttonPanel;
	}
	/*
	 * list Listener
	 */
	class AListener implements ActionListener
	{
		String       panelName  = new String();			// panel Name from buttons 
		theDetailsUtil parent      = null;
		
		public AListener(theDetailsUtil parent, String panelName)
		{
			this.parent   = parent;
			this.panelName = panelName;
		}
		
		public void actionPerformed(ActionEvent e) 
		{
							
		}
	}	
	/*
	 * save function
	 */
	public void savePPressed(String panelName)
	{
		// The item row is stored first through the superclass overload, and the payment posting
		// below uses the form values.
		savePPressed(panelName, listDEntryAStr, listDEntryCStr, sTableName, sUniqueIdName);
		
		int accountNumberI  = bankListCB.getSelectedIndex();
		String accountNumber = (String) bankListCB.getSelectedItem();
		// The credit account is the cash account number of the bank currently selected in the
		// combo.
		String creditAcc = AccountInfoDetails.getAccCashNumber(accountNumber);
				
		String debitAcc  = (String) parentDataHash.get("Debit_Account"); 
		String taxAcc    = (String) parentDataHash.get("Tax_Account");
		String cashAccount    = AccountInfoDetails.getCashAccount(debitAcc, 0);
		
		/*
		 * save in the summary payment on parent
		 */
		String recordId = parentClass.recordId;	
				
		String processRecord = (String) parentDataHash.get("Process_Record");		
		int processRecordI   = PaymentsDetails.mapProcessRecordType(processRecord);
		
		
		// Element 0 is the total amount and element 1 is the tax.
		double[] amounts   = calculateThePrce(true);		
		String totalAmount =  NumberUtils.showMoney(amounts[0]);
		String taxAmount   =  NumberUtils.showMoney(amounts[1]);
		String comment = configureAttr.getFieldData(feildLHListDEntry.get("Name"));
		// The item's Name is used as the description, falling back to the parent's Comment; then a
		// non-empty parent Name is put in front, for example "Rent: March".
		if(comment == null || comment.length() == 0)
			{
				comment  = (String) parentDataHash.get("Comment");
			}		
		String commentN  = (String) parentDataHash.get("Name");
		if(commentN != null && commentN.length() > 0)
			{
				comment = commentN+": "+comment; 
			}
		String dateP     = configureAttr.getFieldData(feildLHListDEntry.get("Payment Date"));
		SimpleDateFormat df = Utils.simpleDateFormat; 
		Date date = new Date();
		try
		{
			// If the Payment Date field cannot be parsed, the stack trace is printed and the date
			// stays at the current time.
			date = df.parse(dateP);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		String paymentComment = configureAttr.getFieldData(feildLHListDEntry.get("Comment"));
		PaymentsDetails.makePaymentPressed (creditAcc, debitAcc, cashAccount, taxAcc, totalAmount, taxAmount, recordId, comment, date, paymentComment, processRecordI);

	
		((PaymentsDetails) parentClass).transactionsInfoPane.runTheSearch("");
		
	}
	/*
	 * delete function
	 */
	public void L3PPressed(String panelName)
	{
		L3PPressed(panelName, sTableName, sUniqueIdName);
		// Only deletes from the details form recompute the price.
		if(panelName.equals("EntryDetail"))
			{
				updateThePrice(1); 
			}
		
	}
	/*
	 * Takes care about displaying data
	 */
	protected void displayDetails(String name)
	{
		displayDetails(name, listDEntryNameVal, sTableName, sUniqueIdName);

    	// Caches price, tax and cost for the displayed row; elements 0, 1 and 2 hold them in that
    	// order.
    	double[]  res = calculateThePrce(false);
    	
    	productPrice = res[0];
    	productTax   = res[1];
    	productCost  = res[2];
	}
	
	public void refreshTheLists(String panelName)
	{
		// Rows named 'Payment Category' are left out of the list, although calculatePeriodTotal
		// counts them.
		String sql   = "SELECT * FROM AccPaymentItem WHERE Payment_Number='"+recordId+"'"+" AND Name <> 'Payment Category' ";
		
		
		
		String sql1 = selectTransactions();
		if(sql1 != null && sql1.length() > 0 )
			{
				sql = sql+" AND "+sql1; 
			}
		
		sql = sql+" ORDER BY Payment_Date "; 
		
		// A new sorter is built on every refresh, so any sort chosen on the old one is discarded.
		theEntryPanel.sorter = new TableSorter(createTableModel(sql));
		theEntryPanel.refreshTheList();
	}	
	
	protected String calculatePeriodTotal()
	{
		// Sums AMOUNT over the same payment and date range as the list.
		String sql = "SELECT SUM(AMOUNT) FROM AccPaymentItem WHERE Payment_Number='"+recordId+"'";
		
		String sql1 = selectTransactions();
		if(sql1 != null && sql1.length() > 0 )
			{
				sql = sql+" AND "+sql1; 
			}
		
		Hashtable data1 = new Hashtable(); 
		// The result column is read under the key "0" and its first element is used.
		data1.put("0", new Vector()); 	
		useDB.getInstance(Utils.dbName);
		useDB.selectSetNu(sql, data1);
		
		Vector amountV = (Vector) data1.get("0");
		String amount = (String) amountV.elementAt(0);  
		
		// A SUM over no rows comes back as null or the text "null", and both are shown as "0.0".
		if(amount == null || amount.equals("null"))
		{
			amount = "0.0";
		}
		

		return amount;
	}
	
	/*
	 *  redefine it for further transformation
	 */
	protected void fillTheDataS(Hashtable feildLHListDEntryDetails,    Hashtable dtaHListDEntry)
	{
	    // Adds the shared name-value map, so subclasses see the same mapping as displayDetails.
	    fillTheDataS(feildLHListDEntryDetails,    dtaHListDEntry, listDEntryNameVal);
	}
		
    /*
     * create proper SQL depending on database query
     */
    protected String creteSQL() 
    { 
    	 
    	// Selects every item of the current payment, with no date filter.
    	return "SELECT * FROM "+sTableName+"  WHERE "+sSelectIdName+"='"+recordId+"'";  	    	    	
	} 
    
    /*
     * Retrieves values from table AccPaymentHeader
     */
    public static String getPaymentCategoriesString()
    {
    	// Produces a header line, then all category names joined by "|", for example "PAYMENT
    	// CATEGORIES\nRent|Power"; with no categories only the header line is returned.
    	String out = "PAYMENT CATEGORIES"+"\n";
    	
    	String sql = "SELECT NAME FROM accPaymentHeader ";  
    		
    	Hashtable<String, Vector> data = new Hashtable<String, Vector>();    	    	        	 
		data.put("NAME",        new Vector());
		
		useDB.getInstance(Utils.dbName);    		
		useDB.selectSet(sql, data);
	
		Vector<String> categories  = data.get("NAME");  
		
		for(int i = 0; i < categories.size(); i++)
			{
				out += categories.elementAt(i);
				if(i != categories.size()-1)
					out  += "|";
			}
		
		
    	
		return out;
    }
    
    /**
     * Create String for CSV file for Payment Categories
     */
    public static File getPaymentCategoriesCSVString(File file, String tablename)
    {
    	// With no file given, a new attachment.csv is written under Utils.reportPath; otherwise
    	// the rows are appended to the given file.
    	boolean newFile = true;
    	String filename = Utils.reportPath + "attachment.csv";
		if (file != null)
		    {
		    newFile = false;
		    filename = file.getAbsolutePath();
		    }
		
		Vector captions = new Vector();
		Vector data = new Vector();
		String[] captionsS;
		captionsS = new String[]{ "NAME"};   
		
		//push caption names into vector
		for (int i=0; i<captionsS.length;i++)
				captions.add(captionsS[i]);	
		
		String query = "SELECT NAME FROM accPaymentHeader ";          
		
		useDB.getInstance(Utils.dbName);			
		useDB.selectSetV(query, data);
		
		File accountsF = new File(filename);
		Vector<String> tablenameV = new Vector<String>();		
		tablenameV.add("TABLENAME: "+tablename);
		 
		// The table-name line comes first and the caption row second, in both cases.
		if (newFile)
        {
			Utils.createCSVFile(accountsF, tablenameV);//create the template first (csv).
			Utils.createCSVFile(accountsF, captions);//create the template first (csv).
        }
		else
        {
			Utils.appendToCSVFile(accountsF, tablenameV);
			Utils.appendToCSVFile(accountsF, captions);
        }
		//fill out columns
		for (int i=0; i<data.size(); i++)
		{
			Vector item = (Vector)data.elementAt(i); 
			
			Vector newItem = new Vector();
			// Only the first column of each row is written, passed through Utils.formatCSV.
			newItem.add(Utils.formatCSV(item.elementAt(0)));
			
			
			Utils.appendToCSVFile(accountsF, newItem);
		}
		return accountsF; 
		
    }
    
    /**
     * Posts a payment under the header row whose NAME matches paymentCategory and adds it to that
     * header's totals. It returns false if neither that category nor 'Miscellaneous Expenses'
     * exists, if the header has no payment number, or if amount cannot be parsed; otherwise it
     * returns true.
     */
    public static boolean makePayment(String paymentCategory, String paymentItem, String amount, String comment, boolean taxApplied, Date date)
    {
    	boolean ret = true;
    	
    	// quote characters in the category name are escaped for the query
    	String category = paymentCategory == null ? null : paymentCategory.replace("'", "''");
    	String sql = "SELECT * FROM accPaymentHeader WHERE NAME='"+category+"'";  
    	
    	Hashtable data = new Hashtable<String, Vector>();  
		data.put("PAYMENT_NUMBER",   new String());
		
		data.put("Credit_Account",   new String());
		data.put("Debit_Account",    new String());
		data.put("Tax_Account",      new String());
		data.put("Cash_Account",     new String());
		
		data.put("Amount",           new String());
		data.put("Tax",              new String());	
		
		data.put("Tax_Type",         new String());
		
		data.put("Name",             new String());
		data.put("Process_Record",   new String());
		
		useDB.getInstance(Utils.dbName);    		
		useDB.selectUnique(sql, data);
		
		String name = (String) data.get("Name");
		
		if(name == null || name.length() == 0)
		{
			// An unknown category falls back to the 'Miscellaneous Expenses' header, using the
			// same data map.
			sql = "SELECT * FROM accPaymentHeader WHERE NAME='Miscellaneous Expenses'";  
	    	
			useDB.getInstance(Utils.dbName);    		
			useDB.selectUnique(sql, data);				
			name = (String) data.get("Name");
			
			if(name == null || name.length() == 0)
				return false;
		}
		
		String creditAcc =  (String) data.get("Credit_Account"); 
		String debitAcc  =  (String) data.get("Debit_Account"); 
		String taxAcc    =  (String) data.get("Tax_Account"); 
		String cashAccount    =  (String) data.get("Cash_Account"); 
		
		String paymentNumber     = (String) data.get("PAYMENT_NUMBER");  
		
		String amountOld = (String) data.get("Amount");  
		String taxOld    = (String) data.get("Tax");
		
		String taxType   = (String) data.get("Tax_Type"); 
		
		String processRecord = (String) data.get("Process_Record"); 
		int processRecordI   = PaymentsDetails.mapProcessRecordType(processRecord);
		
		
		
		if(paymentNumber == null || paymentNumber.length() == 0)
			return false;
		
		double newAmount = 0.0;
		try 
		{
			newAmount = NumberUtils.stringToMoney(amount);			
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
			
			return false;
		}	
		
		// The new running total is the header's stored Amount plus this payment's amount.
		double amountF = NumberUtils.stringToMoney(amountOld)+newAmount;
		String totalAmount =  NumberUtils.showMoney(amountF);
			
		double taxF = 0.0;
		if(taxApplied && taxType != null && taxType.length() > 0)
		{
			String taxPrecent = TaxTableModel.selectTaxPercent(taxType);
			double gstRate   = NumberUtils.stringToMoney(taxPrecent); 
			
			// The tax is taken out of a tax-inclusive amount: amount times rate over (100 plus
			// rate). For 110 at a rate of 10 this is 110*0.1/1.1 = 10.
			taxF = (newAmount*gstRate*0.01f)/(1.0+gstRate*0.01);
		}
		String taxAmount   =  NumberUtils.showMoney(taxF);
			
		double totalTaxF= NumberUtils.stringToMoney(taxOld)+taxF;
		String totalTax =  NumberUtils.showMoney(totalTaxF);
		
		if(date == null)
			date = new Date();
		
		// The posting uses this item's own amount and tax, and its description is "category:
		// item". The header totals are written separately below.
		PaymentsDetails.makePaymentPressed(creditAcc, debitAcc, cashAccount, taxAcc, amount, taxAmount, paymentNumber, paymentCategory+": "+paymentItem, date , comment, processRecordI);
		accPaymentItemTableModel.createPaymentItemRecord(paymentNumber, amount, paymentItem, comment);
		
		// Writes the accumulated amount and tax back to the header row.
		PaymentsTableModel.updatePaymentRecord(paymentNumber, totalAmount, totalTax); 
		
		return ret;
    }
   
}
