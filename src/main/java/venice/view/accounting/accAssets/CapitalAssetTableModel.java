/*
 * Table model for the capital-asset accounts stored in AccountInvestments, plus static helpers
 * that read and update single account rows. Column captions are loaded once per class, and all but
 * the last become column names. downloadTheData fills dtaList, which holds one Vector of values
 * per column name, and getRowCount measures the Account_Number vector. The static helpers build
 * SQL by string concatenation, pass account numbers through sqlLiteral, and use the useDB instance
 * for Utils.dbName.
 */
package venice.view.accounting.accAssets;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.configureAttr;
import venice.view.theTableModel;

public class CapitalAssetTableModel extends theTableModel
{
	/**
	 * Read once when the class loads and shared by every instance.
	 */
	static String[] cNames = configureAttr.getLstCaptionsS("AccountInvestments");

    /**
     * Fills column names from the captions, skipping the last one
     */
	protected void setupColumnNames()
	{
		// Skips the final caption: eight captions give seven columns, indexes 0 to 6.
		for ( int i=0; i<cNames.length-1;  )
		{
			columnNames.add( new String(cNames[i]) );
			i++;
		}
	}       
	
	public CapitalAssetTableModel()
	{
		super();
		sTableName="AccountInvestments";
	}
	
	public CapitalAssetTableModel(String sql)
	{
		super(sql);
		sTableName="AccountInvestments";
	}

	protected void downloadTheData()
	{
		// Fixed query for all capital-asset rows; selectSet puts the results into dtaList by
		// column.
		String query = "SELECT * FROM AccountInvestments WHERE Account_Type = 'Capital Asset' ";
		useDB db = useDB.getInstance(Utils.dbName);		
		db.selectSet(query, dtaList);
	}


	public int getRowCount()
	{
		// Rows are counted in the Account_Number column; if that column was not loaded, the table
		// is empty.
		Vector data = dtaList.get("Account_Number");
		if( data == null )  return 0;
		else		        return data.size();
	}

	
	private static String sqlLiteral(String value)
	{
		// Doubles each single quote so the value can sit inside a quoted SQL literal: a'b becomes
		// a''b. A null value stays null.
		return value == null ? null : value.replace("'", "''");
	}

	static void updateAccountBalanceTrRecon(String accNumber, String currentBalS)
	{
		// currentBalS is inserted unquoted, so it must already be a numeric literal.
		String query = " UPDATE AccountInvestments SET " +
							"Balance_Current="+currentBalS+
							" WHERE Account_Number='"+sqlLiteral(accNumber)+"'";
		useDB db = useDB.getInstance(Utils.dbName);
		db.updateUnique(query, null);
	}
	
	public static String getLinkedAccount(String accNumber)
	{
		String query = " SELECT Linked_Account FROM AccountInvestments  WHERE Account_Number='"+sqlLiteral(accNumber)+"'";
		Hashtable<String,String> data = new Hashtable<String,String>();
		// Seeds the column to read; if the select does not replace the value, the empty string is
		// returned.
		data.put("Linked_Account", new String());
		useDB db = useDB.getInstance(Utils.dbName);
		db.selectUnique(query, data);
		
		return data.get("Linked_Account");
	}
	
	/**
	 * Updates account current balance
	 */
	static void updateAccountBalanceTr(String accNumber, String change, boolean debit)
	{
		Hashtable balances = new Hashtable();
		balances.put("Balance_Current", new String());
		balances.put("Balance_Opened", new String());
		
		String query =  "Select Balance_Current, Balance_Opened FROM  AccountInvestments WHERE  Account_Number='" + sqlLiteral(accNumber)+"'";
		useDB db = useDB.getInstance(Utils.dbName);
		db.selectUnique(query, balances);
		
		
		// The starting value is Balance_Current if non-empty, otherwise Balance_Opened, otherwise
		// 0.
		double currentBal = 0;
		if (balances.get("Balance_Opened")!=null && ((String)balances.get("Balance_Opened")).length()>0 )
			currentBal = NumberUtils.stringToMoney( (String)balances.get("Balance_Opened") );
		if (balances.get("Balance_Current")!=null && ((String)balances.get("Balance_Current")).length()>0 )
			currentBal = NumberUtils.stringToMoney( (String)balances.get("Balance_Current") );
		double changeF = NumberUtils.stringToMoney(change);
			
		// A debit adds and a credit subtracts. With opened 100, current empty and change 25, a
		// debit gives 125 and a credit 75; with current 80, they give 105 or 55.
		if(debit==true) 	currentBal += changeF;
		else			 	currentBal -= changeF;   
			
		String currentBalS = NumberUtils.showMoney(currentBal); 
			
		// The balance formatted by showMoney is written unquoted into the UPDATE.
		query = " UPDATE AccountInvestments SET " +
							"Balance_Current="+currentBalS+
							" WHERE Account_Number='"+sqlLiteral(accNumber)+"'";
		db = useDB.getInstance(Utils.dbName);
		db.updateUnique(query, null);
	}

}
