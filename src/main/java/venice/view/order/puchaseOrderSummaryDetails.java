/*
 * Summary window for a purchase order that is still open for changes. It builds its own button row
 * instead of extending the inherited one: Close, Print, Approve, Cancel, Modify and Completed. The
 * four status buttons go through statusListenerUpdate and return the statusData from the matching
 * handler. Completed sets the order to Confirmed, a state that purchaseOrderCList selects.
 */
package venice.view.order;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.TheDetails;
import venice.view.statusData;
import venice.view.statusListenerUpdate;

class  puchaseOrderSummaryDetails extends modifiedOrderSummaryDetails
{
	public puchaseOrderSummaryDetails( JFrame f, Object parent )
	{
		super( f, parent );
	}

	protected void init()
	{
		super.init();

		// Set after super.init, so it overrides whatever the inherited init left.
		saleOrPurch = 0;    // default is a purchase
	}

	protected JPanel theButtonPanel()
	{
		JPanel      buttonPanel = new JPanel();
		// Dark background and a minimum size of 500 by 30, with buttons flowing from the left.
		buttonPanel.setBackground( new Color( 30, 30, 50 ) );
        buttonPanel.setMinimumSize( new Dimension( 500, 30 ) );
        buttonPanel.setLayout( new FlowLayout( FlowLayout.LEFT ) );
        
		// close
		JButton cancel = new JButton ();
		// Close takes a localised label from PropNames.
		JPanel cancelP = Utils.specifyBtn( this, cancel, PropNames.getS( "bt_close" ) );

		cancel.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				closePressed();
			}
		}
		);
		buttonPanel.add( cancelP );

		// report
		JButton report = new JButton ();
		JPanel reportP = Utils.specifyBtn(this, report, "Print" );

		report.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				reportPressed();
			}
		}
		);

		buttonPanel.add( reportP );

		// statuses

		// approve
		JButton okBt = new JButton ();
		JPanel okP = Utils.specifyBtn( this, okBt, "<HTML><FONT COLOR=#FFFF00>Approve</FONT></HTML>" );

		// Status buttons return statusData instead of acting in actionPerformed.
		okBt.addActionListener( new statusListenerUpdate()
		{
			public statusData statusBrodcusterExecute()
			{
				return ApprovePressed();
			}
		}
		);
		buttonPanel.add( okP );


		// cancel
		JButton deleteBt = new JButton ();
		JPanel deleteP  = Utils.specifyBtn( this, deleteBt, "<HTML><FONT COLOR=#FFFF00>Cancel</FONT></HTML>" );

		deleteBt.addActionListener( new statusListenerUpdate()
		{
			public statusData statusBrodcusterExecute()
			{
				return CancelPressed();
			}
		}
		);
		buttonPanel.add( deleteP );


		// change
		JButton change = new JButton ();
		JPanel changeP = Utils.specifyBtn( this, change, "<HTML><FONT COLOR=#FFFF00>Modify</FONT></HTML>" );

		change.addActionListener( new statusListenerUpdate()
		{
			public statusData statusBrodcusterExecute()
			{
				return UpdatePressed();
			}
		}
		);
		buttonPanel.add( changeP );

		// process
		JButton fulfillBt = new JButton ();
		JPanel fulfillP = Utils.specifyBtn( this, fulfillBt, "<HTML><FONT COLOR=#00FF00>Completed &nbsp;&gt;</FONT></HTML>" );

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
		// Status Confirmed, processing state Completed.
		return statusiButtonPressed( "Confirmed", "Completed" );
	}

	protected void displayDetails( TheDetails doc )
	{
		super.displayDetails( doc );
		stAllocate.setVisible( false );
	}

	public void reportPressed ()
	{
		// The report titles the document Purchase Order and the other party Supplier.
		reportPressed( "Purchase Order", "Supplier" );
	}
}
