package venice.view.accounting;

import java.awt.BorderLayout;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JPanel;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.AOptionPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheDetailsPane;
import venice.view.configureAttr;
import venice.view.customer.customerTableModel;
import venice.view.mainFrame;
import venice.view.theList;
import venice.view.theListPane;
import venice.view.wrkOrder.WrkOrderDetails;
import venice.view.wrkOrder.WrkOrderList;
import venice.view.wrkOrder.confirmedWrkOrderList;
import venice.view.wrkOrder.searchWrkOrder;
import venice.view.wrkOrder.wrkOrderTableModel;

public class transactionsWrkOrderDetailsP extends TheDetailsPane {

	// search form and the list
	protected searchWrkOrder sForm = null;
	protected WrkOrderList sListForm = null;

	Hashtable dtaHWrkOrder;

	static String[] entryPanelCStr = { "Order Number", "Order Date",
			"Total Price", "Total Tax", "Cost", "Approval Status",
			"Processing State", "Order Type Qualifier", "Commencement Date",
			"Completion Date", null };
	static String[] entryPanelTypeInt = { "0", "2", "3", "3", "3", "0", "0",
			"0", "2", "2", null };

	static String[] entryPanelAStr = configureAttr.substituteInArray(
			entryPanelCStr, " ", "_");
	static String[] entryPanelDfStr = { "", "", "", "", "", "", "", "", "", "", null };
	static String[] entryPanelSlStr = { "", "", "", "", "", "", "", "", "", "", null };
	static Hashtable entryPanelNameVal = configureAttr.getAttrData(
			entryPanelCStr, entryPanelAStr, entryPanelTypeInt);

	String wrkOrderId = new String();

	wrkOrderTableModel wrkOrderTableModel;

	public transactionsWrkOrderDetailsP(String recordId, Object parent,
			boolean rw) {
		super(recordId, parent, rw);
		initI();
	}

	public transactionsWrkOrderDetailsP(String recordId, Object parent) {
		super(recordId, parent);
		initI();
	}

	/**
	 * sets up the list of work orders attached to the transaction
	 * 
	 */

	void initI() {

		init();
		String sql = "SELECT p.*  FROM WrkOrdHeader p, AccTransactionWrkOrderX k WHERE  "
				+ "k.Transaction_ID='"
				+ recordId
				+ "' AND "
				+ " p.Order_Number=k.Order_Number ";

		wrkOrderTableModel = new wrkOrderTableModel(sql, true);

		theEntryPanel = new theListPane(wrkOrderTableModel) {
			@Override
			public void runChildCommand(String in, String name) {
				// gets the id from the detail that was chosen
				String[] id = in.split("#");
				entryId = id[0];
				transactionsWrkOrderDetailsP.this.displayDetails("Entry");
			}
		};

		entryPanelL = setupListEmbedPanel(theEntryPanel, entryPanelA,
				entryPanel, entryListButtonPanel, entryDetailButtonPanel,
				"Entry");

		theEntryPanel.setVisible(true);

		entryListButtonPanel.setVisible(true);
		// we could also fill in the values
		fillTheDataS(feildLHEntry, dtaHEntry, entryPanelNameVal);
		fillTheDataS(feildLHEntryDetails, dtaHEntry, entryPanelNameVal);

		add(entryPanelL, BorderLayout.CENTER);

	}

	// needed initialization
	/**
	 * perform some initialization
	 */
	protected void init() {

		feildLHEntry = new Hashtable(entryPanelCStr.length);
		dtaHEntry = new Hashtable(entryPanelAStr.length);
		feildLHEntryDetails = new Hashtable(entryPanelCStr.length);

		entryPanel = setupLPanel(entryPanelCStr, entryPanelTypeInt,
				feildLHEntry, entryPanelSlStr, entryPanelDfStr, "EntryN", 0);

		entryPanelA = setupAPanel(entryPanelCStr, entryPanelTypeInt,
				feildLHEntryDetails, entryPanelSlStr, entryPanelDfStr, "Entry",
				false);

		entryListButtonPanel = theListButtonPanel("Entry");

		// data set init
		Utils.initDataSet(entryPanelAStr, dtaHEntry);

	}

	// over rides needed button pressed methods
	/**
	 * add a work order pressed
	 */
	@Override
	protected void savePPressed(String panelName) {

		// string convert the state
		String state = (String) ((TransactionsDetails) theParent).dtaHTransactionInfo
				.get("State");

		// we can't save if the record is Confirmed
		if (state.equals("Completed") || state.equals("Confirmed")
				|| state.equals("Deposited")) {
			AOptionPane
					.showMessageDialog(((theList) (((TransactionsDetails) theParent).theParent)).desktop,
							"The Transaction information is confirmed and cannot be changed");
		} else {
			// the totals change only when a new work order gets linked
			boolean newLink = false;
			if (panelName.equals("EntryN")) {
				wrkOrderId = dtaHWrkOrder == null ? null
						: (String) dtaHWrkOrder.get("Order_Number");

				if (wrkOrderId != null && wrkOrderId.length() > 0) {
					String sqlWhere = " WHERE Order_Number='" + wrkOrderId
							+ "' AND " + "Transaction_ID='" + recordId + "'";
					Vector linked = new Vector();
					useDB.getInstance(Utils.dbName).selectSet(
							"SELECT Order_Number FROM AccTransactionWrkOrderX"
									+ sqlWhere, linked);
					newLink = linked.isEmpty();
					Hashtable dta = new Hashtable();
					dta.put("Transaction_ID", new String(recordId));
					dta.put("Order_Number", new String(wrkOrderId));
					configureAttr.writeTextFToDB("AccTransactionWrkOrderX",
							attrStr, dta, sqlWhere);

					// at the same time we have to set the State of the WrkOrder
					// to be Delivered
					WrkOrderDetails.updateRecordStatus("Delivered","Delivered",wrkOrderId);

					refreshTheLists(panelName);
				}
			}

			refreshTheLists(panelName);

			showTheList(panelName);

			// we update the value when a new work order was linked
			if (newLink)
				updateThePrice(0);
		}

	}

	// links the given work orders to the latest transaction
	static String attachWrkOrderToTransactions(Vector wrkOrderId) {
		String retS = new String();
		// first get the latest Transaction ID
		String query = "SELECT MAX(Transaction_ID) FROM TransactionInfo";
		Vector dtaV = new Vector();
		useDB ddb = useDB.getInstance(Utils.dbName);
		ddb.selectSet(query, dtaV);

		String recordId = (String) dtaV.elementAt(0);

		for (int i = 0; i < wrkOrderId.size(); i++) {
			String wrkOrderIdS = (String) wrkOrderId.elementAt(i);
			Hashtable dta = new Hashtable();
			dta.put("Transaction_ID", recordId);
			dta.put("Order_Number", wrkOrderIdS);
			String sqlWhere = " WHERE Order_Number='" + wrkOrderIdS + "' AND "
					+ "Transaction_ID='" + recordId + "'";
			configureAttr.writeTextFToDB("AccTransactionWrkOrderX", attrStr,
					dta, sqlWhere);

		}
		return recordId;
	}

	/**
	 * L3P - remove the selected work order
	 * 
	 * @param panelName
	 */
	@Override
	protected void L3PPressed(String panelName) {

		// string convert the state
		String state = (String) ((TransactionsDetails) theParent).dtaHTransactionInfo
				.get("State");

		// we can't change the record if it is Confirmed
		if (state.equals("Completed") || state.equals("Confirmed")
				|| state.equals("Deposited")) {
			AOptionPane
					.showMessageDialog(((theList) (((TransactionsDetails) theParent).theParent)).desktop,
							"The Transaction information is confirmed and cannot be changed");
		} else {
			if (panelName.equals("Entry")) {

				configureAttr
						.deleteFromDB("AccTransactionWrkOrderX",
								"Order_Number", theEntryPanel.entryId);

				// subtract the values of the removed order
				updateThePrice(1);
			}
			refreshTheLists(panelName);
		}

	}

	@Override
	// would alter the button string displayed
	protected JPanel theLinkedPanelButtonPanel(String panelName, int type) {
		return theLinkedPanelButtonPanel1(panelName, type);
	}

	/**
	 * A2P here - Add a work order pressed
	 */
	@Override
	protected void A2PPressed(String panelName) {
		// right now initiate the search
		WrkOrderSerachPressed();
	}

	@Override
	// this is for when selected from the list
	protected void displayDetails(String name) {
		tableNameS = "WrkOrdHeader";
		keyAttrNameS = "Order_Number";

		// in order to avoid extracting the cost here again
		displayDetails(name, entryPanelNameVal);
		double[] ret = calculateThePrce(false);
		productPrice = ret[0];
		productCost = ret[1];
	}

	@Override
	public void refreshTheLists(String panelName) {
		String sql = "SELECT p.*  FROM WrkOrdHeader p, AccTransactionWrkOrderX k WHERE  "
				+ "k.Transaction_ID='"
				+ recordId
				+ "' AND "
				+ " p.Order_Number=k.Order_Number ";

		wrkOrderTableModel = new wrkOrderTableModel(sql, true);

		theEntryPanel.sorter = new TableSorter(wrkOrderTableModel);
		theEntryPanel.refreshTheList();
	}

	// additional Tab utilities
	/**
	 * Search List for the work order search pressed
	 */

	public void WrkOrderSerachPressed() {

		if (sListForm == null) {
			JDesktopPane desktop;
			if (theParent instanceof purchaseTrDetails || theParent instanceof saleTrDetails) {
				desktop = ((transactionsPane) ((TransactionsDetails) theParent).theParent).desktop;
			} else
				desktop = ((theList) ((TheDetails) theParent).theParent).desktop;

			sListForm = new confirmedWrkOrderList("WrkOrder List", desktop, this);

			desktop.add(sListForm, mainFrame.DOCLAYER);
		}

		sListForm.setTheDetails(this);
		// place it on the detail panel

		sListForm.setLocation(0, 0);
		sListForm.setSize(((TheDetails) theParent).getWidth(), 180);

		sListForm.setVisible(true);
	}

	// Search form
	public void wrkOrderSerachForm() {
		if (sForm == null) {
			sForm = new searchWrkOrder("", theParent, sListForm);

			JDesktopPane desktop;
			if (theParent instanceof purchaseTrDetails || theParent instanceof saleTrDetails) {
				desktop = ((transactionsPane) ((TransactionsDetails) theParent).theParent).desktop;
			} else
				desktop = ((theList) ((TheDetails) theParent).theParent).desktop;
			desktop.add(sForm, mainFrame.DOCLAYER);
		}

		sForm.setLocation(50, 50);
		sForm.setVisible(true);

	}

	/**
	 * loads the chosen work order into the entry fields
	 * 
	 * @param id
	 * @param name
	 */
	@Override
	public void runChildCommand(String id, String name) {
		// we get the new data record
		dtaHWrkOrder = new Hashtable();

		// first unspecified uniq record attributes
		Utils.initDataSet(entryPanelAStr, dtaHWrkOrder);

		// get the specified attributes
		downloadUniqueRecord("Order_Number", id, "WrkOrdHeader", dtaHWrkOrder);

		// now fill in the data fields
		fillTheDataS(feildLHEntry, dtaHWrkOrder, entryPanelNameVal);

	}

	// another variant to update the price for the entire transaction

	void updateTransactionValues() {
		TransactionsDetails td = (TransactionsDetails) (theParent);

		String total = (String) dtaHWrkOrder.get("Total_Price");
		String customer = (String) dtaHWrkOrder.get("Customer");
		customer = customerTableModel.getCustomerName(customer);

		if (total.length() > 0) {
			double totalF = NumberUtils.stringToMoney(total);
			double valF = td.debit.getValue() + totalF;

			td.debit.setValue(valF);
			td.credit.setValue(valF); // only approximately
			td.conductedByField.setText(customer);

		}
	}

	double productPrice = 0;
	double productCost = 0;

	// attributes of the transaction / work order link table
	static String[] attrStr = { "Transaction_ID", "Order_Number" };
	/**
	 * we must update the totals
	 * 
	 * @param type 0 for a new entry, 1 for a removed entry, 2 for an update
	 */
	public void updateThePrice(int type) {
		TransactionsDetails td = (TransactionsDetails) (theParent);

		// first get the original price end cost
		double oldPrice = 0;
		double oldCost = 0;

		// some locale automatic formatter
		NumberFormat nF = NumberFormat.getCurrencyInstance();

		if (dtaHWrkOrder != null) {
			String customer = (String) dtaHWrkOrder.get("Customer");
			customer = customerTableModel.getCustomerName(customer);
			td.conductedByField.setText(customer);

		}

		oldPrice = td.credit.getValue();
		oldCost = td.debit.getValue();

		double updatedPrice = oldPrice;
		double updatedCost = oldCost;

		// prices and costs to be added to the old ones
		double currentPrice = 0;
		double currentCost = 0;

		// {price,cost}
		double[] res = { 0, 0 };

		switch (type) {
			case 0: // new entry
				// set the totalPrice Values
				res = calculateThePrce(true);
				currentPrice = res[0];
				currentCost = res[1];

				updatedPrice = oldPrice + currentPrice;
				updatedCost = oldCost + currentCost;
				break;
			case 1:
				// leave out the price of the last selected entry
				updatedPrice = oldPrice - productPrice;
				updatedCost = oldCost - productCost;
				break;
			case 2: // for update- take into account the new values and the old
				// values added
				res = calculateThePrce(false);
				currentPrice = res[0];
				currentCost = res[1];
				// subtract the old values
				updatedPrice = oldPrice + currentPrice - productPrice;
				updatedCost = oldCost + currentCost - productCost;
				break;
			default:
				break;
		}

		td.credit.setValue(updatedPrice);
		td.debit.setValue(updatedCost);
		// we must now save also if we change the thing
		td.savePPressed("");
	}

	/**
	 * reads the price and cost from the entry fields
	 * 
	 * @param newEntry
	 * @return {price, cost}
	 */
	protected double[] calculateThePrce(boolean newEntry) {
		double[] currentAmmount = { 0, 0 };
		Hashtable dtaF = newEntry ? feildLHEntry : feildLHEntryDetails;
		currentAmmount[0] = NumberUtils.stringToMoney(configureAttr
				.processDataType(dtaF.get("Total Price")));

		currentAmmount[1] = NumberUtils.stringToMoney(configureAttr.processDataType(dtaF.get("Cost")));
		return currentAmmount;
	}

}
