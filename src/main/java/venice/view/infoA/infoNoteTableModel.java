/*
 * Supplies a table model for note rows: its columns come from the configured WrkOrderNotes list
 * captions, and its row count is the size of the Record_ID vector in dtaList.
 */
package venice.view.infoA;

import java.util.Vector;

import venice.view.configureAttr;
import venice.view.theTableModel;

class infoNoteTableModel extends theTableModel {

	String organizerID = new String();

	public infoNoteTableModel(String sql) {	super(sql);	}

	static String[] cNames = configureAttr.getLstCaptionsS("WrkOrderNotes");

    /**
	* Column names
	*/

	protected void setupColumnNames() {

 		// The loop stops one short of the array length, so four configured captions give three
 		// columns.
 		for(int i=0; i< cNames.length-1; i++)
 			columnNames.add(new String(cNames[i]));
	}


 	/**
	* Get number of table rows.
 	* @return number of rows
 	*/

 	public int getRowCount() {
		// No Record_ID vector means no rows are loaded, so the table shows zero rows.
		if(dtaList.get("Record_ID") == null) return 0;
		Vector data = dtaList.get("Record_ID");
    	return data.size();
 	}
 }
