/*
 * Table model for CatProduct with five columns. Its row count follows the Product_Number vector.
 * By default it loads products whose name starts with 'A'. Callers can add their own WHERE tail or
 * run a whole query of their own.
 */
package venice.view.catalogue;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

public class catalogueTableModel extends theTableModel {
  
    public catalogueTableModel( ){
        // Constructor
        super();
        // Set only after super returns, so it is not yet set while the superclass constructor
        // runs.
        sTableName = "CatProduct";
    }

    public catalogueTableModel( String sql ){
        // Constructor
        super(sql);
        sTableName = "CatProduct";
    }

    public catalogueTableModel( String sql, boolean ref ){
        // Constructor
        super(sql,ref);
        sTableName = "CatProduct";
    }

    protected void setupColumnNames(){
      String[] cNames = { "Product Number", "Bar Code", "Product Name","Product Description","Price" }; 
      for( int i=0; i<cNames.length; i++ )
        columnNames.add( new String(cNames[i]) );
    }

    public int getRowCount(){
        Vector data = dtaList.get("Product_Number");
        if(data == null)
          return 0;
        else
          return data.size();
    }

    protected void downloadTheData(){

      String   query     = "SELECT p.Product_Number,  p.Bar_Code,  p.Product_Name, p.Product_Description, p.Price "+
                           " FROM CatProduct p "+
                           "WHERE   UPPER(p.Product_Name) LIKE 'A%' ";
    
      useDB.getInstance(Utils.dbName);
      useDB.selectSet( query, dtaList );  
    } 


    /**
     * The argument is added as raw text after "FROM CatProduct p ", e.g. "WHERE p.Price > 10". A
     * null or empty argument falls back to the 'A' name filter.
     */
    protected void downloadTheData( String sql ){

      String   query     = "SELECT p.Product_Number,  p.Bar_Code,  p.Product_Name, p.Product_Description, p.Price "+
                           " FROM CatProduct p ";
      if( sql!=null && sql.length()!=0 )
         query = query+sql;
      else
         query = query + " WHERE  "+
                           " UPPER(p.Product_Name) LIKE 'A%' ";
    
      useDB.getInstance(Utils.dbName);
      useDB.selectSet( query, dtaList );  
    } 
    

    /**
     * Runs the caller's query as given, so its columns must match the column names this model
     * reads.
     */
    protected void downloadRefData( String sqlIn )
    {
        String query = sqlIn;
        useDB.getInstance(Utils.dbName);
        useDB.selectSet( query, dtaList );
    }

}
