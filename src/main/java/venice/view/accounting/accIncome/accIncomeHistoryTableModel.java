/*
 * A table model of the payment history for one payment. downloadTheData loads the
 * AccPaymentHistory rows whose Payment_ID matches the given id into dtaList. The row count and
 * findTheDataRow both read the Payment_Date column. The static insertTheRecord appends a row
 * stamped with the current date.
 */
package venice.view.accounting.accIncome;

import java.util.Objects;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.utils.activeCalendar;
import venice.view.theTableModel;

public class accIncomeHistoryTableModel extends theTableModel {

  public accIncomeHistoryTableModel(String recordID) {
    super(recordID);
  }

  protected void setupColumnNames() {
    String[] cNames = {
      "Payment Date",
      "Payment Amount",
      "Comment"
    };
    for (int i=0; i<cNames.length; i++) {
      columnNames.add( new String(cNames[i]) );
    }
  }

  protected void downloadTheData(String orderID) {
    // set the connection
    String defConnection = Utils.dbName;

    String query = "SELECT * FROM AccPaymentHistory "
                 + " WHERE Payment_ID='" + (orderID == null ? null : orderID.replace("'", "''")) + "'";

    useDB.getInstance(defConnection);
    useDB.selectSet(query, dtaList);
  }

  public static void insertTheRecord(String orderID, String amountPayed, String comment) {
    String defConnection = Utils.dbName;
    String curDate = activeCalendar.curDate();
    // quotes in the text values are doubled so they stay inside the SQL literals
    String safeAmount = amountPayed == null ? null : amountPayed.replace("'", "''");
    String safeComment = comment == null ? null : comment.replace("'", "''");
    // A null id is written as an unquoted NULL, while any other id is quoted with its own quotes
    // doubled.
    String orderValue = orderID == null ? "NULL" : "'" + orderID.replace("'", "''") + "'";
    // There is no column list, so the values must follow the table's column order: id, date,
    // amount, comment.
    String query = "INSERT INTO AccPaymentHistory VALUES ( "
                 + orderValue + ", '" + curDate + "', '" + safeAmount + "', '" + safeComment + "' )";
    useDB.getInstance(defConnection);
    useDB.updateUnique(query, null);
  }

  public int getRowCount() {
    Vector data =dtaList.get("Payment_Date");
    if ( data == null ) return 0;
    return data.size();
   }

  public int findTheDataRow(String Key) {
    Vector data =dtaList.get("Payment_Date");
    int row = -1;
    // This is a linear scan using Objects.equals, so a null Key matches a null cell. With three
    // rows and no match, row ends at 3 and is turned into -1.
    for (row = 0; row < data.size() && !Objects.equals(data.elementAt(row), Key); row++);
    if ( row == data.size() ) row = -1;
    return row;
  }
}
