package venice.view.catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.io.File;
import java.nio.file.Files;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;
import venice.db.useDB;
import venice.utils.JButtonPanel;
import venice.view.theList;
import venice.view.theListPane;

public class StockCatalogueTest {

	@BeforeClass
	public static void setUp() {
		TestDB.fresh();
		useDB.updateUnique("INSERT INTO CatProduct (Product_Number, Product_Name, Bar_Code, Price) VALUES ('P1', 'Pen', '111', 2.5)", null);
		useDB.updateUnique("INSERT INTO CatProduct (Product_Number, Product_Name, Bar_Code, Price) VALUES ('P2', 'Pad', '', 4)", null);
		useDB.updateUnique("INSERT INTO CatProductGroup VALUES ('Stationery', 'V1', 'Pens and pads')", null);
		useDB.updateUnique("INSERT INTO CatProductGroupX VALUES ('P1', 'Stationery')", null);
		useDB.updateUnique("INSERT INTO CatProductGroupX VALUES ('P2', 'Stationery')", null);
	}

	/** Catalogue: a trading partner catalogue exports its groups' products with the chosen sections. */
	@Test
	public void catalogueExportsItsGroupsProducts() throws Exception {
		useDB.updateUnique("INSERT INTO CatCatalogue (Catalogue_ID, Catalogue_Name) VALUES ('CAT1', 'Retail')", null);
		useDB.updateUnique("INSERT INTO CatCatalogueGroupX VALUES ('Stationery', 'CAT1')", null);
		useDB.updateUnique("INSERT INTO CatTabCatlogueX VALUES ('CatPosPrice', 'CAT1')", null);
		useDB.updateUnique("INSERT INTO CatPosPrice VALUES ('P1', 2.2, 'YES')", null);
		File file = File.createTempFile("catalogue", ".xml");
		file.deleteOnExit();

		assertTrue(catalogueTPDetails.exportTheCatalogue("CAT1", file));

		String xml = new String(Files.readAllBytes(file.toPath()));
		assertTrue(xml, xml.contains("<ProductGroupId>Stationery</ProductGroupId>"));
		assertTrue(xml, xml.contains("2.2"));
		assertEquals(2, xml.split("<Line>").length - 1);
	}

	static Component find(Container c, Class<?> type) {
		for (Component child : c.getComponents()) {
			Component found = type.isInstance(child) ? child : child instanceof Container ? find((Container) child, type) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/** Catalogue: a search with every field empty shows the list's first page, the names under A. */
	@Test
	public void anEmptySearchShowsTheFirstPage() {
		useDB.updateUnique("INSERT INTO CatProduct (Product_Number, Product_Name) VALUES ('P3', 'Awl')", null);
		cataloguePane pane = new cataloguePane();
		Container form = (Container) find(pane, searchCatalogue.class);
		((JButton) find((Container) find(form, JButtonPanel.class), JButton.class)).doClick();
		assertEquals("Awl", pane.docList.sorter.getValueAt(0, 2));
	}

	/** The register's item buttons sell by bar code, or by product number where there is none. */
	@Test
	public void groupItemsAreKeyedByBarCodeElseProductNumber() {
		assertEquals("[111, P2]", catalogueGroupTableModel.getItemsForCategpry("Stationery").toString());
	}

	/** Catalogue: removing a group, a section or a trading partner from one catalogue keeps the other catalogues' links. */
	@Test
	public void removingALinkFromOneCatalogueKeepsTheOthers() {
		useDB.updateUnique("INSERT INTO CatCatalogueGroupX VALUES ('Stationery', 'CATA')", null);
		useDB.updateUnique("INSERT INTO CatCatalogueGroupX VALUES ('Stationery', 'CATB')", null);
		useDB.updateUnique("INSERT INTO CatTabCatlogueX VALUES ('CatPackDim', 'CATA')", null);
		useDB.updateUnique("INSERT INTO CatTabCatlogueX VALUES ('CatPackDim', 'CATB')", null);
		catalogueGroupCatDetailsP groups = new catalogueGroupCatDetailsP("CATA", null);
		groups.theEntryPanel.entryId = "Stationery";
		groups.L3PPressed("Entry");
		catalogueTabCatDetailsP tabs = new catalogueTabCatDetailsP("CATA", null);
		tabs.theEntryPanel.entryId = "CatPackDim";
		tabs.L3PPressed("Entry");
		useDB.updateUnique("INSERT INTO CatCustomerCatlogueX VALUES ('CATA', 'C9')", null);
		useDB.updateUnique("INSERT INTO CatCustomerCatlogueX VALUES ('CATB', 'C9')", null);
		catalogueTpCatDetailsP partners = new catalogueTpCatDetailsP("CATA", null);
		partners.theEntryPanel.entryId = "C9";
		partners.L3PPressed("Entry");
		Vector groupLinks = new Vector(), tabLinks = new Vector(), partnerLinks = new Vector();
		useDB.selectSet("SELECT Catalogue_ID FROM CatCatalogueGroupX WHERE Catalogue_ID IN ('CATA', 'CATB')", groupLinks);
		useDB.selectSet("SELECT Catalogue_ID FROM CatTabCatlogueX WHERE Catalogue_ID IN ('CATA', 'CATB')", tabLinks);
		useDB.selectSet("SELECT Catalogue_ID FROM CatCustomerCatlogueX WHERE Customer_ID = 'C9'", partnerLinks);
		assertEquals("[CATB]", groupLinks.toString());
		assertEquals("[CATB]", tabLinks.toString());
		assertEquals("[CATB]", partnerLinks.toString());
	}

	/** A list's letter toolbar ends with the Y/Z button, and a refreshed list is laid out at once. */
	@Test
	public void letterToolbarReachesYAndARefreshedListIsLaidOut() {
		var list = new theListPane(new catalogueHistoryTableModel("P1")) { JToolBar bar() { return initToolbar(); } };
		JToolBar bar = list.bar();
		((JButton) bar.getComponent(bar.getComponentCount() - 1)).doClick();
		assertEquals("Y", list.keyLetter);
		JFrame frame = new JFrame();
		frame.add(list);
		frame.pack();
		list.refreshTheList();
		frame.dispose();
		assertTrue(list.newContentPane.getWidth() > 0);
	}

	/** Catalogue: the history of a product whose number holds an apostrophe is listed. */
	@Test
	public void historyOfAProductWithAnApostropheIsListed() {
		useDB.updateUnique("INSERT INTO CatItemHistory (Product_ID, Change_Date, Change_Type) VALUES ('O''Neil', '2026-01-02', 'Update')", null);
		assertEquals(1, new catalogueHistoryTableModel("O'Neil").getRowCount());
	}

	/** Catalogue: opening a row of the catalogue tables list opens its product list. */
	@Test
	public void openingACatalogueTableRowOpensItsProductList() {
		catalogueTabList tables = new catalogueTabList("Catlogue Tables", new JDesktopPane());
		theList products = tables.getTheList(0);
		assertTrue(products instanceof catalogueList);
	}

	/** Catalogue: a thousand products saved without a number get nearly all different numbers. */
	@Test
	public void generatedProductNumbersRarelyRepeat() {
		Set<String> ids = new HashSet<String>();
		for (int i = 0; i < 1000; i++)
			ids.add(catalogueDetails.generateRecordId());
		assertTrue(ids.size() + " different", ids.size() > 990);
	}

	/** Catalogue: a group's details pane lists its products under the Products tab. */
	@Test
	public void groupDetailsPaneListsProductsUnderTheProductsTab() {
		catalogueGroupDetailsPane pane = new catalogueGroupDetailsPane(null, null) { protected void Init() { sz = new Dimension(600, 400); } };
		JTabbedPane tabs = (JTabbedPane) pane.getComponent(0);
		assertTrue(find((Container) tabs.getComponentAt(tabs.indexOfTab("Products")), JTable.class) != null);
	}

}
