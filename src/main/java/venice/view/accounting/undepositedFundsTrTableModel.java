/*
 * Loads the ledger rows of one fixed account into a table, joined to each transaction's comment
 * and filtered by an optional date range. The constructor runs the dated query itself, because the
 * no-argument download hook does nothing.
 */
package venice.view.accounting;

import java.util.Date;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

public class undepositedFundsTrTableModel extends theTableModel {

    /**
     * The trailing null ends the array, so setupColumnNames adds only the six names before it.
     */
    static String[] cNames = {"Transaction ID", "Balance Change", "Balance", "Transaction Date", "Classification",
            "Comment", null};


    public undepositedFundsTrTableModel(String type, Date startDate, Date endDate) {
        super();
        downloadTheData(startDate, endDate);
    }

    @Override
    protected void setupColumnNames() {
        for (int i = 0; i < cNames.length - 1; i++)
            columnNames.add(new String(cNames[i]));
    }

    @Override
    public int getRowCount() {
        // Rows are counted from the Transaction_ID column, so the count is zero until that column
        // has been loaded.
        Vector<String> data = dtaList.get("Transaction_ID");
        if (data == null)
            return 0;
        return data.size();
    }

    // does nothing in here
    @Override
    protected void downloadTheData() {
    } // the data is loaded by downloadTheData(Date, Date)

    protected void downloadTheData(Date startDate, Date endDate) {

        String accountId = "1-1600"; // this is the undeposited Funds Account

        // Each date bound is added only when it is non-null. Transactions with an empty State are
        // excluded, and rows are sorted by date, then by ID.
        String query = "SELECT t.*, tr.Comment FROM  ACCTRANSACTIONX t, TransactionInfo tr "
                + " WHERE t.Account_Number='"
                + accountId
                + "' AND "
                + " tr.Transaction_ID=t.Transaction_ID AND tr.State <> '' "
                + (startDate != null ? " AND t.Transaction_Date >= '" + new java.sql.Date(startDate.getTime()) + "' " : "")
                + (endDate != null ? " AND t.Transaction_Date <= '" + new java.sql.Date(endDate.getTime()) + "' " : "")
                + " ORDER BY t.Transaction_Date, t.Transaction_ID ";

        useDB ddb = useDB.getInstance(Utils.dbName);
        ddb.selectSet(query, dtaList);
    }

}
