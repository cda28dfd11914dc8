/*
 * Table model over the CatProductGroup table with a single Product Group column. Rows are counted
 * from the Product_Group vector that useDB.selectSet fills in dtaList. Static helpers list
 * category names, list the bar codes of the products in a category through CatProductGroupX, and
 * insert or update a group row. Every value placed in SQL text first has its single quotes doubled
 * by quoteLiteral.
 */
package venice.view.pos;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.configureAttr;
import venice.view.theTableModel;

public class catalogueGroupTableModel  extends theTableModel {

  public catalogueGroupTableModel() {
  	sTableName ="CatProductGroup";
  }  // constructor
  public catalogueGroupTableModel(String sql) {
	  
	  super(sql);
  sTableName ="CatProductGroup";
  }  // constructor  
  
  public catalogueGroupTableModel(String sql, boolean ref) {
      
      super(sql, ref);
    sTableName ="CatProductGroup";
    }  // constructor  

	protected void setupColumnNames() {
	  String[] cNames =  { "Product Group" };	  
	  int i;
      for (i= 0; i < cNames.length; i ++) 
          columnNames.add(new String(cNames[i]));
  }     
  
  /**
   * Returns 0 until a download has put a Product_Group vector into dtaList.
   */
  public int getRowCount() {
  	Vector data =  dtaList.get("Product_Group"); 
  	if (data == null)
  		return 0;
        return  data.size(); 
  }		
      
    protected void downloadTheData() {     
    String  query = "SELECT *  FROM CatProductGroup  "; 
      useDB.getInstance();
    useDB.selectSet(query, dtaList);
    }   
    
    /**
     * Loads only the groups of vendor vid, on the database named Utils.dbName.
     */
    protected void downloadTheData(String vid) {		
        String  query = "SELECT *  FROM CatProductGroup WHERE Vendor_ID='" + quoteLiteral(vid) + "'" ;
        useDB.getInstance( Utils.dbName);
        useDB.selectSet(query, dtaList);
    }
    
    /**
     * Returns the vector held under Product_Group in the map given to selectSet; the map starts
     * with an empty vector under that key.
     */
    public static Vector<String> getCategpries() { 
      Hashtable<String, Vector<String>> data = new Hashtable<String, Vector<String>>();
      data.put("Product_Group", new  Vector<String>()); 
      
      String  query = "SELECT Product_Group FROM CatProductGroup  ";
      useDB.getInstance();
      useDB.selectSet(query, data); 
        
      return (Vector)data.get("Product_Group");
    }
    
    
    /**
     * Joins CatProduct to CatProductGroupX on Product_Number and returns the Bar_Code values of
     * products in group recordId.
     */
    public static Vector<String> getItemsForCategpry(String recordId) { 
      
      String query = "SELECT  p.Bar_Code  FROM CatProduct p, CatProductGroupX k WHERE  k.Product_Group='" + quoteLiteral(recordId) + "' AND " +
      		" p.Product_Number=k.Product_Number ";      
      Hashtable<String, Vector<String>> data = new Hashtable<String, Vector<String>>() ;
      data.put("Bar_Code", new Vector<String>() ); 
      useDB.getInstance();
      useDB.selectSet(query, data); 
      return (Vector)data.get("Bar_Code");
    }    
    
    
    /**
     * Writes all three fields through configureAttr.writeTextFToDB, with a WHERE clause keyed on
     * the group name.
     */
    public static void registerCatalogueGroup(String name, String type, String comment) {  
      String[] attrStr = { "Product_Group", "Vendor_ID", "Product_Group_Description" }; 
      Hashtable<String,String> data = new Hashtable<String, String>();              
      data.put("Product_Group", name );      
      data.put("Vendor_ID", type);  
      data.put("Product_Group_Description", comment);
      String where = " WHERE Product_Group='" + quoteLiteral(name) + "' ";
      configureAttr.writeTextFToDB("CatProductGroup", attrStr, data, where);      
  }
    
    /**
     * Same fields and key as registerCatalogueGroup, but goes through
     * configureAttr.updateTextFToDB.
     */
    public static void updateCatalogueGroup(String name, String type,  String comment) {  
      String[] attrStr = { "Product_Group", "Vendor_ID", "Product_Group_Description" }; 
      Hashtable<String,String> data = new Hashtable<String, String>();              
      data.put("Product_Group", name );      
      data.put("Vendor_ID", type);
      data.put("Product_Group_Description", comment);
      String sql = " WHERE Product_Group='" + quoteLiteral(name) + "'"; 
      configureAttr.updateTextFToDB("CatProductGroup", attrStr, data, sql);      
  }

    /**
     * Doubles single quotes, so O'Brien becomes O''Brien; null stays null.
     */
    private static String quoteLiteral(String value) {
      return value == null ? null : value.replace("'", "''");
  }
  
}
