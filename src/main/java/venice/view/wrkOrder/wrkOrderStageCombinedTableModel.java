/*
 * Loads each stage of one work order joined with its labour rows, shows five columns, and counts
 * rows by the Order_Number column.
 */
package venice.view.wrkOrder;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

/*
* combined table model for stages / labour items
*/
class wrkOrderStageCombinedTableModel extends theTableModel {

	String organizerID = new String();
	//
	public wrkOrderStageCombinedTableModel( String recordId ) {
		super( recordId );
	}
	//
	protected void downloadTheData( String recordId ) {
		//
		String sql = new StringBuilder( " SELECT * FROM WrkOrderStages s LEFT JOIN WrkOrderLabor l " ).append( 
				" ON l.Order_Number=s.Order_Number " ).append( 
				" WHERE s.Order_Number='" ).append( recordId ).append( "'" ).toString();
		useDB.getInstance( Utils.dbName );		
		useDB.selectSet( sql, dtaList );	
	}
	protected void setupColumnNames() {
		String[] cNames = new String[]{ "Order_Number", "Stage_Name", "Task", "Stage", "Description" };		
		//				
		for ( int i = 0; i < cNames.length; i++ ) {
			columnNames.add( new String( cNames[ i ] ) );
		}
	}
	//
	public int getRowCount() {
		// Until data is loaded the Order_Number column is absent, so the table reports no rows
		// instead of failing.
		if ( dtaList.get( "Order_Number" ) == null ) { return 0; }
		Vector data = dtaList.get( "Order_Number" );
		return data.size();
	}
}
