/*
 * Purchase order list restricted to Confirmed or Sent orders, loaded through orderCTableModel and
 * opened in puchaseOrderCSummaryDetails. Every column is drawn by a LineCellRenderer that is given
 * today's date.
 */
package venice.view.order;

import java.util.Date;

import javax.swing.JDesktopPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.JParentPanel;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.renderedTable;

public class purchaseOrderCList extends purchaseOrderList
{
	static String sqlStrS = "SELECT o.* " +
			 				" FROM OrdHeader o " +
			 				" WHERE o.Order_Type_Qualifier = 'Purchase Order' " +
			 				" AND o.Processing_State IN ( 'Confirmed', 'Sent') ";
	
	public  purchaseOrderCList( String str, JDesktopPane desktop )
	{
		super( str, desktop );
	}

	public  purchaseOrderCList( String str, JDesktopPane desktop, JParentPanel details )
	{
		super( str, desktop, details );
	}

	protected void setupSqlStr()
	{
		str = sqlStrS;
	}
	
    protected void setupSorter()
    {
        // An empty refreshSql uses the model's own query; otherwise the stored refresh query is
        // used.
        if ( refreshSql.length() == 0 )
            sorter = new TableSorter( new orderCTableModel() );  // from DB
        else
            sorter = new TableSorter( new orderCTableModel( refreshSql ) );  // from DB
    }
   
    protected TheDetails getTheDetails( int selectedRow )
	{
		// Column 0 holds the order number, which is copied into recordId before the details window
		// is made.
		recordId = new String( ( String )sorter.getValueAt( selectedRow, 0 ) );

		return new puchaseOrderCSummaryDetails( null, this );
	}
	
    public JTable createTable()
    {
    	return new renderedTable( sorter )
        {
	        public void updateRenderers()
	        {
	            TableColumnModel colModel = getColumnModel();

				Date date = new Date();
				// Rebuilds today's date at midnight by dropping the time of day.
				Date curDate = new Date( date.getYear(), date.getMonth(), date.getDate() );

	            for ( int i=0; i<colModel.getColumnCount(); i++ )
	            {
	                TableColumn column = colModel.getColumn( i );
	                column.setCellRenderer( new LineCellRenderer( null, null, 2, curDate ) );
	            }
	        }
        };
    }
}
