package venice.view.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;
import venice.db.useDB;
import venice.utils.JButtonPanel;
import venice.utils.PropNames;

public class StockKitAndResaveTest {

	@BeforeClass
	public static void setUp() {
		TestDB.fresh();
	}

	static String one(String sql) {
		Vector out = new Vector();
		useDB.selectSet(sql, out);
		return out.toString();
	}

	/** The first button of the kit panel's bar, as the form shows it. */
	static JButton saveButton(stockBMDetails form) {
		JPanel bar = (JPanel) ((BorderLayout) form.stockBM.getLayout()).getLayoutComponent(BorderLayout.NORTH);
		return (JButton) bar.getComponent(0);
	}

	/** The button beside the given caption, as the window shows it. */
	static JButton button(Container c, String caption) {
		for (Component k : c.getComponents()) {
			if (k instanceof JButtonPanel && caption.equals(((JButtonPanel) k).jLabelText.getText()))
				return (JButton) ((JButtonPanel) k).getComponent(0);
			JButton b = k instanceof Container ? button((Container) k, caption) : null;
			if (b != null) return b;
		}
		return null;
	}

	/** Kits: the new-kit form of the kit pane saves the kit with its panel's save button. */
	@Test
	public void newKitFormSavesTheKit() throws Exception {
		stockBMNewDetails[] form = new stockBMNewDetails[1];
		SwingUtilities.invokeAndWait(() -> {
			form[0] = new stockBMNewDetails(null, new stockBMPane());
			((JTextField) form[0].feildLHStockBM.get("Stock Kit ID")).setText("KIT9");
			((JTextField) form[0].feildLHStockBM.get("Description")).setText("Starter set");
			saveButton(form[0]).doClick();
		});
		assertEquals("[Starter set]", one("SELECT Description FROM StockKit WHERE StockKit_ID='KIT9'"));
	}

	/** Kits: a Kit ID with an apostrophe is stored as typed. */
	@Test
	public void newKitWithAnApostropheInItsIdIsSaved() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			stockBMNewDetails form = new stockBMNewDetails(null, new stockBMPane());
			((JTextField) form.feildLHStockBM.get("Stock Kit ID")).setText("Bob's kit");
			((JTextField) form.feildLHStockBM.get("Description")).setText("Tools");
			saveButton(form).doClick();
		});
		assertEquals("[Tools]", one("SELECT Description FROM StockKit WHERE StockKit_ID='Bob''s kit'"));
	}

	/** Kits: without a Kit ID the form says so and writes nothing. */
	@Test
	public void newKitWithoutIdIsRefused() throws Exception {
		stockBMNewDetails[] form = new stockBMNewDetails[1];
		SwingUtilities.invokeAndWait(() -> form[0] = new stockBMNewDetails(null, new stockBMPane()));
		SwingUtilities.invokeLater(() -> saveButton(form[0]).doClick());
		String shown = null;
		for (int i = 0; i < 50 && shown == null; i++) {
			Thread.sleep(200);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) {
					shown = String.valueOf(((JDialog) w).getContentPane().getComponent(0));
					SwingUtilities.invokeAndWait(w::dispose);
				}
		}
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(String.valueOf(shown), String.valueOf(shown).contains("Stock Kit ID"));
		assertEquals("[0]", one("SELECT COUNT(*) FROM StockKit WHERE StockKit_ID=''"));
	}

	/** Inventory: a new item saved twice in one window logs its stock once and keeps it. */
	@Test
	public void newItemSavedTwiceLogsNoFalseSupplyChange() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			stockDetails item = new stockDetails(null, new StockCatPane());
			((JTextField) item.feildLHProduct.get("Product Number")).setText("P9");
			((JTextField) item.feildLHProduct.get("Product Name")).setText("Lamp");
			((JTextField) item.feildLHProduct.get("Price")).setText("20");
			item.quantTotal.setText("10");
			item.SavePressed();
			item.SavePressed();
		});
		assertEquals("[10.00, 0.00]", one("SELECT Quantity_Changed FROM StockHistory WHERE Product_ID='P9' ORDER BY Change_Type"));
		assertEquals("[10.0]", one("SELECT Quantity_Available FROM StockItem WHERE Product_ID='P9'"));
	}

	/** Inventory: in a new item's window, saving again also saves the product's edited name. */
	@Test
	public void newItemSavedAgainKeepsTheEditedName() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			stockDetails item = new stockDetails(null, new StockCatPane());
			((JTextField) item.feildLHProduct.get("Product Number")).setText("P8");
			((JTextField) item.feildLHProduct.get("Product Name")).setText("Lamp");
			((JTextField) item.feildLHProduct.get("Price")).setText("20");
			JButton save = button(item.getContentPane(), PropNames.getS("bt_save"));
			save.doClick();
			((JTextField) item.feildLHProduct.get("Product Name")).setText("Desk lamp");
			save.doClick();
		});
		assertEquals("[Desk lamp]", one("SELECT Product_Name FROM CatProduct WHERE Product_Number='P8'"));
	}

	/** Kits: removing a product from one kit keeps it in the other kits. */
	@Test
	public void removingAProductFromOneKitKeepsItInTheOthers() {
		useDB.updateUnique("INSERT INTO StockItemKit VALUES ('P7', 'KITA', '1')", null);
		useDB.updateUnique("INSERT INTO StockItemKit VALUES ('P7', 'KITB', '2')", null);
		stockBMProductDetailsP kit = new stockBMProductDetailsP("KITA", null);
		kit.theEntryPanel.entryId = "P7";
		kit.L3PPressed("Entry");
		assertEquals("[KITB]", one("SELECT StockKit_ID FROM StockItemKit WHERE Product_ID='P7'"));
	}

}
