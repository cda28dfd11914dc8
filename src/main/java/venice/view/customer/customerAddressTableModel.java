/*
 * Reads and writes rows of the CustomerAddr table. The instance side fills a list model keyed by
 * Record_ID, while the static helpers serve other code: one inserts a new address, and others
 * return a customer's address as text, as a field map or as a count. The multi-row helpers sort by
 * RECORD_ID and fall back to the first row when the requested index does not exist. Customer IDs
 * have their single quotes doubled before being placed in SQL.
 */
package venice.view.customer;

import java.util.Hashtable;
import java.util.Vector;

import venice.view.configureAttr;
import venice.view.theTableModel;

/**
 * Handles customer address table data operations
 */
public class customerAddressTableModel extends theTableModel {
    /**
     * The trailing null marks the end of the list; setupColumnNames stops before it, so six names
     * are used.
     */
    static String[] cNames = {
        "Record_ID",
        "Customer_ID",
        "Address",
        "City",
        "State",
        "Postcode",
        null
    };
    public customerAddressTableModel(String sql){
        super(sql);
    }
    protected  void setupColumnNames(){
        for (int i = 0, j=cNames.length-1; i < j; i++) {
            columnNames.add(new String(cNames[i]));
        }//for
    }
    public int getRowCount(){
        if(dtaList.get("Record_ID") == null) return 0;
        Vector data = dtaList.get("Record_ID");
        return data.size();
    }//getRowCount
    public static void createCustomerAddress(String customerId, String address){
        Hashtable dta = new Hashtable();
        // The address must not be null because it is trimmed; City, State and Postcode are left
        // out of the map even though they are listed as columns.
        dta.put("Address", address.trim());
        dta.put("Customer_ID", customerId);        
        String[] cNames = {
                "Customer_ID",
                "Address",
                "City",
                "State",
                "Postcode",
                null
        };
        configureAttr.insertTextUToDB("CustomerAddr", cNames, dta, 0);
    }

    public static String getShipAddress(String customerId){
        Hashtable dta = new Hashtable();
        // Seeded with an empty string, so "" comes back if the select sets nothing; for several
        // matching rows, which one is used is decided by selectUnique.
        dta.put("Address", new String());
        String sql = "SELECT Address FROM CustomerAddr WHERE Customer_ID='"+sqlLiteral(customerId)+"'";
        venice.db.useDB.getInstance(venice.utils.Utils.dbName);
        venice.db.useDB.selectUnique(sql,  dta);
        return (String)dta.get("Address");
    }//getShipAddress

    public static String getShipAddress(String customerId, int index){
        String address = "";
        Hashtable dta = new Hashtable();
        dta.put("ADDRESS", new Vector());
        dta.put("CITY", new Vector());
        dta.put("STATE", new Vector());
        dta.put("POSTCODE", new Vector());
        dta.put("COUNTRY", new Vector());
        // ORDER BY RECORD_ID gives the index a fixed meaning: index 0 is the address with the
        // lowest record ID.
        String sql = "SELECT ADDRESS, CITY, STATE, POSTCODE, COUNTRY FROM CustomerAddr WHERE Customer_ID='"+sqlLiteral(customerId)+"' ORDER BY RECORD_ID";
        venice.db.useDB.getInstance(venice.utils.Utils.dbName);
        venice.db.useDB.selectSet(sql,  dta);
        Vector addressV  = (Vector)dta.get("ADDRESS");
        Vector cityV = (Vector)dta.get("CITY");
        Vector stateV = (Vector)dta.get("STATE");
        Vector postcodeV = (Vector)dta.get("POSTCODE");
        Vector countryV = (Vector)dta.get("COUNTRY");
        // No rows leaves the result as "".
        if(addressV.size()>0){
            // An index past the end falls back to the first row: with two addresses, index 5
            // returns address 0. The text has three lines: the address, then "city state
            // postcode", then the country.
            if(addressV.size() > index){//address of this index
                address = (String)addressV.elementAt(index)+"\n"+
                    cityV.elementAt(index)+" "+
                    stateV.elementAt(index)+" "+
                    postcodeV.elementAt(index)+"\n"+
                    countryV.elementAt(index);
            }else{//not found, deliver the first one
                address = (String)addressV.elementAt(0)+"\n"+
                    cityV.elementAt(0)+" "+
                    stateV.elementAt(0)+" "+
                    postcodeV.elementAt(0)+"\n"+
                    countryV.elementAt(0);
            }//else
        }
        return address;
    }//getShipAddress
    /**
     * Same selection rule as the text version, but the fields come back as separate map entries,
     * with phone and contact name added.
     */
    public static Hashtable getShipAddressData(String customerId, int index){
        // address is never read here; the result is built only in out.
        String address = "";
        Hashtable dta = new Hashtable();
        dta.put("ADDRESS", new Vector());
        dta.put("CITY", new Vector());
        dta.put("STATE", new Vector());
        dta.put("POSTCODE", new Vector());
        dta.put("COUNTRY", new Vector());
        dta.put("PHONE_1", new Vector());
        dta.put("CONTACT_NAME", new Vector());
        Hashtable out = new Hashtable();
        String sql = "SELECT ADDRESS, CITY, STATE, POSTCODE, COUNTRY, PHONE_1, CONTACT_NAME FROM CustomerAddr WHERE Customer_ID='"+sqlLiteral(customerId)+"' ORDER BY RECORD_ID";
        venice.db.useDB.getInstance(venice.utils.Utils.dbName);
        venice.db.useDB.selectSet(sql,  dta);
        Vector addressV  = (Vector)dta.get("ADDRESS");
        Vector cityV = (Vector)dta.get("CITY");
        Vector stateV = (Vector)dta.get("STATE");
        Vector postcodeV = (Vector)dta.get("POSTCODE");
        Vector countryV = (Vector)dta.get("COUNTRY");
        Vector phoneV = (Vector)dta.get("PHONE_1");
        Vector contactNameV = (Vector)dta.get("CONTACT_NAME");
        if(addressV.size()>0){
            if(addressV.size() > index){//address of this index
                out.put("ADDRESS", addressV.elementAt(index));
                out.put("CITY", cityV.elementAt(index));
                out.put("STATE", stateV.elementAt(index));
                out.put("POSTCODE", postcodeV.elementAt(index));
                out.put("COUNTRY", countryV.elementAt(index));
                out.put("PHONE_1", phoneV.elementAt(index));
                out.put("CONTACT_NAME", contactNameV.elementAt(index));
            }else{//not found, deliver the first one
                out.put("ADDRESS", addressV.elementAt(0));
                out.put("CITY", cityV.elementAt(0));
                out.put("STATE", stateV.elementAt(0));
                out.put("POSTCODE", postcodeV.elementAt(0));
                out.put("COUNTRY", countryV.elementAt(0));
                out.put("PHONE_1", phoneV.elementAt(0));
                out.put("CONTACT_NAME", contactNameV.elementAt(0));
            }//else
        }
        else out = null;
        return out;
    }//getShipAddressData
    /**
     * The count comes back as a string, read from the COUNT key; the key starts empty, so "" is
     * returned if the select fills nothing.
     */
    public static String getShipAddressCount(String customerId){
        Hashtable dta = new Hashtable();
        dta.put("COUNT", new String());
        String sql = "SELECT COUNT(*) FROM CustomerAddr WHERE Customer_ID='"+sqlLiteral(customerId)+"'";
        venice.db.useDB.getInstance(venice.utils.Utils.dbName);
        venice.db.useDB.selectUnique(sql,  dta);
        return (String)dta.get("COUNT");
    }//getShipAddressCount
    private static String sqlLiteral(String value){
        // Null passes through unchanged; otherwise each single quote is doubled so the value stays
        // inside its SQL literal.
        if(value == null) return value;
        return value.replace("'", "''");
    }
}//customerAddressTableModel
