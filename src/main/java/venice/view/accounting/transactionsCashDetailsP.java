/*
 * Shows and edits the sale transactions attached to one cash transaction, whose id is the panel's
 * recordId, through rows of the AccTransactionCashX link table. The constructor builds a new-entry
 * field panel and a detail field panel from configuration, then a list of the linked
 * TransactionInfo rows. A sale picked from the search list reaches runChildCommand, which fills
 * dtaHTransaction and saves a link row. Saving or deleting a link then adjusts the parent's Debit
 * and Credit through updateThePrice and saves the parent form. Edits are refused while the
 * parent's State is Cleared or Deposited.
 */
package venice.view.accounting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.AOptionPane;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheDetailsPane;
import venice.view.configureAttr;
import venice.view.theList;
import venice.view.theListPane;

/**
 * This is the Cash Entry Sale Details Panel
 * 
 */
public class transactionsCashDetailsP extends TheDetailsPane {

	/** to display sale list form */
	protected TransactionsList sListForm = null;

	String transactionType = "";
	String customerId = "";

	/** stores transaction details data */
	Hashtable dtaHTransaction = new Hashtable();

	/**
	 * Field captions, types, attribute names, defaults and selections for the entry panels, read
	 * once from the TransactionInfoP configuration when the class loads and shared by every
	 * instance.
	 */
	static String[] entryPanelCStr = configureAttr.getDetCaptionsS(
			"TransactionInfoP", "TransactionInfoP");
	static String[] entryPanelTypeInt = configureAttr.getDTypeS(
			"TransactionInfoP", "TransactionInfoP");
	static String[] entryPanelAStr = configureAttr
			.getDetAttrsS("TransactionInfoP");
	static String[] entryPanelDfStr = configureAttr.getDDefaultsS(
			"TransactionInfoP", "TransactionInfoP");
	static String[] entryPanelSlStr = configureAttr.getDSelectionS(
			"TransactionInfoP", "TransactionInfoP");
	static Hashtable entryPanelNameVal = configureAttr.getAttrData(
			"TransactionInfoP", "TransactionInfoP");

	protected String dbName = Utils.dbName;
	String transactionId = new String();
	/**
	 * Copy of recordId taken in init1, used as the cash side of each link row written by
	 * savePPressed.
	 */
	String cashTransactionId = new String();

	/** classification of the transaction */
	String classId = new String();

	/** parent transaction details form */
	TransactionsDetails transactionsDetails;

	public transactionsCashDetailsP(String id, Object parent, boolean mode) {
		super(id, parent, mode);
		init1(parent);
	}

	public transactionsCashDetailsP(String id, Object parent) {
		super(id, parent);
		init1(parent);
	}

	/**
	 * The parent must be a TransactionsDetails, or the cast throws. init must run before the list
	 * pane is set up, because setupListEmbedPanel receives the entry panels and button panel that
	 * init creates.
	 */
	protected void init1(Object parent) {
		transactionsDetails = (TransactionsDetails) parent;
		cashTransactionId = recordId;
		init();

		// Joins the link table to TransactionInfo so the list holds only transactions linked to
		// this cash transaction; refreshTheLists rebuilds the same query.
		String sql = "SELECT p.*  FROM TransactionInfo p, " +
				"AccTransactionCashX k " + "WHERE  k.Cash_Transaction_ID='"
				+ recordId + "' AND " + " p.Transaction_ID=k.Transaction_ID ";

		theEntryPanel = new theListPane(new transactionsTableModel(sql)) {
			@Override
			public void runChildCommand(String in, String tableName) {
				// The list passes a '#'-joined row key, and its first field is the transaction id
				// that displayDetails loads.
				String[] id = in.split("#");
				entryId = id[0];
				transactionsCashDetailsP.this.displayDetails("Entry");
			}

		};
		entryPanelL = setupListEmbedPanel(theEntryPanel, entryPanelA,
				entryPanel, entryListButtonPanel, entryDetailButtonPanel,
				"Entry");
		theEntryPanel.setVisible(true);
		entryListButtonPanel.setVisible(true);

		// Both the new-entry fields and the detail fields start from the defaults that initDataSet
		// put into dtaHEntry.
		fillTheDataS(feildLHEntry, dtaHEntry, entryPanelNameVal);
		fillTheDataS(feildLHEntryDetails, dtaHEntry, entryPanelNameVal);
		add(entryPanelL, BorderLayout.CENTER);

	}

	protected void init() {

		// feildLHEntry holds the fields of the new-entry panel named EntryN, and
		// feildLHEntryDetails holds those of the detail panel named Entry; calculateThePrce reads
		// Amount from one or the other.
		feildLHEntry = new Hashtable(entryPanelCStr.length);
		dtaHEntry = new Hashtable(entryPanelAStr.length);
		feildLHEntryDetails = new Hashtable(entryPanelCStr.length);

		entryPanel = setupLPanel(entryPanelCStr, entryPanelTypeInt,
				feildLHEntry, entryPanelSlStr, entryPanelDfStr, "EntryN", 0);
		entryPanelA = setupAPanel(entryPanelCStr, entryPanelTypeInt,
				feildLHEntryDetails, entryPanelSlStr, entryPanelDfStr, "Entry",
				false);

		entryListButtonPanel = theListButtonPanel("Entry");
		Utils.initDataSet(entryPanelAStr, dtaHEntry);

	}

	protected JPanel theLinkedPanelButtonPanel(String name, int dir) {
		return theLinkedPanelButtonPanel2(name, dir);
	}

	

	/**
	 * Columns of a link row: index 0 is the sale transaction and index 1 is the cash transaction.
	 */
	static String[] attrStr = { "Transaction_ID", "Cash_Transaction_ID" };

	/**
	 * Links the transaction linked to the cash transaction tId
	 */
	public static void attachParentTransaction(String tId, String linked) {

		// tId is the cash transaction and linked is the sale transaction, the opposite argument
		// order to setupTransactionCash. The where clause on both ids selects the link row that
		// writeTextFToDB writes.
		String sqlWhere = " WHERE Cash_Transaction_ID='" + tId + "' AND "
				+ "Transaction_ID='" + linked + "'";

		Hashtable dta = new Hashtable();
		dta.put(attrStr[0],
				linked);
		dta.put(attrStr[1], tId);
		configureAttr.writeTextFToDB("AccTransactionCashX", attrStr, dta,
				sqlWhere);

	}

	protected void savePPressed(String name) {
		// A parent State of Cleared or Deposited blocks every change. Otherwise a save of the
		// new-entry panel links the transaction chosen in runChildCommand and adds its amount to
		// the parent. The lists are refreshed even when the save is refused.
		String pState = (String) ((TransactionsDetails) theParent).dtaHTransactionInfo
				.get("State");
		if (pState.equals("Cleared")
				|| pState.equals("Deposited")) {
			AOptionPane.showMessageDialog(((theList) ((TransactionsDetails) theParent).theParent).desktop,
					"The Transaction information is confirmed and cannot be changed");
		} else if (name.equals("EntryN")) {
			transactionId = (String) dtaHTransaction
					.get("Transaction_ID");
			// No link is written and no amount is added until a transaction has been chosen.
			if (transactionId != null && transactionId.length() > 0) {

				String sqlWhere = " WHERE Cash_Transaction_ID='"
						+ cashTransactionId + "' AND "
						+ "Transaction_ID='" + transactionId + "'";

				Hashtable dta = new Hashtable();
				dta.put(attrStr[0],
						new String(transactionId));
				dta.put(attrStr[1],
						new String(cashTransactionId));
				configureAttr.writeTextFToDB("AccTransactionCashX",
						attrStr, dta, sqlWhere);

				// The entry's Classification field is used first; an empty one falls back to
				// transactionType.
				String trType = configureAttr
						.getFieldData(feildLHEntry.get("Classification"));
				if (trType.length() == 0) {
					trType = transactionType;
				}
				updateThePrice(0, trType);
			}
		}

		refreshTheLists(name);
		showTheList(name);
		updateTransactionValues();
	}



	/**
	 * Writes the same link row as attachParentTransaction, but here the first argument is the sale
	 * transaction and the second is the cash transaction.
	 */
	public static void setupTransactionCash(String tId, String cashtId) {

		String sqlWhere = " WHERE Cash_Transaction_ID='" + cashtId + "' AND "
				+ "Transaction_ID='" + tId + "'";

		Hashtable dta = new Hashtable();
		dta.put(attrStr[0],
				new String(tId));
		dta.put(attrStr[1], new String(cashtId));
		configureAttr.writeTextFToDB("AccTransactionCashX", attrStr, dta,
				sqlWhere);

	}

	protected void L3PPressed(String name) {
		String pState = (String) ((TransactionsDetails) theParent).dtaHTransactionInfo
				.get("State");
		if (pState.equals("Cleared")
				|| pState.equals("Deposited")) {
			AOptionPane.showMessageDialog(((TransactionsDetails) theParent).desktop,
					"The Transaction information is confirmed and cannot be changed");
		} else {
			// Removes every link row for the selected transaction id, whichever cash transaction
			// it points to. It then subtracts the amounts stored by displayDetails, so the entry
			// must have been displayed first; before any display those amounts are zero.
			if (name.equals("Entry")) {
				configureAttr.deleteFromDB("AccTransactionCashX",
						"Transaction_ID", theEntryPanel.entryId);
				updateThePrice(1, classId);
			}
			refreshTheLists(name);
		}

	}


	protected void A2PPressed(String name) {
		TransactionSerachPressed();
	}

	protected void displayDetails(String name) {

		// The table and key must be set before the inherited displayDetails loads the row.
		tableNameS = "TransactionInfo";
		keyAttrNameS = "Transaction_ID";

		displayDetails(name, entryPanelNameVal);


		// The displayed entry's Amount, read from the detail fields, is kept in transactionAmountD
		// and transactionAmountC so that a later delete or update can subtract it from the parent.
		calculateThePrce(false);
		transactionAmountD = debitAmount;
		transactionAmountC = creditAmount;

		// The classification from the new-entry fields is used first; when it is empty, the detail
		// fields supply it.
		classId = configureAttr.getFieldData(feildLHEntry
				.get("Classification"));
		if (classId == null || classId.length() == 0) {
			classId = configureAttr.getFieldData(feildLHEntryDetails
					.get("Classification"));
		}
	}

	/**
	 * Sets State on every TransactionInfo row linked to cashTrId in one UPDATE, then returns the
	 * linked Transaction_IDs that selectSet puts into the vector.
	 */
	public Vector updateTransactionStatus(String state, String cashTrId) {

		String query = "UPDATE TransactionInfo SET State='" + state +
			"' WHERE Transaction_ID IN ( SELECT Transaction_ID " +
			" FROM AccTransactionCashX WHERE " +
			" Cash_Transaction_ID='" + cashTrId + "' ) ";

		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(query, null);

		query = " SELECT Transaction_ID FROM AccTransactionCashX WHERE Cash_Transaction_ID='"+
			 cashTrId + "'";
		Vector data = new Vector();
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query,data);
		return data;
	}

	public void refreshTheLists(String name) {
		 String sql ="SELECT p.*  FROM TransactionInfo p, " +
		    			"AccTransactionCashX k " +
		    			"WHERE  k.Cash_Transaction_ID='"+recordId +
		    			"' AND  p.Transaction_ID=k.Transaction_ID ";
		    // A new sorter over a fresh model reloads the rows from the database before the list
		    // redraws.
		    theEntryPanel.sorter = new TableSorter(new transactionsTableModel(sql));
		    theEntryPanel.refreshTheList();
	}

	public void TransactionSerachPressed() {

		// The parent must be a transactionsDetailsReceivePayment. Its customer field narrows the
		// search to confirmed sales conducted by that customer, with any quotes in the id doubled.
		transactionsDetailsReceivePayment td = (transactionsDetailsReceivePayment) theParent;

		JDesktopPane desktop = td.desktop;

		// setup the list form
		String customer = td.customerB.getIdText();
		String sql = "SELECT * FROM TransactionInfo " +
				"WHERE State='Confirmed'  " +
				"AND Classification='Sale' ";
		if (customer.length() > 0) {
			sql += " AND Conducted_By='" + customer.replace("'", "''") + "' ";
		}

		// The list form is built and added to the desktop once, then reused. Each call links it to
		// this panel again and places it across the top of the desktop, at full width and 140
		// pixels high.
		if (sListForm == null) {
			sListForm = new TransactionsList(
					"Transactions: Confirmed - to be deposited",
					((TheDetails) theParent).desktop, this, sql) {
				/** implement the sale payments bottom margin */
				protected void setupBottomMargin() {

					bottomMargin.setBackground(new Color(30, 30, 50));
					bottomMargin.setForeground(Color.white);

					// setup caption
					JLabel caption = new JLabel(" SALE PAYMENTS   ");
					caption.setForeground(Color.white);

					JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
					dummyPanel.setBackground(new Color(30, 30, 50));
					dummyPanel.add(caption);
					bottomMargin.add(dummyPanel, BorderLayout.CENTER);

					JLabel logo = new JLabel(new ImageIcon(Utils.getImage(
							"ci.gif", this)));
					logo.setMinimumSize(new Dimension(50, 30));
					logo.setPreferredSize(new Dimension(50, 30));

					bottomMargin.add(logo, BorderLayout.EAST);

				}
			};
			desktop.add(sListForm, MainPane.DOCLAYER);
		}

		sListForm.setTheDetails(this);

		sListForm.setLocation(0, 0);
		sListForm.setSize(desktop.getWidth(), 140);

		sListForm.setVisible(true);
	}

	public void runChildCommand(String id, String tableName) {
		if (id != null && id.length() > 0) {
			// The chosen row arrives as '#'-separated fields: 0 is the id, 1 the date in
			// yyyy-MM-dd form, 3 the debit, 4 the credit and 5 the classification, so at least six
			// fields are needed. For example, 'T7#...#...#40.00#40.00#Sale' stores T7 with a debit
			// and credit of 40.00 each.
			String[] ids = id.split("#");

			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

			java.util.Date date = new java.util.Date();
			try {
				// A date that fails to parse is ignored, and the current date is kept.
				date = df.parse(ids[1]);
			} catch (Exception e) {
			}

			df = new SimpleDateFormat("yyyy-MM-dd");

			String recordId = ids[0];

			setCustomerId(recordId);

			dtaHTransaction.put("Transaction_ID", ids[0]);

			dtaHTransaction.put("Classification", ids[5]);

			dtaHTransaction.put("Transaction_Date", df.format(date));
			dtaHTransaction.put("Debit", ids[3]);
			dtaHTransaction.put("Credit", ids[4]);
			fillTheDataS(feildLHEntry, dtaHTransaction, entryPanelNameVal);

			// Saving as EntryN writes the link and adds the amount to the parent at once.
			savePPressed("EntryN");
		}
	}

	/**
	 * CONDUCTED_BY is given an empty string before the lookup. The result becomes customerId,
	 * which updateTransactionValues uses to refresh the parent's customer data.
	 */
	void setCustomerId(String recordId) {
		// sale Transaction
		String sql = "SELECT CONDUCTED_BY FROM TRANSACTIONINFO " +
				"WHERE TRANSACTION_ID='" + recordId + "' ";
		Hashtable<String, String> data = new Hashtable<String, String>();
		data.put("CONDUCTED_BY", new String());

		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sql, data);
		customerId = (data.get("CONDUCTED_BY"));
	}

	void updateTransactionValues() {
		TransactionsDetails td = ((TransactionsDetails) theParent);
		// When a non-empty Total_Price is present, it is added to the value of the parent's debit
		// field.
		if (dtaHTransaction.get("Total_Price") != null) {
			String total = (String) dtaHTransaction
					.get("Total_Price");
			if (total != null && total.length() > 0) {
				double totalF = NumberUtils.stringToMoney(total);
				double valF = td.debit.getValue() + totalF;
				td.debit.setValue(valF);
			}
		}

		// refresh the customer data of the parent form
		if (customerId.length() > 0) {
			td.customerB.downloadTheCustomerData(customerId);
		}
	}

	/** amount of the transaction being edited */
	double transactionAmountD = 0d;
	/**
	 * Credit counterpart of transactionAmountD; both are set only in displayDetails.
	 */
	double transactionAmountC = 0d;
	/**
	 * The last values computed by calculateThePrce.
	 */
	double debitAmount = 0d;
	double creditAmount = 0d;

	/**
	 * Updates the debit and credit of the parent cash transaction and saves
	 * it - if mode is add the new entry amount is added, if mode is delete
	 * the edited transaction amount is subtracted, if mode is update the
	 * edited transaction amount is subtracted and the new amount added
	 * 
	 * @param type
	 *            ( 0 = add , 1 = delete, 2 = update )
	 */
	public void updateThePrice(int type, String trType) {
		// Starts from the parent's saved Debit and Credit; a missing or empty value counts as
		// zero.
		double oldPriceD = 0;
		double oldPriceC = 0;
		if (parentDataHash.get("Debit") != null
				&& ((String) parentDataHash.get("Debit")).length() > 0) {

			oldPriceD = NumberUtils.stringToMoney((String) parentDataHash
					.get("Debit"));
		}

		if (parentDataHash.get("Credit") != null
				&& ((String) parentDataHash.get("Credit")).length() > 0) {

			oldPriceC = NumberUtils.stringToMoney((String) parentDataHash
					.get("Credit"));
		}

		double updatedPriceD = oldPriceD;
		double updatedPriceC = oldPriceC;

		calculateThePrce(true);

		// Case 0 with a parent Debit of 100.00, a Credit of 0.00 and a new-entry Amount of 25.00
		// yields a Debit of 125.00 and a Credit of 25.00, because calculateThePrce puts the same
		// amount into both.
		switch (type) {
		case 0:
			calculateThePrce(true);
			updatedPriceD = oldPriceD + debitAmount;
			updatedPriceC = oldPriceC + creditAmount;
			break;

		case 1:
			updatedPriceD = oldPriceD - transactionAmountD;
			updatedPriceC = oldPriceC - transactionAmountC;
			break;

		case 2:
			calculateThePrce(false);

			updatedPriceD = oldPriceD + debitAmount - transactionAmountD;
			updatedPriceC = oldPriceC + creditAmount - transactionAmountC;
			break;
		}

		String updatedPriceDS = NumberUtils.showMoney(updatedPriceD);
		String updatedPriceCS = NumberUtils.showMoney(updatedPriceC);

		String classification = (String) parentDataHash.get("Classification");

		// The parent's displayed fields and its data hash are both updated before the parent's
		// save. That save persists the new totals along with a comment naming this cash
		// transaction.
		transactionsDetails.debit.setValue(updatedPriceD);
		transactionsDetails.credit.setValue(updatedPriceC);

		parentDataHash.put("Debit", updatedPriceDS);
		parentDataHash.put("Credit", updatedPriceCS);
		parentDataHash.put("Comment", "Deposited Payments: "
				+ recordId);
		transactionsDetails.savePPressed("CashTransactionInfo Details");

	}

	/**
	 * Reads the entry amount from the new entry fields or the details fields
	 */
	protected void calculateThePrce(boolean mode) {
		// Both amounts come from the one Amount field, so debit and credit are equal after this
		// call. A mode of true reads the new-entry panel, and false reads the detail panel.
		debitAmount = 0d;
		creditAmount = 0d;
		Hashtable dtaF = mode ? feildLHEntry : feildLHEntryDetails;
		debitAmount = NumberUtils.stringToMoney(configureAttr
				.processDataType(
						dtaF.get(
								"Amount")));
		creditAmount = debitAmount;
	}

}
