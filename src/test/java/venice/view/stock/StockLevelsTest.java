package venice.view.stock;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;
import venice.db.useDB;

public class StockLevelsTest {

	@BeforeClass
	public static void setUp() {
		TestDB.fresh();
	}

	static String one(String sql) {
		Vector out = new Vector();
		useDB.selectSet(sql, out);
		return out.toString();
	}

	/** Inventory: a new item starts at 0; a dispatch takes stock out, logs it and counts as sold. */
	@Test
	public void dispatchReducesStockAndCountsAsSoldThisMonth() {
		stockDetails.saveNewRecord("P1");
		assertEquals("[0.0]", one("SELECT Quantity_Total FROM StockItem WHERE Product_ID='P1'"));
		useDB.updateUnique("UPDATE StockItem SET Quantity_Total=10 WHERE Product_ID='P1'", null);

		stockDetails.updateStockQuanity("O1", 3, false, "P1", "Central");

		assertEquals("[7.0]", one("SELECT Quantity_Total FROM StockItem WHERE Product_ID='P1'"));
		assertEquals("[(3.00)]", one("SELECT Quantity_Changed FROM StockHistory WHERE Product_ID='P1'"));
		assertEquals(3.0, Double.parseDouble((String) new monthBalanceStockSoldTableModel("P1").getValueAt(0, 1)), 0.001);
	}

	/** A dispatch of more than the stock is refused: no change and no history. */
	@Test
	public void dispatchBeyondStockIsRefused() {
		stockDetails.saveNewRecord("P2");
		useDB.updateUnique("UPDATE StockItem SET Quantity_Total=2 WHERE Product_ID='P2'", null);

		stockDetails.updateStockQuanity("O2", 5, false, "P2", "Central");

		assertEquals("[2.0]", one("SELECT Quantity_Total FROM StockItem WHERE Product_ID='P2'"));
		assertEquals("[]", one("SELECT Quantity_Changed FROM StockHistory WHERE Product_ID='P2'"));
	}

	/** Price levels: the catalogue price comes first, then the product's levels. */
	@Test
	public void priceListStartsWithTheCataloguePrice() {
		useDB.updateUnique("INSERT INTO CatProduct (Product_Number, Product_Name, Price) VALUES ('P3', 'Pen', 2.5)", null);
		useDB.updateUnique("INSERT INTO ProductPriceLevels (Product_Number, Price_Type, Price) VALUES ('P3', 'Level B', 2.2)", null);
		useDB.updateUnique("INSERT INTO ProductPriceLevels (Product_Number, Price_Type, Price) VALUES ('P4', 'Level B', 9)", null);

		assertEquals("[2.5, 2.2]", StockPricesTableModel.getPriceList("P3").toString());
	}

	/** Kits: a product goes into a kit once; an empty quantity counts as 1, a new one replaces it. */
	@Test
	public void kitItemQuantityIsOneByDefaultAndReplacedOnSave() {
		stockBMProductDetailsP kit = new stockBMProductDetailsP("KIT1", null);
		((javax.swing.JTextField) kit.feildLHProductEntry.get("Product Number")).setText("P1");
		kit.savePPressed("ProductEntry");
		assertEquals("[1]", one("SELECT Quantity FROM StockItemKit WHERE StockKit_ID='KIT1'"));

		((javax.swing.JTextField) kit.feildLHProductEntry.get("Quantity")).setText("4");
		kit.savePPressed("ProductEntry");
		assertEquals("[4]", one("SELECT Quantity FROM StockItemKit WHERE StockKit_ID='KIT1'"));
	}

	/** Kits: an item opened from the kit's list shows its quantity, and saving it keeps it. */
	@Test
	public void kitItemOpenedFromTheListKeepsItsQuantity() {
		useDB.updateUnique("INSERT INTO CatProduct (Product_Number, Product_Name, Price) VALUES ('P7', 'Cup', 1)", null);
		stockBMProductDetailsP kit = new stockBMProductDetailsP("KIT2", null);
		((javax.swing.JTextField) kit.feildLHProductEntry.get("Product Number")).setText("P7");
		((javax.swing.JTextField) kit.feildLHProductEntry.get("Quantity")).setText("4");
		kit.savePPressed("ProductEntry");

		kit.theEntryPanel.table.setRowSelectionInterval(0, 0);
		kit.savePPressed("Entry");
		assertEquals("[4]", one("SELECT Quantity FROM StockItemKit WHERE StockKit_ID='KIT2'"));
	}
}
