/*
 * Lists diary entries, which are OrganizerNotes rows whose Action_ is 'Diary', ordered by date.
 * downloadTheData always runs its own fixed query of four columns. The row count follows the
 * Record_ID column, and cNames ends with a null that setupColumnNames skips.
 */
package venice.view.organizer;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

class diaryTableModel extends theTableModel {
	String organizerID  = new String();
	
	public diaryTableModel(){
		
	}
	
	public diaryTableModel(String sql){
		super(sql);
	}
	
	// the last entry is never shown as a column
	static String[] cNames = {
		"Record_ID",
		"Date_",
		"Comment_",
		"Note",
		null
	};
	
	protected void setupColumnNames(){
		for(int i=0; i<cNames.length-1; i++){
			columnNames.add(new String(cNames[i]));
		}
	}
	
	
	/**
	 * Zero rows until Record_ID data has been loaded.
	 */
	public int getRowCount() {
		if  (dtaList.get(cNames[0]) == null)  {
			return 0;
		}
		Vector data = dtaList.get(cNames[0]);
		return data.size();
	}
	
	protected void downloadTheData(){
		String orderBy = " ORDER BY Date_ ";
		
		String query = "SELECT Record_ID, Date_, Comment_, Note "+
		" FROM OrganizerNotes WHERE Action_='Diary' "+
		""+orderBy;
		
		
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query, dtaList);
	}
}
