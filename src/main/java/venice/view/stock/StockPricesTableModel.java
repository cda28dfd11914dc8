/*
 * Table model for ProductPriceLevels rows with four fixed columns; its row count comes from the
 * Record_ID column. A static helper gathers a product's prices from CatProduct and
 * ProductPriceLevels into a single Vector.
 */
package venice.view.stock;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.view.theTableModel;

public class StockPricesTableModel extends  theTableModel {
	 
	public  StockPricesTableModel(String sql) {

	   super(sql);
	   sTableName = "ProductPriceLevels";
 
	}
	
	static String[] cNames = { 
		                "Record_ID", 
		                "Product_Number",
		                "Price_Type",
		                "Price"	 
		 };
	
	protected void setupColumnNames() {
		
		for (int i=0; i<cNames.length; i++)
		     columnNames.add(new String(cNames[i]));
	}
	 
	/**
	 * Size of the Record_ID column vector, or 0 before any data for that column is loaded.
	 */
	public int getRowCount() {		
	    if  (dtaList.get("Record_ID") == null ) return 0;
	  	
	  	Vector  data = dtaList.get("Record_ID") ;
	  	
	 	return data.size();
	}
	
	// base price from the catalogue followed by the price levels
	public static Vector getPriceList(String recordId) {
		 
		// out is placed under Price before either query, and the same map is passed both times, so
		// the Vector returned is whatever selectSet gathers in it. Quotes in recordId are doubled
		// for both SQL literals.
		Vector out = new Vector();
		Hashtable data = new Hashtable();
		data.put("Price", out);

		String safeId = String.valueOf(recordId).replace("'", "''");
		String sql = "SELECT Price FROM CatProduct WHERE Product_Number='" + safeId + "'";   
		useDB.getInstance().selectSet(sql, data);
		
		sql = "SELECT Price FROM ProductPriceLevels WHERE Product_Number='" + safeId + "'";   
		useDB.getInstance().selectSet(sql, data);

	 	return out;
	}
	 	
	 
	 
}
