/*
 * Displays and edits one order line. Both constructors read the line's rows for recordId into
 * dtaHLine and copy them into the text fields that createTabs builds through setupPanel from the
 * null-terminated lineStr labels. setLineVales works the other way: it reads the fields back and
 * builds a Line model object with Quantity, Price and Tax children, whose refs come from the order
 * id and line number. A static overload builds the same tree from plain arguments and global tax
 * settings. initListFrame creates the lookup list for a selection name, and updateCustomLists
 * narrows the stock lists to the entered product ID.
 */
package venice.view.order;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import venice.db.useDB;
import venice.model.order.theOrder;
import venice.model.order.theOrderObject;
import venice.model.theModelObject;
import venice.utils.LabeledLayout;
import venice.utils.posPropUtils;
import venice.utils.setup.SetupAccountingPane;
import venice.view.JFieldBtPanelI;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheDetailsPane;
import venice.view.accounting.TaxTableModel;
import venice.view.configureAttr;
import venice.view.mainFrame;
import venice.view.stock.stockBatchTableModel;
import venice.view.stock.stockCategoryTableModel;
import venice.view.stock.stockMOYBPricingTableModel;
import venice.view.stock.stockUNumberTableModel;
import venice.view.theList;
import venice.view.theTableModel;

/**
 * Details pane for a single order line. Its fields are filled from the OrdLine, OrdQuantity,
 * OrdPrice and OrdTax rows whose reference is built from recordId. All of these rows are merged into
 * dtaHLine.
 */
public class theLineOrderDetails extends TheDetailsPane {
	protected Vector feildLVLine = new Vector<Boolean>();
	Hashtable labelsH, parentHash;
	theOrderSummaryDetails theOrderSummaryDetails;
	// the trailing null ends the label list in setupPanel
	static String[] lineStr = new String[] { "Line Number", "Product ID",
			"Quantity", "Price", "Tax Type", "Tax Percent", "Cost", null };
	/**
	 * Holds one entry per lineStr label; setupPanel passes each entry to setupTextLabel together
	 * with the label at the same index.
	 */
	static int[] lineStrSyn = new int[] { 0, 0, 4,
			9, 9, 4, 4, 0 };
	/**
	 * Is indexed like lineStr; its non-empty names, StockMOYBPricing and TaxInfo, are among the
	 * selections initListFrame builds lists for.
	 */
	static String[] lineStrDef = new String[] { "", "", "",
			"StockMOYBPricing", "TaxInfo", "", "", null };
	/**
	 * Maps each label text to the JTextField made for it, whether visible or hidden, so that
	 * fillTheData and getTheData can reach every field by its label.
	 */
	protected Hashtable feildLHLine;
	/**
	 * Holds this line's values; setLineVales reads it by column-style keys such as Product_ID,
	 * Quantity, Price, Cost, Tax_Type and Tax_Percent.
	 */
	public Hashtable dtaHLine;
	JScrollPane line;

	/**
	 * downloadTheData must run before fillTheData so the fields show the rows just read; this form
	 * passes false as the editable flag.
	 */
	public theLineOrderDetails(JFrame f, Object parent) {
		super("Order Line Details", parent, false);
		downloadTheData(recordId);
		fillTheData(feildLHLine, dtaHLine);
	}

	/**
	 * Runs the same sequence, except that the caller chooses the editable flag, which createTabs
	 * also uses to decide whether Line Number is shown.
	 */
	public theLineOrderDetails(JFrame f, Object parent, boolean isEditable) {
		super("Order Line Details", parent, isEditable);
		downloadTheData(recordId);
		fillTheData(feildLHLine, dtaHLine);
	}

	/**
	 * Sizes both tables from lineStr and lets initDataSet prepare dtaHLine from the labels before
	 * any download writes into it.
	 */
	protected void Init() {
		dtaHLine = new Hashtable<String, Object>();
		labelsH = new Hashtable<String, Object>();
		feildLHLine = new Hashtable<String, Object>(lineStr.length);
		dtaHLine = new Hashtable<String, Object>(lineStr.length);
		initDataSet(lineStr, dtaHLine);

	}

	protected JComponent createTabs() {
		JTabbedPane panel = new JTabbedPane();
		panel.setBackground(new Color(0x90, 0x90, 0x90));

		// Builds one flag per label before the null. With lineStr.length at 8, the loop adds
		// indexes 1 to 5, so Line Number (index 0) shows only when not editable, Product ID
		// through Tax Percent show, and Cost (index 6) stays hidden but keeps a field.
		Vector<Boolean> lineVisible = new Vector<Boolean>();
		lineVisible.add(new Boolean(!isEditable));
		for (int i = 1; i < lineStr.length - 2; i++)
			lineVisible.add(new Boolean(true));
		// cost
		lineVisible.add(new Boolean(false));
		line = setupPanel(lineStr, feildLHLine, lineVisible);

		panel.addTab("Order Line Details", null, line);

		// Leaves a 10-pixel margin inside the inherited size sz.
		panel.setSize(sz.width - 10, sz.height - 10);
		return panel;
	}

	protected void downloadTheData(String OrderId) {
		String query;
		// quotes doubled so the id stays a literal in the queries
		String quotedId = recordId == null ? null : recordId.replace("'", "''");
		// Each query is an exact match on a ref built from recordId. A recordId of "O7.3" matches
		// Line_Ref "O7.3", Quantity_Ref "O7.3.0", Price_Ref "O7.3.1" and Tax_Ref "O7.3.2" as
		// written by setLineVales. All four results are read into the same dtaHLine.
		query = "SELECT * FROM OrdLine WHERE Line_Ref = '" + quotedId + "' ";
		// With a null recordId, the concatenation writes the text null, so the lookups become
		// 'null', 'null.0', 'null.1' and 'null.2'.
		useDB.getInstance(dbName);
		useDB.selectUnique(query, dtaHLine);
		query = "SELECT * FROM OrdQuantity WHERE Quantity_Ref = '"
				+ quotedId + ".0' ";
		useDB.getInstance(dbName);
		useDB.selectUnique(query, dtaHLine);
		query = "SELECT * FROM OrdPrice WHERE Price_Ref = '" + quotedId
				+ ".1' ";
		useDB.getInstance(dbName);
		useDB.selectUnique(query, dtaHLine);
		query = "SELECT * FROM OrdTax WHERE Tax_Ref = '" + quotedId + ".2' ";
		useDB.getInstance(dbName);
		useDB.selectUnique(query, dtaHLine);

	}

	/*
	 * builds the line object from the values entered in the fields
	 */
	public theModelObject setLineVales(String orderId, int lineNumber) {
		// Copies the current field contents into dtaHLine first, so the lookups below see what was
		// entered rather than what was downloaded.
		getTheData(feildLHLine, dtaHLine);
		theModelObject lineObject = new theOrder(false, "")
				.createTheChild("Line");
		lineObject.attrHVal.put("Line_Number",
				new Integer(lineNumber).toString());
		// Refs are orderId.lineNumber, then .0 for quantity, .1 for price and .2 for tax. Order
		// "O7", line 3 gives "O7.3", "O7.3.0", "O7.3.1" and "O7.3.2", the refs downloadTheData
		// looks up.
		String lineRef = orderId + "." + (new Integer(lineNumber)).toString();
		lineObject.attrHVal.put("Line_Ref", lineRef);
		lineObject.attrHVal.put("Product_ID", dtaHLine.get("Product_ID"));
		theModelObject quantityObject = lineObject.createTheChild("Quantity");
		quantityObject.attrHVal.put("Quantity_Ref", lineRef + ".0");
		quantityObject.attrHVal.put("Quantity",
				configureAttr.stringSubstitute(dtaHLine.get("Quantity"), "1"));
		theModelObject priceObject = lineObject.createTheChild("Price");
		priceObject.attrHVal.put("Price_Ref", lineRef + ".1");
		String priceQ = configureAttr.zeroSubstitute(dtaHLine.get("Price"));

		priceObject.attrHVal.put("Price", priceQ);
		// Cost goes through stringSubstitute with the processed price as its alternative value,
		// the same pattern that gives Quantity "1".
		String costQ = configureAttr.stringSubstitute(dtaHLine.get("Cost"),
				priceQ);

		priceObject.attrHVal.put("Cost", costQ);
		theModelObject taxObject = lineObject.createTheChild("Tax");
		taxObject.attrHVal.put("Tax_Ref", lineRef + ".2");
		taxObject.attrHVal.put("Tax_Type", dtaHLine.get("Tax_Type"));
		taxObject.attrHVal.put("Tax_Percent", dtaHLine.get("Tax_Percent"));
		return lineObject;
	}

	/*
	 * here we have a simple signature w/o DTAHLine Object
	 */
	public static theModelObject setLineVales(String orderId, int lineNumber,
			String eanCode, String price, String quantity) {

		// Builds the same Line, Quantity, Price and Tax tree as the instance overload, but from
		// arguments and under key names such as LineRef and PriceRef. It also copies several
		// values into extHVal. No field or dtaHLine is read, so no pane is needed to call it.
		theModelObject lineObject = new theOrderObject("Line", "OrdLine");
		lineObject.extTName = "Line";
		lineObject.attrHVal.put("LineNumber", new Integer(lineNumber)
				.toString());
		String lineRef = orderId + "." + (new Integer(lineNumber)).toString();
		lineObject.attrHVal.put("LineRef", lineRef);
		lineObject.attrHVal.put("EANCode", eanCode);
		theModelObject quantityObject = lineObject.createTheChild("Quantity");
		quantityObject.attrHVal.put("QuantityRef", lineRef + ".0");
		// Both quantity and price are typed NET; the quantity string gets "1" as its substitute,
		// and the result goes to both Quantity_Number and QuantityNumber.
		quantityObject.attrHVal.put("QuantityType", "NET");
		String quantNuS = configureAttr.stringSubstitute(quantity, "1");
		quantityObject.attrHVal.put("Quantity_Number", quantNuS);
		quantityObject.extHVal.put("QuantityNumber", quantNuS);
		theModelObject priceObject = lineObject.createTheChild("Price");
		priceObject.attrHVal.put("PriceRef", lineRef + ".1");
		priceObject.attrHVal.put("PriceType", "NET");
		String priceQ = configureAttr.zeroSubstitute(price);
		priceObject.attrHVal.put("Price_Quantity", priceQ);
		priceObject.extHVal.put("PriceQuantity", priceQ);
		// There is no cost argument, so Cost takes the processed price string.
		String costQ = priceQ;
		priceObject.attrHVal.put("Cost", costQ);
		priceObject.extHVal.put("Cost", costQ);

		theModelObject taxObject = lineObject.createTheChild("Tax");
		taxObject.attrHVal.put("Tax_Ref", lineRef + ".2");
		// Tax type and percent come from the global parameters named by
		// SetupAccountingPane.taxNames[1] and [2], not from the caller.
		taxObject.attrHVal.put("Tax_Type", posPropUtils.getInstance().getGParam(
				SetupAccountingPane.taxNames[1]));
		String taxPc = posPropUtils.getInstance().getGParam(SetupAccountingPane.taxNames[2]);
		taxObject.attrHVal.put("Tax_Percent", taxPc);
		taxObject.extHVal.put("TaxPercent", taxPc);

		return lineObject;

	}

	// performs internal setup of the panel with parameters supplied
	protected JScrollPane setupPanel(String[] labels, Hashtable textLabel,
			Vector isVisible) {
		// LabeledLayout receives components added with "label" and "field" constraints; hidden
		// rows also add a blank label before their field, so every row is a pair.
		JPanel p = new JPanel();
		p.setLayout(new LabeledLayout());
		JTextField textField;
		JLabel label;
		// Stops at the first null label, so isVisible needs an entry for every label before it; a
		// shorter vector makes elementAt throw.
		for (int i = 0; labels[i] != null; i++) {
			boolean visible = ((Boolean) isVisible.elementAt(i)).booleanValue();
			if (visible)
				setupTextLabel(p, null, null, labels[i], "", textLabel,
						lineStrSyn[i], lineStrDef[i]);
			else {
				// Setup only the field - for keeping the data
				textField = new JTextField(20);
				// Registering the hidden field under its label lets fillTheData and getTheData
				// carry its value, as happens for Cost.
				textLabel.put(labels[i], (Object) textField);
				label = new JLabel(" ");
				p.add(label, "label");
				p.add(textField, "field");
				textField.setVisible(false);
			}
		}

		return new JScrollPane(p, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	}

	public void saveUpdate() {
	}

	// Lookup for the list of dta feeds for the Order Line
	protected theList initListFrame(String selection,
			JFieldBtPanelI parent) {

		boolean flag = true;
		// need to see if the product id is set
		String stockId = ((JTextField) feildLHLine.get("Product ID")).getText();
		if (stockId == null || stockId.length() == 0) {
			flag = false;
		}
		// Each list starts with every row of the selection's table; updateCustomLists later swaps
		// in a product-filtered query for the stock lists.
		String sql = "SELECT * FROM " + selection;

		theList list = null;
		// Only TaxInfo and the four stock selections get a list; any other name returns null, and
		// nothing is added to the desktop.
		if (selection.equals("TaxInfo")) {
			list = new theList(selection, desktop, parent, sql) {
				protected void setupSorter() {
					theTableModel tableModel = new TaxTableModel();
					sorter = new TableSorter(tableModel);
				}
			};
			// keyValuePos is -1 for the tax list and -2 for the stock lists; updateCustomLists
			// resets the stock lists to a column index once a product ID is entered.
			list.keyValuePos = -1;
		} else

			if (selection.equals("StockBatch")) {
				list = new theList("Stock Batch", desktop, parent, sql) {
					protected void setupSorter() {
						// Uses refreshSql when it is non-empty, so a reset query replaces the
						// table-wide one passed at creation; the other stock lists do the same.
						if (refreshSql.length() == 0)
							sorter = new TableSorter(
									new stockBatchTableModel(this.sql));
						else
							sorter = new TableSorter(new stockBatchTableModel(
									refreshSql));
					}
				};
				list.keyValuePos = -2;
			} else if (selection.equals("StockCategory")) {
				list = new theList("Stock Category", desktop, parent, sql) {
					protected void setupSorter() {
						if (refreshSql.length() == 0)
							sorter = new TableSorter(new stockCategoryTableModel(this.sql));
						else
							sorter = new TableSorter(new stockCategoryTableModel(refreshSql));
					}
				};
				list.keyValuePos = -2;
			} else if (selection.equals("StockUniqueNumber")) {
				list = new theList("Stock Unique Number", desktop, parent, sql) {
					protected void setupSorter() {
						if (refreshSql.length() == 0)
							sorter = new TableSorter(
									new stockUNumberTableModel(this.sql));
						else
							sorter = new TableSorter(new stockUNumberTableModel(
									refreshSql));
					}
				};
				list.keyValuePos = -2;
			} else if (selection.equals("StockMOYBPricing")) {
				list = new theList("Volume Pricing", desktop, parent, sql) {
					protected void setupSorter() {
						if (refreshSql.length() == 0) {
							sorter = new TableSorter(
									new stockMOYBPricingTableModel(this.sql));

						} else {
							sorter = new TableSorter(
									new stockMOYBPricingTableModel(refreshSql));
						}
					}
				};
				list.keyValuePos = -2;
			}
		// indexOf(...) > 0 requires "Pane" somewhere after the first character of the
		// grandparent's class name; only then is the grandparent cast to MainPane and the list
		// added at DOCLAYER.
		if (list != null && ((TheDetails) theParent).theParent.getClass()
				.getName().indexOf("Pane") > 0) // cannot use Panes with
												// non-Pane mainWindows
			((MainPane) ((TheDetails) theParent).theParent).desktop.add(list,
					mainFrame.DOCLAYER);
		return list;
	}

	// updates the lists with the latest data for the selected product id
	void updateCustomLists() {
		String stockId = ((JTextField) feildLHLine.get("Product ID")).getText();
		// Without a product ID, the lists keep their current queries.
		if (stockId == null || stockId.length() == 0)
			return;
		// quotes doubled so the id stays a literal in the queries
		String quotedId = stockId.replace("'", "''");

		JFieldBtPanelI bt;
		// update the batch list
		bt = (JFieldBtPanelI) fieldBtPanelH.get("StockBatch");
		// Each lookup panel is optional, so a missing one is skipped; a product ID AB'1 is
		// filtered as Product_ID='AB''1'.
		if (bt != null) { // since not mandatory
			bt.resetTheList("SELECT * FROM StockBatch WHERE Product_ID='"
					+ quotedId + "'");
			// Column index 2 becomes the key for the batch, category and unique-number lists,
			// while the pricing list uses 1.
			bt.listFrame.keyValuePos = 2;
		}
		bt = (JFieldBtPanelI) fieldBtPanelH.get("StockCategory");
		if (bt != null) {
			bt.resetTheList("SELECT * FROM StockCategory WHERE Product_ID='"
					+ quotedId + "'");
			bt.listFrame.keyValuePos = 2;
		}
		bt = (JFieldBtPanelI) fieldBtPanelH.get("StockUniqueNumber");
		if (bt != null) {
			bt.resetTheList("SELECT * FROM StockUniqueNumber WHERE Product_ID='"
					+ quotedId + "'");
			bt.listFrame.keyValuePos = 2;
		}
		bt = (JFieldBtPanelI) fieldBtPanelH.get("StockMOYBPricing");
		if (bt != null) {
			bt.resetTheList("SELECT * FROM StockMOYBPricing WHERE Product_Number='"
					+ quotedId + "'");
			bt.listFrame.keyValuePos = 1; // since product_number is at column1
											// (0)
		}

	}
}
