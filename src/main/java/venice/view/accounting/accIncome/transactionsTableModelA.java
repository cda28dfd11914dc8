/*
 * Table model for transaction lists that shows only the Transaction_ID, Transaction_Date, Comment
 * and Credit columns.
 */
package venice.view.accounting.accIncome;

import venice.view.accounting.transactionsTableModel;

class transactionsTableModelA extends transactionsTableModel{

	

	

	public transactionsTableModelA(){ super();}

	public transactionsTableModelA(String query){
		super(query);
	}

	//=============================================================
	protected void setupColumnNames(){
		
		String[] cNames = 
	        {"Transaction_ID",
				 "Transaction_Date",
				 "Comment",
				 "Credit",
				 null};

		// The trailing null ends the array and is left out by stopping one short of its length.
		int sz = cNames.length - 1;
		for(int i = 0; i < sz ; i++) columnNames.add(new String(cNames[i]));
           
	}

}
