/*
 * Table model listing diary notes: downloadTheData fills dtaList with Record_ID, Date_, Comment_
 * and Note for rows whose Action_ is Diary, ordered by Date_, and the row count follows the
 * Record_ID column.
 */
package venice.view.organizer;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

class organizerNoteTableModelB extends theTableModel {
    
   // the trailing empty slot is not turned into a column
   static String []cNames =  new String[] {"Record_ID","Date_","Comment_","Note", null};

    public organizerNoteTableModelB () {
    }

    public organizerNoteTableModelB (String sql) {
      super(sql);
    }

    protected void setupColumnNames(  ) {
        for (int i = 0; i < cNames.length-1; i++)
          columnNames.add (new String (cNames[i]));
    }

    /**
     * Zero until Record_ID has been filled.
     */
    public int getRowCount () {
        if( dtaList.get("Record_ID") == null ) return 0;
        Vector data = dtaList.get("Record_ID");
        return data.size();
    }

    /**
     * Fills the existing dtaList in place rather than returning a new map.
     */
    protected void downloadTheData () {
        String query = "SELECT Record_ID, Date_, Comment_, Note "+
                " FROM OrganizerNotes WHERE Action_='Diary' "+
                " ORDER BY Date_ ";

        useDB.getInstance(Utils.dbName);
        useDB.selectSet(query, dtaList);
    }
}
