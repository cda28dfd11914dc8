/*
 * A table model of cash transactions classified as either 'Loan Payment' or 'Credit Interest'.
 * downloadTheData fills dtaList from CashTransactionInfo, and the row count is the length of the
 * Transaction_ID column in that map.
 */
package venice.view.accounting.accAssets;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

public class transactionsInvestmentsTableModel extends theTableModel {

  // the last slot is left empty; all named columns are shown
  static String[] cNames = {
    "Transaction_ID",
    "Transaction_Date",
    "Classification",
    "Debit_Account",
    "Credit_Account",
    "Debit",
    "Credit",
    "Comment",
    "State",
    null
  };

  protected void setupColumnNames() {
    // The loop stops one entry short, so the trailing null in cNames is never added and nine
    // column names result.
    for (int i=0; i<cNames.length-1; i++) {
      columnNames.add( new String(cNames[i]) );
    }
  }

  public int getRowCount() {
    // Returns 0 until the Transaction_ID column has been loaded into dtaList.
    Vector data =dtaList.get("Transaction_ID");
    if ( data == null ) return 0;
    return data.size();
   }

  public transactionsInvestmentsTableModel() {
    super();
  }
  public transactionsInvestmentsTableModel(String SQL) {
    super(SQL);
  }

  protected void downloadTheData() {
    String query = "SELECT * FROM CashTransactionInfo "
      + " WHERE"
      +  " Classification IN ('Loan Payment', 'Credit Interest')";

    useDB.getInstance(Utils.dbName);
    useDB.selectSet(query, dtaList);
  }
}
