/*
 * Table model over OrdHeader rows whose row count and lookups follow the "Order_Number" column,
 * with a net total that subtracts sale returns.
 */
package venice.view.order;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.theTableModel;

public class cashSaleOrderTableModel extends theTableModel {
	public cashSaleOrderTableModel() {
	}
	public cashSaleOrderTableModel(String sql) {
		super(sql);
	}
	protected void setupColumnNames() { 
		String[] cNames = {"Order Number", "Order Date", "Total Price", "Total Tax", "Description", "Approval Status", };
		for (int i = 0; i < cNames.length; i++) {
			columnNames.add(new String(cNames[i]));
		}
	}
	public int getRowCount() { 
		Vector data = dtaList.get("Order_Number");
		if (data == null) {
			return 0;
		} else {
			return data.size();
		}
	}
	
	/**
	 * Scans linearly for the first row whose order number equals id, and returns -1 when no row
	 * matches.
	 */
	public int findTheDataRow(String id) {
		Vector data = dtaList.get("Order_Number");
		int row = -1;
		for (row = 0; row < data.size()  && !(data.elementAt(row)).equals(id); row++)
			;
		if (row == data.size())
			row = -1;
		return row;
	}
	
	protected void downloadTheData() {
		String query = "SELECT o.* FROM OrdHeader o ";

		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query, dtaList);
	}
	
	/**
	 * Sums Total_Price, negating rows whose Description contains "Sale Return"; a 100.00 sale and
	 * a 30.00 return give 70.00. Description must hold one entry per price row.
	 */
	public double getTotalAmount() {
        double total = 0.0;
        Vector<String> data = dtaList.get("Total_Price");
        Vector<String> dataT = dtaList.get("Description");
        for(int i = 0; i < data.size(); i++) {
            String entry = data.get(i);
            String type = dataT.get(i);
            double val = NumberUtils.doubleValue(entry);
            int multiplier = 1;
            if(type.contains("Sale Return")) {
                multiplier = -1;
            }
            total += multiplier*val;
        }
        return total;
    }

}
