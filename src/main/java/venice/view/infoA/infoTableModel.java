/*
 * Backs the product list with a two-column model, Record ID and Name. downloadTheData selects
 * every InfoProductA row into dtaList through useDB. getRowCount then reports the size of the
 * Record_ID vector, or zero when that vector is absent.
 */
package venice.view.infoA;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

class infoTableModel extends theTableModel {

public infoTableModel() {
	      super();
}

public infoTableModel(String sql) {
	super(sql);
}

protected void setupColumnNames() {

 String[] cNames = {"Record ID", "Name"
                             } ;

 for(int i=0; i< cNames.length; i++)
     columnNames.add(new String(cNames[i]));
}

/**
 * Get number of table rows.
 * @return number of rows
 */

public int getRowCount() {
    Vector data = dtaList.get("Record_ID");

    if(data == null) {
        return 0;
    }
	return data.size();
 }

protected void downloadTheData() {
         String dbName = Utils.dbName;
         String query = "SELECT c.* FROM InfoProductA c  ";

         useDB.getInstance(dbName);
         useDB.selectSet(query, dtaList);
}
}
