/*
 * Shows an order's delivery addresses as a tab of the parent tabbed pane, switching between a list
 * of the order's rows, a new-entry form and an edit form for the selected row. Picking a row
 * stores its Record_ID in the list pane's entryId, which displayDetails, savePPressed and
 * L3PPressed then read. The button handlers swap the visible panel, write or delete through
 * configureAttr and rebuild the list model. A new entry can be prefilled from the customer's saved
 * addresses through an addressList window and runChildCommand.
 */
package venice.view.order;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import venice.utils.Utils;
import venice.utils.graphics.UICobstants;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.configureAttr;
import venice.view.customer.addressList;
import venice.view.mainFrame;
import venice.view.theDetailsUtil;
import venice.view.theListPane;

public class orderDeliveryAddressDetails extends theDetailsUtil {
	
	/**
	 * parent must be a JTabbedPane, since the tab is added to it; key is the order number that
	 * selects the rows.
	 */
	public orderDeliveryAddressDetails(Component parent, String key) {
		super(parent, key, true);
		
		theParent = parent;
		// init() must come before setupListEmbedPanel, which receives the panels it builds;
		// because it runs after the field initializers, the null defaults of the button panels do
		// not undo it.
		init();
		String sql = "SELECT * FROM OrderDeliveryAddress WHERE Order_Number='"
				+ key + "'";
		tabs = (JTabbedPane) parent;
		theDeliveryAddressPanel = new theListPane(
				new orderDeliveryAddressTableModel(sql)) {
			protected void runChildCommand(String in, String name) {
				// Only the part before the first '#' is kept as the row's Record_ID, e.g. "17#x"
				// gives entryId "17".
				String[] id = in.split("#");
				entryId = id[0];
				orderDeliveryAddressDetails.this.displayDetails("DeliveryAddress");
			}
		};
		orderDeliveryAddressL = setupListEmbedPanel(theDeliveryAddressPanel,
				orderDeliveryAddressDetails, orderDeliveryAddress,
				noteListButtonPanel, noteDetailButtonPanel, "DeliveryAddress");
		theDeliveryAddressPanel.setVisible(true);
		noteListButtonPanel.setVisible(true);
		noteListButtonPanel.setBackground(UICobstants.darkGrey70);
		noteDetailButtonPanel.setVisible(false);
		// Both forms start from the data table as Utils.initDataSet seeded it, not from any stored
		// record.
		fillTheDataS(feildLHOrderDeliveryAddress, dtaHOrderDeliveryAddress,
				orderDeliveryAddressNameVal);
		fillTheDataS(feildLHOrderDeliveryAddressDetails,
				dtaHOrderDeliveryAddress, orderDeliveryAddressNameVal);
		tabs.addTab("Delivery Address", null, orderDeliveryAddressL);
	}
	
	protected Vector feildLVOrderDeliveryAddress = new Vector();
	
	protected Hashtable feildLHOrderDeliveryAddress;
	
	protected Hashtable feildLHOrderDeliveryAddressDetails;
	
	protected Hashtable dtaHOrderDeliveryAddress;
	
	theListPane theDeliveryAddressPanel = null;
	
	JPanel orderDeliveryAddress;
	
	JPanel orderDeliveryAddressDetails;
	
	JPanel orderDeliveryAddressL;
	
	JPanel noteListButtonPanel = null;
	
	JPanel noteDetailButtonPanel = null;
	
	/**
	 * These tables are loaded once per class from the OrderDeliveryAddress configuration and
	 * shared by all instances: captions, types, attribute names, defaults, selections and name
	 * values for both forms.
	 */
	static String orderDeliveryAddressCStr[] = configureAttr.getDetCaptionsS(
			"OrderDeliveryAddress", "OrderDeliveryAddress");
	
	static String orderDeliveryAddressTypeInt[] = configureAttr.getDTypeS(
			"OrderDeliveryAddress", "OrderDeliveryAddress");
	
	static String orderDeliveryAddressAStr[] = configureAttr.getDetAttrsS(
			"OrderDeliveryAddress", "OrderDeliveryAddress");
	
	static String orderDeliveryAddressDfStr[] = configureAttr.getDDefaultsS(
			"OrderDeliveryAddress", "OrderDeliveryAddress");
	
	static String orderDeliveryAddressSlStr[] = configureAttr.getDSelectionS(
			"OrderDeliveryAddress", "OrderDeliveryAddress");
	
	static Hashtable orderDeliveryAddressNameVal = configureAttr.getAttrData(
			"OrderDeliveryAddress", "OrderDeliveryAddress");
	
	JTabbedPane tabs;
	
	protected String dbName = Utils.dbName;
	
	TableSorter noteSorter = null;
	
	protected void init() {
		feildLHOrderDeliveryAddress = new Hashtable(
				orderDeliveryAddressCStr.length);
		dtaHOrderDeliveryAddress = new Hashtable(orderDeliveryAddressAStr.length);
		feildLHOrderDeliveryAddressDetails = new Hashtable(
				orderDeliveryAddressCStr.length);
		// The new-entry form is tagged "OrderDeliveryAddress" and the edit form "DeliveryAddress";
		// the handlers below tell the two apart by these names.
		orderDeliveryAddress = setupLPanel(orderDeliveryAddressCStr,
				orderDeliveryAddressTypeInt, feildLHOrderDeliveryAddress,
				orderDeliveryAddressSlStr, orderDeliveryAddressDfStr,
				"OrderDeliveryAddress", 1);
		orderDeliveryAddressDetails = setupAPanel(orderDeliveryAddressCStr,
				orderDeliveryAddressTypeInt,
				feildLHOrderDeliveryAddressDetails, orderDeliveryAddressSlStr,
				orderDeliveryAddressDfStr, "DeliveryAddress", true);
		noteListButtonPanel = theListButtonPanel("DeliveryAddress");
		noteDetailButtonPanel = thePanelButtonPanel("DeliveryAddress",
				true);
		Utils.initDataSet(orderDeliveryAddressAStr,
				dtaHOrderDeliveryAddress);
	}
	
	protected addressList sListForm = null;
	
	public void A2PPressed(String objName) {
		addressSearchPressed();
	}
	
	/**
	 * Copies a CustomerAddr record, found by its Record_ID, into the new-entry form; the scratch
	 * table is keyed by the delivery-address attribute names.
	 */
	public void runChildCommand(String in, String name) {
		String recordId = in;
		Hashtable dtaHAddress = new Hashtable();
		Utils.initDataSet(orderDeliveryAddressAStr, dtaHAddress);
		downloadUniqueRecord("Record_ID", recordId, "CustomerAddr", dtaHAddress);
		fillTheDataS(feildLHOrderDeliveryAddress, dtaHAddress,
				orderDeliveryAddressNameVal);
	}
	
	/**
	 * The address window is built once, for the order's customer at the first opening; later calls
	 * only reposition, resize and show it.
	 */
	public void addressSearchPressed() {
		if (sListForm == null) {
			// remember address have a name of Customer not Customer_ID
			String customerId = (String) ((theOrderSummaryDetails) parentClass).dtaHOrder
					.get("Customer");
			// With no customer on the order nothing opens and sListForm stays null, so the next
			// press tries again.
			if (customerId == null || customerId.length() == 0) {
				return;
			}
			String sql = " SELECT * FROM CustomerAddr WHERE Customer_ID='"
					+ customerId + "'";
			
			sListForm = new addressList("Customer Addresses", desktop, this,
					sql);
			desktop.add(sListForm, mainFrame.DOCLAYER);
		}
		sListForm.setTheDetails(this);
		sListForm.setLocation(0, 0);
		sListForm.setSize(desktop.getWidth(), 180);
		
		sListForm.setVisible(true);
		// A failure to select the window is ignored, and the window stays shown.
		try {
			sListForm.setSelected(true);
		} catch (Exception e) {
		}
	}
	
	/**
	 * New-entry saves use an empty WHERE clause and a final flag of true; edits need a selected
	 * row and are limited to its Record_ID with the flag false. Any other name skips the write but
	 * still refreshes and returns to the list.
	 */
	public void savePPressed(String objName) {
		String sqlWhere = "  ";
		if (objName.equals("OrderDeliveryAddress")) {
			configureAttr.writeTextUToDB("OrderDeliveryAddress",
					orderDeliveryAddressAStr, orderDeliveryAddressCStr,
					feildLHOrderDeliveryAddress, sqlWhere, recordId, recordId,
					false, true);
		} else if (objName.equals("DeliveryAddress")) {
			if (theDeliveryAddressPanel.entryId == null
					|| theDeliveryAddressPanel.entryId.length() == 0) {
				return;
			}
			sqlWhere = " WHERE Record_ID="
					+ theDeliveryAddressPanel.entryId + " ";
			configureAttr
					.writeTextUToDB("OrderDeliveryAddress",
							orderDeliveryAddressAStr,
							orderDeliveryAddressCStr,
							feildLHOrderDeliveryAddressDetails, sqlWhere,
							recordId, theDeliveryAddressPanel.entryId, false,
							false);
		}
		refreshTheLists(objName);
		showTheList(objName);
	}
	
	public void L1PPressed(String objName) {
		if (theDeliveryAddressPanel.entryId != null
				&& theDeliveryAddressPanel.entryId.length() > 0)
			displayDetails(objName);
		else
			displayNew(objName);
	}
	
	public void L2PPressed(String objName) {
		displayNew(objName);
		addressSearchPressed();
	}
	
	/**
	 * Only "DeliveryAddress" deletes, using the selected Record_ID; the list is rebuilt for any
	 * name.
	 */
	public void L3PPressed(String objName) {
		if (objName.equals("DeliveryAddress"))
			configureAttr.deleteFromDB("OrderDeliveryAddress", "Record_ID",
					theDeliveryAddressPanel.entryId);
		refreshTheLists(objName);
	}
	
	public void A1PPressed(String objName) {
		showTheList(objName);
	}
	
	/**
	 * As in displayDetails and displayNew, the panel to bring into view is passed last to
	 * hideShow; here it is the list pane.
	 */
	protected void showTheList(String objName) {
		// hide details panel 
		TheDetailsPane.hideShow(orderDeliveryAddressL,
				orderDeliveryAddressDetails, orderDeliveryAddress,
				theDeliveryAddressPanel);
		noteListButtonPanel.setVisible(true);
		noteDetailButtonPanel.setVisible(false);
	}
	
	protected void displayDetails(String objName) {
		// Without a selected row this falls back to the new-entry form.
		if (theDeliveryAddressPanel.entryId == null
				|| theDeliveryAddressPanel.entryId.length() == 0) {
			displayNew(objName);
			return;
		}
		// hide List panel 
		TheDetailsPane.hideShow(orderDeliveryAddressL,
				theDeliveryAddressPanel, orderDeliveryAddress,
				orderDeliveryAddressDetails);
		// The row is fetched again by Record_ID before the edit form is filled.
		downloadUniqueRecord("Record_ID",
				theDeliveryAddressPanel.entryId, "OrderDeliveryAddress",
				dtaHOrderDeliveryAddress);
		fillTheDataS(feildLHOrderDeliveryAddressDetails,
				dtaHOrderDeliveryAddress, orderDeliveryAddressNameVal);
		noteListButtonPanel.setVisible(false);
		noteDetailButtonPanel.setVisible(true);
	}
	
	protected void displayNew(String objName) {
		// hide List panel 
		TheDetailsPane.hideShow(orderDeliveryAddressL,
				theDeliveryAddressPanel, orderDeliveryAddressDetails,
				orderDeliveryAddress);
		
		noteListButtonPanel.setVisible(false);
		noteDetailButtonPanel.setVisible(true);
	}
	
	/**
	 * The model is replaced with a new query that uses the inherited recordId as the order number.
	 */
	public void refreshTheLists(String objName) {
		if (objName.equals("OrderDeliveryAddress") || objName.equals("DeliveryAddress")) {
			String sql = "SELECT * FROM OrderDeliveryAddress WHERE Order_Number='"
					+ recordId + "'";
			theDeliveryAddressPanel.sorter = new TableSorter(
					new orderDeliveryAddressTableModel(sql));
			theDeliveryAddressPanel.refreshTheList();
		}
	}
	
}
