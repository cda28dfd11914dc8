/*
 * Builds a cash flow statement for a date range as two columns, a label and a value, and serves it
 * either as table data or as an HTML report. Receipts, purchases, expenses and net salary come
 * from order totals and transaction sums. Other income, taxes and interest come from
 * AccountingUtils account increments. cashFlowData combines all of these into ordered rows with
 * section headings, signed amounts, NET lines and a final TOTAL. cashFlowDataV converts those rows
 * into the column data kept in dtaList, and fillCashFlowReport writes the same rows into an HTML
 * template.
 */
package venice.view.accounting;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.CompanySettings;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.utils.calendarUtils.CalendarUtil;
import venice.view.order.orderTableModel;
import venice.view.theTableModel;

/**
 * Table model whose rows are the statement lines, keyed by the attribute column.
 */
public class CashFlowTableModel extends theTableModel {
  public CashFlowTableModel() {
  }

  public CashFlowTableModel(String sql){
    super(sql);
  }
  /**
   * Loads the data at once. Null or empty dates fall back to the defaults chosen in
   * downloadTheData.
   */
  public CashFlowTableModel(String date1, String date2){
    super();
    sIdName = "attribute";
    downloadTheData(date1, date2 );
  }

  /**
   * The column order matches the keys that every row map uses: attribute, then value.
   */
  protected void setupColumnNames()   {
    String[] cNames = { "attribute", "value" };
    for(int i = 0; i < cNames.length; i++)
      columnNames.add(new String(cNames[i]));
  }

  /**
   * Does nothing; rows are loaded only through the date-range overload called from the two-date
   * constructor.
   */
  protected void downloadTheData(){
  }

  protected void downloadTheData(String dateStr, String endDateS ){
    // Elements 0 and 1 of this vector are the default start and end dates when a caller passes
    // null or empty strings.
    Vector dateV = CalendarUtil.getYearDatesStringsA();
    if( dateStr == null || dateStr.length() == 0)
      dateStr = (String)dateV.get(0);
    if( endDateS == null || endDateS.length() == 0)
      endDateS = (String)dateV.get(1);
    dtaList = cashFlowDataV(dateStr, endDateS );
  }

  /**
   * Cash paid for purchases: the TOTAL_PRICE of paid purchase orders, purchases and bills, plus a
   * second sum for part-paid orders, added together as money strings.
   */
  public static String getPurchases(Date dateStart, Date dateEnd){
    String sql0 =   "SELECT SUM(o.TOTAL_PRICE) AS  TOTAL  FROM OrdHeader o ";
    String sql01 =  " WHERE ( o.ORDER_TYPE_QUALIFIER IN ('Purchase Order', 'Purchase', 'Bill') AND o.PROCESSING_STATE='Paid' ) ";
    sql0 += sql01;
    // The date range is applied by getSalesByDatesSQL on the order date column named here.
    String total0 = orderTableModel.getSalesByDatesSQL(sql0, "o.ORDER_DATE", dateStart, dateEnd );

    // Part-paid orders add their STOCK column rather than TOTAL_PRICE, and bills are not included
    // in this second query.
    String sql1 =   "SELECT SUM(o.STOCK) AS  TOTAL  FROM OrdHeader o ";
    String sql11 =  " WHERE ( o.ORDER_TYPE_QUALIFIER IN ('Purchase Order', 'Purchase') AND o.PROCESSING_STATE='Part Payment' ) ";
    sql1 += sql11;
    String total1 = orderTableModel.getSalesByDatesSQL(sql1, "o.order_date", dateStart, dateEnd );
    total0 = NumberUtils.addMoney(total0, total1);
    return total0;
  }

  /**
   * Sums CREDIT over expense transactions, with the start date inclusive and the end date
   * exclusive. Rows debited to account 1-9000 are left out.
   */
  public static String getExpenses(Date dateStart, Date dateEnd){
    SimpleDateFormat df = Utils.simpleDateFormat;
    String dateStartS = df.format(dateStart);
    String dateEndS = df.format(dateEnd);
    String sql0 = "CLASSIFICATION IN ('Expense') ";
    String sqlWhere = " " + sql0 + " AND (TRANSACTION_DATE <'" + dateEndS + "' AND TRANSACTION_DATE >='" + dateStartS + "')";
    String noDepreciation = " AND DEBIT_ACCOUNT <>'1-9000'";
    sqlWhere += noDepreciation;
    String sql = "SELECT SUM(CREDIT) AS AMOUNT FROM TransactionInfo  WHERE "+ sqlWhere;

    // The value is read back from the preset AMOUNT key after selectUnique runs.
    Hashtable data = new Hashtable();
    data.put("AMOUNT", new String() );
    useDB.getInstance();
    useDB.selectUnique(sql, data);
    return (String)data.get("AMOUNT");
  }


  /**
   * Net salary: increments of expense account 6-1180, then increments of liability accounts
   * 2-1330, 2-1340 and 2-1350 over the same range, passed to subtractMoneyA in that order. Each
   * call writes the three values to standard output.
   */
  public static String getSalaryPayments(Date dateStart, Date dateEnd){
    SimpleDateFormat df = Utils.simpleDateFormat;
    String dateStartS = df.format(dateStart);
    String dateEndS = df.format(dateEnd);

    String numberList = "'6-1180'";
    String salarySV = AccountingUtils.accountIncrementsS(dateStartS, dateEndS,
                        numberList, "Expenses", true);
    numberList = "'2-1330', '2-1340', '2-1350' ";
    String deductionsSV = AccountingUtils.accountIncrementsS(dateStartS, dateEndS,
                        numberList, "Liability", true);
   System.out.println("SALARY [" + salarySV + "]");
   System.out.println("DEDUCTONS [" + deductionsSV + "]");
   String out = NumberUtils.subtractMoneyA(salarySV, deductionsSV);
   System.out.println("SALARY PAY [" + out + "]");
   return out;
  }

  /**
   * Customer receipts: the TOTAL_PRICE of paid sale receipts, credit memos and invoices, plus the
   * STOCK column of part-paid invoices.
   */
  public static String getCustomersPayments(Date dateStart, Date dateEnd){
    String sql0 =   "SELECT SUM(o.TOTAL_PRICE) AS  TOTAL  FROM OrdHeader o ";
    String sql01 =  " WHERE ( o.ORDER_TYPE_QUALIFIER IN ('Sale Receipt', 'Credit Memo', 'Invoice') AND o.PROCESSING_STATE='Paid' ) ";
    sql0 += sql01;
    String total0 = orderTableModel.getSalesByDatesSQL(sql0, "o.order_date", dateStart, dateEnd );

    String sql1 =   "SELECT SUM(o.STOCK) AS  TOTAL  FROM OrdHeader o ";
    String sql11 =  " WHERE ( o.ORDER_TYPE_QUALIFIER IN ('Invoice') AND o.PROCESSING_STATE='Part Payment' ) ";
    sql1 += sql11;
    String total1 = orderTableModel.getSalesByDatesSQL(sql1, "o.order_date", dateStart, dateEnd );
    total0 = NumberUtils.addMoney(total0, total1);
    return total0;
  }

  /**
   *
   * @param startDate String
   * @param endDate String
   * @return Hashtable
   */
  public static Hashtable<String, Vector> cashFlowDataV(String startDate, String endDate) {
    // Builds the rows, then passes them to Utils.mapHashtables with attribute and value as both
    // key lists, giving the per-column Hashtable that the table model stores.
    ArrayList<HashMap<String, String>> data = cashFlowData(startDate, endDate);
    Vector<String> inV=new Vector<String>();
    inV.add("attribute");
    inV.add("value");
    return Utils.mapHashtables(data, inV, inV);
  }

  /**
   * Collects each cash category as an absolute amount, then emits 16 rows: 7 operating rows, 4
   * investment rows, 4 financing rows and TOTAL.
   */
  public static ArrayList<HashMap<String, String>> cashFlowData( String startDate, String endDate) {
    SimpleDateFormat df = Utils.simpleDateFormat;
    Date dateStart = new Date();
    // If a string fails to parse, the current time stays in place and no error is reported.
    try {
      dateStart = df.parse(startDate);
    } catch (Exception e) {
    }
    Date dateEnd = new Date();
    try {
      dateEnd = df.parse(endDate);
    } catch (Exception e) {
    }
    // Equal or reversed dates become a one-day window; for example, a start of 10 Mar with an end
    // of 10 Mar or 1 Mar gives an end of 11 Mar. Only the Date-based queries see this; the
    // accountIncrements calls below get the original strings.
    if (dateStart.before(dateEnd) == false) {
      Calendar calendar = new GregorianCalendar();
      calendar.setTime(dateStart);
      calendar.add(Calendar.DAY_OF_YEAR, 1);
      dateEnd = calendar.getTime();
    }

    String incomeOperatingS = getCustomersPayments(dateStart, dateEnd);
    double incomeOperatingD = NumberUtils.stringToMoney(incomeOperatingS);
    // Math.abs makes every category non-negative, so signs are applied only when the rows are
    // built.
    incomeOperatingD = Math.abs(incomeOperatingD);

    String numberList = "'4-7000'";
    ArrayList<HashMap<String, String>> incomeOther = AccountingUtils.accountIncrements(startDate, endDate,
        numberList, "Income");
    String incomeOtherS = "0.00";
    // Adds the BALANCE of every returned row as a money string, starting from 0.00; an empty
    // result leaves 0.00.
    for (HashMap<String, String> entry : incomeOther) {
      String balance = entry.get("BALANCE");
      incomeOtherS = NumberUtils.addMoney(incomeOtherS, balance);
    }
    double incomeOtherD = NumberUtils.stringToMoney(incomeOtherS);
    incomeOtherD = Math.abs(incomeOtherD);
    numberList = "'4-6000'";

    ArrayList<HashMap<String, String>> interestReceived = AccountingUtils.accountIncrements(startDate, endDate,
                      numberList, "Income");

    String interestReceivedS = "0.00";
    for (HashMap<String, String> entry : interestReceived) {
      String balance = entry.get("BALANCE");
      interestReceivedS = NumberUtils.addMoney(interestReceivedS, balance);
    }
    double interestReceivedD = NumberUtils.stringToMoney(interestReceivedS);
    interestReceivedD = Math.abs(interestReceivedD);
    // Interest from 4-6000 is added to other income twice: as an absolute double for the totals
    // and as the raw signed string for the displayed row.
    incomeOtherD +=interestReceivedD;
    incomeOtherS = NumberUtils.addMoney(incomeOtherS, interestReceivedS);

    numberList = "'6-9000'";
    AccountingUtils.accountIncrements(startDate, endDate,
                       numberList, "Expenses");

    // get all the expense transactions for a period of time
    String expenseOperatingS = getExpenses(dateStart, dateEnd);
    String salaryPayS = getSalaryPayments(dateStart, dateEnd);
    // Net salary is added to transaction expenses before the absolute value is taken. Purchases
    // are added afterwards, so expenseOperatingD is the amount shown on the paid-suppliers row.
    expenseOperatingS = NumberUtils.addMoneyA(expenseOperatingS, salaryPayS);
    double expenseOperatingD = NumberUtils.stringToMoney(expenseOperatingS);
    expenseOperatingD = Math.abs(expenseOperatingD);

    // cost of sales
    String paymentsS = getPurchases(dateStart, dateEnd);
    double paymentsD = NumberUtils.stringToMoney(paymentsS);
    paymentsD = Math.abs(paymentsD);
    expenseOperatingD = expenseOperatingD + paymentsD;

    numberList = "'6-8000' ";
    // Income tax is taken from account 6-8000, and its sum is also made absolute.
    ArrayList<HashMap<String, String>> incomeTaxI = AccountingUtils.accountIncrements(startDate, endDate,
        numberList, "Expenses", true);
    String incomeTaxIS = "0.00";
    for (HashMap<String, String> entry : incomeTaxI) {
      String balance = entry.get("BALANCE");
      incomeTaxIS = NumberUtils.addMoney(incomeTaxIS, balance);
    }
    double incomeTaxID = NumberUtils.stringToMoney(incomeTaxIS);
    incomeTaxID = Math.abs(incomeTaxID);

    numberList = "'6-6000'";
    ArrayList<HashMap<String, String>> interestPaid = AccountingUtils.accountIncrements(startDate, endDate,
                      numberList, "Expenses");

    String interestPaidS = "0.00";
    for (HashMap<String, String> entry : interestPaid) {
      String balance = entry.get("BALANCE");
      interestPaidS = NumberUtils.addMoney(interestPaidS, balance);
    }
    double interestPaidD = NumberUtils.stringToMoney(interestPaidS);
    interestPaidD = Math.abs(interestPaidD);

    numberList = "'4-6100'";
    ArrayList<HashMap<String, String>> interestReceivedI = AccountingUtils.accountIncrements(startDate, endDate,
                      numberList, "Income");

    String interestReceivedIS = "0.00";
    for (HashMap<String, String> entry : interestReceivedI) {
      String balance = entry.get("BALANCE");
      interestReceivedIS = NumberUtils.addMoney(interestReceivedIS, balance);
    }
    double interestReceivedID = NumberUtils.stringToMoney(interestReceivedIS);
    interestReceivedID = Math.abs(interestReceivedID);

    // Example: receipts 5000, other income 200, expenses 3000 and tax 500 give an operating total
    // of 1700. With interest received of 50 and interest paid of 20, the grand total is 1730.
    double totalOperationalD = incomeOperatingD + incomeOtherD - expenseOperatingD - incomeTaxID;
    double totalD = totalOperationalD+interestReceivedID-interestPaidD;
    ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
    String totalOperational = "0.00";
    String totalInvestnemt = "0.00";
    String total = "0.00";
    String profitLoss = "0.00";

    String cashFlowOperationalS = PropNames.getS("bt_cash_flow_operational");
    String cashFlowInvestmentS = PropNames.getS("bt_cash_flow_investing_activities");
    String cashFlowFinancingS = PropNames.getS("bt_cash_flow_financing_activities");
    String receiptsS = PropNames.getS("bt_cash_flow_receipts");
    String otherS = PropNames.getS("bt_cash_flow_other");
    String paidS = PropNames.getS("bt_cash_paid_suppliers");
    String interestPS = PropNames.getS("bt_cash_interest_paid");
    String taxesPaidS = PropNames.getS("bt_income_taxes_paid");
    String interestRS = PropNames.getS("bt_cash_interest_recived");
    // Indents line items under their section heading.
    String padding = "      ";

    // OPERATING
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("attribute", cashFlowOperationalS.toUpperCase());
    map.put("value", "");
    data.add(map);

    map = new HashMap<String, String>();
    map.put("attribute", padding+receiptsS);
    map.put("value", NumberUtils.showMoneyA(incomeOperatingS));
    data.add(map);

    map = new HashMap<String, String>();
    map.put("attribute", padding+otherS);
    map.put("value", NumberUtils.showMoneyA(incomeOtherS));
    data.add(map);

    map = new HashMap<String, String>();
    map.put("attribute", padding+paidS);
    // Outgoing amounts are shown as negative. The zero check keeps 0.0 from being turned into -0.0
    // for display.
    double minusD = expenseOperatingD;
    if (minusD != 0.0)
      minusD = minusD * -1;
    map.put("value", NumberUtils.showMoneyA(minusD));
    data.add(map);

    map = new HashMap<String, String>();
    map.put("attribute", padding+taxesPaidS);
    minusD = incomeTaxID;
    if (minusD != 0.0)
      minusD = minusD * -1;
    map.put("value", NumberUtils.showMoneyA(minusD));
    data.add(map);

    totalOperational = NumberUtils.showMoneyA(totalOperationalD);
    map = new HashMap<String, String>();
    map.put("attribute", "NET");
    map.put("value", totalOperational);
    data.add(map);
    map = new HashMap<String, String>();
    map.put("attribute", " ");
    map.put("value", " ");
    data.add(map);

    // INVESTMENT
    map = new HashMap<String, String>();
    map.put("attribute", cashFlowInvestmentS.toUpperCase());
    map.put("value", "");
    data.add(map);

    map = new HashMap<String, String>();

    map.put("attribute", padding+interestRS);
    // The investment and financing lines show the raw summed strings, not showMoneyA output and
    // not the absolute values used in totalD.
    map.put("value", interestReceivedIS);
    data.add(map);
    totalInvestnemt = interestReceivedIS;
    map = new HashMap<String, String>();
    map.put("attribute", "NET");
    map.put("value", totalInvestnemt);
    data.add(map);
    map = new HashMap<String, String>();
    map.put("attribute", "");
    map.put("value", "");
    data.add(map);

    // FINANCING
    map = new HashMap<String, String>();
    map.put("attribute", cashFlowFinancingS.toUpperCase());
    map.put("value", "");
    data.add(map);

    map = new HashMap<String, String>();
    map.put("attribute", padding+interestPS);
    map.put("value", interestPaidS);
    data.add(map);
    // totalInvestnemt is reused here to hold the financing NET value.
    totalInvestnemt = interestPaidS;
    map = new HashMap<String, String>();
    map.put("attribute", "NET");
    map.put("value", totalInvestnemt);
    data.add(map);
    map = new HashMap<String, String>();
    map.put("attribute", "");
    map.put("value", "");
    data.add(map);

    // TOTAL is operating net plus interest received (4-6100) minus interest paid (6-6000).
    total = NumberUtils.showMoneyA(totalD);
    map = new HashMap<String, String>();
    map.put("attribute", "TOTAL");
    map.put("value", total);
    data.add(map);

    Vector<String> inV=new Vector<String>();
    inV.add("attribute");
    inV.add("value");
    Utils.mapHashtables(data, inV, inV);

    return data;
  }

  public static String fillCashFlowReport(File reportFile, Date start, Date end){
    CompanySettings companySettings = CompanySettings.getInstance();

    // dateFormat equals dateFormat1, so the reformat in the try block below replaces the dd MMM
    // yyyy strings with yyyy-MM-dd ones for the DATE_V placeholder.
    String dateFormat0 = "dd MMM yyyy";
    String dateFormat1 = "yyyy-MM-dd";
    String dateFormat = dateFormat1;

    SimpleDateFormat df = new SimpleDateFormat(dateFormat);
    SimpleDateFormat df1 = new SimpleDateFormat(dateFormat1);
    SimpleDateFormat df0 = new SimpleDateFormat(dateFormat0);
    // These yyyy-MM-dd strings are the range passed to cashFlowData.
    String startDate =  df1.format(start);
    String endDate =  df1.format(end);
    String startDate0 =  df0.format(start);
    String endDate0 =  df0.format(end);
    try {
      startDate0 =  df.format(start);
      endDate0 =  df.format(end);
    } catch (Exception e) {
    }

    ArrayList<HashMap<String, String>> data = cashFlowData( startDate, endDate);
    String tableStr = "";
    if(data.size()>0){
        String total="0.00";
        tableStr += "<TABLE cellpadding=\"5\" cellspacing=\"5\" width=\"100%\">\n";
        for (HashMap<String, String> entry : data) {
          String name=entry.get("attribute");
          String balance=entry.get("value");
          // A leading underscore marks a bold label; every underscore in it is removed before the
          // bold tags are added.
          if(name.startsWith("_")){
            name=name.replaceAll("_", "");
            name="<b>"+name+"</b>";
          }
          // Empty values become a non-breaking space so the table cell still renders.
          if(balance.length()==0)
            balance="&nbsp;";
          tableStr += "<TR><TD align=left  bgcolor=#FFFFFF  height=20  width='10%'>"+name+"</TD><TD align=right  height=20  width='30%'>"+balance+"</TD></TR>\n";
        }
        tableStr += "</TABLE>\n";
        tableStr+="<HR />";
        tableStr+="<BR></BR><BR></BR>";
      }

    String inS="";
    String titleSC = PropNames.getS("bt_cash_flow");
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    // If the template file is absent or is not a regular file, the empty string is returned.
    if(reportFile!=null && reportFile.exists() && reportFile.isFile()){
      try {
        try (FileInputStream is=new FileInputStream(reportFile)) {
          Utils.copyStream(is, os);
        }
        // The bytes are decoded with the platform default charset.
        inS=new String(os.toByteArray());
        // Each placeholder is matched as a regular expression everywhere in the template. Phone,
        // fax and email get a label prefix only when they are non-empty.
        inS=inS.replaceAll("COMPANY_NAME", companySettings.getCmpName());
        inS=inS.replaceAll("ACN", companySettings.getCmpId());
        inS = inS.replaceAll("COMPANY_ABN", companySettings.getCmpIdSecond() );


        String phone = companySettings.getCmpPhone();
        if (phone != null && phone.length()>0)
          phone = "Phone: " +phone;
        inS=inS.replaceAll("PHONE", phone);

        String fax = companySettings.getCmpFax();
        if (fax != null && fax.length()>0)
          fax = "Fax: " +fax;
        inS=inS.replaceAll("FAX", fax);

        String email = companySettings.getCmpEmail();
        if (email != null && email.length()>0)
          email = "Email: "+email;
        inS=inS.replaceAll("EMAIL",email);

        inS=inS.replaceAll("ADDRESS", companySettings.getCmpAddress());
        inS = inS.replaceAll("DATE_V", startDate0 + " - " + endDate0);
        inS = inS.replaceAll("DOCUMENT_TYPE", titleSC);
        // INCOME_TMPL receives the whole statement table, while the COS, expenses and summary
        // placeholders are cleared.
        inS = inS.replaceAll("INCOME_TMPL", tableStr);
        inS = inS.replaceAll("COS_TMPL", "");
        inS = inS.replaceAll("AccountingUtils.EXPENSES_TMPL", "");
        inS = inS.replaceAll("LINE_SUMMARY", "");
      } catch (Exception ex) {
        ex.printStackTrace();
      }

    }
    return inS;
  }

}
