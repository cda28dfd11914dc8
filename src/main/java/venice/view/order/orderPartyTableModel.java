/*
 * Table model for an order's party rows: it loads the OrdParty rows whose Party_Ref starts with
 * the given reference and uses Party_Type both to count rows and to find a row.
 */
package venice.view.order;

import java.util.Objects;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

class orderPartyTableModel extends theTableModel {
    public orderPartyTableModel (String recordId) {
	super (recordId);
    }

    @Override
    protected void setupColumnNames() {
	String cNames [] =  
	    {"Party Type", "Product ID", "Location Code", "Location Qualifier"};

	for (int i = 0; i < cNames.length; i++) {
	    columnNames.add (new String (cNames [i]));
	}
    }
    
    @Override
    protected void downloadTheData (String recordRef) {
	String dbName = Utils.dbName; 
	
	// This is a prefix match; for example, recordRef "12." matches Party_Ref "12.1" and "12.2".
	String query = "SELECT l.* FROM OrdParty l WHERE l.Party_Ref LIKE '" + recordRef + "%'";
	useDB.getInstance (dbName);
	useDB.selectSet (query, dtaList);
    }
    
    @Override
    public int getRowCount() {
	Vector data = dtaList.get ("Party_Type");

	// Before any data is loaded there is no Party_Type column, so the table has no rows.
	if (data == null)
	    return 0;

	return data.size();
    }

    @Override
    public int findTheDataRow (String id) {
	Vector data = dtaList.get ("Party_Type");
	int row = -1;
	// Linear scan comparing each Party_Type with id; Objects.equals also matches a null id to a
	// null entry.
	for (row = 0; row < data.size() && !Objects.equals (data.elementAt (row), id); row++);
	// Running past the end means no match, which is reported as -1.
	if (row == data.size()) row = -1;
	return row;
    }
}
