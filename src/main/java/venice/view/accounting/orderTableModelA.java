/*
 * Order table for the accounting views with seven order columns; it loads every OrdHeader row that
 * has a Processing_State, returning STOCK a second time under the alias Paid.
 */
package venice.view.accounting;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.order.orderTableModel;

class orderTableModelA extends orderTableModel{


	orderTableModelA( String sql, boolean dummy){
		super( sql, dummy);
	}


	protected void setupColumnNames() {
		String[] cNames = {		
			"Order Number",
			"Order Date",
			"Payment Due Date",
			"Total Price",
			"Paid",
			"Order Type Qualifier",
			"Processing State"
		};
		for( int i=0; i<cNames.length; i++){
			columnNames.add( new String( cNames[i]));
		}
	}


	protected void downloadTheData(){

		String query =
			"SELECT o.*, o.STOCK as Paid FROM OrdHeader o "+ 
			"WHERE o.Processing_State IS NOT NULL ";

		useDB.getInstance( Utils.dbName);
		useDB.selectSet( query, dtaList);
	}
}
