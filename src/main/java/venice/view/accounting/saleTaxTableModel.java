/*
 * Builds the sales tax summary: one row per detail account whose Sales_Tax is set, sorted by that
 * tax code. Each row shows an opening balance, a closing balance and their difference. Each
 * download first loads the accounts into dtaList. It then reads the running Balance column of
 * AccTransactionX, keeps one balance per account, and falls back to the account's stored value
 * when the account has no qualifying transaction. Balance_Change is closing minus opening,
 * formatted by NumberUtils. The single-date form also writes the computed opening balances back
 * into dtaList, while the range form uses its computed balances only to derive Balance_Change.
 */
package venice.view.accounting;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.theTableModel;

/**
 * This class is a model for the sales tax summary
 *
 * */

public class saleTaxTableModel extends theTableModel {


	/**
	 * The trailing null is a sentinel that setupColumnNames stops before, leaving seven columns.
	 */
	static String cNames[] = { "Account_Name", "Account_Number", "Current_Balance", "Transaction_Date",
			"Opening_Balance", "Sales_Tax", "Balance_Change", null };

	public saleTaxTableModel(String sql) {

		super(sql);

	}

	public saleTaxTableModel(String date1, String date2) {

			// A missing end date selects the single-date summary; otherwise the summary covers the
			// range from date1 to date2.
			if(date2==null || date2.length()==0){
				downloadTheData(date1);
			}else{
				downloadTheData(date1, date2);
			}

	}

	
	
	protected void setupColumnNames() {

		for (int i = 0; i < cNames.length - 1; i++) {
			columnNames.add(new String(cNames[i]));
		}

	}

	public int getRowCount() {
		// Rows are counted on Account_Name, so the table reports zero until a download has filled
		// that vector.
		Vector data = dtaList.get("Account_Name");
		if (data == null)
			return 0;
		else
			return data.size();
	}

	protected void downloadTheData() {

		return;
	}

	
	/*
	 * This is for tax summary
	 * */
	protected void downloadTheData(String dateStr) {
		
		// With no date given, the summary runs as of today, formatted with the application's
		// shared date format.
		if(dateStr==null || dateStr.length()== 0) {
			
			SimpleDateFormat df = Utils.simpleDateFormat;
			Date dateD = new Date();	
			dateStr = df.format(dateD); // this is string
		}

		String query = " SELECT ac.Current_Balance, ac.Opening_Balance,  ac.Sales_Tax, ac.Account_Name, ac.Account_Number "+
				" FROM  AccountInfo ac WHERE  ac.Account_Type='Details'  AND ac.Sales_Tax IS NOT NULL AND ac.Sales_Tax <> ''  ORDER BY ac.Sales_Tax ";
		
		String dbName = Utils.dbName;
		useDB.getInstance(dbName);
		useDB.selectSet(query, dtaList);
		
		// calculate the balances as of the given date
		Hashtable dta = new Hashtable();
		// The three keys are seeded with empty vectors, which the loops below read back by name.
		dta.put("Account_Number", new Vector()); 
		dta.put("Balance", new Vector());
		dta.put("Transaction_Date", new Vector());
		
		
		
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		// The strict less-than leaves transactions dated on dateStr itself out of the opening
		// balance. Rows come grouped by account and newest first, so the first row seen for an
		// account holds its latest balance before the date.
		String  sql = "SELECT Account_Number, Balance, Transaction_Date from AccTransactionX  WHERE  Transaction_Date < '" 
		+ dateStr + "' ORDER BY Account_Number, Transaction_Date DESC, Transaction_ID DESC ";
		useDB.getInstance(dbName);
		useDB.selectSet(sql, dta);

		// from the datalist leave only last entries for each account
		Hashtable accounts = new Hashtable();
		Vector accountsV = (Vector) dta.get("Account_Number");   // all other Vectors should have the same size
		Vector balanceV = (Vector) dta.get("Balance");
		Vector transactionDateV = (Vector) dta.get("Transaction_Date");
		Date procDate = null;
		Date procDate1 = null;
		Vector nodeV = new Vector();
		// The first row of each account sets its balance and date. A later row replaces them only
		// if its date is after the kept one, and with newest-first order the older rows fail that
		// test, so the first balance stays.
		for(int i=0;  i< accountsV.size(); i++){
			String account = (String) accountsV.elementAt(i);
			if(!accounts.containsKey(account)){
				accounts.put(account,  balanceV.elementAt(i));
				try{
					procDate = df.parse((String)transactionDateV.elementAt(i));
				}catch(ParseException e){
					
				}
			}else{
				try{
					procDate1 = df.parse((String)transactionDateV.elementAt(i));
				
				}catch(ParseException e){
					// A row whose date cannot be parsed is skipped and never replaces the kept
					// balance.
					continue;
				}
				if(procDate1.after(procDate)){
					accounts.put(account,  balanceV.elementAt(i));
					procDate = procDate1;					
				}
			}

		}		

		
		// replace data (Opening_Balance) in the main table
		
		accountsV = dtaList.get("Account_Number");
		Vector openBalV = dtaList.get("Opening_Balance");
		
		Vector openBalanceV = new Vector();
		// accountsV and openBalV come from the same account query, so index i refers to the same
		// account in both. An account with no earlier transaction keeps its stored
		// Opening_Balance.
		for(int i=0; i< accountsV.size(); i++){
			if(accounts.containsKey(accountsV.elementAt(i))){
				openBalanceV.add(accounts.get(accountsV.elementAt(i)));
			}else{
				openBalanceV.add(openBalV.elementAt(i));
			}
			
		}
		dtaList.put("Opening_Balance", openBalanceV);
		
		// fill out balance change
		Vector balanceChange = new Vector();
		Vector curBalanceV = dtaList.get("Current_Balance");
		String balChange = null;
		double balD = 0;
		double opBalD = 0;
		int sz = openBalanceV.size();
		// Example: Current_Balance 150.00 and opening 100.00 give a change of 50.00. The current
		// balance here is the account's stored value, not one computed as of the date.
		for(int i=0; i < sz; i++){
			balD = NumberUtils.stringToMoney((String)curBalanceV.elementAt(i));
			opBalD = NumberUtils.stringToMoney((String)openBalanceV.elementAt(i));
			balChange = NumberUtils.showMoney(balD - opBalD);
			balanceChange.add(balChange);
		}		
		dtaList.put("Balance_Change", balanceChange);
		

		return ; 
	}

	
	
	/*
	 * This is for tax summary
	 * */
	protected void downloadTheData(String dateStr, String endDateStr) {
		
		String query = " SELECT ac.Current_Balance, ac.Opening_Balance, ac.Sales_Tax, ac.Account_Name, ac.Account_Number "+
				" FROM  AccountInfo ac WHERE  ac.Account_Type='Details'  AND ac.Sales_Tax IS NOT NULL AND ac.Sales_Tax <> ''  ORDER BY ac.Sales_Tax ";
		
		String dbName = Utils.dbName;
		useDB.getInstance(dbName);
		useDB.selectSet(query, dtaList);
		
		// calculate the balances before the start date
		Hashtable dta = new Hashtable();
		dta.put("Account_Number", new Vector()); 
		dta.put("Balance", new Vector());
		dta.put("Transaction_Date", new Vector());
		
		
		
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		// Rows are ordered newest first across all accounts, so the first occurrence of an account
		// in the loop below is already its latest balance before the start date, and no date
		// comparison is needed.
		String  sql = "SELECT Account_Number, Balance, Transaction_Date from AccTransactionX  WHERE  Transaction_Date < '" 
		+ dateStr + "' ORDER BY Transaction_Date DESC, Transaction_ID DESC ";
		useDB.getInstance(dbName);
		useDB.selectSet(sql, dta);
		
		// calculate the balances as of the end date
		Hashtable endDta = new Hashtable();
		endDta.put("Account_Number", new Vector()); 
		endDta.put("Balance", new Vector());
		endDta.put("Transaction_Date", new Vector());
		
		
		
		// The end bound is inclusive while the start bound is strict, so transactions dated on the
		// start date count toward the change.
		sql = "SELECT Account_Number, Balance, Transaction_Date from AccTransactionX  WHERE  Transaction_Date <= '" 
		+ endDateStr + "' ORDER BY Transaction_Date DESC, Transaction_ID DESC ";
		useDB.getInstance(dbName);
		useDB.selectSet(sql, endDta);

		// from the datalist leave only last entries for each account
		Hashtable accounts = new Hashtable();
		Hashtable endAccounts = new Hashtable();
		Vector accountsV = (Vector) dta.get("Account_Number");   // all other Vectors should have the same size
		Vector balanceV = (Vector) dta.get("Balance");
		Vector transactionDateV = (Vector) dta.get("Transaction_Date");
		
		Vector endAccountsV = (Vector) endDta.get("Account_Number");   // all other Vectors should have the same size
		Vector endBalanceV = (Vector) endDta.get("Balance");
		Vector endTransactionDateV = (Vector) endDta.get("Transaction_Date");
		Date procDate = null;
		Date procDate1 = null;
		Vector nodeV = new Vector();
		String account = null;
		// Only the first, newest row per account is kept; later rows for the same account are
		// ignored.
		for(int i=0;  i< accountsV.size(); i++){
			 account = (String) accountsV.elementAt(i);
			if(!accounts.containsKey(account)){
				accounts.put(account,  balanceV.elementAt(i));			
			}

		}	
		
		for(int i=0;  i< endAccountsV.size(); i++){
			account = (String) endAccountsV.elementAt(i);
			if(!endAccounts.containsKey(account)){
				endAccounts.put(account,  endBalanceV.elementAt(i));			
			}

		}
		

		
		// replace data (Opening_Balance) in the main table
		
		accountsV = dtaList.get("Account_Number");
		Vector openBalV = dtaList.get("Opening_Balance");
		
		Vector openBalanceV = new Vector();
		for(int i=0; i< accountsV.size(); i++){
			if(accounts.containsKey(accountsV.elementAt(i))){
				openBalanceV.add(accounts.get(accountsV.elementAt(i)));
			}else{
				openBalanceV.add(openBalV.elementAt(i));
			}
			
		}
		
		// The closing balance is the last balance on or before the end date, falling back to the
		// account's stored Current_Balance when it has none.
		Vector closeBalV = dtaList.get("Current_Balance");
		Vector closeBalanceV = new Vector();
		for(int i=0; i< accountsV.size(); i++){
			if(endAccounts.containsKey(accountsV.elementAt(i))){
				closeBalanceV.add(endAccounts.get(accountsV.elementAt(i)));
			}else{
				closeBalanceV.add(closeBalV.elementAt(i));
			}
			
		}
		

		
		// fill out balance change
		Vector balanceChange = new Vector();
		
		String balChange = null;
		double balD = 0;
		double opBalD = 0;
		int sz = openBalanceV.size();
		// Example: an opening of 80.00 and a closing of 200.00 give a change of 120.00.
		for(int i=0; i < sz; i++){
			balD = NumberUtils.stringToMoney((String)closeBalanceV.elementAt(i));
			opBalD = NumberUtils.stringToMoney((String)openBalanceV.elementAt(i));
			balChange = NumberUtils.showMoney(balD - opBalD);
			balanceChange.add(balChange);
		}		
		dtaList.put("Balance_Change", balanceChange);
		

		return ; 
	}



}
