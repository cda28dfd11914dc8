/*
 * Table model for the note list, showing Record_ID and Comment_ (cNames without its trailing null)
 * and counting rows by the number of loaded Record_ID values.
 */
package venice.view.wrkOrder;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

class organizerSimpleNoteTableModel extends theTableModel {
	String organizerID = new String();
	static String[] cNames = {"Record_ID", "Comment_", null};
	public organizerSimpleNoteTableModel(){
		super();
	}
	
	public organizerSimpleNoteTableModel(String sql){
		super(sql);
	}
	
	protected void setupColumnNames(){
		for (int i=0; i<(cNames.length-1); i++){
			columnNames.add(new String(cNames[i]));
		}
	}
	
    public int getRowCount(){ 
        // Before any data has been loaded there is no Record_ID column, so the count is 0.
        if (dtaList.get("Record_ID") == null) return 0;
	    Vector data = dtaList.get("Record_ID");
	    return data.size();
    }
 
	protected void downloadTheData(){
    	 // Loads every Project note, whatever its project.
    	 String query = "SELECT Record_ID, Comment_, Note FROM OrganizerSimpleNote WHERE Type_='Project'";
         useDB.getInstance(Utils.dbName);
      		  useDB.selectSet(query, dtaList);
	}
}
