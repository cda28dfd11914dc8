/*
 * Table model for work-order notes whose column captions come from the WrkOrderNotes list
 * configuration and whose row count follows the Record_ID column.
 */
package venice.view.infoB;

import java.util.Vector;

import venice.view.configureAttr;
import venice.view.theTableModel;

class infoNoteTableModel extends theTableModel {
    
   
    String  organizerID = new String() ;
    
    public infoNoteTableModel(String sql) {
        super(sql);
    }
    
    static String[] cNames = configureAttr.getLstCaptionsS("WrkOrderNotes");
    
    protected void setupColumnNames() {
        
        // Stops one short of the end, so the last caption gets no column: four captions give three
        // columns.
        for (int i = 0; i < cNames.length-1; i++) {
            
            columnNames.add(new String(cNames[i]));
        }
        
    }

    public int getRowCount() {

    	if(dtaList.get("Record_ID")==null) return 0;
        Vector data = dtaList.get("Record_ID")  ;
        return data.size();
     }

}
