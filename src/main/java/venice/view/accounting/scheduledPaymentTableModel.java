/*
 * Reads and writes scheduled payment rows whose type is Interest or Depreciation. As a table model
 * it loads a join of SCHEDULEDPAYMENT with accountInfo into dtaList and shows three columns; its
 * static helpers load one payment or all payments into ScheduledPayment objects and insert new
 * rows. Each useDB query is preceded by a getInstance call, then selectSet or selectUnique fills a
 * map or vector prepared beforehand. All four register wrappers pass through
 * registerScheduledPayment, which returns the new row's ID.
 */
package venice.view.accounting;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.model.order.ScheduledPayment;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.configureAttr;
import venice.view.theTableModel;

public class scheduledPaymentTableModel extends theTableModel{

    /**
     * Stored in ORDER_TYPE_QUALIFIER by the register methods and shown as PAYMENT_TYPE in the
     * table.
     */
    public static String INTEREST = "Interest";
    public static String DEPRECIATION = "Depreciation";
    
    public scheduledPaymentTableModel() {
        super();
    }

    public scheduledPaymentTableModel(String sqlCom) {
        super(sqlCom);
    }

    /**
     * These names match the column aliases selected in downloadTheData.
     */
    protected void setupColumnNames() {
        String[] cNames = {"PAYMENT_TYPE","ACCOUNT","PRECENTAGE"};
        for (int i = 0; i < cNames.length; i++) {
            columnNames.add(new String(cNames[i]));
        }
    }

    /**
     * Counts rows by the length of the PAYMENT_TYPE column vector; before any data is loaded that
     * key is absent and the count is 0.
     */
    public int getRowCount() {
        Vector data = dtaList.get("PAYMENT_TYPE");
        if (data == null)
             return(0);
        else
             return(data.size());

    }

    /**
     * Inner join on the account number, so only payments whose ACCOUNT matches an accountInfo row
     * appear; TOTAL_PRICE is shown under PRECENTAGE.
     */
    protected void downloadTheData() {
        String dbName = Utils.dbName;
        String query = "SELECT ORDER_TYPE_QUALIFIER as PAYMENT_TYPE, ACCOUNT_NAME AS ACCOUNT, "+
        "TOTAL_PRICE as PRECENTAGE FROM SCHEDULEDPAYMENT, accountInfo "+
        " WHERE SCHEDULEDPAYMENT.ACCOUNT=accountInfo.Account_Number";
        useDB.getInstance(dbName);
        useDB.selectSet(query,dtaList);
    }

    /**
     * Returns the scheduledPayment_CODE values of every row in one Vector.
     */
    public static Vector downloadscheduledPaymentNames(){
        Vector scheduledPaymentNames = new Vector();
        String sql = " SELECT scheduledPayment_CODE FROM SCHEDULEDPAYMENT ";
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(sql,scheduledPaymentNames);
        return scheduledPaymentNames;
    }

    /**
     * Loads the row with the given ID; every column the ScheduledPayment is built from is preset
     * to an empty string as its default.
     */
    public static ScheduledPayment getScheduledPayment(String id){
        Hashtable data = new Hashtable();
        //  find all necessary attr and fill data hashtable
        data.put("TERM",new String());
        data.put("CUSTOMER",new String());
        data.put("ORDER_TYPE_QUALIFIER",new String());
        data.put("ORDER_DATE",new String());
        data.put("TAXINCLUDED",new String());
        data.put("TAXTYPE",new String());
        data.put("TOTAL_PRICE",new String());
        data.put("COST",new String());
        data.put("TOTAL_TAX",new String());
        data.put("FREIGHT_CHARGE",new String());
        data.put("DISCOUNT",new String());
        data.put("DESCRIPTION",new String());
        data.put("CATEGORY",new String());
        data.put("ACCOUNT",new String());
        data.put("DUE_DATE",new String());
        // escape quotes so the id cannot break out of the string literal
        String safeId = (id == null) ? null : id.replace("'", "''");
        // A null id becomes the text null in the query, giving ID='null'.
        String sql = " SELECT * FROM SCHEDULEDPAYMENT WHERE ID='"+safeId+"'";
        useDB.getInstance(Utils.dbName);
        useDB.selectUnique(sql,data);
        return new ScheduledPayment(data);
    }

    /**
     * Column-oriented result: one Vector per listed column, filled by selectSet from all
     * SCHEDULEDPAYMENT rows.
     */
    public static Hashtable<String,Vector<String>> getTheData(){
        Hashtable<String,Vector<String>> data = new Hashtable();
        data.put("ACCOUNT",new Vector());
        data.put("ORDER_TYPE_QUALIFIER",new Vector());
        data.put("TERM",new Vector());
        data.put("ORDER_DATE",new Vector());
        data.put("TOTAL_PRICE",new Vector());
        data.put("COST",new Vector());
        data.put("TOTAL_TAX",new Vector());
        data.put("FREIGHT_CHARGE",new Vector());
        data.put("DISCOUNT",new Vector());

        String sql = " SELECT * FROM SCHEDULEDPAYMENT ";
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(sql,data);
        return data;
    }

    /**
     * Turns the column vectors from getTheData into one map per row with Utils.mapHashtables and
     * builds a ScheduledPayment from each, in the order mapHashtables returns.
     */
    public static Vector<ScheduledPayment> getTheList(){
        Hashtable<String,Vector<String>> dataH = getTheData();
        Vector<Hashtable<String,String>> data = Utils.mapHashtables(dataH);
        Vector<ScheduledPayment> out = new Vector();
        for(Hashtable<String,String> entry:data){
            ScheduledPayment scheduledPayment = new ScheduledPayment(entry);
            out.add(scheduledPayment);
        }
        return out;
    }

    /**
     * Inserts one payment row and returns its ID as text, or returns an empty string without
     * writing anything when amount is 0.0 or the account number is null or empty. date is
     * formatted with no null check; dueDate is optional. Example: registerInterest("1200", 50.0,
     * d, "MONTHLY") writes TERM MONTHLY, ACCOUNT 1200, ORDER_TYPE_QUALIFIER Interest, TOTAL_PRICE
     * from showMoney(50.0), zeros for cost, tax, freight and discount, an empty DESCRIPTION and no
     * DUE_DATE.
     */
    public static String registerScheduledPayment(String accountNu,String type,String baseAccount,double amount,Date date,Date dueDate,String term){
        // ORDER_NUMBER, CUSTOMER, TAXINCLUDED, TAXTYPE and CATEGORY are listed here but never put
        // into data.
        String[] attrs = {"TERM","ORDER_NUMBER","ORDER_TYPE_QUALIFIER","CUSTOMER","ORDER_DATE","DUE_DATE","TAXINCLUDED","TAXTYPE","TOTAL_PRICE","COST","TOTAL_TAX","FREIGHT_CHARGE","DISCOUNT","DESCRIPTION","CATEGORY","ACCOUNT"};
        
        if((amount==0.0)||(accountNu==null)||(accountNu.length()==0))
            return("");

        String dateS = Utils.simpleDateFormat.format(date);
        Hashtable<String,String> data = new Hashtable();
        data.put("TERM",term); 
        data.put("ACCOUNT",accountNu);                              //ACCOUNT
        data.put("ORDER_TYPE_QUALIFIER",type);                      //ORDER_TYPE_QUALIFIER
        data.put("ORDER_DATE",dateS);//ORDER_DATE
        if(dueDate!=null){
            String dueDateS = Utils.simpleDateFormat.format(dueDate);
            data.put("DUE_DATE",dueDateS);   //DUE_DATE
        }
        String amountS = NumberUtils.showMoney(amount);

        data.put("TOTAL_PRICE", amountS);
        data.put("COST", "0");
        data.put("TOTAL_TAX","0");//TOTAL TAX
        data.put("FREIGHT_CHARGE","0");//FREIGHT CHARGE
        data.put("DISCOUNT","0");//DISCOUNT
        // DESCRIPTION carries the base or reinvest account, or an empty string when none is given.
        if(baseAccount==null)
            baseAccount = "";
        data.put("DESCRIPTION", baseAccount);
        configureAttr.insertTextUToDB("SCHEDULEDPAYMENT",attrs,data,0);
        // The new row's ID is read back as the highest ID in the table right after the insert.
        String sql = " SELECT MAX(ID) AS ID FROM SCHEDULEDPAYMENT";
        Hashtable<String,String> dta = new Hashtable();
        dta.put("ID",new String());
        useDB.getInstance();
        useDB.selectUnique(sql, dta);
        return dta.get("ID");
    }

    public static String registerInterest(String accountNu, double amount, Date date,String term) {
        return registerScheduledPayment(accountNu,INTEREST,"",amount,date,null,term);
    }

    public static String registerInterest(String accountNu, double amount, Date date, Date dueDate, String term) {
        return registerScheduledPayment(accountNu,INTEREST,"",amount,date,dueDate,term);
    }

    /**
     * Same as the other overloads but records reinvestAccNu in DESCRIPTION.
     */
    public static String registerInterest(String accountNu, double amount, Date date, Date dueDate, String term,String reinvestAccNu) {
        return registerScheduledPayment(accountNu,INTEREST,reinvestAccNu,amount,date,dueDate,term);
    }

    /**
     * Depreciation rows always use the term YEARLY and have no due date.
     */
    public static String registerDepreciation(String accountNu, double amount, Date date) {
        return registerScheduledPayment(accountNu,DEPRECIATION,"",amount,date,null,"YEARLY");
    }

}
