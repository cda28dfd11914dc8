package venice.view.pos;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;
import venice.db.useDB;
import venice.model.pos.thePosObject;
import venice.utils.Utils;
import venice.utils.posPropUtils;
import venice.utils.setup.SetupAccountingPane;
import venice.view.JFieldBtPanelI;
import venice.view.configureAttr;

public class StockPosTest {

	@BeforeClass
	public static void setUp() {
		TestDB.fresh();
		useDB.updateUnique("INSERT INTO CatProduct (Product_Number, Product_Name, Bar_Code, Price) VALUES ('P1', 'Pen', '111', 2.5)", null);
		useDB.updateUnique("INSERT INTO CatProduct (Product_Number, Product_Name, Bar_Code, Price) VALUES ('P2', 'Mug', '222', 8)", null);
	}

	@Before
	public void stock() {
		useDB.updateUnique("DELETE FROM StockItem", null);
		useDB.updateUnique("INSERT INTO StockItem VALUES ('P1', '', 'Central', 10, 10, 0, 0)", null);
		useDB.updateUnique("INSERT INTO StockItem VALUES ('P2', '', 'Central', 10, 10, 0, 0)", null);
		tax("0", "0");
	}

	static void tax(String rate, String priceExclTax) {
		posPropUtils.getInstance().setGParam(SetupAccountingPane.taxNames[2], rate);
		posPropUtils.getInstance().setGParam("PriceExclGST", priceExclTax);
	}

	static String one(String sql) {
		Vector out = new Vector();
		useDB.selectSet(sql, out);
		return out.toString();
	}

	static PosPane till(String... keys) {
		PosPane pane = new PosPane(null);
		for (String key : keys) {
			if (key.length() == 1)
				pane.runKey(key.charAt(0));
			else
				pane.addItem(key);
		}
		return pane;
	}

	/** POS: two items sold (a quantity typed on the pad), paid by card: sale recorded, stock reduced. */
	@Test
	public void saleIsRecordedAndStockReduced() {
		PosPane pane = till("111", "2");
		pane.runKey(PosPane.KEY_QTY);
		pane.addItem("222");
		assertEquals("13.00", pane.getTotal());

		pane.runKey(PosPane.KEY_CARD);

		assertEquals("[[POS, Sale Receipt, 13.0]]",
				rows("SELECT Document_Type, Order_Type_Qualifier, Total_Price FROM OrdHeader WHERE Order_Type_Qualifier='Sale Receipt'"));
		assertEquals("[8.0, 9.0]", one("SELECT Quantity_Total FROM StockItem ORDER BY Product_ID"));
		assertEquals("0.00", pane.getTotal());
	}

	/** A return puts the quantity back in stock; a code nobody knows adds no line. */
	@Test
	public void returnPutsStockBackAndUnknownCodeIsIgnored() {
		PosPane pane = till("111", "999");
		assertEquals(1, pane.lines.size());
		pane.runKey(PosPane.KEY_RETURN);
		assertEquals("[11.0]", one("SELECT Quantity_Total FROM StockItem WHERE Product_ID='P1'"));
	}

	/** A product with a price at the register sells at that price, not at its catalogue price. */
	@Test
	public void registerPriceWinsOverCataloguePrice() {
		useDB.updateUnique("INSERT INTO CatProduct (Product_Number, Product_Name, Bar_Code, Price) VALUES ('P4', 'Cap', '444', 5)", null);
		useDB.updateUnique("INSERT INTO CatPosPrice VALUES ('P4', 4.5, 'YES')", null);
		assertEquals("4.5", thePosObject.importFromDB("444").get("Net_Price"));
	}

	/** Tax is taken out of prices that include it, added to prices that don't; discount comes off. */
	@Test
	public void totalsFollowTheTaxSettingAndDiscount() {
		ArrayList<thePosObject> lines = till("111", "4").lines;
		lines.get(0).setQuantity(4);

		tax("10", "0");
		assertEquals("[9.09, 0.91, 10.00]", PosPane.totals(lines, 0).toString());
		tax("10", "1");
		assertEquals("[10.00, 1.00, 11.00]", PosPane.totals(lines, 0).toString());
		tax("0", "0");
		assertEquals("9.00", PosPane.totals(lines, 10).get(2));
	}

	/** A decimal display shows the decimals it is made with. */
	@Test
	public void decimalPanelShowsItsDecimals() {
		NumberPanel panel = NumberPanel.createDecimalPanel(new JPanel(), 100, 20, 3);
		panel.setValue(1.5);
		assertEquals("00001.500", panel.getText());
	}

	/** POS setup: a new item saved with a category is listed under that category on the pad and stocked at Central. */
	@Test
	public void newItemWithCategoryIsListedUnderIt() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			PosCatalogueDetails item = new PosCatalogueDetails(null, new PosCataloguePane());
			((JTextField) item.feildLHProduct.get("Product Number")).setText("P3");
			((JTextField) item.feildLHProduct.get("Product Name")).setText("Tea");
			((JTextField) item.feildLHProduct.get("Bar Code")).setText("333");
			((JTextField) item.feildLHProduct.get("Price")).setText("4");
			((JFieldBtPanelI) item.feildLHProduct.get("Category")).setText("Drinks");
			item.SavePressed();
		});
		assertEquals("[333]", catalogueGroupTableModel.getItemsForCategpry("Drinks").toString());
		assertEquals("[Central]", one("SELECT Location FROM StockItem WHERE Product_ID='P3'"));
	}

	/** POS setup: a product category reopens with its fields filled, and a changed description is saved. */
	@Test
	public void categoryReopensWithItsDataAndSavesAChange() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			CatalogueGroupList list = new CatalogueGroupList("Product categories", new JDesktopPane());
			CatalogueGroupDetails group = new CatalogueGroupDetails(null, list);
			((JTextField) group.feildLHProduct.get("Product Group")).setText("Tea");
			((JTextField) group.feildLHProduct.get("Vendor ID")).setText("V7");
			((JTextField) group.feildLHProduct.get("Product Group Description")).setText("Leaf tea");
			group.savePressed();
			list.recordId = "Tea";
			group = new CatalogueGroupDetails(null, list);
			assertEquals("V7", ((JTextField) group.feildLHProduct.get("Vendor ID")).getText());
			((JTextField) group.feildLHProduct.get("Product Group Description")).setText("Green tea");
			group.savePressed();
			group = new CatalogueGroupDetails(null, list);
			assertEquals("Green tea", ((JTextField) group.feildLHProduct.get("Product Group Description")).getText());
		});
	}

	/** POS setup: the stored paper feeds and price setting are shown again, so a later save keeps them. */
	@Test
	public void setupShowsTheStoredPaperFeeds() throws Exception {
		configureAttr.writeSetting(PosUtils.POS_HEADER_FEED, "6");
		configureAttr.writeSetting(PosUtils.POS_FOOTER_FEED, "4");
		SwingUtilities.invokeAndWait(() -> {
			SetupPrefs setup = new SetupPrefs();
			assertEquals("6", setup.headerPaperShiftCB.getSelectedItem());
			assertEquals("4", setup.footerPaperShiftCB.getSelectedItem());
			assertEquals(false, setup.priceExcGST.isSelected());
		});
	}

	/** POS sales upload that sends nothing: no sale is flagged as uploaded and no work file stays behind. */
	@Test
	public void failedUploadFlagsNoSaleAndLeavesNoFile() throws Exception {
		till("111").runKey(PosPane.KEY_CARD);
		PosUtils.uploadPosSales(null);
		File[] left = null;
		for (int i = 0; i < 100; i++) {
			Thread.sleep(100);
			left = new File(Utils.reportPath).listFiles((dir, name) -> name.startsWith("attachment_"));
			if (left.length == 0)
				break;
		}
		String flagged = one("SELECT COUNT(*) FROM OrdHeader WHERE Approval_Status='UPLOADED'");
		useDB.updateUnique("DELETE FROM OrdHeader", null);
		assertEquals(0, left.length);
		assertEquals("[0]", flagged);
	}

	/** A sale recorded after the upload's select stays pending when the sent sales are flagged. */
	@Test
	public void uploadFlagsOnlyTheSalesItSent() {
		useDB.updateUnique("DELETE FROM OrdHeader", null);
		till("111").runKey(PosPane.KEY_CARD);
		Hashtable<String, String> sent = new Hashtable<String, String>();
		sent.put("ORDER_NUMBER", one("SELECT Order_Number FROM OrdHeader").replaceAll("[\\[\\]]", ""));
		till("222").runKey(PosPane.KEY_CARD);
		PosUtils.markPosSalesUploaded(new CashSaleOrderPane().docList, new Vector<Hashtable<String, String>>(java.util.List.of(sent)));
		String flagged = one("SELECT COUNT(*) FROM OrdHeader WHERE Approval_Status='UPLOADED'");
		useDB.updateUnique("DELETE FROM OrdHeader", null);
		assertEquals("[1]", flagged);
	}

	static String rows(String sql) {
		Vector out = new Vector();
		useDB.selectSetV(sql, out);
		return out.toString();
	}
}
