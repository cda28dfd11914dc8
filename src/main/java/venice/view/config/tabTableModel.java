/*
 * Table model for one Caption column, listing the custom DefPanel rows of a single named panel.
 */
package venice.view.config;

import java.util.Vector;

import venice.db.useDB;
import venice.view.theTableModel;

class tabTableModel extends theTableModel {
	
	public tabTableModel( String sql){
		super( sql);
	}
	
	protected void setupColumnNames() {
		String[] cNames = {"Caption"};
		for( int i=0;i<cNames.length;i++)
			columnNames.add( new String(cNames[i]));		
	}
	
	public int getRowCount() {
		// The row count is the number of Caption values, or 0 when nothing has been loaded.
		Vector data = dtaList.get("Caption");
		if( data == null ) return 0;
		return data.size();
	}
	
	protected void downloadTheData(String name) {
		// escape quotes in the panel name
		String query = new StringBuilder()
		.append("SELECT * FROM DefPanel WHERE Panel_Name='")
		.append(name == null ? null : name.replace("'", "''")).append("' AND Is_Custom=1 ").toString();

		useDB.getInstance(venice.utils.Utils.dbName);
		useDB.selectSet(query, dtaList);
	}

}
