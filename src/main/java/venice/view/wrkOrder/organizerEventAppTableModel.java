/*
 * Table model for the OrganizerNotes table with five fixed columns. Its row count is the size of
 * the data vector stored under the key To_Do, or zero when that key is absent.
 */
package venice.view.wrkOrder;

import java.util.Vector;

import venice.view.theTableModel;

class organizerEventAppTableModel extends theTableModel{
    String organizerID = new String();
    public organizerEventAppTableModel(String sql){
        super(sql);
        sTableName = "OrganizerNotes";
    }
    static String[] cNames = {"Record_ID","Note","Date_","Comment_","Importance"};
    protected void setupColumnNames(){
        for(int i=0; i < cNames.length; i++)
            columnNames.add(new String(cNames[i]));
    }
    public int getRowCount(){
        if(dtaList.get("To_Do")==null)return 0;
        Vector data = dtaList.get("To_Do");
        return data.size();
    }
}
