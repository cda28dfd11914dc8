/*
 * Builds the table model for payroll items, which lists rows by Record_ID and fills its columns
 * from the static name array. Two static helpers work on the AccPayrollItem table directly. One
 * inserts a new item stamped with today's date. The other loads one item's columns into a
 * Hashtable by record id.
 */
package venice.view.accounting.accPayroll;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.configureAttr;
import venice.view.theTableModel;

class AccPaymentItemTableModel extends theTableModel {
	String organizerID = new String();
	/**
	 * The trailing null ends the array, so loops that read it stop one element early.
	 */
	static String[] cNames = { "Record_ID", "Payment_Number", "Name", "Payment_Date", "Date_Start", "Date_End",
			"Comment", "Amount", "Tax", "Deductions", "Superannuation", null };

	public AccPaymentItemTableModel(String sql) {
		super(sql);
	}

	protected void setupColumnNames() {
		// Stops at length-1 so the null end marker is never added as a column name.
		for (int i = 0; i < cNames.length-1; i++) {
			columnNames.add(new String(cNames[i]));
		}
	}

	public int getRowCount() {
		// Row count is the length of the Record_ID column vector, and 0 before any data is loaded.
		if (dtaList.get("Record_ID") == null)
			return 0;
		Vector data = dtaList.get("Record_ID");
		return data.size();
	}
	
	public static void createPaymentItemRecord(String paymentId,String amount, String name,String comment){
		// This local array hides the static cNames and is also null-terminated. Record_ID,
		// Date_Start and Date_End are listed but never put into data.
		String[] cNames=new String[]{"Record_ID", "Payment_Number", "Amount", "Payment_Date", "Date_Start","Date_End","Name","Comment",null};
		SimpleDateFormat df = Utils.simpleDateFormat;
		// Payment_Date is the current time formatted with the shared Utils date format, not a date
		// chosen by the caller.
		String dateStr = df.format(new Date());
		Hashtable data=new Hashtable();
		data.put("Payment_Number", paymentId);
		data.put("Amount", amount);
		data.put("Payment_Date", dateStr);
		data.put("Name", name);
		data.put("Comment", comment);
		
		configureAttr.insertTextUToDB("AccPayrollItem", cNames, data, 1);
	}
	
	public static Hashtable getPaymentData(String recordId){
		String sql = "SELECT *  FROM AccPayrollItem   "+
				   " WHERE  RECORD_ID = '"+String.valueOf(recordId).replace("'", "''")+"'";
		Hashtable data=new Hashtable();
		String attrStr[]={"RECORD_ID","PAYMENT_NUMBER","AMOUNT","TAX","DEDUCTIONS","SUPERANNUATION","PAYMENT_DATE","DATE_START","DATE_END","DAYS_WORKED","DAYS_PAID_HOLIDAYS","DAYS_SICK_LEAVE","NAME","COMMENT"};
		
		// Every listed column key is put in with an empty string before the query, so each key
		// exists in the returned table.
		for (String entry : attrStr)
			data.put(entry, new String());
		
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sql, data);
		return data;
	}
}
