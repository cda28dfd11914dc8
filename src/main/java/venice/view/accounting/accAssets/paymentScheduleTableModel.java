/*
 * Shows the PaymentSchedule table and keeps each account's schedule up to date. insertIntoSchedule
 * records a payment row numbered 0 with the account's current balance from AccountInvestments. It
 * then reads the account's term, rate and opening date and calls calculatePaymentSchedule, which
 * deletes the rows dated after the payment and writes a fresh run of monthly rows. Those rows are
 * priced with continuous-compounding annuity formulas and carry on the numbering of earlier
 * scheduled rows. The other static helpers total Interest, Depreciation or Credit values dated up
 * to the current date for one account.
 */
package venice.view.accounting.accAssets;

import java.text.NumberFormat;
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

public class paymentScheduleTableModel extends theTableModel{
       
  /**
   * Sets the table name without running a query, unlike the SQL constructor.
   */
  public  paymentScheduleTableModel () {
        sTableName="PaymentSchedule";
  }
  
   public paymentScheduleTableModel (String sql){
       super(sql);
       sTableName="PaymentSchedule";
     }
   
    /**
     * The trailing null is skipped by setupColumnNames, so five columns are shown.
     */
    static String [] cNames={"Date_",  "Payment Number", "Principal", "Interest", "Balance", null};
   
   protected void setupColumnNames(){
       for(int i=0; i<cNames.length-1; i++){
                 columnNames.add(new String(cNames[i]));
       }
    }
      
       
     public int getRowCount() {
       Vector data = dtaList.get("Date_");
       if(data==null)return 0;
       return data.size();
     }
   
     /**
      * Loads the rows of all accounts, ordered by date.
      */
     protected void downloadTheData() {
         String query = "SELECT * FROM PaymentSchedule "
                        +" ORDER BY Date_ ";
           useDB.getInstance(Utils.dbName);
           useDB.selectSet(query, dtaList);         
     }
     
      protected void downloadTheData(String sql) {
             useDB.getInstance(Utils.dbName);
             useDB.selectSet(sql, dtaList);         
     }
      
      
      /**
       * A missing dateS defaults to today.
       */
      public static void insertIntoSchedule(String accountNu, String dateS, String amount, boolean credit) throws Exception{
       
         
         
      SimpleDateFormat df = Utils.simpleDateFormat;
       
      if(dateS==null || dateS.length()==0){
         dateS=df.format(new Date());
      }
      // Keeps the first ten characters; a string shorter than ten throws
      // StringIndexOutOfBoundsException.
      dateS=dateS.substring(0,10); 
       
         
      // Read data 
      Hashtable dtaList = new Hashtable();
      Vector Date_ = new Vector();
       Vector pmtNumber = new Vector();
        // Each key is seeded before selectUnique, and the value is read back from the same map
        // afterwards.
        dtaList.put("Balance_Current", new String());
         // quote doubles single quotes before the account number is placed inside the SQL literal.
         String sql = " SELECT Balance_Current FROM AccountInvestments WHERE  Account_Number='"+quote(accountNu)+"' ";
        useDB.getInstance(Utils.dbName);
        useDB.selectUnique(sql, dtaList);
        String balanceS = (String) dtaList.get("Balance_Current");
      
      double amountF=NumberUtils.stringToMoney(amount);
       if(!credit) amountF=amountF*-1;
       

       double finalBalanceF = NumberUtils.stringToMoney(balanceS);
       String finalBalance=NumberUtils.showMoney(finalBalanceF);
      
            
       Hashtable data = new Hashtable ();
       data.put ("Account_Number", accountNu);
       data.put ("Interest_Rate", "0");
       data.put ("Date_", dateS);
       data.put ("Actual_Amount_Paid", amount);        
       // The payment row gets number 0 and Interest_Rate 0. The lookup in calculatePaymentSchedule
       // keeps only rows with Interest_Rate above 0, so payment rows never count toward the
       // schedule's numbering.
       data.put ("Payment_Number", "0");
       data.put ("Principal", "0");
       data.put ("Interest", "0");
       // Balance is the account's Balance_Current as read; the amount itself is only written to
       // Actual_Amount_Paid.
       data.put ("Balance", finalBalance);
      
      
       String[] attrStr = {"Account_Number", "Interest_Rate", "Date_",  "Payment_Number", 
       "Actual_Amount_Paid",     "Principal",      "Interest",     "Balance"};       
          
       configureAttr.writeTextFToDB("PaymentSchedule", attrStr, data, null);
       
       Hashtable dta1 =new Hashtable();
        dta1.put ("Date_Opened", new String());
        dta1.put ("Interest", new String());
        dta1.put ("Term", new String());
        dta1.put ("Balance_Opened", new String());
        dta1.put("Term_Type", new String());
        dta1.put("Account_Keeping_Fee", new String());
        dta1.put("Fee_Paid", new String());
        
        sql = " SELECT *  FROM AccountInvestments  WHERE Account_Number='"+quote(accountNu)+"'";
        useDB.getInstance(Utils.dbName);
        useDB.selectUnique(sql, dta1);
        String nuOfMonthsS = (String) dta1.get("Term");
        String intS = (String) dta1.get("Interest");        
        String startDateS = (String) dta1.get("Date_Opened"); 
        String balS = (String) dta1.get("Balance_Opened"); 
        String termTypeS=(String) dta1.get("Term_Type");
        String feeS= (String) dta1.get("Account_Keeping_Fee");
        String feePaidS= (String) dta1.get("Fee_Paid");
        
        // Term must parse as an integer. Years multiplies it by 12, so 3 Years gives 36 months,
        // and any other Term_Type is taken as months.
        int nuOfMonths=Integer.parseInt(nuOfMonthsS);
        if(termTypeS.equals("Years")){
            nuOfMonths=nuOfMonths*12;                
        }
        
        
         // The stored rate is a percentage: "6" becomes 0.06.
         double interest = NumberUtils.stringToMoney(intS)/100;
         double  balance = NumberUtils.stringToMoney(balS);
         double  fee = NumberUtils.stringToMoney(feeS);
       Date startDate = df.parse(startDateS);
         Date currentDate = df.parse(dateS);
       
        
         
       // With transaction true the new schedule starts from the current balance, not the last
       // scheduled Balance. currentDate is the payment date, so only rows after it are replaced.
       calculatePaymentSchedule(accountNu, startDate, currentDate, nuOfMonths, interest, fee, finalBalanceF, true);
         
      }
       
      
     // access to properties
    public Hashtable getDtaList(){
       return dtaList;
    }
    
    /**
     * Null passes through, and string concatenation then places the text null in the query.
     */
    private static String quote(String value){
       return value == null ? null : value.replace("'", "''");
    }
   
    /**
     * Sums the Interest of the account's rows dated up to the current date, compared as strings in
     * SQL. Example: rows of 50.00 and 49.50 give 99.50; no rows give 0.
     */
    public static double interstToDateF(String accountNu){
       String curDate=Utils.getCurrentDate(); 
       
      String sql = " SELECT Interest  FROM PaymentSchedule "
                      +" WHERE Account_Number='" + quote(accountNu) + "' " 
                      +" AND Date_<='"+curDate + "'";     
        
        Hashtable dtaList = new Hashtable ();
        dtaList.put ("Interest", new Vector ());
        
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(sql, dtaList); 
        Vector interest = (Vector) dtaList.get("Interest");
        int nu=interest.size();
        double in=0;
        if(nu==0)return in ;
        for(int i=0; i<nu; i++){
            String interestS= (String) interest.elementAt(i);
            in=in + NumberUtils.stringToMoney(interestS);
        }
       return in ;
    }
    
    /**
     * Formats with the default locale's currency format.
     */
    public static String interstToDate(String accountNu){
            double in = interstToDateF(accountNu);
            return NumberFormat.getCurrencyInstance().format(in);
    }
       
    // Depreciation
  public static double depreciationToDateF(String accountNu){
       String curDate=Utils.getCurrentDate(); 
       
      String sql = " SELECT Depreciation  FROM  AssetDeppreciation "
                      +" WHERE Account_Number='" + quote(accountNu) + "' " 
                      +" AND Date_<='"+curDate + "'";     
        
        Hashtable dtaList = new Hashtable ();
        dtaList.put ("Depreciation", new Vector ());
        
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(sql, dtaList); 
        Vector depreciation = (Vector) dtaList.get("Depreciation");
        int nu=depreciation.size();
        double in=0;
        if(nu==0)return in ;
        for(int i=0; i<nu; i++){
            String depreciationS= (String) depreciation.elementAt(i);
            in=in + NumberUtils.stringToMoney(depreciationS);
        }
       return in ;
    }
    
    public static String depreciationToDate(String accountNu){
            double in = depreciationToDateF(accountNu);
            return NumberFormat.getCurrencyInstance().format(in);
  }
       
    // Payments by period
    public static double paymentsToDateF(String accountNu, String type){
       String curDate=Utils.getCurrentDate(); 
       
      String sql = " SELECT Credit  FROM CashTransactionInfo "
                      +" WHERE Credit_Account='" + quote(accountNu) + "' " 
                      +" AND Transaction_Date<='"+curDate + "'";
      if(type!=null){ sql = sql+" AND Classification='"+quote(type)+"'";}
        
        Hashtable dtaList = new Hashtable ();
        dtaList.put ("Credit", new Vector ());
        
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(sql, dtaList); 
        Vector payment = (Vector) dtaList.get("Credit");
        int nu=payment.size();
        double in=0;
        if(nu==0)return in ;
        for(int i=0; i<nu; i++){
            String paymentS= (String) payment.elementAt(i);
            in=in + NumberUtils.stringToMoney(paymentS);
        }
       return in ;
    }
    
    public static String paymentsToDate(String accountNu){
            double in = paymentsToDateF(accountNu, null);
            return NumberFormat.getCurrencyInstance().format(in);
  }
   
      // Payments by period from transactionInfo 
    public static double paymentsTransToDateF(String accountNu, String type){
       String curDate=Utils.getCurrentDate(); 
       
      String sql = " SELECT Credit  FROM TransactionInfo "
                      +" WHERE Comment='Depreciation: " + quote(accountNu) + "' " 
                      +" AND Transaction_Date<='"+curDate + "'";
      if(type!=null){ sql = sql+" AND Classification='"+quote(type)+"'";}
        
        Hashtable dtaList = new Hashtable ();
        dtaList.put ("Credit", new Vector ());
        
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(sql, dtaList); 
        Vector payment = (Vector) dtaList.get("Credit");
        int nu=payment.size();
        double in=0;
        if(nu==0)return in ;
        for(int i=0; i<nu; i++){
            String paymentS= (String) payment.elementAt(i);
            in=in + NumberUtils.stringToMoney(paymentS);
        }
       return in ;
    }
    
   
    // Number of months
   static void calculatePaymentSchedule (String recordId, Date startDate, Date currentDate, int nuOfMonths, double interest,double fee, double loanSum, boolean transaction) {
         int numberOfPayments = nuOfMonths;
         double paymentSum=0;
       
         Calendar cal = Calendar.getInstance ();
          
         SimpleDateFormat df = Utils.simpleDateFormat;
         String currentDateS="";
         int paymentNu=0;
         double currentSum=loanSum;
         double oldInterest=interest;
         if(currentDate!=null)currentDateS = df.format (currentDate);
         String quiry=" Account_Number='"+quote(recordId)+"'";
        // Without a currentDate, quiry covers all of the account's rows, payment rows included,
        // and numbering starts at 1.
        if(currentDateS.length()>0){
            String balanceStr="";
            quiry=quiry+" AND Date_>'"+currentDateS+"'"; // update only future payments
          //get payment number and current balance
            String sql = " SELECT Interest_Rate, Payment_Number, Balance "
                      +" FROM PaymentSchedule "
                      +" WHERE Account_Number='"+quote(recordId)+ "'"
                      +" AND Interest_Rate>0 "
                      +" AND Date_<='"+currentDateS + "' "
                      + "ORDER BY Date_ ";
            
        Hashtable data = new Hashtable ();
        
        Vector  payNumber = new Vector();
        Vector balance = new Vector();
        Vector interestRate= new Vector();
        
        data.put("Payment_Number", payNumber);
        data.put("Balance", balance);
        data.put("Interest_Rate", interestRate);
        
        
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(sql, data);
       
        // The count of earlier scheduled rows becomes paymentNu, so with three past rows new
        // numbering resumes at 4. The last row's Balance and Interest_Rate replace currentSum and
        // oldInterest.
        if(balance.size()>0){ 
            paymentNu = balance.size();
        
            balanceStr = (String) balance.elementAt(paymentNu-1);
        
            currentSum = NumberUtils.stringToMoney(balanceStr);
            
            String oldInterestS=(String) interestRate.elementAt(paymentNu-1);
            oldInterest = NumberUtils.stringToMoney(oldInterestS);
            
        }        
        }

        // Remaining payments: a 36-month term with three past rows leaves 33.
        int num=numberOfPayments-paymentNu;
        // A transaction discards the scheduled balance in favour of loanSum.
        if (transaction) currentSum = loanSum;
        double paymentSum1 = currentSum*interest*Math.exp(interest*num/12)/(Math.exp(interest*num/12)-1)/12;
         
        double interest1=interest;
        paymentSum= paymentSum1;
       
         // Removes the rows matched by quiry, either all of the account's rows or only those after
         // currentDate.
         configureAttr.deleteFromDB("PaymentSchedule", null, quiry);
         
         int days=0;
         double balanceOut;
         // A null currentDate anchors the schedule at startDate.
         if(currentDate==null)currentDate=startDate;
         // The anchor takes the year and month of currentDate and the day of startDate, capped at
         // that month's last day. Example:
         // opened on the 15th with currentDate in March, rows fall on 15 April, 15 May and so on.
         // days is the length of that month.
         cal.setTime(currentDate);
         cal.set(Calendar.DATE, 1);
         Date startDateNew= new Date(currentDate.getYear(),currentDate.getMonth(),Math.min(startDate.getDate(), cal.getActualMaximum(Calendar.DATE)));
         
         if(startDateNew!=null ) {
          cal.setTime(startDateNew);
          days=cal.getActualMaximum(Calendar.DATE);
         }
         
         double balanceOutR = currentSum;
         for (int i=0; i < num; i++) {
         
         // Each date is computed from the anchor rather than from the previous row. A day clipped
         // in a short month therefore does not carry forward: 31 Jan plus 1 month gives the end of
         // February, and plus 2 gives 31 Mar.
         cal.setTime(startDateNew);
         cal.add (Calendar.MONTH, i+1);
         Date date = cal.getTime ();
         String dateS = df.format (date);         
         
         double coef = interest*(i+1)/12;
         balanceOut=0;
         // Only the first row, and only when the rate changed, blends old and new values by days
         // elapsed in the month. Example: a 30-day month, the 11th (day=10), old 0.06 and new 0.09
         // give interest1 = (0.06·10+0.09·20)/30 = 0.08.
         if(i<=0 && days!=0 && interest!=oldInterest ){
          double balanceOut1= currentSum * Math.exp (coef) + 12*paymentSum * (1 - Math.exp (coef)) / interest;
          double balanceOut0= currentSum * Math.exp (coef) + 12*paymentSum * (1 - Math.exp (coef)) / oldInterest;
          int day=currentDate.getDate()-1;         
          
          
          double paymentSum0 = currentSum*oldInterest*Math.exp(oldInterest*num/12)/(Math.exp(oldInterest*num/12)-1)/12;
          
          balanceOut= (balanceOut0* day +balanceOut1*(days - day))/days;
          paymentSum= (paymentSum0* day +paymentSum1 *(days - day))/days;
          interest1=(oldInterest* day +interest *(days - day))/days;
          } else{ 
          balanceOut= currentSum * Math.exp (coef) + 12*paymentSum * (1 - Math.exp (coef)) / interest;
          paymentSum=paymentSum1;
          interest1=interest;
         }
         
         // Stops once the projected balance reaches zero, so fewer than num rows may be written.
         if (balanceOut<=0)break;
         
         // Interest is charged on the end-of-month balance at the blended or current rate.
         double interestC = balanceOut * interest1 / 12;
         
         // Principal is the fall in balance since the previous row; the first row measures from
         // currentSum.
         double repaymentC = balanceOutR-balanceOut;
         balanceOutR=balanceOut;
         
         
         Hashtable data = new Hashtable ();
         data.put ("Account_Number", recordId);
         // A nonzero rate makes these rows count in later Interest_Rate>0 lookups.
         data.put ("Interest_Rate", NumberUtils.showMoney (interest));
         data.put ("Date_", dateS);
         data.put ("Actual_Amount_Paid", "0");         
         // Numbering continues after the earlier scheduled rows.
         data.put ("Payment_Number", Integer.toString(i+1+paymentNu));
         data.put ("Principal", NumberUtils.showMoney (repaymentC));
         data.put ("Interest", NumberUtils.showMoney (interestC));
         data.put ("Balance", NumberUtils.showMoney (balanceOut));
         
         String[] attrStr = {"Account_Number", "Interest_Rate", "Date_", "Payment_Number", 
         "Actual_Amount_Paid",     "Principal",      "Interest",     "Balance"}; 

            // A failed write is printed and the loop goes on, so later rows are still written.
            try {
               configureAttr.writeTextFToDB("PaymentSchedule", attrStr, data, null);
               
            }catch(Exception ex){
              ex.printStackTrace();
         }
         
         
         }
         
   }
     
    
  

}
