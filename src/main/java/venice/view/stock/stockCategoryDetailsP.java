/*
 * Shows and edits the stock category rows tied to one product, as a tab headed "Colors / Sizes /
 * Models". The static initializer runs initTheClass once, when the class loads. It fills static
 * caption, type, attribute, default and selection arrays and the table and key names. Each
 * overridden hook then passes those shared values to the superclass's generic version of the same
 * method. The record is selected by Product_ID, and Record_ID is passed to save, L3P and display
 * as the unique key.
 */
package venice.view.stock;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JTabbedPane;

import venice.view.configureAttr;
import venice.view.listDUtil;
import venice.view.theTableModel;

public class stockCategoryDetailsP extends listDUtil {

	 static String[] listDEntryCStr;
	 static String[] listDEntryTypeInt;
	 static String[] listDEntryAStr;
	 static String[] listDEntryDfStr; 
	 static String[] listDEntrySlStr;
	 
	 static Hashtable listDEntryNameVal ;
	 static  String sTableName;
	 static  String sSelectIdName;
	 static  String sUniqueIdName;
	 
	 static {
		 // This runs once per class load, so the static arrays are filled before any instance's
		 // init, save or display hook reads them.
		 initTheClass("Stock","StockCategory","Stock Category","Product_ID","Record_ID");
	 }	

	 
	 public stockCategoryDetailsP(Component parent, String recordId) {
		super(parent,recordId);

	}
	 
	 @Override
	protected theTableModel createTableModel(String sql) {
		return new stockCategoryTableModel(sql);
	}	 


	@Override
	protected void addTabPane() {
		 ((JTabbedPane)tabs).addTab("Colors / Sizes / Models",null,listDEntryL);
	 }
	 
	 /**
	  * Calling this again overwrites the static state shared by every instance. Captions, types,
	  * defaults, selections and name/value data are looked up by system name and tab name, but the
	  * attribute names are looked up by table name.
	  */
	 public static void initTheClass(String systemName , String tableName, String tabName, String selectIdName, String uniqueIdName) {
		 
		 sTableName = tableName;
		 sSelectIdName = selectIdName;
		 sUniqueIdName = uniqueIdName;
		 listDEntryCStr = configureAttr.getDetCaptionsS(systemName, tabName);
		 listDEntryTypeInt = configureAttr.getDTypeS(systemName, tabName);
		 listDEntryAStr = configureAttr.getDetAttrsS(tableName,tabName);  
		 listDEntryDfStr = configureAttr.getDDefaultsS(systemName,tabName);
		 listDEntrySlStr = configureAttr.getDSelectionS(systemName,tabName);
		    listDEntryNameVal = configureAttr.getAttrData(systemName,tabName);
	 }
		 
		 @Override
	protected void init() {
			init(listDEntryCStr, listDEntryTypeInt,listDEntryAStr ,listDEntryDfStr,listDEntrySlStr);
	}
	 
	 @Override
	protected void savePPressed(String caption) {
		 savePPressed( caption,  listDEntryAStr,listDEntryCStr,sTableName,sUniqueIdName); 
	 }
	 
	 @Override
	protected void L3PPressed(String caption) {
		 L3PPressed(caption,sTableName,sUniqueIdName);
	 }
	 
	 @Override
	protected void displayDetails(String mode) {
			displayDetails( mode, listDEntryNameVal,sTableName,sUniqueIdName);
	}

	 @Override
	protected void refreshTheLists(String mode) {			      
		    refreshTheLists(mode,sTableName,sSelectIdName);		    
		 }
	 
	 @Override
	protected  void fillTheDataS(Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry ) {
		 fillTheDataS(feildLHListDEntryDetails,  dtaHListDEntry, listDEntryNameVal);
	 }
	 
	 @Override
	protected String creteSQL() {
		 // For example, recordId O'Neil gives SELECT * FROM StockCategory  WHERE
		 // Product_ID='O''Neil'.
		 String sqlText =  "SELECT * FROM "+sTableName +"  WHERE " + sSelectIdName+"='" + escapeQuotes(recordId) + "'" ; 		
		 return sqlText;
	 }

	 private static String escapeQuotes(String value) {
		 // Doubling each single quote keeps the value inside a SQL string literal. A null value is
		 // returned as null, and string concatenation then writes it as the text null.
		 return value == null ? null : value.replace("'", "''");
	 }

	 
		
		
}
