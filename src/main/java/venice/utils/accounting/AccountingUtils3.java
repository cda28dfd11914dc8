package venice.utils.accounting;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import venice.db.useDB;
import venice.model.order.Account;
import venice.utils.LicenseAdmin;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.accounting.AccountInfoTableModel;
import venice.view.configureAttr;

/**
 * Static helpers that total account balances from the accountInfo and AccTransactionX tables. Most
 * results go through NumberUtils.showMoneyA; the two-argument getAccountType returns the stored
 * balance text as it is.
 */
public class AccountingUtils3 {

	/*
	 * Get sum of balances of all acounts of given type.
	 * 
	 * @param type One of values like (or equivalent): Assets Liabilities Expenses
	 */
	public static String getAccountsOfType(String type) {
		String typeN;
		// Input is matched by prefix and must not be null. "Expense" matches both Expense and
		// Expenses classifications. Any other text is used as one quoted classification value.
		if (type.startsWith("Assets"))
			type = "'Asset', 'Asset'";
		else if (type.startsWith("Liabil"))
			type = "'Liability', 'Liability'";
		else if (type.startsWith("Expense"))
			type = "'Expense', 'Expenses'";
		else
			type = "'" + quoteSql(type) + "'";
		typeN = "(" + type + ")";
		// Only Details rows are summed.
		String sql = "SELECT SUM(CURRENT_BALANCE) AS BALANCE FROM accountInfo WHERE Classification IN " + typeN
				+ " AND ACCOUNT_TYPE='Details' ";
		Hashtable<String, String> data = new Hashtable<String, String>();
		data.put("BALANCE", new String());
		useDB.getInstance();
		useDB.selectUnique(sql, data);
		String out = data.get("BALANCE");
		out = NumberUtils.showMoneyA(out);
		return out;
	} // end of getAccountsOfType()

	/*-
	  	Gets sum of balances of all <i>current</i> acounts of given type.
	  			
	  */
	public static String getCurrent(String type) {
		String typeN;
		// Unlike the sibling methods, this matches the singular prefix "Asset" and includes both
		// Asset and Assets classifications.
		if (type.startsWith("Asset"))
			type = "'Asset', 'Assets'";
		else if (type.startsWith("Liabil"))
			type = "'Liability', 'Liability'";
		else if (type.startsWith("Expense"))
			type = "'Expense', 'Expenses'";
		else
			type = "'" + quoteSql(type) + "'";
		typeN = "(" + type + ")";
		String sql = "SELECT SUM(CURRENT_BALANCE) AS BALANCE FROM accountInfo WHERE Classification IN " + typeN
				+ " AND CLASS_TERM='Current' AND ACCOUNT_TYPE='Details' ";
		Hashtable<String, String> data = new Hashtable<String, String>();
		data.put("BALANCE", new String());
		useDB.getInstance();
		useDB.selectUnique(sql, data);
		String out = data.get("BALANCE");
		out = NumberUtils.showMoneyA(out);
		return out;
	} // end of getCurrent()

	/*-
	getNoncurrent()  
	 
	Gets sum of balances of all <i>non current</i> acounts of given type.
	  			
	*/
	public static String getNoncurrent(String type) {
		String typeN;
		if (type.startsWith("Assets"))
			type = "'Asset', 'Asset'";
		else if (type.startsWith("Liabil"))
			type = "'Liability', 'Liability'";
		else if (type.startsWith("Expense"))
			type = "'Expense', 'Expenses'";
		else
			type = "'" + quoteSql(type) + "'";
		typeN = "(" + type + ")";
		String sql = "SELECT SUM(CURRENT_BALANCE) AS BALANCE FROM accountInfo WHERE Classification IN  " + typeN
				+ " AND CLASS_TERM='Noncurrent' AND ACCOUNT_TYPE='Details' ";
		Hashtable<String, String> data = new Hashtable<String, String>();
		data.put("BALANCE", new String());
		useDB.getInstance();
		useDB.selectUnique(sql, data);
		String out = data.get("BALANCE");
		out = NumberUtils.showMoneyA(out);
		return out;
	} // end of getNoncurrent()

	/*-
	 	Gets sum of balances of all acounts of given class.
	
	*/
	public static String getAccountClass(String accountClass) {
		String sql = "SELECT SUM(CURRENT_BALANCE) AS BALANCE" + " FROM accountInfo " + " WHERE HEADER_REF='"
				+ quoteSql(accountClass) + "'" + " AND ACCOUNT_TYPE='Details'";
		Hashtable<String, String> data = new Hashtable<String, String>();
		data.put("BALANCE", new String());
		useDB.getInstance();
		useDB.selectUnique(sql, data);
		String out = data.get("BALANCE");
		out = NumberUtils.showMoneyA(out);
		return out;
	} // end of getAccountClass()

	/*-
	 * Gets sum of balances, as of given date, of all detail accounts of given class.
	 */
	public static String getAccountClassA(String dateStr, String accountClass) {
		String sql;
		SimpleDateFormat df = Utils.simpleDateFormat;
		if (dateStr == null || dateStr.length() == 0) { // assume an year ago
			Date date = new Date();
			// Same month and day one year back. Date is lenient, so a leap day rolls over to the
			// first of March.
			date = new Date(date.getYear() - 1, date.getMonth(), date.getDate());
			dateStr = df.format(date);
		}
		Date date0 = new Date();
		Date currentDate = new Date(); // for today
		try {
			// If dateStr does not parse, currentDate stays today, while the SQL still filters on
			// the raw dateStr.
			currentDate = df.parse(dateStr);
		} catch (Exception e1) {
		}
		df.format(date0);
		Hashtable<String, Vector> dtaList = new Hashtable<String, Vector>();
		dtaList.put("Opening_Balance", new Vector());
		dtaList.put("Current_Balance", new Vector());
		dtaList.put("Account_Number", new Vector());
		dtaList.put("DATE_OPENED", new Vector());
		sql = "" + " SELECT Current_Balance, Opening_Balance, " + " Account_Name, Account_Number, DATE_OPENED "
				+ " FROM  AccountInfo " + " WHERE  Header_Ref='" + quoteSql(accountClass) + "'"
				+ "  AND ACCOUNT_TYPE='Details'";
		useDB.getInstance();
		useDB.selectSet(sql, dtaList);
		// get transactions to ... at most with balances as of given date

		Hashtable dta = new Hashtable();
		dta.put("Account_Number", new Vector());
		dta.put("Balance", new Vector());
		dta.put("Transaction_Date", new Vector());
		// Transactions of every account up to the date are read. Rows for accounts outside the
		// class are never looked up below, so they do not change the sum.
		sql = "SELECT Account_Number, Balance, Transaction_Date from AccTransactionX " + " WHERE "
				+ " Transaction_Date <= '" + quoteSql(dateStr) +
				"' ORDER BY Account_Number, " + " Transaction_Date, Transaction_ID DESC ";
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(sql, dta);

		Hashtable accounts = new Hashtable();
		Vector accountsV = (Vector) dta.get("Account_Number");
		Vector balanceV = (Vector) dta.get("Balance");
		Vector transactionDateV = (Vector) dta.get("Transaction_Date");
		Date procDate = null, procDate1 = null;
		Vector resultV = new Vector();
		double openBalance = 0;

		// Rows arrive sorted by account, then date, then Transaction_ID descending. The first row
		// of each account is stored, and a later row replaces it only if its date is strictly
		// later. Within one day the highest Transaction_ID comes first and is kept. For example,
		// rows (d1, id 5, 100), (d2, id 7, 120), (d2, id 6, 110) leave 120.
		for (int i = 0; i < accountsV.size(); i++) {
			String account = (String) accountsV.elementAt(i);
			if (!accounts.containsKey(account)) {
				accounts.put(account, balanceV.elementAt(i));
				try {
					procDate = df.parse((String) transactionDateV.elementAt(i));
				} catch (ParseException e) {
				}
			} else {
				try {
					procDate1 = df.parse((String) transactionDateV.elementAt(i));
				} catch (ParseException e) {
					continue;
				}
				if (procDate1.after(procDate)) {
					accounts.put(account, balanceV.elementAt(i));
					procDate = procDate1;
				}
			}
		}
		resultV = new Vector();
		accountsV = dtaList.get("Account_Number");
		balanceV = dtaList.get("Opening_Balance");
		Vector dateOpenedV = dtaList.get("DATE_OPENED");
		String dateS;
		for (int i = 0; i < accountsV.size(); i++) {
			dateS = (String) dateOpenedV.elementAt(i);
			Date openDate = currentDate; // default
			if (dateS != null && dateS.length() > 0)
				try {
					openDate = df.parse(dateS);
				} catch (Exception ee) {
				}

			// Only accounts opened strictly before the date count. An empty or unparsable
			// DATE_OPENED leaves openDate equal to currentDate, so such an account is left out.
			if (openDate.before(currentDate)) {
				// If the account has a transaction on or before the date, its latest balance is
				// used; otherwise its Opening_Balance is used.
				if (accounts.containsKey(accountsV.elementAt(i))) {
					String openbalance = (String) accounts.get(accountsV.elementAt(i));
					openBalance += NumberUtils.stringToMoney(openbalance);
				} else {
					String openB = (String) balanceV.elementAt(i);
					openBalance += NumberUtils.stringToMoney(openB);
				}
			}

		}
		return NumberUtils.showMoneyA(openBalance);
	} // end of getAccountClassA() ---------------


	/*-
	 * Returns accoount turnover for given date interval. 
	 * Accounts of given accountNumbers are considered. See <code>AccountingUtils.accountIncrements()</code> 
	 * It treats each account according to start date and number of days of application.
	 */

	public static String getAccountClass(String startDate, String accountNumber){
        // The interval runs from startDate to today. An empty start means one year before today,
        // and a start after today is clamped to today.
        SimpleDateFormat df = Utils.simpleDateFormat;
        Date endDateD = new Date();
        String endDate = df.format(endDateD);
        Calendar cal = Calendar.getInstance();
        cal.setTime(endDateD);
        cal.add(Calendar.YEAR, -1); // one year ago on the same day 
        Date startDateD = cal.getTime();
        if(startDate==null||startDate.length()==0){
        	startDate = df.format(startDateD);
        } //end if(start==null
		try{
			// If parsing fails, startDateD keeps the one-year-ago value while startDate keeps the
			// given text, and that text is what goes to accountIncrements.
			startDateD = df.parse(startDate);
			if(startDateD.after(endDateD)){
		        startDate = endDate;
		        startDateD = endDateD;
			} // end if(startDateD.after(...))
		} //enf try
		catch(Exception ee){}
		String accNumbers="";
		String openBal ="0.00";
		String currentBal ="0.00";
		Account accountRef = AccountInfoTableModel.getAccount(accountNumber);
		// An unknown account number gives "0.00" without further formatting.
		if(accountRef==null)
			return currentBal;
		String classification = accountRef.getClassification();
		List<Account> accountList = AccountInfoTableModel.getAccountListBySubtypeRef(accountNumber);
		Vector<String> accNumbersV = new Vector<String>();
		Hashtable<String,Vector<String>> accData = new Hashtable<String,Vector<String>>();
		Hashtable<String,Boolean> accWasNotStarted = new Hashtable<String,Boolean>();
		for (Account account : accountList) {
			// Builds a quoted, comma-separated list for an SQL IN clause, for example 'A1', 'A2'.
			if(accNumbers.length()>0){
				accNumbers += ", ";
			}
			String accNumber = account.getNumber();
			String opneB = account.getOpenBalance();
			Date openDate = account.getStartDate();
			if(openDate==null){
	        	// getOpertaionStartDate never returns null, so openDate is set from here on.
	        	openDate = getOpertaionStartDate();
			}//end if(openDate==null
			// An account counts as started when it opened on or before the interval start;
			// otherwise it contributes zero.
			if(openDate!=null&&!openDate.after(startDateD)){
				accWasNotStarted.put(accNumber,false);
			} //end if
		    else{
		    	accWasNotStarted.put(accNumber,true); // do not use balance
		    }
			String curB = account.getBalance();
			accNumbers += "'"+quoteSql(accNumber)+"'";
			Vector<String> dd = new Vector<String>();
			accNumbersV.add(accNumber);
			dd.add(opneB);
			dd.add(curB);
			accData.put(accNumber,dd);
		} //end for
		
		ArrayList<HashMap<String,String>> transactionData = AccountingUtils.accountIncrements(startDate, endDate, accNumbers, classification);		
		Hashtable<String,String> balancesAccH = new Hashtable<String,String>();
		Hashtable<String,String> transactionAccH = Utils.mapHashtables2(transactionData);
		double totalD = 0d, balanceChangeD = 0d;
		String balanceChange="0";
		// now add balances of single accounts and save balances
		if(accNumbersV.size()>0){
			for(String accNum:accNumbersV){
				// transactionAccH is looked up by account number. A missing or empty value means
				// no movement in the interval.
				String val =transactionAccH.get(accNum);
				Vector<String> dd = accData.get(accNum);
				openBal = dd.get(0);
				currentBal = dd.get(1);
				double currentBalD = NumberUtils.stringToMoney(currentBal);
				double openBalD = NumberUtils.stringToMoney(openBal);
				// Every number in accNumbersV has an entry here from the loop above, so unboxing
				// never sees null.
				boolean accNotStarted = accWasNotStarted.get(accNum).booleanValue();
				// The balance at the interval start is derived in one of three ways. Not started
				// gives zero. No increments gives the current balance. Otherwise it is the current
				// balance minus the increment, for example 1500 - 400 = 1100.
				if(accNotStarted){ // correct current balance remove effect of opening balance 
					currentBal="0.00";
					currentBalD = 0d;
				}//end ifaccNotStarted   
				else if(val==null||val.length()==0){ // no current transactions for the account
					currentBal=dd.get(1);
					currentBalD = NumberUtils.stringToMoney(currentBal);
				} else { // adjust current balance
					balanceChange = val;
					balanceChangeD = NumberUtils.stringToMoney(balanceChange);
					currentBalD -= balanceChangeD;
					currentBal = NumberUtils.showMoney(currentBalD);
				} // end else adjust current balance
				balancesAccH.put(accNum,currentBal);
				totalD += currentBalD;
			} // end for
		} // end if
		return NumberUtils.showMoneyA(totalD);
	} // end of getAccountClass()
	
	/*-
	 	Gets balance of the detail account with given number.
	
	*/
	public static String getAccountType(String accountClass){
		String sql = "SELECT SUM(CURRENT_BALANCE) AS BALANCE" +  " FROM accountInfo " +
				" WHERE ACCOUNT_NUMBER='" + quoteSql(accountClass) + "'" + 
				" AND ACCOUNT_TYPE='Details'";
		Hashtable<String,String> data = new Hashtable<String,String>();
		data.put("BALANCE",new String());
		useDB.getInstance();
		useDB.selectUnique(sql, data);
		String out = data.get("BALANCE");
		out = NumberUtils.showMoneyA(out);
		return out;
	} // end of getAccountType()
	
	/*-
	 	Gets balance for a day start date for this account. Uses transactions 
	 	either from account opening date (if before date) or from start date.
	
	*/
	public static String getAccountType(String startDate, String accountNumber){
        SimpleDateFormat df = Utils.simpleDateFormat;
		if(startDate==null||startDate.length()==0){ // assume an year ago
			Date date = new Date();
			date = new Date(date.getYear()-1, date.getMonth(), date.getDate());
			startDate = df.format(date);
		}
		Date date0 = new Date();
		df.format(date0);
		Date currentDate = new Date();
		try{
			currentDate = df.parse(startDate);
		} //end try
		catch(Exception ee){	}
		//		currentDate now has date as set above
		Hashtable<String,String> data = new Hashtable<String,String>();
		data.put("Opening_Balance",new String());
		data.put("Current_Balance", new String());
		data.put("Account_Number", new String());
		data.put("DATE_OPENED",new String());
		String sql = "" +
		" SELECT Current_Balance, Opening_Balance, " + 
			" Account_Name, Account_Number, DATE_OPENED " + 
		" FROM  AccountInfo " + 
		" WHERE  ACCOUNT_NUMBER='" + quoteSql(accountNumber) + "'" +
		"  AND ACCOUNT_TYPE='Details'";
		useDB.getInstance();
		useDB.selectUnique(sql, data);
		String accNumber = data.get("Account_Number");
		String openBal = data.get("Opening_Balance");
		String openDateS = data.get("DATE_OPENED");
		// get transactions to ... at most with balances as of given date
		
		Hashtable dta = new Hashtable();
		dta.put("Account_Number", new Vector());
		dta.put("Balance", new Vector());
		dta.put("Transaction_Date", new Vector());
		sql = "SELECT Account_Number, Balance, Transaction_Date from AccTransactionX " + " WHERE " +
			" Account_Number='"+quoteSql(accountNumber)+"' "  +
			" AND Transaction_Date <= '" + quoteSql(startDate) +
			"' ORDER BY Account_Number, " + " Transaction_Date, Transaction_ID DESC ";
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(sql, dta);

		Vector accountsV = (Vector) dta.get("Account_Number");
		Vector balanceV = (Vector) dta.get("Balance");
		Vector transactionDateV = (Vector) dta.get("Transaction_Date");
		Date procDate = null, procDate1 = null;
		String openBal0 ="0.00";
		String currentBalanceS ="0.00";

		// Without a parsable DATE_OPENED, the account is treated as opened on the operations start
		// date.
		Date openDate = getOpertaionStartDate();
		Date startOperationsDate = getOpertaionStartDate(); 
		if(openDateS!=null&&openDateS.length()>0) try{
			openDate = df.parse(openDateS);
		}
		catch(Exception ee){
		} //end catch
		// A date before the operations start date always yields zero, whatever the account holds.
		if(currentDate.before(startOperationsDate)){ // startDate before application starting date
			currentBalanceS = openBal0;
		}
		else if(openDate.before(currentDate)){ // account opened before start date
			currentBalanceS = openBal;
			for (int i = 0; i < accountsV.size(); i++) {
				String account = (String) accountsV.elementAt(i);
				try {
					procDate1 = df.parse((String) transactionDateV.elementAt(i));
				} catch (ParseException e) {
					continue;
				}
				// The first parsed row or a strictly later date wins. Same-day rows keep the
				// highest Transaction_ID because of the DESC ordering.
				if(procDate==null||procDate1.after(procDate)){
					currentBalanceS = (String) balanceV.elementAt(i);
					procDate = procDate1;
				} //end if
			} //end for
		} // end if(openDate.before
		else { // account opened on or after start date
			// The account opened on or after the date, so its stored Opening_Balance is returned.
			currentBalanceS = openBal;
		} // end else
		// An empty balance text from the database falls back to "0.00".
		if(currentBalanceS==null||currentBalanceS.length()==0)
			currentBalanceS ="0.00"; // last resort
		return currentBalanceS;
	} // end of getAccountType()

	/**
	 * Gets sum of balances of all acounts of given type.
	 */
	public static String getAccountsOfType(String dateStr, String type) {
		String sql;
		String typeN;
		if (type.startsWith("Assets"))
			type = "'Asset', 'Asset'";
		else if (type.startsWith("Liabil"))
			type = "'Liability', 'Liability'";
		else if (type.startsWith("Expense"))
			type = "'Expense', 'Expenses'";
		else
			type = "'" + quoteSql(type) + "'";
		typeN = "(" + type + ")";
		SimpleDateFormat df = Utils.simpleDateFormat;
		if (dateStr == null || dateStr.length() == 0) { // assume an year ago
			Date date = new Date();
			date = new Date(date.getYear() - 1, date.getMonth(), date.getDate());
			dateStr = df.format(date);
		}
		Date date0 = new Date();
		Date currentDate = new Date(); // for today
		try {
			currentDate = df.parse(dateStr);
		} catch (Exception e1) {
		}
		df.format(date0);
		Hashtable<String, Vector> dtaList = new Hashtable<String, Vector>();
		dtaList.put("Opening_Balance", new Vector());
		dtaList.put("Current_Balance", new Vector());
		dtaList.put("Account_Number", new Vector());
		dtaList.put("DATE_OPENED", new Vector());
		sql = "" + " SELECT ac.Current_Balance, ac.Opening_Balance, "
				+ " ac.Classification, ac.Account_Name, ac.Account_Number, "
				+ " ac.DATE_OPENED " + " FROM  AccountInfo ac"
				+ " WHERE " + " ac.Account_Type='Details' "
				+ " AND ac.Classification IN  " + typeN
				+ "  AND ac.ACCOUNT_TYPE='Details' ";
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(sql, dtaList);

		// get transactions to ... at most with balances as of given date
		Hashtable dta = new Hashtable();
		dta.put("Account_Number", new Vector());
		dta.put("Balance", new Vector());
		dta.put("Transaction_Date", new Vector());
		sql = "SELECT Account_Number, Balance, Transaction_Date from AccTransactionX "
				+ " WHERE " + " Transaction_Date <= '"
				+ quoteSql(dateStr) + "' ORDER BY Account_Number, "
				+ " Transaction_Date, Transaction_ID DESC ";
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(sql, dta);
		Hashtable accounts = new Hashtable();
		Vector accountsV = (Vector) dta.get("Account_Number");
		Vector balanceV = (Vector) dta.get("Balance");
		Vector transactionDateV = (Vector) dta.get("Transaction_Date");
		Hashtable dta1 = new Hashtable();
		dta1.put("Account_Number", new Vector());
		dta1.put("Balance", new Vector());
		dta1.put("Transaction_Date", new Vector());
		Date procDate = null, procDate1 = null;
		Vector resultV = new Vector();
		double openBalance = 0;

		for (int i = 0; i < accountsV.size(); i++) {
			String account = (String) accountsV.elementAt(i);
			if (!accounts.containsKey(account)) {
				accounts.put(account, balanceV.elementAt(i));
				try {
					procDate = df
							.parse((String) transactionDateV.elementAt(i));
				} catch (ParseException e) {
				}
			} else {
				try {
					procDate1 = df.parse((String) transactionDateV
							.elementAt(i));
				} catch (ParseException e) {
					continue;
				}
				if (procDate1.after(procDate)) {
					accounts.put(account, balanceV.elementAt(i));
					procDate = procDate1;
				}
			}
		}
		resultV = new Vector();
		accountsV = dtaList.get("Account_Number");
		balanceV = dtaList.get("Opening_Balance");
		Vector dateOpenedV = dtaList.get("DATE_OPENED");
		String dateS;
		for (int i = 0; i < accountsV.size(); i++) {
			dateS = (String) dateOpenedV.elementAt(i);
			Date openDate = currentDate; // default
			if (dateS != null && dateS.length() > 0)
				try {
					openDate = df.parse(dateS);
				} catch (Exception ee) {
				}

			// Same rule as in getAccountClassA: an account must have opened strictly before the
			// date, and an empty or unparsable DATE_OPENED excludes it.
			if (openDate.before(currentDate)) {
				if (accounts.containsKey(accountsV.elementAt(i))) {
					String openbalance = (String) accounts.get(accountsV
							.elementAt(i));
					openBalance += NumberUtils.stringToMoney(openbalance);
				} else {
					String openB = (String) balanceV.elementAt(i);
					openBalance += NumberUtils.stringToMoney(openB);
				}
			}

		}

		return NumberUtils.showMoneyA(openBalance);
	} // end of getAccountsOfType()

	/*-
	getCurrentNoncurrent()  
	
	Gets sum of balances of all <i>current/noncurrent</i> acounts of given type.
	 */
	
	public static String getCurrentNoncurrent(String dateStr, String type, String term) {
		String sql;
		String typeN;
		if (type.startsWith("Assets"))
			type = "'Asset', 'Asset'";
		else if (type.startsWith("Liabil"))
			type = "'Liability', 'Liability'";
		else if (type.startsWith("Expense"))
			type = "'Expense', 'Expenses'";
		else
			type = "'" + quoteSql(type) + "'";
		typeN = "(" + type + ")";
		SimpleDateFormat df = Utils.simpleDateFormat;
		if (dateStr == null || dateStr.length() == 0) { // assume an year ago
			Date date = new Date();
			date = new Date(date.getYear() - 1, date.getMonth(), date.getDate());
			dateStr = df.format(date);
		}
		Date date0 = new Date();
		df.format(date0);
		Hashtable<String, Vector> dtaList = new Hashtable<String, Vector>();
		dtaList.put("Opening_Balance", new Vector());
		dtaList.put("Current_Balance", new Vector());
		dtaList.put("Account_Number", new Vector());
		// Term is compared literally with CLASS_TERM, for example Current or Noncurrent.
		sql = "" + " SELECT ac.Current_Balance, ac.Opening_Balance, "
				+ " ac.Classification, ac.Account_Name, ac.Account_Number "
				+ " FROM  AccountInfo ac" + " WHERE "
				+ " ac.Account_Type='Details' "
				+ " AND ac.Classification IN  " + typeN
				+ " AND ac.CLASS_TERM='" + quoteSql(term) + "'"
				+ " AND ac.ACCOUNT_TYPE='Details' ";
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(sql, dtaList);
		Vector accNumbers = dtaList.get("Account_Number");

		Vector curentBal = dtaList.get("Current_Balance");
		// get transactions to ... at most with balances as of given date
		// used to find correct current balances
		Hashtable dta = new Hashtable();
		dta.put("Account_Number", new Vector());
		dta.put("Balance", new Vector());
		dta.put("Transaction_Date", new Vector());
		sql = "SELECT Account_Number, Balance, Transaction_Date from AccTransactionX "
				+ " WHERE " + " Transaction_Date <= '"
				+ quoteSql(dateStr) + "' ORDER BY Account_Number, "
				+ " Transaction_Date, Transaction_ID DESC ";
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(sql, dta);
		Hashtable accounts = new Hashtable();
		Vector accountsV = (Vector) dta.get("Account_Number");
		Vector balanceV = (Vector) dta.get("Balance");
		Vector transactionDateV = (Vector) dta.get("Transaction_Date");
		Hashtable dta1 = new Hashtable();
		dta1.put("Account_Number", new Vector());
		dta1.put("Balance", new Vector());
		dta1.put("Transaction_Date", new Vector());
		Date procDate = null, procDate1 = null;
		Vector resultV = new Vector();
		double openBalance = 0;

		// find most recent balances of the accounts
		
		for (int i = 0; i < accountsV.size(); i++) {
			String account = (String) accountsV.elementAt(i);
			if (!accounts.containsKey(account)) {
				accounts.put(account, balanceV.elementAt(i));
				try {
					procDate = df
							.parse((String) transactionDateV.elementAt(i));
				} catch (ParseException e) {
				}
			} else {
				try {
					procDate1 = df.parse((String) transactionDateV
							.elementAt(i));
				} catch (ParseException e) {
					continue;
				}
				if (procDate1.after(procDate)) {
					accounts.put(account, balanceV.elementAt(i));
					procDate = procDate1;
				}
			}
		}
		// accounts now contain mosty recent balance up to given date:
		// {accountNumber --> balance         }.

		resultV = new Vector();
		accountsV = dtaList.get("Account_Number");
		balanceV = dtaList.get("Opening_Balance");
		// Unlike getAccountsOfType, there is no opening-date check here. Every matching account
		// contributes either its latest balance up to the date or its Opening_Balance.
		for (int i = 0; i < accountsV.size(); i++) {
			if (accounts.containsKey(accountsV.elementAt(i))) {
				String openbalance = (String) accounts.get(accountsV
						.elementAt(i));
				openBalance += NumberUtils.stringToMoney(openbalance);
			} else {
				String openB = (String) balanceV.elementAt(i);
				openBalance += NumberUtils.stringToMoney(openB);
			}
		}
		return NumberUtils.showMoneyA(openBalance);
	}// end of getCurrentNoncurrent() ---------------

	/*-
	 * returns amount of unarranged money:
	 * equity:
	 *    reserves + retainned_ern + Share_Capital + Noncontrolling_Int 
	 * totalLiability = total assets - equity
	 * 
	 * Amount of money that is/are left, nt yet distributed to equity accounts
	 * looks like the Share Capital
	 */
	public static String verifyEquity(String shareCapitalSV, 
			String reservesSV, String retainnedErnSV, 
			String noncontrolIntSV, 
			String totalAssSV, String totalLiabilitySV){
		double shareCapitalSVD = NumberUtils.stringToMoney(shareCapitalSV);
		double reservesSVD = NumberUtils.stringToMoney(reservesSV);
		double retainnedErnSVD = NumberUtils.stringToMoney(retainnedErnSV);
		double noncontrolIntSVD = NumberUtils.stringToMoney(noncontrolIntSV);
		double totalAssSVD = NumberUtils.stringToMoney(totalAssSV);
		double totalLiabilitySVD = NumberUtils.stringToMoney(totalLiabilitySV);
		// The result is computed only from the other five arguments: assets - liabilities -
		// reserves - retained earnings - noncontrolling interest. For example, 10000 - 4000 - 1000
		// - 2500 - 500 = 2000.
		shareCapitalSVD = totalAssSVD - totalLiabilitySVD;

		shareCapitalSVD -= reservesSVD;
		shareCapitalSVD -= retainnedErnSVD;
		shareCapitalSVD -= noncontrolIntSVD;
		return NumberUtils.showMoney(shareCapitalSVD);
	} // end verifyEquity()
	
	/*-
	 *  gets and sets the operations start date setting
	 */
	public static Date getOpertaionStartDate(){
		// The stored setting comes first, then the installation date. If neither is present or the
		// text does not parse, today is used, so the result is never null.
		String operationStartS = configureAttr.readSetting("OPERTATIONS_START");
		if(operationStartS==null||operationStartS.length()==0)
			operationStartS = LicenseAdmin.checkInstallationDate();
		Date date = new Date();
		if(operationStartS!=null&&operationStartS.length()>0)
			try{
				date = Utils.simpleDateFormat.parse(operationStartS);		
			} catch(Exception ee){}
		return date;
	} // end of getOpertaionStartDate()
	
	public static void setOpertaionStartDate(Date date){
		String dateS = Utils.simpleDateFormat.format(date);
		// Written in the same format and under the same key that getOpertaionStartDate reads, so
		// the value parses back. Both methods must keep the key spelled identically.
		configureAttr.writeSetting("OPERTATIONS_START",dateS);
	} // end of setOpertaionStartDate(Date   

	/**
	 * Doubles every single quote so the value can sit inside a '...' SQL literal; for example
	 * O'Neil becomes O''Neil. A null input stays null, and the caller's concatenation then writes
	 * the text null between the quotes.
	 */
	private static String quoteSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
} // end of AccountingUtils3
