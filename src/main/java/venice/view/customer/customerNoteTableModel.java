/*
 * Table model for customer notes: column headings come from the CustomerNote caption list, and
 * rows are filled by running the given SQL through useDB into dtaList.
 */
package venice.view.customer;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.configureAttr;
import venice.view.theTableModel;

public class customerNoteTableModel extends theTableModel
{
   String customerID= new String();

   public customerNoteTableModel(String sqlx)
   {
      super(sqlx);
   }

 
static String[] cNames= configureAttr.getLstCaptionsS("CustomerNote");

protected void setupColumnNames()
{
   // Adds every caption except the last; an empty caption list adds nothing.
   for (int i=0;i< cNames.length-1 ; i++)
      {
      columnNames.add(new String(cNames[i]));
      }
}

public int getRowCount()
{
   // The row count is the length of the Customer_ID column, so zero rows are reported until that
   // column has been loaded.
   Vector data=dtaList.get("Customer_ID");
   if (data==null)
      {
      return 0;
      }
   return data.size();
}

  protected void downloadTheData(String sqlx)
  {
  useDB.getInstance(Utils.dbName);
  useDB.selectSet(sqlx,dtaList);
  }
  
}
