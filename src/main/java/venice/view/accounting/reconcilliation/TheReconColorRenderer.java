/*
 * Cell renderer that highlights table rows whose deposit and withdrawal (columns 1 and 2 of the
 * table's model) match a row held in a TransactionsCashRecTableModel. A matching row is drawn
 * white on dark blue, and true is written into column 5 of the table's model. Any other row is
 * drawn black on white. Column 0 must parse as dd/MM/yyyy. On a parse failure or any other
 * exception, the component keeps the colours the superclass gave it.
 */
package venice.view.accounting.reconcilliation;

import java.awt.Color;
import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import venice.utils.NumberUtils;

/**
 *	Color the ROWs whose deposit and withdrawal match a transaction of the model
 */
class TheReconColorRenderer extends DefaultTableCellRenderer 
{
	TransactionsCashRecTableModel transactionsCashRecTableModel = null;


	 TheReconColorRenderer(TransactionsCashRecTableModel transactionsCashRecTableModel) 
	 {
		super();
		this.transactionsCashRecTableModel = transactionsCashRecTableModel;
	}

	 public Component getTableCellRendererComponent(JTable table, Object value,
									boolean isSelected, boolean hasFocus,
									int row, int column) 
	{
		
	 	// DefaultTableCellRenderer reuses one component for every cell. Clearing both colours
	 	// first makes the superclass fall back to the table's colours instead of carrying over the
	 	// previous cell's.
	 	setBackground(null);
	 	setForeground(null);
	 	Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

	 	String dateS = (String)table.getModel().getValueAt(row, 0);	 	
	 	String deposit = (String)table.getModel().getValueAt(row, 1);
	 	String withdrawal = (String)table.getModel().getValueAt(row, 2);
	 	
	 	Date date = new Date();
	 	SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
	 	
	 	try
	 	{
		 	date = df.parse(dateS);
		 	if(analyseData(date, deposit, withdrawal))
		 	{
				c.setBackground(new Color(30,30,80));
				c.setForeground(Color.WHITE);

				// Drawing a matched cell changes the model: column 5 is set to true each time such
				// a cell is painted.
				table.getModel().setValueAt(true, row, 5);
			}
		 	else
		 	{
		 		c.setBackground(Color.WHITE);
				c.setForeground(Color.BLACK);
			}
		}
		catch(Exception e)
	 	{
	 		
	 	}
	 		 	
		return c;
	}
	
	/**
	 * Matches when, for any stored row, deposit minus withdrawal (parsed as money) equals amount
	 * exactly. For example, a row with deposit 100.00 and withdrawal 25.00 matches 75.0.
	 */
	boolean analyseData(Date date, double amount)
	{
		Hashtable dtaList = transactionsCashRecTableModel.getData();
		Vector dataDate = (Vector)dtaList.get("Transaction Date");	
		Vector dataDeposit = (Vector)dtaList.get("Deposit");
		Vector dataWithdrawal = (Vector)dtaList.get("Withdrawal");
		
		for(int i=0; i<dataDate.size(); i++)
		{
			String data = (String)dataDate.get(i);
			String deposit = (String)dataDeposit.get(i);
			String withdrawal = (String)dataWithdrawal.get(i);
			String amountS = NumberUtils.subtractMoney(deposit, withdrawal);
			double amountD = NumberUtils.stringToMoney(amountS);
			if(amountD == amount)
				return true;
		}
		
		return false;
	}
	
	/**
	 * Returns false when no model was given. Otherwise it returns true at the first stored row
	 * whose deposit and withdrawal strings are both equal to the given ones. The comparison is on
	 * text, so "100" does not match "100.00".
	 */
	boolean analyseData(Date date, String theDeposit, String theWithdrawal)
	{
		if(transactionsCashRecTableModel == null)
			return false;
	
		Hashtable dtaList = transactionsCashRecTableModel.getData();
		Vector dataDate = (Vector)dtaList.get("Transaction_Date");	
		Vector dataDeposit = (Vector)dtaList.get("Deposit");
		Vector dataWithdrawal = (Vector)dtaList.get("Withdrawal");

		// The loop runs over the date vector's length and reads the deposit and withdrawal vectors
		// at the same index.
		for(int i=0; i<dataDate.size(); i++)
		{
			String data = (String)dataDate.get(i);
			String deposit = (String)dataDeposit.get(i);
			String withdrawal = (String)dataWithdrawal.get(i);		
			
			if(theDeposit.equals(deposit) && theWithdrawal.equals(withdrawal))
				return true;
		}
		
		return false;
	}
}
