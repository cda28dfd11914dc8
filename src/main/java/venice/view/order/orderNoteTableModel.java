/*
 * Table model for the notes list: column titles come from the OrderNotes list captions, and there
 * is one row per loaded Record_ID value.
 */
package venice.view.order;

import java.util.Vector;

import venice.view.configureAttr;
import venice.view.theTableModel;

/** Table model for the list of order notes
 */

public class orderNoteTableModel extends theTableModel {

    String organizerID = new String ();

    /**
     * The argument is the full SELECT query built by orderNoteDetails, not an id.
     */
    public orderNoteTableModel (String recordId) {
	super (recordId);
    }

    static String[] cNames = configureAttr.getLstCaptionsS ("OrderNotes");
    
    @Override
    protected void setupColumnNames() {
        // The last configured caption is skipped, so five captions give four columns.
        for (int i = 0; i < cNames.length - 1; i++) 
            columnNames.add (new String (cNames [i]));
    }

    @Override
    public int getRowCount() {
	if (dtaList.get ("Record_ID") == null)
	    return 0;
	
	Vector data = dtaList.get ("Record_ID");
	return data.size();
    }
}
