/*
 * Table model for the kit list, with four fixed column names, loading StockKit rows by column into
 * dtaList. The row count is read from the StockKit_ID column, so it is zero until data has been
 * loaded.
 */
package venice.view.stock;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

class stockBMTableModel extends theTableModel {

  public stockBMTableModel() {
  }

 public stockBMTableModel(String sql) {
        super(sql);
    }

  protected void setupColumnNames(){
    String [] cNames =  {"StockKit ID","Description", "Location", "Quantity"};
    for(int i = 0; i < cNames.length; i++){
               columnNames.add(new String(cNames[i]));
    }
  }

 public int getRowCount() {
       Vector data = dtaList.get("StockKit_ID");
        // No loaded StockKit_ID column counts as an empty table.
        if(data==null) return 0;
           return data.size();
    }

 protected void downloadTheData( ) {
    String dbName = Utils.dbName;
    String query = "SELECT *  FROM StockKit  ";
    useDB.getInstance( dbName);
    // Loads every kit; the one-argument form below loads only the kit with id vid.
    useDB.selectSet(query, dtaList);
  }

  protected void downloadTheData(String vid){
    String dbName = Utils.dbName;
    // For vid K1 the query is WHERE StockKit_ID='K1', with any quote in vid doubled.
    String query = "SELECT *  FROM StockKit WHERE StockKit_ID='" + escapeQuotes(vid) + "'" ;
    useDB.getInstance( dbName);
    useDB.selectSet(query, dtaList);
  }  

  private static String escapeQuotes(String value) {
    return value == null ? null : value.replaceAll("'", "''");
  }

}
