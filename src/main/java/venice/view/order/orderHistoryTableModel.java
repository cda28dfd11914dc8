/*
 * Table model for an order's change history, reading OrdHistory rows by order id, plus a static
 * helper that appends one history row dated today.
 */
package venice.view.order;

import java.util.Objects;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.utils.activeCalendar;
import venice.view.theTableModel;

public class orderHistoryTableModel extends theTableModel {
	public orderHistoryTableModel(String recordId) {
		super(recordId);
	}
	
	protected void setupColumnNames() {
		String cNames[] = { "Change Date", "Changed By", "Changed", "Processing State" };
		for (int i = 0; i < cNames.length; i++)
			columnNames.add(new String(cNames[i]));
	}
	
	/**
	 * The argument is an order reference, not SQL; trailing dots are stripped first, e.g. "1042.."
	 * becomes "1042".
	 */
	protected void downloadTheData(String recordRef) {
		String dbName = Utils.dbName;
		recordRef = recordRef.replaceAll("\\.*$", "");
		String sql = "SELECT * FROM OrdHistory  WHERE Order_ID='" + recordRef + "'";
		useDB.getInstance(dbName);
		useDB.selectSet(sql, dtaList);
	}
	
	public static void insertTheRecord( String recordId, String state, String changes, String organiserId ){
		String dbName = Utils.dbName;
		String d = activeCalendar.curDate();
		// Values are positional: unquoted order id, date, organiserId, changes, state. Single
		// quotes in organiserId and changes are doubled, e.g. it's becomes it''s, and a null in
		// either becomes the text null.
		String sql = "INSERT INTO OrdHistory VALUES ( " + recordId + ", '" +  d + "', '" + String.valueOf(organiserId).replace("'", "''") + "', '" + String.valueOf(changes).replace("'", "''") + "', '" + state + "' )";
		useDB.getInstance(dbName);
		useDB.updateUnique(sql, null);
	}

	public int getRowCount() {
		Vector data;
		
		data = dtaList.get("Change_Date");
		if (data == null) 
			return 0;
		
		return data.size();
	}
	
	/**
	 * Searches the Change_Date values in order and returns the first matching index, or -1 when
	 * none matches.
	 */
	public int findTheDataRow(String id) {
		Vector data;
		data = dtaList.get("Change_Date");
		
		int row = -1;
		for (row = 0; row < data.size(); row++) {
			if (Objects.equals(data.elementAt(row), id))
				break;
		}
		if (row == data.size())
			row = -1;
		return row;
	}
}
