/*
 * Loads OrdClient rows for the client list and serves single-client lookups and email-status
 * updates to other code. Rows are kept in dtaList as one vector per column, and the row count is
 * taken from the ID column. The static helpers use their own maps: the key names placed in them
 * before the query are the columns handed to useDB to fill. Every value written into a quoted SQL
 * literal first goes through sqlLiteral.
 */
package venice.view.customer;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.configureAttr;
import venice.view.theTableModel;

/**
 * Handles client table data operations
 */
public class clientTableModel extends theTableModel {
    public clientTableModel(){
        sTableName = "OrdClient";
    }
    
    public clientTableModel(String sql){
        super(sql);
        sTableName = "OrdClient";
    }
    /**
     * Captions come from the "Client" configuration once, when the class loads, and every instance
     * shares them.
     */
    static String[] cNames = configureAttr.getLstCaptionsS("Client");
    protected  void setupColumnNames(){
        // The loop stops one short of the end, so the last caption is never used as a column name.
        for (int i = 0, j=cNames.length-1; i < j; i++) {
            columnNames.add(new String(cNames[i]));
        }//for
    }
    public int getRowCount(){
        // A missing ID vector means nothing has been loaded yet, so the count is 0.
        Vector data = dtaList.get("ID");
        if(data == null) return 0;
        return data.size();
    }//getRowCount
    protected void downloadTheData(){
        String query = new String();
        query = "SELECT * FROM OrdClient ";
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(query,  dtaList);
    }//downloadTheData
    public static Hashtable<String, Vector<String>> downloadClientData(){
        // Only the ID and SURNAME keys are seeded, one empty vector each, ready to be filled from
        // the select.
        Hashtable<String, Vector<String>> dta = new Hashtable<>();
        String[] entries = {
            "ID",
            "SURNAME"
        };
        for(String entry: entries){
            dta.put(entry, new Vector<>());
        }
        String query = new String();
        query = "SELECT * FROM OrdClient ";
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(query,  dta);
        return dta;
    }//downloadClientData
    public static Hashtable<String, String> downloadClientData(String id){
        Hashtable<String, String> dta = new Hashtable<>();
        String[] entries = {
                "ID",
                "TITLE",
                "NAME",
                "SURNAME",
                "ADDRESS",
                "CITY",
                "STATE",
                "POSTCODE",
                "COUNTRY",
                "PHONE",
                "MOBILE",
                "FAX",
                "EMAIL",
                "COMMENT",
                "CATEGORY",                
                "GROUP_NAME",
                "LAST_VISIT_OR_SALE",
                "LAST_EMAIL_SENT",
                "EMAIL_STATUS",
                "SEND_EMAIL",
                "REFERENCE_ID"
        };
        for(String entry: entries){
            // Every listed key starts as an empty string, so the caller finds "" instead of null
            // for any field the select leaves unset.
            dta.put(entry, new String());
        }
        String query;
        query = "SELECT * FROM OrdClient" + " WHERE ID='"+sqlLiteral(id)+"' ";
        useDB.getInstance(Utils.dbName);
        useDB.selectUnique(query,  dta);
        return dta;
    }//downloadClientData
    protected void downloadTheData(String sql){
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(sql,  dtaList);
    }//downloadTheData
    public static void updateEmailStatus(String email, String status){
        
        // Every row whose Email matches gets the new status, not just one; both values have their
        // quotes doubled first.
        String query = "UPDATE OrdClient SET Email_Status='" + sqlLiteral(status) +"' WHERE Email='"+sqlLiteral(email)+"'";
        useDB.getInstance(Utils.dbName);
        useDB.updateUnique(query,  null);
        
    }
    private static String sqlLiteral(String value){
        // Null is returned unchanged; otherwise each single quote is doubled, so "it's" becomes
        // "it''s" and stays inside the literal.
        if(value == null) return value;
        return value.replace("'", "''");
    }
}//clientTableModel
