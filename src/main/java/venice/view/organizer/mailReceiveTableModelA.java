/*
 * Table model for the Inbox with an extra boolean Junk column, plus a static routine that moves
 * one message into or out of junk. updateJunkStatus reads the stored Junk flag and stops if it
 * already matches. Otherwise it updates the Emails row and keeps the JunkMail address list in
 * step, adding the sender when marking junk and deleting it when unmarking.
 */
package venice.view.organizer;

import java.util.Hashtable;
import java.util.Vector;

import javax.mail.internet.InternetAddress;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.actTableModel;
import venice.view.configureAttr;

class mailReceiveTableModelA extends actTableModel
{

  public mailReceiveTableModelA()
  {
    super();
  }

  public mailReceiveTableModelA(String sql)
  {
    super(sql);
  }

  protected void setupColumnNames()
  {
    String[] cNames = {
      "Date_", "Email", "Subject", "Action_", "Status_", "Attachments", "Junk",
      "" };
    // The loop stops before the trailing empty name, so seven columns are added.
    for (int i = 0; i < (cNames.length - 1); i++)
      columnNames.add(new String(cNames[i]));
  }

  protected void initSyntax(Vector columns, Hashtable values)
  {
    for (int i = 0; i < columns.size(); i++)
    {
      String strV = ((String) columns.elementAt(i)).replace(' ', '_');
      // Junk is typed Boolean and every other column String; spaces in column names become
      // underscores first.
      if (strV.equals("Junk"))
        values.put(strV, "Boolean");
      else
        values.put(strV, "String");
    }
  }

  public int getRowCount()
  {
    int res = 0;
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
    sTableName = "Emails";
    super.downloadTheData(query);
  }

  /**
   * runs the query
   * 
   * @param query
   *          sql query
   */
  protected void downloadTheData(String query)
  {
    super.downloadTheData(query);
  }

  static public boolean updateJunkStatus(String addressS, String date,
                                         boolean junkStatus)
  {
    boolean changed = false;
    try
    {
      // InternetAddress parses the raw string, and getAddress gives only the address part used for
      // the JunkMail list, while the raw string matches the Email column. A malformed address
      // throws, the catch prints it, and false is returned.
      InternetAddress addresI = new InternetAddress(addressS);
      String address = addresI.getAddress();
      String addressQ = quoteText(addressS);
      String dateQ = quoteText(date);

      Hashtable dta = new Hashtable();
      String query = "SELECT Junk FROM Emails  WHERE Email='" + addressQ
                     + "' AND Date_='" + dateQ + "'";
      dta.put("Junk", new String());
      useDB.getInstance(Utils.dbName);
      useDB.selectUnique(query, dta);

      boolean oldStatus = ((String) dta.get("Junk")).equals("1");
      // XOR is true only when the requested and stored flags differ, e.g. requested true with
      // stored 1 gives false and returns early.
      changed = (junkStatus ^ oldStatus);

      if (!changed)
        return changed;

      if (junkStatus)
      {
        query = "UPDATE Emails SET Folder='Junk', Junk=1 ";
        query += "  WHERE Email='" + addressQ + "' AND Date_ = '" + dateQ + "'";
        useDB.getInstance(Utils.dbName);
        useDB.updateUnique(query, null);

        // is it in the list?
        String attrStr[] = { "Address1", null };
        dta = new Hashtable();
        dta.put(attrStr[0], address);

        String sqlWhere = " WHERE " + attrStr[0] + "='" + quoteText(address)
                          + "'";
        // The address is inserted only if no JunkMail row has it yet, so repeated marking adds no
        // duplicate.
        if (!configureAttr.testIfInDB("JunkMail", sqlWhere))
          configureAttr.insertTextFToDB("JunkMail", attrStr, dta);
      }
      else
      {
        query = "UPDATE Emails SET Junk=0 ";
        query += "  WHERE Email='" + addressQ + "' AND Date_ = '" + dateQ + "'";
        useDB.getInstance(Utils.dbName);
        useDB.updateUnique(query, null);

        // remove it from the junk list
        configureAttr.deleteFromDB("JunkMail", "Address1", address);
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return changed;
  }

  private static String quoteText(String value)
  {
    return value == null ? null : value.replaceAll("'", "''");
  }

}
