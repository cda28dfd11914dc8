/*
 * Shows and edits the AccDepositItem rows of one deposit, filtered by a payment-date range, with a
 * running period total, and posts an income transaction each time an item is saved. The static
 * block loads the field configuration once into static arrays. init, save, delete and display pass
 * those arrays to the inherited listDUtil-style helpers. theListButtonPanel must run before
 * refreshTheLists or calculatePeriodTotal, because it creates the two date fields that
 * selectTransactions reads. Both the item list and the total use the same deposit-number and date
 * filter, so they stay in step.
 */
package venice.view.accounting.accIncome;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import kiwi.ui.DateChooserField;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.calendarUtils.CalendarUtil;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.accounting.AccountInfoDetails;
import venice.view.configureAttr;
import venice.view.theDetailsUtil;
import venice.view.theTableModel;

public class accIncomeItemDetails extends accIncomePaneDetails {
	
	// configuration data
	static String[] listDEntryCStr	;
	static String[] listDEntryTypeInt;
	static String[] listDEntryAStr	;
	static String[] listDEntryDfStr	;
	static String[] listDEntrySlStr ;
	static Hashtable listDEntryNameVal;
	/**
	 * sTableName, sSelectIdName and sUniqueIdName are set only by initTheClass and are shared by
	 * every instance: they name the table, the foreign-key column used in creteSQL and the primary
	 * key passed to save, delete and display.
	 */
	static String sTableName;
	static String sSelectIdName;
	static String sUniqueIdName;
	
	
	/**
	 * Holds the model most recently built by createTableModel; each refreshTheLists call replaces
	 * it.
	 */
	accIncomeItemTableModel accIncomeItemTableModelA;
	
	/**
	 * tp picks the price calculation: 0 uses calculateThePrce, and any other value uses
	 * calculateThePrce1, both in savePPressed and in displayDetails.
	 */
	int tp = 0;

	static {
		// Runs once when the class loads. Items are read from AccDepositItem and linked to their
		// deposit through Deposit_Number, with Record_ID as the row key.
		initTheClass("AccDepositItem", "AccDepositItem",
				"Deposit Notes", "Deposit_Number", "Record_ID", "Items");
	}

	public accIncomeItemDetails(Component parent_, String recordId_, int tp_) {
		super(parent_, recordId_);		
		this.tp = tp_;
	}

	@Override
	protected theTableModel createTableModel(String sql_) {
		accIncomeItemTableModelA = new accIncomeItemTableModel(sql_);
		return accIncomeItemTableModelA;
	}
	
	@Override
	protected void addTabPane () {
		String titleS = PropNames.getS("bt_payments");
		((JTabbedPane)tabs).addTab(titleS, null, listDEntryL);
	}

	/**
	 * Captions, types, defaults, selections and the name/value map are looked up by system name
	 * and tab name, while the attribute names are looked up by table name. A later call replaces
	 * the configuration for all instances.
	 */
	public static void initTheClass(String systemName, String tableName,
			String tabName, String selectIdName, String uniqueIdName,
			String cmpName) {

		sTableName = tableName;
		sSelectIdName = selectIdName;
		sUniqueIdName = uniqueIdName;

		listDEntryCStr = configureAttr.getDetCaptionsS(systemName, tabName);
		listDEntryTypeInt = configureAttr.getDTypeS(systemName, tabName);
		listDEntryAStr = configureAttr.getDetAttrsS(tableName, tabName);
		listDEntryDfStr = configureAttr.getDDefaultsS(systemName, tabName);
		listDEntrySlStr = configureAttr.getDSelectionS(systemName, tabName);
		listDEntryNameVal = configureAttr.getAttrData(systemName, tabName);
	}

	@Override
	protected void init() {
		init(listDEntryCStr, listDEntryTypeInt, listDEntryAStr,
				listDEntryDfStr, listDEntrySlStr);
	}

	/**
	 * Builds the list toolbar: a new-payment button, a from/to button with start and end date
	 * fields preset to the current month, and the period-total label. The label is filled last
	 * because calculatePeriodTotal needs both date fields to exist.
	 */
	@Override
	protected JPanel theListButtonPanel(String panelName) {
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttonPanel.setBackground(new Color(190, 190, 190));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		JButton newPaymentButton = new JButton();
		Utils.specifyButton(this, newPaymentButton, 25, 25, "smallLink.gif",
				"ci.gif", "ci.gif");
		newPaymentButton.setToolTipText("New Payment");
		newPaymentButton.setBackground(new Color (152,152,0));
		// The anonymous AListener captures this pane as parent and the panel name, so the click
		// forwards to this pane's L2PPressedP for that panel.
		newPaymentButton.addActionListener(new AListener(this, panelName) {
			@Override
			public void actionPerformed(ActionEvent e) {
				parent.L2PPressedP(panelName);
			}
		});
		buttonPanel.add(newPaymentButton);
		newButton = newPaymentButton;

		JButton button = new JButton(PropNames.getS("bt_from_to"));
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The list is reloaded before the total is recomputed, and both read the current
				// date fields.
				refreshTheLists("");
				periodTotal.setText("Period Total: " + calculatePeriodTotal());				
			}
		});

		// default period: the current month
		Vector dates = CalendarUtil.getMonthDates();
		// Element 0 is the period start and element 1 the period end; they become the initial
		// values of the from and to fields.
		Date startDate = (Date) dates.elementAt(0);
		Date endDate = (Date) dates.elementAt(1);
		
		searchDField_1 = new DateChooserField("yyyy-MM-dd");
		searchDField_1.setDate(startDate);
		searchDField_1.setForeground(Color.white);

		searchDField_1a = new DateChooserField("yyyy-MM-dd");
		searchDField_1a.setBackground(Color.WHITE);
		searchDField_1a.setDate(endDate);

		
		JPanel startDatePanel = new JPanel(new BorderLayout());
		startDatePanel.setBackground(Color.WHITE);
		startDatePanel.add(searchDField_1,BorderLayout.CENTER);
		
		JPanel endDatePanel = new JPanel(new BorderLayout());
		endDatePanel.setBackground(Color.WHITE);
		endDatePanel.add(searchDField_1a,BorderLayout.CENTER);
		
		JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dummyPanel.setBackground(new Color(190,190,190));
		dummyPanel.add(new JLabel("   "));
		dummyPanel.add(button);
		dummyPanel.add(startDatePanel);
		dummyPanel.add(endDatePanel);	
		buttonPanel.add(dummyPanel);
		
		periodTotal = new JLabel();
		periodTotal.setText("Period Total: " + calculatePeriodTotal());
		buttonPanel.add(new JLabel("   "));
		buttonPanel.add(periodTotal);
		
		return buttonPanel;

	}

	DateChooserField searchDField_1;
	DateChooserField searchDField_1a;
	

	/**
	 * Turns the two date fields into a WHERE fragment on Payment_Date, formatted with
	 * Utils.simpleDateFormat. A null date drops that bound, so with both dates set you get "
	 * Payment_Date >= 'start' AND  Payment_Date <= 'end'", and with neither you get an empty
	 * string.
	 */
	String selectTransactions() {
		String sql = new String();
		SimpleDateFormat df = Utils.simpleDateFormat;
		String dateStr = new String();
		String dateStrEnd = new String();
		// period

		Date date = searchDField_1.getDate();
		if (date != null) {
			// sql is still empty here, so the start bound never gets a leading AND; only the end
			// bound can be joined with AND.
			if (sql.length() > 0) {
				sql += " AND ";
			}
			dateStr = df.format(date);
			sql += " "+"Payment_Date"+" >= '" + dateStr + "'";
		}
		date = searchDField_1a.getDate();
		if (date != null) {
			if (sql.length() > 0) {
				sql += " AND ";
			}
			dateStrEnd = df.format(date);
			sql += " "+"Payment_Date"+" <= '" + dateStrEnd + "'";
		}

		return sql;
	}
	
	/**
	 * The NewEntryDetail panel gets a save button and every other panel gets a delete button; all
	 * panels get the back button. Save and delete each finish by calling A1PPressedP, the same
	 * call the back button makes.
	 */
	@Override
	protected JPanel thePanelButtonPanel(String panelName,
			boolean calledFromTheList) {
		JPanel buttonPanel = new JPanel();

		buttonPanel.setBackground(new Color(190, 190, 190));
		buttonPanel.setPreferredSize(new Dimension(750,30));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		if (panelName.equals("NewEntryDetail")) {
			JButton save = new JButton();
			Utils.specifyButton(this, save, 25, 25, "smallSave.gif", "ci.gif",
					"ci.gif");
			save.setToolTipText(PropNames.getS("bt_save"));
			save.addActionListener(new AListener(this, panelName) {
				@Override
				public void actionPerformed(ActionEvent e) {
					parent.savePPressedP(panelName);
					parent.A1PPressedP(panelName);
				}
			});
			buttonPanel.add(save, null);
		} else {

			/* Add the delete record button */
			JButton deleteButton = new JButton();
			Utils.specifyButton(this, deleteButton, 25, 25, "smallDelete.gif",
					"ci.gif", "ci.gif");
			deleteButton.setToolTipText(PropNames.getS("bt_delete"));
			deleteButton.addActionListener(new AListener(this, panelName) {
				@Override
				public void actionPerformed(ActionEvent e) {
					parent.L3PPressedP(panelName);
					parent.A1PPressedP(panelName);
				}
			});
			buttonPanel.add(deleteButton, null);
		}

		/* Add the back button */
		a1 = new JButton();
		Utils.specifyButton(this, a1, 25, 25, "smallArrowUP.gif", "ci.gif",
				"ci.gif");
		a1.setToolTipText("Back");
		a1.addActionListener(new AListener(this, panelName) {
			@Override
			public void actionPerformed(ActionEvent e) {
				parent.A1PPressedP(panelName);
			}
		});
		buttonPanel.add(a1, null);
		

		return buttonPanel;
	}

	/**
	 * Base listener that carries the owning pane and the panel name; its own actionPerformed does
	 * nothing, so each use supplies the body in an anonymous subclass.
	 */
	class AListener implements ActionListener {
		String panelName = new String();
		theDetailsUtil parent = null;

		public AListener(theDetailsUtil parent, String panelName_) {
			this.parent = parent;
			panelName = panelName_;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
		}
	}

	/**
	 * After the inherited save, updateThePrice runs with code 0 for NewEntryDetail and code 2 for
	 * EntryDetail, and is skipped for any other panel name. It then posts an income using the
	 * parent record's debit, credit and tax accounts.
	 */
	@Override
	public void savePPressed(String panelName_) {
		savePPressed(panelName_, listDEntryAStr, listDEntryCStr,
				sTableName, sUniqueIdName);
		if (panelName_.equals("NewEntryDetail") ) {
			updateThePrice(0, tp);
		} else if (panelName_.equals("EntryDetail") ) {
			updateThePrice(2, tp);
		}				
		// make a payment now
		String creditAcc = (String) parentDataHash.get("Credit_Account");
		String debitAcc = (String) parentDataHash.get("Debit_Account");
		String taxAcc = (String) parentDataHash.get("Tax_Account");
		// The cash account passed to makeIncomePressed is derived from the parent's debit account.
		String cashAccount = AccountInfoDetails.getCashAccount(debitAcc, 0);
		
    	String recordId = parentClass.recordId;  
    	// amounts[0] is the total and amounts[1] the tax; both are formatted as money strings
    	// before posting.
    	double amounts[] = tp==0 ? calculateThePrce(true) : calculateThePrce1(true);
    	String totalAmount = NumberUtils.showMoney(amounts[0]);
    	String taxAmount = NumberUtils.showMoney(amounts[1]);
    	
    	String comment = configureAttr.getFieldData(feildLHListDEntry.get("Name"));
    	String dateP = configureAttr.getFieldData(feildLHListDEntry.get("Payment Date"));
    	// The comment falls back from the item's Name field to the parent's Comment. A non-empty
    	// parent Name is then prefixed, so parent Name "Rent" and item name "Unit 4" give "Rent:
    	// Unit 4".
    	if (comment==null || comment.length()==0) {
    		comment = (String) parentDataHash.get("Comment");
    	}
		String commentN = (String) parentDataHash.get("Name");
		if (commentN!=null && commentN.length()>0) {
			comment = commentN + ": " + comment; 
		}
		
    	SimpleDateFormat df = Utils.simpleDateFormat;
    	Date date = new Date();
    	// If the Payment Date field does not parse, the stack trace is printed and the transaction
    	// is dated with the current time.
    	try {
    		date = df.parse(dateP);
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    	
    	String paymentComment = configureAttr.getFieldData(feildLHListDEntry.get("Comment"));
    	accIncomeDetails.makeIncomePressed (debitAcc, creditAcc, cashAccount,
    		taxAcc, totalAmount,
    		taxAmount,
    		recordId,
    		comment, // Comment
    		date,
    		paymentComment);    	    	
		// Only these two parent types have their transactions pane re-searched; any other parent
		// skips the refresh.
		if (parentClass instanceof accIncomeDetails) {
			((accIncomeDetails)parentClass).transactionsInfoPane.runTheSearch("");
		} else if (parentClass instanceof accIncomePDetails) {
			((accIncomePDetails)parentClass).transactionsInfoPane.runTheSearch("");
		}
	}
	
	/**
	 * After the inherited call with this table and key, only the EntryDetail panel also calls
	 * updateThePrice with code 1.
	 */
	@Override
	public void L3PPressed(String panelName_) {
		L3PPressed(panelName_, sTableName, sUniqueIdName);				
		if (panelName_.equals("EntryDetail") ) {
			updateThePrice(1, tp);
		}
	}

	JLabel periodTotal;
	
	/**
	 * After the inherited display, the price, tax and cost are recomputed with false into the
	 * productPrice, productTax and productCost fields.
	 */
	@Override
	protected void displayDetails(String name) {
		displayDetails(name, listDEntryNameVal, sTableName, sUniqueIdName);				
		double res[] = tp==0 ? calculateThePrce(false) : calculateThePrce1(false);
		productPrice = res[0];
		productTax = res[1];
		productCost = res[2];
	}
	
	/**
	 * The panelName argument is not used. The query always filters by the current recordId and the
	 * date fragment, sorts by Payment_Date, and wraps a fresh model in a new TableSorter.
	 */
	@Override
	protected void refreshTheLists(String panelName) {
		String sql = "SELECT * FROM AccDepositItem WHERE Deposit_Number='"
			+ recordId + "'"; 
		String sql1 = selectTransactions();
		if (sql1 != null && sql1.length() > 0) {				
			sql += " AND " + sql1;
		}
		sql += " ORDER BY Payment_Date ";
		theEntryPanel.sorter = new TableSorter(createTableModel(sql));
		theEntryPanel.refreshTheList();
	}
	
	/**
	 * Uses the same filter as refreshTheLists but sums AMOUNT. selectSetNu fills the Vector stored
	 * under key "0", and the first element is returned as the total text.
	 */
	protected String calculatePeriodTotal() {
		String sql = "SELECT SUM(AMOUNT) FROM AccDepositItem WHERE Deposit_Number='" + recordId + "'"; 
		String sql1 = selectTransactions();
		if (sql1 != null && sql1.length() > 0) {				
			sql += " AND " + sql1;
		}		
		Hashtable data1 = new Hashtable();
		data1.put("0", new Vector());
		useDB.getInstance(Utils.dbName);
		useDB.selectSetNu(sql, data1);
		Vector amountV = (Vector) data1.get("0");
		return (String)amountV.elementAt(0);
	}
		
	@Override
	protected void fillTheDataS(Hashtable feildLHListDEntryDetails_, Hashtable dtaHListDEntry_) {		
		fillTheDataS(feildLHListDEntryDetails_, dtaHListDEntry_, listDEntryNameVal);
	}

	/**
	 * Selects the rows whose sSelectIdName column equals recordId; for this class that is
	 * Deposit_Number.
	 */
	@Override
	protected String creteSQL() {
		String sql = "SELECT * FROM " + sTableName + "  WHERE "
				+ sSelectIdName + "='" + recordId + "'";

		return sql;
	}

}
