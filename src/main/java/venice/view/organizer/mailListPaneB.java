/*
 * Builds the SELECT statement for an email list that spans several folders, choosing outgoing or
 * received mail by the inherited sent flag, narrowing it by an optional address filter and extra
 * condition, and ordering newest first.
 */
package venice.view.organizer;

import venice.utils.JParentPanel;

/**
 * Class for handling multiple folders
 */
public class mailListPaneB extends mailListPane
{

  public mailListPaneB(String orderBy, String wherePart,
                       JParentPanel mainPane, int type)
  {
    super(orderBy, wherePart, mainPane, type);
  }

  /**
   * overwrite parent method to adjust to different db table
   */
  public String selectSQL(String orderBy, String wherePart)
  {
    // Select fields
    String whereStr = new String();
    String query = "";
    if (sent)
    {
      whereStr = " WHERE Folder='Outbox' ";
    }
    else
    {
      whereStr = " WHERE Folder NOT IN ('Outbox', 'Trash', 'Drafts') ";
    }
    query = "SELECT * FROM Emails  " + whereStr;
    // A value containing LIKE is appended as a ready condition; any other value becomes a
    // substring match on Email, e.g. o'brien gives Email LIKE '%o''brien%'.
    if (orderBy != null && orderBy.length() > 0)
    {
      if (orderBy.indexOf("LIKE") > -1)
      {
        query = query + " AND " + orderBy;
      }
      else
      {
        query = query + " AND Email LIKE '%" + orderBy.replaceAll("'", "''")
                + "%'";
      }
    }
    if (wherePart != null && wherePart.length() > 0)
    {
      query = query + " AND ";
      query = query + wherePart;
    }
    query = query + " ORDER BY Date_ DESC ";

    return query;
  }

}
