/*
 * Reuses the custom-table setup panel for another set of tables. The overridden hooks refresh
 * configDetails instead of configDetailsClient. updateTable builds tables whose key column is
 * Product_ID rather than Customer_ID. All other behaviour is inherited, including the static type
 * map shared with the parent.
 */
package venice.utils.setup;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.view.config.configDetails;

public class setupStockTabs extends setupCustTabs {

    public setupStockTabs(String subsystemName, String paneTitle) {
        super(subsystemName, paneTitle);
    }

    /**
     * Called by the inherited removeTabEntry after an attribute is removed.
     */
    protected void updateStaticData(String subsystemName, String tableName, String tabName) {
        configDetails.initConfig(subsystemName, tableName, tabName);
    }

    /**
     * Called by the inherited attribute actions, by table removal and at the end of updateTable.
     */
    protected void initStaticData(String subsystemName) {
        configDetails.initConfig(subsystemName);
    }

    // Writes a value as the content of an SQL string literal
    private static String sqlText(String s) {
        return s == null ? null : s.replace("'", "''");
    }

    // Creates the table if it doesn't exist,
	// otherwise adds the last attribute as a new column
	protected void updateTable(String tableName, boolean add) {
		// Follows the same steps as the parent's updateTable; only the key column differs, e.g.
		// CREATE TABLE Extra ( Product_ID VARCHAR(30), Color VARCHAR(200) ).
		Hashtable dta = new Hashtable();
                dta.put("AttrName", new Vector());
                dta.put("AttrDType", new Vector());
		String query = new StringBuilder(
			"SELECT * FROM DefDisplAttributes").append(" WHERE TabName='").append(sqlText(tableName)).append("'").toString();
				useDB.getInstance(dbName);
		   	    useDB.selectSet(query, dta);
		Vector attrs = (Vector) dta.get("AttrName");
		Vector types = (Vector) dta.get("AttrDType");
		int sz = attrs.size();
		// With add false, dropping first makes the code below rebuild the table from all
		// attributes.
		if (!add) {
			dropTable(tableName);
		}
		
		if (sz == 0 || !isIdent(tableName)) return;
		for (int i = 0; i < sz; i++)
			if (!isIdent(String.valueOf(attrs.elementAt(i)))) return;
		    if (!tableExists(tableName)) {
			query = new StringBuilder("CREATE TABLE ").
		    	append(tableName).append(" ( Product_ID VARCHAR(30), ").toString();
			for(int i = 0; i < sz-1; i++)
				query = new StringBuilder(query).append(attrs.elementAt(i)).append(" ").
					append(dataTypesT.get(types.elementAt(i))).append(", ").toString();
				query = new StringBuilder(query).append(attrs.elementAt(sz-1)).
					append(" ").append(dataTypesT.get(types.elementAt(sz-1))).append(" )").toString();
		   } else {
			   query =  new StringBuilder(" ALTER TABLE ").
				   append(tableName).
				   append(" ADD ").append(attrs.elementAt(sz-1)).
				   append(" ").
				   append(dataTypesT.get(types.elementAt(sz-1))).toString();
		   }
				useDB.getInstance(dbName);
   	    		useDB.updateUnique(query, null);
                                initStaticData(subsystemName);
   	    	
	}
}
