/*
 * List window for AccountCash records, backed by an AccountCashReconTableModel wrapped in a
 * TableSorter. refreshTheList(String) builds the SELECT statement and stores it in refreshSql, and
 * setupSorter reads refreshSql to choose the model's constructor. Picking a row copies its column
 * 0 value into recordId and opens an AccountReconDetails window. Deleting a row removes the
 * database rows before the row on screen.
 */
package venice.view.accounting.reconcilliation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.theList;

/**
 *
 * list of the records
 * this implementation uses sorter
 */
public class AccountReconList extends theList
{

	/**
	 * Holds the last details window so that getTheDetails can dispose it before opening a new one.
	 */
	TheDetails ret = null;

	public AccountReconList(String title, JDesktopPane desktop)
    {
		super(title, desktop);
		closable = true;
		// Only this constructor marks the window closable and loads the rows at once; the other
		// two do not call refreshTheList here.
		super.refreshTheList();
    }

	public AccountReconList(String title, JDesktopPane desktop, TheDetails details)
	{
		super(title, desktop, details);
	}

	public AccountReconList(String title, JDesktopPane desktop, String sql)
	{
		super(title, desktop, sql);
	}


	public String getRecordID(int selectedRow)
	{

		// Joins the values of sorter columns 0 to 6, each followed by "#", so values A, B, …, G
		// give "A#B#C#D#E#F#G#".
		String ret = 	(String) sorter.getValueAt(selectedRow, 0) + "#" +
							(String) sorter.getValueAt(selectedRow, 1) + "#" +
							(String) sorter.getValueAt(selectedRow, 2) + "#" +
							(String) sorter.getValueAt(selectedRow, 3) + "#" +
							(String) sorter.getValueAt(selectedRow, 4) + "#" +
							(String) sorter.getValueAt(selectedRow, 5) + "#" +
							(String) sorter.getValueAt(selectedRow, 6) + "#";

		return ret;
	}

	protected void setupBottomMargin()
	{

        bottomMargin.setBackground(new Color(30, 30, 50));
        bottomMargin.setForeground(java.awt.Color.white);

        String titleS = PropNames.getS("bt_reconciliation_band_title");

        JLabel caption = new JLabel("    " + titleS);
        caption.setForeground(java.awt.Color.white);

        bottomMargin.add(caption, BorderLayout.CENTER);

        JLabel logo = new JLabel (new ImageIcon(Utils.getImage("ci.gif",this)));
        logo.setMinimumSize(new Dimension(50, 30));
        logo.setPreferredSize(new Dimension(50, 30));

        bottomMargin.add(logo, BorderLayout.EAST);
	}

	protected void setupSorter()
	{
		// An empty refreshSql means refreshTheList(String) has not set a query, so the model is
		// built without SQL.
		if(refreshSql.length() == 0)
			sorter = new TableSorter(new AccountCashReconTableModel());
		else
			sorter = new TableSorter(new AccountCashReconTableModel(refreshSql));
	}

    protected TheDetails getTheDetails(int selectedRow)
	{
		// recordId is set before the details window is created, so it already holds this row's
		// account number when AccountReconDetails starts.
		recordId = new String((String) sorter.getValueAt(selectedRow, 0));

		if(ret != null) ret.dispose();
		ret = new AccountReconDetails(null, this);
		return ret;
	}

	public void refreshTheList(String sql)
	{			
		String query = new String();

		query = "SELECT * FROM AccountCash ";
		// A null or empty filter leaves the query unfiltered; a filter such as Bank_Name='X' gives
		// "SELECT * FROM AccountCash  WHERE Bank_Name='X'". The filter text goes in unchanged.
		if(sql != null && sql.length() > 0)
			query += " WHERE " + sql;

		refreshSql = query;

		System.out.println("accountReconList theList");
		super.refreshTheList();
	}

	protected void deleteTheRecord()
    {
		recordId = new String((String) sorter.getValueAt(selectedRow, 0));

		//first delete it from DB
		configureAttr.deleteFromDB("AccountCash", "Account_Number", recordId);
		// Also removes the AccCashX rows whose Cash_Acc_Number equals the deleted account number.
		configureAttr.deleteFromDB("AccCashX", "Cash_Acc_Number", recordId);

		//Delete it on-sreen
		super.deleteTheRecord();	
    }

}
