/*
 * Table model over TheNote with five displayed columns, counting rows by the "Note_Number" vector
 * in dtaList, so the count is 0 until a query fills it. The no-argument load lists notes whose
 * title starts with A in any case. downloadTheData(String) adds a caller's clause or replaces the
 * query, and downloadRefData runs the given SQL unchanged.
 */
package venice.view.notes;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

public class noteTableModel  extends theTableModel {

  public noteTableModel() {
    super();
  }

  public noteTableModel( String sql) {
    super( sql);
  }

  public noteTableModel( String sql, boolean ref) {
    super( sql, ref);
  }

  protected void setupColumnNames() {
    String[] cNames = { "Note Number", "Title", "Note_", "Memo", "Mark"};

    for (int i = 0; i < cNames.length; i++)
      columnNames.add( new String( cNames[i]));
  }

  public int getRowCount (){
    Vector data = dtaList.get( "Note_Number");

    if ( data == null)  return 0;


    return data.size();
  }

 protected void downloadTheData() {

      String query = "SELECT p.*  FROM TheNote p "+
      " WHERE  UPPER(p.Title) LIKE 'A%' " ;

    useDB.getInstance( Utils.dbName);
    
    useDB.selectSet( query, dtaList);

 }


 protected void downloadTheData(String sql) {

   String query = "SELECT p.*  FROM TheNote p ";

   // An empty argument gives the default A filter. Text not starting with "SELECT" is appended as a clause
   // after "FROM TheNote p ". Anything else is run as the whole query.
   if ( sql == null||sql.length()==0) {
	 query = query + 
      " WHERE  "+
      " UPPER(p.Title) LIKE 'A%' " ;
   } else if ( !sql.trim().startsWith( "SELECT") ) {
 	query = query + sql;

   } else {
   	query = sql;
   }

    useDB.getInstance( Utils.dbName);

    useDB.selectSet( query, dtaList);

  }

  protected void downloadRefData(String sql) {

    useDB.getInstance( Utils.dbName);

    useDB.selectSet( sql, dtaList);

  }
}
