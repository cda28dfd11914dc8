/*
 * Lists transactions in a sortable pane and opens details for, or deletes, the selected row.
 * refreshTheList builds a query and keeps it in refreshSql, and setupSorter builds the table model
 * from that query, or uses the model's default query while refreshSql is empty. The first column
 * of a row serves as its record key.
 */
package venice.view.accounting;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.AOptionPane;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.theListPane;

public class transactionsIList extends theListPane
{
	public JDesktopPane desktop;
	protected String refreshSql = new String();
	TheDetails ret;

	public transactionsIList(JDesktopPane desktop) {
		this.desktop = desktop;
		clearSelection = true;
	}
	/**
	 * Only the first '#'-separated field is used, so "T7#Cash#x#" gives "T7".
	 */
	public void runChildCommand(String inC, String t) {
		String[] ar = inC.split("#");
		displayFrame( getTheDetails(ar[0]));
	}
	protected TheDetails getTheDetails(String id) {
		return null;
	}

	public void displayFrame(JInternalFrame doc) {
		MainPane.setFormLocation(doc, null, desktop);
	}

  public String getRecordID(int lastRow) {
	String ret;
	// Joins columns 0 through 6 with '#' and adds a trailing '#', for example "T7#Cash#...#".
	ret = (String)sorter.getValueAt(lastRow,0)+
       "#"+ (String)sorter.getValueAt(lastRow,1)+
       "#"+ (String)sorter.getValueAt(lastRow,2)+
       "#"+ (String)sorter.getValueAt(lastRow,3)+
       "#"+ (String)sorter.getValueAt(lastRow,4)+
       "#"+ (String)sorter.getValueAt(lastRow,5)+
       "#"+ (String)sorter.getValueAt(lastRow,6)+"#";
	return ret;
  }
  
 	protected void setupBottomMargin() {
		bottomMargin.setBackground(new Color(30,30,50));
		bottomMargin.setForeground(java.awt.Color.white);
		String captionS = PropNames.getS("bt_transactions_captions");
		JLabel caption = new JLabel("    "+captionS);
		caption.setForeground(java.awt.Color.white);
		bottomMargin.add(caption,"Center");
		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif",this)));
		logo.setMinimumSize(new Dimension(50,30));
		logo.setPreferredSize(new Dimension(50,30));
		bottomMargin.add(logo,"East");
	}

	/* (non-Javadoc)
	 * @see venice.view.theListPane#setupSorter()
	 */
	protected void setupSorter() {
		if(refreshSql.length() == 0) {
			sorter = new TableSorter(new transactionsTableModel());
		} else {
			sorter = new TableSorter(new transactionsTableModel(refreshSql));
		}
	}

	protected TheDetails getTheDetails(int selectedRow) {
		// The first column becomes recordId, and TransactionsDetails gets this pane as its parent.
		recordId = new String((String)sorter.getValueAt(selectedRow,0));
		ret = new TransactionsDetails(null, this);
		ret.desktop = desktop;
		return ret;
	}

	public void refreshTheList(String newSql) {
		String sql = new String();
		// Receivable and Payable classifications are excluded whatever filter is added.
		sql = "SELECT * FROM TransactionInfo  " +
  " WHERE Classification NOT LIKE '%Receivable' AND "+ 
  " Classification NOT LIKE '%Payable'";
		// A non-empty filter is ANDed on, so "Amount > 0" gives "... AND Amount > 0"; a null or
		// empty filter keeps only the base exclusion.
		if(newSql != null && newSql.length() > 0) {
			sql += " AND "+ newSql;
		}
refreshSql = sql;
		super.refreshTheList();
	}

   public void deleteTheRecord() {
   	String id = new String();
   	try {
      id = (String)sorter.getValueAt(selectedRow,0);
	  }catch (ArrayIndexOutOfBoundsException ex ) {
			AOptionPane.showMessageDialog(this ,
 			"Please Choose the Record ");
			return;
		}
      if(id==null) {
         return;
      }
      recordId = id;
			// The same Transaction_ID is removed from all three tables before the parent's delete
			// step runs.
			configureAttr.deleteFromDB("TransactionInfo","Transaction_ID",recordId);
			configureAttr.deleteFromDB("AccTransactionX","Transaction_ID",recordId);
			configureAttr.deleteFromDB("TransactionAccInfoX","Transaction_ID",recordId);
      super.deleteTheRecord();
   }
}
