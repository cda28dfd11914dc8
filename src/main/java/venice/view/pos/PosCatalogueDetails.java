/*
 * A Swing details window for one catalogue product and its stock item. Static form definitions
 * loaded from configureAttr drive the product, note and category panels. init pairs field maps
 * (feildLH*) with data maps (dtaH*) filled from the CatProduct, CatPrice and StockItem rows.
 * setupTheData builds the head controls for quantity, location, unit type and supplier, and for an
 * existing record init1 adds the history, notes and sold-by-month tabs. Saving writes CatProduct,
 * CatProductGroupX, StockItem, StockSupplier and a stock history row. Static helpers look up
 * products by bar code, pick free product numbers, export products with stock levels as CSV and
 * adjust quantities from orders.
 */
package venice.view.pos;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import venice.db.useDB;
import venice.report.processReport;
import venice.report.vViewer;
import venice.setupPrefs;
import venice.utils.ANumericField;
import venice.utils.DatesPanel;
import venice.utils.LabeledPairLayout;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils1;
import venice.utils.charts.barChartPane;
import venice.utils.posPropUtils;
import venice.view.AOptionPane;
import venice.view.JFieldBtPanelI;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheDetailsPane;
import venice.view.catalogue.catalogueGroupListA;
import venice.view.config.configDetails;
import venice.view.config.configDetailsStock;
import venice.view.configureAttr;
import venice.view.customer.customerListA;
import venice.view.order.orderTableModel;
import venice.view.organizer.FilePanel;
import venice.view.stock.monthBalanceStockSoldTableModel;
import venice.view.stock.stockBatchDetails;
import venice.view.stock.stockCategoryDetailsP;
import venice.view.stock.stockCategoryTableModel;
import venice.view.stock.stockHistoryTableModel;
import venice.view.stock.stockNoteDetailsP;
import venice.view.stock.stockNoteTableModel;
import venice.view.stock.stockUNumberDetails;
import venice.view.theList;
import venice.view.theListPane;

/**
 * Display and operates with catalogue details
 */
public class PosCatalogueDetails extends TheDetails {
	// fields
	protected Vector feildLVProduct = new Vector();
	protected Vector feildLVPrice = new Vector();
	/**
	 * Shared by every instance and filled once by the static initializer below from
	 * StockWLocation, with "Central" appended last. createLocationBox selects its last index as
	 * the default, and setupTheData uses that index as the fallback.
	 */
	public static Vector warehouseList = new Vector();
	static { fillWarehouseList(); }
	/**
	 * Customer picker frame built by initListFrame for customerB. It is kept here so dispose can
	 * close it with the window.
	 */
	theList customerList;
	/**
	 * Supplier field. Its callback loads the chosen customer into dtaHCustomer, which
	 * saveCustomerData later writes.
	 */
	JFieldBtPanelI customerB;

	/**
	 * Maps a product caption such as "Product Name" to its input component. Save, validation and
	 * the category lookup read values from here.
	 */
	protected Hashtable feildLHProduct;
	protected Hashtable feildLHPrice;
	/**
	 * Holds Product_ID, CUSTOMER_ID and CUSTOMER_NAME for the supplier of this product. It stays
	 * null until downloadTheCustomerData succeeds, and saveCustomerData skips null.
	 */
	Hashtable dtaHCustomer;
	protected JComboBox reportType;

	/**
	 * Period shown by the sold-by-month chart. setDatesInterval sets it first and runUpdate resets
	 * it.
	 */
	Date startDate, endDate;
	/**
	 * Bucket code handed to monthBalanceStockSoldTableModel with the dates. runUpdate sets it to 7
	 * for a week, 1 for a year and 6 for a month.
	 */
	int interval = 2;
	barChartPane barChartPane;
	DatesPanel dp;

	protected Hashtable dtaHProduct;
	protected Hashtable dtaHPrice;
	/**
	 * The StockItem row for this product, keyed by column name. saveRecord uses it as the old
	 * quantities for computing change, and setupTheData uses it for the location and unit type
	 * selections.
	 */
	protected Hashtable dtaHHeader;

	// Stock Note
	protected Vector feildLVSStockNote = new Vector();
	protected Hashtable feildLHSStockNote;
	protected Hashtable feildLHSStockNoteDetails;
	protected Hashtable dtaHSStockNote;

	// Stock Category
	protected Vector feildLVSStockCategory = new Vector();
	protected Hashtable feildLHSStockCategory;
	protected Hashtable feildLHSStockCategoryDetails;
	protected Hashtable dtaHSStockCategory;

	configDetailsStock configDetailsStock;

	// Category
	theListPane theCategoryPanel = null;

	JPanel stockCategory;
	JPanel stockCategoryDetails;
	JPanel stockCategoryL;
	JPanel rightMonthPanel;
	JPanel categoryListButtonPanel = null;
	JPanel categoryDetailButtonPanel = null;

	TableSorter categorySorter = null;

	theListPane theNotePanel = null;

	JPanel stockNote;
	JPanel stockNoteDetails;
	JPanel stockNoteL;
	JPanel noteListButtonPanel = null;
	JPanel noteDetailButtonPanel = null;

	TableSorter noteSorter = null;

	stockBatchDetails stockBatchDetails;

	/**
	 * Note form definitions from the Stock / Stock Notes configuration, loaded once when the class
	 * loads. The attribute list uses the StockNotes table name.
	 */
	static String[] stockNoteCStr = configureAttr.getDetCaptionsS("Stock",
			"Stock Notes");
	static String[] stockNoteTypeInt = configureAttr.getDTypeS("Stock",
			"Stock Notes");
	static String[] stockNoteAStr = configureAttr.getDetAttrsS("StockNotes",
			"Stock Notes");
	static String[] stockNoteDfStr = configureAttr.getDDefaultsS("Stock",
			"Stock Notes");
	static String[] stockNoteSlStr = configureAttr.getDSelectionS("Stock",
			"Stock Notes");
	static Hashtable stockNoteNameVal = configureAttr.getAttrData("Stock",
			"Stock Notes");

	/**
	 * Category form definitions from the Stock / Stock Category configuration, loaded once when
	 * the class loads, with attributes from StockCategory.
	 */
	static String[] stockCategoryCStr = configureAttr.getDetCaptionsS("Stock",
			"Stock Category");
	static String[] stockCategoryTypeInt = configureAttr.getDTypeS("Stock",
			"Stock Category");
	static String[] stockCategoryAStr = configureAttr.getDetAttrsS(
			"StockCategory", "Stock Category");
	static String[] stockCategoryDfStr = configureAttr.getDDefaultsS("Stock",
			"Stock Category");
	static String[] stockCategorySlStr = configureAttr.getDSelectionS("Stock",
			"Stock Category");
	static Hashtable stockCategoryNameVal = configureAttr.getAttrData("Stock",
			"Stock Category");

	// Catalogue definitions
	public static String[] productCStr = configureAttr.getDetCaptionsS(
			"Catalogue", "Product");
	/**
	 * Product form types, attributes, defaults, selections and name values from the Catalogue /
	 * Product configuration. productAStr also sizes and seeds dtaHProduct and feildLHProduct in
	 * init.
	 */
	static String[] productCType = configureAttr.getDTypeS("Catalogue",
			"Product");
	static String[] productAStr = configureAttr.getDetAttrsS(
			"CatProduct");
	static String[] productDfStr = configureAttr.getDDefaultsS("Catalogue",
			"Product");
	static String[] productSlStr = configureAttr.getDSelectionS("Catalogue",
			"Product");
	static Hashtable productNameVal = configureAttr.getAttrData("Catalogue",
			"Product");

	/**
	 * Price form definitions from the Catalogue / Price configuration. They are used to size and
	 * fill dtaHPrice and feildLHPrice.
	 */
	static String[] priceCStr = configureAttr.getDetCaptionsS("Catalogue",
			"Price");
	static String[] priceCType = configureAttr.getDTypeS("Catalogue", "Price");
	static String[] priceAStr = configureAttr.getDetAttrsS(
	"CatPrice");

	static String[] priceDfStr = configureAttr.getDDefaultsS("Catalogue",
			"Price");
	static String[] priceSlStr = configureAttr.getDSelectionS("Catalogue",
			"Price");
	static Hashtable priceNameVal = configureAttr.getAttrData("Catalogue",
			"Price");

	// Catalogue definitions
	JPanel product;
	JScrollPane order;

	/**
	 * Applied in setupTabs to the quantity, location and unit type controls and to the visibility
	 * of the comment and changed-by rows. The new-record constructor sets it to true.
	 */
	boolean editable;
	// main details
	ANumericField quantTotal;
	JComboBox atLocation;
	JComboBox unitType;

	/**
	 * location, unitTp and quantity are copied from the head controls by setupData, and saveRecord
	 * builds its StockItem SQL from them.
	 */
	String location = new String();
	String unitTp = new String();
	String quantity = new String();
	String quantityAvail = "0";
	/**
	 * quantityMin and quantityMax start at "0" for new stock. setupQuanityVals replaces them with
	 * the loaded row values, and saveRecord writes them back unchanged.
	 */
	String quantityMin = "0";
	String quantityMax = "0";

	JScrollPane stockHistory;

	stockHistoryTableModel sHistoryTableModel;

	protected String dbName = Utils.dbName;

	stockUNumberDetails stockUNumberDetails;
	stockNoteDetailsP stockNoteDetailsP;
	stockCategoryDetailsP stockCategoryDetailsP;

	/** Construct the details of an existing record */
	public PosCatalogueDetails(JFrame f, Object parent, String id,
			boolean editable) {
		// Opens an existing record. init1 runs before setMandatoryFields because the mandatory
		// captions are looked up in feildLHProduct, which must already be filled.
		super("Inventory Details", parent, id, true);
		this.editable = editable;
		init1();
		setMandatoryFields();
	}

	/** Construct the creation. For new records */
	public PosCatalogueDetails(JFrame f, Object parent) {
		// For a new record there is no record id, so init1 adds only the product summary tab.
		super("Inventoty Details", parent, true);
		editable = true;
		init1();
		setMandatoryFields();
	}

	/**
	 * Marks four captions as mandatory. savePPressed checks only Product Name and Price before
	 * writing.
	 */
	void setMandatoryFields() {
		Vector<String> names = new Vector();
		names.add("Product Name");
		names.add("Price");
		names.add("Category");
		names.add("Bar Code");
		setMandatoryFields(names, feildLHProduct);
	}

	protected void initFields() {
		super.initFields();
		// The base class uses this table name for the record being edited.
		sTableName = "CatProduct";
	}

	/**
	 * Fill the warehouses list
	 */
	public static void fillWarehouseList() {
		// Any entry means the list is already loaded. After the first call "Central" is always
		// present, so later calls return here and never duplicate entries.
		if (warehouseList.size() > 0)
			return;
		String query = "SELECT Warehouse_Name FROM StockWLocation ";
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query, warehouseList);
		// Appended after the query rows so that index size-1 is "Central".
		warehouseList.add("Central");
	}

	private void init1() {
		// Prepares the file chooser fc, which pictureBtPressed later opens.
		initFileChooser();
		String titleS = PropNames.getS("bt_drop_image");
		String productSummaryS = PropNames.getS("bt_product_summary");
		((JTabbedPane) tabs).addTab(productSummaryS, null,
				buildImagesPanelDD(titleS, "Inventory", product));

		// the other tabs only for existing inventory items
		if (recordId != null && recordId.length() > 0) {
			// The dates must be set first, because setupTabs builds the month panel and its chart
			// from startDate and endDate.
			setDatesInterval();
			setupTabs();
		}
	}

	/**
	 * Build the tab presenting the button panel
	 */
	protected JPanel theButtonPanel0() {
		// Button bar for existing records: a print button plus the report type combo inside a
		// raised inner panel. The email button is created and wired to emailPressed here as well.
		captionL = new JLabel();
		JPanel buttonPanel;
		{
			buttonPanel = new JPanel();
			buttonPanel.setBackground(new Color(30, 30, 50));
			buttonPanel.setMinimumSize(new Dimension(500, 30));
			buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

			JButton report = new JButton();
			Utils.specifyButtonScaled(this, report, 27, 27, "ic_print.png",
					"ci.gif", "ci.gif", 5);
			report.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					reportPressed();
				}
			});

			// Index 0 is the product summary and index 1 is bar code labels. reportPressed
			// branches on index 1.
			reportType = createReportType();

			JPanel dummyPanel = new JPanel();
			dummyPanel.setBackground(new Color(70, 70, 90));
			dummyPanel.setBorder(BorderFactory.createRaisedBevelBorder());
			dummyPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			dummyPanel.add(report);
			dummyPanel.add(reportType);
			buttonPanel.add(dummyPanel);

			JButton emailB = new JButton();
			emailP = Utils.specifyBtn(this, emailB, email);
			emailB.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					emailPressed();

				}
			});
		}
		return buttonPanel;
	}

	/**
	 * The item order is significant, because reportPressed compares the selected index with 1.
	 */
	public JComboBox createReportType() {
		reportType = new JComboBox();
		String summary = PropNames.getS("bt_product_summary");
		String barCodeLabels = PropNames.getS("br_bar_code_lables");
		reportType.addItem(summary);
		reportType.addItem(barCodeLabels);
		reportType.setBackground(new Color(30, 30, 50));
		reportType.setForeground(Color.WHITE);
		return reportType;
	}

	/**
	 * Requires a non-empty recordId and head controls that already exist, since it sets their
	 * editability at the end. It is called from init1 and again from SavePressed once a new
	 * product has its id.
	 */
	void setupTabs() {
		// History rows are keyed by the product id.
		sHistoryTableModel = new stockHistoryTableModel(recordId);
		stockHistory = setupListPanel(sHistoryTableModel);
		stockHistory.setSize(getWidth() - 10, 40);
		stockHistory.setBackground(new Color(204, 204, 255));

		// Builds the note list and forms before the note detail panel object is created.
		setupNote();
		stockNoteDetailsP = new stockNoteDetailsP(recordId, this);

		String changesHistoryS = PropNames.getS("bt_report_changes_history_l");
		((JTabbedPane) tabs).addTab(changesHistoryS, stockHistory);
		new configDetails(tabs, recordId);
		// sales for the period
		monthBalanceStockSoldTableModel = new monthBalanceStockSoldTableModel(
				recordId);
		// setMonthBalPanel below rebuilds both the model and this list with the current date range
		// and interval.
		monthBalInfoL = setupListPanelA(monthBalanceStockSoldTableModel);

		monthPanel = setMonthBalPanel();

		String soldByMonthS = PropNames.getS("bt_sold_by_month");
		((JTabbedPane) tabs).addTab(soldByMonthS, monthPanel);

		// The quantity, location and unit type controls come from setupTheData, which has already
		// run when the head panel was built.
		quantTotal.setEditable(editable);
		atLocation.setEditable(editable);
		unitType.setEditable(editable);
		commentField.setVisible(editable);
		commentLabel.setVisible(editable);
		changedByField.setVisible(editable);
		changedByLabel.setVisible(editable);

	}

	JPanel monthPanel;
	JScrollPane monthBalInfoL;
	monthBalanceStockSoldTableModel monthBalanceStockSoldTableModel;

	/**
	 * Keeps the time of day and sets the range to the current month. Example: on day 14 of a
	 * 31-day month, the start is day 1, adding a month gives day 1 of the next month, and stepping
	 * back one day gives day 31.
	 */
	void setDatesInterval() {
		Calendar cal = Calendar.getInstance();

		cal.set(Calendar.DATE, 1);
		startDate = cal.getTime();
		cal.add(Calendar.MONTH, 1);
		cal.add(Calendar.DAY_OF_YEAR, -1);
		endDate = cal.getTime();
	}

	/**
	 * Replaces the model, the chart and the list pane together. Callers must detach the old chart
	 * and list first and attach the new ones afterwards, because the fields are overwritten here.
	 */
	void setLineChartPane() {
		monthBalanceStockSoldTableModel = new monthBalanceStockSoldTableModel(
				recordId, startDate, endDate, interval);
		Color lineColor = new Color(40, 90, 40);
		barChartPane = new barChartPane("Amount Sold", "",
				monthBalanceStockSoldTableModel.getDtaList());

		monthBalInfoL = setupListPanelA(monthBalanceStockSoldTableModel);
	}

	// chart in the centre, list of records on the right
	JPanel setMonthBalPanel() {
		// Must run first, because it creates the barChartPane and monthBalInfoL that are added
		// below.
		setLineChartPane();
		monthPanel = new JPanel(new BorderLayout());

		// A non-null dp marks that the month tab exists, and runUpdate returns early when it is
		// null.
		dp = new DatesPanel(this, 1);
		dp.setBackgroundColor(new Color(30, 30, 80));

		rightMonthPanel = new JPanel(new BorderLayout());
		rightMonthPanel.add(dp, BorderLayout.NORTH);
		rightMonthPanel.add(monthBalInfoL, BorderLayout.CENTER);
		monthPanel.add(rightMonthPanel, BorderLayout.EAST);
		monthPanel.add(barChartPane, BorderLayout.CENTER);
		return monthPanel;
	}

	/**
	 * Update list of sold stock
	 * 
	 */
	public void runUpdate() {
		// New records have no month tab, so there is nothing to rebuild.
		if (dp == null)
			return;
		int intervalT = dp.getInterval();
		Calendar cal = Calendar.getInstance();

		// The old chart and list are removed while the fields still point to them.
		// setLineChartPane then replaces both references.
		monthPanel.remove(barChartPane);

		rightMonthPanel.remove(monthBalInfoL);
		// Week: the day of week is set to 1 (Sunday in Calendar), and the end is six days later. A
		// year selection sets the start to day 1 of the year; adding a year and stepping back a
		// month makes the end day 1 of its last month. Any code other than 1, 2 or 3 keeps the
		// previous dates and interval.
		if (intervalT == 3) {
			// week
			cal.set(Calendar.DAY_OF_WEEK, 1);
			startDate = cal.getTime();
			cal.add(Calendar.WEEK_OF_YEAR, 1);
			cal.add(Calendar.DAY_OF_YEAR, -1);
			endDate = cal.getTime();
			interval = 7;
		} else if (intervalT == 1) {
			// year
			cal.set(Calendar.DAY_OF_YEAR, 1);
			startDate = cal.getTime();
			cal.add(Calendar.YEAR, 1);
			cal.add(Calendar.MONTH, -1);
			endDate = cal.getTime();
			interval = 1;
		} else if (intervalT == 2) {
			// month
			cal.set(Calendar.DATE, 1);
			startDate = cal.getTime();
			cal.add(Calendar.MONTH, 1);
			cal.add(Calendar.DAY_OF_YEAR, -1);
			endDate = cal.getTime();
			interval = 6;
		}

		SimpleDateFormat df = Utils.simpleDateFormat;

		setLineChartPane();

		monthPanel.add(barChartPane, BorderLayout.CENTER);
		rightMonthPanel.add(monthBalInfoL, BorderLayout.CENTER);
		// Repaints the window so the swapped chart and list become visible.
		repaint();
	}

	/**
	 * Builds main head panel
	 */
	protected JPanel theHeadPanel() {
		// setupTheData creates the head controls. The returned panel only wraps the plain white
		// head panel.
		setupTheData();
		JPanel thePanel = new JPanel(new BorderLayout());

		JPanel headPanel = theHeadPanelMain(null, null);
		thePanel.add(headPanel, BorderLayout.CENTER);
		return thePanel;
	}

	/**
	 * Builds main head panel
	 */
	protected JPanel theHeadPanelMain(Image image, Color color) {
		// Returns an empty white BorderLayout panel.
		JPanel headPanel = new JPanel(new BorderLayout());
		headPanel.setBackground(Color.WHITE);

		return headPanel;
	}

	/**
	 * Returns a white left-aligned panel with 20-pixel padding that holds a single wide blank
	 * label.
	 */
	JPanel createLeftVertical() {
		JPanel panel;
		panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.setBackground(Color.WHITE);
		panel.setBorder(new EmptyBorder(20, 20, 20, 20));

		String quantityTotalS = PropNames.getS("bt_stock_quantity_total");
		String quantityMinS = PropNames.getS("bt_stock_quantity_min");
		String quantityMaxS = PropNames.getS("bt_stock_quantity_max");
		String supplierS = PropNames.getS("bt_stock_supplier");

		panel.add(new JLabel(
				"                                                "));

		return panel;
	}

	/**
	 * Initinalize the list frame
	 */
	protected theList initListFrame(String selection, JFieldBtPanelI parentA) {
		// Builds a list frame for a table. "CatProductGroup" gets a group list over all rows,
		// "Customer" gets a customer list stored in customerList, and any other table returns
		// null. The frame is added to the desktop only when one exists.
		String sql = "SELECT * FROM " + selection;
		theList list = null;

		if (selection.equals("CatProductGroup"))

			list = new catalogueGroupListA(selection, desktop, parentA, sql,
					parentA);
		else if (selection.equals("Customer")) {
			customerList = new customerListA(selection, desktop, parentA, 0,
					parentA);
			if (customerList != null && desktop != null)
				desktop.add(customerList, MainPane.DOCLAYER);
			return customerList;
		}

		if (list != null && desktop != null)
			desktop.add(list, MainPane.DOCLAYER);
		return list;

	}

	/**
	 * Returns a file panel listing the StockFiles entries for this product.
	 */
	public JPanel creteInventoryNote() {
		FilePanel filePanel = new FilePanel();
		filePanel.buttonPanel.setBackground(new Color(30, 30, 50));
		filePanel.initRecords("StockFiles", recordId);
		return filePanel;
	}

	/**
	 * Save the data for customer to the item
	 */
	void saveCustomerData() {
		// Nothing is written unless a supplier was loaded. Product_ID is put again so that a new
		// product, whose id is assigned at save time, is linked under that id.
		if (dtaHCustomer == null)
			return;
		dtaHCustomer.put("Product_ID", recordId);
		String[] attr = { "Product_ID", "CUSTOMER_ID", "Status" };
		configureAttr.writeTextIdToDB("StockSupplier",
				attr, dtaHCustomer, "Product_ID");
	}

	/**
	 * Returns a CSV file with the stock records
	 * 
	 * @param file
	 */
	public static File getStockCSVString(File file, String tablename) {
		// A null file creates attachment.csv under the report path; otherwise rows are appended to
		// the given file. The output is a "TABLENAME: name" line, a caption line and one
		// nine-column line per product. The inner join on Product_Number = Product_ID leaves out
		// products without a StockItem row.
		boolean newFile = true;
		String filename = Utils.reportPath + "attachment.csv";
		if (file != null) {
			newFile = false;
			filename = file.getAbsolutePath();
		}
		Vector captions = new Vector();
		Vector data2 = new Vector();
		String[] captionsS = { "Product Number", "Product Name",
				"Price", "Product Description", "Bar Code",
				"Manufacturer Code", "Cost", "Quantity Total",
				"Quantity Min" };

		for (int i = 0; i < captionsS.length; i++) {
			captions.add(captionsS[i]);
		}

		// The column order must match captionsS and the element indices 0 to 8 used below.
		String query = "SELECT p.Product_Number, p.Product_Name, p.Price, p.Product_Description, p.Bar_Code, p.Manufacturer_Code,  p.Cost, s.Quantity_Total, s.Quantity_Min "
				+
				" FROM CatProduct p, StockItem s WHERE p.Product_Number=s.Product_ID";
		useDB.getInstance(Utils.dbName);
		useDB.selectSetV(query, data2);

		File accountsF = new File(filename);
		Vector<String> tablenameV = new Vector();
		tablenameV.add("TABLENAME: " + tablename);

		if (newFile) {
			Utils.createCSVFile(accountsF, tablenameV);
		} else {
			Utils.appendToCSVFile(accountsF, tablenameV);
		}

		Utils.appendToCSVFile(accountsF, captions);
		for (int i = 0; i < data2.size(); i++) {
			Vector item = (Vector) data2.elementAt(i);
			Vector newItem = new Vector();
			newItem.add(Utils.formatCSV(item.elementAt(0)));
			newItem.add(Utils.formatCSV(item.elementAt(1)));
			newItem.add(Utils.formatCSV(item.elementAt(2)));
			newItem.add(Utils.formatCSV(item.elementAt(3)));
			newItem.add(Utils.formatCSV(item.elementAt(4)));
			newItem.add(Utils.formatCSV(item.elementAt(5)));
			newItem.add(Utils.formatCSV(item.elementAt(6)));
			newItem.add(Utils.formatCSV(item.elementAt(7)));
			newItem.add(Utils.formatCSV(item.elementAt(8)));
			Utils.appendToCSVFile(accountsF, newItem);
		}
		return accountsF;
	}

	/**
	 * Reads the current customers details from DB
	 */
	protected boolean downloadTheCustomerData(String id) {
		// With id null, loads the supplier linked to this product through StockSupplier. With an
		// id, loads that customer directly. Returns false when neither is known, and true once a
		// query has run, even if it matched nothing.
		if (recordId == null && id == null)
			return false;
		dtaHCustomer = new Hashtable();

		if (recordId != null)
			dtaHCustomer.put("Product_ID", recordId);
		// Presets the keys with empty strings, so setupTheData reads an empty name rather than
		// null when no row matches.
		dtaHCustomer.put("CUSTOMER_ID", new String());
		dtaHCustomer.put("CUSTOMER_NAME", new String());

		String sql;

		if (id == null && recordId != null)
			sql = " SELECT c.* FROM StockSupplier s, OrdCustomer c WHERE s.Product_ID='"
					+ recordId
					+ "' AND s.CUSTOMER_ID=c.CUSTOMER_ID";
		else if (id != null)
			sql = " SELECT * FROM OrdCustomer  WHERE CUSTOMER_ID='" + id + "'";
		else
			return false;

		useDB.getInstance(dbName);
		useDB.selectUnique(sql, dtaHCustomer);
		return true;

	}

	/**
	 * Both note forms are filled from the same data map.
	 */
	void setupNoteDataS() {
		fillTheDataS(feildLHSStockNote, dtaHSStockNote,
				stockNoteNameVal);
		fillTheDataS(feildLHSStockNoteDetails, dtaHSStockNote,
				stockNoteNameVal);
	}

	/**
	 * Order matters: initNote creates the forms and button panels, which are filled next and then
	 * embedded around the list pane. The list starts visible with its list buttons.
	 */
	void setupNote() {
		initNote();
		setupNoteDataS();
		String sql = "SELECT * FROM StockNotes WHERE Product_ID='" + recordId +
				"'";
		theNotePanel = new theListPane(new stockNoteTableModel(sql)) {
			public void runChildCommand(String in, String name) {
				// Rows report ids such as "42#text", and only the part before the first # is kept
				// as the selected note id.
				String[] id = in.split("#");
				entryId = id[0];
				PosCatalogueDetails.this.displayDetails("Note");
			}
		};
		theNotePanel.setupColumn0Width();
		stockNoteL = setupListEmbedPanel(theNotePanel,
				stockNoteDetails,
				stockNote,
				noteListButtonPanel,
				noteDetailButtonPanel,
				"Note");

		theNotePanel.setVisible(true);
		noteListButtonPanel.setVisible(true);
		noteDetailButtonPanel.setVisible(false);

	}

	/**
	 * Note panels
	 */
	void initNote() {

		// Uses two separate field maps over the same captions: feildLHSStockNote backs the
		// new-note form and feildLHSStockNoteDetails backs the edit form.
		feildLHSStockNote = new Hashtable(stockNoteCStr.length);
		dtaHSStockNote = new Hashtable(stockNoteAStr.length);

		feildLHSStockNoteDetails = new Hashtable(stockNoteCStr.length);

		stockNote = setupAPanel(stockNoteCStr, stockNoteTypeInt,
				feildLHSStockNote, stockNoteSlStr, stockNoteDfStr,
				"StockNote", true);

		stockNoteDetails = setupAPanel(stockNoteCStr, stockNoteTypeInt,
				feildLHSStockNoteDetails, stockNoteSlStr, stockNoteDfStr,
				"Note", true);

		noteListButtonPanel = theListButtonPanel("Note");
		noteDetailButtonPanel = thePanelButtonPanel("Note", true);

		// Seeds the note data map with one key per StockNotes attribute before any row is loaded.
		Utils.initDataSet(stockNoteAStr, dtaHSStockNote);

	}

	/**
	 * Refreshes the table list
	 */
	protected void refreshList() {
		// The parent list is filtered by the first letter of the product name. Example: "apple"
		// becomes "A", giving UPPER(p.Product_Name) LIKE 'A%'. An empty name refreshes without a
		// WHERE clause.
		if (theParent == null)
			return;
		String name = "";
		if (feildLHProduct.get("Product Name") != null) {
			name = ((JTextField) feildLHProduct.get("Product Name")).getText();
			if (name != null && name.length() > 0) {
				name = name.substring(0, 1);
				name = name.toUpperCase();
				name = "UPPER(p.Product_Name) LIKE '" + sqlText(name) + "%'";
			}
		}

		// Class names are fully qualified, so a match is found at a position after 0. A parent
		// whose name contains "Pane" reopens the main list instead.
		if (theParent.getClass().getName().indexOf("Pane") > 0)
			((MainPane) theParent).openTheList();
		else
		if (theParent.getClass().getName().indexOf("List") > 0
				&& theParent instanceof theList)
			((theList) theParent).refreshTheList(
					name.length() > 0 ? " WHERE " + name : "");

	}

	/**
	 * Save has been pressed
	 */
	protected void savePPressed(String panelName) {

		// Only Product Name and Price are checked here. The branches then write the panel named by
		// panelName; the Product branch also needs an existing recordId.
		Vector<String> names = new Vector();
		names.add("Product Name");
		names.add("Price");

		if (!checkMandatoryFields(names, feildLHProduct))
			return;

		String sqlWhere = new String();

		if (panelName.equals("Product") && recordId != null) {
			sqlWhere = " WHERE Product_Number='" + recordId + "' ";
			configureAttr.writeTextFToDB("CatProduct", productAStr,
					productCStr, feildLHProduct,
					sqlWhere,
					recordId,
					true,
					false);

			// The category field is a button field rather than a text field. A non-empty value is
			// stored as a Product_Number and Product_Group pair in CatProductGroupX.
			String category = ((JFieldBtPanelI) feildLHProduct.get("Category"))
					.getText();

			if (category != null && category.length() > 0) {
				sqlWhere = " WHERE Product_Number='" + recordId + "' AND "
						+ "Product_Group='" + category + "'";
				String[] attrStr = { "Product_Number", "Product_Group" };
				Hashtable dta = new Hashtable();

				dta.put("Product_Number", new String(recordId));
				dta.put("Product_Group", new String(category));

				configureAttr.writeTextFToDB("CatProductGroupX",
						attrStr,
						dta,
						sqlWhere);
			}
			refreshList();

			String ref = PropNames.getS("bt_inventory_change");
			String ref1 = PropNames.getS("bt_report_inventory");
			if (ref1.length() > 3)
				ref1 = ref1.substring(0, 3);

			ref1 = ref1 + ": " + recordId;
			Date date = new Date();
			String dateS = Utils.simpleDateFormat.format(date);

		}

		// A new note is written without a WHERE clause and with the product id passed twice,
		// unlike the Note branch, which targets the selected Record_ID.
		if (panelName.equals("StockNote")) {
			configureAttr.writeTextUToDB("StockNotes",
					stockNoteAStr, stockNoteCStr, feildLHSStockNote,
					"",
					recordId,
					recordId,
					false,
					true);

		} else if (panelName.equals("Note")) {
			// write Note and re-fill the table
			sqlWhere = " WHERE Record_ID=" + theNotePanel.entryId + " ";
			configureAttr.writeTextUToDB("StockNotes",
					stockNoteAStr, stockNoteCStr, feildLHSStockNoteDetails,
					sqlWhere,
					recordId,
					theNotePanel.entryId,
					true,
					false);

		} else if (panelName.equals("StockCategory")) {
			// write Category and re-fill the table
			configureAttr.writeTextUToDB("StockCategory",
					stockCategoryAStr, stockCategoryCStr, feildLHSStockCategory,
					"",
					recordId,
					recordId,
					false,
					true);

		} else if (panelName.equals("Category")) {
			// write Category and re-fill the table
			sqlWhere = " WHERE Record_ID='" + theCategoryPanel.entryId + "' ";
			configureAttr.writeTextUToDB("StockCategory",
					stockCategoryAStr, stockCategoryCStr,
					feildLHSStockCategoryDetails,
					sqlWhere,
					recordId,
					theCategoryPanel.entryId,
					true,
					false);
		}

		// These calls only act on note and category panel names, so after a Product save they
		// change nothing.
		refreshTheLists(panelName);
		showTheList(panelName);
		useDB.getInstance();
		useDB.inspectTable("CatProductGroupX");
	}

	/**
	 * Intentionally empty overrides of the base hooks.
	 */
	protected void displayDetails(TheDetailsPane doc) {
	}

	protected void displayDetails(TheDetails doc) {
	}

	/**
	 * Returns objects of type
	 */
	protected TheDetails getTheDetails(int selectedRow) {

		// Always returns null for this window.
		return null;
	}

	/**
	 * initialisation of the panels and buttons
	 */
	protected void init() {
		// null terminated
		String[] headerStr = { "Product ID",
				"Location",
				"Unit Type",
				"Quantity Total",
				"Quantity Available",
				"Quantity Min",
				"Quantity Max",
				null };
		if (theParent.getClass().getName().equals("venice.view.stock.stockList"))
			;
		else if (theParent.getClass().getName()
				.equals("venice.view.stock.stockAlertsList"))
			;

		// The maps are sized from the attribute counts. A new record builds its product panel with
		// no panel name, and an existing one uses "Product".
		feildLHProduct = new Hashtable(productAStr.length);
		feildLHPrice = new Hashtable(priceAStr.length);

		dtaHProduct = new Hashtable(productAStr.length);
		dtaHPrice = new Hashtable(priceAStr.length);
		dtaHHeader = new Hashtable(headerStr.length);

		if (recordId != null)
			product = setupAPanel(productCStr, productCType,
					feildLHProduct, productSlStr, productDfStr, "Product", false);
		else
			product = setupAPanel(productCStr, productCType,
					feildLHProduct, productSlStr, productDfStr, null, false);

		// Seeds each data map with its expected keys before the download fills them.
		Utils.initDataSet(productAStr, dtaHProduct);
		Utils.initDataSet(priceAStr, dtaHPrice);
		Utils.initDataSet(headerStr, dtaHHeader);

		// local data set dtaHProduct and dtaHPrice
		downloadTheData(recordId);

		// Fills the forms only after downloadTheData, so the fields show the stored values.
		fillTheDataS(feildLHProduct, dtaHProduct, productNameVal);
		fillTheDataS(feildLHPrice, dtaHPrice, priceNameVal);
	}

	/**
	 * Looks up the product number by bar code
	 */
	public static String getStockId(String productID) {
		// The parameter is matched against Bar_Code, and the product number found is returned.
		// Product_Number is preset to an empty string before the query.
		Hashtable output = new Hashtable();
		output.put("Product_Number", new String());
		String query = "SELECT Product_Number FROM CatProduct  WHERE Bar_Code='"
				+
				productID + "'";

		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(query, output);
		return (String) output.get("Product_Number");

	}

	/**
	 * Download the stock item data
	 */
	protected void downloadTheData(String StockId) {
		// Loads the StockItem row into dtaHHeader and the CatProduct and CatPrice rows keyed by
		// Product_Number into their own maps.
		String query = "SELECT * FROM StockItem WHERE Product_ID='" + StockId +
				"' ";
		useDB.getInstance(dbName);
		useDB.selectUnique(query, dtaHHeader);

		downloadUniqueRecord("Product_Number", StockId, "CatProduct",
				dtaHProduct);
		downloadUniqueRecord("Product_Number", StockId, "CatPrice",
				dtaHPrice);

	}

	/**
	 * Download the stock item data
	 */
	protected void downloadTheData(String StockId, String location) {
		// Reloads only the StockItem row. The header map is reset first so the previous quantities
		// are cleared.
		Utils.resetDataSet(dtaHHeader);
		String query = "SELECT * FROM StockItem WHERE Product_ID='" + StockId +
				"' ";
		useDB.getInstance(dbName);
		useDB.selectUnique(query, dtaHHeader);

	}

	/**
	 * Setup the text field and label and place it on the panel
	 */
	protected void setupTextLabel(JPanel p,
			JLabel labelField,
			JTextField textField,
			String labelText,
			String fieldText,
			Hashtable textLabel) {
		// Creates the label or field when none is passed. The field is made read-only and
		// registered in textLabel under the label text; the "label" and "field" constraints pair
		// them in LabeledPairLayout.
		if (labelField == null)
			labelField = new JLabel("", JLabel.RIGHT);
		labelField.setText(labelText);
		if (textField == null)
			textField = new JTextField(20);
		textField.setText(fieldText);
		textField.setEditable(false);
		textLabel.put(labelText, textField);
		p.add(labelField, "label");
		p.add(textField, "field");
	}

	/**
	 * Fill description lines to the Table
	 */
	protected void fillTheData(Hashtable textLabel, Hashtable data) {
		// Walks values() and keySet() side by side, so it relies on both listing the entries in
		// the same order. Spaces in a caption become underscores to form the data key, for example
		// "Quantity Total" becomes "Quantity_Total".
		Vector valuesV = new Vector(textLabel.values());
		JTextField fl;
		String keyStr;
		Vector keysV = new Vector(textLabel.keySet());
		for (int i = 0; i < valuesV.size(); i++) {
			fl = (JTextField) valuesV.elementAt(i);
			String tmp = (String) keysV.elementAt(i);
			keyStr = tmp.replace(' ', '_');
			fl.setText((String) data.get(keyStr));
		}
	}

	/**
	 * Set a value for a field
	 */
	protected void setTheData(Hashtable textLabel, String name, String value) {
		// Names without a registered field are ignored.
		JTextField fl;
		if ((fl = (JTextField) textLabel.get(name)) != null)
			fl.setText(value);
	}

	/**
	 * Sets up the product panel
	 */
	protected JScrollPane setupPanel(Vector labels, Hashtable textLabel) {
		// Builds one empty read-only field per label, with the vertical scrollbar always shown.
		JScrollPane ret;
		JPanel p = new JPanel();
		p.setLayout(new LabeledPairLayout());
		for (int i = 0; i < labels.size(); i++) {
			setupTextLabel(p, null, null, labels.elementAt(i).toString(), "",
					textLabel);
		}
		ret = new JScrollPane(p, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		return ret;

	}

	/**
	 * Sets up the price panel
	 */
	protected JScrollPane setupPanel(String[] labels, Hashtable textLabel) {
		JScrollPane ret;
		JPanel p = new JPanel();
		p.setLayout(new LabeledPairLayout());
		// Stops at the first null, so the array must end with a null entry, as headerStr does.
		// Without it the loop runs past the end.
		for (int i = 0; labels[i] != null; i++) {
			setupTextLabel(p, null, null, labels[i], "", textLabel);
		}
		ret = new JScrollPane(p, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		return ret;

	}

	/**
	 * Build the tab presenting the button panel
	 */
	protected JPanel theButtonPanel() {
		// Existing records get the report bar. New records get only a save button, which calls
		// SavePressed.
		JPanel buttonPanel;
		if (recordId != null) {
			buttonPanel = theButtonPanel0();
		} else {
			buttonPanel = new JPanel();
			buttonPanel.setBackground(new Color(30, 30, 50));
			buttonPanel.setMinimumSize(new Dimension(500, 30));
			buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

			JButton ok = new JButton();
			Utils.specifyButtonScaled(this, ok, 27, 27, "ic_save.png",
					"ci.gif", "ci.gif",
					5);
			ok.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					SavePressed();
				}
			});

			buttonPanel.add(ok);

		}
		return buttonPanel;

	}

	/**
	 * Generate a record id
	 */
	public static String generateRecordId() {
		// Draws a number from 0 to 999999 and repeats while CatProduct already has that
		// Product_Number. If the lookup throws, the trace is printed and the current candidate is
		// returned.
		String id;
		boolean taken;
		do {
			int rand = (int) (Math.random() * 1000000);
			id = Integer.toString(rand);
			taken = false;
			try (PreparedStatement ps = useDB.getInstance(Utils.dbName).getConnection()
					.prepareStatement("SELECT 1 FROM CatProduct WHERE Product_Number=?")) {
				ps.setString(1, id);
				try (ResultSet rs = ps.executeQuery()) {
					taken = rs.next();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} while (taken);
		return id;
	}

	private static String sqlText(String s) {
		// Doubles single quotes for use inside SQL literals. Example: O'Neil becomes O''Neil.
		return s.replace("'", "''");
	}

	/**
	 * Save Button has been pressed
	 */
	void SavePressed() {
		// Cost and quantity are read before the new-record branch runs. For a new record the
		// entered product number is used, or a generated one when it is blank; CatProduct and the
		// category link are written and the tabs are added. The stock item, supplier link and
		// stock-on-hand update follow for every save.
		String let = "";
		String costS = ((JTextField) feildLHProduct.get("Cost")).getText();
		String amountS = quantTotal.getText();

		if (recordId == null) {
			recordId = ((JTextField) feildLHProduct.get("Product Number"))
					.getText();
			if (recordId == null || recordId.length() == 0) {
				recordId = generateRecordId();
			}
			// create new Product
			String sqlWhere = " WHERE Product_Number='" + sqlText(recordId) + "' ";
			configureAttr.writeTextFToDB("CatProduct", productAStr,
					productCStr, feildLHProduct,
					sqlWhere,
					recordId,
					true,
					false);

			String ref1 = PropNames.getS("bt_inventory_registered");
			String ref1P = PropNames.getS("bt_report_inventory");
			if (ref1P.length() > 3)
				ref1P = ref1P.substring(0, 3);

			ref1P = ref1P + ": " + recordId;
			Date date = new Date();
			String dateS = Utils.simpleDateFormat.format(date);

			String category = ((JFieldBtPanelI) feildLHProduct
					.get("Category")).getText();

			if (category != null && category.length() > 0) {
				sqlWhere = " WHERE Product_Number='" + sqlText(recordId) + "' AND "
						+ "Product_Group='" + sqlText(category) + "'";
				String[] attrStr = { "Product_Number", "Product_Group" };
				Hashtable dta = new Hashtable();

				dta.put("Product_Number", new String(recordId));
				dta.put("Product_Group", new String(category));

				configureAttr.writeTextFToDB("CatProductGroupX",
						attrStr,
						dta,
						sqlWhere);
			}

			// The history, note and sold-by-month tabs are added now that recordId is set.
			setupTabs();
		}

		String name = ((JTextField) feildLHProduct.get("Product Name"))
				.getText();
		if (name != null && name.length() > 0)

			let = name.substring(0, 1).toUpperCase();

		// Must run before saveRecord, which builds its SQL from location, unitTp and quantity.
		setupData();
		saveRecord(amountS, costS);
		saveCustomerData();
		AccountingUtils1.setStockOnHand();

	}

	protected void setupData() {
		super.setupData();

		location = (String) atLocation.getSelectedItem();
		unitTp = (String) unitType.getSelectedItem();
		// The quantity is stored as text formatted by NumberUtils.showMoney from the numeric
		// field.
		quantity = NumberUtils.showMoney(quantTotal.getValue().doubleValue());
	}

	// creates an empty stock item at the central location if missing
	public static boolean saveNewRecord(String recordId) {
		// Inserts a StockItem row with an empty unit type, location "Central" and zero quantities
		// when selectSet reports no row for the product. Always returns true.
		boolean ret = true;
		String query = "SELECT * FROM StockItem WHERE Product_ID='" +
				recordId + "'";
		useDB.getInstance(Utils.dbName);
		boolean isInDB = useDB.selectSet(query, new Vector());
		// Product_ID, Unit_Type, Location, Quantity_Total, Quantity_Available, Quantity_Min, Quantity_Max
		{
			if (!isInDB) {
				// new record
				query = "INSERT INTO StockItem VALUES ( '" + recordId + "', '" +
						"', '" +
						"Central', " +
						"0, " +
						"0, " +
						"0, " +
						"0 " +
						")";

				useDB.getInstance(Utils.dbName);
				useDB.updateUnique(query, null);
			}
		}
		return ret;
	}

	/**
	 * Without a row, inserts one with the total and available quantity both set to the entered
	 * quantity. With a row, change = new total - old total, and available is shifted by that
	 * change. Example: old total 10, available 6, new 15 gives change 5 and available 11. A new
	 * total of 8 gives change -2, recorded in parentheses, and available 4.
	 */
	boolean saveRecord(String amountS, String costS) {
		boolean ret = true;
		String changeType = new String();
		String quantityChange = new String();
		String quantityAvail = new String();
		String lication = "Central";
		boolean isInDB;

		String query = "SELECT * FROM StockItem WHERE Product_ID='" + recordId +
				"' ";
		useDB.getInstance(Utils.dbName);
		isInDB = useDB.selectSet(query, new Vector());

		if (!isInDB) {
			// new record
			query = "INSERT INTO StockItem VALUES ( '" + recordId + "', '" +
					// Unit_Type, Location, Quantity_Total, Quantity_Available, Quantity_Min, Quantity_Max
					unitTp + "', '" +
					location + "', " +
					quantity + ", " +
					quantity + ", " +
					quantityMin + ", " +
					quantityMax + " )";
			changeType = "New Stock";
			quantityChange = quantity;
		} else {
			// existing record: calculate changes
			String quantityT = (String) dtaHHeader.get("Quantity_Total");
			String quantityA = (String) dtaHHeader.get("Quantity_Available");
			if (quantityT == null || quantityT.length() == 0)
				quantityT = "0";
			if (quantityA == null || quantityA.length() == 0)
				quantityA = "0";

			double quantityChangeF = NumberUtils.stringToMoney(quantity) -
					NumberUtils.stringToMoney(quantityT);

			double newQuantityAvail = NumberUtils.stringToMoney(quantityA) +
					quantityChangeF;
			quantityAvail = NumberUtils.showMoney(newQuantityAvail);
			quantityChange = NumberUtils.showMoney(quantityChangeF);

			if (quantityChangeF < 0)
				quantityChange = "(" + quantityChange + ")";

			query = "UPDATE StockItem SET Quantity_Total=" + quantity +
					", Quantity_Available=" + quantityAvail +
					", Quantity_Min=" + quantityMin +
					", Quantity_Max=" + quantityMax + " , Unit_Type='" + unitTp +
					"' " +
					" WHERE Product_ID='" + recordId + "' ";
			changeType = PropNames.getS("bt_supply_upgrade");
		}

		// stock item table change
		useDB.getInstance(Utils.dbName);
		// The StockItem write happens before the history row, which records the change type, the
		// formatted change and the location.
		useDB.updateUnique(query, null);

		// insert changes records to the stockHistory
		stockHistoryTableModel.insertTheRecord(recordId,
				changeType, "", null, quantityChange, commentStr, changedByStr,
				location);
		// null is for delivery date and "" for order number

		refreshList();
		return ret;
	}

	/**
	 * Update the quanity field
	 * from order
	 * 
	 * @param recordId
	 */
	public static boolean updateStockQuanity(String orderId,
			double quantity,
			boolean isAvail,
			String recordId,
			String location) {
		// Subtracts quantity from Quantity_Total and writes the result only when the row exists
		// and the result is not negative. History is recorded only for dispatches: a positive
		// quantity goes in parentheses, and a negative one is logged as "Stock Purchased" with its
		// absolute value. Example: total 10 and quantity 3 give 7 with "(3)"; quantity -4 gives
		// 14. Always returns false.
		boolean ret = false;
		String quantityS = new String();

		String quantityChange = NumberUtils.showMoney(quantity);
		Hashtable data = new Hashtable();
		boolean proc = false;
		double quantF = 0;
		data.put("Quantity_Total", new String());
		String stockString = isAvail
				? "Quantity_Total"
				: "Quantity_Total";
		String changeType = isAvail
				? "Assigned to Order"
				: "Dispatched";

		String query = "SELECT Quantity_Total  FROM StockItem WHERE Product_ID='"
				+
				recordId + "' ";
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(query, data);

		// Quantity_Total was preset to an empty string, so an empty value here means no row was
		// found and nothing is written.
		if (((String) data.get("Quantity_Total")).length() > 0) {
			quantityS = ((String) data.get("Quantity_Total"));
			quantF = NumberUtils.stringToMoney(quantityS) - quantity;
			proc = (quantF >= 0d);
		}

		String quantityTotal = NumberUtils.showMoney(quantF);
		if (proc) {
			query = "UPDATE StockItem SET Quantity_Total=" + quantityTotal +
					" WHERE Product_ID='" + recordId + "' ";
			useDB.getInstance(Utils.dbName);
			useDB.updateUnique(query, null);

			if (!isAvail) {
				if (quantity > 0)
					quantityChange = "(" + quantityChange + ")";
				else if (quantity < 0) {
					quantityChange = NumberUtils.showMoney(-1.0 * quantity);
					changeType = "Stock Purchased";
				}
				String orderDelDate = orderTableModel
						.getOrderDeliveryDate(orderId);
				stockHistoryTableModel.insertTheRecord(recordId,
						changeType,
						orderId,
						orderDelDate,
						quantityChange,
						"Order Fulfillment",
						setupPrefs.userName,
						location);
			}
		}

		// Runs whether or not a row was updated.
		AccountingUtils1.setStockOnHand();
		return ret;
	}

	/**
	 * Update the quanity field
	 * from order
	 * 
	 * @param recordId
	 */
	public static boolean updateStockQuanity(String tableName, String orderId,
			double quantity,
			boolean isAvail,
			String recordId,
			String keyName,
			String keyValue,
			String location) {
		// Works on any table with Product_ID plus an extra key column. Allocation (isAvail)
		// subtracts from Quantity_Available and dispatch subtracts from Quantity_Total; nothing is
		// written if the result would be negative. No history row is written, and the method
		// always returns false.
		boolean ret = false;
		String quantityS = NumberUtils.showMoney(quantity);
		String quantityAvail = new String();

		Hashtable data = new Hashtable();
		boolean proc = false;
		double quantF = 0;
		double quantityAvailF = 0;

		String andStr = "";
		data.put("Quantity_Available", new String());
		data.put("Quantity_Total", new String());
		// if isAvail then allocated, else dispatched
		String stockString = isAvail
				? "Quantity_Available"
				: "Quantity_Total";
		String changeType = isAvail
				? "Assigned to Order"
				: "Dispatched";

		String query = "SELECT Quantity_Total, Quantity_Available  FROM " +
				tableName + " WHERE Product_ID='" + recordId + "' AND " +
				keyName + "='" + keyValue + "' ";
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(query, data);

		if (((String) data.get("Quantity_Total")).length() > 0) {

			String quantityT = (String) data.get("Quantity_Total");
			String quantityA = (String) data.get("Quantity_Available");
			quantityAvailF = NumberUtils.stringToMoney(quantityA);
			String quantityS1 = quantityT;
			if (isAvail)
				quantityS1 = quantityA;// quantity attached to order

			// Example dispatch of 3 with total 10 and available 8: quantF is 7. Since available 8
			// is above 7, Quantity_Available is also set to 7. With available 5 it stays 5.
			quantF = NumberUtils.stringToMoney(quantityS1) - quantity;
			proc = (quantF >= 0d);

			// A negative quantity is a return, so available grows by its absolute value. Example:
			// available 8 and quantity -2 give 10.
			if (quantity < 0) {
				quantityAvail = NumberUtils
						.showMoney(NumberUtils.stringToMoney(quantityA) -
								quantity);
			} else {
				quantityAvail = NumberUtils.showMoney(quantF);

			}
			if ((!isAvail && quantityAvailF > quantF) || quantity < 0)
				andStr = " , Quantity_Available=" + quantityAvail;
		}

		if (proc) {
			query = "UPDATE " + tableName + " SET " + stockString + "=" +
					NumberUtils.showMoney(quantF) + andStr +
					" WHERE " +
					"Product_ID='" + recordId + "' " +
					" AND " + keyName + "='" + keyValue + "'";
			useDB.getInstance(Utils.dbName);
			useDB.updateUnique(query, null);

		}
		AccountingUtils1.setStockOnHand();
		return ret;
	}

	protected void setupQuanityVals() {
		// Copies the loaded StockItem quantities into the fields that saveRecord writes.
		quantity = (String) dtaHHeader.get("Quantity_Total");
		quantityAvail = (String) dtaHHeader.get("Quantity_Available");
		quantityMin = (String) dtaHHeader.get("Quantity_Min");
		quantityMax = (String) dtaHHeader.get("Quantity_Max");

	}

	protected void setupQuanityFields() {
		setupQuanityVals();
		// Only the total is shown in the head.
		quantTotal.setText(quantity);
	}

	/**
	 * Sets up the head fields
	 */
	protected void setupTheData() {

		// Recreates the head controls on each call. theHeadPanel and specifyHeadLayout both call
		// it, while the location combo is built only once by createLocationBox.
		quantTotal = new ANumericField(10);
		commentField = new JTextField(10);
		commentLabel = new JLabel("Comments    ");
		changedByLabel = new JLabel("Modified By");

		setupQuanityFields();

		changedByField = new JTextField(25);
		changedByField.setText(posPropUtils.getInstance().getDetCmpName());
		changedByField.setEditable(false);

		createLocationBox();
		// A match selects its index and stops the loop; each earlier mismatch selects the last
		// entry ("Central") as a fallback. Example: with [North, South, Central] and Location
		// South, i=0 selects 2, then i=1 selects 1. Each of these selection changes fires the
		// combo's action listener, which reloads the quantities.
		for (int i = 0; i < warehouseList.size(); i++) {
			if (((String) dtaHHeader.get("Location"))
					.equals((String) warehouseList.elementAt(i)))
			{
				atLocation.setSelectedIndex(i);
				break;
			} else {
				int k = warehouseList.size() - 1;
				atLocation.setSelectedIndex(k);
			}

		}

		// Box, Pack, Bag
		unitType = new JComboBox();
		// If the stored unit type matches none of these, the combo keeps its first item, Box.
		String sTypeStr[] = { "Box", "Pack", "Bag", "Weight", "Volume" };
		for (int i = 0; i < sTypeStr.length; i++) {
			unitType.addItem(sTypeStr[i]);
		}

		for (int i = 0; i < sTypeStr.length; i++) {
			if (((String) dtaHHeader.get("Unit_Type")).equals(sTypeStr[i])) {
				unitType.setSelectedIndex(i);
				break;
			}

		}

		createCustomerB();

		// The supplier linked to this product is shown when one is found.
		String customerName = null;
		// customer set up for actual item
		if (downloadTheCustomerData(null))
			customerName = ((String) dtaHCustomer.get("CUSTOMER_NAME"));

		if (customerName != null)
			customerB.setText(customerName);

	}

	/**
	 * Set the JTextField with listFrame
	 * and place the list to the list Desctop
	 */
	protected void createCustomerB() {
		// The callback loads the chosen customer into dtaHCustomer, so the next save links that
		// supplier through saveCustomerData.
		customerB = new JFieldBtPanelI(this) {
			/**
			 * Downloads the data of the selected customer
			 */
			public void runCallback(String in) {
				PosCatalogueDetails.this.downloadTheCustomerData(in);
			}

		};

		customerList = initListFrame("Customer", customerB);
		// Links the field to its picker frame.
		customerB.listFrame = customerList;

	}

	public void dispose() {
		// Closes the customer picker frame before the window itself.
		if (customerList != null)
			customerList.dispose();
		super.dispose();
	}

	/**
	 * Calls setupTheData again and lays out rows for changed-by and comments, quantity total, and
	 * supplier. Each REMAINDER entry ends a row, and the width is reset to 1 afterwards.
	 */
	protected GridBagLayout specifyHeadLayout() {

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		setupTheData();
		c.gridheight = 1;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;

		makeComponent(new JLabel(" "), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeComponent(new JLabel(" "), gridbag, c);
		c.gridheight = 1;
		c.gridwidth = 1;

		makeComponent(new JLabel(" "), gridbag, c);
		makeComponent(changedByLabel, gridbag, c);
		makeComponent(changedByField, gridbag, c);

		makeComponent(new JLabel("     "), gridbag, c);

		makeComponent(commentLabel, gridbag, c);
		makeComponent(commentField, gridbag, c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		makeComponent(new JLabel(" "), gridbag, c);
		c.gridheight = 1;
		c.gridwidth = 1;

		makeComponent(new JLabel(" "), gridbag, c);
		JLabel locationLabel = new JLabel("Quantity Total      ");
		makeComponent(locationLabel, gridbag, c);
		makeComponent(quantTotal, gridbag, c);

		makeComponent(new JLabel("     "), gridbag, c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		makeComponent(new JLabel(" "), gridbag, c);

		c.gridheight = 1;
		c.gridwidth = 1;

		makeComponent(new JLabel(" "), gridbag, c);
		makeComponent(new JLabel("Supplier"), gridbag, c);
		makeComponent(customerB, gridbag, c);

		makeComponent(new JLabel("     "), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeComponent(new JLabel(" "), gridbag, c);

		c.weightx = 0.0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeComponent(new JLabel("      "), gridbag, c);
		return gridbag;
	}

	/**
	 * Builds the summary report without showing it, then creates a PDF named stockDetailsReport
	 * and mails it as an attachment.
	 */
	public void emailPressed() {
		String filename = "stockDetailsReport";
		reportPressed(false);
		File attachment = vViewer.createPdf(filename);
		mailPressed(attachment);
	}

	/**
	 * Bar code labels need a Bar_Code and show a message otherwise. The name is cut to 10
	 * characters, so "Chocolate Biscuits" becomes "Chocolate ", and the label text is that name, a
	 * newline and the price. Any other selection prints the summary.
	 */
	public void reportPressed() {
		int reprtTypeI = reportType.getSelectedIndex();
		if (reprtTypeI == 1) {
			String name = (String) dtaHProduct.get("Product_Name");
			String price = (String) dtaHProduct.get("Price");
			String barCode = (String) dtaHProduct.get("Bar_Code");
			String barCodeNotSet = PropNames.getS("br_bar_code_not_set");
			if (barCode == null || barCode.length() == 0) {
				AOptionPane.showMessageDialog(
						this,
						barCodeNotSet);
				return;
			}

			if (name == null)
				name = "";
			if (name.length() > 10)
				name = name.substring(0, 10);
			if (price == null)
				price = "";
			String text = name + "\n" + price;
			processReport.barCodeReportA(barCode, text);
		} else
			reportPressed(true); // inventory summary
	}

	/**
	 * Builds the product summary report
	 */
	public void reportPressed(boolean show) {
		// parNames and parValues each hold eight pipe-separated entries in the same order, pairing
		// every caption with its value. The report rows come from the stock history model, which
		// exists only after setupTabs has run.
		String titeS = PropNames.getS("bt_report_title");
		String idS = PropNames.getS("bt_report_product_id");
		String nameS = PropNames.getS("bt_report_product_name");
		String descriptionS = PropNames.getS("bt_report_product_description");
		String priceS = PropNames.getS("bt_report_price");
		String costS = PropNames.getS("bt_report_cost");
		String categoryS = PropNames.getS("bt_report_category");
		String manufacturerCodeS = PropNames
				.getS("bt_report_manuf_code");

		String stockItemS = PropNames.getS("bt_stock_item");
		String inventoryItemS = PropNames.getS("bt_inventory_item");
		parNames = titeS + "|" +
				idS + "|" +
				nameS +
				"|" + descriptionS + "|" +
				priceS + "|" +
				costS + "|" +
				categoryS +
				"|" + manufacturerCodeS + "|";
		parValues = stockItemS + "|" +
				(String) dtaHHeader.get("Product_ID") + "|" +
				(String) dtaHProduct.get("Product_Name") + "|" +
				(String) dtaHProduct.get("Product_Description") + "|" +
				(String) dtaHProduct.get("Price") + "|" +
				(String) dtaHProduct.get("Cost") + "|" +
				(String) dtaHProduct.get("Category") + "|" +
				(String) dtaHProduct.get("Manufacturer_Code") + "|";
		reportPressedRCap("stockDetailsReport",
				inventoryItemS,
				sHistoryTableModel, show);

	}

	/**
	 * When L1 has been pressed
	 */
	protected void L1PPressed(String panelName) {
		// L1 opens the selected entry, L2 opens a blank form and L3 deletes the selected entry.
		displayDetails(panelName);
	}

	/**
	 *  L2 action pressed
	 */
	protected void L2PPressed(String panelName) {
		displayNew(panelName);
	}

	/**
	 *  L3 Delete action
	 */
	protected void L3PPressed(String panelName) {
		// Deletes the selected note or category row by Record_ID and then reloads that list.
		if (panelName.equals("Note"))
			configureAttr.deleteFromDB("StockNotes",
					"Record_ID",
					theNotePanel.entryId);
		else if (panelName.equals("Category"))
			configureAttr.deleteFromDB("StockCategory",
					"Record_ID",
					theCategoryPanel.entryId);

		refreshTheLists(panelName);
	}

	/**
	 * Put the data to the tables
	 */
	public void refreshTheLists(String panelName) {
		// Rebuilds the sorter over a fresh model so the list shows the current rows for this
		// product.
		String sql;
		if (panelName.equals("StockNote") || panelName.equals("Note")) {
			sql = "SELECT * FROM StockNotes WHERE Product_ID='" + recordId +
					"'";
			theNotePanel.sorter = new TableSorter(new stockNoteTableModel(sql));
			theNotePanel.refreshTheList();
		} else if (panelName.equals("StockCategory") ||
				panelName.equals("Category")) {
			sql = "SELECT * FROM StockCategory WHERE Product_ID='" + recordId +
					"'";
			// The category model is built from the product id, not from the query string above.
			theCategoryPanel.sorter = new TableSorter(
					new stockCategoryTableModel(recordId));
			theCategoryPanel.refreshTheList();
		}

	}

	/**
	 * Display List
	 */
	@Override
	protected void A1PPressed(String panelName) {
		// A1 returns from a form to the list view.
		showTheList(panelName);
	}

	/**
	 * Display details of the selected record
	 */
	protected void displayDetails(String name) {
		// An empty selected id opens the new-entry form instead. Otherwise the row is loaded, the
		// edit form is filled and the list is swapped for the form.
		if (name.equals("Note")) {
			// could be new record as well
			if (theNotePanel.entryId == null
					|| theNotePanel.entryId.length() == 0) {
				displayNew(name);
				return;
			}
			stockNoteDetails.setVisible(true);
			downloadUniqueRecord("Record_ID", theNotePanel.entryId,
					"StockNotes", dtaHSStockNote);
			fillTheDataS(feildLHSStockNoteDetails, dtaHSStockNote,
					stockNoteNameVal);
			theNotePanel.setVisible(false);
			noteListButtonPanel.setVisible(false);
			noteDetailButtonPanel.setVisible(true);
		} else if (name.equals("Category")) {
			// could be new record as well
			if (theCategoryPanel.entryId == null
					|| theCategoryPanel.entryId.length() == 0) {
				displayNew(name);
				return;
			}
			stockCategoryDetails.setVisible(true);
			downloadUniqueRecord("Record_ID", theCategoryPanel.entryId,
					"StockCategory", dtaHSStockCategory);
			fillTheDataS(feildLHSStockCategoryDetails, dtaHSStockCategory,
					stockCategoryNameVal);
			theCategoryPanel.setVisible(false);
			categoryListButtonPanel.setVisible(false);
			categoryDetailButtonPanel.setVisible(true);

		}
	}

	/**
	 * Display details of the new record
	 */
	protected void displayNew(String name) {
		// Shows the new-entry form and hides the edit form and the list, with detail buttons in
		// place of list buttons.
		if (name.equals("Note")) {
			stockNote.setVisible(true);
			stockNoteDetails.setVisible(false);
			theNotePanel.setVisible(false);
			noteListButtonPanel.setVisible(false);
			noteDetailButtonPanel.setVisible(true);
		} else if (name.equals("Category")) {
			stockCategory.setVisible(true);
			stockCategoryDetails.setVisible(false);
			theCategoryPanel.setVisible(false);
			categoryListButtonPanel.setVisible(false);
			categoryDetailButtonPanel.setVisible(true);

		}
	}

	/**
	 * Display the list of records
	 */
	protected void showTheList(String panelName) {
		// Hides both forms and shows the list with its list buttons. Both the list and form panel
		// names are accepted.
		if (panelName.equals("Category") || panelName.equals("StockCategory")) {
			stockCategoryDetails.setVisible(false);
			stockCategory.setVisible(false);
			theCategoryPanel.setVisible(true);
			categoryListButtonPanel.setVisible(true);
			categoryDetailButtonPanel.setVisible(false);
		} else if (panelName.equals("Note") || panelName.equals("StockNote")) {
			stockNoteDetails.setVisible(false);
			stockNote.setVisible(false);
			theNotePanel.setVisible(true);
			noteListButtonPanel.setVisible(true);
			noteDetailButtonPanel.setVisible(false);

		}
	}

	/**
	 * Built once per window. The last entry ("Central") is selected before the listener is
	 * attached, so that first selection does not trigger a reload. The list is never empty, so
	 * index k-1 is valid.
	 */
	protected void createLocationBox() {
		if (atLocation == null) {
			atLocation = new JComboBox();
			int k = warehouseList.size();
			for (int i = 0; i < k; i++)
				atLocation.addItem((String) warehouseList.elementAt(i));
			atLocation.setSelectedIndex(k - 1);
			atLocation.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					LocationChangePressed();
				}
			});

		}
	}

	/**
	 * Sets the location to "Central", reloads the StockItem row and refreshes the quantity field.
	 */
	private void LocationChangePressed() {
		location = "Central";
		// reload the quantities
		downloadTheData(recordId, location);
		setupQuanityFields();
	}

	/**
	 * Set the image name to the database
	 * 
	 * @param imageLocation
	 *                the file location
	 * @param recordId
	 *                the id of the record
	 */
	public static void setImageLocation(String imageLocation, String recordId) {
		// Stores the image path in ItemImage under this product's Item_ID, tagged with Item_Name
		// "Inventory".
		String sqlWhere = " WHERE Item_ID='" + recordId + "'";
		String[] attrStr = { "Item_Name", "Item_ID", "Image_Name" };
		Hashtable dta = new Hashtable();

		dta.put("Item_ID", recordId);
		dta.put("Item_Name", "Inventory");
		dta.put("Image_Name", imageLocation);

		configureAttr.writeTextFToDB("ItemImage", attrStr, dta, sqlWhere);
	}

	/**
	 * Updates the image of the entry
	 */
	public void pictureBtPressed() {

		// Only an approved choice updates the image and its stored path. The selection is cleared
		// afterwards so the next dialog starts empty.
		int returnVal = fc.showOpenDialog(this);

		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();

			String pth = file.getAbsolutePath();
			setupPicture(pth);
			setImageLocation(pth, recordId);
			repaint();

		}
		fc.setSelectedFile(null);

	}

	/**
	 * Set up the image with pth
	 * 
	 * @param pth
	 * 
	 */
	protected void setupPicture(String pth) {
		// Scales the image to 120 pixels wide; height -1 keeps the aspect ratio. Any failure is
		// printed and the icon is left unchanged.
		try {
			mainImage = Utils.getImageA(pth, this)
					.getScaledInstance(120, -1, Image.SCALE_DEFAULT);
			if (mainImage != null)
				jMainImage.setIcon(new ImageIcon(mainImage));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
