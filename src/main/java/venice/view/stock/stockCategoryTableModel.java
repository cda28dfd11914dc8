/*
 * A table model for StockCategory rows. Its column headers come from the configured list captions,
 * read once into a static array. Its rows are loaded through useDB.selectSet into dtaList, either
 * from a given query or from the whole table.
 */
package venice.view.stock;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.configureAttr;
import venice.view.theTableModel;

public

// -------------------------------------------------------------------
//				StockCategoryTableModel
// -------------------------------------------------------------------
class stockCategoryTableModel extends theTableModel {

    public stockCategoryTableModel(String sql ) {
     	super(sql);
    }

    public stockCategoryTableModel( ) {       
    }


    
     /**
      * Static, so the captions are read once when the class loads and shared by every instance.
      */
     static String[] cNames = configureAttr.getLstCaptionsS("StockCategory");

 
     protected void setupColumnNames() {
    	 
       // The bound is length-1, so the last configured caption is not added. Five captions give
       // four columns.
       for( int i=0; i< cNames.length-1; i++) {
           columnNames.add(new String(cNames[i]));
       }
    }  

     
     public int getRowCount() {
    	 
	 // The row count is the length of the Product_ID column. It is 0 while dtaList has no such
	 // column, for example before any data is loaded.
	 Vector data = dtaList.get("Product_ID");
	 if( data == null ) 	return 0;
	 
	 return data.size();
    }

  	
    protected void downloadTheData(String sql) {    	    	
    	String dbName = Utils.dbName;
		useDB.getInstance(dbName);
		useDB.selectSet(sql, dtaList);
    }  
   
    
    /**
     * With no query given, every StockCategory row is loaded.
     */
    protected void downloadTheData() {
    	
    	String sql = "SELECT * FROM StockCategory ";
    	String dbName = Utils.dbName;
		useDB.getInstance(dbName);
		useDB.selectSet(sql, dtaList);
    }
   
   
}
