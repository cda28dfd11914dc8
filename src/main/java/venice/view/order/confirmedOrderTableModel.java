package venice.view.order;

import venice.db.useDB;
import venice.utils.Utils;

/**
 * Table model of the sales orders that are processed and not yet delivered.
 */
class confirmedOrderTableModel extends orderTableModel
{
	public confirmedOrderTableModel()
	{
		super();
	}

	public confirmedOrderTableModel(String sql)
	{
		super(sql);
	}

	protected void downloadTheData()
	{
		String query = "SELECT o.* FROM OrdHeader o WHERE o.Processing_State IN ( 'In Progress', 'Confirmed', 'Fulfilled', 'Sent') " +
				" AND o.Order_Type_Qualifier NOT IN ('Purchase Order') ";
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query, dtaList);
	}
}
