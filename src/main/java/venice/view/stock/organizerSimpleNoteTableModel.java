/*
 * Table model for the simple-note list, bound to OrganizerSimpleNote. It shows two columns, record
 * id and comment. Its row count is the number of values loaded into the Record_ID column of
 * dtaList.
 */
package venice.view.stock;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

class organizerSimpleNoteTableModel  extends theTableModel {
	String  organizerID = new String();	
	/**
	 * The loop in setupColumnNames stops one entry early, so the trailing null never becomes a
	 * column name.
	 */
	static String[] cNames = { "Record_ID","Comment_", null};
	
	public organizerSimpleNoteTableModel() {
		sTableName="OrganizerSimpleNote";
	}
	
	public organizerSimpleNoteTableModel( String sql) {
		super(sql);
		sTableName="OrganizerSimpleNote";
	}

	protected void setupColumnNames() {
		for (int i = 0; i < cNames.length-1; i++) { 
			columnNames.add(new String(cNames[i]));
		}
	}
	
	public int getRowCount() {
		// Before any data is loaded there is no Record_ID column, and the count is 0.
		if (dtaList.get("Record_ID") == null)
			return 0;
		Vector data = dtaList.get("Record_ID");
		return data.size();
	}
		
	protected void downloadTheData() {
		// Loads Record_ID, Comment_ and Note for every inventory note into dtaList.
		String query = "SELECT Record_ID, Comment_, Note FROM OrganizerSimpleNote WHERE Type_='Inventory'";
		useDB.getInstance( Utils.dbName);
		useDB.selectSet(query, dtaList);
	}

}
