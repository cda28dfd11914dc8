/*
 * Reconciliation table model pointed at CashTransactionInfo, with its own column list.
 */
package venice.view.accounting;

import venice.view.accounting.reconcilliation.TransactionsCashRecTableModel;

public class transactionsCashTableModelA extends TransactionsCashRecTableModel 
{
    
    protected void setupColumnNames() 
    {
        // Column_Names, Column Labels
        String cNames[] = {"Transaction ID", "Transaction Date", "Deposit", "Withdrawal", "Balance", "Classification", 
                "Comment","Cleared"};
        
        // All eight labels go into both lists; columnNamesV alone then gets Balance_Change, so it
        // holds nine names to columnNames' eight.
        for(int i = 0; i < cNames.length; i++) {
            columnNames.add(cNames[i]);
            columnNamesV.add(cNames[i]);
        }
        
        columnNamesV.add("Balance_Change");
    }
    
    public transactionsCashTableModelA() 
    {
	    sTableName = "CashTransactionInfo";        
    }				

    public transactionsCashTableModelA(String sql) 
    {
        super(sql);                 
	    sTableName = "CashTransactionInfo";        
    }    	
}
