/*
 * Table model for a single AttrName column, filled from DefDisplAttributes rows flagged as details
 * headers.
 */
package venice.view.config;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

class tabEntryTableModel extends theTableModel {
	
	public tabEntryTableModel() {
		super();
	}

	public tabEntryTableModel( String sql){
		super( sql);
	}
	
	protected void setupColumnNames() {
		String[] cNames = {"AttrName"};
		for( int i=0;i<cNames.length;i++)
			columnNames.add( new String(cNames[i]));		
	}
	
	public int getRowCount() {
		// The row count is the number of AttrName values, or 0 before any data has been
		// downloaded.
		Vector data = dtaList.get("AttrName");
		if( data == null ) return 0;
		return data.size();
	}
	
	protected void downloadTheData() {
		String dbName = Utils.dbName;
		// The query is fixed and selects only rows with DetailsHeader=1.
		String query = "SELECT * FROM DefDisplAttributes WHERE DetailsHeader=1 ";

		useDB.getInstance( dbName);
		useDB.selectSet( query, dtaList);
	}

}
