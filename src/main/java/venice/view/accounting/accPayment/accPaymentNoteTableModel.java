/*
 * Table model for a payment's notes, with column names taken from configureAttr's AccPaymentNotes
 * list captions and rows counted by the Record_ID column.
 */
package venice.view.accounting.accPayment;

import java.util.Vector;

import venice.view.configureAttr;
import venice.view.theTableModel;

public class accPaymentNoteTableModel extends theTableModel {


	public accPaymentNoteTableModel( String sql ){
		super( sql );

	}

	String organizerID = new String();

	static String[] cNames = configureAttr.getLstCaptionsS( "AccPaymentNotes" );


	protected void setupColumnNames() {
		// The loop leaves out the final caption entry.
		for ( int i = 0; i < cNames.length - 1; i++ )
			columnNames.add( new String( cNames[ i ] ) );
	}

	public int getRowCount() {

		// A missing Record_ID column means no data was loaded, so the count is zero.
		if ( dtaList.get( "Record_ID" ) == null ) return 0;
		Vector data = dtaList.get( "Record_ID" );

		return data.size();
	}

}
