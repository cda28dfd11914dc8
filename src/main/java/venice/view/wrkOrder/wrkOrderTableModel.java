/*
 * Lists work order headers whose type qualifier is Project or Work Order in five columns, and
 * finds a row by its order number.
 */
package venice.view.wrkOrder;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

/**
* table model 
*/
public class wrkOrderTableModel extends theTableModel {
	//
	public wrkOrderTableModel( ) { 
		super();
	}
	//
	/*
	 * Constructor - init with query
 	*/
	public wrkOrderTableModel( String sql ) {
		super( sql );
	}
	//
	//
	public wrkOrderTableModel( String sql, boolean dummy ) {
		super( sql, dummy  );
	}
	//
	//
	protected void setupColumnNames() {
		String[] cNames = new String[]{ "Order Number", "Name", "Order Date", "Commencement Date", "Completion Date" };
		for ( int i = 0; i < cNames.length; i++ ) {
			columnNames.add( new String( cNames[ i ] ) );
		}
	}
	//
	public int getRowCount() {		
		Vector data = dtaList.get( "Order_Number" );
		if ( data == null ) { return 0; }
		return data.size();
	}
	//
	public int findTheDataRow( String id ) {
		// Searches the Order_Number column in order and needs it to be loaded already; returns the
		// row index, or -1 if none matches. Example: ["A1","A2"] with "A2" gives 1; with "X" the
		// loop ends at 2, equal to the size, so the result is -1.
		Vector data = dtaList.get( "Order_Number" );
		int row = -1;
		for( row = 0; row < data.size(); row++ ) {
			if ( data.elementAt( row ).equals( id ) ) { break; }
		}
		if ( row == data.size() ) { row = -1; }
		return row;
	}
	
	/* (non-Javadoc)
	 * @see venice.view.theTableModel#downloadRefData(java.lang.String)
	 */
	protected void downloadRefData( String query ) {
		// Runs the caller's query into the same dtaList that the order list reads.
		String dbName = Utils.dbName;
		useDB.getInstance( dbName );
		useDB.selectSet( query, dtaList );
	}
	
	protected void downloadTheData() {
		//
		String dbName = Utils.dbName;	
		String query = "SELECT o.* FROM OrdHeader o WHERE o.ORDER_TYPE_QUALIFIER IN ('Project', 'Work Order' ) ";
		//
		useDB.getInstance( dbName );
		useDB.selectSet( query, dtaList );
	}
}
