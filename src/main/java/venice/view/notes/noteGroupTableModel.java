/*
 * Supplies the rows of a note-category table from NoteCategory with Name and Description columns.
 * It loads either every row or the rows matching one name into the inherited dtaList, which holds
 * a vector of values per column.
 */
package venice.view.notes;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

/** The class populates Notes Categories lists */
class noteGroupTableModel extends theTableModel {
  public noteGroupTableModel () {
     super ();
  };

  public noteGroupTableModel ( String sql ) {
     super ( sql );
  };

  public noteGroupTableModel ( String sql, boolean ref ) {
     super ( sql, ref );
  };

  protected void setupColumnNames () {
    String[] cNames = { "Name", "Description" };

    for ( int i = 0; i < cNames.length; i++ ) {
      columnNames.add ( new String( cNames[i] ) );
    }
  };

  public int getRowCount () {
    // The row count is the length of the Name column; before anything is loaded that column is
    // missing and the count is 0.
    Vector data = dtaList.get ( "Name" );
    if ( data == null )  return 0;
    return data.size();
  };

  protected void downloadTheData () {

      String query = "SELECT *  FROM NoteCategory  ";
      useDB.getInstance( Utils.dbName);
      useDB.selectSet ( query, dtaList);
  }; // downloadTheData

  protected void downloadTheData ( String vid ) {
      // vid is placed in the query as given, so the selected rows are those whose Name equals it
      // exactly.
      String query = "SELECT *  FROM NoteCategory WHERE Name='" + vid + "'";
      useDB.getInstance( Utils.dbName);
      useDB.selectSet ( query, dtaList);
  }; // downloadTheData



}; // noteGroupTableModel
