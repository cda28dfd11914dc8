/*
 * Shows one database record of quantity-break pricing as a grid of five rows, one per quantity
 * break, and seven columns: the break quantity and price levels A to F. init builds both column
 * lists and both hashtables. downloadTheData then fills dtaList1 with the stored record, keyed by
 * database column names, and calls mapTheData. mapTheData pivots those 35 values into seven column
 * vectors in dtaList, keyed by the display names. init must run before either download method,
 * since both hashtables are created there, and getRowCount reports the length of the Quantity
 * vector, which is five after mapping.
 */
package venice.view.stock;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.configureAttr;
import venice.view.theTableModel;

/**
 * Display headers; mapTheData stores its vectors under these same strings and getRowCount looks up
 * "Quantity", so a header change has to be matched in both places.
 */
public class stockMOYBPricingTableModel extends theTableModel
{	static  String [] cNames = {"Quantity",
								"Price_A",
								"Price_B",
								"Price_C",
								"Price_D",
								"Price_E",
								"Price_F"} ;

	/**
	 * Database column names of the pricing record: Product_Number first, then the five break
	 * quantities, then the thirty prices grouped by break. The trailing null is not a column:
	 * setupColumnNames stops one short of the array length, so only the 36 names are copied and
	 * new String(null) is never reached.
	 */
	static  String [] cNames1 = {
								"Product_Number",
								"Quantity_Break_1",
								"Quantity_Break_2",
								"Quantity_Break_3",
								"Quantity_Break_4",
								"Quantity_Break_5",
								"Price_Level_A_Qty_Break_1",						
								"Price_Level_B_Qty_Break_1",						
								"Price_Level_C_Qty_Break_1",						
								"Price_Level_D_Qty_Break_1",						
								"Price_Level_E_Qty_Break_1",									
								"Price_Level_F_Qty_Break_1",						
								"Price_Level_A_Qty_Break_2",						
								"Price_Level_B_Qty_Break_2",						
								"Price_Level_C_Qty_Break_2",						
								"Price_Level_D_Qty_Break_2",						
								"Price_Level_E_Qty_Break_2",									
								"Price_Level_F_Qty_Break_2",						
								"Price_Level_A_Qty_Break_3",						
								"Price_Level_B_Qty_Break_3",						
								"Price_Level_C_Qty_Break_3",						
								"Price_Level_D_Qty_Break_3",						
								"Price_Level_E_Qty_Break_3",									
								"Price_Level_F_Qty_Break_3",									
								"Price_Level_A_Qty_Break_4",						
								"Price_Level_B_Qty_Break_4",						
								"Price_Level_C_Qty_Break_4",						
								"Price_Level_D_Qty_Break_4",						
								"Price_Level_E_Qty_Break_4",										
								"Price_Level_F_Qty_Break_4",						
								"Price_Level_A_Qty_Break_5",						
								"Price_Level_B_Qty_Break_5",						
								"Price_Level_C_Qty_Break_5",						
								"Price_Level_D_Qty_Break_5",						
								"Price_Level_E_Qty_Break_5",										
								"Price_Level_F_Qty_Break_5",
								null
								} ;					

	/**
	 * The sql argument is handed to theTableModel; the no-argument downloadTheData below builds
	 * its own query instead.
	 */
	public stockMOYBPricingTableModel(String sql)
	{	super(sql) ;
	}

	/**
	 * After mapping, every column vector holds the same number of entries, so the Quantity
	 * vector's size gives the row count; 0 is returned while dtaList has no Quantity entry.
	 */
	public int getRowCount()
	{	Vector data  =dtaList.get("Quantity") ;
		if (data == null) return 0 ;
		return data.size();
	}


	
	/**
	 * Database column names for dtaList1, built by setupColumnNames from cNames1.
	 */
	Vector columnNames1 ;

	/**
	 * Holds the pricing record as read from the database, keyed by the cNames1 column names;
	 * mapTheData reads it but never writes it.
	 */
	Hashtable dtaList1 ;



//-----------------------------------------------------------------
	protected  void downloadTheData()
/*: downloads all data using current query
------------------------------------------------------------------*/
{	
	
	// No WHERE clause; the result goes to selectUnique with dtaList1, and mapTheData treats what
	// lands there as the one complete pricing record.
	String query = "SELECT * FROM StockMOYBPricing " ;
			 	
	// Both download methods request the useDB instance for Utils.dbName before the static
	// selectUnique call.
	useDB.getInstance(Utils.dbName) ;
	
	useDB.selectUnique(query, dtaList1) ;
    
	// mapTheData must follow the select so that dtaList, which the table displays, reflects the
	// values just read.
	mapTheData() ;
	
	
}	

//-----------------------------------------------------------------
	private void mapTheData()
/*: maps downloaded data 
  >>> The whole data comes as a single row from the DB,
  	it is split here into one vector per displayed column
  	
------------------------------------------------------------------*/
{	

	// Seven vectors, one per display column; every add below appends in break order 1 to 5, so
	// index n of each vector belongs to the same row.
	Vector quntityV = new Vector() ;
	Vector priceAV = new Vector() ;
	Vector priceBV = new Vector() ;
	Vector priceCV = new Vector() ;
	Vector priceDV = new Vector() ;
	Vector priceEV = new Vector() ;
	Vector priceFV = new Vector() ;


	// Example: if Quantity_Break_2 holds 10 and Price_Level_B_Qty_Break_2 holds 4.50, row index 1
	// shows 10 under Quantity and 4.50 under Price_B; each value first passes through
	// configureAttr.zeroSubstitute.
	quntityV.add(configureAttr.zeroSubstitute(dtaList1.get("Quantity_Break_1"))) ; 
	quntityV.add(configureAttr.zeroSubstitute(dtaList1.get("Quantity_Break_2"))) ; 
	quntityV.add(configureAttr.zeroSubstitute(dtaList1.get("Quantity_Break_3"))) ; 
	quntityV.add(configureAttr.zeroSubstitute(dtaList1.get("Quantity_Break_4"))) ; 
	quntityV.add(configureAttr.zeroSubstitute(dtaList1.get("Quantity_Break_5"))) ; 

	// Prices are added one break at a time across all six levels; moving a line into another block
	// would shift that value into a different row.
	priceAV.add(configureAttr.zeroSubstitute(dtaList1.get("Price_Level_A_Qty_Break_1"))) ; 				
	priceBV.add(configureAttr.zeroSubstitute(dtaList1.get("Price_Level_B_Qty_Break_1"))) ; 				
	priceCV.add(configureAttr.zeroSubstitute(dtaList1.get("Price_Level_C_Qty_Break_1"))) ; 				
	priceDV.add(configureAttr.zeroSubstitute(dtaList1.get("Price_Level_D_Qty_Break_1"))) ; 				
	priceEV.add(configureAttr.zeroSubstitute(dtaList1.get("Price_Level_E_Qty_Break_1"))) ; 				
	priceFV.add(configureAttr.zeroSubstitute(dtaList1.get("Price_Level_F_Qty_Break_1"))) ; 				

	priceAV.add(configureAttr.zeroSubstitute(dtaList1.get("Price_Level_A_Qty_Break_2"))) ; 				
	priceBV.add(configureAttr.zeroSubstitute(dtaList1.get("Price_Level_B_Qty_Break_2"))) ; 				
	priceCV.add(configureAttr.zeroSubstitute(dtaList1.get("Price_Level_C_Qty_Break_2"))) ; 				
	priceDV.add(configureAttr.zeroSubstitute(dtaList1.get("Price_Level_D_Qty_Break_2"))) ; 				
	priceEV.add(configureAttr.zeroSubstitute(dtaList1.get("Price_Level_E_Qty_Break_2"))) ; 				
	priceFV.add(configureAttr.zeroSubstitute(dtaList1.get("Price_Level_F_Qty_Break_2"))) ; 				

	priceAV.add(configureAttr.zeroSubstitute(dtaList1.get("Price_Level_A_Qty_Break_3"))) ; 				
	priceBV.add(configureAttr.zeroSubstitute(dtaList1.get("Price_Level_B_Qty_Break_3"))) ; 				
	priceCV.add(configureAttr.zeroSubstitute(dtaList1.get("Price_Level_C_Qty_Break_3"))) ; 				
	priceDV.add(configureAttr.zeroSubstitute(dtaList1.get("Price_Level_D_Qty_Break_3"))) ; 				
	priceEV.add(configureAttr.zeroSubstitute(dtaList1.get("Price_Level_E_Qty_Break_3"))) ; 				
	priceFV.add(configureAttr.zeroSubstitute(dtaList1.get("Price_Level_F_Qty_Break_3"))) ; 				

	priceAV.add(configureAttr.zeroSubstitute(dtaList1.get("Price_Level_A_Qty_Break_4"))) ; 				
	priceBV.add(configureAttr.zeroSubstitute(dtaList1.get("Price_Level_B_Qty_Break_4"))) ; 				
	priceCV.add(configureAttr.zeroSubstitute(dtaList1.get("Price_Level_C_Qty_Break_4"))) ; 				
	priceDV.add(configureAttr.zeroSubstitute(dtaList1.get("Price_Level_D_Qty_Break_4"))) ; 				
	priceEV.add(configureAttr.zeroSubstitute(dtaList1.get("Price_Level_E_Qty_Break_4"))) ; 				
	priceFV.add(configureAttr.zeroSubstitute(dtaList1.get("Price_Level_F_Qty_Break_4"))) ; 				

	priceAV.add(configureAttr.zeroSubstitute(dtaList1.get("Price_Level_A_Qty_Break_5"))) ; 				
	priceBV.add(configureAttr.zeroSubstitute(dtaList1.get("Price_Level_B_Qty_Break_5"))) ; 				
	priceCV.add(configureAttr.zeroSubstitute(dtaList1.get("Price_Level_C_Qty_Break_5"))) ; 				
	priceDV.add(configureAttr.zeroSubstitute(dtaList1.get("Price_Level_D_Qty_Break_5"))) ; 				
	priceEV.add(configureAttr.zeroSubstitute(dtaList1.get("Price_Level_E_Qty_Break_5"))) ; 				
	priceFV.add(configureAttr.zeroSubstitute(dtaList1.get("Price_Level_F_Qty_Break_5"))) ; 				


				
// update the data set for the panel				
		dtaList.put("Quantity", quntityV) ;
		// put replaces the vectors from any earlier download, so repeated downloads do not pile up
		// rows.
		dtaList.put("Price_A", priceAV) ;
		dtaList.put("Price_B", priceBV) ;
		dtaList.put("Price_C", priceCV) ;						
		dtaList.put("Price_D", priceDV) ;						
		dtaList.put("Price_E", priceEV) ;						
		dtaList.put("Price_F", priceFV) ;						


} // mapTheData


//------------------------------------------------------------------
	protected  void downloadTheData(String query)
/*: downloads all data using specified query
------------------------------------------------------------------*/
{	
	// Same steps as the no-argument version, with the caller's query in place of the fixed one;
	// the result still has to fit the single-record layout that mapTheData reads.
	useDB.getInstance(Utils.dbName) ;

	useDB.selectUnique(query, dtaList1) ;

	mapTheData() ;
		
}	


//-----------------------------------------------------------------------

protected void setupColumnNames()
// specify column names for the current table 
{	

	// Only columnNames1 is created here; columnNames is appended to as inherited, so it must
	// already exist.
	columnNames1 = new Vector () ;

	// The seven display headers go to columnNames, the table's visible columns.
	for (int i=0; i<cNames.length; i++)
	{	
		columnNames.add(new String (cNames[i]) )  ; 
	}
	// Stops at length-1 to leave out the null that ends cNames1.
	for (int i=0; i<cNames1.length-1; i++)
	{	
		columnNames1.add(new String (cNames1[i]) )  ; 
	}

}

//-----------------------------------------------------------------------
protected void init()
// initialise the data set 
{	
	// Column lists come first because both initDataSet calls below read them.
	setupColumnNames() ;
// all data comes in one record so just one vector is needed
	dtaList1 = new Hashtable() ;
	// dtaList is replaced here, so init discards any data held before.
	dtaList = new Hashtable() ;

	// The display set is prepared by the inherited initDataSet and the record set by
	// Utils.initDataSet, each with its own column list.
	initDataSet(columnNames,  dtaList) ;
	Utils.initDataSet(columnNames1,  dtaList1);

} // init

}
