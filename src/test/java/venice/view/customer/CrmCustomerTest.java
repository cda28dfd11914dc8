package venice.view.customer;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;
import venice.utils.mailer.MailerUtils;

/** Customers imported from a MYOB card file, and the look-ups the other screens use. */
public class CrmCustomerTest {
	@BeforeClass
	public static void db() {
		TestDB.fresh();
	}

	@Test
	public void myobCardsAreMappedAndImportedOnce() throws Exception {
		File f = File.createTempFile("cards", ".txt");
		Files.write(f.toPath(), ("Co./Last Name\tFirst Name\tCard ID\tAddr 1 - Line 1\t - City\t - Postcode\t - Phone # 1\t - Email\tCredit Limit\n"
				+ "Lee\tAnn\tLEE01\t1 High St\tBath\t1000\t555-1\tann@lee.example\t$1,500.00\n"
				+ "\"Hill, Bob & Co\"\t\t*None\t\t\t\t\tbob@hill.example\t\n").getBytes());
		assertEquals(2, customerTableModel.importMYOBCustomerData(f.getPath()));
		assertEquals(0, customerTableModel.importMYOBCustomerData(f.getPath()));

		assertEquals("LEE01", customerTableModel.getCustomerId("Lee Ann"));
		assertEquals("Lee Ann", customerTableModel.getCustomerName("LEE01"));
		assertEquals("1500.0", MailerUtils.select("SELECT Credit_Limit FROM OrdCustomer WHERE Customer_ID='LEE01'").get(0));
		assertEquals("555-1", MailerUtils.select("SELECT Contact_Phone FROM OrdCustomer WHERE Customer_ID='LEE01'").get(0));
		String hill = customerTableModel.getCustomerIdByEmail("bob@hill.example");
		assertEquals("Hill, Bob & Co", customerTableModel.getCustomerName(hill));
		assertEquals("", customerTableModel.getCustomerId("Nobody"));
	}

	@Test
	public void anAddressSkipsTheEmptyParts() {
		Hashtable<String, String> h = new Hashtable<String, String>();
		h.put("Address", "1 High St");
		h.put("City", "Bath");
		h.put("Postcode", "1000");
		h.put("Country", "");
		assertEquals("1 High St\nBath 1000", customerTableModel.prepareCustomerAddress(h));
	}
}
