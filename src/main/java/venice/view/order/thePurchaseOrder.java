/*
 * Builds a sales or purchase order dialog: a header form, a tabbed list of order lines, and two
 * detail panels, one for stock lines and one for kit lines, that replace the list when shown. The
 * dialog switches views only by toggling visibility on the list, the detail panels and the command
 * buttons. A line panel is filled through runChildCommand, which the stock search lists call back:
 * stock lines come from database lookups (setupInvItem) and kit lines from '#'-separated text
 * (setupBMItem). Saving writes the header to OrdHeader keyed on the order number, then updates
 * inventory and record status. saleOrPurch selects the labels, combo items, pricing and
 * customer-or-supplier queries: 1 means sales, any other value means purchase.
 */
package venice.view.order;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import kiwi.ui.DateChooserField;

import venice.db.useDB;
import venice.model.order.theOrder;
import venice.model.theModelObject;
import venice.setupPrefs;
import venice.utils.ANumericField;
import venice.utils.JButtonPanel;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.utils.posPropUtils;
import venice.utils.setup.SetupAccountingPane;
import venice.view.JFieldBtPanelI;
import venice.view.MainPane;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.customer.CustomerDetails;
import venice.view.customer.customerTableModel;
import venice.view.mainFrame;
import venice.view.statusData;
import venice.view.statusListenerUpdate;
import venice.view.stock.searchStock;
import venice.view.stock.stockBMDetailsP;
import venice.view.stock.stockBMList;
import venice.view.stock.stockDetails;
import venice.view.stock.stockListSearch;

/**
 * Constructs the main Venice Purchase Order GUI dialog.
 *
 * Utilises GridBagLayout as its header layout manager.
 */
public class thePurchaseOrder extends theOrderSummaryDetails {
	/**
	 * Passed to useDB.getInstance before every query in this class.
	 */
	protected String dbName = Utils.dbName;
	JScrollPane line = null;
	// line details

	JPanel linePanel = new JPanel(new BorderLayout());
	// the order line details GUI panel

	JScrollPane ordHistory = null;

	/**
	 * Built in setupTheClass from the customer label array; its fields are stored in
	 * feildLHCustomer keyed by label.
	 */
	JScrollPane customer = null;

	/**
	 * Holds the line list tab; it is hidden while a detail panel is shown, and BackPressed shows
	 * it again.
	 */
	JTabbedPane center = null;

	/**
	 * Stays null until displayDetails or ShowDetailsPressed first creates it, and is reused after
	 * that; setupInvItem needs it non-null.
	 */
	theLineOrderDetails lineDetails = null;
	// the order line details GUI panel
	stockBMDetailsP lineBMDetails = null;
	// the order BM line details GUI panel
	public static Vector customerIDs;
	/**
	 * Header model created in setupTheClass; setLineValues appends a line object to its
	 * childVObject on each call.
	 */
	theOrder order;
	int lineNumber;
	orderInventoryDetails orderInventoryDetails;

	/**
	 * Maps each customer label to the field that setupPanel built for it.
	 */
	Hashtable feildLHCustomer;
	// left hand customer details

	// Various command buttons
	JButton back, lineSave, lineBMSave, newLine, newBMLine, stDetails, stBMDetails;

	JLabel orderIdL;
	// order ID label

	String customerID = "";

	/**
	 * Filled by createOrderStatusB and createLocationB; the header layout built here uses typeB
	 * instead.
	 */
	JComboBox orderTypeB, locationB;


	orderLineTableModel oLineTableModel;

	/**
	 * Set by setupParam from saleOrPurch and copied into the order model in setupTheClass.
	 */
	String orderType = new String();

	String orderProcessing_State = new String();
	// Order processing state
	public String saveStatus = "";


	/**
	 * Constructor for the thePurchaseOrder GUI dialog.
	 */
	public thePurchaseOrder(JFrame f, Object parent, int saleOrPurch) {
		// Field initializers of this class, such as customerId and saveStatus, run after the
		// superclass constructor returns and before setupTheClass.
		super(f, parent, saleOrPurch);
		setupTheClass();
	}

	/**
	 * customerId is assigned only after setupTheClass, and the customer box is then loaded with
	 * that customer's data.
	 */
	public thePurchaseOrder(JFrame f, Object parent, int saleOrPurch, String customerId) {
		super(f, parent, saleOrPurch);
		setupTheClass();
		this.customerId = customerId;
		customerB.downloadTheCustomerData(customerId);
	}
	protected void setupTheClass() {
		this.saleOrPurch = saleOrPurch;

		// The array ends in null, as the other column name arrays in this class do.
		String customerStr[] = { "Customer ID", "Customer Name", "Location", "Contact Person", "Contact Phone", "Contact Fax", null };

		lineNumber = 1;

		// customer details
		feildLHCustomer = new Hashtable(customerStr.length);
		dtaHCustomer = new Hashtable(customerStr.length);
		customer = setupPanel(customerStr, feildLHCustomer);

		// These keys are the display labels; initDataSet later replaces this table with underscore
		// column names.
		Utils.initDataSet(customerStr, dtaHCustomer);

		// Order line tabPanels
		oLineTableModel = new orderLineTableModel(recordId);
		// The table model gets recordId as it stands at setup time.
		line = setupListPanel(oLineTableModel);

		// Sizes are the dialog size minus a 10 pixel margin at each level: an 800x600 dialog gives
		// a 790x590 panel and a 780x580 list.
		linePanel.setSize(getWidth() - 10, getHeight() - 10);
		linePanel.setBackground(Color.red);
		line.setSize(linePanel.getWidth() - 10, linePanel.getHeight() - 10);
		linePanel.add(line, BorderLayout.CENTER);

		center = new JTabbedPane();
		center.addTab("Purchase Articles", null, linePanel);

		// The order model receives the current orderProcessing_State and orderType strings; a
		// later reassignment of either field does not change what the model holds.
		order = new theOrder(false, "");
		order.setupStatus("Submited");
		order.setupState(orderProcessing_State);
		order.setupDocType(orderType);
	}


	@Override
	protected void setupParam(int spv) {
		saleOrPurch = spv;

		// saleOrPurch 1 gives "Order" and "Received"; any other value gives "Purchase Order" and
		// "Filled".
		orderType = (saleOrPurch == 1) ? "Order" : "Purchase Order";
		orderProcessing_State = (saleOrPurch == 1) ? "Received" : "Filled";
	}

	/**
	 * Initialises the data set for a new order.
	 */
	@Override
	protected void init() {
		initDataSet();
	}

	theModelObject header = null;

	/**
	 * Returns null when no line panel exists yet. Otherwise the line is built from the panel with
	 * the shown order number and recId and appended to the order, so calling twice appends twice.
	 */
	public theModelObject setLineValues(int recId) {
		theModelObject ret = null;
		if (lineDetails != null) {
			theModelObject line = lineDetails.setLineVales(orderNumberF.getText(), recId);
			order.childVObject.add(line);
			ret = line;
		}

		return ret;
	}

	/**
	 * Initialize the Details shown when order search is selected.
	 */
	@Override
	protected void initDataSet() {
		// Underscore names match database column names, not the labels used in setupTheClass.
		String customerStr[] = { "Customer_ID", "Customer_Name", "Location", "Contact_Person", "Contact_Phone", "Contact_Fax", null };

		dtaHCustomer = new Hashtable(customerStr.length);
		Utils.initDataSet(customerStr, dtaHCustomer);

		// The superclass reset runs after the customer table has been replaced.
		super.initDataSet();

	}

	/**
	 * Fills customerIDs with Customer IDs for sales or Supplier IDs for purchases.
	 */
	protected void downloadTheCustomerID() {
            String query;

            customerIDs = new Vector();

            query = "SELECT Customer_ID FROM OrdCustomer ";

            if (saleOrPurch == 1) {
                query += " WHERE Customer_Type='Customer'";
            } else {
                query += " WHERE Customer_Type='Supplier'";
            }

            useDB.getInstance(dbName);
            useDB.selectSet(query, customerIDs);
	}

	/**
	 * Display the details of the line item selected .
	 */
	@Override
	protected void displayDetails(TheDetails doc) {

		if (lineDetails == null) {
			// The line record id is the order id, a dot, and column 0 of the selected row; for
			// example "PO12" and "3" give "PO12.3". This runs only when the panel is first
			// created, so later selections reuse the existing panel.
			doc.recordId = recordId + "." + new String((String) doc.sorter.getValueAt(doc.selectedRow, 0));
			lineDetails = setupLineOrderDetails(doc);
			lineDetails.setSize(getWidth() - 10, getHeight() - 10);
			((JPanel) tabs).add(lineDetails, BorderLayout.CENTER);

		}

		// The line view hides the list, the register button and both new-line buttons, and shows
		// the stock line panel with Back, Save and stock details.
		center.setVisible(false);
		lineDetails.setVisible(true);
		back.setVisible(true);
		processP.setVisible(false);
		lineSave.setVisible(true);
		lineBMSave.setVisible(false);

		newLine.setVisible(false);
		newBMLine.setVisible(false);
		stDetails.setVisible(true);

	}

	/**
	 * Sets up the line item details panel for the GUI.
	 */
	@Override
	protected theLineOrderDetails setupLineOrderDetails(Object doc) {

		return new theLineOrderDetails(null, doc, true);

	}

        protected stockBMDetailsP setupLineOrderBMDetails(Object doc) {
            return new stockBMDetailsP(null, doc);
        }

	@Override
	protected TheDetails getTheDetails(int selectedRow) {
		// No details object is built for a row here; the line panel is shown through
		// displayDetails.
		return null;

	}

	/**
	 * Shows the order details or the order line details GUI panels.
	 */
	@Override
	public void BackPressed() {
		// Restores the list view. Both detail panels are null-checked because either may not have
		// been created yet.
		center.setVisible(true);
		if (lineDetails != null)
			lineDetails.setVisible(false);
                if (lineBMDetails != null) {
                    lineBMDetails.setVisible(false);
                }

		back.setVisible(false);
		processP.setVisible(true);

		newLine.setVisible(true);
		newBMLine.setVisible(true);

		lineSave.setVisible(false);
		lineBMSave.setVisible(false);

		stDetails.setVisible(false);
		stBMDetails.setVisible(false);

	}

	stockDetails doc = null;
	protected searchStock sForm = null;
	protected stockListSearch sListForm = null;
        protected stockBMList sBMListForm = null;

	// invoked if the list dialogue gatekeeper finds a match

	@Override
	public void runChildCommand(String in, String name) {
            // Dispatches by the calling list's name; any other name is ignored.
            if (name.equals("stockBMList")) {
                setupBMItem(in);
            } else if (name.equals("stockList")) { 
                setupInvItem(in);
            }
        }
        

	/**
	 * Copies '#'-separated values into the kit panel's fields in column order.
	 */
	public void setupBMItem(String in){
		Hashtable dtaHash = new Hashtable();

		String columnNames[] = stockBMDetailsP.productStr;
		Utils.initDataSet(columnNames, dtaHash);

		// String.split drops trailing empty strings, so "A##C" gives three values (A, empty, C)
		// and "A#B##" gives two. Any field beyond the split length is set to "".
		String columnVals[] = in.split("#");

		for (int i = 0; i < columnNames.length - 1; i++) {
			// trailing empty values are dropped by split
			String val = i < columnVals.length ? columnVals[i] : null;
			if (val == null)
				val = "";

			((JTextField) lineBMDetails.feildLHProduct.get(columnNames[i])).setText(val);
		}
	}

	/**
	 * Looks up the product by its number and fills the stock line fields; for a customer with a
	 * current catalogue it may also set a special price.
	 */
	public void setupInvItem(String in) {
		Hashtable dtaHash = new Hashtable();

		String columnNames[] = {

		//line item detailes 1st block
		"Bar_Code", // product

				"Price", "Cost", "Net_Price", null
		};

		Utils.initDataSet(columnNames, dtaHash);

		String sql = "SELECT c.Bar_Code, Price, Cost "
                        + "FROM CatProduct c "
                        + " WHERE c.Product_Number='" + in + "' ";
		useDB.getInstance(dbName);
		// selectUnique puts the selected columns into dtaHash under their column names.
		useDB.selectUnique(sql, dtaHash);
		String priceS = (String) dtaHash.get("Price");
		// For purchases (0) the line price is the product's cost; for sales it is the Price
		// column.
		if (saleOrPurch == 0) {
			priceS = configureAttr.zeroSubstitute(dtaHash.get("Cost"));
		}
		String costS = configureAttr.zeroSubstitute((String) dtaHash.get("Cost"));
		String productNu = (String) dtaHash.get("Bar_Code");
		// When the product has no bar code, the product number passed in is shown instead.
		if (productNu == null || productNu.length() == 0)
			productNu = in;

		((JTextField) lineDetails.feildLHLine.get("Product ID")).setText(productNu);
		((JTextField) lineDetails.feildLHLine.get("Quantity")).setText("1");
		((JFieldBtPanelI) lineDetails.feildLHLine.get("Price")).setText(priceS);
		((JFieldBtPanelI) lineDetails.feildLHLine.get("Tax Type")).setText(posPropUtils.getInstance().getGParam(SetupAccountingPane.taxNames[1]));
		((JTextField) lineDetails.feildLHLine.get("Tax Percent")).setText(posPropUtils.getInstance().getGParam(SetupAccountingPane.taxNames[2]));
		((JTextField) lineDetails.feildLHLine.get("Cost")).setText(costS);

		// The custom lists are refreshed after the line fields have been set.
		lineDetails.updateCustomLists();

		// setup special price list
		String tabName = new String();
		// The special price lookup runs only when a customer id is set.
		if (customerId != null && customerId.length() > 0) {
			Vector tabNames = new Vector();

			// Today's date is formatted with the shared date format and compared as a string
			// against the catalogue start and end dates.
			SimpleDateFormat df = Utils.simpleDateFormat;
			String date = df.format(new Date());
			// Selects the tables of catalogues linked to this customer whose date range includes
			// today.
			sql =
					" SELECT t.Table_Name" + "    FROM CatTabCatlogueX t, CatCatalogue c, "
							+ " CatCustomerCatlogueX cust " + " WHERE cust.Customer_ID='" + customerId + "' "
							+ " AND c.Catalogue_ID=cust.Catalogue_ID " + " AND c.Start_Date <= '" + date + "'"
							+ " AND c.End_Date >= '" + date + "'" + " AND t.Catalogue_ID=c.Catalogue_ID ";
			useDB.getInstance(dbName);
			useDB.selectSet(sql, tabNames);
			if (tabNames.size() > 0) {
				// Stops at the first table that lists Net_Price among its display attributes: the
				// inner break leaves the attribute loop, and the check below leaves the table
				// loop.
				for (int i = 0; i < tabNames.size(); i++) {
					Vector attrNames = new Vector();
					sql = " SELECT AttrName " + " FROM DefDisplAttributes WHERE DBTabName='" + tabNames.elementAt(i) + "'";

					useDB.getInstance(dbName);
					useDB.selectSet(sql, attrNames);
					for (int kk = 0; kk < attrNames.size(); kk++) {

						if (attrNames.elementAt(kk).equals("Net_Price")) {
							tabName = (String) tabNames.elementAt(i);
							break;
						}
					}
					if (tabName.length() > 0)
						break;
				}
				// A special price is applied only to sales, and only when a matching table was
				// found.
				if (tabName.length() > 0 && saleOrPurch == 1) {
					sql = " SELECT Net_Price FROM " + tabName + " WHERE " + " Product_Number='" + in + "' ";
					useDB.getInstance(dbName);
					useDB.selectUnique(sql, dtaHash);

					// An empty or missing Net_Price leaves the Price Quantity field as it was.
					if ((String) dtaHash.get("Net_Price") != null && ((String) dtaHash.get("Net_Price")).length() > 0) {
						((JFieldBtPanelI) lineDetails.feildLHLine.get("Price Quantity")).setText((String) dtaHash.get("Net_Price"));
					}

				}

			}

		}

	}


	/**
	 * type is 0 when "Pane" occurs past index 0 of the parent's class name and 1 for "Frame"; with
	 * neither it stays 0. Both branches build the list the same way on this.desktop.
	 */
	public void StockSearchPressed() {
		int type = 0;
		if (theParent.getClass().getName().indexOf("Pane") > 0)
			type = 0;
		else if (theParent.getClass().getName().indexOf("Frame") > 0)
			type = 1;

		JDesktopPane desktop = this.desktop;
		// The list is created once and reused; it is re-bound to this dialog on every press.
		if (sListForm == null) {
			if (type == 0) {
				sListForm = new stockListSearch("Inventory List", this.desktop, this);
				desktop.add(sListForm, mainFrame.DOCLAYER);
			} else {
				sListForm = new stockListSearch("Inventory List", this.desktop, this);
				desktop.add(sListForm, mainFrame.DOCLAYER);
			}
		}
		sListForm.setTheDetails(this);

		sListForm.setLocation(0, 0);
		sListForm.setSize(this.getWidth(), 180);
		// view it
		sListForm.setVisible(true);
		// than give it focus
		try {
			// A failure to take focus is printed and otherwise ignored.
			sListForm.setSelected(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Unlike the stock search, this casts the parent to MainPane for type 0 and to mainFrame for
	 * type 1 to reach its desktop.
	 */
	public void StockBMSearchPressed() {
		int type = 0;
		if (theParent.getClass().getName().indexOf("Pane") > 0)
			type = 0;
		else if (theParent.getClass().getName().indexOf("Frame") > 0)
			type = 1;

                if (sBMListForm == null) {
                    if (type == 0) {
                        // A parent matching neither name also takes this MainPane branch.
                        sBMListForm = new stockBMList("Stock Kit", ((MainPane) theParent).desktop, this);
                        ((MainPane) theParent).desktop.add(sBMListForm, mainFrame.DOCLAYER);
                    } else {
                        sBMListForm = new stockBMList("Stock Kit", ((mainFrame) theParent).desktop, this);
                        ((mainFrame) theParent).desktop.add(sBMListForm, mainFrame.DOCLAYER);
		}
                }
                sBMListForm.setTheDetails(this);
                sBMListForm.setSize(this.getWidth(), 180);
                sBMListForm.setLocation(0, 0);
                // view it
                sBMListForm.setVisible(true);
		// than give it focus
		try {
                    sBMListForm.setSelected(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * Shows the stock line panel, creating it on first use with this dialog as its owner, then
	 * opens the stock list so a selection comes back through runChildCommand.
	 */
	public void ShowDetailsPressed() {
		if (lineDetails == null) {
			lineDetails = setupLineOrderDetails(this);
			lineDetails.setSize(getWidth() - 10, getHeight() - 10);
			((JPanel) tabs).add(lineDetails, BorderLayout.CENTER);
		}
		center.setVisible(false);
		lineDetails.setVisible(true);
		back.setVisible(true);
		processP.setVisible(false);
		lineSave.setVisible(true);
		lineBMSave.setVisible(false);

		stDetails.setVisible(true);
		newLine.setVisible(false);
		newBMLine.setVisible(false);
		if(lineBMDetails != null)
		lineBMDetails.setVisible(false);
		StockSearchPressed();
	}
        /**
         * Kit version of ShowDetailsPressed: shows the kit panel and Save button, hides the stock
         * panel, then opens the kit list.
         */
        public void ShowBMDetailsPressed() {
            if (lineBMDetails == null) {
                lineBMDetails = setupLineOrderBMDetails(this);
                lineBMDetails.setSize(getWidth() - 10, getHeight() - 10);
                ((JPanel) tabs).add(lineBMDetails, BorderLayout.CENTER);
            }
            center.setVisible(false);
            lineBMDetails.setVisible(true);
            back.setVisible(true);
            processP.setVisible(false);
            lineSave.setVisible(false);
            lineBMSave.setVisible(true);

        stBMDetails.setVisible(true);
        newLine.setVisible(false);
        newBMLine.setVisible(false);
        if (lineDetails != null) {
            lineDetails.setVisible(false);
            }
            StockBMSearchPressed();
        }

	/**
	 * Writes only the header fields put into data below; the attrStr columns are named but not
	 * filled here.
	 */
	protected void saveOrderPressed() {
		String attrStr[] = {
		// Order Header fields
		"ORDER_NUMBER", 		"ORDER_TYPE_QUALIFIER", 	"FUNCTION_", 				"ORDER_DATE", 			"DELIVERY_DATE",
				"PAYMENT_DUE_DATE", "FREIGHT_CHARGE", 	"TOTAL_PRICE", 			"TOTAL_TAX",
				"APPROVAL_STATUS", "ORDER_ID", 		"PROCESSING_STATE", 	"DOCUMENT_TYPE",
				"STOCK", "CUSTOMER", 					   "LOCATION", 				"DISCOUNT",
				"COST", "TAXTYPE", "POREFERENCE", "TAXINCLUDED", "COMMENCEMENT_DATE", 	"COMPLETION_DATE", 	"NAME",
				"DESCRIPTION", 		"PRIORITY", null

		};

		// The selected type shadows the orderType field only inside this method.
		String orderType = (String) typeB.getSelectedItem();
		String customerName = customerB.getText();
		String customerStr = "";
		// The typed name is resolved to an id; when none is found, a new customer is created,
		// flagged as a customer for sales and not for purchases.
		if (customerName != null) {
			customerStr = customerTableModel.getCustomerId(customerName);
			if ((customerStr.length()) == 0) {
				customerStr = CustomerDetails.createNewCustomer(customerName, saleOrPurch == 1);
			}
		}

		Hashtable data = new Hashtable();
		// The order number is generated on the first save and kept, so later saves write to the
		// same ORDER_NUMBER key.
		if (recordId == null) {
			recordId = orderNumber();
		}
		data.put("ORDER_NUMBER", recordId);
		data.put("ORDER_ID", recordId);
		data.put("ORDER_TYPE_QUALIFIER", orderType);
		if (customerStr != null)
			data.put("CUSTOMER", customerStr);

		SimpleDateFormat df = Utils.simpleDateFormat;
		data.put("ORDER_DATE", df.format(orderDateF.getDate()));
		data.put("DELIVERY_DATE", df.format(eDeliveryDateF.getDate()));
		data.put("PAYMENT_DUE_DATE", df.format(lDeliveryDateF.getDate()));
		// Each amount is read as a double and formatted by showMoney before it is stored.
		data.put("TOTAL_PRICE", NumberUtils.showMoney(totalPrice.getValue().doubleValue()));
		data.put("TOTAL_TAX", NumberUtils.showMoney(totalTax.getValue().doubleValue()));
		data.put("DISCOUNT", NumberUtils.showMoney(discountF.getValue().doubleValue()));
		data.put("FREIGHT_CHARGE", NumberUtils.showMoney(freightF.getValue().doubleValue()));

		data.put("PROCESSING_STATE", saveStatus);
		// Inserts or updates the OrdHeader row identified by ORDER_NUMBER.
		configureAttr.writeTextIdToDB("OrdHeader", attrStr, data, "ORDER_NUMBER");

	}

	/**
	 * Save sequence: default the status, write the header, update inventory, record the status,
	 * close if in Modify mode, then refresh the parent list.
	 */
	public statusData savePressedA() {
		if (saveStatus.length() == 0) {
			saveStatus = "In Progress";
		}
		saveOrderPressed();
		setupInventory();
		updateRecordStatus("", saveStatus);
		statusData sd = new statusData(saveStatus, recordId);

		// The Register button relabels itself "Modify" after a save, so a second press saves and
		// then closes the dialog.
		if (processP.jLabelText.getText().equals("Modify")) {
			closePressed();
		}

		refreshParentList();
		return sd;
	}

	@Override
	public statusData ApprovePressed() {
		// Approve, Cancel and Update each move the order from "In Progress" to their own state.
		return statusiButtonPressed("In Progress", "Approved");
	}

	@Override
	public statusData CancelPressed() {
		return statusiButtonPressed("In Progress", "Canceled");
	}

	@Override
	public statusData UpdatePressed() {
		return statusiButtonPressed("In Progress", "Modified");
	}


	public static String orderNumber() {
		return orderTableModel.orderNumber();
	}

	Vector getCustomerNames() {
		Vector customerNames = new Vector();

		return customerNames;
	}

	String customerId = "";

	JButtonPanel processP;

	@Override
	protected JPanel setBottomMargin() {
		JPanel bottomMargin = new JPanel(new BorderLayout());

		return bottomMargin;
	}

	@Override
	JPanel createLeftVertical() {
		JPanel panel = super.createLeftVertical();
		// The status box built by the superclass is hidden in this dialog.
		statusBox.setVisible(false);

		return panel;
	}

	/**
	 * Editable combo box: sales offers Order or Quote, purchases offer only Purchase Order; each
	 * selection calls changeOrderType.
	 */
	@Override
	void createTypeB() {
		typeB = new JComboBox();
		typeB.setEditable(true);
		if (saleOrPurch == 1) {
			typeB.addItem("Order");
			typeB.addItem("Quote");
		} else {
			typeB.addItem("Purchase Order");
		}
		typeB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				changeOrderType();
			}
		});
	}

	protected void createOrderStatusB() {
		orderTypeB = new JComboBox();

		if (saleOrPurch == 1) {
			orderTypeB.addItem("Order");
			orderTypeB.addItem("POS");
			orderTypeB.addItem("Transfer");
			orderTypeB.addItem("Return");
		} else {
			orderTypeB.addItem("Purchase Order");
		}
	}

	protected void createLocationB() {
		locationB = new JComboBox();
		// Preselects the last warehouse; with an empty list k - 1 is -1, which leaves the combo
		// box with no selection.
		int k = stockDetails.warehouseList.size();
		for (int i = 0; i < k; i++) {
			locationB.addItem((String) stockDetails.warehouseList.elementAt(i));
		}

		locationB.setSelectedIndex(k - 1);
	}

	/**
	 * Sets up the order header section of the GUI.
	 */
	@Override
	protected GridBagLayout specifyHeadLayout() {
		// Builds the header fields and passes them to the layout as parallel label and field
		// vectors.
		orderNumberF = new JTextField(25);
		orderNumberF.setEditable(false);

		statusF = new JTextField(25);
		statusF.setEditable(false);

		orderDateF = new DateChooserField("yyyy-MM-dd");

		Vector lableList = new Vector();
		Vector fieldList = new Vector();

		createCustomerB();

		createTypeB();
		createLocationB();

		commentField = new JTextField(25);
		changedByField = new JTextField(25);
		changedByField.setText(setupPrefs.userName);

		commentLabel = new JLabel("Comments");
		changedByLabel = new JLabel("Changed By");

		JTextField tf = new JTextField(25);
		tf.setText(setupPrefs.userName);
		tf.setEditable(false);

		eDeliveryDateF = new DateChooserField("yyyy-MM-dd");
		lDeliveryDateF = new DateChooserField("yyyy-MM-dd");
		// Set the lable default text
		eDeliveryDateS = new JLabel("Delivery Date");
		lDeliveryDateS = new JLabel("Payment Due");

		totalPrice = new ANumericField(10, 16);
		totalPrice.setEditable(false);
		totalTax = new ANumericField(10, 16);
		totalTax.setEditable(false);
		discountF = new ANumericField(10, 16);
		freightF = new ANumericField(10, 16);

		SimpleDateFormat df = Utils.simpleDateFormat;
		Date eDeliveryDate = new Date();
		// Delivery defaults to today and payment to NumberUtils.nextMonth.
		Date lDeliveryDate = NumberUtils.nextMonth();

		eDeliveryDateF.setDate(eDeliveryDate);
		lDeliveryDateF.setDate(lDeliveryDate);

		// The shown number comes from its own orderNumber call, separate from the one
		// saveOrderPressed makes when recordId is null.
		orderNumberF.setText(orderNumber());
		statusF.setText("Submited");
		orderDateF.setDate(new Date());

		// set up the rest of the panel
		//----------------------------------------------
		discountS = new JLabel("Discount");
		freightS = new JLabel("Freight");

		// Label i is paired with field i: Type with typeB, Freight with freightF, and so on,
		// ending with two empty labels as padding. A change to one vector needs the matching
		// change at the same position in the other.
		lableList.add(new JLabel("Type"));
		lableList.add(freightS);

		String customerS = saleOrPurch == 1 ? "Customer" : "Vendor";
		lableList.add(new JLabel(customerS));
		lableList.add(new JLabel("Order Date"));
		lableList.add(new JLabel("Purchase Price"));
		lableList.add(eDeliveryDateS);
		lableList.add(new JLabel("Tax"));
		lableList.add(lDeliveryDateS);
		lableList.add(discountS);
		lableList.add(new JLabel(""));

		//----------------------------------------------
		fieldList.add(typeB);
		fieldList.add(freightF);
		fieldList.add(customerB);
		fieldList.add(orderDateF);
		fieldList.add(totalPrice);
		fieldList.add(eDeliveryDateF);
		fieldList.add(totalTax);
		fieldList.add(lDeliveryDateF);
		fieldList.add(discountF);
		fieldList.add(new JLabel(""));

		//----------------------------------------------

		return specifyHeadLayout(lableList, fieldList);
	}

    @Override
    protected JPanel theButtonPanel() {

        // Hides the report button and adds a Register button and a hidden Delivered button.
        JPanel buttonPanel = super.theButtonPanel();

        reportP.setVisible(false);

        JButton process = new JButton();
        processP = Utils.specifyBtn(this, process, "Register");
        process.addActionListener(new statusListenerUpdate() {
            public statusData statusBrodcusterExecute() {
                statusData sd = savePressedA();

                // After a save, an "Invoice" type hides the Register button; any other type
                // relabels it "Modify", which savePressedA checks on the next press.
                if (typeB.getSelectedItem().equals("Invoice")) {
                    processP.setVisible(false);
                } else {
                    processP.jLabelText.setText("Modify");
                }
                return sd;

            }
        });

        buttonPanel.add(processP);

        //-----------------------------------
        JButton accountsBt = new JButton();
        // Hidden at creation; when shown and pressed it runs orderFulfillPressed.
        accountsP =
                Utils.specifyBtn(this, accountsBt, "<HTML><FONT COLOR=#00FF00>Delivered</FONT></HTML>", 82, false);
        accountsBt.addActionListener(new statusListenerUpdate() {
            public statusData statusBrodcusterExecute() {
                return orderFulfillPressed();
            }
        });
        buttonPanel.add(accountsP);
        accountsP.setVisible(false);
        return buttonPanel;
    }

}
