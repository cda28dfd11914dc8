/*
 * Lists, shows, saves and deletes the notes belonging to one stock product, on top of listDPanel.
 * When the class loads, its static block calls initTheClass. That call fills the static caption,
 * type, attribute, default and selection arrays from configureAttr for system "Stock", table
 * StockNotes and tab "Stock Notes". Each override then passes these shared statics, with the table
 * name, the Product_ID selection column and the Record_ID key column, to the inherited method of
 * the same name. creteSQL limits the list to rows whose Product_ID equals the panel's recordId,
 * and createTableModel supplies a stockNoteTableModel for that list.
 */
package venice.view.stock;

import java.util.Hashtable;

import venice.view.configureAttr;
import venice.view.listDPanel;
import venice.view.theTableModel;

/*: panel that maintains the notes of a stock product
-----------------------------------------------------------------------------*/
public class stockNoteDetailsP extends listDPanel

{	static String[] listDEntryCStr ;
	/**
	 * These statics are shared by every instance; a later initTheClass call changes them for all
	 * note panels at once.
	 */
	static String[] listDEntryTypeInt  ;
	static String[] listDEntryAStr ;
	static String[] listDEntryDfStr ;
	static String[] listDEntrySlStr ;	
	static Hashtable listDEntryNameVal ;
	/**
	 * Table that save, delete, display and refresh operate on.
	 */
	static String sTableName ;
	/**
	 * Column that ties a note to its product; used in the list query and in refreshTheLists.
	 */
	static String sSelectIdName ;
	/**
	 * Column that identifies one note row; save, delete and display key on it.
	 */
	static String sUniqueIdName ;

//-----------------------------------------------------------------------		
	static
	{	initTheClass ("Stock", "StockNotes", "Stock Notes","Product_ID","Record_ID") ;  
		
	}

//-----------------------------------------------------------------------		
	protected theTableModel createTableModel(String sql)
	{
		// The sql built for this panel is passed to the model unchanged.
		return new stockNoteTableModel(sql) ;
	}
	
	//-----------------------------------------------------------------------		
	public stockNoteDetailsP( String recordId,  Object parent)
	/*: create data processing object for the notes of a product
	//-------------------------------------------------------------------- */	
	{	super(recordId,parent) ;	
		
	}

//-----------------------------------------------------------------------		
	public static void initTheClass(String systemName, String tableName, String tabName, String selectIdName,String uniqueIdName)
	/*: init common class variables 
	//--------------------------------------------------------------------  */
	{	sTableName = tableName ;
	sSelectIdName =	selectIdName ;
	sUniqueIdName = uniqueIdName ;

	listDEntryCStr = configureAttr.getDetCaptionsS(systemName,tabName)  ;
	listDEntryTypeInt =  configureAttr.getDTypeS(systemName,tabName) ;
	// Attribute names are looked up by table name, while the other five lookups use the system
	// name; all six use the same tab name.
	listDEntryAStr =        configureAttr.getDetAttrsS(tableName,tabName) ;
	listDEntryDfStr = configureAttr.getDDefaultsS(systemName,tabName) ;
	listDEntrySlStr = configureAttr.getDSelectionS(systemName,tabName) ;	
	listDEntryNameVal = configureAttr.getAttrData(systemName,tabName) ;

}

//-----------------------------------------------------------------------		
	protected void init()
/*: init all elements that are different from those set in constructor
----------------------------------------------------------------------- */
	{	init( listDEntryCStr, listDEntryTypeInt , listDEntryAStr, listDEntryDfStr, listDEntrySlStr) ; 
		
	}	
	
//-----------------------------------------------------------------------		
	protected void savePPressed(String panelName)
/*: update entry
----------------------------------------------------------------------------*/
 {		savePPressed (panelName, listDEntryAStr, listDEntryCStr, sTableName, sUniqueIdName); }

//-----------------------------------------------------------------------		
	protected void L3PPressed(String panelName)
/*: L3 action, deleting note
--------------------------------------------------------------------------- */	
{	L3PPressed ( panelName, sTableName, sUniqueIdName)  ; }

//-----------------------------------------------------------------------		
	protected void displayDetails(String name)
/*: display note details
-----------------------------------------------------------------------------  */
{	displayDetails(name, listDEntryNameVal, sTableName, sUniqueIdName);
}

//-----------------------------------------------------------------------		
	protected void refreshTheLists(String panelName)
/*: refresh lists dependent on this panel data
------------------------------------------------------------------------*/
	{	
		// Refresh passes the product-level selection column rather than the note key.
		refreshTheLists( panelName, sTableName, sSelectIdName) ;
	}

//-----------------------------------------------------------------------		
	protected void fillTheDataS(Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry )
	
/*: fill data from old user data 
	feildLHListDEntryDetails - all feilds
	dtaHListDEntry - hash for data
//------------------------------------------------------------------------------- */
{	
	// The attribute data loaded by initTheClass fills the third argument, the same hashtable
	// displayDetails uses.
	fillTheDataS(feildLHListDEntryDetails, dtaHListDEntry, listDEntryNameVal); 
}
//--------------------------------------------------------------------------------------
	protected String creteSQL()
/*: create SQL statement for including current data 
-------------------------------------------------------------------------*/
{	String sql = "SELECT * FROM " + sTableName ;
	// Example: recordId P100 yields SELECT * FROM StockNotes  WHERE Product_ID='P100', with
	// recordId placed between the quotes as given.
	return sql += "  WHERE " + sSelectIdName + "=" + "'" + recordId + "'" ;


}


}
