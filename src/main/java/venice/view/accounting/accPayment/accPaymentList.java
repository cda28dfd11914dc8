/*
 * Lists payment headers from AccPaymentHeader whose Payment_Type_Qualifier is Payment, and opens a
 * PaymentsDetails window for a chosen one. refreshTheList rebuilds the base query, appends any
 * extra condition and stores the result in refreshSql, which setupSorter uses to build the
 * PaymentsTableModel. Deleting a record removes the header by its Payment_Number, then the
 * history, notes and item rows linked to the header's Payment_ID.
 */
package venice.view.accounting.accPayment;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.theListPane;

public class accPaymentList extends theListPane {
	public JDesktopPane desktop;
	/**
	 * Last query built by refreshTheList. It is empty until then, which makes setupSorter use the
	 * no-argument model.
	 */
	String refreshSql = new String();

	public accPaymentList( JDesktopPane desktop ){
		this.desktop = desktop;
		clearSelection = true;
	}

	String bottomMarginS = new String();
	static String sqlStrS = "SELECT o.* FROM AccPaymentHeader o " +
	"WHERE o.Payment_Type_Qualifier='Payment'";

	protected String str = "";
	/**
	 * Resets str to the base query each time, so conditions from earlier refreshes don't pile up.
	 */
	protected void setupSqlStr(){
		str = sqlStrS;
	}
	protected void setupBottomMarginCaption(){
		bottomMarginS = " BILLS & SCHEDULED PAYMENTS";
	}

	protected void setupBottomMargin() {

		bottomMargin.setBackground( new Color( 50, 50, 50 ) );
		bottomMargin.setForeground( new Color( 0, 0, 0 ) );

		// The caption text comes from setupBottomMarginCaption, which a subclass can override.
		setupBottomMarginCaption();
		JLabel caption = new JLabel( bottomMarginS );
		caption.setForeground( Color.white );
		bottomMargin.add( caption, BorderLayout.CENTER );


		JLabel logo = new JLabel( new ImageIcon( Utils.getImage( "ci.gif", this ) ) );
		logo.setMinimumSize( new Dimension( 50, 30 ) );
		logo.setPreferredSize( new Dimension( 50, 30 ) );

		bottomMargin.add( logo, BorderLayout.EAST );

	}

	protected void setupSorter(){
		if ( (refreshSql != null ) && (refreshSql.length() != 0 ) )
			sorter = new TableSorter( new PaymentsTableModel( refreshSql ) );
		else 
			sorter = new TableSorter( new PaymentsTableModel(  ) );
				
	}

	protected TheDetails  getTheDetails( String id ){
		TheDetails ret = null;

		ret = new PaymentsDetails( null, this, id );
		ret.desktop = desktop;

		return ret;
	}

	public void refreshTheList( String sql ){
		setupSqlStr();

		// sql must be non-null because length() is called on it directly; an empty string keeps
		// only the base filter.
		if ( sql.length() > 0 )
			str += " AND " + sql;

		refreshSql = str;
		
		super.refreshTheList();
	}

	public void runChildCommand( String in, String name ){
		// Only the text before the first '#' is used as the record id; for example, "P12#x" opens
		// details for P12, and input with no '#' is used whole.
		String[] parts = in.split( "#" );
		displayFrame( getTheDetails( parts[0] ) );
	}

	public void deleteTheRecord(){
		// Column 0 of the selected sorted row is the Payment_Number used to delete the header.
		recordId =  new String(  (String)sorter.getValueAt( selectedRow, 0 ) );

		Hashtable dta = new Hashtable();
		dta.put( "Payment_ID", new String() );

		String query = "SELECT Payment_ID FROM AccPaymentHeader" + 
		" WHERE Payment_Number='" + escapeQuotes( recordId ) + "'";
		useDB.getInstance( Utils.dbName ).selectUnique( query, dta );

		// Payment_ID is read before the header row is deleted, because the child tables are keyed
		// by it and the lookup would find nothing afterwards.
		String orderNu = (String)dta.get( "Payment_ID" );
		configureAttr.deleteFromDB( "AccPaymentHeader", "Payment_Number", recordId );
		configureAttr.deleteFromDB( "AccPaymentHistory", "Payment_ID", orderNu );
		configureAttr.deleteFromDB( "AccPaymentNotes", "Payment_Number", orderNu );
		configureAttr.deleteFromDB( "AccPaymentItem", "Payment_Number", orderNu );

		// The inherited delete runs last, after the database rows are gone.
		super.deleteTheRecord();
	}

	public void displayFrame( JInternalFrame doc ){
		MainPane.setFormLocation( doc, null, desktop );
	}

	private static String escapeQuotes( String value ){
		return ( value == null ) ? null : value.replace( "'", "''" );
	}
}
