/*
 * Lists every detail account that has a tax return code, ordered by that code, with its balance at
 * the start and end of a period. It first loads the accounts from AccountInfo into dtaList, then
 * reads running balances from AccTransactionX to replace the opening and closing figures. Each
 * account that has no transactions in range keeps its stored balance. Finally it adds
 * Balance_Change as closing minus opening. With no end date, the stored Current_Balance serves as
 * the closing balance.
 */
package venice.view.accounting;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

public class incomeTaxTableModel extends theTableModel {
    // the last entry is never turned into a column
    static String[] cNames = { "Account_Name", "Account_Number", 
			       "Current_Balance", "Transaction_Date",
			       "Opening_Balance", "Tax_Return_Code",
			       "Balance_Change", null
    };

    public incomeTaxTableModel(String sDate, String eDate) {
	// A null or empty end date takes the one-date path, which keeps Current_Balance from
	// AccountInfo as the closing figure.
	if (eDate == null || eDate.length() ==0)  {
	    downloadTheData(sDate);
	} else {
	    downloadTheData(sDate, eDate);
	}
    }

    public incomeTaxTableModel(String sql) {
	super(sql);
    }

    protected void setupColumnNames() {
	for (int i = 0; i < cNames.length - 1; i++) {
	    columnNames.add(new String(cNames[i]));
	}
    }

    public int getRowCount() {
	// Row count follows the Account_Name column, or 0 before any load.
	Vector vv = dtaList.get("Account_Name");
	if (vv == null)
	    return 0;
	return vv.size();
    }

    protected void downloadTheData(String sDate, String eDate) {
	// This account list sets the row order that every later column in dtaList is aligned to by
	// index.
	String sql = " SELECT ac.Current_Balance, "+
	    " ac.Opening_Balance, ac.Tax_Return_Code, ac.Account_Name, ac.Account_Number "+
	    " FROM  AccountInfo ac"+
	    " WHERE  ac.Account_Type='Details' " +
	    " AND ac.Tax_Return_Code IS NOT NULL" +
	    " AND ac.Tax_Return_Code <> '' " +
	    " ORDER BY ac.Tax_Return_Code ";

	useDB.getInstance(Utils.dbName);
	venice.db.useDB.selectSet(sql, dtaList);

	Hashtable dta = new Hashtable();
	dta.put("Account_Number", new Vector());
	dta.put("Balance", new Vector());
	dta.put("Transaction_Date", new Vector());
	// Rows strictly before sDate, newest first, with Transaction_ID breaking ties within a day.
	// The first row of each account is therefore its balance just before the period opens.
	sql = new StringBuilder(
			    "SELECT Account_Number, Balance, Transaction_Date")
	    .append(" from AccTransactionX ")
	    .append(" WHERE  Transaction_Date < '").append(sDate)
	    .append("' ORDER BY Transaction_Date DESC,  Transaction_ID DESC ").toString();

	useDB.getInstance(Utils.dbName);
	venice.db.useDB.selectSet(sql, dta);

	Hashtable dta1 = new Hashtable();
	dta1.put("Account_Number", new Vector());
	dta1.put("Balance", new Vector());
	dta1.put("Transaction_Date", new Vector());
	// Using <= eDate, the same ordering yields each account's balance at the close of the period.
	sql = new StringBuilder(
			    "SELECT Account_Number, Balance, Transaction_Date")
	    .append(" from AccTransactionX ")
	    .append(" WHERE  Transaction_Date <= '").append(eDate)
	    .append("' ORDER BY Transaction_Date DESC, Transaction_ID DESC ").toString();

	useDB.getInstance(Utils.dbName);
	venice.db.useDB.selectSet(sql, dta1);

	Hashtable accounts = new Hashtable();
	Hashtable accounts1 = new Hashtable();
	Vector accountsV = (Vector)dta.get("Account_Number");
	Vector balanceV = (Vector)dta.get("Balance");
	Vector transactionDateV = (Vector)dta.get("Transaction_Date");
	Vector accounts1V = (Vector)dta1.get("Account_Number");
	Vector balance1V = (Vector)dta1.get("Balance");
	// rows come newest first, so the first row of an account holds its latest balance
	for (int i=0; i<accountsV.size(); i++) {
	    String account = (String)accountsV.elementAt(i);
	    if(!accounts.containsKey(account)) {
		accounts.put(account, balanceV.elementAt(i));
	    }
	}
	// Same newest-first rule, giving the closing balance per account.
	for (int i=0; i<accounts1V.size(); i++) {
	    String account = (String)accounts1V.elementAt(i);
	    if(!accounts1.containsKey(account)) {
		accounts1.put(account, balance1V.elementAt(i));
	    }
	}
	accountsV = dtaList.get("Account_Number");
	Vector openBalV = dtaList.get("Opening_Balance");
	Vector openBalanceV = new Vector();
	// Accounts with a transaction before sDate take that balance. Any other account keeps its
	// AccountInfo Opening_Balance, so the new vector stays the same length as the account list.
	for (int i=0; i<accountsV.size(); i++) {
	    if (accounts.containsKey(accountsV.elementAt(i))) {
		openBalanceV.add(accounts.
				  get(accountsV.elementAt(i)));
	    } else {
		openBalanceV.add(openBalV.elementAt(i));
	    }
	}
	Vector closeBalV = dtaList.get("Current_Balance");
	Vector closeBalanceV = new Vector();
	// Accounts with no transaction up to eDate fall back to their AccountInfo Current_Balance.
	for (int i=0; i<accountsV.size(); i++) {
	    if (accounts1.containsKey(accountsV.elementAt(i))) {
		closeBalanceV.add(accounts1.
				  get(accountsV.elementAt(i)));
	    } else {
		closeBalanceV.add(closeBalV.elementAt(i));
	    }
	}
	// These replace the loaded columns, so the table shows period balances instead of stored ones.
	dtaList.put("Opening_Balance", openBalanceV);
	dtaList.put("Current_Balance", closeBalanceV);
	Vector balanceChange = new Vector();
	int sz = openBalanceV.size();
	// A closing balance of 1200 and an opening balance of 950 give showMoney(250) for that row.
	for (int i=0; i<sz; i++) {
	    double balD = venice.utils.NumberUtils.
		stringToMoney((String)closeBalanceV.elementAt(i));
	    double opBalD = venice.utils.NumberUtils.
		stringToMoney((String)openBalanceV.elementAt(i));
	    String balChange = 
		venice.utils.NumberUtils.showMoney(balD - opBalD);
	    balanceChange.add(balChange);
	}
	dtaList.put("Balance_Change", balanceChange);
    }

    /**
     * With one date, only the opening balance is recalculated from transactions. An empty or null
     * date becomes today.
     */
    protected void downloadTheData(String sDate) {
	if (sDate == null || sDate.length() ==0)  {
	    SimpleDateFormat df = Utils.simpleDateFormat;
	    sDate= df.format(new Date());
	}
	String sql = " SELECT ac.Current_Balance, "+
	    " ac.Opening_Balance,  ac.Tax_Return_Code, ac.Account_Name, ac.Account_Number "+
	    " FROM  AccountInfo ac"+
	    " WHERE  ac.Account_Type='Details' " +
	    " AND ac.Tax_Return_Code IS NOT NULL" +
	    " AND ac.Tax_Return_Code <> '' " +
	    " ORDER BY ac.Tax_Return_Code ";

	useDB.getInstance(Utils.dbName);
	venice.db.useDB.selectSet(sql, dtaList);

	Hashtable dta = new Hashtable();
	dta.put("Account_Number", new Vector());
	dta.put("Balance", new Vector());
	dta.put("Transaction_Date", new Vector());
	SimpleDateFormat df = 
	    new SimpleDateFormat("yyyy-MM-dd");
	// Sorting by account first puts each account's rows together, newest first.
	sql = new StringBuilder("SELECT Account_Number, Balance, Transaction_Date")
	    .append(" from AccTransactionX ")
	    .append(" WHERE  Transaction_Date < '").append(sDate)
	    .append("' ORDER BY Account_Number, Transaction_Date DESC, Transaction_ID DESC ")
	    .toString();

	useDB.getInstance(Utils.dbName);
	venice.db.useDB.selectSet(sql, dta);

	Hashtable accounts = new Hashtable();
	Vector accountsV = (Vector)dta.get("Account_Number");
	Vector balanceV = (Vector)dta.get("Balance");
	Vector transactionDateV = (Vector)dta.get("Transaction_Date");
	Date procDate = null, procDate1= null;
	Vector v = new Vector();
	// The first row seen for an account stores its balance and date. Later rows of that account
	// replace it only if their date parses to a strictly later day. A later row whose date cannot
	// be parsed is skipped.
	for (int i=0; i<accountsV.size(); i++) {
	    String account = (String)accountsV.elementAt(i);
	    if(!accounts.containsKey(account)) {
		accounts.put(account, balanceV.elementAt(i));
		try {
		    procDate = df.parse((String)transactionDateV.elementAt(i));
		} catch (ParseException ex) {}
	    } else {
		try {
		    procDate1 = 
			df.parse((String)transactionDateV.elementAt(i));
		} catch (ParseException ex) {
		    continue;
		}
		if (procDate1.after(procDate)) {
		    accounts.put(account, balanceV.elementAt(i));
		    procDate = procDate1;
		}
	    }
	}
	accountsV = dtaList.get("Account_Number");
	Vector openBalV = dtaList.get("Opening_Balance");
	Vector openBalanceV = new Vector();
	// Accounts with no earlier transaction keep their stored Opening_Balance.
	for (int i=0; i<accountsV.size(); i++) {
	    if (accounts.containsKey(accountsV.elementAt(i))) {
		openBalanceV.add((String)accounts.
				  get(accountsV.elementAt(i)));
	    } else {
		openBalanceV.add((String)openBalV.elementAt(i));
	    }
	}
	dtaList.put("Opening_Balance", openBalanceV);
	Vector balanceChange = new Vector();
	// The closing figure here is the stored Current_Balance, so the change covers sDate up to the
	// present state of the account.
	Vector curBalanceV = dtaList.get("Current_Balance");
	int sz = openBalanceV.size();
	for (int i=0; i<sz; i++) {
	    double balD = venice.utils.NumberUtils.
		stringToMoney((String)curBalanceV.elementAt(i));
	    double opBalD = venice.utils.NumberUtils.
		stringToMoney((String)openBalanceV.elementAt(i));
	    String balChange = 
		venice.utils.NumberUtils.showMoney(balD - opBalD);
	    balanceChange.add(balChange);
	}
	dtaList.put("Balance_Change", balanceChange);
    }

    /**
     * Left empty; rows are loaded only by the date overloads.
     */
    protected void downloadTheData() {}
}
