/*
 * Table model for a short note list of Record_ID, Comment_ and Importance: downloadTheData reads
 * every OrganizerNotes row ordered by Date_ into dtaList, and the row count follows the Record_ID
 * column.
 */
package venice.view.organizer;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

class organizerNoteTableModelC extends theTableModel {
    
   // the trailing empty slot is not turned into a column
   static String []cNames =  new String[] {"Record_ID","Comment_","Importance", null};

    public organizerNoteTableModelC () {
    }

    public organizerNoteTableModelC (String sql) {
      super(sql);
    }

    protected void setupColumnNames(  ) {
        for (int i = 0; i < cNames.length-1; i++)
          columnNames.add (new String (cNames[i]));
    }

    public int getRowCount () {
        if( dtaList.get("Record_ID") == null ) return 0;
        Vector data = dtaList.get("Record_ID");
        return data.size();
    }

    /**
     * Date_ sets the order but is not among the selected columns.
     */
    protected void downloadTheData () {
        String query = "SELECT Record_ID, Comment_, Importance "+
                " FROM OrganizerNotes "+
                " ORDER BY Date_ ";

        useDB.getInstance(Utils.dbName);
        useDB.selectSet(query, dtaList);
    }
}
