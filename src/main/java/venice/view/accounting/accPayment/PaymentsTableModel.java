/*
 * Table model for the payments list. It loads every header whose Payment_Type_Qualifier is
 * Payment, then replaces each header's Amount with the sum of its item amounts, optionally limited
 * by a SQL condition. Static helpers write payment data: one sets a header's amount and tax, one
 * inserts a header with default accounts and zero totals, and one inserts an item row. The two
 * insert helpers create a payment number when none is given.
 */
package venice.view.accounting.accPayment;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.configureAttr;
import venice.view.theTableModel;

/**
 * 
 * This is the main table model for page with a list of payments 
 */
public class PaymentsTableModel extends theTableModel {
	
	public PaymentsTableModel() {
		super();
	}

	public PaymentsTableModel(String str) {
		super(str);
	}
	
	public PaymentsTableModel(String str, boolean dummy) {
		super(str, dummy);
	}
  	 
	// method to set up the column names
	protected void setupColumnNames() {
		// Three display columns; the first holds the payment number, which PaymentsList reads from
		// column 0 as the record id.
		String[] cNames = { "Payment Number", "Name", "Amount"
		};
		
		for (int i = 0; i < cNames.length; i++) {
			columnNames.add(new String(cNames[i]));
		}
	}
  
	// method to get the row count
	public int getRowCount() {
		// Row count follows the Name column, so it is 0 before any data is loaded.
		Vector data = dtaList.get("Name");
		if( data == null ) {
			return 0;
		} else {
			return data.size();
		}
	}

	// row find method, looks up the payment number
	public int findTheDataRow(String id) {
		// Linear scan using equals, returning -1 when the id is absent; e.g. numbers [P1, P2] give
		// 1 for P2 and -1 for P3. It needs the Payment_Number column to be loaded.
		Vector data = dtaList.get("Payment_Number");
		int row = -1;
		// find row for the payment number
		for (row =0; row< data.size(); row++){
			if (data.elementAt(row).equals(id)) break;
		}
		if (row == data.size() ) row =-1;
		return row;
	}

	// download the data
	protected void downloadTheData() {
		downloadTheData("");
	}

	protected void downloadTheData(String sql) {
		// The first query fills dtaList with all payment headers. The second sums item amounts per
		// payment, and sql is added after AND to limit which items count.
		String query = "SELECT o.* FROM AccPaymentHeader o WHERE o.Payment_Type_Qualifier='Payment'";
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query, dtaList);
		
		String str = "SELECT o.Payment_Number, SUM(item.Amount) AS Amount " +
			"FROM AccPaymentHeader o, AccPaymentItem item " + 
			"  WHERE o.Payment_Type_Qualifier='Payment' AND o.Payment_Number = item.Payment_Number ";
		
		if (sql.length() > 0) str = str +" AND "+sql;
		str = str + " GROUP BY o.Payment_Number ";

		Hashtable data = new Hashtable();
		data.put("Amount", new Vector());
		data.put("Payment_Number", new Vector());
		data.put("Name", new Vector());
		useDB.getInstance(Utils.dbName);

		useDB.selectSet(str, data);
		
		Vector paymentNumber = dtaList.get("Payment_Number");
		Vector amount = dtaList.get("Amount");
		Vector name = dtaList.get("Name");

		Vector paymentNumber0 = (Vector)data.get("Payment_Number");
		Vector newAmount = (Vector)data.get("Amount");
		
		// Each header row takes the summed amount for its number, or 0.00 when no items matched;
		// e.g. headers [P1, P2] with a sum only for P2 = 15.00 give amounts [0.00, 15.00]. This
		// relies on the header query having filled Payment_Number and Amount in dtaList.
		for (int i = 0; i < paymentNumber.size(); i++){
			String paymentNumberS = (String)paymentNumber.elementAt(i);
			int index = paymentNumber0.indexOf(paymentNumberS);
			if (index == -1 ) {
				amount.set(i, "0.00");
			} else {
				String newAmountS = (String)newAmount.elementAt(index);
				amount.set(i, newAmountS);
			}
		}
		dtaList.put("Amount", amount);
	}
	
	/**
	 * update header amount and tax
	 * */
	public static void updatePaymentRecord(String paymentNumber, String totalAmount, String taxAmount){
		// Both amounts go through numericLiteral, and quotes in the number are doubled. A null
		// number becomes the text null inside the quotes.
		String sql = "UPDATE AccPaymentHeader SET "+
				"AMOUNT="+numericLiteral(totalAmount)+", TAX="+numericLiteral(taxAmount)+" WHERE PAYMENT_NUMBER='"+String.valueOf(paymentNumber).replace("'", "''")+"'"; 
		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(sql, null);
	}

	// numeric value written into an SQL statement, parsed so only a number reaches the text
	private static String numericLiteral(String value) {
		// Null maps to SQL null. Otherwise the trimmed text must parse as a decimal, or
		// NumberFormatException is thrown, and it is written without an exponent; e.g. ' 12.50 '
		// gives 12.50 and '1E+3' gives 1000.
		if (value == null) return "null";
		return new java.math.BigDecimal(value.trim()).toPlainString();
	}

	// add header record
	public static String createAccPaymentHeader(String name, String paymentID, String debitAccount, String creditAccount){
		String[] attrStr = {"PROCESS_RECORD", "NAME", "COMMENT", "PAYEE", "PAYMENT_NUMBER", "PAYMENT_ID", "AMOUNT", "TAX",  "CASH_ACCOUNT", "CREDIT_ACCOUNT", "DEBIT_ACCOUNT", "TAX_ACCOUNT", "TAX_TYPE", "PAYMENT_TYPE_QUALIFIER" };
		Utils.simpleDateFormat.format(new Date());
		String descriptionS = "Account configured on Android";
		Hashtable data = new Hashtable();
		// A null or empty id is replaced by a generated payment number, which is used as both
		// PAYMENT_NUMBER and PAYMENT_ID and is returned.
		if (paymentID == null || paymentID.length() == 0) paymentID = venice.view.accounting.accPayroll.PaymentsDetails.paymentNumber();

		data.put("PROCESS_RECORD", "Full Processing");
		data.put("NAME", name);
		data.put("COMMENT", "");
		data.put("PAYEE", "");
		data.put("PAYMENT_NUMBER", paymentID);
		data.put("PAYMENT_ID", paymentID);
		// New headers start with zero amount and tax, the Cash account and no tax account;
		// updatePaymentRecord can set the totals afterwards.
		data.put("AMOUNT", "0");
		data.put("TAX", "0");
		data.put("CASH_ACCOUNT", "Cash");
		data.put("CREDIT_ACCOUNT", creditAccount);
		data.put("DEBIT_ACCOUNT", debitAccount);
		data.put("TAX_ACCOUNT", "");
		data.put("TAX_TYPE",  "");
		
		data.put("PAYMENT_TYPE_QUALIFIER","Payment");
		String sqlWhere = "";
		// The Payment_ID condition, with quotes doubled, is given to the writer together with the
		// column list.
		if (paymentID != null && paymentID.length() > 0) sqlWhere = " WHERE Payment_ID='"+paymentID.replace("'", "''")+"' ";
		
		configureAttr.writeTextFToDB("AccPaymentHeader", attrStr, data, sqlWhere);
		return paymentID;
	}
	
	// add item record
	
	public static String createAccPaymentItem(String name, String paymentID, String amount, String tax, String paymentDateS, String comment){
		String[] attrStr = {"PAYMENT_NUMBER", "DAILY_PAY", "AMOUNT", "TAX",  "DEDUCTIONS", "SUPERANNUATION", "PAYMENT_DATE", "DATE_START", "DATE_END", "DAYS_WORKED", "DAYS_PAID_HOLIDAYS", "DAYS_SICK_LEAVE", "NAME", "COMMENT" };
		Utils.simpleDateFormat.format(new Date());
		String descriptionS = "Account configured on Android";
		Hashtable data = new Hashtable();
		// The item is linked to a header only through PAYMENT_NUMBER, so pass the id that
		// createAccPaymentHeader returned to attach the item to that header.
		if (paymentID == null || paymentID.length() == 0) paymentID = venice.view.accounting.accPayroll.PaymentsDetails.paymentNumber();

		data.put("NAME", name);
		data.put("COMMENT", comment);
		data.put("PAYMENT_NUMBER", paymentID);
		data.put("PAYMENT_DATE", paymentDateS);
		data.put("DAILY_PAY", "0");
		data.put("AMOUNT", amount);
		data.put("TAX", tax);
		data.put("DEDUCTIONS", "0");
		data.put("SUPERANNUATION",  "0");
		// Start, end and payment date all take the given date, and the day and deduction counters
		// start at zero; the row is written to AccPayrollItem.
		data.put("DATE_START",  paymentDateS);
		data.put("DATE_END",  paymentDateS);
		data.put("DAYS_WORKED", "0");
		data.put("DAYS_PAID_HOLIDAYS",  "0");
		data.put("DAYS_SICK_LEAVE",  "0");
		
		String sqlWhere = "";
		configureAttr.writeTextUToDB("AccPayrollItem", attrStr, data, sqlWhere);
		return paymentID;
	}

}
