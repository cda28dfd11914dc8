/*
 * Supplies the change-history rows of one product from CatItemHistory, and adds new history rows
 * stamped with the current date. Rows load into the inherited dtaList, one vector per column. Row
 * count and row search both work on the Change_Date column.
 */
package venice.view.notes;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.utils.activeCalendar;
import venice.view.theTableModel;

/** The class populates Notes History table. */
public class noteHistoryTableModel extends theTableModel {

  public noteHistoryTableModel ( String recordId ) {
     super ( recordId );
  };

  protected void setupColumnNames () {
    String[] cNames = { "Product_ID", "Change_Date", "Change_Type", "Reference", "Comments", "Changed_By" };
    for ( int i = 0; i < cNames.length; i++ ) {
      columnNames.add ( new String  ( cNames[i] ) );
    }
  };

  /** Populates data in the table. */
  protected void downloadTheData ( String recordRef ) {
     String dbName = Utils.dbName;
     String query = "SELECT *  FROM CatItemHistory  WHERE Product_ID='" + recordRef + "'";

     useDB.getInstance( dbName);
     useDB.selectSet ( query, dtaList);

  }; // downloadTheData

  /** Inserts a history record. */
  public static void insertTheRecord ( String recordId, String changeType,
                                String reference, String attrNames,
                                String attrValues,
                                String comment, String changedBy ) {
     String dbName = Utils.dbName;
     String curDate = activeCalendar.curDate ();
     // Values are positional: id, current date, change type, reference, attribute names, attribute
     // values, comment, changed by. recordId is written without quotes, while every text value is
     // quoted and escaped. A null text value ends up as the word null inside quotes.
     String query = "INSERT INTO CatItemHistory VALUES ( " +
                    recordId + ", '" +
                    curDate + "', '" +
                    quoteText ( changeType ) + "', '" +
                    quoteText ( reference ) + "', '" +
                    quoteText ( attrNames ) + "', '" +
                    quoteText ( attrValues ) + "', '" +
                    quoteText ( comment ) + "', '" +
                    quoteText ( changedBy ) + "'  )";

    useDB.getInstance( dbName );
    useDB.updateUnique ( query, null );

  }; // insertTheRecord

  /** Doubles single quotes so the text stays inside its SQL literal. */
  private static String quoteText ( String s ) {
    // A null argument is returned unchanged, so the caller's string concatenation turns it into
    // the text null.
    return s == null ? s : s.replace ( "'", "''" );
  };

  public int getRowCount () {
    // Change_Date is used as the column that fixes the row count; an empty load gives 0.
    Vector data = dtaList.get("Change_Date");

    if ( data == null )  return 0;
    return data.size();
  };

  public int findTheDataRow ( String id ) {
     Vector data = dtaList.get("Change_Date");
     int row = -1;

     // This is a linear scan of Change_Date that treats a null id as matching a null cell. With
     // values ["a","b"], the id "b" gives 1, and "c" runs the loop to 2, which equals the size, so
     // the result is -1.
     for ( row = 0; row < data.size() && !(id == null ? data.elementAt(row) == null : id.equals(data.elementAt(row))); row++ )
        ;
     if ( row == data.size() ) row = -1;
     return row;

  };

  };
