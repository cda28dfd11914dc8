/*
 * Main list window for AccountInfo. AccountSorter shows column 2 (account type) through
 * AccountingUtils.decodeAccountType and passes the other columns through. Selecting a row opens
 * accountInfoDetailsHeader when column 3 is "Header" and AccountInfoDetails otherwise, closing any
 * detail window opened before. refreshTheList builds the query that setupSorter later loads.
 * Deleting removes the account number from AccountInfo and three related tables before the base
 * class finishes the delete.
 */
package venice.view.accounting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.renderedTable;
import venice.view.theList;
import venice.view.theTableModel;

public class	accountInfoList		extends theList
{
	class		AccountSorter		extends	TableSorter
	{ 
		public AccountSorter(theTableModel tableModel) {
    		super(tableModel);
    	}

		/**
		 * A negative row, such as no selection, yields null. Only column 2 is decoded; the others
		 * are returned as stored.
		 */
		public Object getValueAt(int row, int column) 
		{
			if (row<0)	return(null);
	
			Object			ret;
			String			val;

			if (column!=2)
				ret=tableModel.getValueAt(modelIndex(row), column);
			else
			{
					val=(String)tableModel.getValueAt(modelIndex(row), column);
					val=AccountingUtils.decodeAccountType(val);

					ret=val;
			}
			return(ret);
		} 

	}
	
	public	accountInfoList(String name, JDesktopPane desktop)
	{
		super(name, desktop);
	}
	public accountInfoList(String caption, JDesktopPane desktop, TheDetails details)
	{
		super(caption, desktop, details);
	}

	public accountInfoList(String caption, JDesktopPane desktop, JParentPanel details)
	{
		super(caption, desktop, details);
	}

	public accountInfoList(String caption, JDesktopPane desktop, String sql)
	{
		super(caption, desktop, sql);
	}

	public	JTable	createTable()
	{
		return(new	renderedTable(sorter)
			{
				public void updateRenderers() 
				{
					Color		color=new Color(100,100,100);
					Color		fcolor=new Color(255,255,255);
					
					TableColumnModel colModel = getColumnModel();

					for (int i=0;i< colModel.getColumnCount();i++)
					{
						TableColumn	column = colModel.getColumn(i);
						// The "Header" argument is passed to each column's LineCellRenderer.
						column.setCellRenderer(new LineCellRenderer(fcolor, color,3,"Header")); 
					}
				}
			});
	}
	/**
	 * Joins the sorter's first five columns with "#", including a trailing one. Column 2 is
	 * therefore the decoded type. String.valueOf turns a null account number into "null".
	 */
	public	String		getRecordID(int	selectedRow)
	{
		String ret=new StringBuilder(String.valueOf((String)sorter.getValueAt(selectedRow,0))).append("#").
			append((String)sorter.getValueAt(selectedRow,1)).append("#").
			append((String)sorter.getValueAt(selectedRow,2)).append("#").
			append((String)sorter.getValueAt(selectedRow,3)).append("#").
			append((String)sorter.getValueAt(selectedRow,4)).append("#").toString();
		return(ret);
	}
	
	protected	void	setupBottomMargin()
	{
		JLabel	caption;
		JLabel	logo;
		
		bottomMargin.setBackground(new Color(30,30,50));
		bottomMargin.setForeground(Color.white);
		caption=new JLabel("  ACCOUNTS");
		caption.setForeground(Color.white);
		bottomMargin.add(caption,BorderLayout.CENTER);

		logo=new JLabel(new ImageIcon(Utils.getImage("ci.gif",this)));
		logo.setMinimumSize(new Dimension(50,30));
		logo.setPreferredSize(new Dimension(50,30));
		bottomMargin.add(logo,BorderLayout.EAST);
	}

	protected	void	setupSorter()
	{
		// An empty refreshSql loads the model's default data; otherwise the query built by
		// refreshTheList is used.
		if (refreshSql.length()==0)
			sorter=new AccountSorter(new AccountInfoTableModel());
		else
			sorter=new AccountSorter(new AccountInfoTableModel(refreshSql));
	}
	/**
	 * The last detail window opened; getTheDetails disposes it before creating the next, so at
	 * most one stays open.
	 */
	TheDetails	ret;
    public TheDetails getTheDetails(int selectedRow)
	{
		if (ret!=null) ret.dispose();
		recordId=new String((String)sorter.getValueAt(selectedRow,0));
		String	type=(String)sorter.getValueAt(selectedRow,3);
		if (type.equals("Header"))
			ret=new accountInfoDetailsHeader(null, this);
		else
			ret=new AccountInfoDetails(null, this);
		return(ret);
	}
	/**
	 * sql is a bare condition without WHERE. Example: "Classification='Asset'" yields "SELECT *
	 * FROM AccountInfo  WHERE Classification='Asset' ORDER BY Account_Number ".
	 */
	public	void	refreshTheList(String sql)
	{
		String	query=new String();
		query="SELECT * FROM AccountInfo ";
		if (sql!=null && sql.length()>0)	query+=" WHERE "+sql;
		query+=" ORDER BY Account_Number ";
		refreshSql=query;
		super.refreshTheList();
	}
	protected	void	deleteTheRecord()
	{
		recordId=new String((String)sorter.getValueAt(selectedRow,0));
		// Rows in the three related tables keyed by the same Account_Number are removed too,
		// before the base class delete runs.
		configureAttr.deleteFromDB("AccountInfo", "Account_Number", recordId);
		configureAttr.deleteFromDB("AccCashX", "Account_Number", recordId);
		configureAttr.deleteFromDB("AccTransactionX", "Account_Number", recordId);
		configureAttr.deleteFromDB("TransactionAccInfoX", "Account_Number", recordId);
		super.deleteTheRecord();
	}
}
