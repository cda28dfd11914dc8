/*
 * Table model for organizer planner entries that shows four headers from a static array and counts
 * rows from the "Record_ID" vector in dtaList.
 */
package venice.view.wrkOrder;

import java.util.Vector;

import venice.view.theTableModel;

class OraganizerPlannerEntryTableModel extends theTableModel {

String    organizerID = new String();
static String[] cNames = {
    "Record_ID", "Name", "Type_", "Importance", null
   };


    public OraganizerPlannerEntryTableModel() {}
    public OraganizerPlannerEntryTableModel(String sql) {
	super(sql);
    }
    protected void setupColumnNames() {
	
	// Stopping at length-1 leaves out the trailing null entry, so only four headers are added.
	for (int i=0; i<cNames.length-1; i++) {
	    columnNames.add (new String (cNames[i]));
	}
    }
    
    public int getRowCount() {
	 // With no "Record_ID" entry loaded, the row count is 0.
	 if(dtaList.get("Record_ID")==null) return 0;
	 Vector data = dtaList.get("Record_ID");
         return data.size();
    }
}
