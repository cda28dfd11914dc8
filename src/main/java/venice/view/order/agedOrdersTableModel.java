/*
 * Builds an aged-receivables table with one row per customer that has delivered orders or
 * invoices, plus a column for the overdue total and one for each 30-day band of payment due dates
 * before today. downloadTheData() runs one grouped query into dtaList to fix the customer rows,
 * then one grouped query per bucket into that bucket's own Hashtable. postProcessDtaList() copies
 * each bucket into dtaList, aligned to those rows, and setupCustomer() then swaps the customer
 * keys for display names. The three-argument constructor instead loads raw order headers of one
 * type within an order-date range.
 */
package venice.view.order;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.customer.customerTableModel;
import venice.view.theTableModel;

public class agedOrdersTableModel extends theTableModel {

	/**
	 * Per-bucket query results, each keyed by column name ("Customer" plus the bucket column) to a
	 * Vector; the rows stay in query order, not aligned to dtaList, until postProcessDtaList()
	 * merges them.
	 */
	Hashtable totalH;
	Hashtable sales0H;
	Hashtable sales30H;
	Hashtable sales60H;
	Hashtable sales90H;
	public agedOrdersTableModel() {
	}
	public agedOrdersTableModel(String type, String startDate, String endDate) {
		super(type);
		downloadTheData(type, startDate, endDate);	
	}
	/**
	 * setupColumnNames() fills these tables, so they are created before super.init() rather than
	 * after it.
	 */
	protected void init() {
		totalH = new Hashtable();
		sales0H = new Hashtable();
		sales30H = new Hashtable();
		sales60H = new Hashtable();
		sales90H = new Hashtable();
		super.init();
	}

	protected void setupColumnNames() { 
		String[] cNames = {"total", "sales0", "sales30", "sales60", "sales90", "Customer"};
		for (int i = 0; i < cNames.length; i++) {
			columnNames.add(new String(cNames[i]));
		}
		totalH.put("Customer", new Vector());
		totalH.put("total", new Vector());
		sales0H.put("Customer", new Vector());
		sales0H.put("sales0", new Vector());
		sales30H.put("Customer", new Vector());
		sales30H.put("sales30", new Vector());
		sales60H.put("Customer", new Vector());
		sales60H.put("sales60", new Vector());
		sales90H.put("Customer", new Vector());
		sales90H.put("sales90", new Vector());
	}
	/**
	 * Aligns each bucket to the order of dtaList's "Customer" column by a linear indexOf lookup,
	 * and puts "0.00" where a customer has no row in that bucket. For example, customers [A, B]
	 * with sales30H holding only B at 12.50 give a sales30 column of ["0.00", "12.50"]. It matches
	 * on the raw customer values from the queries, so it must run before setupCustomer() replaces
	 * them with names.
	 */
	void postProcessDtaList() {
		String[] cNames = {"total", "sales0", "sales30", "sales60", "sales90"};
		Vector custV = dtaList.get("Customer");
		int sz = custV.size();
		Vector custTotal = (Vector)(totalH.get("Customer"));
		Vector custSales0 = (Vector)(sales0H.get("Customer"));
		Vector custSales30 = (Vector)(sales30H.get("Customer"));
		Vector custSales60 = (Vector)(sales60H.get("Customer"));
		Vector custSales90 = (Vector)(sales90H.get("Customer"));
		Vector dataTotal = (Vector)(totalH.get("total"));
		Vector dataSales0 = (Vector)(sales0H.get("sales0"));
		Vector dataSales30 = (Vector)(sales30H.get("sales30"));
		Vector dataSales60 = (Vector)(sales60H.get("sales60"));
		Vector dataSales90 = (Vector)(sales90H.get("sales90"));
		Vector theDataTotal = new Vector();
		Vector theDataSales0 = new Vector();
		Vector theDataSales30 = new Vector();
		Vector theDataSales60 = new Vector();
		Vector theDataSales90 = new Vector();

		for (int i = 0; i < sz; i++) {
			String name = (String)(custV.elementAt(i));
			int index = custTotal.indexOf(name);
			if (index != -1) {	
				theDataTotal.add(dataTotal.elementAt(index));
			} else {
				theDataTotal.add("0.00");
			}
			index = custSales0.indexOf(name);
			if (index != -1) {	
				theDataSales0.add(dataSales0.elementAt(index));
			} else {
				theDataSales0.add("0.00");
			}
			index = custSales30.indexOf(name);
			if (index != -1) {	
				theDataSales30.add(dataSales30.elementAt(index));
			} else {
				theDataSales30.add("0.00");
			}
			index = custSales60.indexOf(name);
			if (index != -1) {	
				theDataSales60.add(dataSales60.elementAt(index));
			} else {
				theDataSales60.add("0.00");
			}
			index = custSales90.indexOf(name);
			if (index != -1) {	
				theDataSales90.add(dataSales90.elementAt(index));
			} else {
				theDataSales90.add("0.00");
			}
		}
		dtaList.put("total", theDataTotal);
		dtaList.put("sales0", theDataSales0);
		dtaList.put("sales30", theDataSales30);
		dtaList.put("sales60", theDataSales60);
		dtaList.put("sales90", theDataSales90);
	}
	
	protected void downloadTheData() {
		String dbName = Utils.dbName;
		SimpleDateFormat df = Utils.simpleDateFormat;
		Date date = new Date();
		String dateS = df.format(date);
		// This first query sets the rows: every customer with any delivered order or invoice,
		// whether overdue or not.
		String query ="SELECT SUM(Total_Price), Customer  FROM OrdHeader   WHERE Order_Type_Qualifier IN ('Order', 'Invoice' )  AND Processing_State IN ('Delivered')    GROUP BY Customer";
		useDB.getInstance(dbName);
		useDB.selectSet(query, dtaList);
		// The total bucket is everything already past due, meaning a due date strictly before
		// today.
		query ="SELECT SUM(Total_Price) AS total, Customer  FROM OrdHeader   WHERE Order_Type_Qualifier IN ('Order', 'Invoice' )  AND Processing_State IN ('Delivered')    AND Payment_Due_Date < '"  + dateS + "' GROUP BY Customer";
		useDB.getInstance(dbName);
		useDB.selectSet(query, totalH);
		// Each band is half-open [lower, upper). With today as day 0, sales0 covers days -30 to
		// -1, sales30 covers -60 to -31 and sales60 covers -90 to -61. The calendar moves back 30
		// days at each step, and the old lower bound becomes the new upper bound.
		Calendar calendar = new GregorianCalendar();
		calendar.add(Calendar.DATE, -30);
		Date startDate = calendar.getTime();
		String startDateS = df.format(startDate);
		query ="SELECT SUM(Total_Price) AS sales0, Customer  FROM OrdHeader   WHERE Order_Type_Qualifier IN ('Order', 'Invoice' )  AND Processing_State IN ('Delivered')    AND Payment_Due_Date < '"  + dateS + "' AND Payment_Due_Date >= '" + startDateS + "' " + " GROUP BY Customer";
		useDB.getInstance(dbName);
		useDB.selectSet(query, sales0H);
		dateS = startDateS;   
		calendar.add(Calendar.DATE, -30);
		startDate = calendar.getTime();
		startDateS = df.format(startDate);
		query ="SELECT SUM(Total_Price) AS sales30, Customer  FROM OrdHeader   WHERE Order_Type_Qualifier IN ('Order', 'Invoice' )  AND Processing_State IN ('Delivered')    AND Payment_Due_Date < '"  + dateS + "' AND Payment_Due_Date >= '" + startDateS + "' " + " GROUP BY Customer";
		useDB.getInstance(dbName);
		useDB.selectSet(query, sales30H);
		dateS = startDateS;
		calendar.add(Calendar.DATE, -30);
		startDate = calendar.getTime();
		startDateS = df.format(startDate);
		query ="SELECT SUM(Total_Price) AS sales60, Customer  FROM OrdHeader   WHERE Order_Type_Qualifier IN ('Order', 'Invoice' )  AND Processing_State IN ('Delivered')    AND Payment_Due_Date < '"  + dateS + "' AND Payment_Due_Date >= '" + startDateS + "' "  + " GROUP BY Customer";
		useDB.getInstance(dbName);
		useDB.selectSet(query, sales60H);
		dateS = startDateS;
		calendar.add(Calendar.DATE, -30);
		startDate = calendar.getTime();
		startDateS = df.format(startDate);
		// sales90 has no lower bound, so it takes everything more than 90 days past due.
		query ="SELECT SUM(Total_Price) AS sales90, Customer  FROM OrdHeader   WHERE Order_Type_Qualifier IN ('Order', 'Invoice' )  AND Processing_State IN ('Delivered')    AND Payment_Due_Date < '"  + dateS + "' "  + " GROUP BY Customer";
		useDB.getInstance(dbName);
		useDB.selectSet(query, sales90H);
		postProcessDtaList();
		setupCustomer();
	}
	/**
	 * Replaces the "Customer" column with the name customerTableModel.getCustomerName returns for
	 * each stored value, keeping the row order.
	 */
	void setupCustomer() {
		Vector customer = dtaList.get("Customer");
		Vector customerNames = new Vector();
		for (int i = 0; i < customer.size(); i++) {
			String customerName = customerTableModel.getCustomerName((String)(customer.elementAt(i)));
			customerNames.add(customerName);
		}
		dtaList.put("Customer", customerNames);
	}
	protected void downloadTheData(String orderType) {
	}
	/**
	 * Loads full OrdHeader rows of the given order type into dtaList, sorted by customer and then
	 * newest order first. A null or empty startDate or endDate drops that bound; otherwise the
	 * range excludes startDate and includes endDate.
	 */
	protected void downloadTheData(String orderType, String startDate, String endDate) {
		String dbName = Utils.dbName;
		SimpleDateFormat df = Utils.simpleDateFormat;
		Date date = new Date();
		String dateS = df.format(date);

		String query = "SELECT o.* FROM OrdHeader o " +
		" WHERE o.Order_Type_Qualifier = '" + sqlEscape(orderType) + "' " ;
		if (startDate != null && startDate.length() > 0) {
			query += " AND o.Order_Date > '" + sqlEscape(startDate) + "' " ;
		}
		if (endDate != null && endDate.length() > 0) {
			query += " AND o.Order_Date <= '" + sqlEscape(endDate) + "' ";
		}
		query += " ORDER BY o.Customer, o.Order_Date DESC ";
		useDB.getInstance(dbName);
		useDB.selectSet(query, dtaList);
		setupCustomer();
	}
	/**
	 * Doubles each single quote so a value stays one SQL string literal, e.g. O'Neil becomes
	 * O''Neil; null passes through unchanged.
	 */
	private static String sqlEscape(String s) {
		return s == null ? null : s.replace("'", "''");
	}
	/**
	 * The row count follows the "Customer" column and is 0 until data has been loaded.
	 */
	public int getRowCount() { 
		Vector data = dtaList.get("Customer");
		if (data == null) {
			return 0;
		} else {
			return data.size();
		}
	}
}
