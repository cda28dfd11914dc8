package venice.view.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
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
}
