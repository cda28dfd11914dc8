/*
 * Shows and maintains a per-account running-balance ledger for investment accounts, stored in
 * AccInvestmentsTransactionX, where each row holds the transaction ID, date, account, a
 * last-transaction flag, the change, the resulting balance and a cleared flag. The instance side
 * is a table model whose rows are the column vectors in dtaList, filled by downloadTheData. The
 * static helpers keep the ledger consistent: exactly one row per account is meant to carry
 * Last_Transaction=1, and it supplies the starting balance for the next entry.
 * updateAccountBalanceTr appends an entry and then posts a matching Payment through
 * updateAccountInfo, while reconcileBalances rebuilds every row of an account from a known current
 * balance.
 */
package venice.view.accounting.accAssets;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.accounting.TransactionsDetails;
import venice.view.theTableModel;

public class transactionsInvestmentsAccTableModel extends theTableModel {
    
    
    /**
     * The trailing null marks an extra slot that setupColumnNames skips, so only the first six
     * names become visible columns.
     */
    static String[] cNames = {
        "Transaction ID",
        "Balance Change",
        "Balance",
        "Transaction Date",
        "Classification",
        "Comment",
        null,
    };
    
    /** Creates a new instance of transactionsInvestmentsAccTableModel */
    public transactionsInvestmentsAccTableModel() {
        
    }
    
    public transactionsInvestmentsAccTableModel(String sql) {
        super(sql);
    }
    
    protected void setupColumnNames(){
        // Stops one short of the array length because new String(null) would throw on the final
        // null entry.
        for (int i=0; i<cNames.length-1; i++){
           columnNames.add( new String(cNames[i]) ); 
        }
    } 
    
    public int getRowCount(){
        // Transaction_ID is the column used to count rows; if it has not been loaded yet, the
        // model reports an empty table.
        Vector data  = dtaList.get("Transaction_ID");        
        if (data==null) return 0;
        else return data.size();
        
    }
    
    protected void downloadTheData(){
        String query = "SELECT a.* FROM  AccInvestmentsTransactionX a  ";
        useDB.getInstance( Utils.dbName );
        useDB.selectSet( query, dtaList );
    }
    
    protected void downloadTheData(String sql){
        useDB.getInstance( Utils.dbName );
        useDB.selectSet( sql, dtaList );
    }
    
    /**
     * The ID is passed as null and the row is flagged as last with cleared set to 0, so it becomes
     * the base that later updates read their balance from.
     */
    static void createAccountBalanceTr(String accNumber, String change, String balance){  // first transaction only, create the initial transaction
         String date = Utils.getCurrentDate();
         String quiery = " INSERT INTO AccInvestmentsTransactionX VALUES "+
            " (   null, '"+date+"', '"+accNumber+"', 1, "+change+", "+balance+", 0)";
         useDB.getInstance( Utils.dbName );
         useDB.updateUnique( quiery, null );
   }
    
    static void updateAccountBalanceTr(String trId, String dateStr, String accNumber, String change, boolean dbit){
          Hashtable data = new Hashtable();   // to get the account type
          data.put("Account_Type", new String());
          data.put("Balance_Opened", new String());
          data.put("Balance_Current", new String());
          // The keys seeded above match the selected columns, so selectUnique can fill them from
          // the account's single row.
          String query = " SELECT Account_Type, Balance_Opened, Balance_Current"+
                         " FROM AccountInvestments "+
                         " WHERE Account_Number='"+accNumber+"'";
          useDB.getInstance( Utils.dbName );
          useDB.selectUnique( query, data );
          String type = (String) data.get("Account_Type");
          String balanceOpened = (String) data.get("Balance_Opened");
          boolean debit = dbit;
          // Loan accounts reverse the direction, so a debit raises their balance instead of
          // lowering it.
          if (type.equals("Loan")) debit = ! debit;
          // to get the last balance
          Hashtable dta = new Hashtable();
          dta.put("Balance", new String());
          query = "Select Balance "+
                       "FROM  AccInvestmentsTransactionX "+
                           "WHERE  Last_Transaction = 1 "+ 
                              "AND Account_Number='"+accNumber+"'";
          useDB.getInstance( Utils.dbName );
          useDB.selectUnique( query, dta );
          double currentBal = 0;
          // The opened balance is only a fallback, and a last ledger row overrides it. For
          // example, if the account opened at 100 with no ledger rows and receives a non-debit
          // change of 25, the new balance is 125.
          if (balanceOpened != null && balanceOpened.length() > 0) currentBal = NumberUtils.stringToMoney(balanceOpened);
          if (dta.get("Balance") != null && ((String) dta.get("Balance")).length() > 0) currentBal = NumberUtils.stringToMoney( (String) dta.get("Balance") );
          
          double changeF = NumberUtils.stringToMoney(change);
          if (!debit) currentBal += changeF;
          else currentBal -= changeF;
          String currentBalS = NumberUtils.showMoney(currentBal);
          
          // set the last to 0 and add new with 1, change the transaction
          query = " UPDATE AccInvestmentsTransactionX SET Last_Transaction=0 "+
                       "WHERE  Last_Transaction=1 AND Account_Number='"+accNumber+"'";
          useDB.getInstance( Utils.dbName );
          useDB.updateUnique( query, null );
         
          query = " INSERT INTO AccInvestmentsTransactionX VALUES ( '"+
              trId+"', '"+dateStr+"', '"+accNumber+"', "+
              "1, "+change+", "+currentBalS+", 0 ) ";
          useDB.getInstance( Utils.dbName );
          useDB.updateUnique( query, null );
         
          // Mirrors the new running balance onto the account record so it matches the ledger.
          query = " UPDATE AccountInvestments SET Balance_Current='"+currentBalS+"'"+
                       " WHERE Account_Number='"+accNumber+"'";
          useDB.getInstance( Utils.dbName );
          useDB.updateUnique( query, null );
          
          // Posts the change as a Payment between the account's configured debit and credit
          // accounts.
          updateAccountInfo(accNumber, change);
  }
    
    static public void reconcileBalances(String accountId, String currentBalance){
        // The rows are sorted by date so the backward walk below can undo transactions from newest
        // to oldest.
        String query = "SELECT t.Transaction_ID, t.Account_Number, t.Cleared,  tr.Transaction_Date,  tr.Debit, tr.Credit, tr.Debit_Account, tr.Credit_Account "+
                             " FROM  AccInvestmentsTransactionX t, InvestmentsTransactionInfo tr "+
                              " WHERE t.Account_Number='"+accountId+"' AND "+
                                  " tr.Transaction_ID=t.Transaction_ID AND tr.State <> '' "+
                              " ORDER BY tr.Transaction_Date ";
        Hashtable dta = new Hashtable();
        dta.put("Transaction_ID", new Vector());
        dta.put("Debit_Account", new Vector());
        dta.put("Credit_Account", new Vector());
        dta.put("Transaction_Date", new Vector());
        dta.put("Debit", new Vector());
        dta.put("Credit", new Vector());
        dta.put("Cleared", new Vector());
        useDB.getInstance( Utils.dbName );
        useDB.selectSet( query, dta );
       
        Vector balanceV = new Vector();
        // balanceV[0] is the balance after all transactions, and each later index holds the
        // balance with one more of the newest transactions removed.
        double balanceI = NumberUtils.stringToMoney(currentBalance);
        balanceV.add( NumberUtils.showMoney(balanceI) );
        Vector debitAcc = (Vector) dta.get("Debit_Account");
        Vector creditAcc = (Vector) dta.get("Credit_Account");
        Vector debit = (Vector) dta.get("Debit");
        Vector credit = (Vector) dta.get("Credit");
        Vector trIdV = (Vector) dta.get("Transaction_ID");
        Vector trDateV = (Vector) dta.get("Transaction_Date");
        Vector cleared = (Vector) dta.get("Cleared");
        Vector changeV = new Vector();
        int sign = 1;
        // walk backwards from the current balance to rebuild each transaction's balance
        for (int i=credit.size()-1; i>=0; i--){
            // The account gains when it is the credit side, using the Credit amount, and loses
            // otherwise, using the Debit amount.
            sign =  ((String) creditAcc.elementAt(i)).equals(accountId) ? 1 : -1;
            double amount = sign == 1 ? NumberUtils.stringToMoney( (String) credit.elementAt(i)) : NumberUtils.stringToMoney( (String) debit.elementAt(i));
            balanceI -= sign * amount;
            balanceV.add( NumberUtils.showMoney(balanceI) );  
            changeV.add( NumberUtils.showMoney( sign * Math.abs(amount) ) );  
        
        }
        // Every row for the account is removed and written again in date order, so the flags and
        // balances are rebuilt from scratch.
        query = "DELETE FROM AccInvestmentsTransactionX WHERE Account_Number='"+accountId+"'"; 
        useDB.getInstance( Utils.dbName );
        useDB.updateUnique( query, null );
    
        // j mirrors i because both vectors were filled newest first. For example, with a current
        // balance of 500, an older credit of 100 and a newer debit of 50, the walk gives balanceV
        // [500,550,450] and changeV [-50,100]. The rows are then written as change 100 with
        // balance 550, followed by change -50 with balance 500.
        for (int i=0, j=trIdV.size()-1 ; i<trIdV.size(); i++, j--){
            String trId = (String) trIdV.elementAt(i);
            String dateStr = (String) trDateV.elementAt(i);
            String change = (String) changeV.elementAt(j);
            String currentBalS = (String) balanceV.elementAt(j);
            // Only the newest row is flagged as last, and the cleared state is kept from the
            // original row.
            String lastTransaction = i < (trIdV.size()-1) ? "0" : "1"; 
            String clearedS = (String) cleared.elementAt(i);
        
            query = " INSERT INTO AccInvestmentsTransactionX VALUES ( '"+
                  trId+"', '"+dateStr+"', '"+accountId+"', "+
                  lastTransaction+", "+change+", "+currentBalS+", "+clearedS+" ) "; 
         
            useDB.getInstance( Utils.dbName );
            useDB.updateUnique( query, null );
        } 
    }
    
    
    /**
     * Reads the account's linked debit and credit accounts and records the amount between them as
     * a General Payment that references this account number.
     */
    static  void updateAccountInfo(String accountNumber, String amount){
         Hashtable data = new Hashtable();
         data.put("Debit_Account", new String());
         data.put("Credit_Account", new String());
         String sql = " SELECT Debit_Account, Credit_Account "+
                              " FROM AccountInvestments "+
                              " WHERE Account_Number='"+accountNumber+"'";
         useDB.getInstance( Utils.dbName );
         useDB.selectUnique( sql, data );
         String debitAcc = (String) data.get("Debit_Account");
         String creditAcc = (String) data.get("Credit_Account");
         TransactionsDetails.createTransaction( debitAcc, creditAcc,  "", amount, "0",  "Payment", accountNumber, "General", "");
    }
}
