package venice.view.customer;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.utils.mailer.MailerUtils;
import venice.view.theTableModel;

/**
 * The list of customers (type 1) or suppliers (type 0) of OrdCustomer, and the look-ups of a
 * customer by name, id and email.
 */
public class customerTableModel extends theTableModel {
	int customerOrVendor;

	public customerTableModel(int customerOrVendor) {
		super((Object) Integer.valueOf(customerOrVendor));
	}

	public customerTableModel(int customerOrVendor, String sql) {
		super(sql);
		this.customerOrVendor = customerOrVendor;
		sTableName = "OrdCustomer";
	}

	protected void initO(Object in) {
		customerOrVendor = (Integer) in;
		sTableName = "OrdCustomer";
	}

	protected void setupColumnNames() {
		for (String c : new String[] { "Customer_ID", "Customer_Name", "City", "Contact_Name", "Contact_Phone",
				"Contact_Email", "Debt" })
			columnNames.add(c);
	}

	public int getRowCount() {
		Vector data = dtaList.get("Customer_ID");
		return data == null ? 0 : data.size();
	}

	protected void downloadTheData() {
		String type = customerOrVendor == 1 ? "Customer" : "Supplier";
		useDB.getInstance(Utils.dbName);
		useDB.selectSet("SELECT * FROM OrdCustomer WHERE Customer_Type='" + type + "' ORDER BY Customer_Name", dtaList);
	}

	protected void downloadTheData(String query) {
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query, dtaList);
	}

	static String first(Vector<String> v) {
		return v.size() > 0 && v.get(0) != null ? v.get(0) : "";
	}

	/** the id of the customer with the name, "" when there is none */
	public static String getCustomerId(String name) {
		return first(MailerUtils.select("SELECT Customer_ID FROM OrdCustomer WHERE Customer_Name=?", name));
	}

	/** the name of the customer with the id, "" when there is none */
	public static String getCustomerName(String id) {
		return first(MailerUtils.select("SELECT Customer_Name FROM OrdCustomer WHERE Customer_ID=?", id));
	}

	/** the id itself when such a customer exists, else "" */
	public static String getCustomerIdByCustomerId(String id) {
		return first(MailerUtils.select("SELECT Customer_ID FROM OrdCustomer WHERE Customer_ID=?", id));
	}

	public static String getCustomerIdByEmail(String email) {
		if (email == null || email.length() == 0)
			return "";
		return first(MailerUtils.select("SELECT Customer_ID FROM OrdCustomer WHERE Contact_Email=?", email));
	}

	/** the address lines of a customer record: street, then city, state and postcode, then country */
	public static String prepareCustomerAddress(Hashtable dtaHCustomer) {
		StringBuilder sb = new StringBuilder(value(dtaHCustomer, "Address"));
		String line2 = (value(dtaHCustomer, "City") + " " + value(dtaHCustomer, "State") + " "
				+ value(dtaHCustomer, "Postcode")).trim().replaceAll(" +", " ");
		if (line2.length() > 0)
			sb.append('\n').append(line2);
		if (value(dtaHCustomer, "Country").length() > 0)
			sb.append('\n').append(value(dtaHCustomer, "Country"));
		return sb.toString().trim();
	}

	static String value(Hashtable h, String key) {
		Object v = h.get(key);
		if (v == null)
			v = h.get(key.toUpperCase());
		return v == null || v.equals("null") ? "" : v.toString().trim();
	}

	/** MYOB card export columns and the OrdCustomer columns they fill */
	static final String[][] MYOB_MAP = { { "Co./Last Name", "Customer_Name" }, { "Card ID", "Customer_ID" },
			{ "Addr 1 - Line 1", "Address" }, { "- City", "City" }, { "- State", "State" },
			{ "- Postcode", "Postcode" }, { "- Country", "Country" }, { "- Phone No. 1", "Contact_Phone" },
			{ "- Phone No. 2", "Contact_Phone_1" }, { "- Fax No.", "Contact_Fax" }, { "- Email", "Contact_Email" },
			{ "- WWW", "WWW" }, { "- Contact Name", "Contact_Name" }, { "- Salutation", "Contact_Title" },
			{ "Credit Limit", "Credit_Limit" } };

	/**
	 * Imports the customers of a MYOB card file (tab or comma separated, with a header row). A
	 * customer whose id or name is already there is skipped. Returns how many were added.
	 */
	public static int importMYOBCustomerData(String fileName) {
		int added = 0;
		try {
			List<String> lines = Files.readAllLines(new File(fileName).toPath());
			if (lines.size() < 2)
				return 0;
			String delimiter = lines.get(0).indexOf('\t') > -1 ? "\t" : ",";
			Vector<String> header = splitLine(lines.get(0), delimiter);
			for (int l = 1; l < lines.size(); l++) {
				Vector<String> values = splitLine(lines.get(l), delimiter);
				Hashtable<String, String> row = mapMYOBRow(header, values);
				String name = row.get("Customer_Name");
				if (name == null || name.length() == 0 || getCustomerId(name).length() > 0)
					continue;
				String id = row.get("Customer_ID");
				if (id == null || id.length() == 0 || id.startsWith("*") || getCustomerName(id).length() > 0)
					id = CustomerDetails.generateCustomerId(name);
				row.put("Customer_ID", id);
				StringBuilder cols = new StringBuilder("Customer_Type");
				StringBuilder marks = new StringBuilder("?");
				Vector<Object> vals = new Vector<Object>();
				vals.add("Customer");
				for (String col : row.keySet()) {
					cols.append(", ").append(col);
					marks.append(", ?");
					vals.add(col.equals("Credit_Limit") ? (Object) Double.valueOf(number(row.get(col))) : row.get(col));
				}
				if (MailerUtils.update("INSERT INTO OrdCustomer (" + cols + ") VALUES (" + marks + ")",
						vals.toArray()) > 0)
					added++;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return added;
	}

	static String number(String s) {
		s = s.replaceAll("[^0-9.\\-]", "");
		try {
			Double.parseDouble(s);
			return s;
		} catch (NumberFormatException ex) {
			return "0";
		}
	}

	/**
	 * The OrdCustomer values of one MYOB line; a name gets the first name after it. Sub-columns
	 * ("- City") repeat for each address, and the first address is taken.
	 */
	static Hashtable<String, String> mapMYOBRow(Vector<String> header, Vector<String> values) {
		Hashtable<String, String> row = new Hashtable<String, String>();
		for (int i = 0; i < header.size() && i < values.size(); i++) {
			String h = header.get(i).trim().replace("#", "No.");
			String v = values.get(i).trim();
			if (v.length() == 0)
				continue;
			for (String[] m : MYOB_MAP)
				if (h.equals(m[0]) && !row.containsKey(m[1]))
					row.put(m[1], v);
			if (h.equals("First Name") && row.containsKey("Customer_Name"))
				row.put("Customer_Name", row.get("Customer_Name") + " " + v);
		}
		return row;
	}

	/** the fields of a delimited line; quoted fields may hold the delimiter and doubled quotes */
	static Vector<String> splitLine(String line, String delimiter) {
		Vector<String> out = new Vector<String>();
		StringBuilder f = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (c == '"') {
				if (quoted && i + 1 < line.length() && line.charAt(i + 1) == '"') {
					f.append('"');
					i++;
				} else
					quoted = !quoted;
			} else if (!quoted && c == delimiter.charAt(0)) {
				out.add(f.toString());
				f.setLength(0);
			} else
				f.append(c);
		}
		out.add(f.toString());
		return out;
	}
}
