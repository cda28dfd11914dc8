/*
 * Lists purchase orders, purchases and bills that are not in a state shown by another list, and
 * opens each in a summary window customised in place. That window's fulfil action looks up the
 * supplier's name from its id and creates a Purchase Order Fulfilled transaction. It then saves
 * the stock as fulfilled and moves the order to Delivered when the transaction exists. Its process
 * action moves the order to In Progress, a state this list excludes.
 */
package venice.view.order;

import java.awt.Color;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.view.TheDetails;
import venice.view.accounting.TransactionsDetails;
import venice.view.customer.customerTableModel;
import venice.view.renderedTable;
import venice.view.statusData;
import venice.view.theList;

public class purchaseOrderList extends orderList
{

    /**
     * Confirmed and Sent orders are shown by purchaseOrderCList; Accounts and In Progress orders
     * are left out as well.
     */
    static String sqlStrS = 
    				"SELECT o.* " +
		            "FROM OrdHeader o " +
		            "WHERE o.Order_Type_Qualifier IN ('Purchase Order', 'Purchase', 'Bill') " +
		            " AND o.Processing_State NOT IN ( 'Confirmed', 'Accounts', 'Sent', 'In Progress' ) ";
	
	public  purchaseOrderList( String str, JDesktopPane desktop )
	{
		super( str, desktop );
	}

	public  purchaseOrderList( String str, JDesktopPane desktop, JParentPanel details )
	{
		super( str, desktop, details );
	}

	protected void setupSqlStr()
	{
		str = sqlStrS;
	}
	
	 protected void setupBottomMarginCaption()
	{
		String caption = PropNames.getS( "bt_purchase_orders_caption" );
	    // Pads the localised caption with spaces on both sides.
	    bottomMarginS =  "       " + caption + "    "; 
	}

    public JTable createTable()
    {
	    return new renderedTable( sorter )
        {
	        public void updateRenderers()
	        {
	            // Light purple background with dark blue text for every column.
	            Color color = new Color( 210, 180, 210 );
	            Color fcolor = new Color( 0, 0, 125);

	            TableColumnModel colModel = getColumnModel();
	            for ( int i=0; i<colModel.getColumnCount(); i++ )
	            {

	                TableColumn column = colModel.getColumn( i );
	                column.setCellRenderer( new LineCellRenderer( fcolor, color, 2 ) );
	            }
	        }
         };
    }
	
    protected TheDetails getTheDetails( int selectedRow )
	{
		// Column 0 is the order number, and recordId is set before the window is created.
		recordId = new String( ( String )sorter.getValueAt( selectedRow, 0 ) );
		
		return new submitOrderSummaryDetails( null, this )
		{
	       	protected void init()
	    	{
				super.init();
		    	// Set after super.init so the window treats the order as a purchase.
		    	saleOrPurch = 0;    // default is a purchase
		    }
	
		    public statusData orderFulfillPressed()
		    {	
		    	String status  = "";
		        String state = "";

				Vector recordIdV = new Vector();
				recordIdV.add( recordId );
				
				//get customer's name from dtaHOrder
				String customer = customerTableModel.getCustomerName((String)dtaHOrder.get("Customer"));
		    		
		    	String tranasactionId = TransactionsDetails.createOrderTransaction( ((theList)theParent).desktop,
		    	                                              recordIdV, "Purchase Order", "Purchase Order Fulfilled",
		  						  (String)dtaHOrder.get( "Total_Price" ), 
		       					  (String)dtaHOrder.get( "Freight_Charge" ),
		 			              (String)dtaHOrder.get( "Discount" ), 
		 			              (String)dtaHOrder.get( "Total_Tax" ), 
		 			              (String)dtaHOrder.get( "Cost" ), customer  );
				
				// if have just created the transaction, set the status
		  	    if ( tranasactionId != null && tranasactionId.length() > 0 )
		   	    {
			        status = "Delivered";
			        state = "Delivered" ;
				}

				// Runs whether or not a transaction id came back; without one, status and state
				// stay empty strings.
				saveStockFulfilled( orderType ); //  save the stock as "Fulfilled magnitude"
				
				return statusiButtonPressed( status, state );
			}
		    
			public void reportPressed ()
			{
			     reportPressed( "Purchase Order", "Supplier" );
			}
			
			public statusData ProcessPressed()
		    {
				// Status In Progress, processing state Completed.
				return statusiButtonPressed( "In Progress", "Completed" );
			}
		};
	}
}
