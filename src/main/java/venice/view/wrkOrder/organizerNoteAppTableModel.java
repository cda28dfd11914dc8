/*
 * Table model for the OrganizerNotePlanner table with six fixed columns. Its row count is the size
 * of the data vector stored under the key To_Do, or zero when that key is absent.
 */
package venice.view.wrkOrder;

import java.util.Vector;

import venice.view.theTableModel;

class organizerNoteAppTableModel extends theTableModel{
    String organizerID = new String();
    public organizerNoteAppTableModel(String sql){
        super(sql);
        sTableName = "OrganizerNotePlanner";
    }
    static String[] cNames = {"Record_ID","To_Do","Date_","Importance","Action_","Completed"};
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
