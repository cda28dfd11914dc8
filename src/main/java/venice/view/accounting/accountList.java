/*
 * Lists accounts in a sortable table and opens, deletes and rolls up accounts from it. The refresh
 * methods build a SELECT into refreshSql and call the parent refresh. setupSorter wraps a report
 * table model built from refreshSql in a sorter that shows columns 2 and 3 in decoded form. A
 * selected row becomes a '#'-joined string whose first and fourth parts choose between a header
 * and a detail dialog. Deletion refuses fixed and configured default accounts before clearing the
 * account from four tables, and updateTheBalances sets each header's balance to the sum of its
 * children's balances.
 */
package venice.view.accounting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.view.AOptionPane;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.renderedTable;
import venice.view.theListPane;
import venice.view.theTableModel;

public class accountList extends theListPane {
	String refreshSql = new String();

	public JDesktopPane desktop = null;

	TheDetails ret = null;

	/**
	 * 'IFRS' narrows refreshTheList to IFRS header rows and picks the plain row renderer; any
	 * other value uses the renderer given AccountingUtils.HEADER_L.
	 */
	String type = "";

	public accountList(JDesktopPane dsk) {
		super();
		desktop = dsk;
		this.clearSelection = true;
	}

	public JTable createTable(TableSorter sorter) {
		return new renderedTable(sorter) {
			public void updateRenderers() {
				// A null type is treated like IFRS here; both branches give every column a
				// LineCellRenderer with white text, and they differ only in background shade and
				// the extra HEADER_L argument.
				if (type == null || type.equals("IFRS")) {	
					Color color = new Color(100,100,130);
					Color fcolor = new Color(255,255,255);
					
					TableColumnModel colModel = getColumnModel();
					for (int i=0; i<colModel.getColumnCount(); i++) {
						TableColumn column = colModel.getColumn(i);
						column.setCellRenderer(
							new renderedTable.LineCellRenderer(fcolor,color,3));
					}  
					return;
				} else { // show parents differently
					Color color = new Color(100,100,100);
					Color fcolor = new Color(255,255,255);
					
					TableColumnModel colModel = getColumnModel();
					for (int i=0; i < colModel.getColumnCount(); i++) {
						TableColumn column = colModel.getColumn(i);
						column.setCellRenderer(
							new renderedTable.LineCellRenderer(fcolor, color,3,AccountingUtils.HEADER_L));
					}  
					return;
				}  
			}
		};
	}

	public String getType() {
		return type;
	}

	public void setType(String t) {
		type = t;
	}

	public String getRecordID(int selectedRow) {

		// Values come through the sorter, so columns 2 and 3 arrive decoded; a row of 1-1000,
		// Cash, X, Details, Y gives 1-1000#Cash#X#Details#Y# with a trailing separator.
		String ret = (String) sorter.getValueAt(selectedRow, 0) + "#"

		+ (String) sorter.getValueAt(selectedRow, 1) + "#"

		+ (String) sorter.getValueAt(selectedRow, 2) + "#"

		+ (String) sorter.getValueAt(selectedRow, 3) + "#"

		+ (String) sorter.getValueAt(selectedRow, 4) + "#";

		return ret;
	}

	protected void setupBottomMargin() {
		bottomMargin.setBackground(new Color(30,30,50));
		bottomMargin.setForeground(Color.white);
		String accountsS = PropNames.getS("bt_accounts_c");
		accountsS = accountsS.toUpperCase();
		JLabel caption = new JLabel("    " + accountsS);
		caption.setForeground(Color.white);
		bottomMargin.add(caption, BorderLayout.CENTER);
		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
		logo.setMinimumSize(new Dimension(50, 30));
		logo.setPreferredSize(new Dimension(50, 30));
		bottomMargin.add(logo, BorderLayout.EAST);
	}

	class AccountSorter extends TableSorter {
		public AccountSorter(theTableModel tableModel) {
			super(tableModel);
		}

		/**
		 * Sorted row indexes are mapped to model rows with modelIndex before reading, and a
		 * negative row gives null.
		 */
		public Object getValueAt(int row, int column) {
			if (row < 0)
				return null;
			if (column == 2) {
				String val = (String) tableModel.getValueAt(modelIndex(row), column);
				val = AccountingUtils.decodeAccountType(val);
				return val;
			} else if (column == 3) {
				String val = (String) tableModel.getValueAt(modelIndex(row), column);
				val = AccountingUtils.decodeAccountRecType(val);
				return val;
			} else
				return tableModel.getValueAt(modelIndex(row), column);

		}
	}

	protected void setupSorter() {
		// An empty refreshSql makes the model run its default query.
		if (refreshSql != null && refreshSql.length() != 0)
			sorter = new AccountSorter(new accountInfoTableModelReport(refreshSql));
		else
			sorter = new AccountSorter(new accountInfoTableModelReport());
		theTableModel pModel = (theTableModel) sorter.getTableModel();
		Vector columns = new Vector();

	}

	public TheDetails getTheDetails(String in, String t) {
		// Only one details dialog is kept: the previous one is disposed before the next is built.
		if (ret != null)
			ret.dispose();
		// The record type arrives in decoded form from the sorter and is encoded back before it is
		// compared with 'Header'.
		t = AccountingUtils.encodeAccountRecType(t);
		if (t.equals("Header")) {
			ret = new accountInfoDetailsHeader(null, this, in); // for the detail parts
			ret.desktop = desktop;
		} else {
			ret = new AccountInfoDetails(null, this, in); // for the detail parts
			ret.desktop = desktop;
		}
		return ret;
	}

	public void refreshTheList(String sql) {
		String ifrsCond = "";
		if (type.equals("IFRS"))
			ifrsCond = " TYPE_REF='IFRS' AND ACCOUNT_TYPE='Header' ";
		String query = "SELECT * FROM AccountInfo ";
		// With type IFRS and sql Classification='A' the query gets WHERE Classification='A' AND
		// TYPE_REF='IFRS' AND ACCOUNT_TYPE='Header' before ORDER BY. With an empty sql the IFRS
		// condition alone follows WHERE, and with neither no WHERE is added.
		if (sql != null && sql.length() > 0) {
			query += " WHERE " + sql;
			if (ifrsCond.length() > 0)
				query = query + " AND " + ifrsCond;
		} else if (ifrsCond.length() > 0)
			query = query + " WHERE " + ifrsCond;
		query = query + " ORDER BY Account_Number ";
		refreshSql = query;
		super.refreshTheList();
	}

	public void refreshTheListIFRS(String sql) {
		String query = new String();
		// Any sql mentioning IFRS switches type to IFRS, yet the sql alone becomes the WHERE
		// clause without the IFRS condition; a null sql throws at indexOf.
		if (sql.indexOf("IFRS") > -1)
			type = "IFRS";
		else
			type = "";
		query = "SELECT * FROM AccountInfo ";
		if (sql != null && sql.length() > 0)
			query += " WHERE " + sql;
		query = query + " ORDER BY Account_Number ";
		refreshSql = query;
		super.refreshTheList();
	}

	public void displayFrame(JInternalFrame doc) {
		MainPane.setFormLocation(doc, null, desktop);

	}

	public void runChildCommand(String in, String name) {
		// in is expected in getRecordID's form: part 0 is the account number and part 3 the record
		// type.
		String[] inS = in.split("#");

		displayFrame(getTheDetails(inS[0], inS[3]));

	}

	 protected void deleteTheRecord() {
		recordId = new String((String) sorter.getValueAt(selectedRow, 0));
		// These four account numbers are refused outright, as are the accounts returned below as
		// defaults for sales, purchase order and work order postings.
		if (recordId.equals("6-1100")
				|| recordId.equals("1-1600")
				|| recordId.equals("1-1400")
				|| recordId.equals("1-1700")
			) {
			AOptionPane.showMessageDialog(desktop, "The "+
					"account you wish to delete is mandatory for the system\nand cannot be deleted",
					0);
			return;
		}
		if(recordId.equals(transactionsOrderDetailsP.getDefaultAccount("Tax","Sales"))
				|| recordId.equals(transactionsOrderDetailsP.getDefaultAccount("Receivables","Sales"))
				|| recordId.equals(transactionsOrderDetailsP.getDefaultAccount("(Income)","Sales"))
				|| recordId.equals(transactionsOrderDetailsP.getDefaultAccount("Tax","Purchase Order"))
				|| recordId.equals(transactionsOrderDetailsP.getDefaultAccount("Goods Purchased",""))
			    || recordId.equals(transactionsOrderDetailsP.getDefaultAccount("Payable","Purchase Order"))
			    || recordId.equals(transactionsOrderDetailsP.getDefaultAccount("Receivables","Work Order"))
			    || recordId.equals(transactionsOrderDetailsP.getDefaultAccount("Income","Work Order"))
			    || recordId.equals(transactionsOrderDetailsP.getDefaultAccount("Tax","Work Order")))  
					
		{
			AOptionPane.showMessageDialog(desktop, "The account you wish to delete has been configured to handle Sales / Purchase transactions \nand cannot be deleted",
					0);
			return;
		}
		// Rows keyed by the account number are removed from the account table and its three link
		// tables, and the account map is rebuilt before the parent finishes the delete.
		configureAttr.deleteFromDB("AccountInfo", "Account_Number", recordId);
		configureAttr.deleteFromDB("AccCashX", "Account_Number", recordId);
		configureAttr.deleteFromDB("AccTransactionX", "Account_Number", recordId);
		configureAttr.deleteFromDB("TransactionAccInfoX", "Account_Number", recordId);
		 
		AccountInfoDetails.createAccountMap();
		super.deleteTheRecord();
		
	}
	static void updateTheBalances() {
		// Each header account is handled on its own, with one query for its children's balances
		// and one update.
		String query = "SELECT Account_Number FROM AccountInfo  WHERE  Account_Type = 'Header' ";
		Vector recIds = new Vector();
		
  		useDB.getInstance(Utils.dbName);  
  		useDB.selectSet(query, recIds);
  		for (int k=0;k<recIds.size();k++) {
  			String recordId = (String)recIds.elementAt(k);
  			recordId.replaceAll("0","");
  	 		// Children are rows whose HEADER_REF equals the header's number, excluding other
  	 		// headers.
  	 		query = "SELECT Current_Balance FROM AccountInfo  WHERE  HEADER_REF='"+recordId+"'"
  	 		     + " AND Account_Type <> 'Header' ";
  	  		Vector data = new Vector();
  	  		// Because the sum starts at 0.0, a header with no children is set to 0.0; children
  	  		// holding 10.00 and 5.50 give their sum, 15.5, in whatever form addMoney returns.
  	  		String balanceS = "0.0";
  			useDB.getInstance(Utils.dbName); 
  			useDB.selectSet(query, data);
  			for (int i=0;i<data.size();i++) {
  				String balS = (String)data.elementAt(i);
  				balanceS = NumberUtils.addMoney(balanceS,balS);
  	  	 	}
  			query = " UPDATE AccountInfo SET Current_Balance="+balanceS
      	    + " WHERE Account_Number = '"+recordId+"'";
  			useDB.getInstance(Utils.dbName);    
          useDB.updateUnique(query, null);   
  		} 
	}

}
