/*
 * Table model for income notes whose column captions come from the "AccIncomeNotes" caption list,
 * read once when the class loads. Rows are counted from the Record_ID vector of the base class's
 * data map.
 */
package venice.view.accounting.accIncome;

import java.util.Vector;

import venice.view.configureAttr;
import venice.view.theTableModel;

public class accIncomeNoteTableModel extends theTableModel {

	static String[] cNames;
	String organizerID = new String();
	
    public accIncomeNoteTableModel(String sql) {
		super(sql);
	}

    static {
    	cNames = configureAttr.getLstCaptionsS("AccIncomeNotes");
    }

    // the last caption is not shown as a column
    protected void setupColumnNames() {
       for (int i=0; i<cNames.length-1; i++) columnNames.add(new String(cNames[i]));
    }

    public int getRowCount() {
    	// With no Record_ID entry in the data map the table reports zero rows instead of
    	// dereferencing a null vector.
    	if (dtaList.get("Record_ID") == null) return 0;
    	Vector data = dtaList.get("Record_ID");
    	return data.size();
    }
}
