/*
 * Table model for the low-stock alert list. It has six fixed columns, and its default query
 * returns every stock item whose total quantity is below its minimum. A static helper writes a
 * StockSupplier row for each given product id.
 */
package venice.view.stock;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.configureAttr;

class stockAlertsTableModel extends StockTableModel {
	public stockAlertsTableModel() {
	}

	public stockAlertsTableModel( String sql) {
		super(sql);
	}
	
	public static void updateStockSupplierStatus(Vector recordIds, String status) {
		for(int i = 0; i < recordIds.size(); i++) {
			String recordId = (String) recordIds.elementAt(i);
			Hashtable data = new Hashtable();
			// Each id is written with Status "Purchase Order Created", using Product_ID as the key
			// column.
			data.put( "Product_ID", recordId);
			data.put("Status", "Purchase Order Created");
			String[] attrStr = {
					"Product_ID",
					"CUSTOMER_ID",
					"Status"					
					};
			configureAttr.writeTextIdToDB( "StockSupplier", attrStr, data,"Product_ID");
		}
	}

	protected void setupColumnNames() {
		// Six column captions, from product id through cost.
		String[] cNames = { "Product ID","Product Name","Quantity Total", "Quantity Min","Quantity Max","Cost"};
		for (int i = 0; i < cNames.length; i++) {
			columnNames.add(new String(cNames[i]));
		}
	}

	protected void downloadTheData() {
		//Retrieve only item with quantity_total < min
		String query = "SELECT p.*, c.Product_Name, c.Cost "
				+ "FROM StockItem p, CatProduct c "
				+ " WHERE p.Product_ID = c.Product_Number "
				+ " AND p.Quantity_Total < p.Quantity_Min ";
		
		useDB.getInstance( Utils.dbName);
		useDB.selectSet(query, dtaList);
	}

}
