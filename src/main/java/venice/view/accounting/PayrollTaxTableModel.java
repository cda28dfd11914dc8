/*
 * Presents the PAYROLLTAX table as a four-column table model, with static helpers that read tax
 * names or whole rows, insert a row, update a row found by tax name, and translate tax types
 * between stored codes and localized labels. The instance path fills the inherited dtaList through
 * downloadTheData, and getRowCount measures the TAX_NAME column of that map. Each static helper
 * calls useDB.getInstance before its query, so none of them needs an instance. encodeType and
 * decodeType are inverses for the three known types and pass any other text through unchanged.
 */
package venice.view.accounting;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.configureAttr;
import venice.view.theTableModel;

public class PayrollTaxTableModel extends theTableModel
{
    public PayrollTaxTableModel(){}
    
    public PayrollTaxTableModel(String sql)
    {
        super(sql);
    }
    
    /**
     * Stored codes for TAX_TYPE; encodeType maps the localized labels to these codes and
     * decodeType maps them back.
     */
    public final static String TAX = "TAX";
    public final static String DEDUCTION = "DEDUCTION";
    public final static String SUPER = "SUPER";
    
    protected void setupColumnNames()
    {
        // These names are also the map keys that getRowCount and the static loaders use for the
        // same columns.
        String[] cNames = {"TAX_NAME", "TAX_TYPE", "THRESHOLD", "PERCENTAGE"};
        
        for (int i = 0; i < cNames.length; i++)
            columnNames.add(new String(cNames[i]));
    }

    public int getRowCount()
    {
        // The row count is the length of the TAX_NAME column, and it is 0 while that key is
        // absent, for example before any data is loaded.
        Vector data = dtaList.get("TAX_NAME");

        if (data == null)
            return 0;
        
        return data.size();
    }

    protected void downloadTheData()
    {
        String dbName = Utils.dbName;
        String query = "SELECT * FROM PAYROLLTAX ";
        // The database is selected by name before the query runs, as in the static helpers below.
        useDB.getInstance(dbName);
        useDB.selectSet(query, dtaList);
    }
    
    public static Vector downloadPayrollTaxNames()
    {
        Vector scheduledPaymentNames = new Vector();
        String sql = " SELECT TAX_NAME FROM PAYROLLTAX ";
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(sql, scheduledPaymentNames);
        return scheduledPaymentNames;
    }
    
    public static Hashtable<String, Vector<String>> getTheData() 
    {
        // Each of the four keys gets an empty vector before the query runs, so all four keys are
        // present in the returned map; rows are ordered by type, then name.
        Hashtable<String, Vector<String>> data = new Hashtable<>();
        data.put("TAX_NAME", new Vector<String>());
        data.put("TAX_TYPE", new Vector<String>());
        data.put("THRESHOLD", new Vector<String>());
        data.put("PERCENTAGE", new Vector<String>());
        String sql = " SELECT * FROM PAYROLLTAX ORDER BY TAX_TYPE, TAX_NAME ";
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(sql, data);
        return data;
    }
    
    public static String registerPayrollTax(String name, String type, String threshold, 
                                                String percentage)
    {
        String attrs[] = { "TAX_NAME", "TAX_TYPE", "THRESHOLD", "PERCENTAGE" };
        String sql;
        
        Hashtable<String, String> data = new Hashtable<>();
        data.put("TAX_NAME", name);
        data.put("TAX_TYPE", type);
        data.put("THRESHOLD", threshold);
        data.put("PERCENTAGE", percentage);
        configureAttr.insertTextUToDB("PAYROLLTAX", attrs, data, 0);

        // The returned ID is read back with a separate query as the largest ID in the table after
        // the insert.
        sql = " SELECT MAX(ID) AS ID FROM PAYROLLTAX";
        Hashtable<String, String>   dta    = new Hashtable<>();
        dta.put( "ID", new String() );
        useDB.getInstance();
        useDB.selectUnique(sql, dta);
        return dta.get("ID");
    }
    
    public static String updatePayrollTax(String name, String type, String threshold, 
                                                String percentage)
    {
        String attrs[] = { "TAX_NAME", "TAX_TYPE", "THRESHOLD", "PERCENTAGE" };
        String sql;
        
        // TAX_NAME is left out of the values because it picks the row in the WHERE clause,
        // although attrs still lists it.
        Hashtable<String, String> data = new Hashtable<>();
        data.put("TAX_TYPE", type);
        data.put("THRESHOLD", threshold);
        data.put("PERCENTAGE", percentage);
        
        // Single quotes are doubled so the name stays inside the literal: Staff's Levy becomes
        // 'Staff''s Levy'. String.valueOf turns a null name into the text null.
        sql = " WHERE TAX_NAME='" + String.valueOf(name).replace("'", "''") + "'";
        configureAttr.updateTextFToDB("PAYROLLTAX", attrs, data, sql);
        
        // The ID is read the same way as after an insert, as the largest ID in the table.
        sql = " SELECT MAX(ID) AS ID FROM PAYROLLTAX";
        Hashtable<String, String>   dta    = new Hashtable<>();
        dta.put( "ID", new String() );
        useDB.getInstance();
        useDB.selectUnique(sql, dta);
        
        return dta.get("ID");
    }
    
    public static String encodeType(String in)
    {
        // Labels are read from PropNames on every call, so matching follows the current localized
        // text; a null input throws NullPointerException because equals is called on it.
        String incomeTaxS = PropNames.getS("bt_income_tax");
        String deductionS = PropNames.getS("bt_deduction");
        String superS = PropNames.getS("bt_superannuation_payment");
        
        if (in.equals(incomeTaxS)) 
            return TAX;
        else if (in.equals(deductionS))
            return DEDUCTION;
        else if (in.equals(superS))
            return SUPER;
        // Text that matches no label comes back unchanged, for example a value already stored as
        // TAX.
        return in;
    }
    
    public static String decodeType(String in)
    {
        String incomeTaxS = PropNames.getS("bt_income_tax");
        String deductionS = PropNames.getS("bt_deduction");
        String superS = PropNames.getS("bt_superannuation_payment");
        
        if (in.equals(TAX)) 
            return incomeTaxS;
        else if (in.equals(DEDUCTION))
            return deductionS;
        else if (in.equals(SUPER))
            return superS;
        // Codes other than the three constants pass through unchanged, so labels and other text
        // survive a decode.
        return in;
    }
}
