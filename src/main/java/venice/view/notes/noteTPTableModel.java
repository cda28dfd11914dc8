package venice.view.notes;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

class noteTPTableModel extends theTableModel {

      /**
     * Constructor sets up the display table model
     */
    public noteTPTableModel(){
    }

        /**
     * Constructor sets up the display table model
     */
    public noteTPTableModel(String sql){
        super(sql);
    }

    /**
     * Table Model specifies column names using String array
     */
    protected void setupColumnNames(){
        // Display order; Notebook ID must stay first because noteTPList reads the id from column
        // 0.
        String[] cNames= {"Notebook ID","Name", "Description"};
        for( int i=0;i<cNames.length;i++) {
            columnNames.add( new String(cNames[i]) );
        }
    }


     /**
     * Gets number of rows
     */
    public int getRowCount(){
        
      // Rows are counted from the Notebook_ID column; before any download it is absent and the
      // count is 0.
      Vector data = dtaList.get("Notebook_ID");
      if( data == null ) return 0;
      return data.size();
    }

    /**
     * Fills the data
     */
    protected void downloadTheData(){
        String query ="SELECT * FROM Notebook ";
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(query, dtaList );
    }

    /** downloads data using custom SQL
     * @param sql to specify search parameters
     */
    protected void downloadTheData( String sql ){
        // fall back to the full list when no SQL is given
        if( sql == null || sql.trim().length() == 0 || sql.trim().equals("WHERE"))  sql = "SELECT * FROM Notebook ";
        // a search clause (searchNote) names a note's number, title and text: a notebook's id,
        // name and description
        else if( sql.indexOf("SELECT") == -1 )
            sql = "SELECT * FROM (SELECT n.*, n.Notebook_ID AS Note_Number, n.Name AS Title, n.Description AS Note_ FROM Notebook n) p " + sql;
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(sql, dtaList );
    }

}
