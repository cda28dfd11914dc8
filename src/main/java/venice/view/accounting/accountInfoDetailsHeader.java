/*
 * Detail window for a header account in AccountInfo, adding a tab that lists its child accounts.
 * init1 first recomputes the header's Current_Balance and stores it, then reloads the record so
 * the title shows the fresh total, then builds the child list. Four fixed header numbers (1-1000,
 * 1-2000, 2-1000, 2-2000) take current or noncurrent asset/liability totals from AccountingUtils3,
 * and also list sibling headers of the same term and classification. Header 4-0000 covers every
 * Income account. Any other header uses rows whose ACCOUNT_SUBTYPE or HEADER_REF is its number.
 * Selecting a Header row opens another instance of this class, so headers can be drilled into.
 */
package venice.view.accounting;

import java.awt.Color;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils3;
import venice.view.JFieldBtPanelI;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.renderedTable;
import venice.view.theList;

class	accountInfoDetailsHeader	extends	AccountInfoDetails
{
	JScrollPane		accountsL;
	AccountInfoTableModel	accountTableModel;
	
	public	accountInfoDetailsHeader(JFrame parent, Object par)
	{
		super(parent, par);
	}

	public	accountInfoDetailsHeader(JFrame parent, Object par, String recId)
	{
		super(parent, par, recId);
	}
	
	public accountInfoDetailsHeader(JFrame parent, Object par, String recId, JDesktopPane desktop)
	{
		super(parent,par,recId, desktop);
	}

	/**
	 * The balance must be written before downloadTheData(recordId); otherwise dtaHAccountInfo
	 * would hold the stale Current_Balance shown in the title.
	 */
	protected void init1()
	{
		init();
		
		updateTheHeaderBalance();

		downloadTheData(recordId);

		String	accountName=(String)dtaHAccountInfo.get("Account_Name");
		String	balance=(String)dtaHAccountInfo.get("Current_Balance");
		String	term=(String)dtaHAccountInfo.get("Class_Term");
		
		balance=NumberUtils.showMoneyA(balance);
		// With an empty account name the title falls back to the generic account label and shows
		// no balance.
		if (accountName.length()>0)
			accountName+="      "+balance;
		else
			accountName=PropNames.getS("bt_account");
			
		titleLabel.setText(accountName);
		
		String	sql="";
		// SQL gives AND priority over OR, so "Account_Type='Details' AND ACCOUNT_SUBTYPE=x OR
		// HEADER_REF=x" means Details rows of that subtype, or any row referencing this header.
		// The last clause adds the other Header rows of the same term and classification,
		// excluding this header itself.
		if (recordId.equals("1-1000"))
		{
			sql=new StringBuilder("SELECT * FROM AccountInfo  WHERE  ").
					append("( Account_Type='Details' AND ACCOUNT_SUBTYPE = '").append(recordId).append("' OR ").
					append(" HEADER_REF='").append(recordId).append("' ) ").
					append(" OR ( Account_Type='Header' AND CLASS_TERM='Current' AND Classification='Asset'").
					append(" AND Account_Number <> '1-1000') ").toString();
		}else
		if (recordId.equals("1-2000"))
		{
			sql=new StringBuilder("SELECT * FROM AccountInfo  WHERE  ").
					append("( Account_Type='Details' AND ACCOUNT_SUBTYPE = '").append(recordId).append("' OR ").
					append(" HEADER_REF='").append(recordId).append("' ) ").
					append(" OR ( Account_Type='Header' AND CLASS_TERM='Noncurrent' AND Classification='Asset'").
					append(" AND Account_Number <> '1-2000') ").toString();
		}else
		if (recordId.equals("2-1000"))
		{
			sql=new StringBuilder("SELECT * FROM AccountInfo  WHERE  ").
					append("( Account_Type='Details' AND ACCOUNT_SUBTYPE = '").append(recordId).append("' OR ").
					append(" HEADER_REF='").append(recordId).append("' ) ").
					append(" OR ( Account_Type='Header' AND CLASS_TERM='Current' AND Classification='Liability'").
					append(" AND Account_Number <> '2-1000') ").toString();
		}else
		if (recordId.equals("2-2000"))
		{
			sql=new StringBuilder("SELECT * FROM AccountInfo  WHERE  ").
					append("( Account_Type='Details' AND ACCOUNT_SUBTYPE = '").append(recordId).append("' OR ").
					append(" HEADER_REF='").append(recordId).append("' ) ").
					append(" OR ( Account_Type='Header' AND CLASS_TERM='Noncurrent' AND Classification='Liability'").
					append(" AND Account_Number <> '2-2000') ").toString();
		}else
		if (recordId.equals("4-0000"))
		{
			// Lists every Income row, headers included, while updateTheHeaderBalance sums only
			// non-header Income rows.
			sql="SELECT * FROM AccountInfo  WHERE  Classification='Income' ";
		}else
		{
			// Here the parentheses group the two parent links before the Details restriction, so
			// child headers are not listed.
			sql=new StringBuilder("SELECT * FROM AccountInfo  WHERE  ").
				append("( ACCOUNT_SUBTYPE = '").append(recordId).append("' OR ").
				append(" HEADER_REF='").append(recordId).append("' ) ").
				append(" AND Account_Type='Details'").toString();
		}
		accountTableModel=new AccountInfoTableModel(sql);
		
		accountsL=setupListPanel(accountTableModel);
		accountsL.setSize(getWidth()-10,40);
		accountsL.setBackground(new Color(204,204,255));
		resetAccountTypeCB();

		fillTheDataS(feildLHAccountInfo, dtaHAccountInfo, accountInfoNameVal1); 

		String		titleAccountDetailsS=PropNames.getS("bt_account_details_caption");
		String		titleAccountsS=PropNames.getS("bt_accounts");

		((JTabbedPane)tabs).addTab(titleAccountDetailsS, null, accountInfo);
		((JTabbedPane)tabs).addTab(titleAccountsS, null, accountsL);
		((JTabbedPane)tabs).setSelectedIndex(1);

		resetTermCB(term);
	}

    public JTable createTable(TableSorter	sorter, AbstractTableModel	tableModel)
    {
		return(new	renderedTable(sorter)
			{
				public void updateRenderers() 
				{
					Color		color=new Color(100,100,130);
					Color		fcolor=new Color(255,255,255);
					
					TableColumnModel colModel = getColumnModel();

					for (int i=0;i< colModel.getColumnCount();i++)
					{
						TableColumn	column = colModel.getColumn(i);
						column.setCellRenderer(new LineCellRenderer(fcolor, color,3)); 
					}
				}
			});
    }


	/**
	 * Only reached for the four fixed headers, through updateTheHeaderBalance. Any other recordId
	 * would leave balanceB empty.
	 */
	protected	void	updateTheHeaderBalanceCurrentNonCurrent()
	{
		String		balanceB="";
			
		if (recordId.equals("1-1000"))
		{
			balanceB=AccountingUtils3.getCurrent("Asset");
		}else
		if (recordId.equals("1-2000"))
		{
			balanceB=AccountingUtils3.getNoncurrent("Asset");
		}else
		if (recordId.equals("2-1000"))
		{
			balanceB=AccountingUtils3.getCurrent("Liability");
		}else
		if (recordId.equals("2-2000"))
		{
			balanceB=AccountingUtils3.getNoncurrent("Liability");
		}
		
		
		String	query=new StringBuilder(" UPDATE ").
		    append("AccountInfo").
		    append(" SET Current_Balance=").append(balanceB).
		    append(" WHERE ").append("Account_Number").append(" = '").
		    append(recordId).append("'").toString();
		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(query,null);
	}
	
	protected	void	updateTheHeaderBalance()
	{
		String	query="";
		// Outside the four fixed headers, the balance is the sum of non-header children, starting
		// from "0.0". Example: children 100.00 and 250.50 store 350.50; with no children 0.0 is
		// stored.
		if (!recordId.equals("1-1000") && !recordId.equals("1-2000") && !recordId.equals("2-1000") && !recordId.equals("2-2000"))
			if (recordId.equals("4-0000"))
				query="SELECT Current_Balance FROM AccountInfo  WHERE  Classification='Income' AND Account_Type <> 'Header' ";
			else
				query=new StringBuilder("SELECT Current_Balance FROM AccountInfo  WHERE ").
				append("( ACCOUNT_SUBTYPE = '").append(recordId).append("' ").
				append( " OR HEADER_REF='").append(recordId).append("') ").
				append( " AND Account_Type <> 'Header' ").toString();
		else
		{
			updateTheHeaderBalanceCurrentNonCurrent();
			
			return;
		}
		Vector		data=new Vector();
		String		balanceS="0.0";
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query,data);
		for (int i=0;i<data.size();i++)
		{
			String	balS=(String)data.elementAt(i);
			balanceS=NumberUtils.addMoney(balanceS,balS);
		}
		query=new StringBuilder(" UPDATE ").
		    append("AccountInfo").
		    append(" SET Current_Balance=").append(balanceS).
		    append(" WHERE ").append("Account_Number").append(" = '").
		    append(recordId).append("'").toString();
		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(query,null);
	}
	
	/**
	 * Column 0 holds the account number and column 3 the account type. A Header row opens this
	 * class again, which allows nested drill-down.
	 */
	public TheDetails getTheDetails(int selectedRow)
	{
		TheDetails	ret;
		String	recId=(String)sorter.getValueAt(selectedRow,0);
		String	type=(String)sorter.getValueAt(selectedRow,3);
		if (type.equals("Header"))
		{
			ret=new accountInfoDetailsHeader(null, this,recId,desktop);
		}else
		{
			ret=new AccountInfoDetails(null, this,recId,desktop);
		}
		return(ret);
	}
	public void reportPressed()
	{
		// parNames and parValues are pipe-separated and matched by position; both hold six fields
		// with a trailing "|".
		parNames="Title|Account.Number|Account Name|Classification|Account Type|Description|";
		parValues=new StringBuilder("Account |").
						append((String)dtaHAccountInfo.get("Account_Number")).append("|").
						append((String)dtaHAccountInfo.get("Account_Name")).append("|").
						append((String)dtaHAccountInfo.get("Classification")).append("|").
						append((String)dtaHAccountInfo.get("Account_Type")).append("|").
						append((String)dtaHAccountInfo.get("Description")).append("|").toString();
	
		super.reportPressedRCap("accountDetailsHReport", "Account", accountTableModel);
	
	}
	protected theList		initListFrame(String selection,JFieldBtPanelI parentA)
	{
		return(null);
	}
}
