/*
 * Table model with one "Name" column filled from all NotebookTable names. getRowCount and
 * getTypeData both read the "Name" vector of dtaList, and the row count is 0 before any data is
 * loaded.
 */
package venice.view.notes;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

class noteTabTableModel extends theTableModel {

  public noteTabTableModel() {
    super();
  }

   public noteTabTableModel( String sql) {
    super( sql);
    }
 
  public noteTabTableModel( String sql, boolean ref) {
    super( sql, ref);
  }

  protected void setupColumnNames() {
    String[] cNames = { "Name"};

    for (int i = 0; i < cNames.length; i++)
      columnNames.add( new String( cNames[i]));
  }

  public int getRowCount (){
    Vector data = dtaList.get( "Name");

    if ( data != null)  return data.size();

    return 0;
  }

  public Vector getTypeData (){
     return dtaList.get( "Name");
  }

  protected void downloadTheData() {

  String dbName = Utils.dbName;
 
      String query = "SELECT Name FROM NotebookTable ";

  useDB.getInstance( dbName);

  useDB.selectSet( query, dtaList);
}


  /**
   * The argument is ignored; the same full NotebookTable query runs.
   */
  protected void downloadTheData( String dummy) {
     downloadTheData();
  }
}
