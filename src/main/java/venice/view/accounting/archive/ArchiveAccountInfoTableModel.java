/*
 * Table model that lists accounts for the archive date selected in ArchiveAccountInfoPSearch. It
 * joins AccountInfoArchive with AccountInfo, so it shows live account details beside the archived
 * Current_Balance, and it takes its column captions from the AccountInfo list configuration.
 */
package venice.view.accounting.archive;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.configureAttr;
import venice.view.theTableModel;

/**
* AccountInfo model for displaing the data in the Table
*
*/
public class ArchiveAccountInfoTableModel extends theTableModel {

	public ArchiveAccountInfoTableModel() {
	super();
	}
  
	public ArchiveAccountInfoTableModel(String sql) {
	super(sql);
	}

	static String cNames[] = configureAttr.getLstCaptionsS("AccountInfo");
	
	protected void setupColumnNames() {
		// The last configured caption is left out, as in the other archive table model.
		for (int i = 0; i < cNames.length - 1; i++) {
			columnNames.add(new String(cNames[i]));
		}
	}

	public int getRowCount() {
		Vector data = dtaList.get("Account_Number");
		if (data == null) {
			return 0;
		}	
		else return data.size();
	}

	protected void downloadTheData() {
		// With no archive dates nothing is queried and no rows are loaded.
		if(ArchiveAccountInfoPSearch.archiveDates.size() == 0) return;
		String date = (String)ArchiveAccountInfoPSearch.searchField_3a.getSelectedItem();
		String query = "SELECT i.Account_Number, i.Account_Name,  i.Classification, i.Account_Type, a.Current_Balance "+
			" FROM AccountInfoArchive a, AccountInfo i  WHERE a.Archvie_Date='"+quoteLiteral(date)+"' AND a.Account_Number=i.Account_Number "+
			"ORDER BY a.Account_Number ";
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query, dtaList);
	}

	private static String quoteLiteral(String s) {
		return s == null ? null : s.replace("'", "''");
	}
    
}
