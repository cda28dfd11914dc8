/*
 * Memo tab for a payment's notes, backed by the AccPaymentNotes table. A static initializer loads
 * the field captions, types, table columns, defaults and selection data once for the class, keyed
 * by the Payment Notes tab. The instance methods pass these static arrays, along with the table
 * and id names, to the generic listDUtil versions of save, delete, display and refresh. Notes
 * belong to a payment through Payment_Number and are told apart by Record_ID.
 */
package venice.view.accounting.accPayment;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JTabbedPane;

import venice.view.configureAttr;
import venice.view.listDUtil;
import venice.view.theTableModel;

public class accPaymentNoteDetails extends listDUtil{

	/**
	 * Shared by all instances and filled only by initTheClass.
	 */
	static String[] listDEntryCStr; 
	static String[] listDEntryTypeInt; 
	static String[] listDEntryAStr; 
	static String[] listDEntryDfStr; 
	static String[] listDEntrySlStr; 

	static Hashtable listDEntryNameVal;
	static String sTableName;
	static String sSelectIdName;
	static String sUniqueIdName;		
	
	static{
		// Runs once when the class loads, so these settings are ready before any instance exists.
		initTheClass( "AccPaymentNotes", "AccPaymentNotes", "Payment Notes", "Payment_Number", "Record_ID", "Memo" );
	}
	
	public accPaymentNoteDetails( Component parent, String recordId ) {
		super( parent, recordId );
	}	

	protected theTableModel  createTableModel( String sql ){
		return new accPaymentNoteTableModel( sql );
	}
	
	protected void addTabPane(){
		((JTabbedPane)tabs).addTab( "Memo" , null, listDEntryL ); 

	}

	/**
	 * Calling this again replaces the static settings for every instance of the class.
	 */
	public static void initTheClass( String systemName, String tableName, String tabName, String selectIdName, String uniqueIdName, String cmpName ){
		sTableName = tableName;
		sSelectIdName = selectIdName;
		sUniqueIdName = uniqueIdName;
				
		listDEntryCStr = configureAttr.getDetCaptionsS( systemName, tabName ); // The Captions Of the fields
		listDEntryTypeInt = configureAttr.getDTypeS( systemName, tabName ); // The Type Of the fields
		// Columns come from tableName, while captions, types, defaults and selections use
		// systemName; the static block passes AccPaymentNotes for both.
		listDEntryAStr = configureAttr.getDetAttrsS( tableName, tabName ); // The table fields
		listDEntryDfStr = configureAttr.getDDefaultsS( systemName, tabName ); // The Default Values 
		listDEntrySlStr = configureAttr.getDSelectionS( systemName, tabName ); // The Selection Data
		
		listDEntryNameVal = configureAttr.getAttrData( systemName, tabName );
	}	
	
	protected void init(){
		init( listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr, listDEntrySlStr );
	}

	public void savePPressed( String panelName ){
		savePPressed( panelName, listDEntryAStr, listDEntryCStr, sTableName, sUniqueIdName );
	}
	
	public void L3PPressed( String panelName ){
		L3PPressed( panelName, sTableName, sUniqueIdName );
	}
	
	protected void displayDetails( String name ){
		displayDetails( name, listDEntryNameVal, sTableName, sUniqueIdName );
	}
	
	protected void refreshTheLists( String panelName ){
		refreshTheLists( panelName, sTableName, sSelectIdName );
	}
	
	protected void fillTheDataS( Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry ){
		fillTheDataS( feildLHListDEntryDetails, dtaHListDEntry, listDEntryNameVal );
	}	
	
	/**
	 * Selects every note whose Payment_Number equals this window's recordId; for example, recordId
	 * 7 gives WHERE Payment_Number='7'.
	 */
	protected String creteSQL(){
		return new String( "SELECT * FROM " + sTableName + "  WHERE " + sSelectIdName + "='" + escapeQuotes( recordId ) + "'" );
	}

	/**
	 * Doubles single quotes so the id cannot end the SQL literal early.
	 */
	private static String escapeQuotes( String value ){
		return ( value == null ) ? null : value.replace( "'", "''" );
	}
}
