/*
 * Every test shares one embedded database that is made fresh once for the class, so rows inserted
 * by one test are still there for the others. The tests that insert rows use their own ids to stay
 * apart: LEE01 and the imported Hill card, customer MON1's orders, and the C9 and M9 notes. The
 * static look-ups on customerTableModel are then checked against those rows.
 */
package venice.view.customer;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.GregorianCalendar;
import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;
import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.mailer.MailerUtils;

/** Customers imported from a MYOB card file, and the look-ups the other screens use. */
public class CrmCustomerTest {
	@BeforeClass
	public static void db() {
		// This runs once before all tests, not before each one, so counts such as the contact note
		// total depend on no other test here adding a row of that kind.
		TestDB.fresh();
	}

	@Test
	public void myobCardsAreMappedAndImportedOnce() throws Exception {
		File f = File.createTempFile("cards", ".txt");
		// The header row holds the card file's column names. The second card has a quoted name
		// containing a comma, an empty first name, "*None" as its Card ID, an email, and an empty
		// credit limit.
		Files.write(f.toPath(), ("Co./Last Name\tFirst Name\tCard ID\tAddr 1 - Line 1\t - City\t - Postcode\t - Phone # 1\t - Email\tCredit Limit\n"
				+ "Lee\tAnn\tLEE01\t1 High St\tBath\t1000\t555-1\tann@lee.example\t$1,500.00\n"
				+ "\"Hill, Bob & Co\"\t\t*None\t\t\t\t\tbob@hill.example\t\n").getBytes());
		assertEquals(2, customerTableModel.importMYOBCustomerData(f.getPath()));
		// A second import of the same file brings in nothing, so cards already present are
		// skipped.
		assertEquals(0, customerTableModel.importMYOBCustomerData(f.getPath()));

		// The name is formed as last name, a space, then first name: "Lee" and "Ann" give "Lee
		// Ann".
		assertEquals("LEE01", customerTableModel.getCustomerId("Lee Ann"));
		assertEquals("Lee Ann", customerTableModel.getCustomerName("LEE01"));
		// The limit "$1,500.00" is stored as 1500.0, without the currency sign or the thousands
		// comma.
		assertEquals("1500.0", MailerUtils.select("SELECT Credit_Limit FROM OrdCustomer WHERE Customer_ID='LEE01'").get(0));
		assertEquals("555-1", MailerUtils.select("SELECT Contact_Phone FROM OrdCustomer WHERE Customer_ID='LEE01'").get(0));
		// The Hill card has no usable Card ID, so its id is found by its email. Its name keeps the
		// comma and ampersand but loses the quotes.
		String hill = customerTableModel.getCustomerIdByEmail("bob@hill.example");
		assertEquals("Hill, Bob & Co", customerTableModel.getCustomerName(hill));
		// An unknown name gives an empty string, not null.
		assertEquals("", customerTableModel.getCustomerId("Nobody"));
	}

	/** The customer's monthly sales chart sums every order of a month, latest month first. */
	@Test
	public void monthlySalesSumEachMonthsOrders() {
		// The two January orders sum to 15 and the February order gives 7.
		String[][] orders = { { "M1", "2026-01-05", "10" }, { "M2", "2026-01-20", "5" }, { "M3", "2026-02-01", "7" } };
		for (String[] o : orders)
			useDB.updateUnique("INSERT INTO OrdHeader (Order_Number, Order_Type_Qualifier, Customer, Order_Date, Total_Price) VALUES ('"
					+ o[0] + "', 'Invoice', 'MON1', '" + o[1] + "', " + o[2] + ")", null);
		// GregorianCalendar months count from zero, so this range runs from 1 January to 28
		// February 2026.
		monthBalanceSalesTableModel chart = new monthBalanceSalesTableModel("MON1", new GregorianCalendar(2026, 0, 1).getTime(),
				new GregorianCalendar(2026, 1, 28).getTime(), GregorianCalendar.YEAR);
		// Latest month first means February's 7 comes before January's 15, each formatted by
		// showMoney.
		assertEquals("[" + NumberUtils.showMoney(7) + ", " + NumberUtils.showMoney(15) + "]",
				chart.getDtaList().get("Total_Price").toString());
	}

	/** The contact note list with no query of its own lists the contact notes alone. */
	@Test
	public void contactNoteListHoldsTheContactNotes() {
		useDB.updateUnique("INSERT INTO OrganizerSimpleNote (PLANNERENTRY_ID, Comment_, Type_) VALUES ('C9', 'Call back', 'Contact')", null);
		useDB.updateUnique("INSERT INTO OrganizerSimpleNote (PLANNERENTRY_ID, Comment_, Type_) VALUES ('M9', 'Shopping', 'Memo')", null);
		// Only the row typed 'Contact' is counted; the 'Memo' row is left out.
		assertEquals(1, new organizerSimpleNoteTableModel().getRowCount());
	}

	@Test
	public void anAddressSkipsTheEmptyParts() {
		Hashtable<String, String> h = new Hashtable<String, String>();
		h.put("Address", "1 High St");
		h.put("City", "Bath");
		h.put("Postcode", "1000");
		h.put("Country", "");
		// The empty Country is dropped. The street goes on the first line, and the city and
		// postcode are joined by a space on the second.
		assertEquals("1 High St\nBath 1000", customerTableModel.prepareCustomerAddress(h));
	}
}
