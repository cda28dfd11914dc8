package venice.model.order;

import venice.data.exportXML;
import venice.model.theModelObject;

public class theOrderObject extends theModelObject {

  /**
   * The subsystem is fixed to "Ord" and the object is not loaded from the database.
   */
  public theOrderObject(String XMLTableName, String DBTableName) {
    super("Ord", XMLTableName, DBTableName, false);
  }

  /**
   * Export the data to the file defined within the exportXML class
   */
  public void exportTheData() {
    // The export data must be prepared before the document is processed.
    prepateExportData(true);
    exportXML.processDocument(this, true);
  }

}
