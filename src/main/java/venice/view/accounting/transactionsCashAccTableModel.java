/*
 * Keeps a running-balance ledger for each cash account in the AccCashTransactionX table and shows
 * it as a table model. The instance side names six display columns and loads rows into the
 * inherited dtaList, whose Transaction_ID column gives the row count. The static helpers append,
 * reconcile, insert and delete ledger rows. Each rewrites the stored Balance of the rows it
 * affects and, depending on the method, the Last_Transaction flag and the AccountCash balance
 * columns. Every database call is preceded by useDB.getInstance(Utils.dbName) and goes through
 * useDB's static selectSet, selectUnique or updateUnique.
 */
package venice.view.accounting;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.theTableModel;

public class transactionsCashAccTableModel extends theTableModel {

    /**
     * Display captions. setupColumnNames stops one short of the array length, so the trailing null
     * entry is skipped and six names are added.
     */
    static String[] cNames = new String[] 
    		{"Transaction ID", "Balance Change", "Balance", 
    		 "Transaction Date", "Classification", "Comment", null};
    
    public transactionsCashAccTableModel() {
    }

    public transactionsCashAccTableModel(String tableName) {
        super(tableName);
    }

    @Override
    protected void setupColumnNames() {
        for (int i = 0; i < cNames.length - 1; i++) {
            columnNames.add(new String(cNames[i]));
        }
    }

    @Override
    public int getRowCount() {
    	// Before any download there is no Transaction_ID entry in dtaList, so the table reports
    	// zero rows instead of failing on a null Vector.
    	Vector data = dtaList.get("Transaction_ID");
        if (data == null) {
            return 0;
        } else {
            return data.size();
        }
    }

    @Override
    protected void downloadTheData() {
        // Loads every ledger row for all accounts into dtaList, which getRowCount reads.
        String query = "SELECT a.* FROM  AccCashTransactionX a  ";
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(query, dtaList);
    }

    @Override
    protected void downloadTheData(String quiery) {
        // Runs a caller-supplied query instead, so the view can show a subset of the ledger; the
        // result still needs a Transaction_ID column for getRowCount to count rows.
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(quiery, dtaList);
    }

    /**
     * Appends a ledger row with a null Transaction_ID, flagged as the last transaction and not
     * cleared. A null or empty date falls back to today's date. The change and balance are spliced
     * in unquoted, so they must be numeric text. It leaves the Last_Transaction flag on any
     * earlier row untouched.
     */
    public static void createAccountBalanceTr(String accNumber, String change, String balance, String date) {
        if (date == null || date.length() == 0) {
            date = Utils.getCurrentDate();
        }

        // Values follow the same column order that reconcileBalances writes: ID, date, account,
        // Last_Transaction, Balance_Change, Balance, Cleared.
        String quiery = " INSERT INTO AccCashTransactionX VALUES (   "
                + "null" + ", "
                + "'" + date + "', "
                + "'" + accNumber + "', "
                + "1" + ", "
                + change + ", "
                + balance + ", 0" + ")";
        // create transaction
        useDB.getInstance(Utils.dbName);
        useDB.updateUnique(quiery, null);
    }

    /**
     * Records a reconciliation. The account's new balance becomes a new last row, whose change is
     * derived from the previously flagged row's balance, and the account's Balance_Current is
     * overwritten with newBalance.
     */
    static void updateAccountBalanceTrRecon(String trId, String accNumber, String newBalance , String date) {
        Hashtable dta = new Hashtable();
        if (date == null || date.length() == 0) {
            date = Utils.getCurrentDate();
        }

        dta.put("Transaction_ID", new String());
        dta.put("Balance", new String());
        String query = "Select Balance "
                + "FROM  AccCashTransactionX "
                + "WHERE  Last_Transaction = 1 AND Account_Number='" + accNumber + "'";
        useDB.getInstance(Utils.dbName);
        // This read must come before the flag is cleared below, because the query finds the prior
        // balance through Last_Transaction = 1.
        useDB.selectUnique(query, dta);
        String currentBal = (String) dta.get("Balance");
        // The change is computed from newBalance and the prior balance by
        // NumberUtils.subtractMoney and is stored as the new row's Balance_Change.
        String change = NumberUtils.subtractMoney(newBalance, currentBal);

        query = " UPDATE AccCashTransactionX "
                + "SET Last_Transaction=0 "
                + "WHERE  Last_Transaction=1 AND Account_Number='" + accNumber + "'";

        useDB.getInstance(Utils.dbName);
        // Clearing every flagged row of the account before the insert leaves the new row as the
        // only one with Last_Transaction = 1.
        useDB.updateUnique(query, null);

        query = " INSERT INTO AccCashTransactionX VALUES ( "
                + "'" + trId + "', "
                + "'" + date + "', "
                + "'" + accNumber + "', "
                + "1" + ", "
                + change + ", "
                + newBalance + ", 0 " + ") ";

        // create transaction
        useDB.getInstance(Utils.dbName);
        useDB.updateUnique(query, null);

        query = " UPDATE AccountCash "
                + "SET Balance_Current='" + newBalance + "' "
                + "WHERE Account_Number='" + accNumber + "'";

        // update the account balance
        useDB.getInstance(Utils.dbName);
        // Balance_Current is set straight to newBalance rather than adjusted by the change.
        useDB.updateUnique(query, null);
    }

    /**
     * Rebuilds an account's whole ledger from CashTransactionInfo, working backwards from
     * currentBalance, which is taken as the balance after the latest transaction. Transactions
     * with an empty State are excluded by the join, so their ledger rows are deleted below and not
     * re-created.
     */
    public static void reconcileBalances(String accountId, String currentBalance) {
        String query = "SELECT t.Transaction_ID, t.Account_Number, t.Cleared, "
                + " tr.Transaction_Date, "
                + " tr.Debit, tr.Credit, tr.Account "
                + " FROM AccCashTransactionX t,"
                + " CashTransactionInfo tr "
                + " WHERE t.Account_Number='" + accountId + "' AND "
                + " tr.Transaction_ID=t.Transaction_ID AND tr.State <> '' "
                + " ORDER BY tr.Transaction_Date ";

        Hashtable dta = new Hashtable();
        dta.put("Transaction_ID", new Vector());
        dta.put("Account", new Vector());
        dta.put("Transaction_Date", new Vector());
        dta.put("Debit", new Vector());
        dta.put("Credit", new Vector());
        dta.put("Cleared", new Vector());

        useDB.getInstance(Utils.dbName);
        useDB.selectSet(query, dta);

        Vector balanceV = new Vector();
        double balanceI = NumberUtils.stringToMoney(currentBalance);  // this will change during calculation

        // Index 0 of balanceV holds the balance after the newest transaction; each backward step
        // appends the balance before one more transaction.
        balanceV.add(NumberUtils.showMoney(balanceI));

        Vector account = (Vector) dta.get("Account");
        Vector debit = (Vector) dta.get("Debit");
        Vector credit = (Vector) dta.get("Credit");
        Vector trIdV = (Vector) dta.get("Transaction_ID");
        Vector trDateV = (Vector) dta.get("Transaction_Date");
        Vector cleared = (Vector) dta.get("Cleared");

        // calculate the total balance and balance change
        Vector changeV = new Vector();
        int sign = 1;
        for (int i = credit.size() - 1; i >= 0; i--) {
            // A row whose Account equals this account counts as money in, taken from Credit; any
            // other row counts as money out, taken from Debit. Each step from newest to oldest
            // undoes one row. Example: current 100, with row 0 a credit of 30 to this account and
            // row 1 a debit of 20 elsewhere. i=1 gives 120 and change -20, then i=0 gives 90 and
            // change 30. So balanceV=[100,120,90] and changeV=[-20,30].
            sign = ((String) account.elementAt(i)).equals(accountId) ? 1 : -1;
            double amount = sign == 1 ? NumberUtils.stringToMoney((String) credit.elementAt(i)) : NumberUtils.stringToMoney((String) debit.elementAt(i));
            balanceI -= sign * amount;
            balanceV.add(NumberUtils.showMoney(balanceI));
            changeV.add(NumberUtils.showMoney(sign * Math.abs(amount)));
        }

        //Delete transactions in account
        query = "DELETE FROM AccCashTransactionX WHERE Account_Number='" + accountId + "'";
        useDB.getInstance(Utils.dbName);
        // All of the account's ledger rows are removed, including those the join did not return,
        // before the rows are re-inserted in date order.
        useDB.updateUnique(query, null);

        //Update with the db info, note reversed ordering of change and balance
        int j = trIdV.size() - 1;
        // j runs down while i runs up, so row i takes changeV and balanceV entry n-1-i, which is
        // its own change and the running balance after it. In the example above, row 0 is stored
        // with change 30 and balance 120, and row 1 with -20 and 100.
        for (int i = 0; i < trIdV.size(); i++) {
            String trId = (String) trIdV.elementAt(i);
            String dateStr = (String) trDateV.elementAt(i);
            String change = (String) changeV.elementAt(j);
            String currentBalS = (String) balanceV.elementAt(j);
            String lastTransaction = i < trIdV.size()-1? "0" : "1";  // all the transactions except the last are NOT last 
            String clearedS = (String) cleared.elementAt(i);

            query = " INSERT INTO AccCashTransactionX VALUES ( "
                    + "'" + trId + "', "
                    + "'" + dateStr + "', "
                    + "'" + accountId + "', "
                    + lastTransaction + ", "
                    + change + ", "
                    + currentBalS + ", "
                    +clearedS+ " ) ";

            // create transaction
            useDB.getInstance(Utils.dbName);
            useDB.updateUnique(query, null);
            j--;
        }
    }

    /**
     * Inserts a transaction of the given amount on dateStr and rebalances the rows after it. debit
     * true adds the amount; false subtracts it and stores the change with a leading minus. The new
     * row's balance starts from the latest row on or before dateStr (by date, then ID), else from
     * AccountCash.Balance_Cleared, else zero.
     */
    public static void updateAccountBalanceTr(String trId, String accNumber, String change, String dateStr, boolean debit) {
        Hashtable dta = new Hashtable();

        dta.put("Transaction_ID", new Vector());
        dta.put("Account_Number", new Vector());
        dta.put("Last_Transaction", new Vector());
        dta.put("Balance_Change", new Vector());
        dta.put("Balance", new Vector());

        // find the last transaction to this date
        String query = "Select Balance FROM  AccCashTransactionX "
                + "WHERE  TRANSACTION_DATE <= '" + dateStr + "' AND Account_Number='" + accNumber + "' "
                + "ORDER BY TRANSACTION_DATE DESC, Transaction_ID DESC";

        useDB.getInstance(Utils.dbName);
        useDB.selectSet(query, dta);
        //...if exist get the last balance

        Vector balanceV = (Vector)dta.get("Balance");
        double currentBal = 0.0;
        if (balanceV.size()>0) {
            String bal = (String) ((Vector)dta.get("Balance")).elementAt(0);
            currentBal = NumberUtils.stringToMoney(bal);
        }else{ // if the list is empty use the balance amount cleared to current
            Hashtable dta0 = new Hashtable();
            dta0.put("Balance_Cleared", new String());
            query = "Select Balance_Cleared FROM  AccountCash "
                + "WHERE  Account_Number='" + accNumber + "' ";
        useDB.getInstance(Utils.dbName);
        useDB.selectUnique(query, dta0);
            String bal = (String) dta0.get("Balance_Cleared");
            if (bal!=null && bal.length()>0)
            currentBal = NumberUtils.stringToMoney(bal);
        }

        //get current balance total
        Hashtable dta1 = new Hashtable();
        dta1.put("BALANCE_CURRENT", new String());
        query = "Select BALANCE_CURRENT FROM AccountCash "
                + "WHERE  Account_Number='" + accNumber + "'";

        useDB.getInstance(Utils.dbName);
        useDB.selectUnique(query, dta1);

        //...if exist get the last balance
        String accountBalance = (String) dta1.get("BALANCE_CURRENT");
        // Balance_Current moves by the same amount whatever dateStr is, starting from zero when
        // the column is empty.
        double accountBalanceF = 0.0;
        if (accountBalance != null && accountBalance.length() > 0) {
            accountBalanceF = NumberUtils.stringToMoney(accountBalance);
        }

        double changeF = NumberUtils.stringToMoney(change);
        //...then add change to balance to create a new total for the new transaction

        if (debit) {
            // Example: a prior balance of 500 and change "40" with debit false give currentBal 460
            // and a stored change of "-40".
            currentBal += changeF;
            accountBalanceF += changeF;
        } else if (!debit) {
            currentBal -= changeF;
            accountBalanceF -= changeF;
            change = "-" + change; // the change in the balance will be a withdraw
        }
        String currentBalS = NumberUtils.showMoney(currentBal);
        accountBalance = NumberUtils.showMoney(accountBalanceF);

        query = " UPDATE AccCashTransactionX "
                + "SET Last_Transaction=0 "
                + "WHERE  Last_Transaction=1 AND Account_Number='" + accNumber + "'";

        useDB.getInstance(Utils.dbName);
        // The flag is cleared on every row of the account and given to the new row, even when rows
        // with later dates exist.
        useDB.updateUnique(query, null);

        // create transaction for the new record
        query = " INSERT INTO AccCashTransactionX VALUES ( "
                + "'" + trId + "', "
                + "'" + dateStr + "', "
                + "'" + accNumber + "', "
                + "1" + ", "
                + change + ", "
                + currentBalS + ", 0 " + ") ";

        useDB.getInstance(Utils.dbName);
        useDB.updateUnique(query, null);

        // update the balances of the transactions dated after the new one
        Hashtable dtaV = new Hashtable();

        dtaV.put("Transaction_ID", new Vector());
        dtaV.put("Transaction_Date", new Vector());
        dtaV.put("Account_Number", new Vector());
        dtaV.put("Last_Transaction", new Vector());
        dtaV.put("Balance_Change", new Vector());
        dtaV.put("Balance", new Vector());

        // find the transactions after this date
        query = "Select Transaction_ID, Balance_Change, Balance "
                + "FROM  AccCashTransactionX  "
                + "WHERE  TRANSACTION_DATE > '" + dateStr + "' AND Account_Number='" + accNumber + "' "
                + "ORDER BY TRANSACTION_DATE, Transaction_ID ";
        useDB.getInstance(Utils.dbName);
        // Only rows strictly after dateStr are rebalanced, so rows sharing dateStr keep their
        // stored Balance. The ascending order lets each balance build on the one before it.
        useDB.selectSet(query, dtaV);

        // next read through list and write updated balance to the database
        double balChangeF = 0.0;
        String balance = "";

        Vector balChangeV = (Vector) dtaV.get("Balance_Change");
        Vector transactionIdV = (Vector) dtaV.get("Transaction_ID");
        for (int i = 0; i < transactionIdV.size(); i++) {

            String transactionId = (String) transactionIdV.elementAt(i);

            String balChange = (String) balChangeV.elementAt(i);
            balChangeF = NumberUtils.stringToMoney(balChange);
            // Continuing the example, later changes of +10 and -5 make those rows' balances 470
            // and 465.
            currentBal += balChangeF;    //calculate the new balance 
            balance = NumberUtils.showMoney(currentBal);  // convert to string for storage

            query = "UPDATE AccCashTransactionX " + "SET Balance='" + balance + "' " + "WHERE Transaction_ID='" + transactionId + "' AND "
                    + " Account_Number='" + accNumber + "'";

            useDB.getInstance(Utils.dbName);
            useDB.updateUnique(query, null);

        }

        // update the total balance
        query = " UPDATE AccountCash "
                + "SET Balance_Current='" + accountBalance + "' "
                + "WHERE Account_Number='" + accNumber + "'";

        useDB.getInstance(Utils.dbName);
        useDB.updateUnique(query, null);

    }

    /**
     * Removes the ledger rows that carry trId, one per account it touched, and backs each row's
     * Balance_Change out of later rows and out of that account's Balance_Current. At least one row
     * must exist, or elementAt(0) throws. The date of the first returned row is used for every
     * account.
     */
    static void deleteAccountBalanceTr(String trId) {
        Hashtable dta = new Hashtable();

        dta.put("Transaction_ID", new Vector());
        dta.put("TRANSACTION_DATE", new Vector());
        dta.put("Account_Number", new Vector());
        dta.put("Last_Transaction", new Vector());
        dta.put("Balance_Change", new Vector());
        dta.put("Balance", new Vector());

        // get the transaction date and account number
        String query = "Select TRANSACTION_DATE, Account_Number, "
                + "Balance_Change, Balance "
                + "FROM  AccCashTransactionX "
                + "WHERE  TRANSACTION_ID = '" + trId + "' ";

        useDB.getInstance(Utils.dbName);
        useDB.selectSet(query, dta);

        Vector transactionDateV = (Vector) dta.get("TRANSACTION_DATE");
        String transactionDate = (String) transactionDateV.elementAt(0);

        Vector acountNumberV = (Vector) dta.get("Account_Number");
        Vector balanceChangeV = (Vector) dta.get("Balance_Change");

        for (int i = 0; i < acountNumberV.size(); i++) {

            String acountNumber = (String) acountNumberV.elementAt(i);
            String balanceChange = (String) balanceChangeV.elementAt(i);
            double balanceChangeF = NumberUtils.stringToMoney(balanceChange);

            // get the transaction list that occur after this date
            Hashtable dta1 = new Hashtable();

            dta1.put("Transaction_ID", new Vector());
            dta1.put("TRANSACTION_DATE", new Vector());
            dta1.put("Account_Number", new Vector());
            dta1.put("Balance_Change", new Vector());
            dta1.put("Balance", new Vector());

            query = "SELECT Transaction_ID, TRANSACTION_DATE, "
                    + "Account_Number, Balance_Change, "
                    + "Balance "
                    + "FROM  AccCashTransactionX "
                    + "WHERE  TRANSACTION_DATE >= '" + transactionDate + "' "
                    + "AND Account_Number='" + acountNumber + "' " + " ORDER BY TRANSACTION_DATE"
                    + " DESC, Transaction_ID DESC ";

            useDB.getInstance(Utils.dbName);
            // Rows from the deleted row's date onward come newest first, so every row before the
            // match has the deleted change in its balance. Same-date rows with a smaller ID sort
            // after the match and are never reached.
            useDB.selectSet(query, dta1);
            //...in reverse order update the balance of each account

            Vector transactionIdV = (Vector) dta1.get("Transaction_ID");
            Vector balanceV = (Vector) dta1.get("Balance");
            for (int k = 0; k < transactionIdV.size(); k++) {

                String transactionId = (String) transactionIdV.elementAt(k);

                if (transactionId.equals(trId)) {
                    // delete the row
                    query = "DELETE FROM AccCashTransactionX   "
                            + "WHERE Transaction_ID='" + transactionId + "' "
                            + " AND Account_Number='" + acountNumber + "' ";

                    useDB.getInstance(Utils.dbName);
                    useDB.updateUnique(query, null);

                    // k == 0 means the deleted row was the newest, so the flag moves to the newest
                    // remaining row. If the account has no rows left, nothing is flagged.
                    if (k == 0) {
                        // the newest row was removed, flag the newest remaining row
                        Hashtable dta2 = new Hashtable();
                        dta2.put("Transaction_ID", new Vector());
                        query = "SELECT Transaction_ID FROM AccCashTransactionX "
                                + "WHERE Account_Number='" + acountNumber + "' "
                                + " ORDER BY TRANSACTION_DATE DESC, Transaction_ID DESC ";
                        useDB.getInstance(Utils.dbName);
                        useDB.selectSet(query, dta2);
                        Vector lastV = (Vector) dta2.get("Transaction_ID");
                        if (lastV.size() > 0) {
                            query = "UPDATE AccCashTransactionX SET Last_Transaction=1 "
                                    + " WHERE Transaction_ID='" + (String) lastV.elementAt(0) + "' "
                                    + " AND Account_Number='" + acountNumber + "' ";
                            useDB.getInstance(Utils.dbName);
                            useDB.updateUnique(query, null);
                        }
                    }
                    // Stopping here leaves older rows alone, since their balances never included
                    // the deleted change.
                    break;
                } else {

                    String balance = (String) balanceV.elementAt(k);
                    double balanceF = NumberUtils.stringToMoney(balance);
                    // Example: removing a change of +50 turns later balances of 300 and 250 into
                    // 250 and 200.
                    balanceF -= balanceChangeF;
                    balance = NumberUtils.showMoney(balanceF);

                    // change the balance column
                    query = "UPDATE AccCashTransactionX " + "SET Balance='" + balance + "' "
                            + " WHERE Transaction_ID='" + transactionId + "' "
                            + " AND Account_Number='" + acountNumber + "' ";

                    useDB.getInstance(Utils.dbName);
                    useDB.updateUnique(query, null);
                }
            }

            //...update the total balance of each account by acount number
            Hashtable dta0 = new Hashtable();
            dta0.put("BALANCE_CURRENT", new String());
            query = "SELECT BALANCE_CURRENT " + "FROM ACCOUNTCASH   "
                    + "WHERE Account_Number='" + acountNumber + "' ";

            useDB.getInstance(Utils.dbName);
            useDB.selectUnique(query, dta0);

            String currentBalance = (String) dta0.get("BALANCE_CURRENT");
            // A missing or empty Balance_Current is left unchanged.
            if (currentBalance!= null && currentBalance.length()>0){
            double currentBalanceF = NumberUtils.stringToMoney(currentBalance);
            currentBalanceF -= balanceChangeF;
             currentBalance = NumberUtils.showMoney(currentBalanceF);

            query = "UPDATE ACCOUNTCASH " + "SET BALANCE_CURRENT='" + currentBalance + "' "
                    + " WHERE Account_Number='" + acountNumber + "' ";

            useDB.getInstance(Utils.dbName);
            useDB.updateUnique(query, null);
            }
        }
    }
}
