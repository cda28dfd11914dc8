/*
 * Stock items table model with three fixed headers, Product ID, Product Name and Price, on top of
 * StockTableModel.
 */
package venice.view.stock;

import java.util.Vector;

/*: -table with stock items list
---------------------------------------------------------------------------------*/
public class stockTableModelA extends StockTableModel
{
    public stockTableModelA(){}
	public stockTableModelA(String sql)
	{	super(sql) ;
	}

	/**
	 * Headers come from a local array on each call and are appended to the inherited columnNames.
	 */
	protected void setupColumnNames()
// specify column names for the current table 
	{	String [] cNames = {
						"Product ID" ,			
						"Product Name",
						"Price" 
						} ;

		for (int i=0; i<cNames.length; i++)
		{	
			columnNames.add(new String (cNames[i]) )  ; 
		}
	
	}
	
	//-----------------------------------------------------------------
	public int getRowCount()
	{	Vector data  =dtaList.get("Product_Name") ;
		// Rows follow the Product_Name data vector, a key distinct from the "Product Name" header;
		// 0 is returned while that vector is absent.
		if (data == null) return 0 ;
		return data.size();
	}
}
