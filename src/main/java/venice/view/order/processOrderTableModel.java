/*
 * Table model of order headers whose Processing_State is In Progress, with eight fixed column
 * titles. downloadTheData loads every column into dtaList.
 */
package venice.view.order;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

class processOrderTableModel extends theTableModel
{
	public processOrderTableModel()
	{
		super();
	}

	public processOrderTableModel( String sql )
	{
		super( sql );
	}


	protected void setupColumnNames()
	{
		String cNames[] = {"Order Number","Order Date", "Delivery Date", "Payment Due Date", "Total Price",
							"Processing State", "Stock", "Customer" };
		for ( int i=0; i< cNames.length; i++ )
			columnNames.add( new String ( cNames [i] ) );
	}

	protected void downloadTheData()
	{
		String dbName = Utils.dbName;

		String query = "SELECT o.* " +
					   "FROM OrdHeader o " +
					   "WHERE o.Processing_State='In Progress' ";

		useDB.getInstance( dbName );
		useDB.selectSet( query, dtaList );
	}

	/**
	 * Counts rows by the Order_Number column and gives 0 before any data is loaded.
	 */
	public int getRowCount()
	{
		Vector data = dtaList.get( "Order_Number" );

		if ( data == null )
		  return 0;

		return data.size();
	}
}
