/*
 * A table model for one product's StockHistory rows, loaded through useDB.selectSet into dtaList
 * with a Product_ID filter. It has six fixed column headers. Rows are counted and searched by the
 * Change_Date column. The static insertTheRecord appends one history row with the current date
 * unless a date is given.
 */
package venice.view.stock;

import java.util.Date;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

public class stockHistoryTableModel extends theTableModel {
	
	public stockHistoryTableModel(String recordId) {
	   		super( recordId );
	   		// This assignment runs only after the superclass constructor has returned. Anything
	   		// that constructor does sees sTableName as it was before.
	   		sTableName ="StockHistory";
	   	 }
	
	protected void setupColumnNames() {
	       String[] cNames = {
	    		   "Change Date",
	               "Change Type", 
	               "Reference",
	               "Quantity Changed",
	               "Comments" ,
	               "Changed By",
	        };
	        
	       for( int i=0; i< cNames.length; i++) {
	            columnNames.add(new String(cNames[i]));
	       }
	    }  
	    
	    protected void downloadTheData(String recordRef) {    
	                  
	       String dbName = Utils.dbName;	       
	       
	       // For example, recordRef O'Neil gives WHERE h.Product_ID='O''Neil' .
	       String sql = "SELECT h.*  FROM StockHistory h WHERE h.Product_ID='"+escapeQuotes(recordRef)+"' " ;	   
	 
	       useDB.getInstance(dbName);
	       useDB.selectSet(sql, dtaList);
	     
	      
	    } 
	   
	/**
	 * The INSERT lists no column names, so the values must follow StockHistory's column order.
	 * Location is written fifth, between refType and change, even though it is the last parameter.
	 */
	public static void insertTheRecord(String recordId, String changeType , String refType, String dateS, String change, String details, String staff,String location) {
	        String dbName = Utils.dbName;
	       
	        String curDate=  Utils.simpleDateFormat.format( new Date() );         
	        // A non-empty dateS replaces the current date formatted by Utils.simpleDateFormat. A
	        // null or empty dateS keeps the current date.
	        if( dateS !=null && dateS.length() >0 )   curDate = dateS;
	       
	         
	        String sqlText ="INSERT INTO StockHistory VALUES ( '"+escapeQuotes(recordId)+"', '"
	         	                                	   +escapeQuotes(curDate)+"', '"+escapeQuotes(changeType)+"', '"+ escapeQuotes(refType) +"', '"+escapeQuotes(location)+"', '"+escapeQuotes(change)+"', '"+escapeQuotes(details)+"', '"+escapeQuotes(staff)+"'  )" ; 
	          
	         useDB.getInstance(dbName);
	         useDB.updateUnique(sqlText, null);
	 }

	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	   
	   /**
	    * Finds the first row whose Change_Date value equals id, with a null id matching a null
	    * value. It returns -1 when no row matches.
	    */
	   public int findTheDataRow(String id) {	   	 
		 	int row=-1;
		 	
		 
		 	Vector data = dtaList.get("Change_Date");
		 	
		 	 for( row=0; row< data.size();  row++) {
		 		if( id == null ? data.elementAt(row) == null : id.equals(data.elementAt(row)) ) break;
		        }
		 
		 	 // The loop reaching data.size() means no row broke out, so -1 is returned.
		 	 if( row == data.size() ) row= -1;
		 	
		 	 return row;

		 }
	
	 public int getRowCount() {
    	 
		 // The row count is the length of the Change_Date column, or 0 before that column exists
		 // in dtaList.
		 Vector data = dtaList.get("Change_Date");
		 if( data == null ) 	return 0;
		 
		 return data.size();
   }

}
