/*
 * Shows journal entries, one row per account line, by joining TransactionInfo with
 * TransactionAccInfoX on Transaction_ID and loading the result into dtaList. The row count follows
 * the Transaction_ID column.
 */
package venice.view.accounting;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

public class journalsTableModel extends theTableModel {
    // the last entry is never turned into a column
    static String[] cNames = {"Transaction_ID", "Classification",
			      "Transaction_Date", 
			      "Debit", "Credit",
			      "Account_Number", "Account_Name",
			      "Amount", "Debit_or_Credit", null};

    public journalsTableModel() {
    }

    public journalsTableModel(String sql) {
	super(sql);
    }

    protected void setupColumnNames() {
	for (int i = 0; i < cNames.length - 1; i++) {
	    columnNames.add(new String(cNames[i]));
	}
    }

    public int getRowCount() {
	Vector data = dtaList.get("Transaction_ID");
	if (data == null)
	    return 0;
	return data.size();
    }

    /**
     * The rows are ordered by Transaction_ID, so the lines of one transaction stay together.
     */
    protected void downloadTheData() {
	String sql = " SELECT t.*, x.* "+
	    "FROM TransactionInfo t, TransactionAccInfoX x  "+
	    "WHERE t.Transaction_ID=x.Transaction_ID "+
	    "ORDER BY t.Transaction_ID";

	useDB.getInstance(Utils.dbName);
	venice.db.useDB.selectSet(sql, dtaList);
    }

    /**
     * Runs the caller's SQL as given into dtaList, in place of the default join.
     */
    protected void downloadTheData(String sql) {
	useDB.getInstance(Utils.dbName);
	venice.db.useDB.selectSet(sql, dtaList);
    }
}
