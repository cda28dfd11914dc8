/*
 * Table model for received mail: it fills the inherited dtaList from the Emails table with either
 * every Inbox row or a caller's query, and updates one message's status, finding the message by
 * address and date.
 */
package venice.view.organizer;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

/**
 * 
 * get the contents of the inbox table
 * 
 */

public class mailReceiveTableModel extends theTableModel
{

  public mailReceiveTableModel()
  {
    super();
    sTableName = "Emails";
  }

  public mailReceiveTableModel(String sql)
  {
    super(sql);
    sTableName = "Emails";
  }

  /**
   * sets column names
   */
  protected void setupColumnNames()
  {
    String[] cNames = {
      "Date_", "Email", "Subject", "Action_", "Status_", "Attachments" };
    for (int i = 0; i < cNames.length; i++)
      columnNames.add(new String(cNames[i]));
  }

  /**
   * returns number of rows
   */
  public int getRowCount()
  {
    int res = 0;
    // The row count comes from the Date_ column list; before any download that list is absent and
    // the count is 0.
    Vector data = dtaList.get("Date_");
    if (data != null)
      res = data.size();
    return res;
  }

  /**
   * runs the inbox query
   */
  protected void downloadTheData()
  {
    String query = "SELECT * FROM Emails WHERE Folder='Inbox' ";
    // useDB.getInstance is called ahead of each static useDB query.
    useDB.getInstance(Utils.dbName);
    useDB.selectSet(query, dtaList);
  }

  /**
   * runs the query
   * 
   * @param query
   *          sql query
   */
  protected void downloadTheData(String query)
  {
    useDB.getInstance(Utils.dbName);
    useDB.selectSet(query, dtaList);
  }

  static public void updateMessageStatus(String address, String date,
                                         String status)
  {
    // Single quotes are doubled so the values stay inside the SQL string literals, e.g. o'neil
    // becomes o''neil.
    address = address.replaceAll("'", "''");
    String query = "UPDATE Emails SET Status_='" + quoteText(status) + "' ";
    query += " WHERE Email='" + address + "' AND Date_='" + quoteText(date)
             + "'";
    useDB.getInstance(Utils.dbName);
    useDB.updateUnique(query, null);
  }

  private static String quoteText(String value)
  {
    return value == null ? null : value.replaceAll("'", "''");
  }

}
