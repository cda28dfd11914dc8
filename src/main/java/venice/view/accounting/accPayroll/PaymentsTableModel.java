/*
 * Table model for salary payments. downloadTheData loads every AccPaymentHeader row whose
 * qualifier is 'Salary' into dtaList, then replaces each row's Amount with the sum of its
 * AccPayrollItem amounts, grouped by payment number and optionally narrowed by an extra condition.
 * Rows are counted by the Name column and found by Payment_Number. Static helpers read a header,
 * an employee record and the count of salary headers, update a header's amount and tax, and write
 * new header and payroll item rows. When no payment number is given, one is generated through
 * PaymentsDetails.
 */
package venice.view.accounting.accPayroll;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.configureAttr;
import venice.view.theTableModel;

public class PaymentsTableModel extends theTableModel {
  
  public PaymentsTableModel() {
    super();
  }
  
  public PaymentsTableModel(String sql) {
    super(sql);
  }
  
  /**
   * The flag is passed straight to the base constructor.
   */
  public PaymentsTableModel(String sql, boolean dummy) {
    super(sql, dummy);
  }
  
  /**
   * These four names are display labels only; row data in dtaList is keyed by database column
   * names such as Name, Payment_Number and Amount.
   */
  protected void setupColumnNames() {
    String cNames[] = { "Payment Number", "Name", "Comment", "Amount" // 4
    };
    for (int i = 0; i < cNames.length; i++) {
      columnNames.add(new String(cNames[i]));
    }
  }
  
  /**
   * The row count follows the Name column, and is 0 until that column has been loaded.
   */
  public int getRowCount() {
    Vector data = dtaList.get("Name");
    if (data == null)
      return 0;
    return data.size();
  }
  
  /**
   * Linear scan for id in Payment_Number, returning its row index or -1. With numbers [A, B, C]
   * and id B the loop stops at 1; with id D it runs to 3, which equals size, so the result is -1.
   */
  public int findTheDataRow(String id) {
    Vector data = dtaList.get("Payment_Number");
    
    int row = -1;
    for(row=0; row<data.size() && !data.elementAt(row).equals(id); row++);
    if(row==data.size()) row = -1;
    
    return row;
  }
  
  /**
   * Without an extra condition, amounts are summed over all payroll items.
   */
  protected void downloadTheData() {
    downloadTheData("");
  }
  
  protected void downloadTheData(String sql) {
    
    String query = "SELECT o.* FROM AccPaymentHeader o WHERE o.Payment_Type_Qualifier='Salary'";
    
    useDB.getInstance(Utils.dbName);
    // The sql condition applies only to the item sum below, so every salary header is listed.
    useDB.selectSet(query, dtaList);
    
    String str = "SELECT o.Payment_Number, SUM(item.Amount) AS Amount FROM AccPaymentHeader o, AccPayrollItem item "
      + "  WHERE o.Payment_Type_Qualifier='Salary' AND o.Payment_Number = item.Payment_Number ";
    if(sql.length()>0) str = str + " AND " + sql;
    str = str + " GROUP BY o.Payment_Number ";
    
    // Empty vectors for Amount, Payment_Number and Name name the columns selectSet is asked to
    // fill from the grouped query.
    Hashtable data = new Hashtable();
    data.put("Amount", new Vector());
    data.put("Payment_Number", new Vector());
    data.put("Name", new Vector());
    
    useDB.getInstance(Utils.dbName);
    useDB.selectSet(str, data);
    
    Vector paymentNumber = dtaList.get("Payment_Number");
    Vector amount = dtaList.get("Amount");
    Vector name = dtaList.get("Name");
    
    Vector paymentNumber0 = (Vector)data.get("Payment_Number");
    Vector newAmount = (Vector)data.get("Amount");
    
    // replace each header amount with the summed payroll item amount
    for (int i=0; i<paymentNumber.size(); i++) {

      String paymentNumberS = (String)paymentNumber.elementAt(i);

      // A header with no matching items gets 0.00; otherwise its summed value is formatted by
      // NumberUtils.showMoneyA. For example, header P2, absent from the grouped result, shows
      // 0.00, while P1 with items of 100 and 50 shows 150 formatted as money.
      int index = paymentNumber0.indexOf(paymentNumberS);
      if(index==-1) amount.set(i, "0.00"); 
      else {
        String newAmountS = (String)newAmount.elementAt(index);
        newAmountS = NumberUtils.showMoneyA(newAmountS);
        amount.set(i, newAmountS);
      }
    }
    
    // The edited Amount vector is stored back under its key.
    dtaList.put("Amount", amount);
  }
 
  /**
   * Pre-seeds every header column with an empty string, then fills them from the salary header
   * whose PAYMENT_NUMBER equals paymentId.
   */
  public static Hashtable<String,String> getPaymentData(String paymentId) {
    String str = "SELECT *  FROM AccPaymentHeader    WHERE Payment_Type_Qualifier='Salary' AND PAYMENT_NUMBER = '"+paymentId+"'";

    Hashtable data = new Hashtable();

    String attrStr[] = { "PROCESS_RECORD", "NAME", "COMMENT", "PAYEE", "PAYMENT_NUMBER", "PAYMENT_ID",
      "AMOUNT", "TAX", "CASH_ACCOUNT", "CREDIT_ACCOUNT", "DEBIT_ACCOUNT", "TAX_ACCOUNT", "TAX_TYPE",
      "PAYMENT_TYPE_QUALIFIER" };

    for(String entry: attrStr) {
      data.put(entry, new String());
    }

    useDB.getInstance(Utils.dbName);
    useDB.selectUnique(str, data);
    
    return data;
  }
  
  /**
   * Counts salary headers; a missing, empty or non-numeric count gives 0.
   */
  public static int getNumberPayments() {
    String str = "SELECT COUNT(*) AS NUM_PAYMENTS FROM AccPaymentHeader    WHERE Payment_Type_Qualifier='Salary'";

    Hashtable<String,String> data = new Hashtable<String,String>();

    String attrStr[] = { "NUM_PAYMENTS" };

    for(String entry: attrStr) {
      data.put(entry, new String());
    }

    useDB.getInstance(Utils.dbName);
    useDB.selectUnique(str, data);
    
    String val = data.get("NUM_PAYMENTS");
    int out = 0;
    
    if(val!=null && val.length()>0) try {out = Integer.valueOf(val);} catch(Exception ex) {}
    
    return out;
  }
  
  /**
   * Returns the PROCESS_RECORD and NAME vectors for every salary header.
   */
  public static Hashtable<String,Vector> getEmployeeList(String paymentId) {
    
    String str = "SELECT *  FROM AccPaymentHeader    WHERE Payment_Type_Qualifier='Salary' ";

    Hashtable data = new Hashtable();

    String attrStr[] = { "PROCESS_RECORD", "NAME" };

    for(String entry: attrStr) {
      data.put(entry, new Vector());
    }

    useDB.getInstance(Utils.dbName);
    useDB.selectSet(str, data);
    
    return data;
  }
  
  /**
   * Reads the Employee row whose Payment_Number matches into the nine pre-seeded keys.
   */
  public static Hashtable<String,String> getEmployeeData(String paymentId) {
    
    String str = "SELECT *  FROM Employee    WHERE  Payment_Number = '"+paymentId+"'";

    Hashtable data = new Hashtable();

    String attrStr[] = { "PAYMENT_NUMBER", "NAME_ON_PAY_SLIP", "ADDRESS", "DATE_OF_BIRTH", "TAX_FILE_NUMBER",
      "PAYMENT_FREQUENCY", "EMPLOYMENT_TERM_START", "EMPLOYMENT_TERM_END", "SUPERANNUATION" };

    for(String entry: attrStr) {
      data.put(entry, new String());
    }

    useDB.getInstance(Utils.dbName);
    useDB.selectUnique(str, data);
    
    return data;
  }
  
  /**
   * totalAmount and taxAmount go into the SQL unquoted, so they must be plain numeric text such as
   * 1200.50; the payment number is quoted.
   */
  public static void updatePaymentRecord(String paymentNumber, String totalAmount, String taxAmount) {
    String sql = "UPDATE AccPaymentHeader SET AMOUNT="+totalAmount+", TAX="+taxAmount+" WHERE PAYMENT_NUMBER='"+paymentNumber+"'";
    useDB.getInstance(Utils.dbName);
    useDB.updateUnique(sql, null);
  }
  
  /**
   * Writes a salary header with zero amount and tax, Full Processing and the Cash account.
   * PAYMENT_NUMBER and PAYMENT_ID share one value, generated by PaymentsDetails.paymentNumber when
   * none is passed in, and that value is returned.
   */
  public static String createAccPaymentHeader(String name, String paymentID, String debitAccount, String creditAccount) {
    String attrStr[] = { "PROCESS_RECORD", "NAME", "COMMENT", "PAYEE", "PAYMENT_NUMBER", "PAYMENT_ID",
      "AMOUNT", "TAX", "CASH_ACCOUNT", "CREDIT_ACCOUNT", "DEBIT_ACCOUNT", "TAX_ACCOUNT", "TAX_TYPE",
      "PAYMENT_TYPE_QUALIFIER" };
    
    String dateStrBatch = Utils.simpleDateFormat.format(new Date());
    String descriptionS = "Account configured on Android";
    
    Hashtable data = new Hashtable();

    if(paymentID==null || paymentID.length()==0) paymentID = PaymentsDetails.paymentNumber();
    data.put("PROCESS_RECORD", "Full Processing");
    data.put("NAME", name);
    data.put("COMMENT", "");
    data.put("PAYEE", "");
    data.put("PAYMENT_NUMBER", paymentID);
    data.put("PAYMENT_ID", paymentID);
    data.put("AMOUNT", "0");
    data.put("TAX", "0");
    data.put("CASH_ACCOUNT", "Cash");
    data.put("CREDIT_ACCOUNT", creditAccount);
    data.put("DEBIT_ACCOUNT", debitAccount);
    data.put("TAX_ACCOUNT", "");
    data.put("TAX_TYPE", "");
    data.put("PAYMENT_TYPE_QUALIFIER", "Salary");
    
    String sqlWhere = "";
    // With a payment id present, the WHERE on Payment_ID is passed to writeTextFToDB together with
    // the column list.
    if(paymentID!=null && paymentID.length()>0) sqlWhere = " WHERE Payment_ID='"+paymentID+"' ";
    
    configureAttr.writeTextFToDB("AccPaymentHeader", attrStr, data, sqlWhere);
    
    return paymentID;
  }
  
  /**
   * Writes one payroll item for the payment through writeTextUToDB with an empty where clause.
   * daysWorked is stored as text, and paid-holiday and sick-leave days are stored as 0. Returns
   * the payment number used, which is generated when none is given.
   */
  public static String createAccPaymentItem(String name, String paymentID, String dailyPay, String amount, String tax, String deductions, 
      String superanuation, String paymentDateS, String dateStartS, String dateEndS, int daysWorked, String comment) {
    String attrStr[] = { 
      "PAYMENT_NUMBER", "DAILY_PAY", "AMOUNT", "TAX", "DEDUCTIONS", "SUPERANNUATION", 
      "PAYMENT_DATE", "DATE_START", "DATE_END", "DAYS_WORKED", "DAYS_PAID_HOLIDAYS", "DAYS_SICK_LEAVE", "NAME", "COMMENT"};
    
    String dateStrBatch = Utils.simpleDateFormat.format(new Date());
    String descriptionS = "Account configured on Android";
    
    Hashtable data = new Hashtable();

    if(paymentID==null || paymentID.length()==0) paymentID = PaymentsDetails.paymentNumber();
    
    data.put("NAME", name);
    data.put("COMMENT", comment);
    data.put("PAYMENT_NUMBER", paymentID);
    data.put("PAYMENT_DATE", paymentDateS);
    data.put("DAILY_PAY", dailyPay);
    data.put("AMOUNT", amount);
    data.put("TAX", tax);
    data.put("DEDUCTIONS", deductions);
    data.put("SUPERANNUATION", superanuation);
    
    data.put("DATE_START", dateStartS);
    data.put("DATE_END", dateEndS);
    data.put("DAYS_WORKED", Integer.toString(daysWorked));
    data.put("DAYS_PAID_HOLIDAYS", "0");
    data.put("DAYS_SICK_LEAVE", "0");
    
    configureAttr.writeTextUToDB("AccPayrollItem", attrStr, data, "");
    
    return paymentID;
  }
  
}
