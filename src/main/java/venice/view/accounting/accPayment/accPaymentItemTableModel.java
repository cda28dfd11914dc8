/*
 * Table model for payment line items with five display columns, plus a static helper that inserts
 * a new AccPaymentItem row dated now.
 */
package venice.view.accounting.accPayment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.utils.Utils;
import venice.view.configureAttr;
import venice.view.theTableModel;

 class accPaymentItemTableModel extends theTableModel {

	public accPaymentItemTableModel( String sql ){
		super( sql );
	}

	String organizerID = new String();
	// The trailing null terminates the list
	static String[] cNames = {"Record_ID", 
		"Payment_Number",
		"Payment_Date",
		"Comment",
		"Amount",
		null };
	protected void setupColumnNames() {
		// Stops one short of the length to skip the null terminator, which gives five columns.
		for ( int i = 0; i < cNames.length - 1; i++ )
			columnNames.add( new String( cNames[ i ] ) );
	}
	public int getRowCount() {

		// Rows are counted from the Record_ID column; when that column is absent, the count is
		// zero.
		if ( dtaList.get( "Record_ID" ) == null ) return 0;
		Vector data = dtaList.get( "Record_ID" );

		return data.size();
	}

	public static void createPaymentItemRecord( String paymentId, String amount, String name, String comment ){
		// This local list adds Name and orders the columns differently from the model. Record_ID
		// is given no value in data, and the trailing null ends the list.
		String[] cNames = { "Record_ID", "Payment_Number", "Amount", "Payment_Date", "Name", "Comment", null };
		SimpleDateFormat dateFormat = Utils.simpleDateFormat;
		// The date follows the pattern of the shared Utils.simpleDateFormat.
		String dateStr = dateFormat.format( new Date() );

		Hashtable data = new Hashtable();
		data.put( "Payment_Number", paymentId );
		data.put( "Amount", amount );
		data.put( "Payment_Date", dateStr );
		data.put( "Name", name );
		data.put( "Comment", comment );

		configureAttr.insertTextUToDB( "AccPaymentItem", cNames, data, 1 );
	}
}
