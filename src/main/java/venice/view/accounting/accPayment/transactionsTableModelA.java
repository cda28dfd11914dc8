/*
 * Table model listing this month's outgoing transactions (payments, checks, withdrawals and
 * expenses) with the name of each debit account, loaded by downloadTheData into dtaList.
 */
package venice.view.accounting.accPayment;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.utils.calendarUtils.CalendarUtil;
import venice.view.accounting.transactionsTableModel;

class transactionsTableModelA extends transactionsTableModel{
	
	protected void  downloadTheData(){

		Vector dateStr = CalendarUtil.getMonthDatesStrings( );
		// Elements 0 and 1 are used as inclusive start and end bounds on Transaction_Date.
		String startDate = (String)dateStr.elementAt(0);
		String endDate = (String)dateStr.elementAt(1);
		
		// Debit is aliased as Amount to match the column name, and each row is joined to its debit
		// account for the name, sorted by date and then id.
		String query = "SELECT t.Transaction_ID, t.Transaction_Date, t.Comment, " +
		" t.Debit  AS Amount, a.Account_Name "+
		"FROM TransactionInfo t, AccountInfo a  WHERE "+
		" t.Classification IN ('Payment', 'Check', 'Withdrawal', 'Expense') " +
		" AND t.Transaction_Date >= '"+startDate+"' "+
		" AND t.Transaction_Date <= '"+endDate+"' "+
		" AND t.Debit_Account = a.Account_Number"+
		" ORDER BY TRANSACTION_DATE, Transaction_ID ";
		
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query, dtaList);

	}

	public transactionsTableModelA(){
		super();
	}
    
    public transactionsTableModelA(String sql){
        super(sql);
    }
    
    protected void  setupColumnNames(){

        // These names must match the select labels, including the Amount alias.
        String[] cNames= {"Transaction_ID", "Transaction_Date", "Comment", "Amount", "Account_Name"};

        // Initialize header
        for(int i=0; i < cNames.length; i++)
            columnNames.add(new String(cNames[i]));

    }
	
}
