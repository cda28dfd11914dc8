/*
 * Table model listing email accounts in one Email column, plus a static lookup that loads one
 * account's settings into a map keyed by column name.
 */
package venice.view.mailSettings;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

public class mailSettingsTableModel extends theTableModel {
    
	public mailSettingsTableModel() {
    }
    
    public mailSettingsTableModel(String sql) {
        super( sql );
    }

    protected void setupColumnNames() {
        
        String[] cNames = {"Email" };
        
        for (int i = 0; i < cNames.length; i++) {
            
            columnNames.add(new String(cNames[i]));
        }
    }
  
    public int getRowCount() {
        Vector data = dtaList.get("Email");
        // Rows are counted from the Email column; no such column means zero rows.
        if (data == null) return 0;
        return data.size();
    }
    
    /**
     * Loads all EmailAccount rows, unfiltered, into dtaList.
     */
    protected void downloadTheData() {

        String dbName = Utils.dbName;
        String query = "SELECT * FROM EmailAccount ";
        useDB.getInstance(dbName);

        useDB.selectSet(query, dtaList);
    }
    
    
    public static Hashtable getEmailAccountDeatils(String currentMailAccount) {
    	
    	// Each expected key is preset to an empty string, so a setting the query leaves unset
    	// reads as empty rather than absent.
    	Hashtable email= new Hashtable();
    	
    	email.put("Email", new String());
    	email.put("Password", new String());
    	
    	
    	email.put("IncomingServerProtocol", new String());
    	email.put("IncomingServerName", new String());
    	email.put("IncomingPort", new String());
    	email.put("IncomingSocketType", new String());
    	email.put("IncomingUserAuth", new String());
    	email.put("IncomingAuthentication", new String());
    	
    	email.put("OutgoingServerProtocol", new String());
    	email.put("OutgoingServerName", new String());
    	email.put("OutgoingPort", new String());
    	email.put("OutgoingSocketType", new String());
    	email.put("OutgoingUserAuth", new String());
    	email.put("OutgoingAuthentication", new String());
    	email.put("KeepEmailOnServer", new String());
    	
    	// String.valueOf turns a null account into the text null, and doubling quotes keeps the
    	// value inside the literal: a'b becomes 'a''b'.
    	String query = "SELECT * FROM EmailAccount  " +
                "WHERE Email='" + String.valueOf(currentMailAccount).replace("'", "''") + "'";
    	
    	useDB.getInstance(Utils.dbName);
    	useDB.selectUnique(query, email);
    	
		return email;
	}
    
}
