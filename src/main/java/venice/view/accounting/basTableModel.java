/*
 * Works out sales, tax and purchase figures for a date range from account transactions. Each
 * static helper runs one query on AccTransactionX for one account between two dates, filling in
 * missing dates the same way, and sums the Balance_Change column. getTotalSales looks up the
 * default accounts, calls those helpers and a profitLossTableModel, and packs the results into one
 * array. As a table model, only the two-date constructor loads rows: it fills dtaList with the
 * sales-tax account's transactions.
 */
package venice.view.accounting;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

public class basTableModel extends theTableModel {
    // the last entry is never turned into a column
    static String[] cNames = {"TRANSACTION_ID", null};

    /**
     * Left empty, so the no-argument constructor loads no rows.
     */
    protected void downloadTheData() {}

    public basTableModel() {}

    /**
     * Null or empty dates are replaced with defaults inside the overload it calls.
     */
    public basTableModel(String sDate, String eDate) {
	downloadTheData(sDate, eDate);
    }

    public basTableModel(String sql) {
	super(sql);
    }

    protected void setupColumnNames() {
	// Stops one short of the end so the trailing null in cNames is never copied.
	for (int i = 0; i < cNames.length - 1; i++) {
	    columnNames.add(new String(cNames[i]));
	}
    }

    public int getRowCount() {
	// The row count follows the TRANSACTION_ID column of dtaList, and is 0 when that column has
	// not been loaded.
	Vector data = dtaList.get("TRANSACTION_ID");
	if (data == null)
	    return 0;
	return data.size();
    }

    protected void downloadTheData(String sDate, String eDate) {
	// The end date is formatted before the calendar is moved back, so by default eDate is today
	// and sDate is three months earlier, both in Utils.simpleDateFormat.
	SimpleDateFormat df = Utils.simpleDateFormat;
	Calendar dCalendar = new GregorianCalendar();
	Date dd = dCalendar.getTime();
	if (eDate == null || eDate.length() ==0)  {
	    eDate= df.format(dd);
	}
	dCalendar.add(Calendar.MONTH, -3);
	dd = dCalendar.getTime();
	if (sDate == null || sDate.length() ==0)  {
	    sDate= df.format(dd);
	}

	String totalSalesAccount =
	    transactionsOrderDetailsP.getDefaultAccount("Receivables", "Sales");
	String taxSalesAccount =
	    transactionsOrderDetailsP.getDefaultAccount("Tax", "Sales");
	// Empty vectors are seeded for the columns that are read back after the query.
	Hashtable dta = new Hashtable();
	dta.put("Account_Number", new Vector());
	dta.put("Balance", new Vector());
	dta.put("Transaction_Date", new Vector());
	dta.put("Transaction_Id", new Vector());
	String sql = new StringBuilder(" SELECT ac.* ")
	    .append(" FROM  AccTransactionX ac")
	    .append(" WHERE  ac.ACCOUNT_NUMBER = '")
	    .append(totalSalesAccount).append("' ")
	    .append(" AND ac.TRANSACTION_DATE >= '").append(sDate)
	    .append("' ")
	    .append(" AND ac.TRANSACTION_DATE <= '").append(eDate)
	    .append("' ")
	    .append(" ORDER BY ac.TRANSACTION_DATE ").toString();

	useDB.getInstance(Utils.dbName);
	venice.db.useDB.selectSet(sql, dta);

	Vector v = (Vector)dta.get("Balance");
	float totalSales = 0f;
	float totalTax = 0f;
	// With one row the total is that row's balance. With more, rows are in date order, so it is
	// the last running balance minus the first; balances 100, 130 and 175 give 75.
	if (v.size() == 1) {
	    String s= (String)v.elementAt(0);
	    totalSales = Float.valueOf(s).floatValue();
	} else if (v.size() > 1) {
	    String s0= (String)v.elementAt(0);
	    String s1= (String)v.elementAt(v.size()-1);
	    float v0 = Float.valueOf(s0).floatValue();
	    float v1 = Float.valueOf(s1).floatValue();
	    totalSales = v1 - v0;
	}
	// Fresh vectors for the tax account's query; Transaction_Id keeps the vector from the first
	// query.
	dta.put("Account_Number", new Vector());
	dta.put("Balance", new Vector());
	dta.put("Transaction_Date", new Vector());

	sql = new StringBuilder(" SELECT ac.* ")
	    .append(" FROM  AccTransactionX ac")
	    .append(" WHERE  ac.ACCOUNT_NUMBER = '")
	    .append(taxSalesAccount).append("' ")
	    .append(" AND ac.TRANSACTION_DATE >= '").append(sDate)
	    .append("' ")
	    .append(" AND ac.TRANSACTION_DATE <= '").append(eDate)
	    .append("' ")
	    .append(" ORDER BY ac.TRANSACTION_DATE ").toString();

	useDB.getInstance(Utils.dbName);
	// The tax account's transactions go into dtaList, the data behind the table, and then the same
	// query is run again into dta for the tax total.
	venice.db.useDB.selectSet(sql, dtaList);

	useDB.getInstance(Utils.dbName);
	venice.db.useDB.selectSet(sql, dta);
	v = (Vector)dta.get("Balance");
	if (v.size() == 1) {
	    String s= (String)v.elementAt(0);
	    totalTax = Float.valueOf(s).floatValue();
	} else if (v.size() > 1) {
	    String s0= (String)v.elementAt(0);
	    String s1= (String)v.elementAt(v.size()-1);
	    float v0 = Float.valueOf(s0).floatValue();
	    float v1 = Float.valueOf(s1).floatValue();
	    totalTax = v1 - v0;
	}

    }
    /**
     * Sums Balance_Change over the account's transactions in the inclusive date range, counting
     * only those whose TransactionInfo row has TAX = 0. An empty result gives 0.
     */
    public static 
	double getTaxFreeAccountChange(String sDate, String eDate,
				       String accNumber) {
	SimpleDateFormat df = Utils.simpleDateFormat;
	Calendar dCalendar = new GregorianCalendar();
	float[] out = new float[5];
	Date dd = dCalendar.getTime();
	if (eDate == null || eDate.length() ==0)  {
	    eDate= df.format(dd);
	}
	dCalendar.add(Calendar.MONTH, -3);
	dd = dCalendar.getTime();
	if (sDate == null || sDate.length() ==0)  {
	    sDate= df.format(dd);
	}

	Hashtable dta = new Hashtable();
	dta.put("Account_Number", new Vector());
	dta.put("Balance_Change", new Vector());
	dta.put("Transaction_Date", new Vector());
	// The join on TRANSACTION_ID and the TAX = 0 test are what set this apart from
	// getAccountChange.
	String sql = 
	    new StringBuilder(" SELECT ac.* ")
	    .append(" FROM  AccTransactionX ac, TransactionInfo tr")
	    .append(" WHERE  ac.ACCOUNT_NUMBER = '")
	    .append(accNumber).append("' ")
	    .append(" AND ac.TRANSACTION_DATE >= '").append(sDate)
	    .append("' ")
	    .append(" AND ac.TRANSACTION_DATE <= '").append(eDate)
	    .append("' ")
	    .append(" AND ac.TRANSACTION_ID = tr.TRANSACTION_ID ")
	    .append(" AND tr.TAX = 0 ")
	    .append(" ORDER BY ac.TRANSACTION_DATE  ")
	    .toString();

	useDB.getInstance(Utils.dbName);
	venice.db.useDB.selectSet(sql, dta);

	Vector v = (Vector)dta.get("Balance_Change");
	double out0 = 0;
	for (int i=0; i<v.size(); i++)
	    out0 += venice.utils.NumberUtils.stringToMoney((String)v.elementAt(i));
	return out0;
    }


    public static 
	double getAccountChange(String sDate, String eDate, String accNumber) {
	SimpleDateFormat df = Utils.simpleDateFormat;
	Calendar dCalendar = new GregorianCalendar();
	float[] out = new float[5];
	Date dd = dCalendar.getTime();
	if (eDate == null || eDate.length() ==0)  {
	    eDate= df.format(dd);
	}
	dCalendar.add(Calendar.MONTH, -3);
	dd = dCalendar.getTime();
	if (sDate == null || sDate.length() ==0)  {
	    sDate= df.format(dd);
	}

	Hashtable dta = new Hashtable();
	dta.put("Account_Number", new Vector());
	dta.put("Balance_Change", new Vector());
	dta.put("Transaction_Date", new Vector());
	String sql = new StringBuilder(" SELECT ac.* ")
	    .append(" FROM  AccTransactionX ac")
	    .append(" WHERE  ac.ACCOUNT_NUMBER = '")
	    .append(accNumber).append("' ")
	    .append(" AND ac.TRANSACTION_DATE >= '").append(sDate)
	    .append("' ")
	    .append(" AND ac.TRANSACTION_DATE <= '").append(eDate)
	    .append("' ")
	    .append(" ORDER BY ac.TRANSACTION_DATE  ")
	    .toString();

	useDB.getInstance(Utils.dbName);
	venice.db.useDB.selectSet(sql, dta);

	Vector v = (Vector)dta.get("Balance_Change");
	double out0 = 0;
	for (int i=0; i<v.size(); i++)
	    out0 += venice.utils.NumberUtils.stringToMoney((String)v.elementAt(i));
	return out0;
    }

    /**
     * Returns six values: [0] sales and work-order receivables change, [1] their tax, [2]
     * purchases payable change, [3] total income from profitLossTableModel, [4] purchase tax, [5]
     * the tax-free part of [0].
     */
    public static double[] getTotalSales(String sDate, String eDate) {
	SimpleDateFormat df = Utils.simpleDateFormat;
	Calendar dCalendar = new GregorianCalendar();
	double[] out = new double[6];
	Date dd = dCalendar.getTime();
	// Dates are defaulted here first, so every helper below gets the same concrete range.
	if (eDate == null || eDate.length() ==0)  {
	    eDate= df.format(dd);
	}
	dCalendar.add(Calendar.MONTH, -3);
	dd = dCalendar.getTime();
	if (sDate == null || sDate.length() ==0)  {
	    sDate= df.format(dd);
	}

	String totalSalesAccount =
	    transactionsOrderDetailsP.getDefaultAccount("Receivables", "Sales");
	String taxSalesAccount =
	    transactionsOrderDetailsP.getDefaultAccount("Tax", "Sales");
	String purchasesAccount =
	    transactionsOrderDetailsP.
	    getDefaultAccount("Payable", "Purchase");
	String taxPurchasesAccount =
	    transactionsOrderDetailsP.
	    getDefaultAccount("Tax", "Purchase");
	String totalWOAccount =
	    transactionsOrderDetailsP.
	    getDefaultAccount("Receivables", "Work Order");
	String taxWOAccount =
	    transactionsOrderDetailsP.
	    getDefaultAccount("Tax", "Work Order");

	// When sales and work orders share one receivables account it is queried once, so its change
	// is not counted twice. If they differ, the two changes are added.
	if (totalSalesAccount.equals(totalWOAccount))
	    out[0] = getAccountChange(sDate, eDate, totalSalesAccount);
	else
	    out[0] = getAccountChange(sDate, eDate, totalSalesAccount) +
		getAccountChange(sDate, eDate, totalWOAccount);

	if (taxSalesAccount.equals(taxWOAccount))
	    out[1] = getAccountChange(sDate, eDate, taxSalesAccount);
	else
	    out[1] = getAccountChange(sDate, eDate, taxSalesAccount) +
		getAccountChange(sDate, eDate, taxWOAccount);

	if (totalSalesAccount.equals(totalWOAccount))
	    out[5] = getTaxFreeAccountChange(sDate, eDate, totalSalesAccount);
	else
	    out[5] = getTaxFreeAccountChange(sDate, eDate, totalSalesAccount) +
		getTaxFreeAccountChange(sDate, eDate, totalWOAccount);

	out[2] = getAccountChange(sDate, eDate, purchasesAccount);
	// Income comes from the profit-and-loss model built over the same range.
	profitLossTableModel t = new profitLossTableModel(sDate, eDate);
	out[3] = t.totalIncome();
	out[4] = getAccountChange(sDate, eDate, taxPurchasesAccount);
	return out;
    }

}
