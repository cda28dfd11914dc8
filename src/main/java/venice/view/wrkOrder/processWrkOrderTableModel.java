/*
 * Table model for work orders in the Commenced state. Its downloadTheData replaces the inherited
 * load with a fixed WrkOrdHeader query, whose rows useDB.selectSet writes into dtaList.
 */
package venice.view.wrkOrder;

import venice.db.useDB;
import venice.utils.Utils;

class processWrkOrderTableModel extends wrkOrderTableModel {
    public processWrkOrderTableModel() {
        super();
    }
    
    public processWrkOrderTableModel(String sql) {
        super(sql);
    }
    
    public processWrkOrderTableModel(String sql,boolean dummy) {
        super(sql,dummy);
    }
    
    protected void downloadTheData() {
        String dbName = Utils.dbName;
        String query = "SELECT o.* FROM WrkOrdHeader o WHERE o.Processing_State = 'Commenced' "; 

        useDB.getInstance(dbName);
        useDB.selectSet(query, dtaList);            
      }
}
