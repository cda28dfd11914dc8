/*
 * Sets up the entry panel for an hourly payroll item and builds the pay-slip rows for its report.
 * A static block fills five parallel per-field arrays and a name-to-attribute table once, when the
 * class loads, and init and fillTheDataS hand them to the parent panel. initData prefills the
 * hourly rate and, for frequencies other than fortnightly, the current month and its working
 * hours. savePPressed derives the rate from the parent's total amount, posts the payment, copies
 * the returned tax, deductions and superannuation into the hidden fields, and then saves.
 * reportForm picks a table model by the chosen payment name and shows the filled report, and the
 * inner model turns pay figures into attribute/value rows.
 */
package venice.view.accounting.accPayroll;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import kiwi.ui.DateChooserField;

import venice.report.processReport;
import venice.report.vViewer;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.utils.calendarUtils.CalendarUtil;
import venice.view.TheDetails;
import venice.view.configureAttr;

/**
 * The configuration lives in static fields, so every instance shares one field layout and one set
 * of table and key names.
 */
public class AccPaymentItemDetailsHour extends AccPaymentItemDetails {
  /**
   * These arrays are parallel and indexed alike: entry i has label listDEntryCStr[i], type code
   * listDEntryTypeInt[i], stored column listDEntryAStr[i], default listDEntryDfStr[i] and choice
   * or visibility setting listDEntrySlStr[i]. All five must keep the same length, which is 13
   * here.
   */
  static String[] listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr, listDEntrySlStr;
  /**
   * Built from the label, column and type arrays by configureAttr.getAttrData1 and passed on to
   * the parent's fillTheDataS.
   */
  static Hashtable listDEntryNameVal;
  /**
   * The table name and unique-id column are handed to the parent save; sSelectIdName is set
   * alongside them.
   */
  static String sTableName, sSelectIdName, sUniqueIdName;
  static {
    // Runs once on class load, so the arrays exist before any instance calls init.
    initTheClass("AccPayrollItem", "AccPayrollItem", "Payment Notes", "Payment_Number", "Record_ID", "Items");
  }

  public AccPaymentItemDetailsHour(PaymentsDetails parent, String record_ID) {
    super(parent, record_ID);
  }

  /**
   * Overwrites the shared static configuration, so a second call changes the layout for every
   * later instance. Of its arguments, only tableName, selectIdName and uniqueIdName are stored.
   */
  public static void initTheClass(String systemName, String tableName, String tabName,
      String selectIdName, String uniqueIdName, String cmpName) {
    sTableName=tableName; sSelectIdName=selectIdName; sUniqueIdName=uniqueIdName; 
   
    // Labels come from PropNames. initData, savePPressed and reportForm look fields up with the
    // same PropNames keys, so those keys must stay identical to the ones used here or the lookups
    // return null.
    String salaryS=PropNames.getS("bt_payroll_salary");
    String allowanceS=PropNames.getS("bt_payroll_allowance");
    String bonusS=PropNames.getS("bt_payroll_bonus");
    String hourlyPayAmountS=PropNames.getS("bt_pay_per_hour");
    String hoursWorkedS=PropNames.getS("bt_hours_worked");
    String hoursHolidaysS=PropNames.getS("bt_hours_hoidays");
    String hoursSickLeaveS=PropNames.getS("bt_hours_sick_leave");

    // The hourly rate is stored in the DAILY_PAY column, and the worked, holiday and sick hours
    // are stored in the DAYS_WORKED, DAYS_PAID_HOLIDAYS and DAYS_SICK_LEAVE columns.
    listDEntryCStr=new String[]{hourlyPayAmountS, "AMOUNT", "TAX", "DEDUCTIONS", "SUPERANNUATION", "PAYMENT DATE", "DATE START", "DATE END", hoursWorkedS, 
        hoursHolidaysS, hoursSickLeaveS, "Name", "Comment"};
    listDEntryTypeInt=new String[]{"3","3","3","3","3","2","2","2","1","1","1","6","0"};
    listDEntryAStr=new String[]{"DAILY_PAY","AMOUNT","TAX","DEDUCTIONS","SUPERANNUATION","PAYMENT_DATE","DATE_START","DATE_END","DAYS_WORKED","DAYS_PAID_HOLIDAYS",
        "DAYS_SICK_LEAVE", "NAME","COMMENT"};
    // Only Name has a default, which is the salary label.
    listDEntryDfStr=new String[]{"","","","","","","","","","","",salaryS, ""};
    // The four amount entries are marked HIDDEN and get their values from savePPressed. Name
    // offers the salary, allowance and bonus labels joined by '#'.
    listDEntrySlStr=new String[]{"","HIDDEN","HIDDEN","HIDDEN","HIDDEN","","","","","","",salaryS+"#"+allowanceS+"#"+bonusS,""};
    listDEntryNameVal=configureAttr.getAttrData1(listDEntryCStr, listDEntryAStr, listDEntryTypeInt);
  }
  /**
   * Passes the five shared arrays to the parent init in its fixed argument order.
   */
  protected void init() {
    init(listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr, listDEntrySlStr);
  }

  /**
   * Adds the shared name-to-attribute table to the parent's fill call.
   */
  protected void fillTheDataS(Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry) {
    fillTheDataS(feildLHListDEntryDetails, dtaHListDEntry, listDEntryNameVal);
  }
  /**
   * Reads the payment's AMOUNT, the employee's PAYMENT_FREQUENCY and the superannuation setting
   * for this record, then lets AccountingUtils.hourlyPaymentAmount produce the rate text.
   * Superannuation counts as included only when the employee value starts with 'Included'; a null
   * value or any other text means not included.
   */
  protected String calculatePaymentAmount() {
    Hashtable<String, String> paymentData=PaymentsTableModel.getPaymentData(recordId);
    String amountTotal0S=paymentData.get("AMOUNT");
    Hashtable<String, String> employeeData=PaymentsTableModel.getEmployeeData(recordId);
    String superIncludedS=employeeData.get("SUPERANNUATION");
    boolean superIncluded=false;
    if (superIncludedS!=null&&superIncludedS.startsWith("Included")) superIncluded=true;

    String amountTotalS=paymentData.get("AMOUNT");
    String frequencyS=employeeData.get("PAYMENT_FREQUENCY");
    return AccountingUtils.hourlyPaymentAmount(amountTotalS, frequencyS, superIncluded);
  }
  
  /**
   * Fills the hourly-rate field, then prefills the period. A frequency of Fortnightly, in any
   * letter case, only adds a fortnight suffix to the title. Every other frequency sets the start
   * and end dates to the current month and the worked hours to its business days times the hours
   * per working day; for example, 22 days * 8 = 176 hours.
   */
  protected void initData() {
    String hourlyPayAmountS=PropNames.getS("bt_pay_per_hour");
    String hoursWorkedS=PropNames.getS("bt_hours_worked");
    String hoursHolidaysS=PropNames.getS("bt_hours_hoidays");
    String hoursSickLeaveS=PropNames.getS("bt_hours_sick_leave");
    
    // The cast relies on the parent having created an ANumericField under this label.
    ANumericField fieldAmount=(ANumericField) feildLHListDEntry.get(hourlyPayAmountS);
    String paymentAmount=calculatePaymentAmount();
    fieldAmount.setText(paymentAmount);
    String title1S=PropNames.getS("bt_payment_for");

    Hashtable<String, String> employeeData=PaymentsTableModel.getEmployeeData(recordId);
    String frequencyS=employeeData.get("PAYMENT_FREQUENCY");
    
    JTextField fieldC=(JTextField) feildLHListDEntry.get("Comment");
    DateChooserField fieldDS=(DateChooserField) feildLHListDEntry.get("DATE START");
    DateChooserField fieldDE=(DateChooserField) feildLHListDEntry.get("DATE END");
    ANumericField fieldBD=(ANumericField) feildLHListDEntry.get(hoursWorkedS);
    ANumericField fieldAL=(ANumericField) feildLHListDEntry.get(hoursHolidaysS);
    ANumericField fieldSL=(ANumericField) feildLHListDEntry.get(hoursSickLeaveS);
    Vector key1V=new Vector(feildLHListDEntry.keySet());

    if (frequencyS.equalsIgnoreCase("Fortnightly")) {
      title1S+=" "+PropNames.getS("bt_payment_for_1_fortnight");
    } else {
      // The month name follows the default locale.
      SimpleDateFormat df=new SimpleDateFormat("MMMM");
      String month=df.format(new Date());
      title1S+=" "+month;
      // Prefill the current month and the hours of its business days
      Vector<Date> dates=NumberUtils.monthDates();
      // NumberUtils.monthDates gives the month start at index 0 and the month end at index 1.
      Date dateS=dates.get(0);
      Date dateE=dates.get(1);
      fieldDS.setDate(dateS);
      fieldDE.setDate(dateE);
      int businessDays=NumberUtils.businessDaysIn(dateS,dateE);
      double hours=businessDays*PaymentsDetails.getHoursPerWorkingDay();
      fieldBD.setValue(hours);
    };
  }

  /**
   * Shows the report for one saved item. The period is always the current month from CalendarUtil,
   * and the rate comes from the on-screen field. The amounts and hour counts come from the stored
   * item row payItemId.
   */
  protected void reportForm(String payItemId) {
    SimpleDateFormat df=Utils.simpleDateFormat;
    Vector<String> dates=CalendarUtil.getMonthDatesStringsA();
    String dateS=dates.elementAt(0);
    String endDateS=dates.elementAt(1);

    String hourlyPayAmountS=PropNames.getS("bt_pay_per_hour");
    ANumericField field=(ANumericField)feildLHListDEntryDetails.get(hourlyPayAmountS);
    double payAmntD=field.getValue();
    // The same formatted rate is used for both the total and the rate arguments of the hourly
    // model.
    String payAmntS=NumberUtils.showMoney(payAmntD);
    Hashtable<String, String> paymentData=PaymentsTableModel.getPaymentData(recordId);
    Hashtable<String, String> paymentItemData=AccPaymentItemTableModel.getPaymentData(payItemId);
    Hashtable<String, String> employeeData=PaymentsTableModel.getEmployeeData(recordId);
    String amountTotalS=NumberUtils.showMoney(payAmntD);
    String nameS=paymentData.get("NAME");
    String amountS=paymentItemData.get("AMOUNT");
    String taxS=paymentItemData.get("TAX");
    String superannuationS=paymentItemData.get("SUPERANNUATION");
    String deductionsS=paymentItemData.get("DEDUCTIONS");
    String paySlipName=employeeData.get("NAME_ON_PAY_SLIP");
    String superIncludedS=employeeData.get("SUPERANNUATION");
    String daysWorkedS=paymentItemData.get("DAYS_WORKED");
    String daysHolidaysS=paymentItemData.get("DAYS_PAID_HOLIDAYS");
    String daysSickS=paymentItemData.get("DAYS_SICK_LEAVE");

    String salaryS=PropNames.getS("bt_payroll_salary");
    String allowanceS=PropNames.getS("bt_payroll_allowance");
    String bonusS=PropNames.getS("bt_payroll_bonus");
    // Without a Name combo, the item is treated as salary.
    String paymentName=salaryS;
    nameCB=(JComboBox)feildLHListDEntryDetails.get("Name");
    if (nameCB!=null) paymentName=nameCB.getSelectedItem().toString();
    // Hours are read back from the DAYS_* columns, where this panel stores them.
    double hoursWorked=NumberUtils.stringToMoney(daysWorkedS);
    double hoursHolidays=NumberUtils.stringToMoney(daysHolidaysS);
    double hoursSick=NumberUtils.stringToMoney(daysSickS);

    boolean superIncluded=false;
    if (superIncludedS!=null&&superIncludedS.startsWith("Included")) superIncluded=true;
    // An empty pay-slip name falls back to the payment NAME.
    if (paySlipName==null||paySlipName.length()==0) paySlipName=nameS;

    PayrollTableModel payrollTableModel;
    String titleS;
    // Salary gets the hourly model, which recomputes pay, tax and deductions from the rate and
    // hours. Allowance or bonus gets the plain model with the stored amount, tax, deductions and
    // superannuation, and uses the choice name as the title.
    if (paymentName.equals(salaryS)) {
      payrollTableModel=new PayrollTableModelHour(dateS, endDateS, amountTotalS, payAmntS,
          hoursWorked, hoursHolidays, hoursSick, superIncluded);
      titleS=PropNames.getS("bt_pay_slip");
    } else {
      payrollTableModel=new PayrollTableModel(dateS, endDateS, amountS, taxS, deductionsS, superannuationS);
      titleS=paymentName;
    }
    NumberFormat nf=NumberFormat.getCurrencyInstance();
    String dateStr=NumberUtils.tranformDate(dateS);
    String endDateStr=NumberUtils.tranformDate(endDateS);

    // When a name is known, the title becomes '<name>: <title>'.
    if (paySlipName!=null&&paySlipName.length()>0) titleS=paySlipName+": "+titleS;
    String name="paymentItemReport";
    processReport.setReportFileName(name);
    try {
      processReport.compile();
      // The header text joins the title and the period with '|', for example 'Pay Slip|<start> -
      // <end>|', and is then merged with the employee fields from employeeData().
      HashMap parameters=Utils.createCopanyData(titleS+"|"+dateStr+" - "+endDateStr+"|");

      HashMap employeeData1=employeeData();
      HashMap params=Utils.mergeHashMap(parameters, employeeData1);

      processReport.fillReport(params, payrollTableModel);
      // The viewer opens the filled report by name under Utils.reportPath. A failure in compile,
      // fill or view is only printed, and no report appears.
      String reportName=Utils.reportPath+name+".jrprint";
      vViewer.viewReport(reportName, false, false);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Posts this item's payment and saves it. The hourly rate is the parent's Amount divided by
   * working days per year times hours per working day. With 52000, 260 days and 8 hours, that is
   * 52000 / 2080 = 25.00, rounded to cents by showMoney.
   */
  public void savePPressed(String panelName) {
    String creditAcc=(String)parentDataHash.get("Credit_Account");
    String totalAmount=(String)parentDataHash.get("Amount");
    String recordId=parentClass.recordId;
    String processRecord=(String)parentDataHash.get("Process_Record");
    int transactionType=PaymentsDetails.mapProcessRecordType(processRecord);

    double totalAmountD=NumberUtils.stringToMoney(totalAmount);
    double hourlyAmountD=totalAmountD/(PaymentsDetails.getWorkingDaysPerYear()*PaymentsDetails.getHoursPerWorkingDay());
    String hourlyAmount=NumberUtils.showMoney(hourlyAmountD);
    String comment=configureAttr.getFieldData(feildLHListDEntry.get("Name"));
    // An empty Name value falls back to the parent Comment, and a non-empty parent Name is then
    // put in front, giving '<name>: Salary'.
    if (comment==null||comment.length()==0) comment=(String)parentDataHash.get("Comment");
    String commentN=(String)parentDataHash.get("Name");
    if (commentN!=null&&commentN.length()>0) comment=commentN+": "+comment;
    String dateP=configureAttr.getFieldData(feildLHListDEntry.get("PAYMENT DATE"));
    String hoursWorkedS=PropNames.getS("bt_hours_worked");
    String hoursHolidaysS=PropNames.getS("bt_hours_hoidays");
    String hoursSickLeaveS=PropNames.getS("bt_hours_sick_leave");

    String hoursWorked=configureAttr.getFieldData(feildLHListDEntry.get(hoursWorkedS));
    String hoursHolidays=configureAttr.getFieldData(feildLHListDEntry.get(hoursHolidaysS));
    String hoursSick=configureAttr.getFieldData(feildLHListDEntry.get(hoursSickLeaveS));
    
    double hoursWorkedD=NumberUtils.stringToMoney(hoursWorked);
    double hoursHolidaysD=NumberUtils.stringToMoney(hoursHolidays);
    double hoursSickD=NumberUtils.stringToMoney(hoursSick);
    // Paid hours include holidays and sick leave; for example, 152 + 8 + 8 = 168.
    hoursWorkedD+=hoursHolidaysD+hoursSickD;
    
    SimpleDateFormat df=Utils.simpleDateFormat;
    Date date=new Date();
    // If PAYMENT DATE does not parse, the payment keeps the current time, and the error is only
    // printed.
    try {
      date=df.parse(dateP);
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    String paymentComment=configureAttr.getFieldData(feildLHListDEntry.get("Comment"));

    Hashtable<String, String> employeeData=PaymentsTableModel.getEmployeeData(recordId);
    // The inclusion flag comes from PaymentsDetails.getSuperAddedIncluded, where 1 means included;
    // the employee row read above does not affect it.
    int superIncludedI=PaymentsDetails.getSuperAddedIncluded();
    boolean superIncluded=superIncludedI==1;
    // makePaymentPressed returns tax, deductions and superannuation at indexes 0, 1 and 2.
    double[] deductions=PaymentsDetails.makePaymentPressed(creditAcc, hourlyAmount, recordId, comment, date, paymentComment, hoursWorkedD, superIncluded);

    double taxD=deductions[0];
    double deductionsD=deductions[1];
    double superD=deductions[2];
    // Uses the rate rounded to cents, as posted. For example, 25.00 * 168 h = 4200.00.
    double amountD=NumberUtils.stringToMoney(hourlyAmount)*hoursWorkedD;

    // The hidden fields are filled before the parent save is called.
    ANumericField taxF=(ANumericField)feildLHListDEntry.get("TAX");
    ANumericField deductionsF=(ANumericField)feildLHListDEntry.get("DEDUCTIONS");
    ANumericField superF=(ANumericField)feildLHListDEntry.get("SUPERANNUATION");
    ANumericField amountF=(ANumericField)feildLHListDEntry.get("AMOUNT");
    amountF.setValue(amountD);
    taxF.setValue(taxD);
    deductionsF.setValue(deductionsD);
    superF.setValue(superD);
    // Saves with the shared column and label arrays and table names, then reruns the parent's
    // transaction search with an empty query.
    savePPressed(panelName, listDEntryAStr, listDEntryCStr, sTableName, sUniqueIdName);
    ((PaymentsDetails)(parentClass)).transactionsInfoPane.runTheSearch("");
  }

  // Builds the attribute/value rows of an hourly pay slip
  ArrayList<HashMap<String,String>> getReportData(String startDate, String endDate, String dailyAmountS, 
      int daysWorked, int daysHolidays, int daysSick, boolean superIncluded) {
    // Pay is the rate times all paid hours. With a rate of 25.00 and 152, 8 and 0 hours, that is
    // 25.00 * 160 = 4000.00.
    double dailyAmountD=NumberUtils.stringToMoney(dailyAmountS);
    ArrayList<HashMap<String,String>> data = new ArrayList<HashMap<String,String>>();

    String annualPayVS=dailyAmountS;
    AccountingUtils.calculateDailyPayment(dailyAmountS, superIncluded);
    double paidD=dailyAmountD*(daysWorked+daysHolidays+daysSick);
    String payAmountVS= NumberUtils.showMoney(paidD);
    String payPeriodVS=" PAY PERIOD ";

    // The returned map must hold TAX and SUPER, because their values are unboxed into doubles
    // below. Every other key is treated as an extra deduction, including a key that is plainly
    // DEDUCTION.
    Hashtable<String, Double> deductions=AccountingUtils.calculatePayrollPayments(dailyAmountD, paidD, superIncluded);

    double taxDeductedVD=deductions.get("TAX");
    Hashtable<String, Double> otherDeductedVD=new Hashtable();
    double otherDeductedD=0;
    deductions.get("DEDUCTION");
    double superannuationAmountVD=deductions.get("SUPER");

    // Every entry other than TAX and SUPER is an extra deduction
    Vector<String> keys=new Vector(deductions.keySet());
    for (int i=0; i<keys.size(); i++) {
      String key=keys.get(i);
      if(!key.equals("TAX")&&!key.equals("SUPER")) {
        double val=deductions.get(key);
        // Removes a 'DEDUCTION|' prefix so the slip shows the bare deduction name; a key without
        // that prefix stays as it is.
        key=key.replaceAll("DEDUCTION\\|", ""); 
        otherDeductedD+=val;
        otherDeductedVD.put(key, val);
      }
    }

    String taxDeductedVS= NumberUtils.showMoney(taxDeductedVD);
    String superannuationAmountVS=NumberUtils.showMoney(superannuationAmountVD);
    // Amount paid is pay minus tax minus the extra deductions, and minus superannuation only when
    // it is included in pay. With 4000, 800, 50 and 400, that gives 2750 when included and 3150
    // otherwise.
    double depositedAmountD= paidD-taxDeductedVD;
    depositedAmountD= depositedAmountD-otherDeductedD;
    if (superIncluded) depositedAmountD=depositedAmountD-superannuationAmountVD;
    String depositedAmountS= NumberUtils.showMoneyA(depositedAmountD);
    NumberUtils.showMoney(paidD);

    String hourlyPayAmountS=PropNames.getS("bt_pay_per_hour");
    String hoursWorkedS=PropNames.getS("bt_hours_worked");
    String hoursHolidaysS=PropNames.getS("bt_hours_hoidays");
    String hoursSickLeaveS=PropNames.getS("bt_hours_sick_leave");
    String payAmountS=PropNames.getS("bt_total_amount");
    String payPeriodS=PropNames.getS("bt_payment_period");
    String taxDeductedS=PropNames.getS("bt_tax_deducted");
    String otherDeductedS=PropNames.getS("bt_other_deducted");
    String superannuationAmountS=PropNames.getS("bt_superannuation_amount");
    String amountPaidS=PropNames.getS("bt_amount_paid");

    // Rows are added in slip order; empty rows and underscore rows act as spacing and rules.
    HashMap<String,String> map = new HashMap<String,String>();
    map.put("attribute", hourlyPayAmountS);
    map.put("value", annualPayVS);
    data.add(map);

    map=new HashMap<String,String>(); 
    // In this version, hours are whole numbers printed with Integer.toString.
    String daysWorkedVS=Integer.toString(daysWorked);
    map.put("attribute", hoursWorkedS);
    map.put("value", daysWorkedVS);
    data.add(map);

    // Holiday and sick rows appear only for positive counts, but the worked-hours row is always
    // present.
    if (daysHolidays>0) {
      map=new HashMap<String,String>(); 
      String daysHolidaysVS=Integer.toString(daysHolidays);
      map.put("attribute", hoursHolidaysS);
      map.put("value", daysHolidaysVS);
      data.add(map);
    }
    if (daysSick>0) {
      map=new HashMap<String,String>(); 
      String daysSickVS=Integer.toString(daysSick);
      map.put("attribute", hoursSickLeaveS);
      map.put("value", daysSickVS);
      data.add(map);
    }

    map=new HashMap<String,String>(); 
    map.put("attribute","");
    map.put("value","");
    data.add(map);

    map=new HashMap<String,String>(); 
    map.put("attribute", payAmountS);
    map.put("value", payAmountVS);
    data.add(map);

    map=new HashMap<String,String>(); 
    map.put("attribute", "");
    map.put("value", "");
    data.add(map);

    map=new HashMap<String,String>(); 
    map.put("attribute", taxDeductedS);
    map.put("value", taxDeductedVS);
    data.add(map);

    Vector<String> keysV=new Vector(otherDeductedVD.keySet());
    // With two or more extra deductions, a heading row is followed by one indented row per
    // deduction in key-set order. With one or none, a single row shows their sum, which is 0.00
    // when there are none.
    if (keysV.size()>1) {
      String padding="         ";
      map=new HashMap<String,String>(); 
      map.put("attribute", "");
      map.put("value", "");
      data.add(map);

      map=new HashMap<String,String>(); 
      map.put("attribute", otherDeductedS+":");
      map.put("value", "");
      data.add(map);

      for (int i=0; i<keysV.size(); i++) {
        String name=keysV.get(i);
        Double val=otherDeductedVD.get(name);
        map=new HashMap<String,String>(); 
        map.put("attribute", padding+name);
        String otherDeductedVS= NumberUtils.showMoneyA(val);
        map.put("value", otherDeductedVS);
        data.add(map);
      }
    } else {
      map=new HashMap<String,String>(); 
      map.put("attribute", otherDeductedS);
      String otherDeductedVS= NumberUtils.showMoneyA(otherDeductedD);
      map.put("value", otherDeductedVS);
      data.add(map);
    }

    map=new HashMap<String,String>(); 
    map.put("attribute", "");
    map.put("value","______________________");
    data.add(map);

    map=new HashMap<String,String>(); 
    map.put("attribute", amountPaidS);
    map.put("value",depositedAmountS);
    data.add(map);

    map=new HashMap<String,String>(); 
    map.put("attribute", "");
    map.put("value","");
    data.add(map);

    map=new HashMap<String,String>(); 
    map.put("attribute", "");
    map.put("value","______________________");
    data.add(map);

    // Superannuation is listed after the amount paid whether or not it was subtracted.
    map=new HashMap<String,String>(); 
    map.put("attribute", superannuationAmountS);
    map.put("value", superannuationAmountVS);
    data.add(map);

    return data;
  }

  // Builds the attribute/value rows of a payment with given amounts
  ArrayList<HashMap<String,String>> getReportData(String startDate, String endDate, String damountS, 
      String taxS, String deductionsS, String superannuationS) {
    // Lays out a slip from amounts that are already known, without recomputing them. The dates and
    // the per-day labels read here do not affect the rows.
    ArrayList<HashMap<String,String>> data = new ArrayList<HashMap<String,String>>();
    String payAmountdailyS=PropNames.getS("bt_pay_per_day");
    String daysWorkedS=PropNames.getS("bt_days_worked");
    String daysHolidaysS=PropNames.getS("bt_paid_hoidays");
    String daysSickLeaveS=PropNames.getS("bt_paid_sick_leave");
    String payAmountS=PropNames.getS("bt_total_amount");
    String payPeriodS=PropNames.getS("bt_payment_period");
    String taxDeductedS=PropNames.getS("bt_tax_deducted");
    String otherDeductedS=PropNames.getS("bt_other_deducted");
    String superannuationAmountS=PropNames.getS("bt_superannuation_amount");
    String amountPaidS=PropNames.getS("bt_amount_paid");

    HashMap<String,String> map = new HashMap<String,String>();
    map.put("attribute","");
    map.put("value","");
    data.add(map);

    map=new HashMap<String,String>(); 
    map.put("attribute", payAmountS);
    map.put("value", damountS);
    data.add(map);

    map=new HashMap<String,String>(); 
    map.put("attribute", "");
    map.put("value", "");
    data.add(map);

    map=new HashMap<String,String>(); 
    map.put("attribute", taxDeductedS);
    map.put("value", taxS);
    data.add(map);

    map=new HashMap<String,String>(); 
    map.put("attribute", otherDeductedS);
    map.put("value", deductionsS);
    data.add(map);

    // Amount paid is the amount minus tax minus deductions, done with subtractMoney on the text
    // values. Superannuation is shown but not subtracted, so 4000 - 800 - 50 = 3150.
    String depositedAmountS=damountS;
    depositedAmountS=NumberUtils.subtractMoney(depositedAmountS, taxS);
    depositedAmountS=NumberUtils.subtractMoney(depositedAmountS, deductionsS);
    map=new HashMap<String,String>(); 
    map.put("attribute", "");
    map.put("value","______________________");
    data.add(map);

    map=new HashMap<String,String>(); 
    map.put("attribute", amountPaidS);
    map.put("value",depositedAmountS);
    data.add(map);

    map=new HashMap<String,String>(); 
    map.put("attribute", "");
    map.put("value","");
    data.add(map);

    map=new HashMap<String,String>(); 
    map.put("attribute", "");
    map.put("value","______________________");
    data.add(map);

    map=new HashMap<String,String>(); 
    map.put("attribute", superannuationAmountS);
    map.put("value", superannuationS);
    data.add(map);

    return data;
  }

	/**
	 * A table model whose rows are the attribute/value pairs of a pay slip. Calls inside it
	 * resolve to its own getReportData overloads, which take hours as doubles.
	 */
	public class PayrollTableModelHour extends PayrollTableModel {

    public PayrollTableModelHour() {
      super();
    }

    /**
     * Sets the row id column first, then loads the rows at once from the rate, hours and
     * superannuation flag.
     */
    public PayrollTableModelHour(String date1, String date2, String dailyAmountS,
        String payAmntS, double daysWorked, double daysHolidays, double daysSick, boolean superIncluded) {
      super();
      sIdName="attribute";
      downloadTheData(date1, date2, dailyAmountS, daysWorked, daysHolidays, daysSick, superIncluded);
		}

		/**
		 * Same as the constructor above, but for the layout built from already-known amounts.
		 */
		public PayrollTableModelHour(String date1, String date2, String amountS,
		    String taxS, String deductionsS, String superannuationS) {
		  super();
	    sIdName="attribute";
	    downloadTheData(date1, date2, amountS, taxS, deductionsS, superannuationS);
		}

		/**
		 * Loads nothing; rows come only from the overloads that take pay figures.
		 */
		protected void downloadTheData() {
		}

		/**
		 * An empty start date defaults to the same day one year earlier, built with the deprecated
		 * Date year, month and day fields. An empty end date defaults to today. Both are formatted
		 * with Utils.simpleDateFormat, and the result is stored in dtaList.
		 */
		protected void downloadTheData(String dateStr, String endDateS, String dailyAmountS,
		    double daysWorked, double daysHolidays, double daysSick, boolean superIncluded) {
		  SimpleDateFormat df=Utils.simpleDateFormat;
		  // Default period: from one year ago until today
		  if (dateStr==null||dateStr.length()==0) {
		    Date date=new Date();
		    date=new Date(date.getYear()-1,date.getMonth(),date.getDate());
		    dateStr=df.format(date);
		  }
		  if (endDateS==null||endDateS.length()==0) {
		    Date date=new Date();
		    endDateS=df.format(date);
		  }
		  dtaList=getReportDataV(dateStr, endDateS, dailyAmountS, daysWorked, daysHolidays, daysSick, superIncluded);
		}
		
		/**
		 * Applies the same date defaults as the overload above, then fills dtaList with the
		 * amount-based layout.
		 */
		protected void downloadTheData(String dateStr, String endDateS, String amountS, String taxS, 
		    String deductionsS, String superannuationS) {
		  SimpleDateFormat df=Utils.simpleDateFormat;
		  if (dateStr==null||dateStr.length()==0) {
		    Date date=new Date();
		    date=new Date(date.getYear()-1,date.getMonth(),date.getDate());
		    dateStr=df.format(date);
		  }
		  if (endDateS==null||endDateS.length()==0) {
		    Date date=new Date();
		    endDateS=df.format(date);
		  }
		  dtaList=getReportDataV(dateStr, endDateS, amountS, taxS, deductionsS, superannuationS);
		}
		
		/**
		 * The two column names match the keys of every row map and the sIdName set by the
		 * constructors.
		 */
		protected void setupColumnNames() {
			String[] cNames={"attribute", "value"};
			for (int i=0; i<cNames.length; i++) {
				columnNames.add(new String(cNames[i]));
			}
		}
		
		/**
		 * Turns the row list into the column-keyed table kept in dtaList, passing the same two
		 * keys as both key lists to Utils.mapHashtables.
		 */
		Hashtable<String, Vector> getReportDataV(String startDate, String endDate, String dailyAmountS, double daysWorked, 
		    double daysHolidays, double daysSick, boolean superIncluded) {
	    ArrayList<HashMap<String, String>> data=getReportData(startDate, endDate, dailyAmountS, daysWorked, daysHolidays, daysSick, superIncluded);
	    Vector<String> inV=new Vector<String>();
	    inV.add("attribute"); inV.add("value");
	    return Utils.mapHashtables(data,inV,inV);
		}

		Hashtable<String, Vector> getReportDataV(String startDate, String endDate, String damountS, 
		    String taxS, String deductionsS, String superannuationS) {
	    ArrayList<HashMap<String, String>> data=getReportData(startDate, endDate, damountS, taxS, deductionsS, superannuationS);
	    Vector<String> inV=new Vector<String>();
	    inV.add("attribute"); inV.add("value");
	    return Utils.mapHashtables(data,inV,inV);
		}

		/**
		 * Same row layout as the outer integer version, but hours are doubles shown through
		 * showMoney, so fractional hours such as 7.5 are kept.
		 */
		ArrayList<HashMap<String,String>> getReportData(String startDate, String endDate, String dailyAmountS, 
		    double daysWorked, double daysHolidays, double daysSick, boolean superIncluded) {

		  double dailyAmountD=NumberUtils.stringToMoney(dailyAmountS);
			ArrayList<HashMap<String,String>> data = new ArrayList<HashMap<String,String>>();

			String annualPayVS=dailyAmountS;
		  AccountingUtils.calculateDailyPayment(dailyAmountS, superIncluded);

		  // For example, 25.00 * (150.5 + 7.5 + 0) = 3950.00.
		  double paidD=dailyAmountD*(daysWorked+daysHolidays+daysSick);
		  String payAmountVS= NumberUtils.showMoney(paidD);
		  String payPeriodVS=" PAY PERIOD ";
		  
      // The map must hold TAX and SUPER for the unboxing below; every other key becomes an extra
      // deduction.
      Hashtable<String, Double> deductions=AccountingUtils.calculatePayrollPayments(dailyAmountD, paidD, superIncluded);
		  
      double taxDeductedVD=deductions.get("TAX");
      Hashtable<String, Double> otherDeductedVD=new Hashtable();
      double otherDeductedD=0;
      deductions.get("DEDUCTION");
      double superannuationAmountVD=deductions.get("SUPER");

      // Every entry other than TAX and SUPER is an extra deduction
      Vector<String> keys=new Vector(deductions.keySet());
      for (int i=0; i<keys.size(); i++) {
        String key=keys.get(i);
        if(!key.equals("TAX")&&!key.equals("SUPER")) {
          double val=deductions.get(key);
          // Removes the 'DEDUCTION|' prefix before the name is used as a row label and map key.
          key=key.replaceAll("DEDUCTION\\|", ""); 
          otherDeductedD+=val;
          otherDeductedVD.put(key, val);
        }
      }

		  String taxDeductedVS= NumberUtils.showMoney(taxDeductedVD);
		  String superannuationAmountVS=NumberUtils.showMoney(superannuationAmountVD);
		  // Superannuation is subtracted only when included: 3950 - 790 - 50 - 395 = 2715, or 3110
		  // when not included.
		  double depositedAmountD= paidD-taxDeductedVD;
		  depositedAmountD= depositedAmountD-otherDeductedD;
		  if (superIncluded) depositedAmountD=depositedAmountD-superannuationAmountVD;
      String depositedAmountS= NumberUtils.showMoneyA(depositedAmountD);
		  NumberUtils.showMoney(paidD);

		  String dailyPayS=PropNames.getS("bt_pay_per_hour");
	    String daysWorkedS=PropNames.getS("bt_hours_worked");
	    String daysHolidaysS=PropNames.getS("bt_hours_hoidays");
	    String daysSickLeaveS=PropNames.getS("bt_hours_sick_leave");
			String payAmountS=PropNames.getS("bt_total_amount");
			String payPeriodS=PropNames.getS("bt_payment_period");
			String taxDeductedS=PropNames.getS("bt_tax_deducted");
			String otherDeductedS=PropNames.getS("bt_other_deducted");
			String superannuationAmountS=PropNames.getS("bt_superannuation_amount");
			String amountPaidS=PropNames.getS("bt_amount_paid");

			HashMap<String,String> map = new HashMap<String,String>();
			map.put("attribute", dailyPayS);
			map.put("value", annualPayVS);
			data.add(map);
			
      map=new HashMap<String,String>(); 
      String daysWorkedVS=NumberUtils.showMoney(daysWorked);
      map.put("attribute", daysWorkedS);
      map.put("value", daysWorkedVS);
      data.add(map);
      
			// Holiday and sick rows appear only for positive hour counts.
			if (daysHolidays>0) {
	      map=new HashMap<String,String>(); 
	      String daysHolidaysVS=NumberUtils.showMoney(daysHolidays);
	      map.put("attribute", daysHolidaysS);
	      map.put("value", daysHolidaysVS);
	      data.add(map);
			}
			if (daysSick>0) {
	      map=new HashMap<String,String>(); 
	      String daysSickVS=NumberUtils.showMoney(daysSick);
	      map.put("attribute", daysSickLeaveS);
	      map.put("value", daysSickVS);
	      data.add(map);
			}
      
      map=new HashMap<String,String>(); 
			map.put("attribute","");
			map.put("value","");
			data.add(map);
      
			map=new HashMap<String,String>(); 
			map.put("attribute", payAmountS);
			map.put("value", payAmountVS);
			data.add(map);
      
			map=new HashMap<String,String>(); 
      map.put("attribute", "");
      map.put("value", "");
      data.add(map);

			map=new HashMap<String,String>(); 
			map.put("attribute", taxDeductedS);
			map.put("value", taxDeductedVS);
			data.add(map);

      Vector<String> keysV=new Vector(otherDeductedVD.keySet());
			// Two or more extra deductions get a heading and indented rows; otherwise a single row
			// shows the sum.
			if (keysV.size()>1) {
        String padding="         ";
        map=new HashMap<String,String>(); 
        map.put("attribute", "");
        map.put("value", "");
        data.add(map);

        map=new HashMap<String,String>(); 
        map.put("attribute", otherDeductedS+":");
        map.put("value", "");
        data.add(map);
    
        for (int i=0; i<keysV.size(); i++) {
          String name=keysV.get(i);
          Double val=otherDeductedVD.get(name);
          map=new HashMap<String,String>(); 
          map.put("attribute", padding+name);
          String otherDeductedVS= NumberUtils.showMoneyA(val);
          map.put("value", otherDeductedVS);
          data.add(map);
        }
			} else {
	      map=new HashMap<String,String>(); 
	      map.put("attribute", otherDeductedS);
        String otherDeductedVS= NumberUtils.showMoneyA(otherDeductedD);
	      map.put("value", otherDeductedVS);
	      data.add(map);
			}
      
			map=new HashMap<String,String>(); 
      map.put("attribute", "");
      map.put("value","______________________");
      data.add(map);
      
      map=new HashMap<String,String>(); 
			map.put("attribute", amountPaidS);
			map.put("value",depositedAmountS);
			data.add(map);
			
			map=new HashMap<String,String>(); 
			map.put("attribute", "");
			map.put("value","");
			data.add(map);
			
			map=new HashMap<String,String>(); 
			map.put("attribute", "");
			map.put("value","______________________");
			data.add(map);
      
      map=new HashMap<String,String>(); 
			map.put("attribute", superannuationAmountS);
			map.put("value", superannuationAmountVS);
			data.add(map);

	    return data;
		}
		
		/**
		 * Rows come from the given texts as they are; only the amount paid is derived.
		 */
		ArrayList<HashMap<String,String>> getReportData(String startDate, String endDate, String damountS, 
		    String taxS, String deductionsS, String superannuationS) {
			ArrayList<HashMap<String,String>> data = new ArrayList<HashMap<String,String>>();
			String payAmountdailyS=PropNames.getS("bt_pay_per_day");
	    String daysWorkedS=PropNames.getS("bt_days_worked");
	    String daysHolidaysS=PropNames.getS("bt_paid_hoidays");
	    String daysSickLeaveS=PropNames.getS("bt_paid_sick_leave");
			String payAmountS=PropNames.getS("bt_total_amount");
			String payPeriodS=PropNames.getS("bt_payment_period");
			String taxDeductedS=PropNames.getS("bt_tax_deducted");
			String otherDeductedS=PropNames.getS("bt_other_deducted");
			String superannuationAmountS=PropNames.getS("bt_superannuation_amount");
			String amountPaidS=PropNames.getS("bt_amount_paid");
			String depositedAmountS=damountS;
      
			HashMap<String,String> map = new HashMap<String,String>();
			map.put("attribute","");
			map.put("value","");
			data.add(map);
      
			map=new HashMap<String,String>(); 
			map.put("attribute", payAmountS);
			map.put("value", damountS);
			data.add(map);
      
			map=new HashMap<String,String>(); 
      map.put("attribute", "");
      map.put("value", "");
      data.add(map);

			map=new HashMap<String,String>(); 
			map.put("attribute", taxDeductedS);
			map.put("value", taxS);
			data.add(map);

      map=new HashMap<String,String>(); 
      map.put("attribute", otherDeductedS);
      map.put("value", deductionsS);
      data.add(map);
      
      // The amount paid subtracts tax and then deductions from the amount; superannuation stays
      // separate on its own row.
      depositedAmountS=NumberUtils.subtractMoney(depositedAmountS, taxS);
      depositedAmountS=NumberUtils.subtractMoney(depositedAmountS, deductionsS);
			map=new HashMap<String,String>(); 
      map.put("attribute", "");
      map.put("value","______________________");
      data.add(map);
      
      map=new HashMap<String,String>(); 
			map.put("attribute", amountPaidS);
			map.put("value",depositedAmountS);
			data.add(map);
			
			map=new HashMap<String,String>(); 
			map.put("attribute", "");
			map.put("value","");
			data.add(map);
			
			map=new HashMap<String,String>(); 
			map.put("attribute", "");
			map.put("value","______________________");
			data.add(map);
      
      map=new HashMap<String,String>(); 
			map.put("attribute", superannuationAmountS);
			map.put("value", superannuationS);
			data.add(map);
			
	    return data;
		}

	}

}
