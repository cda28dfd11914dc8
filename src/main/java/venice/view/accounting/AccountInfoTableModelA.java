/*
 * Table model listing AccountInfo rows whose ACCOUNT_TYPE is Details, sorted by account number,
 * with four display columns.
 */
package venice.view.accounting;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;

public class AccountInfoTableModelA extends AccountInfoTableModel {

	protected void setupColumnNames() {
		String[] cNames = new String[] {
			 "Account_Name" , "Account_Number", "Classification", "Current_Balance" 
			};
		for (int i = 0; i < cNames.length; ++i) columnNames.add( new String(cNames[i]));
	}


    	public int getRowCount() {
		// Rows are counted from the Account_Name column; before any download that column is absent
		// and the count is 0.
		Vector data = dtaList.get( "Account_Name" );
		if ( data == null ) return 0;
      		return data.size();
    	}

	// Download the data for the table
	protected void downloadTheData() {

		String query = "SELECT * FROM AccountInfo"
			+" WHERE ACCOUNT_TYPE='Details'"
			+" ORDER BY Account_Number ";

		useDB.getInstance( Utils.dbName );
		// Fills dtaList with values keyed by column name, which getRowCount reads.
		useDB.selectSet( query, dtaList );

	}
}
