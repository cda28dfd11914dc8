/*
 * Table model that loads every row of InfoProductB into dtaList, shows three fixed columns and
 * counts rows by the Record_ID column.
 */
package venice.view.infoB;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

class infoTableModel extends theTableModel {
    
    public infoTableModel() {
        
    }
    
    public infoTableModel(String sql) {
        
        super( sql );
    }

    
    protected void setupColumnNames() {
        
        String[]  cNames = {"Record ID", "Name", "Organ" };  

        for (int i = 0; i < cNames.length; i++) {
            
            columnNames.add(new String(cNames[i]));
        }
        
    }

    
    public int getRowCount() {

        Vector data = dtaList.get("Record_ID");

        // A load without a Record_ID column counts as zero rows.
        if (data == null) return 0;

        return data.size();
    }
    

    

    protected void downloadTheData() {
        
          String dbName = Utils.dbName;
          
          String query = "SELECT c.* FROM InfoProductB c ";
        
          // Opens the database named by Utils.dbName before selectSet fills dtaList in place.
          useDB.getInstance(dbName);

          useDB.selectSet(query, dtaList);
    }
    


}
