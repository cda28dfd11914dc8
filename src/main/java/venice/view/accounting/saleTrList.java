/*
 * Lists deposit and sale-payment transactions. refreshTheList puts any extra filter into a base
 * query over TransactionInfo that keeps only those two classifications and exposes Debit as
 * Amount. It stores the query in refreshSql and lets the parent reload the list. setupSorter
 * builds a saleTrTableModel from refreshSql, or from the default query when refreshSql is empty,
 * and then decodes the classifications. Opening a row chooses the details form from the row's
 * column 4 value and disposes any form opened earlier.
 */
package venice.view.accounting;

import java.awt.Color;

import javax.swing.JComboBox;
import javax.swing.JDesktopPane;

import venice.utils.accounting.AccountingUtils;
import venice.view.TheDetails;

/**
 * 
 * This class displays list of Receive/Pay Transactions
 * 
 * */

class saleTrList extends  TransactionsList {
	

	TheDetails details;

	public saleTrList(String caption, JDesktopPane desktop) {

		super(caption, desktop);


	}

	public saleTrList(String caption, JDesktopPane desktop, TheDetails details) {

		super(caption,desktop, details);

	}

	
	public saleTrList(String caption, JDesktopPane desktop, String sql) {

		super(caption, desktop, sql);


	}
	
	protected void setupSorter(){
		
		saleTrTableModel tablemodel = null;
		// An empty refreshSql means no filter has been applied yet, so the model loads its default
		// deposit rows.
		if(refreshSql.length()==0){
			tablemodel = new saleTrTableModel();
		}else{
			tablemodel = new saleTrTableModel(refreshSql);
		}
		sorter = new  TransactionsList.TransactionSorter(tablemodel);
		// The decoding runs after the sorter wraps the model, turning stored classification codes
		// into display text.
		tablemodel.postProcessDtaList();

		
		
	}
	
	public void refreshTheList(String sql){
		
		String sqlText = new String();
		

	    sqlText = "SELECT t.*, t.Debit AS Amount FROM TransactionInfo t WHERE t.Classification IN ('Deposit', 'Sale Payment') ";

		if(sql!=null && sql.length()>0){
			// The caller passes a bare condition without WHERE, since it is joined to the base
			// query with AND.
			sqlText += " AND " + sql;
		}

		sqlText += " ORDER BY t.TRANSACTION_DATE , t.Transaction_ID  ";


		refreshSql = sqlText;

		super.refreshTheList();

	}
	
	

     protected TheDetails getTheDetails(int selectedRow){
		
		recordId = new String((String) sorter.getValueAt(selectedRow, 0));
		// Only the exact value "Sale Payment" in column 4 opens SaleTrDetailsA; any other value,
		// null included, opens DepositDetails.
		String state = (String) sorter.getValueAt(selectedRow, 4);
		// Only one details form is kept per list: the previous one is disposed before a new one
		// replaces it.
		if(details != null){
			details.dispose();
		}

		if(state!=null && state.equals("Sale Payment")){
			details = new SaleTrDetailsA(null, this, recordId);
		}else{
			details = new DepositDetails(null, this, recordId);
		}
		return details;
		
	}
	
     
	protected JComboBox createTransactionTypeB(){
		
		JComboBox transactionType = new JComboBox();	
		transactionType.setBackground(new Color(30, 30, 50));
		transactionType.setForeground(Color.WHITE);
		transactionType.addItem(AccountingUtils.TYPE_DEPOSIT_L);
		transactionType.addItem("");
		
		return transactionType;
	}
	
	protected JComboBox createTransactionStatusB(){
		
		JComboBox transactionStatus = new JComboBox();	
		transactionStatus.setBackground(new Color(30, 30, 50));
		transactionStatus.setForeground(Color.WHITE);
		transactionStatus.addItem("Confirmed");		
		transactionStatus.addItem("Deposited");	
		transactionStatus.addItem("");
		
		return transactionStatus;
	}
	
	
	protected void setupBottomMargin() {
		
		setupBottomMarginExtended();
				
	}

	

	
	public void selectTransactions(){
		
		String sql = this.selectTransactionsPrepare();
		refreshTheList(sql);
		
	}


}
