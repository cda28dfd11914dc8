/*
 * Produces the same aged table as agedOrdersTableModel, but over delivered purchase orders instead
 * of orders and invoices, still grouped by the Customer column. Only the no-argument load is
 * replaced. The inherited bucket tables, the alignment in postProcessDtaList() and the name lookup
 * in setupCustomer() are reused unchanged.
 */
package venice.view.order;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import venice.db.useDB;
import venice.utils.Utils;

public class agedPayblesTableModel extends agedOrdersTableModel {

	public agedPayblesTableModel() {
	}
	/**
	 * Follows the parent's sequence: one grouped query to fix the rows, then the total, sales0,
	 * sales30, sales60 and sales90 queries, with half-open 30-day due-date bands walking back from
	 * today. Only the order-type filter differs.
	 */
	protected void downloadTheData() {
		String dbName = Utils.dbName;
		SimpleDateFormat df = Utils.simpleDateFormat;
		Date date = new Date();
		String dateS = df.format(date);
		String query ="SELECT SUM(Total_Price), Customer  FROM OrdHeader   WHERE Order_Type_Qualifier IN ('Purchase Order' )  AND Processing_State IN ('Delivered')    GROUP BY Customer";
		useDB.getInstance(dbName);
		useDB.selectSet(query, dtaList);
		query ="SELECT SUM(Total_Price) AS total, Customer  FROM OrdHeader   WHERE Order_Type_Qualifier IN ('Purchase Order' )  AND Processing_State IN ('Delivered')    AND Payment_Due_Date < '"  + dateS + "' GROUP BY Customer";
		useDB.getInstance(dbName);
		useDB.selectSet(query, totalH);
		Calendar calendar = new GregorianCalendar();
		calendar.add(Calendar.DATE, -30);
		Date startDate = calendar.getTime();
		String startDateS = df.format(startDate);
		query ="SELECT SUM(Total_Price) AS sales0, Customer  FROM OrdHeader   WHERE Order_Type_Qualifier IN ('Purchase Order' )  AND Processing_State IN ('Delivered')    AND Payment_Due_Date < '"  + dateS + "' AND Payment_Due_Date >= '" + startDateS + "' " + " GROUP BY Customer";
		useDB.getInstance(dbName);
		useDB.selectSet(query, sales0H);
		dateS = startDateS;   
		calendar.add(Calendar.DATE, -30);
		startDate = calendar.getTime();
		startDateS = df.format(startDate);
		query ="SELECT SUM(Total_Price) AS sales30, Customer  FROM OrdHeader   WHERE Order_Type_Qualifier IN ('Purchase Order' )  AND Processing_State IN ('Delivered')    AND Payment_Due_Date < '"  + dateS + "' AND Payment_Due_Date >= '" + startDateS + "' " + " GROUP BY Customer";
		useDB.getInstance(dbName);
		useDB.selectSet(query, sales30H);
		dateS = startDateS;
		calendar.add(Calendar.DATE, -30);
		startDate = calendar.getTime();
		startDateS = df.format(startDate);
		query ="SELECT SUM(Total_Price) AS sales60, Customer  FROM OrdHeader   WHERE Order_Type_Qualifier IN ('Purchase Order' )  AND Processing_State IN ('Delivered')    AND Payment_Due_Date < '"  + dateS + "' AND Payment_Due_Date >= '" + startDateS + "' "  + " GROUP BY Customer";
		useDB.getInstance(dbName);
		useDB.selectSet(query, sales60H);
		dateS = startDateS;
		calendar.add(Calendar.DATE, -30);
		startDate = calendar.getTime();
		startDateS = df.format(startDate);
		query ="SELECT SUM(Total_Price) AS sales90, Customer  FROM OrdHeader   WHERE Order_Type_Qualifier IN ('Purchase Order' )  AND Processing_State IN ('Delivered')    AND Payment_Due_Date < '"  + dateS + "' "  + " GROUP BY Customer";
		useDB.getInstance(dbName);
		useDB.selectSet(query, sales90H);
		// postProcessDtaList() must run before setupCustomer(), because it aligns the buckets on
		// the raw Customer values that setupCustomer() then replaces.
		postProcessDtaList();
		setupCustomer();
	}
}
