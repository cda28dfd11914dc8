/*
 * Builds a trial balance table for a date range. It reads the transaction lines between two dates
 * and nets each account's debits and credits into one figure on the side where the account ends
 * up. When the debit and credit totals differ, it adds an "Owners Drawing" row so that both
 * columns match. The per-account results are collected as key maps, and mapHashtables turns them
 * into the Debit, Credit and Account_Name vectors held in dtaList, whose Account_Name size gives
 * the row count. updateData is a separate path that fills the same three columns from account
 * balances.
 */
package venice.view.accounting;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.utils.calendarUtils.CalendarUtil;
import venice.view.theTableModel;

public class trailBalanceTableModel  extends theTableModel
{
	// the last slot is left empty; setupColumnNames skips it
	static String[] cNames = {"Account_Name", "Account_Number", "Current_Balance", "Opening_Balance", "Classification", "Debit", "Credit", null};



	/**
	 * The data is loaded at construction, and a null or empty date is replaced by a default inside
	 * downloadTheData.
	 */
	public trailBalanceTableModel(String date1, String date2)
	  {
	    downloadTheData(date1, date2);
	  }
	  protected void setupColumnNames()
	  {
		  for (int i=0; i < cNames.length - 1; i++)
			  columnNames.add(new String(cNames[i]));
	  }
	  public int  getRowCount()
	  {
	    // Only Debit, Credit and Account_Name are filled by the date-range load, so the row count
	    // comes from Account_Name; before any load the vector is absent and the count is 0.
	    Vector data = dtaList.get("Account_Name");
	    if (data == null)
	      return 0;
	    return data.size();
	  }

	  /**
	   * Does nothing, because this model loads only through the two-date overload.
	   */
	  protected void downloadTheData(){
		  
	  }
	  protected void downloadTheData(String dateStr, String endDateS)
	  {
		  SimpleDateFormat df = Utils.simpleDateFormat;
		  Vector<String> dateV = CalendarUtil.getMonthDatesStringsA();
		  // A missing start date takes the first string from CalendarUtil.getMonthDatesStringsA,
		  // and a missing end date takes the second.
		  if(dateStr==null || dateStr.length()==0) 
			  dateStr = dateV.get(0);
		  
		  if(endDateS==null || endDateS.length()==0)
			  endDateS = dateV.get(1);
		 
		  // selectSet fills these vectors by column name, with one entry per result row at the
		  // same index in each vector.
		  Hashtable dta = new Hashtable();
		  dta.put("Debit_or_Credit", new Vector());
		  dta.put("Amount", new Vector());
		  dta.put("Account_Name", new Vector());
		  dta.put("Account_Number", new Vector());
		  dta.put("Amount", new Vector());
		   
		 
		  String DTE_FLD = "Transaction_Date";
		  
		  // Joins TransactionAccInfoX to TransactionInfo on TRANSACTION_ID, keeps dates in the
		  // inclusive range, and drops "Balance Adjustment" transactions. Ordering by account
		  // number keeps each account's rows together, which the loop below relies on to close one
		  // account when the next one starts.
		  String query = new StringBuilder("SELECT ")
				  .append("Amount").append(", ")
				  .append("Debit_or_Credit").append(", ")
				  .append("Account_Name").append(", ")
				  .append("Account_Number")
				  .append(" FROM ").append("TransactionAccInfo").append("X")			  
				  .append(" ta ")
				  .append(" JOIN ")
				  .append("TransactionInfo")
				  .append(" tr")
				  .append(" ON ta.").append("TRANSACTION_ID").append("=tr.").append("TRANSACTION_ID")		      
				  .append("  WHERE ")
				  .append(" tr.").append(DTE_FLD).append(" >= '").append(quoteLiteral(dateStr)).append("'")		  
				  .append(" AND tr.").append(DTE_FLD).append(" <= '").append(quoteLiteral(endDateS)).append("'")
				  .append(" AND tr.").append("Classification").append( " <>'").append("Balance Adjustment").append("'")
				  .append(" ORDER BY ta.")
				  .append("Account_Number")		
				  .append(", tr.").append(DTE_FLD)
				  .append(", tr.").append("Transaction_ID")
				  .append("   ").toString();
		  useDB.getInstance(Utils.dbName);
		  useDB.selectSet(query, dta);
		  ///now have to match accounts and get totals:
		  Vector<String> accounts =new Vector<String>();
		  Vector <String>accountsNuV = (Vector <String>) dta.get("Account_Number");
		  Vector <String> accountsNameV = (Vector <String>) dta.get("Account_Name");
		  Vector <String> amountV = (Vector <String>) dta.get("Amount");
		  Vector <String> debitOrCreditV = (Vector <String>) dta.get("Debit_or_Credit");
		  Vector <String> debit = new Vector <String>();
		  Vector <String>credit = new Vector <String> ();
		  Vector <String>accountName1 = new Vector <String>();
		  double amount = 0;
		  String oldAccountName ="";
		  String amountS = "0.00", accountNu, type, oldType="",
				  accountName, totalDebitS = "0.00", totalCreditS ="0.00";
		  double balanceChange=0, balanceChangeS;
		  ArrayList<HashMap<String, String>> out = new ArrayList<HashMap<String, String>>();
		  String KEY_AMOUNT="KEY_AMOUNT";
		  String KEY_NAME = "KEY_NAME";
		  String KEY_TYPE="KEY_TYPE";
		  type = "";
		  accountNu="";
		  int sz = accountsNuV.size();
		  // Rows with an empty account number are skipped. amount is a running total kept relative
		  // to oldType, the side of the account's first row.
		  for(int i=0; i<sz; i++){
			  accountNu = accountsNuV.get(i);			  
			  if(accountNu==null || accountNu.length()==0)
				  continue;
			  accountName = accountsNameV.get(i);
			  balanceChangeS = NumberUtils.stringToMoney(amountV.get(i));
			  balanceChange = Math.abs(balanceChangeS);			
			  type = debitOrCreditV.get(i);
			  // The first row of a new account flushes the previous account's total into out
			  // before starting a new total.
			  if(!Utils.vectorContains(accounts, accountNu)){
				  if(i!=0){
					  // A negative total means the opposite side outweighed the first one, so the
					  // total is flipped to a positive value on the other side.
					  if(amount<0){
						  amount*=-1;
						  oldType = invertTransactionType(oldType);
					  }
					  // An account that nets to exactly zero produces no row.
					  if(amount>0){
						  amountS = NumberUtils.showMoney(amount);
						  HashMap map = new HashMap();
						  map.put(KEY_AMOUNT, amountS);
						  map.put(KEY_NAME, oldAccountName);
						  map.put(KEY_TYPE, oldType);
						  out.add(map);
						  if(oldType.equalsIgnoreCase("Debit"))
							  totalDebitS = NumberUtils.addMoney(totalDebitS, amountS);
						  else if(oldType.equalsIgnoreCase("Credit"))
							  totalCreditS = NumberUtils.addMoney(totalCreditS, amountS);
					  }				  
				  }
				  accounts.add(accountNu);	
				  oldAccountName = accountName;
				  oldType = type;
				  amount = balanceChange;
				  
			  }else{
				  // Example: Debit 50, then Credit 70, gives 50 - 70 = -20, which is later written
				  // as 20 on the Credit side.
				  if(type.equals(oldType))
					  amount += balanceChange; 
				  else
					  amount -= balanceChange;
			  }
			  // The last row has no following account to trigger a flush, so its account is closed
			  // here using the same sign rule.
			  if(i==sz-1){
				  accountName = accountsNameV.get(i);
				  // amount is accumulated relative to oldType
				  if(amount<0){
					  amount *= -1;
					  oldType = invertTransactionType(oldType);
				  }
				  if(amount>0){
					  HashMap map = new HashMap();
					  amountS = NumberUtils.showMoney(amount);
					  map.put(KEY_AMOUNT, amountS);
					  map.put(KEY_NAME, accountName);
					  map.put(KEY_TYPE, oldType);
					  out.add(map);	
				  
					  if(oldType.equalsIgnoreCase("Debit"))
						  totalDebitS = NumberUtils.addMoney(totalDebitS, amountS);
					  else if(oldType.equalsIgnoreCase("Credit"))
						  totalCreditS = NumberUtils.addMoney(totalCreditS, amountS);
				  }
			  }
			
		  }
		  // Example: debits 300.00 and credits 250.00 give a 50.00 Credit row named "Owners
		  // Drawing", which brings both totals to 300.00.
		  if(!totalDebitS.equals(totalCreditS)){
			  double totalDebitD = NumberUtils.stringToMoney(totalDebitS);
			  double totalCreditD = NumberUtils.stringToMoney(totalCreditS);
			  if(totalDebitD>totalCreditD){
				  amount = totalDebitD - totalCreditD;
				  amountS = NumberUtils.showMoney(amount);
				  type = "Credit";
				  totalCreditS = NumberUtils.addMoney(totalCreditS, amountS);
			  }else if(totalDebitD<totalCreditD){
				  amount = totalCreditD - totalDebitD;
				  amountS = NumberUtils.showMoney(amount);
				  type = "Debit";
				  totalDebitS = NumberUtils.addMoney(totalDebitS, amountS);
			  }
			  accountName = "Owners Drawing";
			  HashMap map = new HashMap();
			  map.put(KEY_AMOUNT, amountS);
			  map.put(KEY_NAME, accountName);
			  map.put(KEY_TYPE, type);
			  out.add(map);	
		  }
		  dtaList=mapHashtables(out) ;
		
	  }
	  /**
	   * Converts the per-account maps into column vectors. Each entry fills either Debit or Credit
	   * and puts an empty string in the other, so all three vectors keep the same length and
	   * index.
	   */
	  public static Hashtable<String, Vector> mapHashtables(ArrayList<HashMap<String, String>> in){
		  
		  Hashtable<String, Vector> out = new Hashtable<String, Vector> ();	
		  Vector<String> debit= new Vector<String>();
		  Vector<String> credit= new Vector<String>();
		  Vector<String> accountNameV= new Vector<String>();
		  Vector<String> inV = new Vector<String>();
		  inV.add("KEY_AMOUNT");inV.add("KEY_NAME");inV.add("KEY_TYPE");
		  String amount, name,type;
		  for(HashMap<String, String> map: in){
			  amount = map.get("KEY_AMOUNT");
			  name= map.get("KEY_NAME");
			  type =  map.get("KEY_TYPE");
			  accountNameV.add(name);
			  // Any type other than exactly "Credit" goes into the Debit column.
			  if(type.equals("Credit")){
				  credit.add(amount);
				  debit.add("");
			  }else{
				  debit.add(amount);
				  credit.add("");
			  }
			  
		  }
		  out.put("Debit", debit);
		  out.put("Credit", credit);
		  out.put("Account_Name", accountNameV);
		  return out;
	  }
	  /**
	   * Doubles backslashes and single quotes so the date string can sit inside a quoted SQL
	   * literal.
	   */
	  private static String quoteLiteral(String value){
		  return value.replace("\\", "\\\\").replace("'", "''");
	  }
	  /**
	   * Any value other than "Debit" maps to "Debit".
	   */
	  public static String invertTransactionType(String type){
		  if(type.equals("Debit"))
			 return "Credit";
		  return "Debit";
	  }
	  /**
	   * Fills the columns from AccountInfo balances instead of from transactions. accounts maps an
	   * account number to its balance string, and the query results in dtaList are replaced by the
	   * derived Debit, Credit and Account_Name vectors.
	   */
	  void updateData(Hashtable accounts)
	  {
	    
		    String query =   " SELECT "+ "ac.Current_Balance" + ", " 
		    	+ "ac.Opening_Balance" + ", "
		    	+ " " + "ac.Classification" + ", " + "ac.Account_Name" +", "
		    	+  "ac.Account_Number" + " "
		    	+ " FROM " + " AccountInfo" + " ac"	
		    	+ " WHERE " + " ac."+"Classification" + " NOT IN ( 'Equity' ) "
		    	+ " ORDER BY Account_Number";
		    useDB.getInstance(Utils.dbName);
		    useDB.selectSet(query, dtaList);
		    Vector category = dtaList.get("Classification");
		    Vector accountName = dtaList.get("Account_Name");
		    Vector accountNumber = dtaList.get("Account_Number");
		    Vector accountName1 = new Vector();
		    String cat = new String();
		    String cBal = new String();
		    double cBalD = 0;
		    Vector debit = new Vector();
		    Vector credit = new Vector();
		    for(int i = 0; i < category.size(); i++){
		      cat = (String)category.elementAt(i);
		      // Accounts without an entry in accounts get no row at all.
		      cBal = (String)accounts.get(accountNumber.elementAt(i));
		      if(cBal != null){
				  if ((cBal != null) && (cBal.length() > 0))
					  cBalD=NumberUtils.stringToMoney(cBal);
				  else{
					  cBal = "0.00";
					  cBalD = 0;
				  }
				   
			      // For debit-normal categories, a positive balance goes in Debit and a negative
			      // one is shown as a positive Credit. A balance of "0.00", including an empty one
			      // reset above, is left out.
			      if (cat.equals("Expenses") || cat.equals("Cost of Sales")|| cat.equals("Asset") || cat.equals("Other Expenses")){
			    	  if(!cBal.equals("0.00")){
				    	  if(cBalD >= 0){//Debit balance is positive
							  debit.add(cBal);
							  credit.add("");
				    	  }
				    	  else{//Credit balance is negative
							  debit.add("");
							  credit.add(NumberUtils.showMoney(-1.0*cBalD));
				    	  }
			    		  accountName1.add(accountName.elementAt(i));
			    	  }
			      }
			      else if((cat.equals("Income") || cat.equals("Liability") ||  cat.equals("Equity") || cat.equals("Other Income")) && (cBal != null)){
		
			    	  // Credit-normal categories mirror the rule above: a positive balance goes in
			    	  // Credit and a negative one in Debit.
			    	  if(!cBal.equals("0.00") ){
				    	  if(cBalD >= 0){//Credit balance is positive
							  credit.add(cBal);
							  debit.add("");
				    	  }
				    	  else{//Debit balance is negative
							  credit.add("");
							  debit.add(NumberUtils.showMoney(-1.0*cBalD));
				    	  }
			              accountName1.add(accountName.elementAt(i));
			    	  }
			       }
			       else{
			          // Any other category is listed by name with both amount columns blank.
			          debit.add("");
			          credit.add("");
			          accountName1.add(accountName.elementAt(i));
			       }
		      }
		    }
		    dtaList.put("Debit", debit);
		    dtaList.put("Credit", credit);
		    
		    dtaList.put("Account_Name", accountName1);
	  }
}
