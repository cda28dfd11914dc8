/*
 * Table model over OrganizerNotes with Record_ID, Date_, Comment_, Note and Importance columns,
 * built from an SQL string handed to the base model; the row count is the length of the Record_ID
 * column, or zero before data loads.
 */
package venice.view.organizer;

import java.util.Vector;

import venice.view.theTableModel;

class organizerNoteTableModelA extends theTableModel {
    
    // the trailing empty slot is not turned into a column
    static String []cNames =  new String[] {"Record_ID","Date_","Comment_","Note", "Importance", null};

    public organizerNoteTableModelA (String sql) {
      super(sql);
      sTableName = "OrganizerNotes";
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
}
