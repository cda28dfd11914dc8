/*
 * Tab panel listing a product's price levels from the ProductPriceLevels table, built on the
 * generic listDUtil detail-list machinery. The static block fills shared, index-aligned field
 * arrays once per class load; each instance passes them to the inherited init, save, delete,
 * display and refresh helpers along with the table name, the select column Product_Number and the
 * unique column Record_ID. Rows come from creteSQL and are shown through a StockPricesTableModel.
 */
package venice.view.stock;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JTabbedPane;

import venice.utils.PropNames;
import venice.view.configureAttr;
import venice.view.listDUtil;
import venice.view.theTableModel;

public class StockPricesDetailsP extends listDUtil {
	 
	//price level fields list 
	static String[] listDEntryCStr; 
	/**
	 * The five arrays are parallel: entry n of each describes the same field, so all must keep the
	 * same length, 2 here.
	 */
	static String[] listDEntryTypeInt;
	static String[] listDEntryAStr;
	static String[] listDEntryDfStr;
	static String[] listDEntrySlStr;

	/**
	 * Map built from the caption, attribute and type arrays by configureAttr.getAttrData1, used
	 * when displaying and filling entry data.
	 */
	static Hashtable listDEntryNameVal; //Table Name Value  Bridge 
	static String sTableName;
	static String sSelectIdName; 
	static String sUniqueIdName;
	
	static{
	   initTheClass("ProductPriceLevels", "ProductPriceLevels",  "ProductPriceLevels","Product_Number","Record_ID");	
	 }  
	
	 
	 /**
	  * Captions are reset for ProductPriceLevels after the base constructor has run.
	  */
	 public StockPricesDetailsP(Component parent, String recordId) {
		 super(parent, recordId );
		 resetTableCaptions(sTableName);
	}
	 
	 
	protected theTableModel createTableModel(String sql) {
	    return new StockPricesTableModel(sql); 
	}
	
	protected void addTabPane() {
		
		String shipAddressS = PropNames.getS("bt_prices");
	    ((JTabbedPane)tabs).addTab(shipAddressS, null, listDEntryL);
	}
	
	/**
	 * Only tableName, selectIdName and uniqueIdName are stored; the static block passes
	 * ProductPriceLevels, Product_Number and Record_ID.
	 */
	public static void initTheClass(String systemName,  String tableName, String tabName, String selectIdName, String uniqueIdName) {
		 
		 sTableName = tableName;
		 sSelectIdName = selectIdName;
		 sUniqueIdName = uniqueIdName;
		    
		// Captions Price Type and Price pair with the columns Price_Type and Price and with type
		// codes 0 and 4.
		listDEntryCStr = new String[]{
			"Price Type",
			"Price",
			 
		}; 
		
		 
		
		listDEntryAStr = new String[]{	
			  
			  "Price_Type",
			  "Price", 
			 
		};
    
		listDEntryTypeInt = new String[]{
			 
				"0",
				"4"
		};
		
		listDEntryDfStr = new String[]{
				 "",
				 ""
		      
			};
	    
		listDEntrySlStr = new String[]{
				"", 
				""			  	 
		      				 
			};
		
		listDEntryNameVal = configureAttr.getAttrData1(listDEntryCStr,
				listDEntryAStr,  listDEntryTypeInt);	
		
	}
	
	 protected void init() {
		 
		 tableName = "ProductPriceLevels";
	
		 init(listDEntryCStr, listDEntryTypeInt, 
						  listDEntryAStr, listDEntryDfStr,
						  listDEntrySlStr);
	 }
	 
	 public void savePPressed(String panelName) {		 
		 savePPressed(panelName, listDEntryAStr, listDEntryCStr, sTableName, sUniqueIdName);
	 }
	 
	 
	 public  void L3PPressed(String panelName){	  
		    L3PPressed(panelName, sTableName, sUniqueIdName);	  
	  }
	 
	 
	 protected void displayDetails(String name) {
		 displayDetails(name, listDEntryNameVal, sTableName, sUniqueIdName);
	  }
	 
	 
	 public void refreshTheLists(String panelName) {
		 refreshTheLists(panelName, sTableName, sSelectIdName);
	 }
	 
	 
	  protected void fillTheDataS(Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry) {
		  
		  fillTheDataS(feildLHListDEntryDetails, dtaHListDEntry, listDEntryNameVal);
	  }
	 
	  
	  /**
	   * Selects every price level whose Product_Number equals recordId, with single quotes
	   * doubled; a null recordId becomes the text null through String.valueOf.
	   */
	  protected String creteSQL() {
			String dbName = sTableName;
		    String recordParticulars = "SELECT * FROM " + dbName 
		                         + "  WHERE " + sSelectIdName +  "='" + String.valueOf(recordId).replace("'", "''") + "'";   
		    
		    return  recordParticulars; 
		}
}
