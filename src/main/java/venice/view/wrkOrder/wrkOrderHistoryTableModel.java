/*
 * Lists the processing-state history of a work order from WrkOrdHistory under three fixed column
 * titles. A static insert adds a history row stamped with the current date.
 */
package venice.view.wrkOrder;

import java.util.Objects;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.utils.activeCalendar;
import venice.view.theTableModel;

  public class wrkOrderHistoryTableModel extends theTableModel
  {


    public
    wrkOrderHistoryTableModel( String recordId)
    {
       super(recordId);
    }

    protected void setupColumnNames()
    {
      String [] cNames = {"Change Date", "Changed By", "Processing State"};
      for(int i = 0; i < cNames.length; i++)
         columnNames.add(new String( cNames[i]));
    }

    protected void downloadTheData(String recordId)
    {
    String dbName   = Utils.dbName;
     StringBuilder sqr = new StringBuilder( "SELECT * FROM WrkOrdHistory ");
    sqr.append(" WHERE Order_ID").append("='").append(recordId).append("'");
    String sql = sqr.toString();

    useDB.getInstance(dbName);
    useDB.selectSet(sql, dtaList);
     }

     /**
      * Values are written in the table's column order: the order id without quotes, the current
      * date, the submitter, then the state. Single quotes in submitedBy are doubled so they stay
      * inside its literal, and a null submitter is stored as the text null.
      */
     static public void  insertTheRecord( String recordId, String state, String submitedBy)
     {
     String dbName   = Utils.dbName;
     String curDate = activeCalendar.curDate();
     String sql =  (new StringBuilder("INSERT INTO WrkOrdHistory VALUES ( ")).append(
         recordId). append(", '").append(curDate).append("', '").append(String.valueOf(submitedBy).replace("'", "''")).append(
         "', '").append(state).append("' )").toString();

     useDB.getInstance(dbName);
     useDB.updateUnique(sql, null);
     }
  public int getRowCount()
  {
    Vector data = dtaList.get("Change_Date");
    return data.size();
  }

  public int findTheDataRow(String id)
  {
        Vector data = dtaList.get("Change_Date");
      int row = -1;
		// Linear search over the Change_Date values: with dates [d1, d2], id d2 stops at row 1,
		// while an id that is not present runs row up to 2, which equals the size and is turned
		// into -1.
		for (row = 0;
		row < data.size() && !Objects.equals(data.elementAt(row), id); ++row)
		;
		if (row == data.size())
			row = -1;
      return row;
  }
  }
