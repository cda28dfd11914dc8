/*
 * Lists purchase orders in progress and opens the processing summary form for a chosen row.
 */
package venice.view.order;

import javax.swing.JDesktopPane;

import venice.view.TheDetails;

/**
 * The purchase orders being processed: orders in progress, shown in the processing form.
 */
class purchaseOrderPList extends purchaseOrderList
{
	static String sqlStrS = "SELECT o.* " +
			" FROM OrdHeader o " +
			" WHERE o.Order_Type_Qualifier = 'Purchase Order' " +
			" AND o.Processing_State = 'In Progress' ";

	public purchaseOrderPList( String str, JDesktopPane desktop )
	{
		super( str, desktop );
	}

	protected void setupSqlStr()
	{
		str = sqlStrS;
	}

	protected TheDetails getTheDetails( int selectedRow )
	{
		// Column 0 of the sorted row must hold a String id; it is copied into recordId before the
		// form is built.
		recordId = new String( ( String )sorter.getValueAt( selectedRow, 0 ) );
		return new puchaseOrderSummaryDetails( null, this );
	}
}
