/*
 * Transaction list window for deposits. refreshTheList builds the SQL for TransactionInfo rows
 * classified Deposit, and setupSorter later uses that stored query to build the table model. Rows
 * are drawn with a line renderer, and a captioned footer is added. Opening a row shows a
 * receive-payment details window.
 */
package venice.view.accounting.accIncome;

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

import venice.utils.Utils;
import venice.utils.calendarUtils.CalendarUtil;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.accounting.transactionsDetailsReceivePayment;
import venice.view.accounting.transactionsIList;
import venice.view.renderedTable;

public class incomeTrIList extends transactionsIList{

	public incomeTrIList(JDesktopPane desktop) {
		super(desktop);
    }
	
    protected void setupSorter(){
    	if (refreshSql == null || refreshSql.length() == 0)
          sorter = new TableSorter(new transactionsTableModelA());
    	else sorter = new TableSorter(new transactionsTableModelA(refreshSql));
    }    
    
 	/**
 	 * With no filter, the list shows transactions dated from the first to the second date of the
 	 * current month returned by CalendarUtil. A filter replaces that date range and is added as
 	 * raw SQL.
 	 */
 	public void refreshTheList(String sql){    	 
    	String query = "SELECT * FROM TransactionInfo WHERE Classification='Deposit' ";
    	
    	if (sql != null && sql.length()>0){
    		query += " AND " + sql;
    	}
    	else{
    		// without a filter, show the current month
    		Vector dateStr = CalendarUtil.getMonthDatesStrings();
    		String startDate = (String)dateStr.elementAt(0);
			String endDate = (String)dateStr.elementAt(1);
    		query += " AND Transaction_Date >= '" + startDate + "' " +
		             " AND Transaction_Date <= '" + endDate   + "' ";
    	}
    	// Stored before the base refresh because setupSorter picks its model constructor from
    	// refreshSql.
    	refreshSql = query;
    	super.refreshTheList();
    }
 	
 	public String calculateTheSum(String sql){
 		// No sum is computed for this list; an empty string is always returned.
 		return "";
 	}
 	
	protected TheDetails getTheDetails(String recId){
		// The chosen id is kept on the list and the details window gets an empty id, so it can
		// read the id from this list through its own setup.
		recordId = recId;
		TheDetails ret = new transactionsDetailsReceivePayment(null, this, "");
		ret.desktop = desktop;
		selectedDetails = ret;
		return ret;
	}


	public JTable createTable(TableSorter sorter){
		return new renderedTable(sorter){

			public void updateRenderers(){

				Color color = new Color(180, 170, 160);
				Color fcolor = new Color(0, 0, 0);
				TableColumnModel colModel = getColumnModel();

				for (int i = 0; i < colModel.getColumnCount(); i++){
					TableColumn column = colModel.getColumn(i);
					// Every column gets the same renderer with black text on a grey-brown colour.
					column.setCellRenderer(new LineCellRenderer(fcolor, color, 2));
				}
			}
		};
	}
	protected void setupBottomMargin() {
		bottomMargin.setBackground(new Color(30, 30, 50));
		bottomMargin.setForeground(Color.white);
		JLabel caption = new JLabel("    DEPOSITS");
		caption.setForeground(Color.white);
	    bottomMargin.add(caption, BorderLayout.CENTER);
		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
		logo.setMinimumSize(new Dimension(50, 30));
		logo.setPreferredSize(new Dimension(50, 30));
		bottomMargin.add(logo, BorderLayout.EAST); 	
	}
}
