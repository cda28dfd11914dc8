/*
 * Table model for the history rows of one payment. downloadTheData loads the AccPaymentHistory
 * rows with the given Payment_ID into dtaList. Row counting and lookups both read the Payment_Date
 * column of that data, and insertTheRecord adds a row stamped with activeCalendar's current date.
 */
package venice.view.accounting.accPayment;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.utils.activeCalendar;
import venice.view.theTableModel;

public class accPaymentHistoryTableModel extends theTableModel{
	public accPaymentHistoryTableModel( String recordId  ){
		super( recordId );
	}

	protected void setupColumnNames() {

		String[] cNames = { "Payment Date", "Payment Amount", "Comment" };

		for ( int i = 0; i < cNames.length; i++ )
			columnNames.add( new String( cNames[ i ] ) );
	}

	protected void downloadTheData( String orderId ){

		String dbName = Utils.dbName;
		String query = "SELECT * FROM AccPaymentHistory " + 
		" WHERE Payment_ID='" + escapeQuotes( orderId ) + "'";

		useDB.getInstance( dbName ).selectSet( query, dtaList );

	}

	public static void insertTheRecord( String recordId, String amount, String comment ){
		String dbName = Utils.dbName;
		String curDate = activeCalendar.curDate();

		String query = "INSERT INTO AccPaymentHistory VALUES ( ";
		// Values go in by position as id, current date, amount and comment, so this order must
		// match the table's column order.
		query += "'" + escapeQuotes( recordId ) + "', '" + curDate + "', '" + escapeQuotes( amount ) + "', '" + escapeQuotes( comment ) + "' )";

		useDB.getInstance( dbName ).updateUnique( query, null );
	}

	// Doubles single quotes so text values cannot break out of the SQL literal
	private static String escapeQuotes( String value ){
		return ( value == null ) ? null : value.replace( "'", "''" );
	}

	/**
	 * No Payment_Date column in dtaList means nothing was loaded, so the count is zero.
	 */
	public int getRowCount() {
		Vector data = dtaList.get( "Payment_Date" );
		if ( data == null ) return 0;

		return data.size();
	}

	/**
	 * Searches Payment_Date values, not ids, for the first one equal to id, and a null id matches
	 * a null entry. Returns -1 when the loop reaches the end without a match.
	 */
	public int findTheDataRow( String id ){
		Vector data = dtaList.get( "Payment_Date" );

		int row = -1;
		for ( row = 0; row < data.size(); row++ )
			if ( id != null ? id.equals( data.elementAt( row ) ) : data.elementAt( row ) == null ) break;

		if ( row == data.size() )
			row = -1;

		return row;
	}
}
