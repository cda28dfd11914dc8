/*
 * Product table model for the point of sale, listing product number, bar code, name and price from
 * CatProduct. Without a filter it lists products whose upper-cased name starts with A. Otherwise
 * the given text is appended after "FROM CatProduct p", so it must be a complete clause such as a
 * WHERE condition.
 */
package venice.view.pos;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.catalogue.catalogueTableModel;

class cataloguePosTableModel extends catalogueTableModel {
    
    
  public cataloguePosTableModel() {
  	
  }  // constructor
  public cataloguePosTableModel( String sql) { 
   super(sql); 
  }  // constructor  

	/**
	 * The column names follow the order of the SELECT list in both download methods.
	 */
	protected void setupColumnNames() {
	  String[] cNames =  {  "Product Number", "Bar Code", "Product Name", "Price" };	  
	  int i;
      for (i= 0; i < cNames.length; i ++) 
          columnNames.add(new String(cNames[i]));
  }   
  
      
    protected void downloadTheData() {     
        String query = "SELECT p.Product_Number,  p.Bar_Code,  p.Product_Name, p.Price  " +
      		"FROM CatProduct p  WHERE UPPER(p.Product_Name) LIKE 'A%' ";
      useDB.getInstance( Utils.dbName);
    useDB.selectSet(query, dtaList);
    } 
    
    /**
     * A null or empty sql falls back to the names-starting-with-A filter. Any other value is
     * appended to the query as it stands.
     */
    protected void downloadTheData(String sql) {	
        String query = "SELECT p.Product_Number,  p.Bar_Code,  p.Product_Name, p.Price  ";
        query = query + " FROM CatProduct p ";        
        if (sql == null || sql.length() == 0)
            query =  query + " WHERE  "  +
            		" UPPER(p.Product_Name) LIKE 'A%' ";
        else 
            query =  query + sql;
        useDB.getInstance( Utils.dbName);
        useDB.selectSet(query, dtaList);
    }
  
}
