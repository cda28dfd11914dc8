/*
 * Table model over OrganizerContacts that fixes five column names and counts rows by the loaded
 * Record_ID values, plus a static lookup of one contact's email by record ID.
 */
package venice.view.organizer;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.configureAttr;
import venice.view.theTableModel;

class organizerContactTableModel extends theTableModel {
    String organizerID = new String();
        public organizerContactTableModel(String sql) {
            super(sql);
            sTableName = "OrganizerContacts";
        }
        static String[] cNames = configureAttr.getLstCaptionsS( "OrganizerContact");
        protected void setupColumnNames(){
                // This local list, not the static cNames read from configuration, supplies the
                // column names, in this order.
                String[] cNames = {"Record_ID","Name","Memo","Phone","Email"};
                for (int i = 0 ; i < cNames.length ; i++ )
                    columnNames.add(new String(cNames[i]));
        }
        public int getRowCount() {
        // With no Record_ID data loaded the table reports zero rows instead of reading a null
        // vector.
        if (this.dtaList.get("Record_ID")==null) return 0;
        Vector data = this.dtaList.get("Record_ID");
        return data.size();
        }

        public static String getEmail(String recordId) {
           String theE;
           String sql = "Select Email from OrganizerContacts where Record_ID=" + recordId;
           // The map's key names the column to read; selectUnique fills it from the matching row,
           // and the value under "Email" is returned as is.
           Hashtable data = new Hashtable();
           data.put("Email", new String());
           useDB uDB =  useDB.getInstance(Utils.dbName);
           uDB.selectUnique(sql,data);
           theE = (String)data.get("Email");
           return theE;
        }

}
