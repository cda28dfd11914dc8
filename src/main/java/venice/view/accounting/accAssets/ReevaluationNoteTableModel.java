/*
 * Wraps the AssetReevaluation table as a table model: the SQL given to the constructor fills the
 * inherited dtaList through useDB.selectSet, four column names are registered, and rows are
 * counted by RECORD_ID.
 */
package venice.view.accounting.accAssets;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

public class ReevaluationNoteTableModel extends theTableModel {
    
     public ReevaluationNoteTableModel (String sql){
       super(sql);
       sTableName="AssetReevaluation";
     }
            
    protected void setupColumnNames(){
       String [] cNames={"RECORD_ID", "EVALUATION_PRICE","EVALUATION_DATE","COMMENT" };
       for(int i=0; i<cNames.length; i++){
                 columnNames.add(new String(cNames[i]));
       }
    }
    
     /**
      * Before any data is loaded the RECORD_ID key is absent, so the count is 0.
      */
     public int getRowCount() {
       Vector data = dtaList.get("RECORD_ID");
       if(data==null)return 0;
       return data.size();
     }
       
      protected void downloadTheData(String sql) {
             useDB.getInstance(Utils.dbName);
             useDB.selectSet(sql, dtaList);         
     }
    
}
