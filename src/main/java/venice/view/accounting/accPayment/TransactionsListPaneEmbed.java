/*
 * Lists debit-side transactions classified as Payment, Check, Withdrawal or Expense, each joined
 * to the name of the account it debits, inside an embedded list pane. refreshTheList builds the
 * query and stores it in refreshSql before calling the inherited refresh. setupSorter reads
 * refreshSql to choose which table-model constructor feeds the sorter. calculateTheSum totals
 * Debit under the same classification and join filter. getTheDetails opens CheckDetails windows,
 * and the bottom margin carries a caption and a logo.
 */
package venice.view.accounting.accPayment;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.db.useDB;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.calendarUtils.CalendarUtil;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.accounting.transactionsIList;
import venice.view.renderedTable;

public class TransactionsListPaneEmbed extends transactionsIList {

	/**
	 * Details window last opened by getTheDetails, kept so the next call can dispose of it before
	 * opening another.
	 */
	TheDetails ret;
	public TransactionsListPaneEmbed( JDesktopPane desktop ) {
		super( desktop );
	}

	protected void setupSorter(){
		// A null or empty refreshSql selects the no-argument model constructor; otherwise the
		// stored query is passed in.
		if ( (refreshSql != null ) && (refreshSql.length() != 0 ) )
			sorter = new TableSorter( new transactionsTableModelA(refreshSql ) );
		else 
			sorter = new TableSorter( new transactionsTableModelA(  ) );
	}

	public void refreshTheList( String sql ){
		String sqlText = "SELECT t.Transaction_ID, " +
				"t.Transaction_Date, t.Comment, " + 
				"t.Debit  AS Amount, " + 
				"a.Account_Name " +
				"FROM TransactionInfo t, AccountInfo a " +
				" WHERE t.Classification IN ('Payment', 'Check', 'Withdrawal', 'Expense') ";

		// Joins each transaction to the account in its Debit_Account, so Account_Name is the
		// debited account.
		sqlText += " AND t.Debit_Account = a.Account_Number ";

		// A caller-supplied condition replaces the date range entirely. With none, the list is
		// limited to the two dates from CalendarUtil.getMonthDatesStrings, element 0 as start and
		// element 1 as end, both inclusive.
		if ( (sql != null ) && (sql.length() > 0) ){
			sqlText += " AND " + sql;
		}else {
			Vector monthDates = CalendarUtil.getMonthDatesStrings();
			String startDate = (String)monthDates.elementAt( 0 );
			String endDate = (String)monthDates.elementAt( 1 );

			sqlText += " AND Transaction_Date >= '" + startDate + "' ";
			sqlText += " AND Transaction_Date <= '" + endDate + "' ";
		}

		sqlText += " ORDER BY TRANSACTION_DATE, Transaction_ID ";

		// Stored before the inherited refresh so that setupSorter can build the model from this
		// query.
		refreshSql = sqlText;
		super.refreshTheList();
	}

	/**
	 * Unlike refreshTheList, no default date range is added when sql is empty, so the sum then
	 * covers every matching transaction. The result is the first value selectSet puts in data, or
	 * an empty string when nothing comes back.
	 */
	public String calculateTheSum( String sql ){

		Vector data = new Vector();
		String sqlText = "SELECT SUM(Debit) FROM TransactionInfo t, AccountInfo a " +
				"WHERE  t.Classification IN ('Payment', 'Check', 'Withdrawal', 'Expense' ) " +
				" AND t.Debit_Account = a.Account_Number ";

		if ( (sql != null ) && (sql.length() > 0) )
			sqlText += " AND " + sql;

		useDB.getInstance(Utils.dbName ).selectSet( sqlText, data );

		String sum = "";
		if ( data.size() > 0 )
			sum = (String)data.elementAt( 0 );

		return sum;
	}

	protected TheDetails  getTheDetails( String id ){
		// The window from the previous call is closed before a new one opens.
		if ( ret != null )
			ret.dispose();

		ret = new CheckDetails( "Payment", this, id );
		ret.desktop = desktop;
		selectedDetails = ret;

		return ret;
	}

	public JTable createTable( TableSorter sorter ){
		// updateRenderers gives every column the same LineCellRenderer, with a black foreground,
		// colour (180, 170, 160) and the argument 2.
		return new renderedTable( sorter ){
			public void updateRenderers(){
				Color color = new Color (180, 170, 160 );
				Color fcolor = new Color( 0, 0, 0 );

				TableColumnModel colModel = getColumnModel();

				for ( int i = 0; i < colModel.getColumnCount(); i++ )
				{
					TableColumn column = colModel.getColumn( i );
					column.setCellRenderer( new renderedTable.LineCellRenderer( fcolor, color, 2 ) );
				}
			}
		};
	}


	JLabel caption;
	/**
	 * Static, so it is built once from the bt_abr_expn property, with three leading spaces as
	 * padding.
	 */
	public static String captionString = "   " + PropNames.getS( "bt_abr_expn" );
	protected void setupBottomMargin() {

		bottomMargin.setBackground( new Color( 30, 30, 50 ) );
		bottomMargin.setForeground( Color.white );

		caption = new JLabel( captionString );
		caption.setForeground( Color.white );
		bottomMargin.add( caption, BorderLayout.CENTER );


		JLabel logo = new JLabel( new ImageIcon( Utils.getImage( "ci.gif", this ) ) );
		logo.setMinimumSize( new Dimension( 50, 30 ) );
		logo.setPreferredSize( new Dimension( 50, 30 ) );

		bottomMargin.add( logo, BorderLayout.EAST );

	}
}
