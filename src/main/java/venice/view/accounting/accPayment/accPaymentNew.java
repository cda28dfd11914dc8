/*
 * Form for registering a new payment that reuses PaymentsDetails but shows only Close and Register
 * buttons. savePressed gathers the field values, saves them under the AccPayment panel, refreshes
 * the list and closes the form. If the Payment Schedule field is filled, it then books a recurring
 * "Payment Due" task in the organizer, using the payment's date, name and schedule end date.
 */
package venice.view.accounting.accPayment;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.configureAttr;
import venice.view.organizer.organizerNoteDetails;
import venice.view.organizer.organizerPlannerDetails;

public class accPaymentNew extends PaymentsDetails {

	public accPaymentNew( JFrame f, Object parent ) { super( f, parent ); }

	protected JPanel theButtonPanel(){
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground( new Color( 30, 30, 50 ) );
		buttonPanel.setMinimumSize( new Dimension( 500, 30 ) );
		buttonPanel.setLayout( new FlowLayout( FlowLayout.LEFT ) );
		JButton cancel = new JButton();
		JPanel cancelP = Utils.specifyBtn(this, cancel, PropNames.getS( "bt_close") );
		cancel.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) { closePressed(); }
		} );
		buttonPanel.add( cancelP );

		JButton save = new JButton();
		JPanel saveP = Utils.specifyBtn(this, save, "Register" );
		save.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) { savePressed(); } } );		buttonPanel.add( saveP );


		return buttonPanel;
	}

	public void savePressed(){
		// recordId is checked after setupTheDataVals(true); a null or empty id ends the method
		// without saving or scheduling.
		setupTheDataVals(true);

		if ( ( recordId != null ) && ( recordId.length() != 0 ) ){
			savePPressed( "AccPayment" );
			refreshList();
			closePressed();
		} else {
			return;
		}

		// schedule if need to
		String schedule = configureAttr.getFieldData( feildLHAccPaymentSave.get( "Payment Schedule" ) );
		if ( schedule.length() > 0 ){
			Hashtable data = new Hashtable();
			// Data is first filled through Utils.initDataSet from organizerPlannerAStr, and the
			// payment's values are then put over it.
			Utils.initDataSet( organizerPlannerDetails.organizerPlannerAStr, data );

			data.put( "To_Do", "Payment Due" );
			data.put( "Date_", configureAttr.getFieldData( feildLHAccPaymentSave.get( "Date " ) ) );
			data.put( "Comment_", configureAttr.getFieldData( feildLHAccPaymentSave.get( "Name" ) ) );
			data.put( "Importance", "Important" );
			data.put( "Action_", "Payment" );
			data.put( "Completed", "NO" );
			data.put( "Schedule", schedule );
			data.put( "Schedule_End_Date", configureAttr.getFieldData( feildLHAccPaymentSave.get( "Schedule End Date" ) ) );

			SimpleDateFormat dateFormat = Utils.simpleDateFormat;
			// Schedule_Ref is the current time, formatted with the shared date format.
			data.put( "Schedule_Ref", dateFormat.format( new Date() ) );

			organizerNoteDetails.scheduleTask( data );
		}
	}
}
