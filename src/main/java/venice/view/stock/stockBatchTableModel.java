/*
 * Table model for stock batches: column names come from the configured StockBatch list captions,
 * and the row count comes from the loaded Record_ID column.
 */
package venice.view.stock;

import java.util.Vector;

import venice.view.configureAttr;
import venice.view.theTableModel;

public class stockBatchTableModel extends theTableModel {

 public stockBatchTableModel(String sql ) {
        super( sql);
    }

 static String[] cNames = configureAttr.getLstCaptionsS("StockBatch");

 protected void setupColumnNames() {
        // The last caption is left out, so for five captions only four columns are shown.
        for (int i = 0; i < (cNames.length - 1); i++) {
            columnNames.add(new String(cNames[i]));
        }
    }

 public int getRowCount() {
        // Zero rows until a Record_ID column has been loaded.
        if ( dtaList.get("Record_ID") == null) return 0;
        Vector data = dtaList.get("Record_ID");
        return data.size();
    }
}
