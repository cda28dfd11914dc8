/*
 * Lists the AccountInvestments rows whose Account_Type is anything other than 'Capital Asset'. It
 * reuses CapitalAssetList for the table colours, the row keys and refreshSql, and swaps in its own
 * caption, FinancialAssetTableModel and FinancialAssetDetails frames. Its delete runs its own
 * clean-up chain for the selected account, then the parent's delete, which runs a similar chain
 * before reaching the base list's delete.
 */
package venice.view.accounting.accAssets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyVetoException;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.configureAttr;

/**
 * List of financial assets (loans and term deposits)
 *
 */
public class FinancialAssetList extends CapitalAssetList
{
        
    
    public FinancialAssetList(JDesktopPane desktop)
	{
		super(desktop);
	}

	
	/**
	 * Setups bottom margin
	 */
	protected void setupBottomMargin()
	{
		bottomMargin.setBackground(new Color(30,30,50));
		bottomMargin.setForeground(Color.white);
		// Same strip as the capital list, with the caption for loan and term deposit accounts.
		String captionS = PropNames.getS("bt_loan_term_deposit_account");
		JLabel caption = new JLabel( "  "+captionS );
		caption.setForeground(Color.white);
		bottomMargin.add(caption, BorderLayout.CENTER);
		JLabel logo = new JLabel( new ImageIcon(Utils.getImage("ci.gif", FinancialAssetList.this) ));
		logo.setMinimumSize(new Dimension(50,30));
		logo.setPreferredSize(new Dimension(50,30));
		bottomMargin.add(logo, BorderLayout.EAST);				
	}



	/**
	 * Creates sorter and underlying table model
	 */
	protected  void setupSorter()
	{
		// Same choice as the parent, but the sorter is backed by FinancialAssetTableModel.
		if(refreshSql!=null && refreshSql.length()!=0)
			sorter = new TableSorter(new FinancialAssetTableModel(refreshSql));
		else
			sorter = new TableSorter(new FinancialAssetTableModel());
	}	
	
	
	/**
	 * Creates and returns details object
	 */
	public TheDetails getTheDetails(String id, String type)
	{
		// Every row opens a FinancialAssetDetails; the type argument is not used.
		TheDetails ret = new FinancialAssetDetails(null, this, id);
		ret.desktop = desktop;
		return ret;
	}
	
	/**
	 * Runs refresh of the list	
	 */
	public void refreshTheList(String sql)
	{
		String query = new String();
		// <> keeps every account type except capital assets; any extra sql condition is added
		// after AND.
		query = "SELECT * FROM AccountInvestments WHERE Account_Type <> 'Capital Asset'";
		if ( sql!=null && sql.length()>0 )
			query += " AND "+sql;
		refreshSql = query;
		
		// The no-argument refreshTheList comes from theListPane, not CapitalAssetList, so the
		// parent's capital-asset query never replaces this one.
		super.refreshTheList();
		
	}		

	/**
	 * Displays details frame
	 */
	public void displayFrame(JInternalFrame doc)
	{
		// Same full-desktop placement as the parent.
		desktop.add(doc, MainPane.DOCLAYER);
		Dimension d = getSize();
		try
		{
			doc.setVisible(true);
			doc.setSize(desktop.getWidth(), desktop.getHeight());
			doc.setLocation(0, 0);
			doc.setSelected(true);
		}
		catch (PropertyVetoException e) {}
	}

	/**
	 * Run command requested by tableList object
	 */	
	protected void runChildCommand(String in, String name)
	{
		// Same key split as the parent: part 0 is the account number.
		String[] inS = in.split("#");
		displayFrame(getTheDetails(inS[0], inS[2]));
	}
	
    
 	/**
 	 * Deletes selected record confirmed previously
 	 */
	protected void deleteTheRecord()
	{
		recordId = new String( (String)sorter.getValueAt(selectedRow,0) );
		// Looked up before the account row is deleted.
		String linkedAccountId = CapitalAssetTableModel.getLinkedAccount(recordId);

		configureAttr.deleteFromDB("AccountInvestments", "Account_Number", recordId );
		/* Additional info */
		configureAttr.deleteFromDB("AccInvestmentsX", "Investments_Acc_Number", recordId );
		configureAttr.deleteFromDB("PaymentSchedule", "Account_Number", recordId );
		configureAttr.deleteFromDB("AssetDeppreciation", "Account_Number", recordId );

		/* Transactions data */
		configureAttr.deleteFromDB("InvestmentsTransactionInfo", "Credit_Account", recordId );
		configureAttr.deleteFromDB("InvestmentsTransactionInfo", "Debit_Account", recordId );

		configureAttr.deleteFromDB("AccInvestmentsTransactionX", "Account_Number", recordId );
		configureAttr.deleteFromDB("AccountInvestmentsHistory", "Acc_Number", recordId );

		/* Cash transactions and the linked cash account */
		configureAttr.deleteFromDB("CashTransactionInfo", "Account", recordId );
		// The linked cash account is removed by its own number, not by recordId.
		configureAttr.deleteFromDB("AccountInfo", "Account_Number", linkedAccountId );

		/* Scheduled transactions */
		configureAttr.deleteFromDB("SCHEDULEDPAYMENT", "Account", recordId );

		// super resolves to CapitalAssetList.deleteTheRecord, which reads the selected row again
		// and runs its own delete chain before the base list's delete.
		super.deleteTheRecord();
	}        
       
}
