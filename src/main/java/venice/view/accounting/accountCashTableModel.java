/*
 * Lists and manages the cash and bank accounts kept in the AccountCash table, each tied to a
 * general-ledger row in AccountInfo through Linked_Account. The table model joins each cash
 * account to its linked row so the list shows that row's Current_Balance. The static helpers build
 * a short display ID of the form "bank: account" with createBankAccountRecord, and
 * getCashAccountNumber turns such an ID back into an account number. Other helpers map display IDs
 * to linked account numbers, adjust the stored Balance_Current, and insert new rows. The
 * "Undeposited Funds" / "1-1600" pair is added by hand wherever display IDs and linked numbers are
 * mapped.
 */
package venice.view.accounting;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.utils.posPropUtils;
import venice.utils.setup.SetupAccountingPane;
import venice.view.configureAttr;
import venice.view.theTableModel;

public	class		accountCashTableModel extends theTableModel
{
	/**
	 * Column keys for the table; setupColumnNames copies them into columnNames, and getRowCount
	 * counts rows from the Account_Number column's vector.
	 */
	static String[]	cNames={"Account_Number","Account_Name",	"Bank_Name","Current_Balance", "Description"};

	protected void setupColumnNames()
	{
		for (int i=0;i<cNames.length;i++)
			columnNames.add(new String(cNames[i]));
	}
	
	public	accountCashTableModel()
	{
		sTableName="AccountCash";
	}
	
	public	accountCashTableModel(String sql)
	{
		super(sql);
		sTableName="AccountCash";
	}

	/**
	 * The inner join leaves out any cash account whose Linked_Account has no matching AccountInfo
	 * row. Current_Balance therefore comes from AccountInfo, not from AccountCash's own
	 * Balance_Current.
	 */
	protected	void	downloadTheData()
	{
		String	query="SELECT c.*, a.Current_Balance FROM AccountCash  c INNER JOIN AccountInfo a "+
					" ON c.Linked_Account=a.Account_Number ";
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query,dtaList);
	}
	
    public int getRowCount() 
	{
		Vector data=dtaList.get("Account_Number");
		// Before the first download there is no vector for the key, so the table reports zero rows
		// instead of failing.
		if (data==null)		return(0);

		return (data.size());
 	}
 
	
	/**
	 * The balance string is pasted into the SQL without quotes, so the caller must pass a plain
	 * number such as "125.00".
	 */
	static void	updateAccountBalanceTrRecon(String accNumber,String currentBalS)
	{
		String	query=new StringBuilder(" UPDATE ").
			    append("AccountCash").
			    append(" SET Balance_Current=").append(currentBalS).
			    append(" WHERE Account_Number='").
			    append(accNumber).append("'").toString();
		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(query,null);
	}

	/**
	 * Only exact, case-sensitive matches of the three types count as deposits; a null type throws
	 * NullPointerException.
	 */
	public static boolean	isDeposit(String type)
	{
		boolean		ref=true;

		if (	type.equals("Deposit") ||
			type.equals("Sale Payment")||
			type.equals("Interest")
		)
		{
			ref=true;
		}else
		{
			ref=false;
		}

		return(ref);
	}

	/**
	 * Reads, changes and writes back Balance_Current. A missing or empty balance starts from
	 * "0.0". For an asset type a debit adds and a credit subtracts; for a liability type it is the
	 * reverse. Example: asset account at 100.00, debit of 25 gives 125.00; a liability at 100.00
	 * with the same debit gives 75.00. A type that is neither writes the old value back unchanged.
	 */
	static void	updateAccountBalanceTr(String accNumber,String type,String change,boolean debit)
	{
		Hashtable	dta=new Hashtable();
		dta.put("Balance_Current","");
		String	query=new StringBuilder("Select Balance_Current FROM ").
			    append(" AccountCash").
			    append(" WHERE ").append(" Account_Number='").
			    append(accNumber).append("'").toString();
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(query,dta);
		String	currentBalS="0.0";
		if (dta.get("Balance_Current")!=null &&
			((String)dta.get("Balance_Current")).length()>0)
		currentBalS=(String)dta.get("Balance_Current");
		boolean	typeAsset=transactionsAccTableModel.typeAsset(type);
		boolean	typeLiability=transactionsAccTableModel.typeLiability(type);
		if ((debit && typeAsset) || (!debit && typeLiability))
			currentBalS=NumberUtils.addMoney(currentBalS,change);
		else if ((!debit && typeAsset) || (debit && typeLiability))
			currentBalS=NumberUtils.subtractMoney(currentBalS,change);

		query=new StringBuilder(" UPDATE ").
			    append("AccountCash").
			    append(" SET Balance_Current=").append(currentBalS).
			    append(" WHERE Account_Number='").
			    append(accNumber).append("'").toString();
		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(query,null);
	}

	public static	String		getDefaultAccount()
	{
      // The default account is the global setting stored under the first of
      // SetupAccountingPane.bankAccountNames.
      String		prop=posPropUtils.getInstance().getGParam(SetupAccountingPane.bankAccountNames[0]);
		return(prop);
	}
	
	/**
	 * Returns display IDs in query order, one per AccountCash row. Both result vectors are indexed
	 * together, so they must have the same length.
	 */
	public static	Vector		downloadTheCashAccID()
	{
		String		cashAccID;
		Vector		cashAccountIDs=new Vector();
		Hashtable	data=new Hashtable();
		data.put("Account_Name",	new Vector());
		data.put("Bank_Name",			new Vector());
		String	sql=" SELECT Account_Name, Bank_Name FROM AccountCash ";
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(sql,data); 
		Vector	accNames=(Vector)data.get("Account_Name");
		Vector	bankNames=(Vector)data.get("Bank_Name");
		for (int i=0;i<accNames.size();i++)
		{
			String	accNameS=(String)accNames.elementAt(i);
			String	banknameS=(String)bankNames.elementAt(i);
			cashAccID=createBankAccountRecord(accNameS,banknameS);
			cashAccountIDs.add(cashAccID);
		}
		return(cashAccountIDs);
	}
	
	/**
	 * Looks up by Account_Number. Null name or bank values become empty strings inside
	 * createBankAccountRecord.
	 */
	public static	String		getTheCashAccID(String accId)
	{
		
		Hashtable	data=new Hashtable();
		data.put("Account_Name",	new String());
		data.put("Bank_Name",		new String());
		String	sql=new StringBuilder(" SELECT Account_Name, Bank_Name FROM AccountCash WHERE Account_Number='").
									append(accId).append("'").toString();
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sql,data); 
			String	accNameS=(String)data.get("Account_Name");
			String	bankNameS=(String)data.get("Bank_Name");
			String cashAccID=createBankAccountRecord(accNameS,bankNameS);
		return(cashAccID);
	}

	public static	String		getTheCashAccIDByLink(String accId)
	{
		// The same pair that addCashAccount puts into the display-ID map, so the special account
		// resolves without a database row.
		if (accId.equals("1-1600")) return("Undeposited Funds");
		Hashtable	data=new Hashtable();
		data.put("Account_Name",	new String());
		data.put("Bank_Name",		new String());
		String	sql=new StringBuilder(" SELECT Account_Name, Bank_Name FROM AccountCash WHERE Linked_Account='").
									append(accId).append("'").toString();
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sql,data); 
			String	accNameS=(String)data.get("Account_Name");
			String	bankNameS=(String)data.get("Bank_Name");
			String cashAccID=createBankAccountRecord(accNameS,bankNameS);
		return(cashAccID);
	}

	public static	String		getLinkedAccIDById(String accId)
	{
		Hashtable	data=new Hashtable();
		data.put("Linked_Account",	new String());
		String	sql=new StringBuilder(" SELECT Linked_Account FROM AccountCash WHERE Account_Number='").
									append(accId).append("'").toString();
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sql,data); 
			String	accNameS=(String)data.get("Linked_Account");
		return(accNameS);
	}

	/**
	 * Builds display ID → linked account number. The loop stops if the Linked_Account column is
	 * shorter than the name column, and skips null entries. When two rows truncate to the same
	 * display ID, the later row overwrites the earlier one. The "Undeposited Funds" entry is added
	 * last.
	 */
	public	static	HashMap		mapCahsAccountsToAccounts()
	{
		HashMap		out=new HashMap();
		Hashtable	data=new Hashtable();
		data.put("Account_Name",		new Vector());
		data.put("Bank_Name",			new Vector());
		data.put("Linked_Account",		new Vector());
		String	sql=" SELECT Linked_Account, Account_Name, Bank_Name FROM AccountCash ";
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(sql,data); 
		Vector	accName=(Vector)data.get("Account_Name");
		Vector	bankName=(Vector)data.get("Bank_Name");
		Vector	infoAccNumber=(Vector)data.get("Linked_Account");
		String	bankAccName;
		for (int i=0;i<accName.size();i++)
		{
			bankAccName=createBankAccountRecord((String)accName.elementAt(i),(String)bankName.elementAt(i));
			if (infoAccNumber==null || infoAccNumber.size()<(i+1)) 
				break;
			if (bankAccName!=null && infoAccNumber.elementAt(i)!=null)
				out.put(bankAccName,(String)infoAccNumber.elementAt(i));
		}
		out=addCashAccount(out);
		return(out);
	}

	/**
	 * Only names of rows whose Account_Type is exactly 'Bank Account'; no bank name is attached.
	 */
	public	static	Vector<String>	getBankAccounts()
	{
		Vector<String>		out=new Vector<String>();

		Hashtable<String, Vector>	data=new Hashtable<String, Vector>();
		data.put("Account_Name",		new Vector());
		String	sql=	" SELECT  Account_Name FROM AccountCash WHERE "+
				" Account_Type='Bank Account' ";
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(sql,data); 
		Vector<String>	accName=data.get("Account_Name");
		for (int i=0;i<accName.size();i++)
		{
			out.add(accName.elementAt(i));
		}
		return(out);
	}


	/**
	 * Changes and returns the same map that was passed in.
	 */
	public	static	HashMap		addCashAccount(HashMap out)
	{
		out.put("Undeposited Funds","1-1600");
		return(out);
	}

	/**
	 * Truncates the name to 16 characters and the bank to 6, then joins them with ": ". Example:
	 * "Chequing Account Main" at "Commonwealth" gives "Common: Chequing Account". Without a bank
	 * the result is the truncated name alone. getCashAccountNumber relies on this format.
	 */
	public	static	String		createBankAccountRecord(String accNameS, String banknameS)
	{
		if (accNameS==null) accNameS="";
		if (banknameS==null) banknameS="";
		if (accNameS.length()>16)			accNameS=accNameS.substring(0,16);
		if (banknameS.length()>6)			banknameS=banknameS.substring(0,6);
		String	accountId=accNameS;
		if (banknameS.length()>0)
			accountId=new StringBuilder(banknameS).append(": ").append(accNameS).toString();

		return(accountId);
	}

	/**
	 * "Credit Card" (any case) maps to Liabilities, and anything else to Assets. That class is
	 * used only to generate a number when accNu is null or empty. attrStr lists every AccountCash
	 * column for insertTextFToDB, but only number, name and type are filled. Returns the number
	 * actually used.
	 */
	public	static	String		createAccountCash(String accNu,String name, String type)
	{
		Hashtable	data=new Hashtable();
		String		typeA="Assets";
		if (type.equalsIgnoreCase("Credit Card"))
			typeA="Liabilities";
		if (accNu==null || accNu.length()==0)
		{
			accNu=AccountInfoTableModel.generateAccNu(typeA);
		}
		String		accountName=name;
		String[]	attrStr={	"ACCOUNT_NUMBER",		"ACCOUNT_NAME","ACCOUNT_TYPE",  "BANK_NAME", "BRANCH",
											"BANK_ADDRESS",			"SWIFT_CODE",	 "DESCRIPTION", "BALANCE_CLEARED",  "DATE_CLEARED",
											"LINKED_ACCOUNT", "BALANCE_CURRENT", "INTEREST"};
	
		data.put("ACCOUNT_NUMBER",	accNu);
		data.put("ACCOUNT_NAME",	accountName);
		data.put("ACCOUNT_TYPE",	type);
		configureAttr.insertTextFToDB("AccountCash",attrStr,data);
		return(accNu);
	}

	public	static	String	getCashAccountNumber(String accountId)
	{
		// Reverses createBankAccountRecord. Because both parts may have been truncated, each is
		// matched as a LIKE prefix. Example: "Common: Chequing Account" becomes bank "Common" and
		// name "Chequing Account".
		String[]		data=accountId.split(":");
		if (data.length==1)	//no bank name: the id is the account name alone, and the bank name is empty
		{
			Vector	numbers=new Vector();
			useDB.getInstance(Utils.dbName).selectSet(" SELECT Account_Number FROM AccountCash WHERE Account_Name LIKE ? AND COALESCE(Bank_Name,'')=''",
										numbers,data[0].trim()+"%");
			return(numbers.isEmpty() ? "" : (String)numbers.elementAt(0));
		}
		// More than one colon, for example a name that itself contains ":", cannot be split back,
		// so the result is null.
		if (data.length!=2) return(null);
		String			bank=data[0].trim();
		String			account=data[1].trim();
		String			sql=new StringBuilder(" SELECT Account_Number FROM AccountCash WHERE Account_Name LIKE '").
										append(account).append("%' AND Bank_Name LIKE '").append(bank).append("%'").toString();
		Hashtable		dataH=new Hashtable();
		dataH.put(	"Account_Number",	new String());
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sql,dataH);
		String		accountNumber=(String)dataH.get("Account_Number");
		return(accountNumber);
	}
	
}
