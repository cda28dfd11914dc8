/*
 * Table model for contact notes: downloadTheData runs its own query for the Record_ID, Comment_
 * and Note of OrganizerSimpleNote rows whose Type_ is Contact. Only Record_ID and Comment_ become
 * columns.
 */
package venice.view.customer;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

//-----------------------------------------------------------
// Simple note list data  ...
//-----------------------------------------------------------
class organizerSimpleNoteTableModel extends theTableModel {
    String organizerID = new String();
    public organizerSimpleNoteTableModel()  {
            super( );
    }
    public organizerSimpleNoteTableModel(String sql)  {
            super( sql );
    }

    static{ cNames=new String[] {"Record_ID","Comment_",null}; };
    /**
     * Declared after the static block that fills it; since this declaration has no initializer,
     * the assigned array stays in place.
     */
    static String[] cNames;

    protected void setupColumnNames() {
       // The trailing null ends the array, so the loop stops one short and adds only Record_ID and
       // Comment_.
       for( int i = 0; i < cNames.length-1; i++ ) {
            columnNames.add(new String(cNames[i]));
       }
    }
    public int getRowCount() {
            if( dtaList.get("Record_ID") == null ) return 0;
            Vector data = dtaList.get("Record_ID");
            return data.size();
    }
    protected  void downloadTheData() {
        String query = "SELECT Record_ID, Comment_, Note FROM OrganizerSimpleNote WHERE Type_='Contact'";
        // Calls useDB.getInstance for Utils.dbName before selectSet reads the rows into dtaList.
        useDB.getInstance( Utils.dbName );
        useDB.selectSet(query,dtaList);
    }
}
