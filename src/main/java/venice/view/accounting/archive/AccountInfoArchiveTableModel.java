/*
 * Shows the AccountInfoArchive table and holds static helpers that archive balances and delete old
 * transactions. downloadTheData loads every archive row, ordered by account number, into the
 * inherited dtaList, and getRowCount sizes the table from that map's Account_Number column.
 * archiveTheData reads each account's current balance and writes one archive row per account,
 * stamped with the given date; if asked, it then calls updateAccountBalance for that account.
 * purgeTransactions removes every transaction dated up to a given date from four tables. Each SQL
 * string is built by concatenation, and its quoted values pass through quoteLiteral.
 */
package venice.view.accounting.archive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.configureAttr;
import venice.view.theTableModel;

/**
* AccountInfo model for displaing the data in the Table
*
*/
public class AccountInfoArchiveTableModel extends theTableModel {

	public AccountInfoArchiveTableModel() {
	super();
	}
  
	public AccountInfoArchiveTableModel(String sql) {
	super(sql);
	}

	/**
	 * Read once, when the class is initialised, from the list captions configured for
	 * AccountInfoArchive.
	 */
	static String cNames[] = configureAttr.getLstCaptionsS("AccountInfoArchive");
	
	protected void setupColumnNames() {
		// The loop stops one short, so the last configured caption never becomes a column; with 5
		// captions the table gets 4 columns.
		for (int i = 0; i < cNames.length - 1; i++) {
			columnNames.add(new String(cNames[i]));
		}
	}

	public int getRowCount() {
		// Before any download there is no Account_Number vector, and the table reports 0 rows
		// instead of failing.
		Vector data = dtaList.get("Account_Number");
		if (data == null) {
			return 0;
		}	
		else return data.size();
	}

	protected void downloadTheData() {
		String query = "SELECT * FROM AccountInfoArchive ORDER BY Account_Number ";
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query, dtaList);
	}
	
	public static void archiveTheData(Date date, boolean updateBalance) {
		String query = "SELECT Account_Number, Current_Balance FROM AccountInfo ";
		// selectSet fills vectors keyed by column name, so both keys are registered before the
		// query runs.
		Hashtable dta = new Hashtable();
		dta.put("Account_Number", new Vector());
		dta.put("Current_Balance",new Vector());
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query, dta);
		Vector accNum = (Vector)dta.get("Account_Number");
		Vector curBalance = (Vector)dta.get("Current_Balance");
			
		SimpleDateFormat df = Utils.simpleDateFormat;
		String dateS = df.format(date);
		String sqlWhere;
		// The two vectors are read as parallel lists: element i of accNum belongs with element i
		// of curBalance.
		int sz = curBalance.size();
		String[] attrStr = new String[]{"Account_Number","Current_Balance","Archvie_Date"};
		// One map serves every account; all three keys are overwritten on each pass, so no value
		// carries over from the previous account.
		Hashtable dta1 = new Hashtable();
		String accountNu;
		for(int i=0; i<sz; i++){
			accountNu = ((String)accNum.elementAt(i));
			// Pins the write to one (account, archive date) pair; for account O'Hara the literal
			// becomes 'O''Hara'.
			sqlWhere = " WHERE Account_Number='"+quoteLiteral(accountNu)+"' AND Archvie_Date='"+quoteLiteral(dateS)+"'";
			dta1.put("Account_Number",accountNu);
			dta1.put("Current_Balance",curBalance.elementAt(i));
			dta1.put("Archvie_Date",dateS);
			configureAttr.writeTextFToDB("AccountInfoArchive", attrStr, dta1, sqlWhere);
			if(updateBalance) updateAccountBalance(accountNu, date);
		}		
	}
	
	public static void updateAccountBalance(String accountNu, Date date) {
		// A null date means the current moment.
		if (date==null) date = new Date();
		SimpleDateFormat df = Utils.simpleDateFormat;
		String dateS = df.format(date);
		// Only transactions strictly after the date count. Ordering by date, then by ID, puts the
		// earliest later transaction's balance at element 0.
		String query = " SELECT Balance FROM AccTransactionX  WHERE Account_Number='"+
			quoteLiteral(accountNu)+"' AND Transaction_Date > '"+quoteLiteral(dateS)+ "' "+
			" ORDER BY Transaction_Date, Transaction_ID ";
		Hashtable dta = new Hashtable();
		dta.put("Balance", new Vector());
	
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query, dta);
		Vector balance = (Vector)dta.get("Balance");
		// With no later transaction the balance becomes 0; the value goes into the UPDATEs
		// unquoted, as a number.
		String balanceI= "0";
		if(balance.size()>0) balanceI = (String)balance.elementAt(0);
			
		query = "UPDATE AccountInfo SET Opening_Balance="+balanceI+" WHERE Account_Number='"+quoteLiteral(accountNu)+"'";
		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(query, null);
		
		// Also sets Balance on this account's AccTransactionX row that has no Transaction_ID.
		query = "UPDATE AccTransactionX SET Balance="+balanceI+" WHERE Account_Number='"+quoteLiteral(accountNu)+
			"'"+" AND Transaction_ID IS NULL ";
		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(query, null);

	}

	/**
	 * Doubles each single quote so the value stays inside its SQL literal; null comes back as
	 * null.
	 */
	private static String quoteLiteral(String s) {
		return s == null ? null : s.replace("'", "''");
	}

	public static void purgeTransactions(Date date) {
		// A null date deletes nothing.
		if (date == null) return;
		SimpleDateFormat df = Utils.simpleDateFormat;
		String dateS = df.format(date);
		// The comparison is inclusive, so transactions on the purge date itself are removed too.
		String query = " SELECT Transaction_ID FROM TransactionInfo WHERE "+
				"Transaction_Date <= '"+quoteLiteral(dateS)+"'";
		Hashtable dta = new Hashtable();
		dta.put("Transaction_ID", new Vector());
		
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query, dta);
		Vector ids = (Vector)dta.get("Transaction_ID");
		
		String recordId = "";
		for(int i=0; i<ids.size(); i++) {
			recordId = (String)ids.elementAt(i);
			// Each ID is deleted from all four transaction tables, one table after another.
			configureAttr.deleteFromDB("TransactionInfo", "Transaction_ID", recordId);			
			configureAttr.deleteFromDB("AccTransactionX", "Transaction_ID", recordId);			
			configureAttr.deleteFromDB("AccTransactionOrderX", "Transaction_ID", recordId);			
			configureAttr.deleteFromDB("TransactionAccInfoX", "Transaction_ID", recordId);			
		}
		
	}
	
}
