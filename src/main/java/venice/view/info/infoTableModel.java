/*
 * Backs the InfoProduct list with five fixed column captions. downloadTheData runs a fixed query
 * for all rows ordered by Product_Name into dtaList through useDB. The row count is the size of
 * the Record_ID vector.
 */
package venice.view.info;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

/**
 * Table model listing the records of the InfoProduct table
 *
 */
class infoTableModel extends theTableModel {

    public infoTableModel() {
        super();
    }

    public infoTableModel(String str) {
        super( str);
    }


  protected void setupColumnNames() {
    // infoList sets up widths for "Record ID" and "Medicinal Rating" by name, at indices 0 and 4
    // here.
    String[] cNames = {"Record ID","Product Name"   ,"Other Names"  ,"Family"    ,"Medicinal Rating" };
    for (int i = 0; i < cNames.length ; i ++ )
      columnNames.add(new String( cNames[i]));
  }

  public int getRowCount() {
    Vector data = dtaList.get("Record_ID");
    // An absent Record_ID entry, as before any download, gives zero rows.
    if (data == null) return 0;
    return data.size();
  }


  protected void downloadTheData() {
     String dbName  = Utils.dbName ;
     String query = "SELECT c.* FROM InfoProduct c ORDER BY Product_Name ";
     // getInstance is called with Utils.dbName before the static selectSet, and its return value
     // is not kept.
     useDB.getInstance(dbName);
    useDB.selectSet(query, dtaList);

  }

}
