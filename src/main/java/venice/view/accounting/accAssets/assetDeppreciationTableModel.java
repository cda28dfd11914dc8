/*
 * Shows stored depreciation rows for assets and generates them. The model loads rows into the
 * inherited dtaList through useDB.selectSet and counts rows by the Date_ column. The three static
 * generators share one pattern: delete every AssetDeppreciation row whose Account_Number equals
 * recordId, then step a Calendar forward one period from startDate and write one row per period
 * holding the date, that period's depreciation and the remaining price. They differ only in period
 * length and in what the rate is applied to: the running balance, monthly or yearly, or the
 * original price.
 */
package venice.view.accounting.accAssets;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.configureAttr;
import venice.view.theTableModel;

public class assetDeppreciationTableModel extends theTableModel{
  /**
   * Defaults to MONTHLY; only the three-argument constructor sets another value.
   */
  String term="MONTHLY";
       
  public assetDeppreciationTableModel () {
  }
  
   public assetDeppreciationTableModel (String sql){
       super(sql);
       sTableName="AssetDeppreciation";
     }
   
   
  public assetDeppreciationTableModel (String sql, String term){
       super(sql);
       this.term=term;
       sTableName="AssetDeppreciation";
     }
     
   
    /**
     * The trailing null is never added as a column because setupColumnNames stops one element
     * short, which leaves three columns.
     */
    static String [] cNames={"Date_",  "Depreciation", "Price", null};
   
   protected void setupColumnNames(){
       for(int i=0; i<cNames.length-1; i++){
                 columnNames.add(new String(cNames[i]));
       }
    }
      
       
     /**
      * Rows are counted from the Date_ vector; before any data is loaded the key is absent and the
      * count is 0.
      */
     public int getRowCount() {
       Vector data = dtaList.get("Date_");
       if(data==null)return 0;
       return data.size();
     }
   
     /**
      * Loads every account's rows, not one asset's, ordered by date.
      */
     protected void downloadTheData() {
         String query = "SELECT * FROM AssetDeppreciation "
                        +" ORDER BY Date_ ";
           useDB.getInstance(Utils.dbName);
           useDB.selectSet(query, dtaList);         
     }
     
      protected void downloadTheData(String sql) {
             useDB.getInstance(Utils.dbName);
             useDB.selectSet(sql, dtaList);         
     }
      
      public Hashtable getDtaList(){
       return dtaList;
      }
      
     // Number of months
   static void calculateDepreciation (String recordId, Date startDate, int nuOfMonths, double interest, double assetPrice) {
         int numberOfPayments = nuOfMonths;
         Calendar cal = Calendar.getInstance ();
         cal.setTime (startDate);
          
         SimpleDateFormat df = Utils.simpleDateFormat;
         
        // Deleting first makes a rerun for the same recordId replace its schedule instead of
        // adding a second copy.
        configureAttr.deleteFromDB("AssetDeppreciation", "Account_Number", recordId);
         
        
         double balanceOut=assetPrice;
         for (int i=0; i < numberOfPayments; i++) {
         
         // Adding before formatting dates the first row one month after startDate, not on it.
         cal.add (Calendar.MONTH, 1);
         Date date = cal.getTime ();
         String dateS = df.format (date);         
         
         double coef = interest*i/12;
         double interestC = balanceOut * interest / 12;
         
       
         balanceOut = balanceOut -interestC;
                                  
         Hashtable data = new Hashtable ();
         data.put ("Account_Number", recordId);         
         data.put ("Date_", dateS);
         data.put ("Depreciation", NumberUtils.showMoney (interestC));
         data.put ("Price", NumberUtils.showMoney (balanceOut));
         
         String[] attrStr = {"Account_Number", "Date_", "Depreciation", "Price"}; 

         configureAttr.writeTextFToDB("AssetDeppreciation", attrStr, data, null);
         
         
         }
         
   }
   
    // Number of years ACC
   static void calculateDepreciationYearsA (String recordId, Date startDate, int nuOfYears, double interest, double assetPrice) {
         int numberOfPayments = nuOfYears;
         Calendar cal = Calendar.getInstance ();
         cal.setTime (startDate);
          
         SimpleDateFormat df = Utils.simpleDateFormat;
         
        configureAttr.deleteFromDB("AssetDeppreciation", "Account_Number", recordId);
         
        
         double balanceOut=assetPrice;
         for (int i=0; i < numberOfPayments; i++) {
         
         cal.add (Calendar.YEAR, 1);
         Date date = cal.getTime ();
         String dateS = df.format (date);         
        
         double interestC = balanceOut * interest ;
         
       
         balanceOut = balanceOut -interestC;
         
         
         
         
         Hashtable data = new Hashtable ();
         data.put ("Account_Number", recordId);         
         data.put ("Date_", dateS);
         data.put ("Depreciation", NumberUtils.showMoney (interestC));
         data.put ("Price", NumberUtils.showMoney (balanceOut));
         
         String[] attrStr = {"Account_Number", "Date_", "Depreciation", "Price"}; 

         configureAttr.writeTextFToDB("AssetDeppreciation", attrStr, data, null);
         
         
         }
         
   }
   
   
    // Number of years SL
   static void calculateDepreciationYearsSL (String recordId, Date startDate, int nuOfYears, double interest, double assetPrice) {
         int numberOfPayments = nuOfYears;
         Calendar cal = Calendar.getInstance ();
         cal.setTime (startDate);
          
         SimpleDateFormat df = Utils.simpleDateFormat;
         
        configureAttr.deleteFromDB("AssetDeppreciation", "Account_Number", recordId);
         
        
         double balanceOut=assetPrice;
         for (int i=0; i < numberOfPayments; i++) {
         
         cal.add (Calendar.YEAR, 1);
         Date date = cal.getTime ();
         String dateS = df.format (date);         
        
         double interestC = assetPrice * interest ;
         
       
         balanceOut = balanceOut -interestC;
         
         
         
         
         Hashtable data = new Hashtable ();
         data.put ("Account_Number", recordId);         
         data.put ("Date_", dateS);
         data.put ("Depreciation", NumberUtils.showMoney (interestC));
         data.put ("Price", NumberUtils.showMoney (balanceOut));
         
         String[] attrStr = {"Account_Number", "Date_", "Depreciation", "Price"}; 

         configureAttr.writeTextFToDB("AssetDeppreciation", attrStr, data, null);
         
         
         }
         
   }
   
   
}
