/*
 * Extends the order summary form with a Delivered button and line details that show the
 * amendments; the allocate control is hidden after each display.
 */
package venice.view.order;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import venice.utils.Utils;
import venice.view.TheDetails;
import venice.view.statusData;
import venice.view.statusListenerUpdate;

/**
 * A processed sale: its lines show the amendments, and it is delivered from here.
 */
class confirmedOrderSummaryDetails extends theOrderSummaryDetails
{
	public confirmedOrderSummaryDetails( JFrame f, Object parent )
	{
		super( f, parent );
	}

	protected JPanel theButtonPanel()
	{
		JPanel buttonPanel = super.theButtonPanel();
		JButton fulfillBt = new JButton();
		JPanel fulfillP = Utils.specifyBtn( this, fulfillBt, "<HTML><FONT COLOR=#00FF00>Delivered</HTML>", 82, false );
		// On click the status listener runs orderFulfillPressed and takes back its statusData.
		fulfillBt.addActionListener( new statusListenerUpdate()
		{
			public statusData statusBrodcusterExecute()
			{
				return orderFulfillPressed();
			}
		} );
		buttonPanel.add( fulfillP );
		return buttonPanel;
	}

	protected theLineOrderDetails setupLineOrderDetails( Object doc )
	{
		theLineOrderDetails lineOrderDetails = new confirmLineOrderDetails( null, doc );
		// The line form shares this form's order header data and keeps a link back, so both work
		// on the same order.
		lineOrderDetails.parentHash = dtaHOrder;
		lineOrderDetails.theOrderSummaryDetails = this;
		return lineOrderDetails;
	}

	protected void displayDetails( TheDetails doc )
	{
		super.displayDetails( doc );
		// Hidden only after super.displayDetails has run, so the inherited display cannot leave it
		// visible.
		stAllocate.setVisible( false );
	}
}
