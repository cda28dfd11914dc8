/*
 * Column set for the AccountCash table in the reconciliation views. Both constructors rebuild
 * cNamesV as a new vector of six AccountCash column names and set the table name, after the
 * superclass constructor has run.
 */
package venice.view.accounting.reconcilliation;

import java.util.Vector;

import venice.view.accounting.accountCashTableModel;

public class AccountCashReconTableModel extends accountCashTableModel 
{

	public AccountCashReconTableModel()
	{
		setcNamesV();
		sTableName = "AccountCash";
	}

	public AccountCashReconTableModel(String sql)
	{
		super(sql);

		setcNamesV();
		sTableName = "AccountCash";
	}

		
	protected void setcNamesV()
	{	

		String[] cNames = { 									
										"Account_Number",
										"Account_Name",
										"Bank_Name",
										"Balance_Current",
										"Balance_Cleared",
										"Date_Cleared"
									};

		//setup columns of the table
		cNamesV = new Vector();
		for(int i=0; i< cNames.length; i++)
			cNamesV.add(new String(cNames[i]));

	}

	/**
	 * Adds the same six names to the inherited columnNames without clearing it first, unlike
	 * setcNamesV, which replaces its vector.
	 */
	protected void setupColumnNames()
	{
		String[] cNames = { 									
										"Account_Number",
										"Account_Name",
										"Bank_Name",
										"Balance_Current",
										"Balance_Cleared",
										"Date_Cleared"
									};

		//setup columns of the table
		for(int i=0; i< cNames.length; i++)
			columnNames.add(new String(cNames[i]));

	}
}
