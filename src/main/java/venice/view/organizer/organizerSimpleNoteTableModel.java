/*
 * A table model that lists simple notes, with the first three names in cNames as its columns. Its
 * row count is the size of the Record_ID column.
 */
package venice.view.organizer;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

/**
 * <p>Description: Contains the data for the table listing the organizer
 * simple notes.</p>
 */

 
class organizerSimpleNoteTableModel extends theTableModel
{

	String organizerID = new String();
	// the last slot is left empty and is not used as a column
	static String[] cNames = {"Record_ID", "Comment_", "Type_", null};

	public organizerSimpleNoteTableModel()
	{
		super();
		sTableName = "OrganizerSimpleNote";
	}

	public organizerSimpleNoteTableModel( String sql)
	{
		super(sql);
		sTableName = "OrganizerSimpleNote";
	}

	protected void setupColumnNames()
	{
		// cNames holds four entries, so this loop adds three column names.
		for (int i = 0; i < cNames.length - 1; i++) {
			columnNames.add(new String(cNames[i]));
		}
	}

	public int getRowCount()
	{
		// Before any data is downloaded there is no Record_ID column, so the table reports 0 rows.
		if (dtaList.get("Record_ID") == null) {
			return 0;
		}
		Vector data = dtaList.get("Record_ID");
		return data.size();
	}

	protected void downloadTheData()
	{
		// Only notes of type Memo, Photo album or Notebook are listed.
		String query =
			"SELECT Record_ID, Comment_, Type_ FROM OrganizerSimpleNote"+
				" WHERE Type_ IN ('Memo', 'Photo album', 'Notebook')";
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query, dtaList);
	}

	public static String getType(String recordId)
	{
		Hashtable data = new  Hashtable();
		// Type_ is seeded with an empty string, and selectUnique then fills it from the matching
		// row.
		data.put("Type_", new String());
		String query ="SELECT Type_ FROM OrganizerSimpleNote"+
			" WHERE Record_ID='"+recordId+"'";
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(query, data);
		return (String)data.get("Type_");
	}
}
