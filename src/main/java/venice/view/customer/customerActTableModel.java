/*
 * Holds the customer action rows for a list, loaded from whatever SQL the caller gives. The
 * columns are kept in dtaList, and the row count comes from the Customer_ID column.
 */
package venice.view.customer;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.configureAttr;
import venice.view.theTableModel;

/**
 * Handles customer action table data operations
 */
public class customerActTableModel extends theTableModel {
    String customerID = new String();
    public customerActTableModel(String sql){
        super(sql);
        sTableName = "OrdCustomerAction";
    }
    static String[] cNames = configureAttr.getLstCaptionsS("CustomerAct");
    protected  void setupColumnNames(){
        // The final configured caption is skipped, so one fewer column name is added than there
        // are captions.
        for (int i = 0, j=cNames.length-1; i < j; i++) {
            columnNames.add(new String(cNames[i]));
        }//for
    }
    public int getRowCount(){
        // Returns 0 until a load has created the Customer_ID vector.
        Vector data = dtaList.get("Customer_ID");
        if(data == null) return 0;
        return data.size();
    }//getRowCount
    protected void downloadTheData(String sql){
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(sql,  dtaList);
    }//downloadTheData
}//customerActTableModel
