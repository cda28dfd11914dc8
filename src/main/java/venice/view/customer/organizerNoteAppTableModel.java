/*
 * Table model behind the appointment list; it holds one row per loaded Record_ID value.
 */
package venice.view.customer;

import java.util.Vector;

import venice.view.configureAttr;
import venice.view.theTableModel;

//-----------------------------------------------------------
// Appointment list data  ...
//-----------------------------------------------------------
class organizerNoteAppTableModel extends theTableModel {
    String organizerID = new String();
    public organizerNoteAppTableModel(String sql)  {
            super( sql );
    }

    static String[] cNames = configureAttr.getLstCaptionsS("OrganizerNoteApp");

    protected void setupColumnNames() {
       // The last configured caption is never added, and Staff is dropped when completeType is
       // nonzero, matching the hidden Staff form fields.
       for( int i = 0; i < cNames.length-1; i++ ) {
            if(  ! (organizerNoteAppDetails.completeType == 0) && cNames[i].equals("Staff") ) continue;
            columnNames.add(new String(cNames[i]));
       }
    }
    public int getRowCount() {
            // With no Record_ID column loaded, the list reports zero rows.
            if( dtaList.get("Record_ID") == null ) return 0;
            Vector data = dtaList.get("Record_ID");
            return data.size();
    }
}
