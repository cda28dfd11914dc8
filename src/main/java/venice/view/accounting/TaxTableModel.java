/*
 * Presents the TaxInfo table as a four-column table model and provides static helpers for tax
 * codes and tax amounts. An instance loads all TaxInfo rows into dtaList and counts rows by the
 * Tax_Code column. The static side lists tax codes for a combo box, looks up a code's rate as a
 * percent string, and reads the default tax code from the posPropUtils global parameter named by
 * SetupAccountingPane.taxNames[0]. The shorter calculateTheTax overloads pass on to the
 * three-argument one, which queries the rate on every call.
 */
package venice.view.accounting;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.utils.posPropUtils;
import venice.utils.setup.SetupAccountingPane;
import venice.view.theTableModel;

public class TaxTableModel extends theTableModel
{
    public TaxTableModel(){}
    
    public TaxTableModel(String sql)
    {
        super(sql);
    }
    
    protected void setupColumnNames()
    {
        String[] cNames = {"Tax_Code", "Description", "Rate","Tax_Type"};
        
        for (int i = 0; i < cNames.length; i++)
            columnNames.add(new String(cNames[i]));
    }

    public int getRowCount()
    {
        // Rows are counted by the Tax_Code column; the count is 0 while that key is absent.
        Vector data = dtaList.get("Tax_Code");

        if (data == null)
            return 0;
        
        return data.size();
    }

    protected void downloadTheData()
    {
        String dbName = Utils.dbName;
        String query = "SELECT * FROM TaxInfo ";
        useDB.getInstance(dbName);
        useDB.selectSet(query, dtaList);
    }
    
    public static Vector downloadTaxNames()
    {
        Vector taxNames = new Vector();
        String sql = " SELECT TAX_CODE FROM TaxInfo ";
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(sql, taxNames);
        
        return taxNames;
    }
    
    public static JComboBox createtaxTypeB()
    {
        Vector  infoAccountIDs = downloadTaxNames();
        JComboBox taxTypeF = new JComboBox();
        // The empty first item gives the box a no-tax choice, and null or empty codes from the
        // query are skipped.
        taxTypeF.addItem( "" );
	    
        String  item;
        
        for (int i = 0; i < infoAccountIDs.size(); i++)
        {
            item = (String) infoAccountIDs.elementAt(i);
            if (item != null && item.length() > 0 )
                taxTypeF.addItem(item);
        }

        return taxTypeF;
    }
    
    // the rate is returned in % format 
    public static String selectTaxPercent(String taxType)
    {
        // get the rate for the given tax type
        Hashtable data = new Hashtable();
        data.put("RATE", new String());
        // Single quotes in the code are doubled so it stays inside the literal; the rate is read
        // from the RATE key, which is set to an empty string before the query.
        String sql = " SELECT RATE FROM TaxInfo WHERE TAX_CODE='" + String.valueOf(taxType).replace("'", "''") + "'";
        
        useDB.getInstance(Utils.dbName);
        useDB.selectUnique(sql, data);
        return (String) data.get("RATE");
    }
    
    public static String getDefaultTaxName()
    {
        // Falls back to the literal TAX when the global parameter is missing or empty.
        String tax = posPropUtils.getInstance().getGParam(SetupAccountingPane.taxNames[0]);
        if( tax == null || tax.length() == 0 )
            tax = "TAX";
        return tax;
    }
    
    public static double getDefaultTaxRate()
    {
        // Unlike getDefaultTaxName, a missing parameter gives a rate of 0.0 instead of a lookup of
        // TAX; otherwise the stored percent is scaled by 0.01, so 10 gives 0.1.
        String taxType = posPropUtils.getInstance().getGParam(SetupAccountingPane.taxNames[0]);
        if( taxType == null || taxType.length() == 0 )
            return 0.0;
        
        String tax = selectTaxPercent(taxType);
        return NumberUtils.stringToMoney(tax) * 0.01;
    }
    
    /**
     * Uses the default tax name as the tax type.
     */
    public static double calculateTheTax(double currentAmmount)
    {
        return calculateTheTax(currentAmmount, getDefaultTaxName(), null);
    }
    
    public static double calculateTheTax(double currentAmmount, String taxType)
    {
        // Only null falls back to the default name; an empty string is passed on and yields 0 tax.
        if( taxType == null )
            taxType = getDefaultTaxName();
        return calculateTheTax(currentAmmount, taxType, null);
    }
    
    /**
     * Calculate the tax amount.
     * 
     * if 'priceExclGst' preference is set, then
     *      gst:= currentAmmount * (rate/100);
     * otherwise the amount already includes the tax:
     *      gst:= (currentAmmount * (rate/100)) / (rate/100 + 1);
     * @param currentAmmount
     * @return the tax amount, 0 when no tax type is given
     */
    public static double calculateTheTax(double currentAmmount, String taxType, String priceExclGstS)
    {
        // A null flag is read from the POS preferences, and only the exact value 1 means that
        // prices exclude tax.
        if( priceExclGstS == null )
            priceExclGstS = posPropUtils.getInstance().getPriceExclGST();
        
        double gst = 0;
        
        if( taxType != null && taxType.length() > 0 )
        {
            String tax = selectTaxPercent(taxType);
            double gstRate = NumberUtils.stringToMoney(tax) * 0.01;
        
            boolean priceExclGst = false;
            if( priceExclGstS != null &&  priceExclGstS.equals("1") )
                priceExclGst = true;
        
            // With prices that include tax at 10%, 110.00 gives 110 * 0.1 / 1.1 = 10.00, the tax
            // inside the amount; with prices that exclude tax, 100.00 gives 10.00 to add on top.
            if (!priceExclGst)
                gst += (currentAmmount * gstRate) / (1 + gstRate);
            else
                gst += (currentAmmount * gstRate);
        }
        
        return gst;
    }
}
