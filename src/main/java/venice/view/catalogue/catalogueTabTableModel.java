/*
 * Table model with a single "Table Name" column. Its row count is the length of the Table_Name
 * vector in dtaList. One loader fetches DefPanel table names for the 'Catalogue' panel; the other
 * fetches every CatProductTab row for a given Catalogue_ID.
 */
package venice.view.catalogue;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

class catalogueTabTableModel extends theTableModel {
  
    public catalogueTabTableModel( ){
        // Constructor
        super();
    }

    public catalogueTabTableModel( String sql ){
        // Constructor
        super(sql);
    }

    public catalogueTabTableModel( String sql, boolean ref ){
        // Constructor
        super(sql,ref);
    }

    protected void setupColumnNames(){
      String[] cNames = { "Table Name" }; 
      for( int i=0; i<cNames.length; i++ )
        columnNames.add( new String(cNames[i]) );
    }

    public int getRowCount(){
        // Before anything is downloaded the vector is null, and the model reports zero rows.
        Vector data = dtaList.get("Table_Name");
        if(data != null)
          return data.size();
        else
          return 0;
    }

  
    protected void downloadTheData(){

      String   dbName    = Utils.dbName;
      String   query     = "SELECT Table_Name "+
                           " FROM DefPanel WHERE "+
                           "Panel_Name='Catalogue' ";
    
      useDB.getInstance(dbName);
      useDB.selectSet( query, dtaList );  
    } 

    /**
     * vid is a Catalogue_ID. Rows land in dtaList keyed by column name, and only Table_Name drives
     * the row count.
     */
    protected void downloadTheData( String vid ){

      String   query     = "SELECT * "+
                           " FROM CatProductTab WHERE "+
                           "Catalogue_ID='"+vid+"'";
    
      useDB.getInstance(Utils.dbName);
      useDB.selectSet( query, dtaList );  
    } 
   
}
