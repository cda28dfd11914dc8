/*
 * Transaction table model for cash reconciliation, together with static database helpers.
 * downloadTheData loads query results into vectors keyed by attribute. It then rewrites the
 * Deposit and Withdrawal vectors so that each row shows its amount on one side, and mapToObject
 * converts the vectors into dtaList. The static helpers mark transactions cleared, shift an
 * account's Balance_Current, and create a deposit or withdrawal transaction with two journal
 * records unless an identical one already exists. Values are put into SQL only after escapeQuotes
 * has doubled their single quotes.
 */
package venice.view.accounting.reconcilliation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.utils.accounting.TransactionUtils;
import venice.view.accounting.transactionsTableModel;
import venice.view.actTableModel;
import venice.view.configureAttr;

public class TransactionsCashRecTableModel extends actTableModel 
{

	/**
	 * columnNames gets the eight shown names. columnNamesV also gets Balance_Change, which
	 * downloadTheData reads but which is not shown as a column.
	 */
	protected void setupColumnNames()
	{

		String[] cNames = { "Transaction ID",
												"Transaction Date",
												"Deposit",
												"Withdrawal",
												"Balance",
												"Classification",
												"Comment",
												"Cleared"
											};

		for(int i=0; i<cNames.length; i++)
		{
			columnNames.add(cNames[i]);
			columnNamesV.add(cNames[i]);
		}
		
		columnNamesV.add("Balance_Change");		
	}

	public TransactionsCashRecTableModel()
	{
		super();

		sTableName = "TransactionInfo";
	}

	public TransactionsCashRecTableModel(String sql)
	{
		super(sql);

		sTableName = "TransactionInfo";
	}

	public TransactionsCashRecTableModel(String type, boolean split_mode)
	{
		super(type, split_mode);

		sTableName = "TransactionInfo";
	}

	protected void initSyntax(Vector names, Hashtable values)
	{
		for (int i=0; i < names.size(); i++)
		{
			// Spaces become underscores to form the attribute keys, so "Transaction ID" becomes
			// Transaction_ID. Only Cleared is typed Boolean.
			String strV = ((String)names.elementAt(i)).replace(' ', '_');
			if(strV.equals("Cleared"))
				values.put(strV, "Boolean");
			else				
				values.put(strV, "String");
		}
	}

	protected void downloadTheData(String sql)
	{
		Hashtable dta = new Hashtable();
 		// Each attribute starts as an empty vector in dta, and useDB.selectSet then fills dta from
 		// the query.
 		String[] attrs ={ "Transaction_ID",
											"Transaction_Date",
											"Deposit",
											"Withdrawal",
											"Balance",
											"Classification",
											"Comment",
											"Account",
											"Mark"
										};
										
		for(String entry : attrs)
			dta.put(entry, new Vector());

		initDataSet(columnNamesV, dta);

		useDB.getInstance(Utils.dbName);
		useDB.selectSet(sql, dta);		

		Vector classification = (Vector)dta.get("Classification");
		Vector debit = (Vector)dta.get("Deposit");
		Vector credit = (Vector)dta.get("Withdrawal");
		Vector change = (Vector)dta.get("Balance_Change");		
		
		Vector newDebit = new Vector();
		Vector newCredit = new Vector();

		if(classification != null)
		{
			//figure out which entry in debit and credit have value
			int sz = Math.min(classification.size(), credit.size());
			// Rows are limited to the shortest of the three vectors so that elementAt stays in
			// range; any further rows get no Deposit or Withdrawal entry.
			sz = Math.min(sz, debit.size());
			for(int i=0; i < sz ; i++)
			{

				String classificationS = (String) classification.elementAt(i);
				String creditS = (String) credit.elementAt(i);
				String debitS = (String) debit.elementAt(i);

				if(classificationS != null)
				{
					// Incoming classes keep the debit amount and the outgoing classes keep the
					// credit amount. Any other classification (a pay line, a journal) shows the
					// account's own change: a rise as a deposit, a fall as a withdrawal.
					if( 	classificationS.equals("Deposit") ||
								classificationS.equals("Interest") ||
								classificationS.equals("Sale Payment"))
					{
						// Only the debit amount is kept for incoming classes.
						newDebit.add(debitS);
						newCredit.add("");
					}
					else
						if(	classificationS.equals("Withdrawal") ||
									classificationS.equals("Account Fee") ||
									classificationS.equals("Check") ||
									classificationS.equals("Purchase Order") ||
									classificationS.equals("Payment"))
						{
							newDebit.add("");
							newCredit.add(creditS);
						}
						else
						{
							// Uses the sign of Balance_Change. For example, "-40.00" gives deposit
							// "" and withdrawal "40.00", while "15.00" gives deposit "15.00". With
							// no Balance_Change vector, the change is "" and both sides come out
							// empty.
							String changeS = change == null ? "" : (String) change.elementAt(i);
							boolean fall = changeS.startsWith("-");
							newDebit.add(fall ? "" : changeS);
							newCredit.add(fall ? changeS.substring(1) : "");
						}
				}
				else
				{
					//this is for negative debit or credit
					if(debitS == null) debitS = "";
					// A row with no classification uses the sign of the deposit text. A leading
					// "+" is removed. A leading "-" moves the amount to the withdrawal side with
					// every "-" removed, so "-12.50" gives deposit "" and withdrawal "12.50".
					// Otherwise the withdrawal keeps the value it was read with, which may be
					// null.
					if(debitS.startsWith("+"))
					{
						debitS = debitS.replaceAll("\\+", "");
					}
					else
						if(debitS.startsWith("-"))
						{
							creditS = debitS.replaceAll("\\-", "");
							debitS = "";
						}
						
					newDebit.add(debitS);
					newCredit.add(creditS);
				}
			}
		}
		else
		{
			// When there is no Classification column, the same sign rules apply, but null values
			// become "" on both sides.
			int sz = Math.min(credit.size(), debit.size());
			for(int i=0; i < sz ; i++)
			{
				String creditS = (String) credit.elementAt(i);
				String debitS = (String) debit.elementAt(i);
				
				if(debitS == null) debitS = "";
				if(creditS == null) creditS = "";
				
				//this is for negative deposit or withdrawal
				if(debitS.startsWith("+"))
				{
					debitS = debitS.replaceAll("\\+", "");
				}
				else
					if(debitS.startsWith("-"))
					{
						creditS = debitS.replaceAll("\\-", "");
						debitS = "";
					}

				newDebit.add(debitS);
				newCredit.add(creditS);
			}
		}
		
		// Only Deposit and Withdrawal are replaced; the other vectors keep the rows that were
		// read.
		dta.put("Deposit", newDebit);
		dta.put("Withdrawal", newCredit);
		
		mapToObject(dta, dtaList, syntList);

	}
	
	public int getRowCount()
	{
		// The row count comes from the Transaction_ID column and is 0 when that column is absent.
		Vector data = dtaList.get("Transaction_ID");

		if(data == null)
			return 0;

		return data.size();
	}
	
	static void setCleared(String accNumber, Vector transactionIdV)
	{
		int sz = transactionIdV.size();
		// An empty id list returns before any query is sent.
		if(sz == 0)
			return;
		
		String inStr = "";
		for(int i=0; i<sz-1; i++)
			inStr += ("'"+escapeQuotes(String.valueOf(transactionIdV.elementAt(i))) + "', ");
		// Quotes every id, so ids 7 and 9 give "'7', '9'". Only the matching rows of this account
		// in AccCashTransactionX get Cleared=1.
		inStr += ("'" + escapeQuotes(String.valueOf(transactionIdV.elementAt(sz-1))) + "'");		
		
		String query = " UPDATE AccCashTransactionX SET Cleared=1 WHERE Account_Number='"+escapeQuotes(accNumber)+"' AND "+
																						" Transaction_ID IN ("+inStr+")";

		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(query, null);			
	}
	
	static void updateAccountBalanceTr(String accNumber, String change, boolean debit)
	{
		Hashtable dta = new Hashtable();
		dta.put("Balance_Current", new String());
		
		String query = "Select Balance_Current FROM  AccountCash WHERE  Account_Number='"+escapeQuotes(accNumber)+"'";
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(query, dta);
		
		double currentBal = 0.0;
		// A missing or empty balance counts as 0.0.
		if(dta.get("Balance_Current") != null && ((String)dta.get("Balance_Current")).length() > 0)
			currentBal = NumberUtils.stringToMoney((String)dta.get("Balance_Current"));
			
		double changeF = NumberUtils.stringToMoney(change);
		// With debit true the change is added; otherwise it is subtracted. For example, 500.00
		// with change 20.00 and debit false gives 480.00. The new value is formatted by
		// NumberUtils.showMoney and written unquoted by a second, separate statement.
		if(debit)
			currentBal += changeF;
		else
			currentBal -= changeF;
					
		String currentBalS = NumberUtils.showMoney(currentBal);		
		
		query = " UPDATE AccountCash SET Balance_Current="+currentBalS+" WHERE Account_Number='"+escapeQuotes(accNumber)+"'";
		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(query, null);			
	}	
	
	static public void createDepositTransaction(Date date, String amountS, String comment, 
																								String bankAccountN, String accountN, boolean deposit)
	{
		SimpleDateFormat df = Utils.simpleDateFormat;
	 	String dateS = df.format(date);
	 	
	 	//lets see if the transaction exist
	 	String sqlWhere = " WHERE Transaction_Date='"+escapeQuotes(dateS)+"' ";

	 	Hashtable<String, String> dta = new Hashtable<String, String>();
	 	dta.put("Transaction_Date", dateS);
	 	
	 	// Debit and Credit both hold the amount in either case. The lookup checks Debit for
	 	// deposits and Credit for withdrawals.
	 	if(deposit)
	 	{	 		
			dta.put("Debit", amountS);
			dta.put("Credit", amountS);
	
			dta.put("Classification", "Deposit");
			
			sqlWhere += (" AND Debit='"+escapeQuotes(amountS)+"' AND "+
									"Classification='Deposit' ");
		}
		else
		{
			dta.put("Debit", amountS);
			dta.put("Credit", amountS);
	
			dta.put("Classification", "Withdrawal");
			
			sqlWhere += (" AND Credit='"+escapeQuotes(amountS)+"' AND "+
									"Classification='Withdrawal' ");
		}
			
		dta.put("Tax", "0.0");
		
		if(deposit)
		{
			// For a deposit the bank account is the debit side; for a withdrawal the two accounts
			// swap sides, in both the stored values and the lookup.
			dta.put("Debit_Account", bankAccountN);
			dta.put("Credit_Account", accountN);
			
			sqlWhere += (" AND Debit_Account='"+escapeQuotes(bankAccountN)+"' AND "+
										"Credit_Account='"+escapeQuotes(accountN)+"' ");
		}
		else
		{
			dta.put("Credit_Account", bankAccountN);
			dta.put("Debit_Account", accountN);
			
			sqlWhere += (" AND Credit_Account='"+escapeQuotes(bankAccountN)+"' AND "+
										"Debit_Account='"+escapeQuotes(accountN)+"' ");
		}
		
		dta.put("Comment", comment);
		// quotes in the comment are doubled so the lookup query stays valid
		sqlWhere += (" AND Comment='"+comment.replace("'", "''")+"'");

		// If a transaction matching the date, amount, classification, both accounts and the
		// comment already exists, nothing is written.
		if(configureAttr.testIfInDB("TransactionInfo", sqlWhere))
			return;					
			
	 	// State is set only on a record that is about to be written, so it is not part of the
	 	// lookup.
	 	dta.put("State", "Confirmed");
	 	
		String[] attrStr = TransactionUtils.transactionsAStrSave;
		configureAttr.writeTextTemplToDB("TransactionInfo", attrStr, dta, "TRANSACTION_ID", NumberUtils.getGLNumberTemplate(), "");

		// The id read back here is given to both journal records. The bank account gets the
		// deposit flag and the other account gets its opposite.
		String recordId = transactionsTableModel.getLastTransactionId();
		TransactionUtils.createJournalRecord(recordId, bankAccountN, amountS, dateS, deposit);
		TransactionUtils.createJournalRecord(recordId, accountN, amountS, dateS, !deposit);
	}	

	private static String escapeQuotes(String value)
	{
		// Doubles each single quote so the value fits inside a quoted SQL literal, e.g. it's
		// becomes it''s. Null is returned as null.
		return value == null ? null : value.replace("'", "''");
	}
}
