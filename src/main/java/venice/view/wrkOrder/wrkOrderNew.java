/*
 * Builds a dialog for registering a new work order: a tab of configured header fields from the
 * WrkOrdHeader setup, plus a head area with document type, customer and location pickers. When the
 * class loads, it reads the WrkOrdHeader configuration, and the static block extends it into save
 * arrays that append the fixed order columns. The head widgets are created through
 * specifyHeadLayout, and the constructor then gathers them with the configured fields into one
 * save map. Pressing Register fetches the next order id from the database, fills the id and status
 * fields, writes the mapped fields to WrkOrdHeader, logs a Scheduled history entry and closes the
 * dialog.
 */
package venice.view.wrkOrder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import venice.db.useDB;
import venice.setupPrefs;
import venice.utils.ANumericField;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.stock.stockDetails;

public class wrkOrderNew extends TheDetails {
	
	/**
	 * Read by the constructor and by specifyHeadLayout. A value of 0 shows changed-by, document
	 * type, customer and location, and keeps Supervisor visible. A value of 2 shows only customer
	 * with a spacer, and any other value shows no head fields. Because the field is static, a
	 * change affects every dialog built afterwards.
	 */
	public static int completeType = 0; // selects which head fields are shown

	protected Vector feildLVWrkOrder = new Vector();
	/**
	 * Save map built by createSaveFieldHashTable from the configured tab fields plus the head
	 * widgets, keyed by column name; savePPressed writes from it.
	 */
	protected Hashtable feildLHWrkOrderSave;
	/**
	 * Configured tab fields as filled by setupAPanel in init; dtaHWrkOrder holds the matching data
	 * set.
	 */
	protected Hashtable feildLHWrkOrder;
	protected Hashtable dtaHWrkOrder;
	/**
	 * Customer_ID values loaded by downloadTheCustomerID, which replaces this Vector with a new
	 * one on each call.
	 */
	Vector customerIDs;

	/**
	 * class attributes - begining
	 */
	static String[] wrkOrderCStr = configureAttr.getDetCaptionsS("WrkOrdHeader", "WrkOrdHeader");
	static String[] wrkOrderTypeInt = configureAttr.getDTypeS("WrkOrdHeader", "WrkOrdHeader");
	static String[] wrkOrderAStr = configureAttr.getDetAttrsS("WrkOrdHeader");
	static String[] wrkOrderDfStr = configureAttr.getDDefaultsS("WrkOrdHeader", "WrkOrdHeader");
	static String[] wrkOrderSlStr = configureAttr.getDSelectionS("WrkOrdHeader", "WrkOrdHeader");
	static Hashtable wrkOrderNameVal = configureAttr.getAttrData("WrkOrdHeader", "WrkOrdHeader");
	/**
	 * Length-one placeholders that createSaveConf replaces with arrays sized to the full column
	 * list, since toArray allocates a new array when the list is longer than the one passed in.
	 */
	static String[] wrkOrderCStrSave = new String[1];
	static String[] wrkOrderAStrSave = new String[1];

	static {
		// Runs after the static fields above because static initializers run in textual order, and
		// createSaveConf reads the configured arrays and adds to wrkOrderNameVal.
		createSaveConf();
	}

	/**
	 * class attributes - end
	 */

	JTextField orderNumberF;
	JTextField orderIdF;
	JTextField functionF;
	ANumericField totalPriceF;
	ANumericField totalTaxF;
	JTextField approvalStatusF;
	JTextField processingStateF;
	JComboBox documentTypeF;
	JComboBox customerF;
	JComboBox locationF;

	String recordId = new String();

	JPanel wrkOrder;

	public wrkOrderNew(JFrame parent, Object parentPanel) {
		super("Work Order", parentPanel, true);
		init();

		// Hashtable rejects null values, so the head widgets must already exist at this point;
		// setupTheDataFields creates them and is reached through specifyHeadLayout.
		feildLHWrkOrderSave = createSaveFieldHashTable();

		// Supervisor is hidden for any completeType other than 0.
		if (completeType != 0)
			setFieldInvisible("Supervisor", feildLHWrkOrderSave);

		fillTheDataS(feildLHWrkOrder, dtaHWrkOrder, wrkOrderNameVal);
		((JTabbedPane) tabs).addTab("Job Summary", wrkOrder);
	}

	protected JPanel theButtonPanel() {
		JButton button;
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(new Color(30, 30, 50));
		buttonPanel.setMinimumSize(new Dimension(500, 30));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		// 1.
		button = new JButton();
		// specifyBtn returns a panel wrapping the button, and that panel, not the button itself,
		// is placed on the bar.
		JPanel cancelP = Utils.specifyBtn(this, button, PropNames.getS("bt_close"));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				closePressed();
			}
		});
		buttonPanel.add(cancelP);

		// 2.
		button = new JButton();
		// Register is the only path to saving; it triggers savePressed, which assigns the order
		// id.
		JPanel okP = Utils.specifyBtn(this, button, "Register");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				savePressed();
			}
		});
		buttonPanel.add(okP);

		return buttonPanel;
	}// end of theButtonPanel

	/**
	 * Order matters: setupTheDataVals must assign recordId first, because the save, its WHERE
	 * clause and the history entry all use it. If the id comes back null or empty, nothing is
	 * saved and the dialog stays open.
	 */
	public void savePressed() {
		setupTheDataVals();


		if (recordId != null && recordId.length() != 0) {

			savePPressed("WrkOrder");
			refreshList();

      // Records the new order in the history with status Scheduled and the current user name.
      wrkOrderHistoryTableModel.insertTheRecord(recordId, "Scheduled", setupPrefs.userName);

			closePressed();

		}

	}

	protected void savePPressed(String panelName) {

		if (panelName.equals("WrkOrder")) {
			// For recordId 10458 this gives " WHERE Order_ID='10458' ".
			String sqlWhere = new StringBuilder(" WHERE Order_ID='").append(recordId).append("' ").toString();
			// Writes through the save arrays, so the configured columns and the appended order
			// columns are stored together, with values taken from feildLHWrkOrderSave.
			configureAttr.writeTextFToDB("WrkOrdHeader", wrkOrderAStrSave, wrkOrderCStrSave, feildLHWrkOrderSave,
					sqlWhere, "Work Order", true, true);

			refreshList();
		}

	}// end of savePPressed

	/**
	 * return the (empty) button JPanel of a panel
	 * 
	 * @param panelName
	 *            java.lang.String
	 * @return javax.swing.JPanel
	 */
	protected JPanel thePanelButtonPanel(String panelName, boolean calledFromTheList) {
		// Both parameters are ignored, so every panel gets the same empty grey bar.
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(new Color(190, 190, 190));
		buttonPanel.setPreferredSize(new Dimension(750, 30));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		return buttonPanel;
	}// end of thePanelButtonPanel

	protected void init() {
		// The tables are sized from the configured caption and attribute counts.
		feildLHWrkOrder = new Hashtable(wrkOrderCStr.length);
		dtaHWrkOrder = new Hashtable(wrkOrderAStr.length);

		wrkOrder = setupAPanel(wrkOrderCStr, wrkOrderTypeInt, this.feildLHWrkOrder, wrkOrderSlStr, wrkOrderDfStr,
				"WrkOrder", false);
		Utils.initDataSet(wrkOrderAStr, dtaHWrkOrder);
	}// end of init

	protected JPanel theHeadPanel() {
		JPanel thePanel = new JPanel(new BorderLayout());
		JPanel headPanel = theHeadPanelMain(null, null);

		JPanel bottomMargin = new JPanel(new BorderLayout());

		bottomMargin.setBorder(BorderFactory.createEtchedBorder());
		bottomMargin.setForeground(Color.white);
		bottomMargin.add(new JLabel("        WORK ORDER "), BorderLayout.CENTER);
		thePanel.add(headPanel, BorderLayout.CENTER);
		thePanel.add(bottomMargin, BorderLayout.SOUTH);

		return thePanel;
	}// end of theHeadPanel

	/**
	 * Builds parallel caption and attribute arrays for saving. Each array takes every configured
	 * entry except the last, then the twelve order columns, then a null in the final slot. With
	 * five configured captions, for example, the save array has 4 + 12 + 1 = 17 entries.
	 */
	static void createSaveConf() {
		Vector trCStr = new Vector();
		Vector trAStr = new Vector();

		// fill up the saveConf structure using the details
		for (int i = 0; i < wrkOrderCStr.length - 1; i++)
			trCStr.add(wrkOrderCStr[i]);
		trCStr.add("Order_Number");
		trCStr.add("Order_ID");
		trCStr.add("Function_");
		trCStr.add("Total_Price");
		trCStr.add("Total_Tax");
		trCStr.add("Approval_Status");
		trCStr.add("Processing_State");
		trCStr.add("Document_Type");
		trCStr.add("Customer");
		trCStr.add("Location");
		trCStr.add("Discount");
		trCStr.add("Cost");
		trCStr.add(null);

		for (int i = 0; i < wrkOrderAStr.length - 1; i++)
			trAStr.add(wrkOrderAStr[i]);
		trAStr.add("Order_Number");
		trAStr.add("Order_ID");
		trAStr.add("Function_");
		trAStr.add("Total_Price");
		trAStr.add("Total_Tax");
		trAStr.add("Approval_Status");
		trAStr.add("Processing_State");
		trAStr.add("Document_Type");
		trAStr.add("Customer"); // the customer
		trAStr.add("Location");
		trAStr.add("Discount");
		trAStr.add("Cost");
		trAStr.add(null);

		wrkOrderCStrSave = (String[]) trCStr.toArray(wrkOrderCStrSave);
		wrkOrderAStrSave = (String[]) trAStr.toArray(wrkOrderAStrSave);

		// add new elements to the name value structure
		String[] name = { "Order_Number", "Order_ID", "Function_", "Total_Price", "Total_Tax", "Approval_Status",
				"Processing_State", "Document_Type", "Customer", "Location", "Discount", "Cost" };
		String[] caption = { "Order_Number", "Order_ID", "Function_", "Total_Price", "Total_Tax", "Approval_Status",
				"Processing_State", "Document_Type", "Customer", "Location", "Discount", "Cost" };
		// The type codes are handed to addAttrDataFormat as given, each matching the name at the
		// same index.
		String[] type = { "0", "5", "0", "3", "0", "0", "0", "6", "6", "6", "3", "3" };

		configureAttr.addAttrDataFormat(name, caption, type, wrkOrderNameVal);
	}

	/**
	 * Starts from a copy of the configured fields, then adds the head widgets under their column
	 * names, overriding any configured entry with the same key.
	 */
	Hashtable createSaveFieldHashTable() {
		Hashtable out = new Hashtable();
		out.putAll(feildLHWrkOrder);
		out.put("Order_Number", orderNumberF);
		out.put("Order_ID", orderIdF);
		out.put("Function_", functionF);
		out.put("Total_Price", totalPriceF);
		out.put("Total_Tax", totalTaxF);
		out.put("Approval_Status", approvalStatusF);
		out.put("Processing_State", processingStateF);
		out.put("Document_Type", documentTypeF);
		out.put("Customer", customerF); // the customer for the document
		out.put("Location", locationF);

		return out;
	}

	/**
	 * setupTheDataFields
	 */
	protected void setupTheDataFields() {
		orderNumberF = new JTextField(25);
		orderIdF = new JTextField(25);
		functionF = new JTextField(25);
		totalPriceF = new ANumericField(10, 16);
		totalTaxF = new ANumericField(10, 16);
		approvalStatusF = new JTextField(25);
		processingStateF = new JTextField(25);
		documentTypeF = createDocTypeCBox();
		customerF = createCustomerB();
		locationF = createLocationBox();
	}// end of setupTheDataFields

	JComboBox createDocTypeCBox() {
		JComboBox cb = new JComboBox();
		cb.addItem("Recurring Job");
		cb.addItem("Work Order");
		cb.addItem("Project");

		return cb;
	}

	JComboBox createLocationBox() {
		JComboBox atLocation = new JComboBox();

		// Takes the warehouse names from the shared list in stockDetails and preselects the last
		// one. With an empty list, k - 1 is -1, which leaves nothing selected.
		int k = stockDetails.warehouseList.size();
		for (int i = 0; i < k; i++) {
			atLocation.addItem((String) stockDetails.warehouseList.elementAt(i));
		}

		atLocation.setSelectedIndex(k - 1);

		return atLocation;
	}

	/**
	 * downloadTheCustomerID
	 */
	protected void downloadTheCustomerID() {
		String query;
		customerIDs = new Vector();
		query = "SELECT Customer_ID FROM OrdCustomer ";
		query += " WHERE Customer_Type='Customer'";

		// Selects the database named by the inherited dbName before the query runs.
		useDB.getInstance(dbName);
		useDB.selectSet(query, customerIDs); // customerIDs receives the Customer_ID values from OrdCustomer
	}// end of downloadTheCustomerID

	JComboBox createCustomerB() {
		JComboBox customerB;

		// Queries the database each time a customer box is built, so the list reflects the
		// customers at that moment.
		downloadTheCustomerID();
		customerB = new JComboBox();

		for (int i = 0; i < customerIDs.size(); i++) {
			customerB.addItem(customerIDs.elementAt(i));
		}

		return customerB;
	}

	/**
	 * setupTheDataVals
	 */
	void setupTheDataVals() {
		// A fresh id is fetched on every save attempt and copied into both the number and id
		// fields, which map to Order_Number and Order_ID.
		recordId = orderNumber(); 
		orderNumberF.setText(recordId);
		orderIdF.setText(recordId);
		functionF.setText("");
		totalPriceF = new ANumericField(10);
		totalTaxF = new ANumericField(10);
		approvalStatusF.setText("Scheduled");
		processingStateF.setText("Scheduled");
	}// end of setupTheDataVals

	/**
	 * orderNumber
	 * 
	 * @return java.lang.String
	 */
	public static String orderNumber() {
		// Defaults to 10000 only when the query returns no row; otherwise the first value is used,
		// so a highest Order_ID of 10457 gives 10458.
		String recordID = "10000";
		Vector results = new Vector();
		String query = "SELECT  MAX(Order_ID) + 1 FROM WrkOrdHeader";

		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query, results);

		if (results.size() > 0) {
			recordID = (String) (results.elementAt(0));
		}

		return recordID;
	}// end of orderNumber

	/*
	 * (non-Javadoc)
	 * 
	 * @see venice.view.TheDetails#specifyHeadLayout()
	 */
	protected GridBagLayout specifyHeadLayout() {
		Vector lableList = new Vector();
		Vector fieldList = new Vector();

		// Creates the head widgets before they are added to the lists below, and before the
		// constructor puts them in the save map.
		setupTheDataFields();

		changedByField.setText(setupPrefs.userName);
		changedByField.setEditable(false);
		commentLabel = new JLabel("Comments");
		changedByLabel = new JLabel("Changed By");

		if (completeType == 0) {
			lableList.add(changedByLabel);
			lableList.add(new JLabel("Document Type"));
			lableList.add(new JLabel("Customer"));
			lableList.add(new JLabel("Location"));

			fieldList.add(changedByField);
			fieldList.add(documentTypeF);
			fieldList.add(customerF);
			fieldList.add(locationF);
		} else if (completeType == 2) {
			lableList.add(new JLabel("Customer"));
			lableList.add(new JLabel("   "));

			fieldList.add(customerF);
			fieldList.add(new JLabel("   "));
		}

		// Passes the two lists to the inherited overload, which pairs each label with the field at
		// the same index.
		return specifyHeadLayout(lableList, fieldList);
	}// end of specifyHeadLayout

}// end of wrkOrderNew class
