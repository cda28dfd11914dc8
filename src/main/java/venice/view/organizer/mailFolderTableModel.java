/*
 * Table model with the single column Folder_Name, used by the mail folder list. downloadTheData
 * always selects every MailFolder row, and the row count is the size of that column.
 */
package venice.view.organizer;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

class mailFolderTableModel extends theTableModel {
	
	
	public mailFolderTableModel(){
		
	}
	
	public mailFolderTableModel(String sql){
		super(sql);
	}
	
	
	protected void setupColumnNames(){
		String[] cNames = {
			"Folder_Name",
		};
		for(int i=0; i<cNames.length; i++){
			columnNames.add(new String(cNames[i]));
		}
	}
	
	
	/**
	 * Returns 0 rows before any load.
	 */
	public int getRowCount() {
		Vector data = dtaList.get("Folder_Name");
		if (data == null) return 0;
		return data.size();
	}
	
	
	protected void downloadTheData(){
		String dbName = Utils.dbName;
		String query = "SELECT * FROM MailFolder ";
		
		useDB.getInstance(dbName);
		useDB.selectSet(query, dtaList);
	}
	
}
