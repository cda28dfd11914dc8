/*
 * Memo tab for an income record: it lists and edits the AccIncomeNotes rows whose Income_Number
 * equals the record id. The static block loads the configuration once into static arrays through
 * initTheClass. Each override forwards those shared values to the matching listDUtil method, so
 * every instance uses the same table, key columns and field definitions.
 */
package venice.view.accounting.accIncome;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JTabbedPane;

import venice.view.configureAttr;
import venice.view.listDUtil;
import venice.view.theTableModel;

public class accIncomeNoteDetails extends listDUtil {

	
	// configuration data
	static String[] listDEntryCStr	;
	static String[] listDEntryTypeInt;
	static String[] listDEntryAStr	;
	static String[] listDEntryDfStr	;
	static String[] listDEntrySlStr ;
	static Hashtable listDEntryNameVal;
	static String sTableName;
	static String sSelectIdName;
	static String sUniqueIdName;
	

	static {
		// Notes live in AccIncomeNotes under the "Income Notes" tab configuration, linked by
		// Income_Number and keyed by Record_ID.
		initTheClass("AccIncomeNotes", "AccIncomeNotes",
				"Income Notes", "Income_Number", "Record_ID", "Memo");
	}

	public accIncomeNoteDetails(Component parent_, String recordId_) {
		super(parent_, recordId_);
	} 
	

	@Override
	protected theTableModel createTableModel (String sql_) {
		return new accIncomeNoteTableModel(sql_);
	}
	
	@Override
	protected void addTabPane () {
		((JTabbedPane)tabs).addTab("Memo", null, listDEntryL);
	}
	

	/**
	 * Field captions, types, defaults, selections and the name/value map come from the system and
	 * tab names, and attribute names from the table name; a later call replaces them for all
	 * instances.
	 */
	public static void initTheClass(String systemName, String tableName,
			String tabName, String selectIdName, String uniqueIdName,
			String cmpName) {

		sTableName = tableName;
		sSelectIdName = selectIdName;
		sUniqueIdName = uniqueIdName;

		listDEntryCStr = configureAttr.getDetCaptionsS(systemName, tabName);
		listDEntryTypeInt = configureAttr.getDTypeS(systemName, tabName);
		listDEntryAStr = configureAttr.getDetAttrsS(tableName, tabName);
		listDEntryDfStr = configureAttr.getDDefaultsS(systemName, tabName);
		listDEntrySlStr = configureAttr.getDSelectionS(systemName, tabName);
		listDEntryNameVal = configureAttr.getAttrData(systemName, tabName);
	}

	@Override
	protected void init() {
		init(listDEntryCStr, listDEntryTypeInt, listDEntryAStr,
				listDEntryDfStr, listDEntrySlStr);
	}
	

	@Override
	protected void savePPressed(String panelName_) {
		savePPressed(panelName_, listDEntryAStr, listDEntryCStr,
				sTableName, sUniqueIdName);
	}
	
	@Override
	protected void L3PPressed(String panelName_) {
		L3PPressed(panelName_, sTableName, sUniqueIdName);				
	}
	
	
	@Override
	protected void displayDetails(String name) {
		displayDetails(name, listDEntryNameVal, sTableName, sUniqueIdName);				
	}
	
	
	@Override
	protected void refreshTheLists(String panelName) {
		refreshTheLists(panelName, sTableName, sSelectIdName);
	}
	
		
	@Override
	protected void fillTheDataS(Hashtable feildLHListDEntryDetails_, Hashtable dtaHListDEntry_) {		
		fillTheDataS(feildLHListDEntryDetails_, dtaHListDEntry_, listDEntryNameVal);
	}


	/**
	 * For recordId "7" this yields "SELECT * FROM AccIncomeNotes  WHERE Income_Number='7'".
	 */
	@Override
	protected String creteSQL () {			
		String sql = "SELECT * FROM " + sTableName + "  WHERE "
			+ sSelectIdName + "='" + recordId + "'";
		return sql;
	}

	
}
