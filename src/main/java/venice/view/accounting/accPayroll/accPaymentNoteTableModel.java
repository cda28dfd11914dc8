/*
 * Table model for the payment-note list: its columns come from the captions configured for
 * "AccPaymentNotes", and its row count comes from the loaded Record_ID column.
 */
package venice.view.accounting.accPayroll;

import java.util.Vector;

import venice.view.configureAttr;
import venice.view.theTableModel;

public class accPaymentNoteTableModel extends theTableModel {
	String organizerID = new String();
	public accPaymentNoteTableModel (String sql){
		super(sql);
	}
	
	static String[] cNames = configureAttr.getLstCaptionsS("AccPaymentNotes");
		
	protected void setupColumnNames(){         	
		// The loop stops one short of the end, so the last caption gets no column; five captions
		// give four columns.
		for (int i = 0; i < cNames.length-1; i++){  
		columnNames.add(new String(cNames[i]));
     	}
	}	
	
	public int getRowCount() {
		
		// A result with no Record_ID column counts as an empty table.
		if(dtaList.get("Record_ID")== null)
	        return 0;
		else {  
			Vector data = dtaList.get("Record_ID");
			return data.size();
		}
	}
}
