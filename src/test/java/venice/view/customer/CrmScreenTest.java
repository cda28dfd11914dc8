/*
 * These tests build the CRM customer screens without showing a window, click their buttons in
 * code, and then check the screens' table sorters and the database rows. Two helpers find the
 * controls. find walks the component tree depth-first and collects every component of a type, and
 * barButton takes a button from a panel's north bar. The database is made fresh once for the
 * class.
 */
package venice.view.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;
import venice.db.useDB;
import venice.utils.JButtonPanel;
import venice.utils.PropNames;
import venice.utils.posPropUtils;
import venice.view.searchForm;

/** The customer screens of the CRM frame: notes, actions, search, and the Upload menu. */
public class CrmScreenTest {
	@BeforeClass
	public static void db() {
		TestDB.fresh();
	}

	/**
	 * Matches are added in tree order, and a matching container is still searched, so a nested
	 * match of the same type is collected too; get(0) is the first one in tree order.
	 */
	static <T extends Component> Vector<T> find(Container c, Class<T> type, Vector<T> out) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				out.add(type.cast(child));
			if (child instanceof Container)
				find((Container) child, type, out);
		}
		return out;
	}

	/**
	 * The panel must use a BorderLayout whose NORTH component is a JPanel. i counts that bar's
	 * components, and the tests click index 0 to store the entry they typed.
	 */
	static JButton barButton(JPanel panel, int i) {
		JPanel bar = (JPanel) ((BorderLayout) panel.getLayout()).getLayoutComponent(BorderLayout.NORTH);
		return (JButton) bar.getComponent(i);
	}

	@Test
	public void aNewCustomersNoteAndCallsAreSavedAndListed() {
		CustomerDetails details = new CustomerDetails(null, new CustomerPane(1), 1);
		((JTextField) details.feildLHCustomer.get("Customer Name")).setText("Ann Lee");
		// The customer is saved before its note and actions are entered.
		details.savePPressed("");

		details.L2PPressed("Note");
		((JTextArea) details.feildLHCustomerNote.get("Note")).setText("Asked for a quote");
		barButton(details.customerNote, 0).doClick();
		assertEquals(1, details.theNotePanel.sorter.getRowCount());

		for (String summary : new String[] { "Called", "Called back" }) {
			// L2PPressed("Action") is called on each pass, so each summary becomes a new action;
			// two rows follow, not one edited row.
			details.L2PPressed("Action");
			((JTextField) details.feildLHCustomerAct.get("Summary")).setText(summary);
			barButton(details.customerAct, 0).doClick();
		}
		assertEquals(2, details.theActPanel.sorter.getRowCount());
		// Rows keep the order they were entered in, and column 4 holds the summary.
		assertEquals("Called back", details.theActPanel.sorter.getValueAt(1, 4));
	}

	/**
	 * A name with a quote gives an id with one; its orders list, its first Documents note, a note
	 * saved and listed, and a change saved again from the same frame is kept.
	 */
	@Test
	public void aCustomerWithAQuoteInItsNameIsSavedAndListed() {
		CustomerDetails details = new CustomerDetails(null, new CustomerPane(1), 1);
		JButton save = null;
		// Several buttons may carry the save tooltip, so only the first match in tree order is
		// kept.
		for (JButton b : find(details, JButton.class, new Vector<JButton>()))
			if (save == null && PropNames.getS("bt_save").equals(b.getToolTipText()))
				save = b;
		((JTextField) details.feildLHCustomer.get("Customer Name")).setText("O'Neil Ltd");
		// The id expected from "O'Neil Ltd" is "O'NEIL-LTD". The quote order is bound as a
		// parameter, so its apostrophe needs no escaping in the SQL.
		useDB.updateUnique("INSERT INTO OrdHeader (Order_Number, Order_Type_Qualifier, Customer) VALUES ('Q1', 'Quote', ?)", null, "O'NEIL-LTD");
		save.doClick();
		assertEquals(1, details.orderTableModel.getRowCount());
		Vector documents = new Vector();
		useDB.selectSet("SELECT Comment_ FROM OrganizerSimpleNote WHERE PLANNERENTRY_ID=?", documents, "O'NEIL-LTD");
		// The first save also creates a "Documents" note for the new customer.
		assertEquals("[Documents]", documents.toString());
		((JTextArea) details.feildLHCustomerNote.get("Note")).setText("Asked for a quote");
		details.savePPressed("CustomerNote");
		assertEquals(1, details.theNotePanel.sorter.getRowCount());

		((JTextField) details.feildLHCustomer.get("City")).setText("Cork");
		// A second save from the same frame must update the stored row, so City reads back as
		// Cork.
		save.doClick();
		Vector city = new Vector();
		useDB.selectSet("SELECT City FROM OrdCustomer WHERE Customer_ID=?", city, "O'NEIL-LTD");
		assertEquals("[Cork]", city.toString());
	}

	@Test
	public void theSearchButtonOpensTheSearchThatFiltersTheList() {
		CustomerDetails.createNewCustomer("Bob Hill", true);
		CustomerDetails.createNewCustomer("Cy Dunn", true);
		CustomerPane pane = new CustomerPane(1);
		for (JButton b : find(pane, JButton.class, new Vector<JButton>()))
			if (PropNames.getS("bt_search").equals(b.getToolTipText()))
				b.doClick();
		searchForm form = find(pane, searchForm.class, new Vector<searchForm>()).get(0);
		assertTrue(form.isVisible());

		// The lower-case "bo" still finds "Bob Hill" and leaves out "Cy Dunn".
		find(form, JTextField.class, new Vector<JTextField>()).get(0).setText("bo");
		for (JButtonPanel b : find(form, JButtonPanel.class, new Vector<JButtonPanel>()))
			find(b, JButton.class, new Vector<JButton>()).get(0).doClick();
		assertEquals(1, pane.docList.sorter.getRowCount());
		assertEquals("Bob Hill", pane.docList.sorter.getValueAt(0, 1));
	}

	@Test
	public void anEmailConnectionGivesTheCrmFrameItsUploadMenu() {
		// Setting this address gives customerMFrame its Upload menu. The finally block resets it
		// even when the assertion fails, so later tests do not see it.
		posPropUtils.getInstance().setDetAttr3("shop@localhost");
		try {
			JMenuBar bar = new customerMFrame().getJMenuBar();
			boolean upload = false;
			for (int i = 0; i < bar.getMenuCount(); i++)
				upload |= PropNames.getS("bt_upload").equals(bar.getMenu(i).getText());
			assertTrue(upload);
		} finally {
			posPropUtils.getInstance().setDetAttr3("");
		}
	}
}
