/*
 * Backs a ledger table view and keeps a running-balance ledger table, AccTransactionX, in step
 * with posted transactions. The instance side fills dtaList with useDB.selectSet and counts rows
 * from its Transaction_ID column. Each static helper reads rows into a Hashtable of column name to
 * Vector or String, works out money strings with NumberUtils, and writes back through
 * useDB.updateUnique. When a row is inserted, earlier-flagged rows are usually cleared so the
 * newest row carries Last_Transaction=1. Later-dated rows then have their Balance shifted, and
 * AccountInfo.Current_Balance is adjusted by the same amount.
 */
package venice.view.accounting;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.theTableModel;

public class transactionsAccTableModel extends theTableModel
{
/**
 * The trailing null entry is never turned into a column, because setupColumnNames stops one short
 * of the array length, so six columns are shown.
 */
static String [] cNames =
	{
	"Transaction ID", "Balance Change", "Balance", "Transaction Date", "Classification", "Comment", null
	};

public transactionsAccTableModel ()
	{
	super ();
	}

public transactionsAccTableModel (String sql)
	{
	super (sql);
	// Only this constructor sets the table name; the no-argument one keeps the value theTableModel
	// gives.
	sTableName="TransactionInfo";
	}

protected void setupColumnNames ()
	{
	for (int i = 0; i < cNames.length - 1; i++)
		{
		columnNames.add(new String(cNames[i])); 
		}
	}

public int getRowCount () 
	{
	// Row count comes from the Transaction_ID column vector, which is absent until data is loaded,
	// so an unloaded model reports 0 rows.
	Vector data =  dtaList.get("Transaction_ID");
	if (data == null) 
		{
		return 0;
		}
	else
		{
		return data.size();
		}
	}

protected void downloadTheData ()
	{
  	String query;
  	// The default load returns the ledger rows of every account, ordered by date only.
  	query = "SELECT a.* FROM AccTransactionX a "
                    + " ORDER BY a.TRANSACTION_DATE "
                    ;
	useDB.getInstance ( Utils.dbName);
	useDB.selectSet (query, dtaList);
	}

protected void downloadTheData (String sql)
	{
	useDB.getInstance ( Utils.dbName);
	useDB.selectSet (sql, dtaList);
	}

/**
 * Rebuilds an account's ledger by working backward from currentBalance through its postings, then
 * replaces the account's ledger rows. Example with current 100 and postings, oldest first, of 30
 * Credit and 20 Debit: the backward walk gives balanceV [100, 120, 90] and changeV [-20, 30]. The
 * oldest row is then stored with change 30 and balance 120, and the newest with change -20 and
 * balance 100.
 */
public static void reconcileBalances (String accountId, String currentBalance)
 {
 String query;
 // Only postings whose TransactionInfo State is not empty are picked up, oldest first.
 query =
  "SELECT t.Transaction_ID, t.Account_Number,  tr.Transaction_Date, "+
        " t.Amount,  t.Debit_or_Credit"+
  " FROM  TransactionAccInfoX t, TransactionInfo tr "+
  " WHERE t.Account_Number='" + accountId + "' AND "+
  " tr.Transaction_ID=t.Transaction_ID AND tr.State <> '' "+
  " ORDER BY tr.Transaction_Date "  ;
 Hashtable dta= new Hashtable ();
 dta.put ("Transaction_ID"             , new Vector ());
 dta.put ("Account_Number"             , new Vector ());
 dta.put ("Transaction_Date"           , new Vector ());
 dta.put ("Amount"                     , new Vector ());
 dta.put ("Debit_or_Credit"           , new Vector ());

 useDB.getInstance ( Utils.dbName);
 useDB.selectSet (query, dta);

 Vector balanceV = new Vector ();
 // balanceV[0] is the balance after the newest posting, so balanceV[j] pairs with the posting at
 // ascending index size-1-j.
 double balanceI = NumberUtils.stringToMoney (currentBalance);
 balanceV.add (NumberUtils.showMoney (balanceI));
 Vector transAmount          = (Vector) dta.get ("Amount");
 Vector debitOrCredit       = (Vector) dta.get ("Debit_or_Credit");
 Vector trIdV                = (Vector) dta.get ("Transaction_ID");
 Vector trDateV              = (Vector) dta.get ("Transaction_Date");
 Vector changeV= new Vector ();

     //walk back from the current balance through the transactions, newest first
int sign = 1;
 for (int i = transAmount.size() -1; i >= 0; i--)
   {
   double amount = NumberUtils.stringToMoney (
                         (String) transAmount.elementAt (i));

   // "Credit" or "NO" adds to the balance and any other flag subtracts; the account classification
   // plays no part here.
   sign = ((String)debitOrCredit.elementAt (i)).equals ("Credit")
     || ((String)debitOrCredit.elementAt (i)).equals ("NO")?1:-1;
   balanceI -= sign* amount ;
   balanceV.add (NumberUtils.showMoney (balanceI));
   // The stored change takes its sign from the flag alone, since the amount's own sign is dropped
   // by Math.abs.
   changeV .add (NumberUtils.showMoney (sign *  Math.abs(amount)));
   }

 // Every ledger row of the account is removed, including rows for postings the query above
 // skipped, so only the selected postings come back.
 query = "DELETE FROM AccTransactionX" +
         " WHERE Account_Number='" + accountId+ "'" ;
     useDB.getInstance ( Utils.dbName);
 useDB.updateUnique (query, null);


 // i walks postings oldest first while j indexes the reversed balanceV and changeV for the same
 // posting.
 for (int i = 0, j = trIdV.size() -1; i < trIdV.size(); i++, j--)
   {
   String trId      = (String) trIdV .elementAt (i);
   String dateStr    = (String) trDateV.elementAt (i);
   String change  = (String) changeV.elementAt (j);
   String currentBalS  = (String) balanceV.elementAt (j);
   // Only the final, newest posting is inserted with Last_Transaction 1.
   String lastTransaction = i < trIdV.size() - 1 ? "0":"1";
   query = " INSERT INTO AccTransactionX"+
    " VALUES ( '" + trId + "', '" + dateStr + "', '" + accountId +
                "', " + lastTransaction + ", " + change + ", " +
                currentBalS + ", null ) " ;
     useDB.getInstance ( Utils.dbName);
   useDB.updateUnique (query, null);
   }
 }

/**
 * Appends a ledger row dated today with an empty transaction id and the last-transaction flag set.
 * No existing flag is cleared, and change and balance go into the SQL unquoted, so they must be
 * numeric text.
 */
static void createAccountBalanceTr (String  accNumber, String change, String balance)
  {
  String query;
  SimpleDateFormat df =  Utils.simpleDateFormat;
  String dateS = df.format (new Date());

  query = " INSERT INTO AccTransactionX VALUES ("+
                        "   '', '" + dateS +
                        "', '" + accNumber +
                        "', 1, " + change +", "+ balance +
                        ", null)" ;
     useDB.getInstance ( Utils.dbName);
  useDB.updateUnique (query, null);
  }

/**
 * Reposts every account line of transaction trId into the ledger through the five-argument
 * overload. A line counts as a debit when Debit_or_Credit is "Debit" or "YES".
 */
static void updateAccountBalanceTr (String trId, String date)
  {
  String quiery = " SELECT * FROM TransactionAccInfoX WHERE " +
  " Transaction_ID='" + trId + "'";
  Hashtable dta = new Hashtable ();
  dta.put ("Transaction_ID", new Vector ());
  dta.put ("Account_Number", new Vector ());
  dta.put ("Amount", new Vector ());
  dta.put ("Debit_or_Credit", new Vector ());

     useDB.getInstance ( Utils.dbName);
  useDB.selectSet (quiery, dta);

  Vector accountV      = (Vector) dta.get ("Account_Number");
  Vector dateV          = (Vector) dta.get ("Transaction_Date");
  Vector amountV        = (Vector) dta.get ("Amount");
  Vector debitOrCreditV = (Vector) dta.get ("Debit_or_Credit");
  // A blank or null date becomes today's date, so the date comparisons in the overload have a real
  // value.
  if (date == null || date.length () == 0)
   {
   SimpleDateFormat df =  Utils.simpleDateFormat;
   date = df.format (new Date());
   }
  for (int i = 0; i < accountV.size (); i++)
   {
   String accountNu       = (String)accountV.elementAt (i);
   String amount       = (String) amountV.elementAt (i);
   boolean debit =   ((String)debitOrCreditV.elementAt (i)).equals ("Debit")
    || ((String)debitOrCreditV.elementAt (i)).equals ("YES");
			updateAccountBalanceTr (trId, date, accountNu, amount, debit);
   }
  }

/**
 * Appends a row after the account's current last row. It takes the Balance of the row flagged
 * Last_Transaction=1, or "0.0" if there is none, adds change, clears the flag and inserts the new
 * flagged row. It then stores the same balance in AccountInfo. Dates and classification are not
 * consulted and later-dated rows are not shifted. Example: a last balance of 50.00 with a change
 * of 12.50 gives 62.50 in both tables.
 */
public static void incrementAccountBalanceTr (String trId,
  String dateStr, String accNumber, String change)
{
Hashtable dta= new Hashtable ();
dta.put ("Transaction_ID"    , new String ());
dta.put ("Account_Number"    , new String ());
dta.put ("Last_Transaction" , new String ());
dta.put ("Balance_Change"      , new String ());
dta.put ("Balance"    , new String ());
dta.put ("Classification"    , new String ());

    //get the previos balance
String query = "Select Balance FROM  AccTransactionX" +
" WHERE  Last_Transaction = 1 AND Account_Number='" + accNumber + "'";
useDB.getInstance ( Utils.dbName);
useDB.selectUnique (query, dta);
String currentBalS = "0.0";
// A missing or empty Balance means the account has no flagged row yet, so the ledger starts from
// zero.
if (dta.get ("Balance") != null &&
        ((String)dta.get ("Balance")).length () > 0)
         currentBalS = (String) dta.get ("Balance");

     //add the change to the balance
       currentBalS  = NumberUtils.addMoney (currentBalS, change);

      //clear the last transaction flag
 query = " UPDATE AccTransactionX SET Last_Transaction=0 WHERE " +
             " Last_Transaction=1 AND Account_Number='" + accNumber + "'";
     useDB.getInstance ( Utils.dbName);
 useDB.updateUnique (query, null);
 query = " INSERT INTO AccTransactionX VALUES ( '" + trId +
      "', '" + dateStr +
      "', '" + accNumber + "', " +
      "1, " + change +
      ", " + currentBalS + ", null ) " ;
     useDB.getInstance ( Utils.dbName);
 useDB.updateUnique (query, null);

 query = " UPDATE AccountInfo SET Current_Balance='" + currentBalS +
                        "' WHERE Account_Number='" + accNumber +
                        "'";
     useDB.getInstance ( Utils.dbName);
 useDB.updateUnique (query, null);
}

/**
 * Classifications whose balance rises on a debit; a null type throws NullPointerException from
 * equals.
 */
public static boolean typeAsset (String type)
{
boolean typeAsset =
  type.equals("Asset") ||
  type.equals("Expenses") || type.equals("Cost of Sales") ||
  type.equals("Other Expenses");
return typeAsset;
}
/**
 * Classifications whose balance rises on a credit; any type matching neither list leaves both
 * flags false.
 */
public static boolean typeLiability (String type)
{
boolean typeLiability = type.equals("Liability") ||
  type.equals("Income" ) || type.equals("Equity" )||
  type.equals("Other Income" ) || type.equals("Assets Depreciation");
return typeLiability;
}
/**
 * Inserts a dated posting into the middle of an account's ledger. The starting balance is the
 * newest row on or before dateStr, ties broken by the higher Transaction_ID, or else the account's
 * opening balance. The change is signed by debit and classification, then inserted, the last flag
 * is re-marked, and every strictly later row is re-summed. Example: a start of 100 on an Asset
 * account with a debit of 25 stores 125 with change 25, and a later row with change -10 becomes
 * 115.
 */
public static void updateAccountBalanceTr (String trId,
  String dateStr, String accNumber, String change,
  boolean debit)
{
//get the previos transactions
Hashtable dta= new Hashtable ();
dta.put ("Transaction_ID"    , new Vector ());
dta.put ("Account_Number"    , new Vector ());
dta.put ("Last_Transaction" , new Vector ());
dta.put ("Balance_Change"      , new Vector ());
dta.put ("Balance"    , new Vector ());


useDB.getInstance ( Utils.dbName);
String query = "Select Balance FROM  AccTransactionX" +
  " WHERE  TRANSACTION_DATE <= '" + dateStr + "'" +
  " AND Account_Number='" + accNumber + "'" +
  " ORDER BY TRANSACTION_DATE DESC, Transaction_ID DESC";
useDB.selectSet (query, dta);
Vector balanceV =  (Vector) dta.get ("Balance");
String currentBal = "0.0";
// Only the first row of the descending order matters; a null Balance there counts as zero.
if (balanceV .size () > 0)
 {
 String bal = (String) ((Vector) dta.get ("Balance")).elementAt (0);
 if (bal == null)  bal = "0.00";
 currentBal = bal;
 }
else  //get the balance at opening
 {
 Hashtable dta0= new Hashtable ();
 dta0.put ("Opening_Balance"    , new String ());
 query = "Select Opening_Balance FROM  AccountInfo" +
  " WHERE  Account_Number='" + accNumber + "' ";
     useDB.getInstance ( Utils.dbName);
 useDB.selectUnique (query, dta0);
 String bal = (String) dta0.get ("Opening_Balance");
 if (bal == null || bal.length () == 0) bal = "0.00";
 currentBal = bal;
 }
     //get the account balance and account classification
Hashtable dta1= new Hashtable ();
dta1.put ("Classification"    , new String ());
dta1.put ("CURRENT_BALANCE"   , new String ());
query = "Select Classification, CURRENT_BALANCE" +
" FROM AccountInfo" +
" WHERE  Account_Number='" + accNumber + "'";
     useDB.getInstance ( Utils.dbName);
useDB.selectUnique (query, dta1);

String classification    = (String) dta1.get ("Classification");
// The account total is adjusted on its own from CURRENT_BALANCE rather than read back from the
// ledger rows.
String accountBalance = (String) dta1.get ("CURRENT_BALANCE");
if (accountBalance == null ||
   accountBalance.length () == 0)
 accountBalance =  "0.0";

 String type =  classification;
 boolean typeAsset = typeAsset (type);
 boolean typeLiability = typeLiability (type);

  //increase or decrease  the  accountBalance and  currentBal depending on the type of transaction

 if ( debit && typeAsset || !debit && typeLiability)
   {
   currentBal = NumberUtils.addMoney (currentBal, change);
              accountBalance = NumberUtils.addMoney (accountBalance, change);
   }
   //decrease  the account balance
 else if ( !debit && typeAsset || debit && typeLiability)
   {
   currentBal = NumberUtils.subtractMoney (currentBal, change);
   accountBalance = NumberUtils.subtractMoney (accountBalance, change);
   // The stored change carries its sign, so the re-summing below and deleteAccountBalanceTr can
   // apply it directly.
   change = "-" + change;
   }
     //insert the new transaction
 query = " INSERT INTO AccTransactionX"+
     " VALUES ( '" + trId +
                "', '" + dateStr +
                "', '" + accNumber + "', " +
                "1, " + change + ", " +
                currentBal + " , null ) " ;
     useDB.getInstance ( Utils.dbName);
 useDB.updateUnique (query, null);
 // The flag is re-marked after the insert because the new row may be dated earlier than existing
 // rows.
 markLastTransaction (accNumber);


     //update the following transaction balances
Hashtable dtaV = new Hashtable ();
dtaV.put ("Transaction_ID",     new Vector ());
dtaV.put ("Transaction_Date",   new Vector ());
dtaV.put ("Account_Number",     new Vector ());
dtaV.put ("Last_Transaction",   new Vector ());
dtaV.put ("Balance_Change",     new Vector ());
dtaV.put ("Balance"    ,        new Vector ());
// Rows sharing dateStr are not re-summed; only strictly later dates are.
query = "Select Transaction_ID, Balance_Change, Balance"+
 " FROM  AccTransactionX" +
 " WHERE  TRANSACTION_DATE > '" + dateStr + "'" +
 " AND Account_Number='" + accNumber +
 "' ORDER BY TRANSACTION_DATE, Transaction_ID ";
     useDB.getInstance ( Utils.dbName);
useDB.selectSet (query, dtaV);
  double balChangeF = 0.0;
  String balance = "";
Vector balChangeV = (Vector) dtaV.get ("Balance_Change");
Vector transactionIdV = (Vector) dtaV.get ("Transaction_ID");
 for (int i = 0;  i < transactionIdV.size (); i++)
   {
   String transactionId = (String)transactionIdV.elementAt (i);
   String balChange = (String) balChangeV.elementAt (i);
   // Each later row's balance is the previous running balance plus that row's own stored change.
   currentBal =  NumberUtils.addMoney (currentBal, balChange);
   query = "UPDATE AccTransactionX SET Balance='" + currentBal + "'" +
    " WHERE Transaction_ID='" + transactionId + "'" +
    " AND " +
    " Account_Number='" + accNumber + "'" ;
     useDB.getInstance ( Utils.dbName);
   useDB.updateUnique (query, null);
   }
       //now update the account balance
 query = " UPDATE AccountInfo SET Current_Balance='" + accountBalance +
               "' WHERE Account_Number='" + accNumber +
               "'";
     useDB.getInstance ( Utils.dbName);
 useDB.updateUnique (query, null);
}

// set the account balance to a given value at the given date
public static void updateAccountBalanceToValue (String trId,
  String dateStr, String accNumber, String balanceToSet,
  boolean debit)
{
//get the previos transactions
Hashtable dta= new Hashtable ();
dta.put ("Transaction_ID"    , new Vector ());
dta.put ("Account_Number"    , new Vector ());
dta.put ("Last_Transaction" , new Vector ());
dta.put ("Balance_Change"      , new Vector ());
dta.put ("Balance"    , new Vector ());


// Looks up the starting balance the same way as updateAccountBalanceTr: the newest row on or
// before dateStr, else the opening balance.
useDB.getInstance ( Utils.dbName);
String query = "Select Balance FROM  AccTransactionX" +
  " WHERE  TRANSACTION_DATE <= '" + dateStr + "'" +
  " AND Account_Number='" + accNumber + "'" +
  " ORDER BY TRANSACTION_DATE DESC, Transaction_ID DESC";
useDB.selectSet (query, dta);
Vector balanceV =  (Vector) dta.get ("Balance");
String currentBal = "0.0";
if (balanceV .size () > 0)
 {
 String bal = (String) ((Vector) dta.get ("Balance")).elementAt (0);
 if (bal == null)  bal = "0.00";
 currentBal = bal;
 }
else  //get the balance at opening
 {
 Hashtable dta0= new Hashtable ();
 dta0.put ("Opening_Balance"    , new String ());
 query = "Select Opening_Balance FROM  AccountInfo" +
  " WHERE  Account_Number='" + accNumber + "' ";
     useDB.getInstance ( Utils.dbName);
 useDB.selectUnique (query, dta0);
 String bal = (String) dta0.get ("Opening_Balance");
 if (bal == null || bal.length () == 0) bal = "0.00";
 currentBal = bal;
 }
     //get the account classification
Hashtable dta1= new Hashtable ();
dta1.put ("Classification"    , new String ());
query = "Select Classification, CURRENT_BALANCE" +
" FROM AccountInfo" +
" WHERE  Account_Number='" + accNumber + "'";
     useDB.getInstance ( Utils.dbName);
useDB.selectUnique (query, dta1);

String classification    = (String) dta1.get ("Classification");
 String type =  classification;
 boolean typeAsset = typeAsset (type);
 boolean typeLiability = typeLiability (type);

  //the change is the difference between the wanted and the previous balance
String change = NumberUtils.subtractMoney ( balanceToSet , currentBal);
  // Example: with a previous balance of 80 and a target of 100, the row stores change 20 and
  // balance 100. A later row with change -5 then becomes 95.
  currentBal = balanceToSet;
     //insert the new transaction
 query = " INSERT INTO AccTransactionX"+
     " VALUES ( '" + trId +
                "', '" + dateStr +
                "', '" + accNumber + "', " +
                "1, " + change + ", " +
                currentBal + " , null ) " ;
     useDB.getInstance ( Utils.dbName);
 useDB.updateUnique (query, null);
 markLastTransaction (accNumber);

     //update the following transaction balances
Hashtable dtaV = new Hashtable ();
dtaV.put ("Transaction_ID",     new Vector ());
dtaV.put ("Transaction_Date",   new Vector ());
dtaV.put ("Account_Number",     new Vector ());
dtaV.put ("Last_Transaction",   new Vector ());
dtaV.put ("Balance_Change",     new Vector ());
dtaV.put ("Balance"    ,        new Vector ());
query = "Select Transaction_ID, Balance_Change, Balance"+
 " FROM  AccTransactionX" +
 " WHERE  TRANSACTION_DATE > '" + dateStr + "'" +
 " AND Account_Number='" + accNumber +
 "' ORDER BY TRANSACTION_DATE, Transaction_ID ";
     useDB.getInstance ( Utils.dbName);
useDB.selectSet (query, dtaV);
  double balChangeF = 0.0;
  String balance = "";
Vector balChangeV = (Vector) dtaV.get ("Balance_Change");
Vector transactionIdV = (Vector) dtaV.get ("Transaction_ID");
 for (int i = 0;  i < transactionIdV.size (); i++)
   {
   String transactionId = (String)transactionIdV.elementAt (i);
   String balChange = (String) balChangeV.elementAt (i);
   currentBal =  NumberUtils.addMoney (currentBal, balChange);
   query = "UPDATE AccTransactionX SET Balance='" + currentBal + "'" +
    " WHERE Transaction_ID='" + transactionId + "'" +
    " AND " +
    " Account_Number='" + accNumber + "'" ;
     useDB.getInstance ( Utils.dbName);
   useDB.updateUnique (query, null);
   }
 //now update the account balance to the last one
     useDB.getInstance ( Utils.dbName);
 // Current_Balance ends as the last re-summed row's balance, or balanceToSet when no later rows
 // exist, and is passed as bound parameters.
 useDB.updateUnique ("UPDATE AccountInfo SET Current_Balance=? WHERE Account_Number=?", null, currentBal, accNumber);
}

/**
 * Clears the account's last-transaction flag, then sets it on the newest row by date and then by
 * Transaction_ID. An account with no rows is left with no flagged row.
 */
private static void markLastTransaction (String accNumber)
{
String query = " UPDATE AccTransactionX SET Last_Transaction=0 WHERE " +
  " Last_Transaction=1 AND Account_Number='" + accNumber + "'";
useDB.getInstance ( Utils.dbName);
useDB.updateUnique (query, null);
Hashtable dta = new Hashtable ();
dta.put ("Transaction_ID", new Vector ());
query = "Select Transaction_ID FROM  AccTransactionX" +
  " WHERE  Account_Number='" + accNumber + "'" +
  " ORDER BY TRANSACTION_DATE DESC, Transaction_ID DESC";
useDB.getInstance ( Utils.dbName);
useDB.selectSet (query, dta);
Vector idV = (Vector) dta.get ("Transaction_ID");
if (idV == null || idV.size () == 0) return;
query = " UPDATE AccTransactionX SET Last_Transaction=1 WHERE " +
  " Transaction_ID='" + idV.elementAt (0) + "' AND Account_Number='" + accNumber + "'";
useDB.getInstance ( Utils.dbName);
useDB.updateUnique (query, null);
}

/**
 * Removes every ledger row of trId, one account at a time. For each account it walks rows from the
 * deleted row's date, newest first, subtracting the removed change from each Balance until it
 * reaches and deletes trId. It then re-marks the last row and subtracts the change from
 * CURRENT_BALANCE. Example: removing a change of 20 turns later balances of 150 and 140 into 130
 * and 120.
 */
static void deleteAccountBalanceTr (String trId)
  {

  Hashtable dta = new Hashtable ();
  dta.put ("Transaction_ID",      new Vector ());
  dta.put ("TRANSACTION_DATE",    new Vector ());
  dta.put ("Account_Number",      new Vector ());
  dta.put ("Last_Transaction",    new Vector ());
  dta.put ("Balance_Change",      new Vector ());
  dta.put ("Balance",             new Vector ());
  String query = "Select Transaction_ID, TRANSACTION_DATE, Account_Number,"+
    " Balance_Change, Balance"+
    " FROM  AccTransactionX WHERE  Transaction_ID = '" + trId + "' ";
     useDB.getInstance ( Utils.dbName);
  useDB.selectSet (query, dta);
  String transactionDate = "";
  Vector transactionDateV =  (Vector) dta.get ("TRANSACTION_DATE");
  // The first row's date is used for every account of the transaction; with no rows found, the
  // account loop below does not run.
  if (transactionDateV.size () > 0)
    transactionDate =  (String)transactionDateV.elementAt (0);
  Vector acountNumberV = (Vector) dta.get ("Account_Number");
  Vector balanceChangeV = (Vector) dta.get ("Balance_Change");
  for (int i = 0 ; i < acountNumberV.size (); i++)
    {
    String acountNumber = (String) acountNumberV.elementAt (i);
    String balanceChange = (String) balanceChangeV.elementAt (i);
          //get the transactions from the deleted one on, newest first
    Hashtable dta1= new Hashtable ();
    dta1.put ("Transaction_ID"    , new Vector ());
    dta1.put ("TRANSACTION_DATE"    , new Vector ());
    dta1.put ("Account_Number"    , new Vector ());
    dta1.put ("Balance_Change"      , new Vector ());
    dta1.put ("Balance"    , new Vector ());
    query =  "SELECT Transaction_ID, TRANSACTION_DATE, Account_Number, Balance_Change, Balance"+
           " FROM  AccTransactionX WHERE ";
    if (transactionDate.length () > 0)
        query += " TRANSACTION_DATE >= '" + transactionDate + "' AND ";
    query += " Account_Number='" + acountNumber + "' " +
             " ORDER BY TRANSACTION_DATE DESC, Transaction_Id DESC ";
      useDB.getInstance ( Utils.dbName);
    useDB.selectSet (query, dta1);
    Vector transactionIdV = (Vector) dta1.get ("Transaction_ID");
    Vector balanceV = (Vector) dta1.get ("Balance");
          //each date, update the account balance
    for (int k = 0;  k < transactionIdV.size (); k++)
      {
      String transactionId = ( String)  transactionIdV.elementAt (k);
      // The loop stops at the deleted row, so rows on the same date that sort below it are left
      // unchanged.
      if (transactionId.equals (trId)) //delete
        {
        query = "DELETE FROM AccTransactionX   WHERE Transaction_ID='" + transactionId + "' " +
          " AND Account_Number='" + acountNumber + "' " ;
     useDB.getInstance ( Utils.dbName);
        useDB.updateUnique (query, null);
        break;
        }
      else //this is forward of the deleted, update the balance
        {
        // The subtraction uses each row's Balance as read before any update in this pass.
        String  balance = (String)balanceV.elementAt (k);
        balance = NumberUtils.subtractMoney (balance, balanceChange);
        query = "UPDATE AccTransactionX SET Balance='" + balance + "' " +
          " WHERE Transaction_ID='" + transactionId + "' " +
          " AND Account_Number='" + acountNumber + "' " ;
     useDB.getInstance ( Utils.dbName);
        useDB.updateUnique (query, null);
        }
      }
    markLastTransaction (acountNumber);
              //update the account balance
    Hashtable dta0= new Hashtable ();
    dta0.put ("CURRENT_BALANCE", new String ());
    query = "SELECT CURRENT_BALANCE FROM ACCOUNTINFO   WHERE " +
      "Account_Number='" + acountNumber + "' " ;
     useDB.getInstance ( Utils.dbName);
    useDB.selectUnique (query, dta0);
    String currentBalance = (String)dta0.get ("CURRENT_BALANCE");
    currentBalance = NumberUtils.subtractMoney (currentBalance, balanceChange) ;
    query = "UPDATE ACCOUNTINFO SET CURRENT_BALANCE='" + currentBalance + "' " +
        " WHERE Account_Number='" + acountNumber + "' " ;
     useDB.getInstance ( Utils.dbName);
    useDB.updateUnique (query, null);
    }
  }


} //class  transactionsAccTableModel extends theTableModel
