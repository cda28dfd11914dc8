/*
 * Shows and edits one trading partner, a customer or a supplier, stored as an OrdCustomer row, and
 * keeps its related actions and notes. The constructor runs init to build the field panels, loads
 * the row into dtaHCustomer, fills the fields and, for a stored record, calls setupTabs to add the
 * order, work order, action, note, document and email tabs. Actions and notes each switch between
 * a list, a new-entry panel and a detail panel through displayDetails, displayNew and showTheList.
 * savePPressed routes each save by panel name to a table write and then refreshes that list. The
 * inherited recordId stays null until the first save assigns it, and only then are the extra tabs
 * built. Static helpers create or update partner rows from a name or contact data, generate ids,
 * and record emails and appointments.
 */
package venice.view.customer;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.comms.UploadDataUtils;
import venice.db.useDB;
import venice.report.processReport;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.browserControl;
import venice.utils.charts.barChartPaneA;
import venice.utils.mailer.Mailer;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheDetailsPane;
import venice.view.accounting.TransactionsDetails;
import venice.view.config.configDetailsClient;
import venice.view.config.configDetailsCustomer;
import venice.view.configureAttr;
import venice.view.order.orderTableModel;
import venice.view.order.orderTableModel1;
import venice.view.order.theOrderSummaryDetails;
import venice.view.organizer.mailListPane;
import venice.view.organizer.mailReceiveTableModel;
import venice.view.organizer.mailSendTableModel;
import venice.view.organizer.organizerNoteDetails;
import venice.view.organizer.organizerPlannerDetails;
import venice.view.renderedTable;
import venice.view.theListPane;
import venice.view.wrkOrder.WrkOrderDetails;
import venice.view.wrkOrder.wrkOrderTableModel;

/**
 * Keeps three groups of input panels: customer, action and note. Each group pairs a field
 * Hashtable, keyed by caption and holding Swing components, with a data Hashtable keyed by
 * database column name.
 */
public class CustomerDetails extends TheDetails {
	/**
	 * Static, so all instances share it; setupTabs adds the "Orders And Quotes" tab only while it
	 * is 0.
	 */
	public static int completeType = 0;
	JLabel label;
	
	protected int interval = 2;
	
	protected Vector feildLVCustomer = new Vector();  // Vector of Hashtables with field lists
	/**
	 * Keys are the captions from customerCStr, for example "Customer ID" or "Customer Name".
	 * Callers cast the values to JTextField, JComboBox or JTextArea, so each caption's component
	 * type must match those casts.
	 */
	protected Hashtable feildLHCustomer;  // Hashtable with field list ("pseudonym", field value pairs)

	/**
	 * Keyed by column names such as "Customer_ID" or "Contact_Email". downloadTheData fills it,
	 * and the report, mail, browser and email-tab code read from it.
	 */
	protected Hashtable dtaHCustomer; // Hashtable with data set

	protected Vector feildLVCustomerAct = new Vector();  // Vector of Hashtables with field lists
	protected Hashtable feildLHCustomerAct;  // Hashtable with field list ("pseudonym", field value pairs)
	/**
	 * Backs the panel that opens an existing action chosen from the list; feildLHCustomerAct backs
	 * the panel for entering a new action.
	 */
	protected Hashtable feildLHCustomerActDetails;
	
	protected Hashtable dtaHCustomerAct;
	
	protected Vector feildLVCustomerNote = new Vector();  // Vector of Hashtables with field lists
	protected Hashtable feildLHCustomerNote;  // Hashtable with field list ("pseudonym", field value pairs)
	/**
	 * Detail counterpart of feildLHCustomerNote, used when an existing note row is opened from the
	 * list.
	 */
	protected Hashtable feildLHCustomerNoteDetails;
	
	protected Hashtable dtaHCustomerNote;

	/**
	 * Its entryId holds the id of the selected list row. setupTabs creates this pane, so it stays
	 * null for a partner that has not been saved yet.
	 */
	theListPane theActPanel = null;
	theListPane theNotePanel = null;

	JScrollPane theIncomingMail = null;
	JScrollPane theOutgoingMail = null;
	mailReceiveTableModel mailReceiveTableModel;
	mailSendTableModel mailSendTableModel;

	JPanel customer;
	JPanel customerAct;
	JPanel customerActDetails;
	JScrollPane orderL;
	JScrollPane wrkOrderL;
	JScrollPane transactionL;
	JPanel customerNote;
	JPanel customerNoteDetails;
	
	JPanel customerActL;
	JPanel customerNoteL;
	
	JPanel actionListButtonPanel = null;
	JPanel actionDetailButtonPanel = null;

	JPanel noteListButtonPanel = null;
	JPanel noteDetailButtonPanel = null;
	
	customerAddressDetailsP customerAddressDetailsP;
	
	/**
	 * These arrays are read once, when the class loads, from the "Customer Details" configuration:
	 * captions, types, attribute names, defaults and selection lists. savePressedA builds its
	 * INSERT in the order of customerCStr, so that order must match the OrdCustomer column order.
	 */
	static String customerCStr[] = configureAttr.getDetCaptionsS("Customer", "Customer Details");
	static String customerTypeInt[] = configureAttr.getDTypeS("Customer", "Customer Details");
	static String customerAStr[] = configureAttr.getDetAttrsS("OrdCustomer");
	static String customerDfStr[] = configureAttr.getDDefaultsS("Customer", "Customer Details");
	static String customerSlStr[] = configureAttr.getDSelectionS("Customer", "Customer Details");
	static Hashtable customerNameVal = configureAttr.getAttrData("Customer", "Customer Details");

	static String customerActCStr[] = configureAttr.getDetCaptionsS("Customer", "Customer Action");
	static String customerActTypeInt[] = configureAttr.getDTypeS("Customer", "Customer Action");
	/**
	 * Public so that other views can read the column names of the OrdCustomerAction table.
	 */
	public static String customerActAStr[] = configureAttr.getDetAttrsS("OrdCustomerAction", "Customer Action");
	static String customerActDfStr[] = configureAttr.getDDefaultsS("Customer", "Customer Action");
	static String customerActSlStr[] = configureAttr.getDSelectionS("Customer", "Customer Action");
	static Hashtable customerActNameVal = configureAttr.getAttrData("Customer", "Customer Action");

	static String customerNoteCStr[] = configureAttr.getDetCaptionsS("Customer", "Customer Notes");
	static String customerNoteTypeInt[] = configureAttr.getDTypeS("Customer", "Customer Notes");
	static String customerNoteAStr[] = configureAttr.getDetAttrsS("OrdCustomerNotes", "Customer Notes");
	static String customerNoteDfStr[] = configureAttr.getDDefaultsS("Customer", "Customer Notes");
	static String customerNoteSlStr[] = configureAttr.getDSelectionS("Customer", "Customer Notes");
	static Hashtable customerNoteNameVal = configureAttr.getAttrData("Customer", "Customer Notes");

	configDetailsCustomer configDetailsCustomer;
	configDetailsClient configDetailsClient;

	protected String dbName = Utils.dbName;
	
	TableSorter actSorter = null;
	TableSorter noteSorter = null;

	/**
	 * 1 selects customer behaviour. Any other value selects supplier captions, restricts orders to
	 * purchase orders, and drops the work order and address tabs.
	 */
	int customerOrVendor = 0;
	/**
	 * Set by init to "Customer" or "Supplier" and written into the type column when savePressedA
	 * inserts a new row.
	 */
	String customerType = new String();
	
	orderTableModel1 orderTableModel;
	wrkOrderTableModel wrkOrderTableModel;
	
	JPanel bottomMargin;

	/**
	 * Constructor for the trading partner details frame
	 * @param f
	 * @param parent
	 * @param customerOrVendor 1 for a customer, 0 for a supplier
	 */
	public CustomerDetails(JFrame f, Object parent, int customerOrVendor) {
		// The true third argument is passed to TheDetails. Its meaning is defined there.
		super("Trading Partner", parent, true);

		// Names the table the inherited helpers act on for this window.
		sTableName = "OrdCustomer";

		theParent = parent;
		// init must run before downloadTheData because it creates dtaHCustomer, the table the
		// download fills.
		init(customerOrVendor); // Initialise Data and GUI items
		
		// recordId comes from the parent class. An empty or null id means a new partner, and the
		// oldRecord check below relies on that.
		downloadTheData(recordId);
		
		boolean oldRecord = false;
		if (recordId != null && recordId.length() > 0) {
			oldRecord = true;
		}

		// Copies the downloaded column values into the caption-keyed input components, using
		// customerNameVal to map between the two.
		fillTheDataS(feildLHCustomer, dtaHCustomer, customerNameVal); // Fill in the data

		// The Customer ID field and its label are hidden. savePressedA still reads and writes the
		// field's text, so the field must stay in feildLHCustomer.
		JTextField dummy = (JTextField) feildLHCustomer.get("Customer ID");
		if (dummy != null) {
			dummy.setVisible(false);
		}

	    JLabel dummyL = (JLabel) panelLabels.get("Customer ID");
	    if (dummyL != null) {
		    dummyL.setVisible(false);
		}

		String detailsS = PropNames.getS("bt_details");
		String titleS = PropNames.getS("bt_drop_image");

		// The details tab wraps the customer field panel in an image drop panel.
		JPanel sp = buildImagesPanelDD(titleS, "Customer", customer);
		((JTabbedPane) tabs).addTab(detailsS, null, sp);

		// A new partner gets these tabs later, when savePPressed runs setupTabs after the first
		// insert.
		if (oldRecord) { // Only for already stored records
			setupTabs();
		} 
		
		setTitle();
		
		// Marks "Customer Name" as mandatory, the same field generateCustomerId derives new ids
		// from.
		setMandatoryFields("Customer Name", feildLHCustomer);
	}

	/**
	 * Builds a panel of the partner's non-quote orders, newest first. The model's data list feeds
	 * a bar chart labelled "Sold" and "Month", and its table sits at the right edge.
	 */
	JPanel createMonthPanel() {
		String sql = "SELECT a.Total_Price, a.Order_Date "
			+ " FROM OrdHeader a WHERE a.Order_Type_Qualifier <> 'Quote' "
			+ " AND a.Customer='" + recordId + "' ORDER BY a.Order_Date DESC";

		monthBalanceSalesTableModel monthBalanceSalesTableModel = new monthBalanceSalesTableModel(sql);
		JPanel monthPanel = new JPanel(new BorderLayout());
		barChartPaneA bp = new barChartPaneA("Sold", "Month", monthBalanceSalesTableModel.getDtaList());
		JScrollPane monthBalInfoL = setupListPanel(monthBalanceSalesTableModel);
		monthPanel.add(monthBalInfoL, BorderLayout.EAST);
		monthPanel.add(bp, BorderLayout.CENTER);
		
		return monthPanel;
	}
	
	/**
	 * The image and color arguments are ignored. The head shows only a bold caption, the vendor
	 * caption when customerOrVendor is 0, followed by a blank spacer label.
	 */
	protected JPanel theHeadPanelMain(Image image, Color color) {  // inherits the head panel

		JPanel thePanel = new JPanel(new VerticalFlowLayout());
		thePanel.setBackground(Color.WHITE);
		
		String jabelS = PropNames.getS("bt_customer_caption");
		if (customerOrVendor == 0) {
			jabelS = PropNames.getS("bt_vendor_caption");
		}

		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.setBackground(Color.WHITE);
		panel.setBorder(new EmptyBorder(30, 60, 10, 10));

		Font font = new Font("Areal", Font.BOLD, 14);

		label = new JLabel(jabelS);

		label.setFont(font);
		panel.add(label);

		thePanel.add(panel);

		thePanel.add(new JLabel("    "));

		return thePanel;
	}
	
	/**
	 * Updates the caption once init has set customerOrVendor, using the supplier caption for 0.
	 * label is assigned in theHeadPanelMain, so that method must have run first.
	 */
	protected void setTitle() {
		String jabelS = PropNames.getS("bt_customer_caption");
		if (customerOrVendor == 0) {
			jabelS = PropNames.getS("bt_supplier_caption");
		}
		
		label.setText(jabelS);
	}
	
	/**
	 * Needs a non-null recordId, because every query here escapes it with replace. Doubling single
	 * quotes keeps the literal intact: an id of O'NEIL becomes 'O''NEIL' in the SQL.
	 */
	protected void setupTabs() {
		
		String orderType = " AND Order_Type_Qualifier='Purchase Order'";
		String sql = "SELECT *  FROM OrdHeader  WHERE Customer='" + recordId.replace("'", "''") + "'";
		if (customerOrVendor == 0) {
			sql += orderType;
		};
		
		// Suppliers see only purchase orders. Customers see all OrdHeader rows for the id.
		orderTableModel = new orderTableModel1(sql, true);

		orderL = super.setupListPanel(orderTableModel);
		orderL.setSize(this.getWidth() - 10, 40);
		orderL.setBackground(new Color(204, 204, 255));
		
		// Recalculates the stored Debt before the tabs are shown.
		this.updateCredit();

		// Work orders are listed for customers only. wrkOrderL stays null for suppliers, so
		// getTheDetails never matches that tab.
		if (customerOrVendor == 1) {
			sql = "SELECT *  FROM WrkOrdHeader  WHERE Customer='" + recordId.replace("'", "''") + "'";
			wrkOrderTableModel = new wrkOrderTableModel(sql);
	
			wrkOrderL = super.setupListPanel(wrkOrderTableModel);
			wrkOrderL.setSize(this.getWidth() - 10, 40);
			wrkOrderL.setBackground(new Color(204, 204, 255));
		}

		sql = "SELECT * FROM OrdCustomerAction WHERE Customer_ID='" + recordId.replace("'", "''") + "'";

		// The list passes a '#'-separated string whose first part is the row's Record_ID. It is
		// stored in entryId before displayDetails reads it to load the row.
		theActPanel = new theListPane(new customerActTableModel(sql)) {
			public void runChildCommand(String in, String name) {
				String id[] = in.split("#");

				entryId = id[0];

				CustomerDetails.this.displayDetails("Action");
			};
			
			protected JTable createTable(TableSorter sorter) {
				return new renderedTable(sorter) {
					
					// Every column gets the same line renderer: black text, a light grey colour
					// and a width argument of 2.
					public void updateRenderers() {
						Color color = new Color(200, 200,  205);
						Color fcolor = Color.BLACK;
					    TableColumnModel colModel = getColumnModel();
						for (int i = 0; i < colModel.getColumnCount(); i++) {
						    TableColumn column = colModel.getColumn(i);
						    column.setCellRenderer(new renderedTable.LineCellRenderer(fcolor, color, 2));
						}
					}
				};
			}
		};
		
		// Combines the list, the detail panel, the new-entry panel and both button rows under the
		// name "Action". The list and its buttons start visible, and the detail buttons start
		// hidden.
		customerActL = setupListEmbedPanel(theActPanel, customerActDetails, customerAct, actionListButtonPanel, actionDetailButtonPanel, "Action");
		theActPanel.setVisible(true);
		actionListButtonPanel.setVisible(true);
		actionDetailButtonPanel.setVisible(false);

		sql = "SELECT * FROM OrdCustomerNotes WHERE Customer_ID='" + recordId.replace("'", "''") + "'";

		theNotePanel = new theListPane(new customerNoteTableModel(sql)) {
			public void runChildCommand(String in, String name) {
				String id[] = in.split("#");

				entryId = id[0];

				CustomerDetails.this.displayDetails("Note");
			};
		};
		
		customerNoteL = setupListEmbedPanel(theNotePanel, customerNoteDetails, customerNote, noteListButtonPanel, noteDetailButtonPanel, "Note");
		theNotePanel.setVisible(true);
		noteListButtonPanel.setVisible(true);
		noteDetailButtonPanel.setVisible(false);

		// The new-entry and detail panels of both groups are filled from the data tables that init
		// pre-set with the attribute keys.
		fillTheDataS(feildLHCustomerNote, dtaHCustomerNote, customerNoteNameVal); // Fill in the data
		fillTheDataS(feildLHCustomerAct, dtaHCustomerAct, customerActNameVal); // Fill in the data

		fillTheDataS(feildLHCustomerNoteDetails, dtaHCustomerNote, customerNoteNameVal); // Fill in the data
		fillTheDataS(feildLHCustomerActDetails, dtaHCustomerAct, customerActNameVal); // Fill in the data

		// Only customers get the address tab, which is handed this window as its parent.
		if (customerOrVendor == 1) { // for customer only
			customerAddressDetailsP = new customerAddressDetailsP(tabs, recordId);
			customerAddressDetailsP.setParentClass(this);
		}

		if (completeType == 0) {
			((JTabbedPane) tabs).addTab("Orders And Quotes", orderL);
		}

		((JTabbedPane) tabs).addTab("Actions", customerActL);
		((JTabbedPane) tabs).addTab("Notes", customerNoteL);
		((JTabbedPane) tabs).addTab("Documents", creteContactNote());
		
		// Adds an Emails tab only when the partner has a contact email.
		setupLinkedEmails();
		
		configDetailsClient = new configDetailsClient(tabs, recordId);

		a1.setVisible(false);
	}

	/**
	 * Replaces four English column headers with their localized captions and leaves all other
	 * headers unchanged. For example, a header "Amount" becomes the text of bt_payment_amount. The
	 * result is a RefresableList holding the table in the centre and the top panel in the north.
	 */
	protected RefresableList setupListPanel(AbstractTableModel tableModel, JPanel top) {
		JTable tableT = this.createRenderedTable(tableModel);

		String valR0 = PropNames.getS("bt_delivery_date");
		String valR1 = PropNames.getS("bt_payment_due_date");
		String valR2 = PropNames.getS("bt_invoice_status");
		String valR3 = PropNames.getS("bt_payment_amount");

		String val0 = "Delivery Date";
		String val1 = "Payment Due Date";
		String val2 = "Processing State";
		String val3 = "Amount";

		TableColumnModel model = tableT.getTableHeader().getColumnModel();
		for (int i = 0; i < model.getColumnCount(); i++) {
			// Each header value is cast to String, so the model must supply String column names.
			String value = (String) model.getColumn(i).getHeaderValue();
			if (value.equals(val0)) {
				value = valR0;
			} else if (value.equals(val1)) {
				value = valR1;
			} else if (value.equals(val2)) {
				value = valR2;
			} else if (value.equals(val3)) {
				value = valR3;
			}
			tableT.getTableHeader().getColumnModel().getColumn(i).setHeaderValue(value);
		}

		JScrollPane ret = new JScrollPane(tableT, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		ret.getViewport().setBackground(Color.WHITE);

		RefresableList rl = new RefresableList(ret, tableT) {
			
			public void refreshTheList(AbstractTableModel tableModel) {
				// The old scroll pane is removed first so that only one table sits in the centre.
				// The table is then rebuilt from the new model, with the old table passed in, and
				// the panel is repainted at once.
				this.remove(this.pane);
				table = CustomerDetails.this.createRenderedTable(tableModel, table);

				pane = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
						JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				this.add(pane, BorderLayout.CENTER);

				this.paintAll(this.getGraphics());
			}
		};
		rl.setLayout(new BorderLayout());
		rl.add(ret, BorderLayout.CENTER);
		rl.add(top, BorderLayout.NORTH);
		
		return rl;
	}
	
	/**
	 * Supplies the Documents tab: a contact note panel tied to this partner's id.
	 */
	public JPanel creteContactNote() {
		
		return new organizerContactNoteDetails(recordId, this);
	}
	
	/**
	 * Does nothing for an unsaved partner. Otherwise the overdue amount from calculateOverdue goes
	 * into the SQL text as the Debt value, with the id bound as a parameter. An empty result
	 * leaves the row unchanged.
	 */
	void updateCredit() {
		if (recordId == null) {
			return;
		}
		String credit = orderTableModel1.calculateOverdue(recordId);
		
		if (credit.length() > 0) {
			String sql = "UPDATE OrdCustomer SET Debt=" + credit + " WHERE Customer_ID=?";
			useDB.getInstance(Utils.dbName);
			useDB.updateUnique(sql, null, recordId);
		}
	}

	protected JTable createTable(TableSorter sorter, AbstractTableModel tableModel) {
		boolean isOrderModel = tableModel instanceof orderTableModel;
		return new JTable(sorter);
	}

	/**
	 * Picks the sorter from the selected tab: index 0 for orders, 1 for work orders, 2 for
	 * transactions. Column 0 of the selected row must hold that record's id. Any other tab returns
	 * null.
	 */
	protected TheDetails getTheDetails(int selectedRow) {
		String recId;
		TableSorter sorter;
		
		if (((JTabbedPane) tabs).getSelectedComponent() == orderL) {
			sorter = sorterV.elementAt(0);
			recId = (String)sorter.getValueAt(selectedRow, 0);
			return new theOrderSummaryDetails(null, this, recId);
		} 
		
		if (((JTabbedPane) tabs).getSelectedComponent() == transactionL) {
			sorter = sorterV.elementAt(2);
			recId = (String)sorter.getValueAt(selectedRow, 0);
			return new TransactionsDetails(null, this, recId);
		}

		if (((JTabbedPane) tabs).getSelectedComponent() == wrkOrderL) {
			sorter = sorterV.elementAt(1);
			recId = (String)sorter.getValueAt(selectedRow, 0);
			return new WrkOrderDetails(null, this, recId);
		}
		
		return null;
	}

	/**
	 * Builds all field panels and data tables. Actions use setupAPanel1, which also takes the
	 * table name, while customers and notes use setupAPanel. Each Hashtable is sized by its
	 * caption or attribute count.
	 */
	protected void init(int customerOrVendor) {
		this.customerOrVendor = customerOrVendor;
		
		customerType = customerOrVendor == 1 ? "Customer" : "Supplier"; 

		// Prepares Customers
		feildLHCustomer = new Hashtable(customerCStr.length);
		dtaHCustomer = new Hashtable(customerAStr.length);

		// Prepare GUI
		customer = 			setupAPanel(customerCStr, customerTypeInt, feildLHCustomer, 
				customerSlStr, customerDfStr, "Customer", false);

		// Prepare Actions
		feildLHCustomerAct = new Hashtable(customerActCStr.length);
		dtaHCustomerAct = new Hashtable(customerActAStr.length);
		
		feildLHCustomerActDetails = new Hashtable(customerActCStr.length);
		
		// Prepare GUI
		customerAct = setupAPanel1(customerActCStr, customerActTypeInt,
				feildLHCustomerAct, customerActSlStr, customerActDfStr,
				"CustomerAct", true, "OrdCustomerAction");

		customerActDetails = setupAPanel1(customerActCStr, customerActTypeInt,
				feildLHCustomerActDetails, customerActSlStr, customerActDfStr,
				"Action", true, "OrdCustomerAction");
		
			// Action and note groups each get two button rows, one for the list and one for an
			// open entry, so that showTheList and displayDetails can swap them.
			actionListButtonPanel = theListButtonPanel("Action");
			actionDetailButtonPanel = thePanelButtonPanel("Action", true);
		
		actionListButtonPanel.setBackground(new Color(30, 30, 50));
		actionDetailButtonPanel.setBackground(new Color(30, 30, 50));

		// Prepare Notes
		feildLHCustomerNote = new Hashtable(customerNoteCStr.length);
		dtaHCustomerNote = new Hashtable(customerNoteAStr.length);

		feildLHCustomerNoteDetails = new Hashtable(customerNoteCStr.length);

		// Prepare GUI
		customerNote = setupAPanel(customerNoteCStr, customerNoteTypeInt,
				feildLHCustomerNote, customerNoteSlStr, customerNoteDfStr, "CustomerNote", true);

		customerNoteDetails = setupAPanel(customerNoteCStr, customerNoteTypeInt,
				feildLHCustomerNoteDetails, customerNoteSlStr, customerNoteDfStr, "Note", true);

			noteListButtonPanel = theListButtonPanel("Note");
			noteDetailButtonPanel = thePanelButtonPanel("Note", true);

		// Seeds each data table with every attribute key so that fillTheDataS and the writers find
		// an entry for each column.
		Utils.initDataSet(customerAStr, dtaHCustomer);
		Utils.initDataSet(customerNoteAStr, dtaHCustomerNote);
		Utils.initDataSet(customerActAStr, dtaHCustomerAct);
	}

	/** A new customer's note panels are built before it has an id, and save once it has one. */
	protected JPanel thePanelButtonPanel0(String panelName, boolean calledFromTheList) {
		JPanel buttonPanel = super.thePanelButtonPanel0(panelName, calledFromTheList);
		// save is the inherited save button. It is added only while recordId is null, and only to
		// the two note panels.
		if (recordId == null && (panelName.equals("CustomerNote") || panelName.equals("Note"))) {
			buttonPanel.add(save, null);
		}
		return buttonPanel;
	}

	protected void downloadTheData(String CustomerId) {
		// Loads the OrdCustomer row whose Customer_ID equals the id into dtaHCustomer.
		downloadUniqueRecord("Customer_ID", CustomerId, "OrdCustomer", dtaHCustomer);
	}

	/**
	 * The first save inserts the partner through savePressedA. If that yields no id, the method
	 * stops. Otherwise it builds the tabs, refreshes the parent list and registers the id for
	 * upload, and ignores panelName. Later saves register the upload and then write the panel
	 * named by panelName.
	 */
	protected void savePPressed(String panelName) {
		if (recordId == null) {
			recordId = savePressedA();
			
			if (recordId == null) {
				return;
			}
			
			setupTabs();
			
			this.refreshList();
			
			UploadDataUtils.registerForUpload(recordId, "CUSTOMER");
		
			return;
		}
		
		System.out.println("savePPressed");
		
		UploadDataUtils.registerForUpload(recordId, "CUSTOMER");

		String sqlWhere = " WHERE Customer_ID='" + recordId.replace("'", "''") + "' ";

		if (panelName.equals("CustomerAct")) {
			// A new action is written against the partner's Customer_ID, and then it is mirrored
			// into the organizer as an appointment or task.
			configureAttr.writeTextUToDB("OrdCustomerAction", customerActAStr, customerActCStr, feildLHCustomerAct,
					sqlWhere, recordId, recordId, false, true);

			String name = configureAttr.getFieldData(feildLHCustomer.get("Customer Name"));
			
			registerAppointment(feildLHCustomerAct, recordId, name);

		} else if (panelName.equals("Action")) {
			// Editing an existing action targets its Record_ID, taken from the list selection in
			// theActPanel.entryId.
			sqlWhere = " WHERE Record_ID=" + theActPanel.entryId + " ";

			configureAttr.writeTextUToDB("OrdCustomerAction", customerActAStr, customerActCStr, feildLHCustomerActDetails,
					sqlWhere, recordId, theActPanel.entryId, true, false);
			
		} else if (panelName.equals("CustomerNote")) {
			
			configureAttr.writeTextUToDB("OrdCustomerNotes", customerNoteAStr, customerNoteCStr, feildLHCustomerNote,
					sqlWhere, recordId, recordId, false, true);
		
		} else if (panelName.equals("Note")) { // Details
			sqlWhere = " WHERE Record_ID=" + theNotePanel.entryId + " ";

			configureAttr.writeTextUToDB("OrdCustomerNotes", customerNoteAStr, customerNoteCStr,
					feildLHCustomerNoteDetails, sqlWhere, recordId, theNotePanel.entryId, true, false);

		} else if (panelName.equals("Customer")) {
			sqlWhere = " WHERE Customer_ID='" + recordId.replace("'", "''") + "' ";
		
			configureAttr.writeTextFToDB("OrdCustomer", customerAStr, customerCStr, feildLHCustomer,
					sqlWhere, recordId, true, false);
			
			// Only a change to the partner row itself refreshes the parent window's list.
			this.refreshList();
		}
		
		// For "Customer", neither list method matches the name, so these two calls do nothing.
		this.refreshTheLists(panelName);
		this.showTheList(panelName);
	}
		
	/**
	 * Uses the typed Customer ID, or generates one from the name when it is blank and writes it
	 * back into the hidden field. A row is inserted only when no row with that id exists, and the
	 * id is returned either way.
	 */
	public String savePressedA() {
		String name = ((JTextField) feildLHCustomer.get("Customer Name")).getText();
		if (recordId == null) {
			recordId = ((JTextField) feildLHCustomer.get("Customer ID")).getText();
			if (recordId == null || recordId.length() == 0) {
				recordId = generateCustomerId(name);
				((JTextField) feildLHCustomer.get("Customer ID")).setText(recordId);
			}
		}

		// If not in the database -> add
		String query = "SELECT * FROM OrdCustomer WHERE Customer_ID=? ";

		useDB.getInstance(Utils.dbName);
		boolean isInDB = useDB.selectSet(query, new Vector(), recordId);

		// Trace with 5 captions: lastIndex is 4, the loop writes captions 0 to 2, the next line
		// writes caption 3, and then the type and a null follow. That gives 6 values, and the last
		// caption's field is never used.
		int lastIndex = customerCStr.length - 1;

		if (!isInDB) {
			// insert
			query = "INSERT INTO OrdCustomer VALUES ( ";

			for (int i = 0; i < lastIndex - 1; i++) {
				query += configureAttr.processDataType(feildLHCustomer.get(customerCStr[i])) + ", ";
			}

			query += configureAttr.processDataType(feildLHCustomer.get(customerCStr[lastIndex - 1])) + ", '"
					+ customerType + "', null ) ";
			
			useDB.getInstance(Utils.dbName);
			useDB.updateUnique(query, null);
		}
		
		return recordId;
	}
	
	/**
	 * A blank name gets a plain generated record id. Otherwise spaces become hyphens, the text is
	 * upper-cased and cut to 10 characters. For example, "Acme Trading Co" gives "ACME-TRADI".
	 */
	public static String generateCustomerId(String name) {	
		if (name == null || name.trim().length() == 0) {
			return generateRecordId();
		}

		String prefix = name.replaceAll(" ", "-");
		prefix = prefix.toUpperCase();

		if (prefix.length() > 10) {
			prefix = prefix.substring(0, 10);
		}
		
		// A non-empty lookup result for the prefix means it is taken, so a generated record id is
		// appended to keep the id distinct.
		String existingId = customerTableModel.getCustomerName(prefix);
		if (existingId.length() > 0) {
			prefix += generateRecordId();	
		}
		
		return prefix;
	}
	
	/**
	 * Returns the id of an existing partner with this name, or inserts a row with a new id, the
	 * name and the type and returns that id. A null or empty name returns null without writing
	 * anything.
	 */
	public static String createNewCustomer(String name, boolean isCustomer) {

		if (name == null || name.length() == 0) {
			return null;
		}
		
		String recordId = customerTableModel.getCustomerId(name);
		String[] refId = {"REFERENCE_ID", null};
		// REFERENCE_ID is added to the attribute list used for the insert.
		String[] customerAStrM = configureAttr.mergeArrays(customerAStr, refId);

		if (recordId == null || recordId.length() == 0) {
			recordId = generateCustomerId(name);
			
			Hashtable dta = new Hashtable();
			
			dta.put("Customer_ID", recordId);
			dta.put("Customer_Name", name);
			
			if (isCustomer) {
				dta.put("Customer_Type", "Customer");
			} else {
				dta.put("Customer_Type", "Supplier");
			}
			
			configureAttr.insertTextFToDB("OrdCustomer", customerAStrM, dta);
		}
				
		return recordId;
	}

	/**
	 * Same as the name-only variant, but when a row is created, a non-blank billing address is
	 * stored on it. A non-blank shipping address then goes into a CustomerAddr row keyed by the
	 * same Customer_ID. Both address arguments must be non-null because they are trimmed. Nothing
	 * is written for a partner who already exists.
	 */
	public static String createNewCustomer(String name, String billingAddress, String shippingAddress, boolean isCustomer) {

		if (name == null || name.length() == 0) {
			return null;
		}
		
		String recordId = customerTableModel.getCustomerId(name);
		String[] refId = {"REFERENCE_ID", null};
		String[] customerAStrM = configureAttr.mergeArrays(customerAStr, refId);

		if (recordId == null || recordId.length() == 0) {
			recordId = generateCustomerId(name);
			
			Hashtable dta = new Hashtable();
			
			dta.put("Customer_ID", recordId);
			dta.put("Customer_Name", name);
			
			if (billingAddress.trim().length() > 0) {
				dta.put("Address", billingAddress.trim());
			}

			if (isCustomer) {
				dta.put("Customer_Type", "Customer");
			} else {
				dta.put("Customer_Type", "Supplier");
			}
			
			configureAttr.insertTextFToDB("OrdCustomer", customerAStrM, dta);

			if (shippingAddress.trim().length() > 0) {
				
				// The same data table is reused, with Address overwritten by the shipping address,
				// so the CustomerAddr row gets the new customer's id and name.
				dta.put("Address", shippingAddress.trim());
				
				String[] custId = {"Customer_ID", null};
				String attrStr[] = configureAttr.getDetAttrsS("CustomerAddr", "CustomerAddr");
				String[] attrStrSave = configureAttr.mergeArrays(custId, attrStr);
				configureAttr.insertTextUToDB("CustomerAddr", attrStrSave, dta, 0);
			}

		}
		
		return recordId;
	}

	/**
	 * Inserts or updates a partner from organizer contact data. With checkEmail set, a contact
	 * without an email returns null. An existing row is found by the given Customer_ID first and
	 * then by email, and is updated. Otherwise a row is inserted.
	 */
	public static String createNewCustomer(Hashtable<String, String> dtaHOrganizerContact, boolean checkEmail) {
		String email = dtaHOrganizerContact.get("Email");
		if (checkEmail && (email == null || email.length() == 0)) {
			return null;
		}
		
		String recordId0 = dtaHOrganizerContact.get("Customer_ID");
		
		String recordId = customerTableModel.getCustomerIdByCustomerId(recordId0);
		if (recordId == null || recordId.length() == 0) {
			recordId = customerTableModel.getCustomerIdByEmail(email);
		}

		Hashtable dta = new Hashtable();
		
		if (dtaHOrganizerContact.get("Name") != null) {
			dta.put("Customer_Name", dtaHOrganizerContact.get("Name"));
		}
		
		if (dtaHOrganizerContact.get("Address_1") != null) {
			String address = dtaHOrganizerContact.get("Address_1");
			// The two address lines are joined with a space. For example, "12 Main St" and "Flat
			// 3" become "12 Main St Flat 3".
			if (dtaHOrganizerContact.get("Address_2") != null) {
				address += " " + dtaHOrganizerContact.get("Address_2");
				address = address.trim();
			}
			dta.put("Address", address);
		}

		if (dtaHOrganizerContact.get("Phone") != null) {
			dta.put("Contact_Phone", dtaHOrganizerContact.get("Phone"));
		}

		if (dtaHOrganizerContact.get("Mobile") != null) {
			dta.put("Contact_Mobile", dtaHOrganizerContact.get("Mobile"));
		}

		dta.put("Contact_Email", email);

		// Contacts without a type are stored as customers.
		String type = dtaHOrganizerContact.get("Contact_Type");
		if (type == null || type.length() == 0) {
			type = "Customer";
		}
		dta.put("Customer_Type", type);
		
		String[] refId = {"REFERENCE_ID", null};
		String[] customerAStrM = configureAttr.mergeArrays(customerAStr, refId);
		
		String name = dtaHOrganizerContact.get("Name");
		
		if (recordId == null || recordId.length() == 0) {
			recordId = dtaHOrganizerContact.get("Customer_ID");
			// A new row keeps the contact's Customer_ID when one is given. Otherwise the id is
			// generated from the contact name.
			if (recordId == null || recordId.length() == 0) {
				recordId = generateCustomerId(name);
			}
			
			dta.put("Customer_ID", recordId);
			configureAttr.insertTextFToDB("OrdCustomer", customerAStrM, dta);
		} else {
			String sqlWhere = " WHERE Customer_ID='" + recordId + "'";
			configureAttr.updateTextFToDB("OrdCustomer", customerAStrM, dta, sqlWhere);
		}
		
		return recordId;			
	}

	/**
	 * Two blank label and field pairs act as spacing in the head layout.
	 */
	protected GridBagLayout specifyHeadLayout() { // inherits the head panel

		Vector lableList = new Vector();
		Vector fieldList = new Vector();

		lableList.add(new JLabel("      "));
		lableList.add(new JLabel("      "));

		fieldList.add(new JLabel("      "));
		fieldList.add(new JLabel("      "));

		return specifyHeadLayout(lableList, fieldList);
	}

	protected JPanel theHeadPanel() { // inherits the head panel
		JPanel thePanel = new JPanel(new BorderLayout());

		JPanel headPanel = theHeadPanelMain(null, null);

		thePanel.add(headPanel, BorderLayout.CENTER);

		return thePanel;
	}

	/**
	 * The parent is recognised by its class name, and the checks run in order. "customerListA"
	 * also contains "List", so it must be tested before the general "List" case. A name matching
	 * none of them refreshes nothing.
	 */
	protected void refreshList() {
		// The parent type is recognised by its class name
		if (theParent.getClass().getName().indexOf("Pane") > 0) {
			((CustomerPane) theParent).docList.refreshTheList("");
			return;
		}

		if (theParent.getClass().getName().indexOf("customerListA") > 0) {
			((customerListA) theParent).refreshTheList("");
			return;
		}
		if (theParent.getClass().getName().indexOf("List") > 0) {
			((customerList) theParent).refreshTheList("");
		}
	}

	/**
	 * Builds two '|'-separated strings in which the nth name labels the nth value; both hold 19
	 * entries. A passed title replaces the default "Customer" or "Supplier". A missing column
	 * becomes the text "null" through string concatenation.
	 */
	void setupReportHeader(String titl) {
		String title = "Customer";

		if (customerOrVendor != 1) {
			title = "Supplier";
		}
		
		if (titl != null) {
			title = titl;
		}
		
		String titeS = PropNames.getS("bt_report_title"); 
		String idS = PropNames.getS("bt_report_id");
		String nameS = PropNames.getS("bt_report_name");
		String addressS = PropNames.getS("bt_address");
		String cityS = PropNames.getS("bt_report_city");
		String stateS = PropNames.getS("bt_report_state");
		String postcodeS = PropNames.getS("bt_report_postcode");
		String countryS = PropNames.getS("bt_report_country");
		String vendorIdS = PropNames.getS("bt_report_venor_id");
		String contactNameS = PropNames.getS("bt_report_contact_name");
		String contactTitleS = PropNames.getS("bt_report_contact_title");
		String contactPhoneS = PropNames.getS("bt_report_contact_phone");
		String contactMobileS = PropNames.getS("bt_report_contact_mobile");
		String contactFaxS = PropNames.getS("bt_report_contact_fax");
		String contactEmailS = PropNames.getS("bt_contact_email");
		String wwwS = PropNames.getS("bt_report_www");
		String debtS = PropNames.getS("bt_report_debt");
		String creditLimitS = PropNames.getS("bt_report_credit_limit");

		this.parNames = titeS + "|" + idS + "|" + nameS + "|" +
			addressS + "|" + cityS + "|" + stateS + "|" +
			postcodeS + "|" + countryS + "|" +
			vendorIdS + "|" + 
			contactNameS + "|" + contactTitleS + "|" + contactPhoneS + "|" + contactPhoneS + " 1" + 
			"|" + contactMobileS + "|" + contactFaxS + "|" + contactEmailS + "|" + 
			wwwS + "|" + debtS + "|" + creditLimitS  + "|";

		this.parValues = title + "|" + (String)dtaHCustomer.get("Customer_ID") + "|" + (String)dtaHCustomer.get("Customer_Name") + "|" +
			(String)dtaHCustomer.get("Address") + "|" + (String)dtaHCustomer.get("City") + "|" + (String)dtaHCustomer.get("State") + "|" +
			(String)dtaHCustomer.get("Postcode") + "|" + (String)dtaHCustomer.get("Country") + "|" +
			(String)dtaHCustomer.get("Vendor_ID") + "|" + (String)dtaHCustomer.get("Contact_Name") + "|" + 
			(String)dtaHCustomer.get("Contact_Title") + "|" + (String)dtaHCustomer.get("Contact_Phone") + "|" + 
			(String)dtaHCustomer.get("Contact_Phone_1") + "|" + (String)dtaHCustomer.get("Contact_Mobile") + "|" + 
			(String)dtaHCustomer.get("Contact_Fax") + "|" + (String)dtaHCustomer.get("Contact_Email") + "|" +
			(String)dtaHCustomer.get("WWW") + "|" + (String)dtaHCustomer.get("Debt") + "|" + 
			(String)dtaHCustomer.get("Credit_Limit") + "|"; 
	}
	
	public void emailPressed() {
		reportPressed(true);
	}
	
	public void reportPressed() {
		reportPressed(false);
	}

	/**
	 * Runs the details report with order, transaction and work order subreports. The mail path
	 * passes the contact email, or an empty string when none is stored, where the print path
	 * passes null.
	 */
	public void reportPressed(boolean mail) {
		setupReportHeader(null);
		
		Vector subreports = new Vector();
		subreports.add("customerOrderSReport");
		subreports.add("customerTransactionSReport");
		subreports.add("customerWrkOrderSReport");
		
		String customerS = PropNames.getS("bt_report_customer");
		String vendorS = PropNames.getS("bt_report_vendor");
		String detailsS = PropNames.getS("bt_details");
		
		String title = customerS + " " + detailsS;

		if (customerOrVendor != 1) {
			title = vendorS + " " + detailsS;
		}
		
		HashMap parameters = Utils.createCopanyData(title);

		if (!mail) {
			processReport.runSubreport("customerDetailsReport", subreports, parNames, parValues, parameters, null, true);
		} else {
			String email = (String)dtaHCustomer.get("Contact_Email");
			if (email == null) {
				email = "";
			}
			processReport.runSubreport("customerDetailsReport", subreports, parNames, parValues, parameters, email, true);
		}
	}

	/**
	 * Opens the mailer to the stored contact email and name, adding the file as an attachment when
	 * one is given.
	 */
	public void mailPressed(File attachment) {
		String customerName = (String)dtaHCustomer.get("Contact_Name");
		
		if (attachment == null) {
			Mailer.runMailer((String)dtaHCustomer.get("Contact_Email"), customerName, this);
		} else {
			Mailer.runMailer((String)dtaHCustomer.get("Contact_Email"), customerName, attachment, this);
		}
	}

	/**
	 * Opens the partner's WWW address, or a fixed default page when none is stored.
	 */
	void browserPressed() {
		String url = (String)dtaHCustomer.get("WWW");
		if (url == null || url.length() == 0) {
			url = "www.vendor-site.example/welcome.shtml";
		}
		browserControl.displayURL(url);
	}
	
	public static void registerEmail(String recordId, String subject) {
		registerEmail(recordId, subject, "Email Broadcast");
	}
	
	/**
	 * Adds a note of type recordCaption, dated today, with the subject as the note text. The WHERE
	 * clause that matches type, date, customer and note is passed to writeTextUToDB together with
	 * the data. An empty or null id writes nothing.
	 */
	public static void registerEmail(String recordId, String subject, String recordCaption) {
		if (recordId == null || recordId.length() == 0) {
			return;
		}
		
		Hashtable data = new Hashtable();
		Utils.initDataSet(customerNoteAStr, data); // Fill in the data

		String[] attr0 = {"Customer_ID"};
		String[] attr = configureAttr.mergeArrays(attr0, customerNoteAStr);

		SimpleDateFormat df = Utils.simpleDateFormat;
		String dateS = df.format(new Date()); 
		
		data.put("Customer_ID", recordId);
		data.put("Note_Type", recordCaption);
		data.put("Recorded", dateS);
		data.put("Note", subject);

		String sqlWhere = " WHERE Note_Type='" + recordCaption + "' " +
				" AND Recorded='" + dateS + "' " +
				" AND Customer_ID='" + recordId + "' " + 
				" AND Note='" + String.valueOf(subject).replace("'", "''") + "' ";

		configureAttr.writeTextUToDB("OrdCustomerNotes", attr, data, sqlWhere);
	}

	/**
	 * The report must run before exportToPDF writes it to overdueReport.pdf in the outgoing
	 * letters folder. That file is then attached to a new mail.
	 */
	public void OverduereportPressed() {
		setupReportHeader("Payments Overdue");

		Vector subreports = new Vector();
		subreports.add("customerOverdueOrderSReport");
		processReport.runSubreport("customerOverdueReport", subreports, parNames, parValues);
		
		String filenameOut = Utils.outcomingLettersDir + "/overdueReport.pdf";
		
		processReport.exportToPDF("customerOverdueReport", filenameOut);

		File overdueFile = new File(filenameOut);
		
		this.mailPressed(overdueFile);
	}

	/**
	 * An unsaved partner gets only a save button, which saves the "Customer" panel. A stored
	 * partner gets print and mail buttons instead.
	 */
	protected JPanel theButtonPanel() {
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(new Color(30, 30, 50));
		buttonPanel.setMinimumSize(new Dimension(500, 30));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		PropNames.getS("bt_close");
		PropNames.getS("bt_save");
		String printS = PropNames.getS("bt_print");
		String emailS = PropNames.getS("bt_email");
		
		if (recordId == null) {
			JButton save = new JButton();
			Utils.specifyButtonScaled(this, save, 27, 27, "ic_save.png", "ci.gif", "ci.gif", 5);
			save.setToolTipText(PropNames.getS("bt_save"));
			save.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					savePPressed("Customer");
				}
			});
			buttonPanel.add(save);
		} else {
			
		buttonPanel.setBackground(new Color(30, 30, 50));
		buttonPanel.setMinimumSize(new Dimension(500, 30));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

			JButton report = new JButton();
			Utils.specifyButtonScaled(this, report, 27, 27, "ic_print.png", "ci.gif", "ci.gif", 5);
			report.setToolTipText(printS);
			report.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					reportPressed();
				}
			});
			buttonPanel.add(report);
			
			JButton mail = new JButton();
			Utils.specifyButtonScaled(this, mail, 27, 27, "ic_mail.png", "ci.gif", "ci.gif", 5);
			mail.setToolTipText(emailS);
			mail.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					mailPressed(null);
				}
			});
			buttonPanel.add(mail);
		}

		return buttonPanel;
	}

	/**
	 * Command from List
	 */
	protected void L1PPressed(String panelName) {
		displayDetails(panelName);
	}

	/**
	 * Command from List
	 */
	protected void L2PPressed(String panelName) {
		displayNew(panelName);
	}

	/**
	 * Command from List
	 */
	protected void L3PPressed(String panelName) {
		// Delete
		if (panelName.equals("Action")) {
			configureAttr.deleteFromDB("OrdCustomerAction", "Record_ID", theActPanel.entryId);
		} else if (panelName.equals("Note")) {
			configureAttr.deleteFromDB("OrdCustomerNotes", "Record_ID", theNotePanel.entryId);
		} 

		refreshTheLists(panelName);
		showTheList(panelName);
	}

	/**
	 * Command from List
	 */
	protected void A1PPressed(String panelName) {
		showTheList(panelName);
	}
	
	/**
	 * An empty selection falls through to displayNew. Otherwise the row is reloaded by Record_ID
	 * and shown in the detail panel, and the button rows are swapped. Notes toggle visibility
	 * directly, while actions use hideShow on the embedded panel.
	 */
	protected void displayDetails(String name) {
		if (name.equals("Note")) {
			if (theNotePanel.entryId == null || theNotePanel.entryId.length() == 0) {
				displayNew(name);
				return;
			}
			customerNoteDetails.setVisible(true);

			downloadUniqueRecord("Record_ID", theNotePanel.entryId, "OrdCustomerNotes", dtaHCustomerNote);
			fillTheDataS(feildLHCustomerNoteDetails, dtaHCustomerNote, customerNoteNameVal);

			theNotePanel.setVisible(false);
			noteListButtonPanel.setVisible(false);
			noteDetailButtonPanel.setVisible(true);

		} else if (name.equals("Action")) {
			if (theActPanel.entryId == null || theActPanel.entryId.length() == 0) {
				displayNew(name);
				return;
			}
			TheDetailsPane.hideShow(this.customerActL, this.theActPanel, this.customerAct, this.customerActDetails);

			downloadUniqueRecord("Record_ID", theActPanel.entryId, "OrdCustomerAction", dtaHCustomerAct);
			fillTheDataS(feildLHCustomerActDetails, dtaHCustomerAct, customerActNameVal);
			
			actionListButtonPanel.setVisible(false);
			actionDetailButtonPanel.setVisible(true);
		} 
	}

	/**
	 * Shows the empty new-entry panel in place of the list and switches to the detail button row.
	 */
	protected void displayNew(String name) {
		if (name.equals("Note")) {
			customerNote.setVisible(true);
			
			customerNoteDetails.setVisible(false);

			theNotePanel.setVisible(false);
			noteListButtonPanel.setVisible(false);
			noteDetailButtonPanel.setVisible(true);
			
		} else if (name.equals("Action")) {
			TheDetailsPane.hideShow(customerActL, this.theActPanel, this.customerActDetails, this.customerAct);

			actionListButtonPanel.setVisible(false);;
			actionDetailButtonPanel.setVisible(true);
		}
	}

	/**
	 * Accepts both the list names and the detail names so that every save and delete path returns
	 * to the list view.
	 */
	protected void showTheList(String panelName) {
		if (panelName.equals("Action") || panelName.equals("CustomerAct")) {
			TheDetailsPane.hideShow(customerActL, this.customerActDetails, this.customerAct, this.theActPanel);

			actionListButtonPanel.setVisible(true);;
			actionDetailButtonPanel.setVisible(false);
		} else if (panelName.equals("Note") || panelName.equals("CustomerNote")) {
			customerNoteDetails.setVisible(false);
			customerNote.setVisible(false);

			theNotePanel.setVisible(true);
			noteListButtonPanel.setVisible(true);
			noteDetailButtonPanel.setVisible(false);

		} 
	}
	
	/**
	 * Swaps in a sorter over a fresh model built from the current rows, then asks the pane to
	 * redraw from it.
	 */
	public void refreshTheLists(String panelName) {
		if (panelName.equals("CustomerAct") || panelName.equals("Action")) {
			String sql = "SELECT * FROM OrdCustomerAction WHERE Customer_ID='" + recordId.replace("'", "''") + "'";
			
			theActPanel.sorter = new TableSorter(new customerActTableModel(sql));
			theActPanel.refreshTheList();
		} else if (panelName.equals("CustomerNote") || panelName.equals("Note")) {
			String sql = "SELECT * FROM OrdCustomerNotes WHERE Customer_ID='" + recordId.replace("'", "''") + "'";
			
			theNotePanel.sorter = new TableSorter(new customerNoteTableModel(sql));
			theNotePanel.refreshTheList();
		}
	}
	
	/**
	 * Mirrors a saved action into the organizer. "Event" and "Appointment" go to OrganizerNotes,
	 * "Task" goes to OrganizerNotePlanner, and other types write nothing. "Action Type" must be a
	 * JComboBox and "Comments" a JTextArea. A status of "Completed" stores YES, and anything else
	 * stores NO.
	 */
	static void registerAppointment(Hashtable in, String recordId, String name) {
		if (recordId == null || recordId.length() == 0) {
			return;
		}
		
		Hashtable fields = in;
		String actionType = (String)((JComboBox)fields.get("Action Type")).getSelectedItem();
		Hashtable data = new Hashtable();
		
		if (actionType.equals("Event") || actionType.equals("Appointment")) {
			String[] attr0 = {"Date_"};
			String[] attr = configureAttr.mergeArrays(attr0, organizerNoteDetails.organizerNoteAStr);

			String dateS = configureAttr.getFieldData(fields.get("Action Start Date"));
			data.put("Date_", dateS);
			data.put("Comment_", name + " : " + configureAttr.getFieldData(fields.get("Action Type"))); 
			data.put("Time_Start", "00.00");
			data.put("Time_End", "00.00");
			// The stored Comment_ is the customer id, a colon and the summary. For example, id
			// ACME with summary "Call back" gives "ACME: Call back". Start and end times are fixed
			// at 00.00.
			String memo2 = recordId + ": " + configureAttr.getFieldData(fields.get("Summary"));
			data.put("Comment_", memo2); 
			
			String note = ((JTextArea)fields.get("Comments")).getText();
			String status = configureAttr.getFieldData(fields.get("Status"));
			String completed = "NO";
			if (status.equals("Completed")) {
				completed = "YES";
			}
			data.put("Completed", completed);
			data.put("Note", note);
			data.put("Action_", actionType);

			configureAttr.writeTextUToDB("OrganizerNotes", attr, data, " WHERE Date_='" + dateS + "' " +
					" AND Comment_='" + memo2.replace("'", "''") + "' " + " AND Note='" + note.replace("'", "''") + "' ");
			
		} else if (actionType.equals("Task")) {
			String[] attr0 = {"PLANNERENTRY_ID"};
			String[] attr = configureAttr.mergeArrays(attr0, organizerPlannerDetails.organizerPlannerAStr);
			
			String dateS = configureAttr.getFieldData(fields.get("Action Start Date"));
			String dateEndS = configureAttr.getFieldData(fields.get("Action End Date"));
			data.put("Date_", dateS);
			data.put("Schedule_End_Date", dateEndS);
			String memo2 = recordId + ": " + configureAttr.getFieldData(fields.get("Summary"));
			String note = ((JTextArea)fields.get("Comments")).getText();
			String status = configureAttr.getFieldData(fields.get("Status"));
			String completed = "NO";
			if (status.equals("Completed")) {
				completed = "YES";
			}
			data.put("Completed", completed);
			data.put("To_Do", memo2);
			data.put("Action_", actionType);
			// For tasks, the summary goes into To_Do and Comment_ holds the name and the type,
			// such as "Acme : Task".
			data.put("Comment_", name + " : " + configureAttr.getFieldData(fields.get("Action Type")));
			data.put("Memo", note);

			configureAttr.writeTextUToDB("OrganizerNotePlanner", attr, data, " WHERE Date_='" + dateS + "' " +
					" AND Comment_='" + ((String) data.get("Comment_")).replace("'", "''") + "' " + " AND Memo='" + note.replace("'", "''") + "' " +
					" AND To_Do='" + memo2.replace("'", "''") + "' ");
			
		}
	}
	
	/**
	 * A command with a second '#'-separated part uses that part as the address to open the mailer,
	 * then forwards the whole command to the mailer instance. A command without '#' does nothing.
	 */
	public void runChildCommand(String in, String runChildCommandName) {
		String[] id = in.split("#");

		if (id.length > 1) {
			Mailer mailer = Mailer.getInstance();
			String address = id[1];
			Mailer.runMailer(address, runChildCommandName);
			mailer.runChildCommand(in, runChildCommandName);
		}
	}
	
	/**
	 * Builds incoming and outgoing mail lists whose filters match any Email value containing the
	 * contact address. The direction argument is 0 for incoming and 1 for outgoing, and the lists
	 * use yellow and green tab icons.
	 */
	void setupLinkedEmails() {
		ImageIcon incomingIcon = new ImageIcon(Utils.getImage("bullet_square_yellow.png", this));
		ImageIcon outgoingIcon = new ImageIcon(Utils.getImage("bullet_square_green.png", this));

		JTabbedPane emails = new JTabbedPane(JTabbedPane.RIGHT);

		String emailAddress = (String)dtaHCustomer.get("Contact_Email");
		
		if (emailAddress != null && emailAddress.length() > 0) {
			String sql0 = "Email LIKE '%" + emailAddress +"%'  ";
			String sql1 = " Email LIKE '%" + emailAddress +"%' ";
			
			mailListPane incoming = new mailListPane("", sql0, this, 0);
			mailListPane outgoing = new mailListPane("", sql1, this, 1);
			
			emails.addTab("", incomingIcon, incoming);
			emails.addTab("", outgoingIcon, outgoing);
			
			((JTabbedPane) tabs).addTab("Emails", null, emails);
		}
	}

	/**
	 * Lists Inbox mails whose Email equals the contact address exactly and adds them as a tab.
	 * Nothing is added when there is no address.
	 */
	protected void createIncomingMailList() {
		String emailAddress = (String)dtaHCustomer.get("Contact_Email");
		
		if (emailAddress != null && emailAddress.length() > 0) {
			String sql = "SELECT * FROM Emails WHERE Email='"
				+ emailAddress + "' AND Folder='Inbox' ";
			
			mailReceiveTableModel = new mailReceiveTableModel(sql);
			theIncomingMail = super.setupListPanel(mailReceiveTableModel);
			theIncomingMail.setSize(this.getWidth() - 10, 40);
			theIncomingMail.setBackground(new Color(204, 204, 255));
	
			((JTabbedPane) tabs).addTab(PropNames.getS("bt_mail_received"), theIncomingMail);
		}
	}

	/**
	 * Outbox counterpart of createIncomingMailList.
	 */
	protected void createOutgoingMailList() {
		String emailAddress = (String)dtaHCustomer.get("Contact_Email");

		if (emailAddress != null && emailAddress.length() > 0) {
			String sql = "SELECT * FROM Emails WHERE Email='"
				+ emailAddress + "' AND Folder='Outbox' ";
			
			mailSendTableModel = new mailSendTableModel(sql);
			theOutgoingMail = super.setupListPanel(mailSendTableModel);
			theOutgoingMail.setSize(this.getWidth() - 10, 40);
			theOutgoingMail.setBackground(new Color(204, 204, 255));
	
			((JTabbedPane) tabs).addTab(PropNames.getS("bt_mail_sent"), theOutgoingMail);
		}
	}

	/**
	 * Derives the next CUST-numbered id from the highest stored one, or returns "CUST00001" when
	 * the query returns no rows. For example, "CUST00041" loses the prefix and leading zeros to
	 * become 41, is raised to 42, and is padded back to "CUST00042".
	 */
	public static String newCustomerID () {
		
		String customerId = "CUST00001";
		
		String sql = "SELECT MAX(CUSTOMER_ID) FROM OrdCustomer WHERE  CUSTOMER_ID LIKE 'CUST%'";			
		
		Vector dta = new Vector();

		useDB.getInstance(Utils.dbName);
		useDB.selectSet(sql, dta);
		
		if (dta.size() > 0) {
 			String custId = ((String)dta.elementAt(0)).substring(4);
			
			custId = custId.replaceAll("^[0]+", "");
 			int custIdI = Integer.parseInt(custId);
			custIdI++;
			customerId = Integer.toString(custIdI);
			int idLength = customerId.length();
			customerId = "CUST00001".substring(0, 9 - idLength) + customerId;
		}
		
		return customerId;
	}

}
