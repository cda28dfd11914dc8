package venice.view.pos;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import venice.model.pos.thePosObject;
import venice.utils.JParentPanel;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils1;
import venice.utils.posPropUtils;
import venice.view.AOptionPane;
import venice.view.accounting.TaxTableModel;
import venice.view.catalogue.catalogueGroupTableModel;
import venice.view.configureAttr;
import venice.view.order.orderTableModel;
import venice.view.pos.hardware.ThePrinter;
import venice.view.stock.stockDetails;

/**
 * The cash register. Items come from a bar code or product number typed in and Enter, from the
 * item buttons of the chosen category, or from the inventory list. Cash takes the amount tendered
 * on the number pad, Card takes the payment at once; either records the sale, reduces the stock
 * and prints the receipt. Return records the lines as returned and puts them back in stock.
 */
public class PosPane extends JPanel implements KeyEventDispatcher, JParentPanel {

	/** Key codes of the touch pads: categories from CATEGORY_KEY, items of a category from ITEM_KEY. */
	public static final int CATEGORY_KEY = 97, ITEM_KEY = 112;
	/** Key codes of the number pad's command keys. */
	public static final int KEY_CLEAR = 1, KEY_QTY = 2, KEY_VOID = 3, KEY_DISCOUNT = 4,
			KEY_CASH = 5, KEY_CARD = 6, KEY_RETURN = 7, KEY_BACK = 8, KEY_ENTER = 10;
	static final String[] padKeys = { "7", "8", "9", "Qty", "4", "5", "6", "Void", "1", "2", "3",
			"Disc %", "0", ".", "C", "Return", "<-", "Enter", "Cash", "Card" };
	static final int[] padCodes = { '7', '8', '9', KEY_QTY, '4', '5', '6', KEY_VOID, '1', '2', '3',
			KEY_DISCOUNT, '0', '.', KEY_CLEAR, KEY_RETURN, KEY_BACK, KEY_ENTER, KEY_CASH, KEY_CARD };

	PosMFrame parent;
	/** The payment being taken, while its amount is typed in; it has the keyboard then. */
	PayPanel pd;

	ArrayList<thePosObject> lines = new ArrayList<thePosObject>();
	int discount = 0;
	int category = 0;

	DisplayPanel itemDisplay, entryDisplay;
	NumberPanel totalDisplay;
	DefaultTableModel linesModel = new DefaultTableModel(
			new Object[] { "Item", "Quantity", "Price", "Amount" }, 0);
	SpecialButtonPad itemPad;
	JPanel padHolder = new JPanel(new BorderLayout());

	public PosPane(PosMFrame parent) {
		super(new BorderLayout());
		this.parent = parent;
		JPanel displays = new JPanel(new GridLayout(1, 3));
		itemDisplay = new DisplayPanel(displays, 400, 40, DisplayPanel.LEFT_ALIGNED, 30);
		entryDisplay = new DisplayPanel(displays, 250, 40, DisplayPanel.RIGHT_ALIGNED, 20);
		totalDisplay = NumberPanel.createMoneyPanel(displays, 250, 40);
		displays.add(itemDisplay);
		displays.add(entryDisplay);
		displays.add(totalDisplay);
		add(displays, BorderLayout.NORTH);
		add(new JScrollPane(new JTable(linesModel)), BorderLayout.CENTER);

		SpecialKeyPadPanel numberPad = new SpecialKeyPadPanel(300, 250, 5, 4);
		for (int i = 0; i < padKeys.length; i++)
			numberPad.addButton(this, padCodes[i], padKeys[i], 0);
		add(numberPad, BorderLayout.WEST);

		JPanel east = new JPanel(new BorderLayout());
		east.add(new SpecialButtonPadTp(this, 420, 90), BorderLayout.NORTH);
		east.add(padHolder, BorderLayout.CENTER);
		add(east, BorderLayout.EAST);
		showCategory(0);
		setBackground(Color.DARK_GRAY);
	}

	void showCategory(int index) {
		category = index;
		padHolder.removeAll();
		itemPad = new SpecialButtonPad(this, index, 420, 420);
		padHolder.add(itemPad, BorderLayout.CENTER);
		padHolder.revalidate();
		padHolder.repaint();
	}

	/**
	 * Runs the key of a pad button or of the keyboard.
	 */
	public void runKey(int code) {
		if (code >= CATEGORY_KEY && code < CATEGORY_KEY + SpecialButtonPadTp.nuOfBut) {
			showCategory(code - CATEGORY_KEY);
		} else if (code >= ITEM_KEY && code < ITEM_KEY + SpecialButtonPad.nuOfBut) {
			Vector<String> categories = catalogueGroupTableModel.getCategpries();
			if (category < categories.size()) {
				Vector<String> items = catalogueGroupTableModel.getItemsForCategpry(categories.get(category));
				if (code - ITEM_KEY < items.size())
					addItem(items.get(code - ITEM_KEY));
			}
		} else if ((code >= '0' && code <= '9') || code == '.') {
			entryDisplay.appendChar((char) code);
		} else if (code == KEY_BACK) {
			entryDisplay.removeChar();
		} else if (code == KEY_CLEAR) {
			entryDisplay.clear();
		} else if (code == KEY_ENTER) {
			if (entryDisplay.getText().length() > 0)
				addItem(takeEntry());
		} else if (code == KEY_QTY) {
			setQuantity(NumberUtils.stringToMoney(takeEntry()));
		} else if (code == KEY_DISCOUNT) {
			discount = NumberUtils.stringToInt(takeEntry());
			updateTotal();
		} else if (code == KEY_VOID) {
			if (lines.size() > 0) {
				lines.remove(lines.size() - 1);
				linesModel.removeRow(lines.size());
				updateTotal();
			}
		} else if (code == KEY_CASH) {
			if (lines.size() > 0)
				startPayment();
		} else if (code == KEY_CARD) {
			if (lines.size() > 0)
				finishSale(2, getTotal());
		} else if (code == KEY_RETURN) {
			if (lines.size() > 0) {
				thePosObject.saveReturn(lines, discount);
				changeStock(lines, -1);
				clearSale();
			}
		}
	}

	String takeEntry() {
		String text = entryDisplay.getText();
		entryDisplay.clear();
		return text;
	}

	/**
	 * Adds the item of this bar code or product number, or says that there is none.
	 */
	public void addItem(String code) {
		thePosObject item = new thePosObject(code);
		if (item.attrHVal == null) {
			itemDisplay.setText("? " + code);
			return;
		}
		lines.add(item);
		linesModel.addRow(new Object[4]);
		showLine(lines.size() - 1);
	}

	void setQuantity(double quantity) {
		if (lines.size() == 0 || quantity <= 0)
			return;
		lines.get(lines.size() - 1).setQuantity(quantity);
		showLine(lines.size() - 1);
	}

	void showLine(int row) {
		thePosObject item = lines.get(row);
		String name = item.getObjectValue("Product_Name");
		linesModel.setValueAt(name, row, 0);
		linesModel.setValueAt(item.getObjectValue("Quantity"), row, 1);
		linesModel.setValueAt(NumberUtils.showMoney(item.getObjectValue("Net_Price")), row, 2);
		linesModel.setValueAt(NumberUtils.showMoney(item.getNetPrice()), row, 3);
		itemDisplay.setText(name);
		updateTotal();
	}

	void updateTotal() {
		totalDisplay.setValueV(NumberUtils.stringToMoney(getTotal()));
	}

	public String getTotal() {
		return totals(lines, discount).get(2);
	}

	/**
	 * Subtotal, tax and total of the lines, worked out as thePosObject.createSaveOrder records
	 * them: total = subtotal - discount + tax.
	 */
	public static Vector<String> totals(ArrayList<thePosObject> lines, int discount) {
		double base = 0;
		for (thePosObject line : lines)
			base += line.getNetPrice();
		String baseS = NumberUtils.showMoney(base);
		String discountS = NumberUtils.showMoney(base * discount / 100.);
		Vector<String> tax = AccountingUtils1.calculatePriceAndTax(baseS, discountS, "",
				TaxTableModel.getDefaultTaxName(), !orderTableModel.priceExclGST());
		String totalS = NumberUtils.addMoney(tax.get(0), tax.get(2));
		totalS = NumberUtils.subtractMoney(totalS, discountS);
		totalS = NumberUtils.addMoney(totalS, tax.get(1));
		Vector<String> out = new Vector<String>();
		out.add(tax.get(0));
		out.add(tax.get(1));
		out.add(totalS);
		return out;
	}

	void startPayment() {
		pd = new PayPanel();
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(pd);
		pd.amount.clear();
		AOptionPane.showMessageDialog(this, pd);
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(pd);
		if (pd.tendered() >= NumberUtils.stringToMoney(getTotal()))
			finishSale(1, NumberUtils.showMoney(pd.tendered()));
		else
			itemDisplay.setText("Not paid");
		pd = null;
	}

	/**
	 * Records the sale (payType 1 cash, else card), which reduces the stock, prints the receipt
	 * and starts a new sale.
	 */
	void finishSale(int payType, String tendered) {
		String total = getTotal();
		String tax = totals(lines, discount).get(1);
		thePosObject.saveSale(lines, discount, payType);
		changeStock(lines, 1);
		printReceipt(total, tax, tendered);
		clearSale();
		itemDisplay.setText("Change " + NumberUtils.subtractMoney(tendered, total));
	}

	/**
	 * Takes the lines' quantities out of the stock (sign 1, a sale) or puts them back (sign -1, a
	 * return). The sale's history line is written with the order.
	 */
	static void changeStock(ArrayList<thePosObject> lines, int sign) {
		for (thePosObject line : lines)
			stockDetails.updateStockQuanity("POS", sign * line.getQuantity(), true,
					line.getObjectValue("Product_Number"), "Central");
	}

	void clearSale() {
		lines.clear();
		linesModel.setRowCount(0);
		discount = 0;
		entryDisplay.clear();
		updateTotal();
	}

	/**
	 * Writes the receipt to receipt.txt in the report folder and prints it on the receipt printer
	 * device, and on the system printer when there is one.
	 */
	void printReceipt(String total, String tax, String tendered) {
		ThePrinter printer = ThePrinter.getInstance(configureAttr.readSetting(PosUtils.POS_PRINTER));
		int width = printer.getTotalWidth();
		StringBuilder text = new StringBuilder();
		for (int i = NumberUtils.stringToInt(configureAttr.readSetting(PosUtils.POS_HEADER_FEED)); i > 0; i--)
			text.append("\n");
		text.append(Format.print(posPropUtils.getInstance().getDetCmpName(), " ", width, Format.CENTER)).append("\n");
		text.append(Utils.simpleDateFormat.format(new Date())).append("\n");
		for (thePosObject line : lines) {
			text.append(Format.print(line.getObjectValue("Quantity"), " ", printer.getQtyWidth(), Format.LEFT));
			text.append(Format.print(line.getObjectValue("Product_Name"), " ", printer.getItemWidth(), Format.LEFT));
			text.append(Format.print(NumberUtils.showMoney(line.getNetPrice()), " ", printer.getAmountWidth(), Format.RIGHT)).append("\n");
		}
		text.append(Format.print("Tax " + tax, " ", width, Format.RIGHT)).append("\n");
		text.append(Format.print("Total " + total, " ", width, Format.RIGHT)).append("\n");
		text.append(Format.print("Paid " + tendered, " ", width, Format.RIGHT)).append("\n");
		for (int i = NumberUtils.stringToInt(configureAttr.readSetting(PosUtils.POS_FOOTER_FEED)); i > 0; i--)
			text.append("\n");
		Utils.writeToTheFile(new File(Utils.reportPath, "receipt.txt"), text.toString());
		printer.println(text.toString());
		printer.cut();
		if (PosUtils.getPrinterLis().size() > 0)
			ThePrinter.sendToPrinter();
	}

	/**
	 * Takes the keyboard back from the inventory list.
	 */
	public boolean setTheFocus() {
		KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		kfm.removeKeyEventDispatcher(parent.itemListPane);
		kfm.removeKeyEventDispatcher(this);
		kfm.addKeyEventDispatcher(this);
		parent.tabs.setSelectedComponent(this);
		return true;
	}

	public void setVisible(boolean visible) {
		KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		kfm.removeKeyEventDispatcher(this);
		if (visible)
			kfm.addKeyEventDispatcher(this);
		super.setVisible(visible);
	}

	/**
	 * While the register shows in the focused window, typed digits, Backspace, Enter, Escape and '*' (quantity) work the
	 * number pad; Tab hands the keyboard to the inventory list.
	 */
	public boolean dispatchKeyEvent(KeyEvent e) {
		if (pd != null || !isShowing() || !SwingUtilities.getWindowAncestor(this).isFocused())
			return false;
		if (e.getID() == KeyEvent.KEY_TYPED) {
			char c = e.getKeyChar();
			if ((c >= '0' && c <= '9') || c == '.')
				runKey(c);
			else if (c == '*')
				runKey(KEY_QTY);
			return true;
		}
		if (e.getID() != KeyEvent.KEY_PRESSED)
			return false;
		int code = e.getKeyCode();
		if (code == KeyEvent.VK_TAB) {
			parent.tabs.setSelectedComponent(parent.itemListPane);
			parent.itemListPane.setTheFocus();
		} else if (code == KeyEvent.VK_ENTER)
			runKey(KEY_ENTER);
		else if (code == KeyEvent.VK_BACK_SPACE)
			runKey(KEY_BACK);
		else if (code == KeyEvent.VK_ESCAPE)
			runKey(KEY_CLEAR);
		return true;
	}

	/**
	 * A product chosen in the inventory list is sold.
	 */
	public void runChildCommand(String in, String name) {
		addItem(in);
	}

	/**
	 * The amount tendered in cash, typed on the keyboard; Enter closes the dialog.
	 */
	class PayPanel extends JPanel implements KeyEventDispatcher {
		NumberPanel amount = NumberPanel.createMoneyPanel(this, 250, 40);

		PayPanel() {
			super(new BorderLayout());
			DisplayPanel due = new DisplayPanel(this, 250, 30, DisplayPanel.LEFT_ALIGNED);
			due.setText("Total " + getTotal());
			add(due, BorderLayout.NORTH);
			add(amount, BorderLayout.CENTER);
		}

		double tendered() {
			return NumberUtils.stringToMoney(amount.getText().replace("$", ""));
		}

		public boolean dispatchKeyEvent(KeyEvent e) {
			if (e.getID() == KeyEvent.KEY_TYPED && Character.isDigit(e.getKeyChar())) {
				amount.appendChar(e.getKeyChar());
				return true;
			}
			if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
				amount.removeChar();
				return true;
			}
			return false;
		}
	}
}
