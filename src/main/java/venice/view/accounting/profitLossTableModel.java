/*
 * Builds a profit and loss table for a date range. downloadTheData(String, String) sums each
 * account's Balance_Change in AccTransactionX over the range. setupAccounts then loads detail
 * accounts numbered 4-, 5- or 6- with a non-zero current balance and keeps only those that have a
 * sum, storing it under Change_Balance. totalIncome nets those sums by classification. The
 * two-date constructor performs the load, while the no-argument downloadTheData loads nothing.
 */
package venice.view.accounting;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.utils.calendarUtils.CalendarUtil;
import venice.view.theTableModel;

public class profitLossTableModel extends theTableModel{

	static String[] cNames = {		
		"Account_Number",
		"Account_Name",
		"Current_Balance",
		"Transaction_Date",
		"Opening_Balance",
		"Classification",
		"Change_Balance",
		null
	};


	public profitLossTableModel(){
		super();
	}

	public profitLossTableModel( String sql){
		super(sql);
	}


	public profitLossTableModel( String date1, String date2){
		super();
		downloadTheData( date1, date2);
	}


	protected void setupColumnNames() {
		for(int i =0; i<cNames.length-1; i++){
			columnNames.add( new String( cNames[i]));
		}
	}



	/**
	 * setupAccounts rebuilds Account_Number with only the kept accounts, so the count reflects
	 * those rows.
	 */
	public int getRowCount() {

		Vector data = dtaList.get("Account_Number");
		if (data == null) {

			return 0;
		}
		return data.size();
	}

	protected void downloadTheData(){
		// no need
	}




	protected void downloadTheData( String dateStr, String endDateS) {

		// Missing bounds fall back to the first two strings from
		// CalendarUtil.getMonthDatesStringsA.
		Vector<String> dateV = CalendarUtil.getMonthDatesStringsA();
		if( dateStr == null || dateStr.length() == 0)
			dateStr = dateV.get( 0);
		if( endDateS == null || endDateS.length() == 0)
			endDateS = dateV.get( 1);

		Hashtable dta = new Hashtable();
		dta.put("Account_Number", new Vector() );
		dta.put("Balance", new Vector() );
		dta.put("Transaction_Date", new Vector() );
		dta.put("Balance_Change", new Vector() );

		// quotes in the dates are escaped for the SQL literal
		if( dateStr != null)
			dateStr = dateStr.replace( "'", "''");
		if( endDateS != null)
			endDateS = endDateS.replace( "'", "''");

		// Both bounds are inclusive. Ordering by account number keeps each account's rows
		// together, and the running sum below depends on that.
		String sql =
			"SELECT Account_Number, Balance, Balance_Change, Transaction_Date from AccTransactionX "
			+ " WHERE "
			+ " Transaction_Date >= '"  + dateStr + "'"
		    + " AND Transaction_Date <= '"  + endDateS + "'"
			+ " ORDER BY Account_Number, Transaction_Date, Transaction_ID DESC  ";

		useDB.getInstance(Utils.dbName);
		useDB.selectSet( sql, dta);


		Hashtable accounts = new Hashtable();
		Vector accountsV = (Vector) dta.get("Account_Number");
		Vector balanceV = (Vector) dta.get("Balance");
		Vector balanceChangeV = (Vector) dta.get("Balance_Change");
		Vector transactionDateV = (Vector) dta.get("Transaction_Date");
		

		double amount = 0;
		String amountS = NumberUtils.showMoney( amount);
		String account = "";

		// amount is reset on an account's first row and added to on later rows, and the map entry
		// is overwritten each time, so the last write holds the full sum. Rows A 10, A -3, B 5
		// leave A at 7 and B at 5, formatted by showMoney.
		for( int i=0; i<accountsV.size(); i++){
			account = (String) accountsV.elementAt( i);
			String balanceChange = (String) balanceChangeV.elementAt( i);

			if( !accounts.containsKey( account))
				amount = NumberUtils.stringToMoney( balanceChange);
			else
				amount += NumberUtils.stringToMoney( balanceChange);

			amountS = NumberUtils.showMoney( amount);

			// always substitutes previous value 
			accounts.put( account, amountS);
		}
		

		setupAccounts( accounts);
	}




	// retrieves account data and creates records from the registered balances 
	void setupAccounts( Hashtable accounts){


		// The query writes into the existing dtaList. Its columns are then filtered against the
		// totals map and written back under the same keys.
		String sql =
			" SELECT ac.Account_Number, ac.Account_Name, ac.Current_Balance, ac.Opening_Balance,  ac.Classification "
			+	"  FROM  AccountInfo ac WHERE  ac.Account_Type='Details' "
			+	" AND ac.Current_Balance <> 0  AND "
			+	"( "
			+	"ac.Account_Number LIKE '4-%' OR   ac.Account_Number LIKE '5-%' OR  ac.Account_Number LIKE '6-%'"
			+	" ) "
			+	"  ORDER BY Account_Number";


		useDB.getInstance(Utils.dbName);
		useDB.selectSet( sql, dtaList);


		Vector accountsNumber = dtaList.get("Account_Number");
		Vector accountsN = dtaList.get("Account_Name");
		Vector classification = dtaList.get("Classification");

		Vector balanceChange = new Vector();
		Vector  accounts1 = new Vector();
		Vector  classification1 = new Vector();
		Vector accountsNumber1 = new Vector(), currentBal1 = new Vector(), openingBal1 = new Vector();
		String cBal = "";


		// Each kept account adds one entry to all six output vectors, keeping them parallel.
		// Accounts with transactions that the AccountInfo query excludes never appear.
		for( int i=0; i<accountsNumber.size(); i++){
			String accNumber = (String) accountsNumber.elementAt( i);
			cBal = (String) accounts.get( accNumber);
			// Accounts with no transactions in the range are left out.
			if( cBal != null && cBal.length() > 0){
				accounts1.add( accountsN.elementAt( i));
				accountsNumber1.add( accNumber);
				currentBal1.add( dtaList.get("Current_Balance").elementAt( i));
				openingBal1.add( dtaList.get("Opening_Balance").elementAt( i));
				String classificationS = (String) classification.elementAt( i);
				// Every 5- account is reported as Cost of Sales whatever its stored
				// classification, which is how totalIncome counts it.
				if( accNumber.startsWith( "5-")){
					classificationS = "Cost of Sales";
				}
				classification1.add( classificationS);
				balanceChange.add( cBal);
			}
		}
		dtaList.put("Account_Number", accountsNumber1 );
		dtaList.put("Current_Balance", currentBal1 );
		dtaList.put("Opening_Balance", openingBal1 );
		dtaList.put("Account_Name", accounts1 );
		dtaList.put("Classification", classification1 );
		dtaList.put("Change_Balance", balanceChange );

	}




	/**
	 * Needs setupAccounts to have filled Classification and Change_Balance. Income adds, Expenses
	 * and Cost of Sales subtract, and other classifications are ignored: Income 1000, Expenses 300
	 * and Cost of Sales 200 give 500.
	 */
	public double totalIncome(){
		Vector changeBalance = dtaList.get("Change_Balance");
		Vector category = dtaList.get("Classification");

		double totalIncome =0;
		double totalExpenses =0;
		double totalCostOfSales =0;
		double bal = 0;
		String cat = new String();
		for(int i=0; i<category.size();i++){
			cat = (String)category.elementAt(i);
			bal = NumberUtils.stringToMoney( (String) changeBalance.elementAt(i));
			if(cat.equals("Income")){
				totalIncome = totalIncome + bal;
			}else if(cat.equals("Expenses")){
				totalExpenses = totalExpenses + bal;
			}
			else if(cat.equals("Cost of Sales")){
				totalCostOfSales = totalCostOfSales + bal;
			}
		}
		return totalIncome - totalExpenses - totalCostOfSales;
	}

}
