/*
 * Feeds the order-notes table: column names come from the "WrkOrderNotes" list captions, and the
 * row count comes from the Record_ID data held in dtaList.
 */
package venice.view.info;

import java.util.Vector;

import venice.view.configureAttr;
import venice.view.theTableModel;

/**
 * This class defines the Table Model for the order notes
 *
 */
class infoNoteTableModel extends theTableModel {

    String organizerID = new String();

    public infoNoteTableModel(String str) {
        super(str);
    }


  /**
   * Loaded once when the class loads. setupColumnNames skips the last caption, so five captions
   * give four columns.
   */
  static String[] cNames = configureAttr.getLstCaptionsS("WrkOrderNotes");

  protected void setupColumnNames() {
    for (int i = 0; i < cNames.length - 1 ; i ++ )
      columnNames.add(new String( cNames[i]));
  }
    public int getRowCount() {
      // Returns 0 until dtaList holds a Record_ID column.
      if ( dtaList.get("Record_ID") == null) return 0;
    Vector data = dtaList.get("Record_ID");
  return data.size();
    }


}
