/*
 * Summary window for a confirmed purchase order that adds a To Accounts Payables button to the
 * inherited buttons. Pressing it creates an accounting transaction from the header values in
 * dtaHOrder. On success the order becomes Delivered and its stock is saved as fulfilled. Otherwise
 * the user is told to configure the accounts and the status is not changed.
 */
package venice.view.order;

import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import venice.utils.Utils;
import venice.view.TheDetails;
import venice.view.accounting.TransactionsDetails;
import venice.view.statusData;
import venice.view.statusListenerUpdate;
import venice.view.theList;

class  puchaseOrderCSummaryDetails extends theOrderSummaryDetails
{
    public puchaseOrderCSummaryDetails( JFrame f, Object parent )
    {
        super( f, parent );
    }
    
    protected void init()
    {
        // Set before super.init so the inherited initialisation sees a purchase.
        saleOrPurch = 0;    // default is a purchase
        
        super.init();	   
    }

    protected JPanel theButtonPanel()
    {
        JPanel buttonPanel = super.theButtonPanel();

        // process
        JButton fulfillBt = new JButton ();
        JPanel fulfillP = Utils.specifyBtn1( this, fulfillBt, "<HTML><FONT COLOR=#00FF00>To Accounts<br>Payables</FONT></HTML>", 82, false);

        fulfillBt.addActionListener( new statusListenerUpdate()
        {
            public statusData statusBrodcusterExecute()
            {
                return ProcessPressed();
            }
        }
        );
        buttonPanel.add( fulfillP );
        
        return buttonPanel;
    }

    //  ---------------------------------- Panel Button Functions  ----------------------------------
    
    public statusData ProcessPressed()
    {
    	String status  = "";
	    String state = "";

		// The transaction call takes a list of record ids; here it holds just this order.
		Vector recordIdV = new Vector();
		recordIdV.add( recordId );
    	
       	// A null or empty id means the transaction could not be created.
       	String trId = TransactionsDetails.createOrderTransaction( ((theList)theParent).desktop,
       	                                              recordIdV, "Purchase Order", "Purchase Order Fulfilled",
  						  (String)dtaHOrder.get( "Total_Price" ), 
       					  (String)dtaHOrder.get( "Freight_Charge" ),
 			              (String)dtaHOrder.get( "Discount" ),
 			              (String)dtaHOrder.get( "Total_Tax" ), 
 			              (String)dtaHOrder.get( "Cost" ),
 			              (String)dtaHOrder.get( "Customer" ) );
 			              
		// if have just created the transaction, set the status
		if ( trId != null && trId.length() > 0 )
		{
		    status = "Delivered";
		    state = "Delivered" ;

			saveStockFulfilled( orderType ); //  save the stock as "Fulfilled magnitude"
		}
		else
		{
		    // Returns null without calling statusiButtonPressed or saveStockFulfilled.
		    printMessage( "Transaction record can't be created, as Debit / Credit Accounts are not configured \n" +
			          "Configure the accounts in Setup->Accounts and repeat the operation" );
			return null;
		}
		
        String type;
        // saleOrPurch is 1 for a sale; init sets it to 0, which gives the Purchase Order wording.
        if ( saleOrPurch == 1 )
				type = "Sale";
			else
				type = "Purchase Order";

		printMessage( "The " + type + " is processed \n" + "The appropriate record has been created in Accounting" );
       
		return statusiButtonPressed( status, state );
	}
        
 
    protected void displayDetails( TheDetails doc )
	{
		super.displayDetails( doc );
		// The allocation control is hidden for purchase orders.
		stAllocate.setVisible( false );
	}


	public void reportPressed ()
	{
	    reportPressed( "Purchase Order", "Supplier" );
	}
}
