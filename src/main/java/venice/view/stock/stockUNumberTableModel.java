/*
 * Table model for the numbered items list; headers come from configureAttr's "StockUniqueNumber"
 * captions and the row count from the Product_ID column.
 */
package venice.view.stock;

import java.util.Vector;

import venice.view.configureAttr;
import venice.view.theTableModel;

/*: table with stock unique numbers list
---------------------------------------------------------------------*/
public class stockUNumberTableModel extends theTableModel
{

	/**
	 * Read once at class load and shared by all instances.
	 */
	static String [] cNames = configureAttr.getLstCaptionsS("StockUniqueNumber");
	
	
public stockUNumberTableModel(String sql)
	{	super(sql) ;
		
	}

	protected void setupColumnNames()
// specify column names for the current table 
	{	
			
		// The last caption is never added, leaving one column fewer than cNames has entries.
		for (int i=0; i<cNames.length-1; i++)
		{			columnNames.add(new String (cNames[i]) )  ; 
		}
	
	}
	/**
	 * Returns 0 until dtaList holds a Product_ID vector.
	 */
	public int getRowCount()
	{	Vector data  =dtaList.get("Product_ID") ;
		if (data == null) return 0 ;
		return data.size();
	}
}
