package venice.view.organizer;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

/**
 * 
 * get the contents of the outbox
 * 
 */

public class mailSendTableModel extends theTableModel
{

  public mailSendTableModel()
  {
    super();
    sTableName = "Emails";
  }

  public mailSendTableModel(String sql)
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
    Vector data = dtaList.get("Date_");
    if (data != null)
      res = data.size();
    return res;
  }

  /**
   * runs the outbox query
   */
  protected void downloadTheData()
  {
    String query = "SELECT * FROM Emails WHERE Folder='Outbox' ";
    useDB.getInstance(Utils.dbName);
    useDB.selectSet(query, dtaList);
  }

  /**
   * get Message Type for one Email message
   * 
   * @param email -
   *          address email
   * @param date -
   *          message date
   * @return message type
   */
  static public String getMessageType(String email, String date)
  {
    Hashtable data = new Hashtable();
    data.put("MessageType", new String());
    String query = "SELECT MessageType FROM Emails WHERE email='"
                   + quoteText(email) + "' AND date_='" + quoteText(date)
                   + "'";
    useDB.getInstance(Utils.dbName);
    useDB.selectUnique(query, data);
    return (String) data.get("MessageType");
  }

  /**
   * get Cc Field for one Email message
   * 
   * @param email -
   *          address email
   * @param date -
   *          message date
   * @return Cc field
   */
  static public String getMessageCc(String email, String date)
  {
    Hashtable data = new Hashtable();
    data.put("Email_cc", new String());
    String query = "SELECT Email_cc FROM Emails WHERE email='"
                   + quoteText(email) + "' AND date_='" + quoteText(date)
                   + "'";
    useDB.getInstance(Utils.dbName);
    useDB.selectUnique(query, data);
    return (String) data.get("Email_cc");
  }

  /**
   * link one Email message to a project entry
   * 
   * @param email -
   *          address email
   * @param date -
   *          message date
   * @param entryId -
   *          project entry id
   */
  static public void attachToProject(String email, String date, String entryId)
  {
    String query = "UPDATE Emails SET ENTRY_ID='" + quoteText(entryId) + "', ";
    query += " ACTION_='Project' ";
    query += " WHERE email='" + quoteText(email) + "' AND date_='"
             + quoteText(date) + "'";
    useDB.getInstance(Utils.dbName);
    useDB.updateUnique(query, null);
  }

  protected void downloadTheData(String query)
  {
    useDB.getInstance(Utils.dbName);
    useDB.selectSet(query, dtaList);
  }

  private static String quoteText(String value)
  {
    return value == null ? null : value.replaceAll("'", "''");
  }

}
