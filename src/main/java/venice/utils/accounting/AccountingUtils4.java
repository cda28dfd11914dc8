/*
 * Builds accounting reports and keeps stock prices and costs up to date. The report methods fill
 * in default date ranges, choose or build SQL, and load rows through the accounting table models.
 * The monthly and category methods reshape those rows into an attribute/value column table for
 * Report2TableModel. Each report ends in a printListRCap call with a title string whose parts are
 * joined by '|'. Period totals come from summing OrdHeader columns over half-open PAYMENT_DUE_DATE
 * windows. The two stock methods update stock Price and Cost from an order's lines, and the
 * setting AccountingUtils.INVENTORY_PROCESSING can turn them off.
 */
package venice.utils.accounting;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import venice.db.useDB;
import venice.model.order.Order;
import venice.model.order.OrderLine;
import venice.report.processReport;
import venice.report.vViewer;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.calendarUtils.CalendarUtil;
import venice.view.accounting.CashFlowTableModel;
import venice.view.accounting.ComprehensiveIncomeTableModelInt;
import venice.view.accounting.FinancialPositionPrecedingTableModel;
import venice.view.accounting.FinancialPositionTableModel;
import venice.view.accounting.GrossProfitTableModel;
import venice.view.accounting.MonthBalanceChangeAccReportTableModel;
import venice.view.accounting.ProfitLossProjectTableModel;
import venice.view.accounting.balanceSheetTableModel;
import venice.view.accounting.selectReportFormA;
import venice.view.configureAttr;
import venice.view.order.confirmedOrderTableModelA;
import venice.view.stock.StockTableModel;
import venice.view.theTableModel;

/**
 * Holds only static members and no instance state, so every method can be called on its own, in
 * any order.
 */
public class AccountingUtils4 {
    /**
     * Values for the dateType argument of the by-month methods. Only PURCHASE is tested there, and
     * any other int, including SALE, selects sales.
     */
    public static final int SALE=1;
    public static final int PURCHASE=2;
    /**
     * Keys of the two-column table handed to Report2TableModel.setDtaList: ATTRIBUTE holds the row
     * labels and VALUE the matching amounts, at the same index.
     */
    public static final String ATTRIBUTE="attribute";
    public static final String VALUE="value";

    /**
     * WHERE fragments for delivered sales and delivered purchases on OrdHeader, without a table
     * alias. Each ends in a space so that " AND ..." can be appended directly.
     */
    public static final String saleSQL="ORDER_TYPE_QUALIFIER='Invoice' AND PROCESSING_STATE='Delivered' ";
    public static final String purchaseSQL="ORDER_TYPE_QUALIFIER IN ('Purchase', 'Purchase Order') AND PROCESSING_STATE='Delivered' ";
    /**
     * The same filters with the "o." alias, for queries that name OrdHeader as o.
     */
    public static final String saleSQLo="o.ORDER_TYPE_QUALIFIER='Invoice' AND o.PROCESSING_STATE='Delivered' ";
    public static final String purchaseSQLo="o.ORDER_TYPE_QUALIFIER IN ('Purchase', 'Purchase Order') AND o.PROCESSING_STATE='Delivered' ";

    /**
     * Runs the report pipeline for the report file `name`. The calls must come in this order:
     * compile and fillReport take no name, so they work on the one set by setReportFileName. The
     * viewer then opens Utils.reportPath + name + ".jrprint". Any exception is printed and
     * swallowed, so the caller gets no sign that a report failed.
     */
    public static void printListRCap(String name, String title,  theTableModel tableModel){
        processReport.setReportFileName(name);
        try {
            processReport.compile();

            // The '|'-joined title is handed whole to createCopanyData, and the resulting
            // parameter map goes into the fill.
            HashMap parameters = Utils.createCopanyData(title);

            processReport.fillReport(parameters, tableModel);
            String reportName=Utils.reportPath+name+".jrprint";
            vViewer.viewReport(reportName, false, false);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Prints the profit and loss report for one project. The total income computed by the table
     * model becomes the third '|' part of the title, after the date range.
     */
    public static void printProfitLossReport(String dateS, String endDateS, String projectId){
        SimpleDateFormat df=Utils.simpleDateFormat;
        // The end date decides the defaults. If it is empty, both dates come from the
        // current-month pair, and any start date given is discarded. If only the start date is
        // empty, it becomes one month before the end date.
        if(endDateS==null||endDateS.length()==0){
            Vector dates=CalendarUtil.getMonthDatesStringsA();
            dateS=(String)dates.elementAt(0);
            endDateS=(String)dates.elementAt(1);
        }else if(dateS==null||dateS.length()==0){
            dateS=CalendarUtil.getMaonthOldDate(endDateS);
        }
        ProfitLossProjectTableModel profitLossTableModel=new ProfitLossProjectTableModel(dateS, endDateS, projectId);
        double totalIncome=profitLossTableModel.totalIncome();

        // Currency format of the default locale, so the total's symbol and separators follow the
        // JVM locale.
        NumberFormat priceFormat = NumberFormat.getCurrencyInstance();
        String totalIncomeS=priceFormat.format(totalIncome);
        String dateStr=NumberUtils.tranformDate(dateS);
        String endDateStr=NumberUtils.tranformDate(endDateS);
        String titleS=PropNames.getS("bt_profit_loss_l_report");
        printListRCap("profitLossReport", titleS+"|"+dateStr+" - "+endDateStr+"|"+totalIncomeS, profitLossTableModel);
    }




    /**
     * Prints the Invoice list for the date range. The projectId argument is not passed on, so the
     * list covers all projects.
     */
    public static void printInvoicesReport(String reportDate, String reportEndDate, String projectId){
        // Same defaulting as in printProfitLossReport: an empty end date means the current month's
        // first and second dates are used, and an empty start date alone means one month before
        // the end.
        if(reportEndDate==null||reportEndDate.length()==0){
            Vector dates=CalendarUtil.getMonthDatesStringsA();
            reportDate=(String)dates.elementAt(0);
            reportEndDate=(String)dates.elementAt(1);
        }else if(reportDate==null||reportDate.length()==0){
            reportDate=CalendarUtil.getMaonthOldDate(reportEndDate);
        }
        String dateStr=NumberUtils.tranformDate(reportDate);
        String endDateStr=NumberUtils.tranformDate(reportEndDate);
        String dateString=dateStr+" - "+endDateStr;

        // The first argument selects the order kind shown: "Invoice" here, "Quote" and "Order" in
        // the next two methods.
        printListRCap("invoicesReport", "Invoices|"+dateString, new confirmedOrderTableModelA("Invoice", reportDate, reportEndDate));

    }

    /**
     * Same steps as printInvoicesReport, but lists orders of kind "Quote" under the title
     * "Quotes".
     */
    public static void printQuotesReport(String reportDate, String reportEndDate, String projectId){
        if(reportEndDate==null||reportEndDate.length()==0){
            Vector dates=CalendarUtil.getMonthDatesStringsA();
            reportDate=(String)dates.elementAt(0);
            reportEndDate=(String)dates.elementAt(1);
        }else if(reportDate==null||reportDate.length()==0){
            reportDate=CalendarUtil.getMaonthOldDate(reportEndDate);
        }
        String dateStr=NumberUtils.tranformDate(reportDate);
        String endDateStr=NumberUtils.tranformDate(reportEndDate);
        String dateString=dateStr+" - "+endDateStr;

        printListRCap("quotesReport", "Quotes|"+dateString, new confirmedOrderTableModelA("Quote", reportDate, reportEndDate));

    }

    /**
     * Same steps as printInvoicesReport, but lists orders of kind "Order" under the title "Sales
     * Orders".
     */
    public static void printSalesOrdersReports(String reportDate, String reportEndDate, String projectId){
        if(reportEndDate==null||reportEndDate.length()==0){
            Vector dates=CalendarUtil.getMonthDatesStringsA();
            reportDate=(String)dates.elementAt(0);
            reportEndDate=(String)dates.elementAt(1);
        }else if(reportDate==null||reportDate.length()==0){
            reportDate=CalendarUtil.getMaonthOldDate(reportEndDate);
        }
        String dateStr=NumberUtils.tranformDate(reportDate);
        String endDateStr=NumberUtils.tranformDate(reportEndDate);
        String dateString=dateStr+" - "+endDateStr;

        printListRCap("salesOrdersReport", "Sales Orders|"+dateString, new confirmedOrderTableModelA("Order", reportDate, reportEndDate));

    }



    /**
     * Prints the financial position report comparing two dates. dateLeft is the later date and
     * defaults to today. dateRight is the earlier one and defaults to the same day a year before.
     * The title carries only the property text followed by '|'.
     */
    public static void ifrsFinancialPosition(String dateLeft, String dateRight) {
        Date dateL=new Date();
        SimpleDateFormat df=Utils.simpleDateFormat;
        if(dateLeft==null||dateLeft.length()==0){
            dateLeft=df.format(dateL);
        }
        if(dateRight==null||dateRight.length()==0){
            // The deprecated Date(year, month, day) constructor takes years counted from 1900, as
            // getYear returns them, so subtracting 1 moves back exactly one year. It is lenient,
            // so a leap day such as 29 Feb 2024 becomes 1 Mar 2023.
            Date dateR=new Date(dateL.getYear()-1, dateL.getMonth(),
                    dateL.getDate());
            dateRight=df.format(dateR);
        }
        String dateStr=NumberUtils.tranformDate(dateRight);
        String endDateStr=NumberUtils.tranformDate(dateLeft);
        String titleS=PropNames.getS("bt_ifrs_financial_position");
        // The earlier date goes first to the table model, and the later date second.
        processReport.printListRCap("financialPositionReport", titleS+"|", new FinancialPositionTableModel(dateRight, dateLeft));
    }



    /**
     * Same date defaults as ifrsFinancialPosition, but uses the preceding-period table model and
     * puts "earlier - later" in the title.
     */
    public static void ifrsFinancialPositionPreceding(String dateLeft, String dateRight) {
        Date dateL=new Date();
        SimpleDateFormat df=Utils.simpleDateFormat;
        if(dateLeft==null||dateLeft.length()==0){
            dateLeft=df.format(dateL);
        }
        if(dateRight==null||dateRight.length()==0){
            Date dateR=new Date(dateL.getYear()-1, dateL.getMonth(),
                    dateL.getDate());
            dateRight=df.format(dateR);
        }
        String dateStr=NumberUtils.tranformDate(dateRight);
        String endDateStr=NumberUtils.tranformDate(dateLeft);
        String titleS=PropNames.getS("bt_ifrs_financial_position_preceding");
        processReport.printListRCap("financialPositionReport", titleS+"|"+dateStr+" - "+endDateStr, new FinancialPositionPrecedingTableModel(dateRight, dateLeft));
    }





    /**
     * Same as the two-argument overload, but a non-null title replaces the property text. An empty
     * string counts as non-null, so it gives an empty title prefix.
     */
    public static void ifrsFinancialPositionPreceding(String title, String dateLeft, String dateRight) {
        Date dateL=new Date();
        SimpleDateFormat df=Utils.simpleDateFormat;
        if(dateLeft==null||dateLeft.length()==0){
            dateLeft=df.format(dateL);
        }
        if(dateRight==null||dateRight.length()==0){
            Date dateR=new Date(dateL.getYear()-1, dateL.getMonth(),
                    dateL.getDate());
            dateRight=df.format(dateR);
        }
        String dateStr=NumberUtils.tranformDate(dateRight);
        String endDateStr=NumberUtils.tranformDate(dateLeft);
        String titleS=PropNames.getS("bt_ifrs_financial_position_preceding");
        if (title!=null) {
            titleS=title;
        }
        processReport.printListRCap("financialPositionReport", titleS+"|"+dateStr+" - "+endDateStr, new FinancialPositionPrecedingTableModel(dateRight, dateLeft));
    }



    /**
     * Prints the changes-in-equity report from balanceSheetTableModel for the earlier-to-later
     * date pair. The date defaults are those of ifrsFinancialPosition: today and one year back.
     */
    public static void ifrsChangesEquity(String dateLeft, String dateRight) {
        Date dateL=new Date();
        SimpleDateFormat df=Utils.simpleDateFormat;
        if(dateLeft==null||dateLeft.length()==0){
            dateLeft=df.format(dateL);
        }
        if(dateRight==null||dateRight.length()==0){
            Date dateR=new Date(dateL.getYear()-1, dateL.getMonth(),
                    dateL.getDate());
            dateRight=df.format(dateR);
        }
        String dateStr=NumberUtils.tranformDate(dateRight);
        String endDateStr=NumberUtils.tranformDate(dateLeft);
        String titleS=PropNames.getS("bt_ifrs_changes_equity");
        processReport.printListRCap("balanceSheetReportCmp", titleS+"|"+dateStr+" - "+endDateStr, new balanceSheetTableModel(dateRight, dateLeft,  "  "));
    }

    /**
     * Prints the comprehensive income report. The dates default as in printProfitLossReport, and
     * the title's third part is left empty.
     */
    public static void ifrsProfitLossReport(String dateS, String endDateS){
        SimpleDateFormat df=Utils.simpleDateFormat;
        if(endDateS==null||endDateS.length()==0){
            Vector dates=CalendarUtil.getMonthDatesStringsA();
            dateS=(String)dates.elementAt(0);
            endDateS=(String)dates.elementAt(1);
        }else if(dateS==null||dateS.length()==0){
            dateS=CalendarUtil.getMaonthOldDate(endDateS);
        }
        ComprehensiveIncomeTableModelInt comprehensiveIncomeTableModel=new ComprehensiveIncomeTableModelInt(dateS, endDateS);
        String dateStr=NumberUtils.tranformDate(dateS);
        String endDateStr=NumberUtils.tranformDate(endDateS);
        String titleS=PropNames.getS("bt_ifrs_profit_loss");
        processReport.printListRCap("comprehensiveIncomeReport", titleS+"|"+dateStr+" - "+endDateStr+"|", comprehensiveIncomeTableModel);
    }



    /**
     * Prints the cash flow report through this class's own printListRCap, so any failure is only
     * printed to the console. The dates default as in printProfitLossReport.
     */
    public static void ifrsCashFlowReport(String dateS, String endDateS){
        SimpleDateFormat df=Utils.simpleDateFormat;
        if(endDateS==null||endDateS.length()==0){
            Vector dates=CalendarUtil.getMonthDatesStringsA();
            dateS=(String)dates.elementAt(0);
            endDateS=(String)dates.elementAt(1);
        }else if(dateS==null||dateS.length()==0){
            dateS=CalendarUtil.getMaonthOldDate(endDateS);
        }
        CashFlowTableModel cashFlowTableModel=new CashFlowTableModel(dateS, endDateS);
        NumberFormat priceFormat = NumberFormat.getCurrencyInstance();
        String dateStr=NumberUtils.tranformDate(dateS);
        String endDateStr=NumberUtils.tranformDate(endDateS);
        String titleS=PropNames.getS("bt_ifrs_cash_flow");
        printListRCap("cashFlowReport", titleS+"|"+dateStr+" - "+endDateStr+"|", cashFlowTableModel);
    }

    /**
     * Prints the sales gross profit report into the "profitLossReport" layout. The third title
     * part is the model's total income in the default locale's currency format.
     */
    public static void grpssProfitReport(String dateS, String endDateS){
        SimpleDateFormat df=Utils.simpleDateFormat;
        if(endDateS==null||endDateS.length()==0){
            Vector dates=CalendarUtil.getMonthDatesStringsA();
            dateS=(String)dates.elementAt(0);
            endDateS=(String)dates.elementAt(1);
        }else if(dateS==null||dateS.length()==0){
            dateS=CalendarUtil.getMaonthOldDate(endDateS);
        }
        GrossProfitTableModel grossProfitTableModel=new GrossProfitTableModel(dateS, endDateS);
        double totalIncome=grossProfitTableModel.totalIncome();

        NumberFormat priceFormat = NumberFormat.getCurrencyInstance();
        String totalIncomeS=priceFormat.format(totalIncome);
        String dateStr=NumberUtils.tranformDate(dateS);
        String endDateStr=NumberUtils.tranformDate(endDateS);
        String titleS=PropNames.getS("bt_sales_gross_profit");
        processReport.printListRCap("profitLossReport", titleS+"|"+dateStr+" - "+endDateStr+"|"+totalIncomeS, grossProfitTableModel);
    }

    /**
     * Runs the same steps as grpssProfitReport, with the same model, title key and layout.
     */
    public static void grpssProfitReportCash(String dateS, String endDateS){
        SimpleDateFormat df=Utils.simpleDateFormat;
        if(endDateS==null||endDateS.length()==0){
            Vector dates=CalendarUtil.getMonthDatesStringsA();
            dateS=(String)dates.elementAt(0);
            endDateS=(String)dates.elementAt(1);
        }else if(dateS==null||dateS.length()==0){
            dateS=CalendarUtil.getMaonthOldDate(endDateS);
        }
        GrossProfitTableModel grossProfitTableModel=new GrossProfitTableModel(dateS, endDateS);
        double totalIncome=grossProfitTableModel.totalIncome();

        NumberFormat priceFormat = NumberFormat.getCurrencyInstance();
        String totalIncomeS=priceFormat.format(totalIncome);
        String dateStr=NumberUtils.tranformDate(dateS);
        String endDateStr=NumberUtils.tranformDate(endDateS);
        String titleS=PropNames.getS("bt_sales_gross_profit");
        processReport.printListRCap("profitLossReport", titleS+"|"+dateStr+" - "+endDateStr+"|"+totalIncomeS, grossProfitTableModel);
    }



    /**
     * Monthly expense report combining four queries, each returning Transaction_Date and
     * Balance_Change: delivered purchase totals, the STOCK column of part-payment purchases,
     * negative postings to account '1-1600', and negative postings to accounts linked to bank or
     * credit card entries in AccountCash.
     */
    public static void expensesMonthReport(int type, boolean fromFinYearStart, String title) {
        String sql=" SELECT ORDER_DATE AS Transaction_Date, TOTAL_PRICE AS Balance_Change "+
                " FROM OrdHeader a "+
                "WHERE  ORDER_TYPE_QUALIFIER IN ('Purchase', 'Purchase Order' ) "+
                " AND PROCESSING_STATE in ( 'Delivered' ) "+
                " ORDER BY ORDER_DATE DESC";
        String sql0=" SELECT ORDER_DATE AS Transaction_Date, STOCK AS Balance_Change "+
                " FROM OrdHeader a "+
                "WHERE  ORDER_TYPE_QUALIFIER IN ('Purchase', 'Purchase Order' ) "+
                " AND PROCESSING_STATE in ( 'Part Payment' ) "+
                " ORDER BY ORDER_DATE DESC";
        String sql1=" SELECT a.Transaction_Date, a.Balance_Change "+
                " FROM AccTransactionX a "+
                " WHERE  a.Balance_Change < 0 "+
                " AND" +
                " (  a.Account_Number='1-1600' ) "+
                " AND a.Transaction_ID IS NOT NULL "+
                " ORDER BY a.Transaction_Date DESC";
        String sql2=" SELECT a.Transaction_Date, a.Balance_Change "+
                " FROM AccTransactionX a , AccountCash ac "+
                " WHERE  a.Balance_Change < 0 "+
                " AND  " +
                " ac.Linked_Account=a.Account_Number "+
                " AND ac.Account_Type IN ('Bank Account', 'Credit Card') "+
                " AND a.Transaction_ID IS NOT NULL "+
                " ORDER BY a.Transaction_Date DESC";

        // The order matters: createMonthReport takes the month labels and the date range from the
        // first query, so the delivered-purchases query must stay first.
        Vector<String> sqlV=new Vector();
        sqlV.add(sql);
        sqlV.add(sql0);
        sqlV.add(sql1);
        sqlV.add(sql2);

        createMonthReport(sqlV, type, title, fromFinYearStart);
    }

    /**
     * Monthly report of only the two transaction-based expense queries. createMonthReport2 adds
     * their monthly Balance values month by month.
     */
    public static void expensesMonthReportPaid(int type, boolean fromFinYearStart, String title) {

        String sql1=" SELECT a.Transaction_Date, a.Balance_Change "+
                " FROM AccTransactionX a "+
                " WHERE  a.Balance_Change < 0 "+
                " AND" +
                " (  a.Account_Number='1-1600' ) "+
                " AND a.Transaction_ID IS NOT NULL "+
                " ORDER BY a.Transaction_Date DESC";
        String sql2=" SELECT a.Transaction_Date, a.Balance_Change "+
                " FROM AccTransactionX a , AccountCash ac "+
                " WHERE  a.Balance_Change < 0 "+
                " AND  " +
                " ac.Linked_Account=a.Account_Number "+
                " AND ac.Account_Type IN ('Bank Account', 'Credit Card') "+
                " AND a.Transaction_ID IS NOT NULL "+
                " ORDER BY a.Transaction_Date DESC";

        createMonthReport2(sql1, sql2,type, title, fromFinYearStart);
    }


    /**
     * Monthly report of sales totals. It covers invoices, sale receipts and orders in the states
     * Delivered, Part Payment or Paid, dated by ORDER_DATE.
     */
    public static void salesPerMonthReport(int type, boolean fromFinYearStart, String title) {
        String sql=" SELECT ORDER_DATE AS Transaction_Date, TOTAL_PRICE AS Balance_Change "+
                " FROM OrdHeader a "+
                "WHERE  ORDER_TYPE_QUALIFIER IN ('Invoice', 'Sale Receipt', 'Order') "+
                " AND PROCESSING_STATE in ('Delivered', 'Part Payment', 'Paid' ) "+
                " ORDER BY ORDER_DATE DESC";

        createMonthReport1(sql, type, title, fromFinYearStart);
    }

    /**
     * Same as salesPerMonthReport but limited to orders in the Paid state.
     */
    public static void salesPerMonthReportPaid(int type, boolean fromFinYearStart, String title) {
        String sql=" SELECT ORDER_DATE AS Transaction_Date, TOTAL_PRICE AS Balance_Change "+
                " FROM OrdHeader a "+
                "WHERE  ORDER_TYPE_QUALIFIER IN ('Invoice', 'Sale Receipt', 'Order') "+
                " AND PROCESSING_STATE in ('Paid' ) "+
                " ORDER BY ORDER_DATE DESC";

        createMonthReport1(sql, type, title, fromFinYearStart);
    }


    /**
     * Monthly totals of Purchase Order rows in the states Delivered, Part Payment or Paid.
     */
    public static void stockPurchasesPerMonthReport(int type, boolean fromFinYearStart, String title) {
        String sql=" SELECT ORDER_DATE AS Transaction_Date, TOTAL_PRICE AS Balance_Change "+
                " FROM OrdHeader a "+
                "WHERE  ORDER_TYPE_QUALIFIER IN ('Purchase Order') "+
                " AND PROCESSING_STATE in ('Delivered', 'Part Payment', 'Paid' ) "+
                " ORDER BY ORDER_DATE DESC";

        createMonthReport1(sql, type, title, fromFinYearStart);
    }

    /**
     * Monthly totals of Purchase Order rows in the Paid state only.
     */
    public static void stockPurchasesPerMonthReportPaid(int type, boolean fromFinYearStart, String title) {
        String sql=" SELECT ORDER_DATE AS Transaction_Date, TOTAL_PRICE AS Balance_Change "+
                " FROM OrdHeader a "+
                "WHERE  ORDER_TYPE_QUALIFIER IN ('Purchase Order') "+
                " AND PROCESSING_STATE in ( 'Paid' ) "+
                " ORDER BY ORDER_DATE DESC";

        createMonthReport1(sql, type, title, fromFinYearStart);
    }

    /**
     * Monthly sums of TOTAL_TAX rather than TOTAL_PRICE, for purchase orders, purchases and bills
     * in the three processing states.
     */
    public static void taxOnPurchasesPerMonthReport(int type, boolean fromFinYearStart, String title) {
        String sql=" SELECT ORDER_DATE AS Transaction_Date, TOTAL_TAX AS Balance_Change "+
                " FROM OrdHeader a "+
                "WHERE  ORDER_TYPE_QUALIFIER IN ('Purchase Order', 'Purchase', 'Bill' ) "+
                " AND PROCESSING_STATE in ('Delivered', 'Part Payment', 'Paid' ) "+
                " ORDER BY ORDER_DATE DESC";

        createMonthReport1(sql, type, title, fromFinYearStart);
    }

    /**
     * Monthly TOTAL_TAX of purchase orders, purchases and bills that are Paid.
     */
    public static void taxOnPurchasesPerMonthReportPaid(int type, boolean fromFinYearStart, String title) {
        String sql=" SELECT ORDER_DATE AS Transaction_Date, TOTAL_TAX AS Balance_Change "+
                " FROM OrdHeader a "+
                "WHERE  ORDER_TYPE_QUALIFIER IN ('Purchase Order', 'Purchase', 'Bill' ) "+
                " AND PROCESSING_STATE in ( 'Paid' ) "+
                " ORDER BY ORDER_DATE DESC";

        createMonthReport1(sql, type, title, fromFinYearStart);
    }


    /**
     * Monthly TOTAL_TAX of invoices, sale receipts and orders in the states Delivered, Part
     * Payment or Paid.
     */
    public static void salesTaxPerMonthReport(int type, boolean fromFinYearStart, String title) {
        String sql=" SELECT ORDER_DATE AS Transaction_Date, TOTAL_TAX AS Balance_Change "+
                " FROM OrdHeader a "+
                "WHERE  ORDER_TYPE_QUALIFIER IN ('Invoice', 'Sale Receipt', 'Order') "+
                " AND PROCESSING_STATE in ('Delivered', 'Part Payment', 'Paid' ) "+
                " ORDER BY ORDER_DATE DESC";

        createMonthReport1(sql, type, title, fromFinYearStart);
    }

    /**
     * Monthly TOTAL_TAX of paid invoices, sale receipts and orders.
     */
    public static void salesTaxPerMonthReportPaid(int type, boolean fromFinYearStart, String title) {
        String sql=" SELECT ORDER_DATE AS Transaction_Date, TOTAL_TAX AS Balance_Change "+
                " FROM OrdHeader a "+
                "WHERE  ORDER_TYPE_QUALIFIER IN ('Invoice', 'Sale Receipt', 'Order') "+
                " AND PROCESSING_STATE in ( 'Paid' ) "+
                " ORDER BY ORDER_DATE DESC";

        createMonthReport1(sql, type, title, fromFinYearStart);
    }



    /**
     * Lists the summed STOCK column per customer for sales in the range. A null date becomes an
     * empty string, and that string is passed on to AccountingUtils1.sqlSaleWhereRecord.
     */
    public static void payPerCustomerReport(String titleS, Date startDateD, Date endDateD){
        SimpleDateFormat df=Utils.simpleDateFormat;
        String startDate="", endDate="";
        if(startDateD!=null){
            startDate=df.format(startDateD);
        }
        if(endDateD!=null){
            endDate=df.format(endDateD);
        }
        // The shared sale filter is prefixed with " WHERE " here. salesPrerItemReport writes the
        // WHERE keyword in its own SQL instead.
        String sqlWhere=" WHERE "+AccountingUtils1.sqlSaleWhereRecord(startDate, endDate);
        String sql=" SELECT  SUM(STOCK) AS AMOUNT , CUSTOMER AS CATEGORY "+
            " FROM OrdHeader "+
        sqlWhere+" GROUP BY CUSTOMER  ";
        MonthBalanceChangeAccReportTableModel monthBalanceAccTableModel=new MonthBalanceChangeAccReportTableModel();
        monthBalanceAccTableModel.setupCategorySales(sql);
        Hashtable<String, Vector> data=monthBalanceAccTableModel.getDtaList();
        // Reads the CATEGORY and TOTAL columns that setupCategorySales leaves in the model's data
        // list, then renames them to the ATTRIBUTE and VALUE keys.
        Vector attr=data.get("CATEGORY");
        Vector val=data.get("TOTAL");

        Hashtable<String, Vector> data0=new Hashtable();
        data0.put(ATTRIBUTE, attr);
        data0.put(VALUE, val);
        Report2TableModel report2TableModel=new Report2TableModel();
        report2TableModel.setDtaList(data0);
        processReport.printListRCap("monthlyListReport", titleS+"||", report2TableModel);
    }


    
    /**
     * Lists sales per order line name, with the amount as the summed price times quantity. The
     * LEFT JOIN to OrdHeader lets the shared sale filter on order columns limit which lines are
     * counted.
     */
    public static void salesPrerItemReport(String titleS, Date startDateD, Date endDateD){
        SimpleDateFormat df=Utils.simpleDateFormat;
        String startDate="", endDate="";
        if(startDateD!=null){
            startDate=df.format(startDateD);
        }
        if(endDateD!=null){
            endDate=df.format(endDateD);
        }
        String sqlWhere=AccountingUtils1.sqlSaleWhereRecord(startDate, endDate);
        String sql=" SELECT ol.name AS CATEGORY, SUM  (ol.price * ol.quantity)  AS AMOUNT " +
            " FROM  OrderInventory ol LEFT JOIN  OrdHeader o  ON ol.ORDER_NUMBER=o.Order_Number WHERE  "+
        sqlWhere+" GROUP BY ol.name  ";
        MonthBalanceChangeAccReportTableModel monthBalanceAccTableModel=new MonthBalanceChangeAccReportTableModel();
        monthBalanceAccTableModel.setupCategorySales(sql);
        Hashtable<String, Vector> data=monthBalanceAccTableModel.getDtaList();
        Vector attr=data.get("CATEGORY");
        Vector val=data.get("TOTAL");

        Hashtable<String, Vector> data0=new Hashtable();
        data0.put(ATTRIBUTE, attr);
        data0.put(VALUE, val);
        Report2TableModel report2TableModel=new Report2TableModel();
        report2TableModel.setDtaList(data0);
        processReport.printListRCap("monthlyListReport", titleS+"||", report2TableModel);
    }


    /**
     * Lists payment amounts per payment header name over an inclusive PAYMENT_DATE range. Each
     * bound is added only when its Date is non-null.
     */
    public static void expensePreCategoryReport(String titleS, Date startDateD, Date endDateD) {
        SimpleDateFormat df=Utils.simpleDateFormat;
        String startDate="", endDate="";
        if(startDateD!=null){
            startDate=df.format(startDateD);
        }
        if(endDateD!=null){
            endDate=df.format(endDateD);
        }
        String sqlWhere="";
        // The filter is built only when some date is present. With both dates it reads " WHERE
        // i.PAYMENT_DATE >='s' AND  i.PAYMENT_DATE <='e'". With only an end date the AND is left
        // out, and with no dates the query is unfiltered.
        if(startDate.length()>0||endDate.length()>0){
            sqlWhere=" WHERE ";
            boolean flag=false;
            if(startDate!=null&&startDate.length()>0){
                sqlWhere+=" i.PAYMENT_DATE >='"+startDate+"'";
                flag=true;
            }if(endDate!=null&&endDate.length()>0){
                if(flag){
                    sqlWhere+=" AND ";
                }
                sqlWhere+=" i.PAYMENT_DATE <='"+endDate+"'";
            }
        }
        String sql0=" SELECT SUM(i.AMOUNT) AS AMOUNT,  p.NAME AS CATEGORY "+
            "  FROM AccPaymentHeader p  JOIN AccPaymentItem i "+
           "  ON  i.PAYMENT_NUMBER=p.PAYMENT_NUMBER "+sqlWhere+" GROUP BY  p.NAME ";
        Vector<String> sqlV=new Vector();
        sqlV.add(sql0);
        
        Vector<String> attrT=new Vector();
        Vector<String> valT=new Vector();
        Hashtable<String, String> dataTmp=new Hashtable();
        
        // Merges the rows of every query in sqlV by category, summing amounts for a name that
        // repeats. With the single GROUP BY query here each name comes once, so every value is
        // copied as it stands.
        for(int k=0;k<sqlV.size();k++){
            String sql=sqlV.get(k);
            MonthBalanceChangeAccReportTableModel monthBalanceAccTableModel=new MonthBalanceChangeAccReportTableModel();
            monthBalanceAccTableModel.setupCategorySales(sql);
            Hashtable<String, Vector> data=monthBalanceAccTableModel.getDtaList();
            Vector<String> attr=data.get("CATEGORY");
            Vector<String> val=data.get("TOTAL");
            for(int i=0;i<attr.size();i++){
                String attrS=attr.get(i);
                if(!attrT.contains(attrS)){
                    attrT.add(attrS);
                }String valueS=val.get(i);
                // dataTmp is a Hashtable, which throws NullPointerException on a null key or
                // value, so a null CATEGORY or TOTAL stops the report.
                String valS=dataTmp.get(attrS);
                if(valS!=null&&valS.length()>0){
                    // Money strings are parsed, added and formatted again. For example, "10.00"
                    // already stored plus "5.50" stores showMoney(15.5).
                    double valD=NumberUtils.stringToMoney(valS);
                    double valueD=NumberUtils.stringToMoney(valueS);
                    valD+=valueD;
                    valS=NumberUtils.showMoney(valD);
                    dataTmp.put(attrS, valS);
                }else{
                    dataTmp.put(attrS, valueS);
                }
            }
            
        }
        Vector<String> outV=new Vector();
        outV.add(ATTRIBUTE);
        outV.add(VALUE);
        // Utils.mapHashtables2 turns the category-to-amount map into the ATTRIBUTE/VALUE column
        // table.
        Hashtable<String, Vector> data0=Utils.mapHashtables2(dataTmp, outV);

        Report2TableModel report2TableModel=new Report2TableModel();
        report2TableModel.setDtaList(data0);
        processReport.printListRCap("monthlyListReport", titleS+"||", report2TableModel);

    }



    /**
     * Lists debit amounts per account name for accounts numbered like '6-%' or '5-%', leaving out
     * transactions whose credit account is '2-1500'. The date filter is on the transaction's
     * PAYMENT_DATE.
     */
    public static void expensePreCategoryReportPaid(String titleS, Date startDateD, Date endDateD) {

        SimpleDateFormat df=Utils.simpleDateFormat;
        String startDate="", endDate="";
        if(startDateD!=null){
            startDate=df.format(startDateD);
        }
        if(endDateD!=null){
            endDate=df.format(endDateD);
        }String sqlWhere="";
        // The query already has a WHERE clause, so the date part begins with " AND ". Both bounds
        // are inclusive.
        if(startDate.length()>0||endDate.length()>0){
            sqlWhere=" AND ";
            boolean flag=false;
            if(startDate!=null&&startDate.length()>0){
                sqlWhere+=" p.PAYMENT_DATE >='"+startDate+"'";
                flag=true;
            }if(endDate!=null&&endDate.length()>0){
                if(flag){
                    sqlWhere+=" AND ";
                }
                sqlWhere+=" p.PAYMENT_DATE <='"+endDate+"'";
            }
        }
        String sql1=" SELECT SUM(i.AMOUNT) AS AMOUNT,  i.ACCOUNT_NAME AS CATEGORY "+
            "  FROM TransactionInfo p  JOIN TransactionAccInfoX i " +
           "  ON  i.TRANSACTION_ID=p.TRANSACTION_ID WHERE  i.DEBIT_OR_CREDIT='Debit' AND ( i.ACCOUNT_NUMBER LIKE '6-%'" +
                " OR i.ACCOUNT_NUMBER LIKE '5-%')  AND p.CREDIT_ACCOUNT <> '2-1500' "+sqlWhere+" GROUP BY  i.ACCOUNT_NAME ";
        Vector<String> sqlV=new Vector();
        sqlV.add(sql1);

        Vector<String> attrT=new Vector();
        Vector<String> valT=new Vector();
        Hashtable<String, String> dataTmp=new Hashtable();

        // Same merge-by-category loop as in expensePreCategoryReport: repeated names are summed
        // through the money string helpers.
        for(int k=0;k<sqlV.size();k++){
            String sql=sqlV.get(k);
            MonthBalanceChangeAccReportTableModel monthBalanceAccTableModel=new MonthBalanceChangeAccReportTableModel();
            monthBalanceAccTableModel.setupCategorySales(sql);
            Hashtable<String, Vector> data=monthBalanceAccTableModel.getDtaList();
            Vector<String> attr=data.get("CATEGORY");
            Vector<String> val=data.get("TOTAL");
            for(int i=0;i<attr.size();i++){
                String attrS=attr.get(i);
                if(!attrT.contains(attrS)){
                    attrT.add(attrS);
                }String valueS=val.get(i);
                String valS=dataTmp.get(attrS);
                if(valS!=null&&valS.length()>0){
                    double valD=NumberUtils.stringToMoney(valS);
                    double valueD=NumberUtils.stringToMoney(valueS);
                    valD+=valueD;
                    valS=NumberUtils.showMoney(valD);
                    dataTmp.put(attrS, valS);
                }else{
                    dataTmp.put(attrS, valueS);
                }
            }

        }
        Vector<String> outV=new Vector();
        outV.add(ATTRIBUTE);
        outV.add(VALUE);
        Hashtable<String, Vector> data0=Utils.mapHashtables2(dataTmp, outV);

        Report2TableModel report2TableModel=new Report2TableModel();
        report2TableModel.setDtaList(data0);
        processReport.printListRCap("monthlyListReport", titleS+"||", report2TableModel);

    }
    

    /**
     * Same as expensePreCategoryReportPaid except that there is no '2-1500' credit account
     * exclusion, so those transactions are included too.
     */
    public static void expensePreCategoryReportInvoice(String titleS, Date startDateD, Date endDateD) {

        SimpleDateFormat df=Utils.simpleDateFormat;
        String startDate="", endDate="";
        if(startDateD!=null){
            startDate=df.format(startDateD);
        }
        if(endDateD!=null){
            endDate=df.format(endDateD);
        }String sqlWhere="";
        if(startDate.length()>0||endDate.length()>0){
            sqlWhere=" AND ";
            boolean flag=false;
            if(startDate!=null&&startDate.length()>0){
                sqlWhere+=" p.PAYMENT_DATE >='"+startDate+"'";
                flag=true;
            }if(endDate!=null&&endDate.length()>0){
                if(flag){
                    sqlWhere+=" AND ";
                }
                sqlWhere+=" p.PAYMENT_DATE <='"+endDate+"'";
            }
        }
        String sql1=" SELECT SUM(i.AMOUNT) AS AMOUNT,  i.ACCOUNT_NAME AS CATEGORY "+
            "  FROM TransactionInfo p  JOIN TransactionAccInfoX i " +
           "  ON  i.TRANSACTION_ID=p.TRANSACTION_ID WHERE  i.DEBIT_OR_CREDIT='Debit' AND ( i.ACCOUNT_NUMBER LIKE '6-%'" +
                " OR i.ACCOUNT_NUMBER LIKE '5-%') "+sqlWhere+" GROUP BY  i.ACCOUNT_NAME ";
        Vector<String> sqlV=new Vector();
        sqlV.add(sql1);

        Vector<String> attrT=new Vector();
        Vector<String> valT=new Vector();
        Hashtable<String, String> dataTmp=new Hashtable();

        // Same category merge as the two methods above, and the same NullPointerException on a
        // null name or amount.
        for(int k=0;k<sqlV.size();k++){
            String sql=sqlV.get(k);
            MonthBalanceChangeAccReportTableModel monthBalanceAccTableModel=new MonthBalanceChangeAccReportTableModel();
            monthBalanceAccTableModel.setupCategorySales(sql);
            Hashtable<String, Vector> data=monthBalanceAccTableModel.getDtaList();
            Vector<String> attr=data.get("CATEGORY");
            Vector<String> val=data.get("TOTAL");
            for(int i=0;i<attr.size();i++){
                String attrS=attr.get(i);
                if(!attrT.contains(attrS)){
                    attrT.add(attrS);
                }String valueS=val.get(i);
                String valS=dataTmp.get(attrS);
                if(valS!=null&&valS.length()>0){
                    double valD=NumberUtils.stringToMoney(valS);
                    double valueD=NumberUtils.stringToMoney(valueS);
                    valD+=valueD;
                    valS=NumberUtils.showMoney(valD);
                    dataTmp.put(attrS, valS);
                }else{
                    dataTmp.put(attrS, valueS);
                }
            }

        }
        Vector<String> outV=new Vector();
        outV.add(ATTRIBUTE);
        outV.add(VALUE);
        Hashtable<String, Vector> data0=Utils.mapHashtables2(dataTmp, outV);

        Report2TableModel report2TableModel=new Report2TableModel();
        report2TableModel.setDtaList(data0);
        processReport.printListRCap("monthlyListReport", titleS+"||", report2TableModel);

    }
    
    
    /**
     * Monthly report of positive balance changes on accounts linked to 'Bank Account' entries in
     * AccountCash. The title is the fixed selectReportFormA label.
     */
    public static void paymentsMonthReport(int type, boolean fromFinYearStart  ) {
        String sql=" SELECT a.Transaction_Date, a.Balance_Change "+
                " FROM AccTransactionX a, AccountCash ac "+
                " WHERE  a.Balance_Change > 0 "+
                " AND"+
                " ac.Linked_Account=a.Account_Number "+
                " AND ac.Account_Type='Bank Account' "+
                " AND a.Transaction_ID IS NOT NULL "+
                " ORDER BY a.Transaction_Date DESC";

        createMonthReport1( sql, type, selectReportFormA.PAYMENTS_PER_MONTH_L, fromFinYearStart);
    }

    public static void reportAustraliaBAS(Date dateStart, Date dateEnd) {
        System.out.println("reportAustraliaBAS");
    }

    public static void reportAustraliaTaxReturn(Date financialYear) {
        System.out.println("reportAustraliaTaxReturn");
    }

    /**
     * Prints the unpaid per-period totals from getUnpaidSalePurchasesByMonth. The interval and
     * dateType codes are read as in getPaidSalePurchasesByMonth.
     */
    public static void reportUnpaidSalePurchasesByMonth(Date date,  int dateType, int interval, String title) {
        Hashtable<String, Vector> dataH=getUnpaidSalePurchasesByMonth( date,   dateType,  interval);
        Report2TableModel report2TableModel=new Report2TableModel();

        report2TableModel.setDtaList(dataH);


        processReport.printListRCap("monthlyListReport", title+"||", report2TableModel);
    }


    /**
     * Prints the paid per-period totals from getPaidSalePurchasesByMonth as a two-column list.
     */
    public static void reportPaidSalePurchasesByMonth(Date date,  int dateType, int interval, String title) {
        Hashtable<String, Vector> dataH=getPaidSalePurchasesByMonth( date,   dateType,  interval);
        Report2TableModel report2TableModel=new Report2TableModel();

        report2TableModel.setDtaList(dataH);

        processReport.printListRCap("monthlyListReport", title+"||", report2TableModel);
    }



    /**
     * Splits a span into contiguous periods and gets the paid total for each. The span is a year,
     * a month or a week containing `date`, or today when date is null. The result holds a label
     * column and an amount column.
     */
    public static Hashtable<String, Vector> getPaidSalePurchasesByMonth(Date date,  int dateType, int interval){
        ArrayList<HashMap<String, String>> out=new ArrayList();
        // A US calendar makes weeks start on Sunday, which the interval 3 case depends on. The
        // labels from df1 still use the default locale.
        Calendar calendar=Calendar.getInstance(Locale.US);
        if(date!=null){
            calendar.setTime(date);
        }
        SimpleDateFormat df=Utils.simpleDateFormat;
        SimpleDateFormat df1=new SimpleDateFormat("MMM");
        int sz=12;
        int add=Calendar.MONTH;
        int addInt=1;
        // interval 2 gives 30 daily buckets from the 1st of the month labelled "dd", so a 31-day
        // month leaves its 31st out and February runs into March. interval 3 gives 7 daily buckets
        // from that week's Sunday. interval 4 gives 4 three-month buckets from 1 January, labelled
        // Jan, Apr, Jul, Oct. Any other value gives 12 monthly buckets from 1 January.
        switch(interval){
            case 2:
                df1=new SimpleDateFormat("dd");
                sz=30;
                calendar.set(Calendar.DATE, 1);
                add=Calendar.DAY_OF_YEAR;
                addInt=1;
                break;
            case 3:
                df1=new SimpleDateFormat("E");
                sz=7;
                calendar.set(Calendar.DAY_OF_WEEK, 1);
                add=Calendar.DAY_OF_YEAR;
                addInt=1;
                break;
            case 4:
                df1=new SimpleDateFormat("MMM");
                sz=4;
                add=Calendar.MONTH;
                addInt=3;
                calendar.set(Calendar.DAY_OF_YEAR, 1);
                break;
            default :
                df1=new SimpleDateFormat("MMM");
                sz=12;
                add=Calendar.MONTH;
                addInt=1;
                calendar.set(Calendar.DAY_OF_YEAR, 1);
        }
        HashMap<String, String> entry=new HashMap();
        String totalS="0.00";
        String countS="0";
        // calendar.add moves the shared calendar forward, so each bucket's end is the next
        // bucket's start. With a query bound of >= start and < end, no day is counted twice.
        for(int i=0;i<sz;i++){
            Date dateStart=calendar.getTime();
            calendar.add(add, addInt);
            Date dateEnd=calendar.getTime();
            String dateStartS=df.format(dateStart);
            String dateEndS=df.format(dateEnd);
            Hashtable<String, String> dataH=null;
            // Only PURCHASE (2) selects purchase payments, and every other dateType, SALE
            // included, selects sale payments.
            switch(dateType){
                case(PURCHASE):
                    dataH=getPaidPurchases(dateStartS, dateEndS);
                    break;

                default :
                    dataH=getPaidSales(dateStartS, dateEndS);
            }
            String total=dataH.get("total");
            // An empty or missing total becomes "0", so periods with no matching rows still get a
            // row with a zero amount.
            if(total==null||total.length()==0){
                total="0";
            }
            entry=new HashMap();
            entry.put("attribute", df1.format(dateStart));
            entry.put("value", total);
            totalS=NumberUtils.addMoney(totalS, total);
            out.add(entry);
        }
        Vector<String> inV=new Vector();
        inV.add("attribute");
        inV.add("value");
        Vector<String> outV=new Vector();
        outV.add("attribute");
        outV.add("value");

        // The list of per-period maps is turned into the column table keyed "attribute" and
        // "value", with rows kept in period order.
        Hashtable<String, Vector> outH=Utils.mapHashtables(out, inV, outV);

        return outH;
        
    }


    /**
     * Same period splitting as getPaidSalePurchasesByMonth, but each amount is the period's order
     * total minus the payments received on those orders.
     */
    public static Hashtable<String, Vector> getUnpaidSalePurchasesByMonth(Date date,  int dateType, int interval){
        ArrayList<HashMap<String, String>> out=new ArrayList();
        Calendar calendar=Calendar.getInstance(Locale.US);
        if(date!=null){
            calendar.setTime(date);
        }
        SimpleDateFormat df=Utils.simpleDateFormat;
        SimpleDateFormat df1=new SimpleDateFormat("MMM");
        int sz=12;
        int add=Calendar.MONTH;
        int addInt=1;
        switch(interval){
            case 2:
                df1=new SimpleDateFormat("dd");
                sz=30;
                calendar.set(Calendar.DATE, 1);
                add=Calendar.DAY_OF_YEAR;
                addInt=1;
                break;
            case 3:
                df1=new SimpleDateFormat("E");
                sz=7;
                calendar.set(Calendar.DAY_OF_WEEK, 1);
                add=Calendar.DAY_OF_YEAR;
                addInt=1;
                break;
            case 4:
                df1=new SimpleDateFormat("MMM");
                sz=4;
                add=Calendar.MONTH;
                addInt=3;
                calendar.set(Calendar.DAY_OF_YEAR, 1);
                break;
            default :
                df1=new SimpleDateFormat("MMM");
                sz=12;
                add=Calendar.MONTH;
                addInt=1;
                calendar.set(Calendar.DAY_OF_YEAR, 1);
        }
        HashMap<String, String> entry=new HashMap();
        String totalS="0.00";
        String countS="0";
        for(int i=0;i<sz;i++){
            Date dateStart=calendar.getTime();
            calendar.add(add, addInt);
            Date dateEnd=calendar.getTime();
            String dateStartS=df.format(dateStart);
            String dateEndS=df.format(dateEnd);
            Hashtable<String, String> dataH=null;
            // PURCHASE selects unpaid purchases, and any other value selects unpaid sales.
            switch(dateType){
                case(PURCHASE):
                    dataH=getUnpaidPurchases(dateStartS, dateEndS);
                    break;
                
                default :
                    dataH=getUnpaidSales(dateStartS, dateEndS);
            }
            String total=dataH.get("total");
            if(total==null||total.length()==0){
                total="0";
            }
            entry=new HashMap();
            entry.put("attribute", df1.format(dateStart));
            entry.put("value", total);
            totalS=NumberUtils.addMoney(totalS, total);
            out.add(entry);
        }
        Vector<String> inV=new Vector();
        inV.add("attribute");
        inV.add("value");
        Vector<String> outV=new Vector();
        outV.add("attribute");
        outV.add("value");

        Hashtable<String, Vector> outH=Utils.mapHashtables(out, inV, outV);

        return outH;
    }


    /**
     * Unpaid sales for a window: delivered invoice TOTAL_PRICE minus their summed STOCK, both over
     * the same PAYMENT_DUE_DATE window. For example, 1000.00 invoiced and 400.00 in STOCK gives
     * 600.00.
     */
    static Hashtable<String, String> getUnpaidSales(String dateStartS, String dateEndS){
        Hashtable<String, String> entryS=getTotalSalesA(dateStartS, dateEndS);
        String dataS=entryS.get("total");
        Hashtable<String, String> entryP=getTotalPaymentsA(dateStartS, dateEndS);
        String dataP=entryP.get("total");
        String total=NumberUtils.subtractMoney(dataS, dataP);
        Hashtable<String, String> out=new Hashtable();
        out.put("total", total);
        return out;
    }

    /**
     * Purchase counterpart of getUnpaidSales: delivered purchase totals minus the STOCK sum of the
     * same orders.
     */
    static Hashtable<String, String> getUnpaidPurchases(String dateStartS, String dateEndS){
        Hashtable<String, String> entryS=getTotalPurchasesA(dateStartS, dateEndS);
        String dataS=entryS.get("total");
        Hashtable<String, String> entryP=getTotalPurchasePaymentsA(dateStartS, dateEndS);
        String dataP=entryP.get("total");
        String total=NumberUtils.subtractMoney(dataS, dataP);
        Hashtable<String, String> out=new Hashtable();
        out.put("total", total);
        return out;
    }

    /**
     * Wraps the sale payments total in a fresh map under "total", the key the by-month loops read.
     */
    static Hashtable<String, String> getPaidSales(String dateStartS, String dateEndS){
        Hashtable<String, String> entryP=getTotalPaymentsA(dateStartS, dateEndS);
        String dataP=entryP.get("total");
        Hashtable<String, String> out=new Hashtable();
        out.put("total", dataP);
        return out;
    }

    /**
     * Wraps the purchase payments total under "total" in the same way.
     */
    static Hashtable<String, String> getPaidPurchases(String dateStartS, String dateEndS){
        Hashtable<String, String> entryP=getTotalPurchasePaymentsA(dateStartS, dateEndS);
        String dataP=entryP.get("total");
        Hashtable<String, String> out=new Hashtable();
        out.put("total", dataP);
        return out;
    }

    static Hashtable<String, String> getTotalPurchasesA(String dateStartS, String dateEndS) {
        return getTotalSalePurchasesA(purchaseSQL, dateStartS, dateEndS);
    }

    static Hashtable<String, String> getTotalSalesA(String dateStartS, String dateEndS) {
        return getTotalSalePurchasesA(saleSQL, dateStartS, dateEndS);
    }

    /**
     * Sums TOTAL_PRICE of OrdHeader rows that match `sql` and have a PAYMENT_DUE_DATE in [start,
     * end). Both bounds are always added, so dateStartS must be non-empty here.
     */
    static Hashtable<String, String> getTotalSalePurchasesA(String sql, String dateStartS, String dateEndS) {
        String sqlWhere=sql;
        if(sqlWhere.length()>0){
            sqlWhere+=" AND ";
        }sqlWhere+="PAYMENT_DUE_DATE<'"+dateEndS+"' AND "+
            "PAYMENT_DUE_DATE"+">='"+dateStartS+"'";
        String sql0="SELECT SUM(TOTAL_PRICE) AS total "+
            " FROM OrdHeader  WHERE "+sqlWhere;
        Hashtable<String, String> data=new Hashtable();
        // "total" is pre-set to an empty string in the map that selectUnique fills. Callers treat
        // an empty total as zero.
        data.put("total", new String());
        useDB.getInstance();
        useDB.selectUnique(sql0, data);
        return data;
    }


    /**
     * Delivered invoices: the same condition text as saleSQLo, since this query aliases OrdHeader
     * as o.
     */
    static Hashtable<String, String> getTotalPaymentsA(String dateStartS, String dateEndS) {
        String sql="o.ORDER_TYPE_QUALIFIER='Invoice' AND o.PROCESSING_STATE='Delivered' ";
        return getTotalSalePurchasePaymentsA( sql,  dateStartS, dateEndS);
    }

    /**
     * Delivered purchases and purchase orders, with the o alias that the payments query needs.
     */
    static Hashtable<String, String> getTotalPurchasePaymentsA(String dateStartS, String dateEndS) {
        String sql="o.ORDER_TYPE_QUALIFIER IN ('Purchase', 'Purchase Order') AND o.PROCESSING_STATE='Delivered' ";
        return getTotalSalePurchasePaymentsA( sql,  dateStartS, dateEndS);
    }


    /**
     * Sums the STOCK column over the orders matching `sql`, by due date. The end bound is always
     * applied, and the start bound only when dateStartS is non-empty, so an empty start counts
     * everything due before the end.
     */
    static Hashtable<String, String> getTotalSalePurchasePaymentsA(String sql, String dateStartS, String dateEndS) {
        String sql11=sql;
        sql11+="  AND  o.PAYMENT_DUE_DATE<'"+dateEndS+"'";
        if(dateStartS!=null&&dateStartS.length()>0){
            sql11+=" AND o.PAYMENT_DUE_DATE>='"+dateStartS+"'";
        }
        String sql1="SELECT  SUM(o.STOCK) AS total "+
            "  FROM OrdHeader o WHERE "+sql11;
        Hashtable<String, String> data=new Hashtable();
        data.put("total", new String());
        useDB.getInstance(Utils.dbName);
        useDB.selectUnique(sql1, data);
        return data;

    }



    /**
     * Builds one monthly model per query and adds their Balance columns month by month. Unlike
     * createMonthReport, no absolute value is taken, so a -50.00 month plus a -20.00 month shows
     * as -70.00.
     */
    static void createMonthReport2( String sql, String sql2, int type, String titleS, boolean fromFinYearStart){

        MonthBalanceChangeAccReportTableModel monthBalanceAccTableModel=new MonthBalanceChangeAccReportTableModel();
        monthBalanceAccTableModel.setSimpleDateFormat(new SimpleDateFormat("MMMM"));
        monthBalanceAccTableModel.setFromFinYearStart(fromFinYearStart);
        // type 4 loads data with setupTheData4, and any other value with setupTheData12. Both
        // models must use the same choice so that their rows line up.
        switch(type){
            case 4:
                monthBalanceAccTableModel.setupTheData4(sql);
                break;
            default :
                monthBalanceAccTableModel.setupTheData12(sql);
        }

        MonthBalanceChangeAccReportTableModel monthBalanceAccTableModel2=new MonthBalanceChangeAccReportTableModel();
        monthBalanceAccTableModel2.setSimpleDateFormat(new SimpleDateFormat("MMMM"));
        monthBalanceAccTableModel2.setFromFinYearStart(fromFinYearStart);
        switch(type){
            case 4:
                monthBalanceAccTableModel2.setupTheData4(sql2);
                break;
            default :
                monthBalanceAccTableModel2.setupTheData12(sql2);
        }

        Hashtable<String, Vector> data2=monthBalanceAccTableModel2.getDtaList();
        Hashtable<String, Vector> data=monthBalanceAccTableModel.getDtaList();
        Vector attr=data.get("Transaction_Date");
        Vector<String> val=data.get("Balance");
        Vector<String> val2=data2.get("Balance");
        Vector<String> total=new Vector();
        // Only as many months as the shorter column are summed. The labels still come from the
        // first model, so a shorter second model leaves trailing labels without an amount.
        int sz=Math.min(val.size(), val2.size());
        for(int i=0;i<sz;i++){
            String valS=val.elementAt(i);
            String val2S=val2.elementAt(i);
            double valD=NumberUtils.stringToMoney(valS);
            double val2D=NumberUtils.stringToMoney(val2S);
            valD+=val2D;
            String totalS=NumberUtils.showMoney(valD);
            total.add(totalS);
        }
        Hashtable<String, Vector> data0=new Hashtable();
        data0.put(ATTRIBUTE, attr);
        data0.put(VALUE, total);
        Report2TableModel report2TableModel=new Report2TableModel();
        report2TableModel.setDtaList(data0);
        Date startDate=monthBalanceAccTableModel.getStartDate();
        Date endDate=monthBalanceAccTableModel.getEndDate();
        // The header shows full dates, or only years when the range starts at the financial year
        // start.
        SimpleDateFormat df=new SimpleDateFormat("dd.MM.yyyy");
        if(fromFinYearStart){
            df=new SimpleDateFormat("yyyy");
        }
        String dateStr=df.format(startDate);
        String endDateStr=df.format(endDate);

        processReport.printListRCap("monthlyListReport", titleS+"|"+dateStr+" - "+endDateStr+"|", report2TableModel);



    }




/**
 * Builds one monthly model per query and adds the absolute values of their Balance columns by row
 * index. The first model supplies the labels and the date range. For example, rows of -50.00 and
 * 30.00 give 80.00.
 */
static void createMonthReport( Vector<String> sqlV,  int type, String titleS, boolean fromFinYearStart){
    Vector<MonthBalanceChangeAccReportTableModel> monthBalanceAccTableModelV=new Vector();
    for(String sql:sqlV){
        MonthBalanceChangeAccReportTableModel monthBalanceAccTableModel=new MonthBalanceChangeAccReportTableModel();
            monthBalanceAccTableModel.setSimpleDateFormat(new SimpleDateFormat("MMMM"));
            monthBalanceAccTableModel.setFromFinYearStart(fromFinYearStart);
            switch(type){
                case 4:
                    monthBalanceAccTableModel.setupTheData4(sql);
                    break;
                default :
                    monthBalanceAccTableModel.setupTheData12(sql);
            }
            monthBalanceAccTableModelV.add(monthBalanceAccTableModel);

    }

    Vector<String> total=new Vector();
    
    Vector attr=new Vector();
    Date startDate=new Date();
    Date endDate=new Date();
    for(int k=0;k<monthBalanceAccTableModelV.size();k++){
        MonthBalanceChangeAccReportTableModel monthBalanceAccTableModel=monthBalanceAccTableModelV.get(k);
        Hashtable<String, Vector> data=monthBalanceAccTableModel.getDtaList();
        Vector<String> val=data.get("Balance");
        int sz=val.size();
        // The first model sets the number of rows. Any later model with more rows fails at
        // total.get(i), so every query must yield at most as many months as the first.
        if(k==0){

            attr=data.get("Transaction_Date");
            startDate=monthBalanceAccTableModel.getStartDate();
            endDate=monthBalanceAccTableModel.getEndDate();
            for(int i=0;i<sz;i++){
                String valS=val.elementAt(i);
                double valD=NumberUtils.stringToMoney(valS);
                // Values are stored as magnitudes, so the negative expense postings picked by
                // Balance_Change < 0 add up as positive amounts.
                valD=Math.abs(valD);
                String totalS=NumberUtils.showMoney(valD);
                total.add(totalS);
                
            }
        }else{


            
            for(int i=0;i<sz;i++){
                String valS=val.elementAt(i);
                double valD=NumberUtils.stringToMoney(valS);
                valD=Math.abs(valD);
                String totalS=NumberUtils.showMoney(valD);

                String totalST=total.get(i);
                double totalSD=NumberUtils.stringToMoney(totalS);
                double totalSDT=NumberUtils.stringToMoney(totalST);
                totalSD+=totalSDT;
                totalS=NumberUtils.showMoney(totalSD);

                // Replaces the running total at index i in place, which keeps each month on the
                // same row.
                total.remove(i);
                total.add(i, totalS);

            }
        }
    }
    Hashtable<String, Vector> data0=new Hashtable();
    data0.put(ATTRIBUTE, attr);
    data0.put(VALUE, total);
    Report2TableModel report2TableModel=new Report2TableModel();

    report2TableModel.setDtaList(data0);
    // dd.MM.yyyy for a plain range, or only the year when fromFinYearStart is set, as in
    // createMonthReport2.
    SimpleDateFormat df=new SimpleDateFormat("dd.MM.yyyy");
    if(fromFinYearStart){
        df=new SimpleDateFormat("yyyy");
    }
    String dateStr=df.format(startDate);
    String endDateStr=df.format(endDate);

    processReport.printListRCap("monthlyListReport", titleS+"|"+dateStr+" - "+endDateStr+"|", report2TableModel);
}





    /**
     * Single-query form: the model's Transaction_Date and Balance columns become the report's
     * labels and values, with no sign change.
     */
    static void createMonthReport1( String sql,  int type, String titleS, boolean fromFinYearStart) {

        MonthBalanceChangeAccReportTableModel monthBalanceAccTableModel=new MonthBalanceChangeAccReportTableModel();
        monthBalanceAccTableModel.setSimpleDateFormat(new SimpleDateFormat("MMMM"));
        monthBalanceAccTableModel.setFromFinYearStart(fromFinYearStart);
        switch(type){
            case 4:
                monthBalanceAccTableModel.setupTheData4(sql);
                break;
            default :
                monthBalanceAccTableModel.setupTheData12(sql);
        }
        Hashtable<String, Vector> data=monthBalanceAccTableModel.getDtaList();

        Vector attr=data.get("Transaction_Date");
        Vector val=data.get("Balance");

        Hashtable<String, Vector> data0=new Hashtable();
        data0.put(ATTRIBUTE, attr);
        data0.put(VALUE, val);
        Report2TableModel report2TableModel=new Report2TableModel();

        report2TableModel.setDtaList(data0);
        Date startDate=monthBalanceAccTableModel.getStartDate();
        Date endDate=monthBalanceAccTableModel.getEndDate();
        SimpleDateFormat df=new SimpleDateFormat("dd.MM.yyyy");
        if(fromFinYearStart){
            df=new SimpleDateFormat("yyyy");
        }
        String dateStr=df.format(startDate);
        String endDateStr=df.format(endDate);

        processReport.printListRCap("monthlyListReport", titleS+"|"+dateStr+" - "+endDateStr+"|", report2TableModel);
    }




    /**
     * Fills in a zero stock Price (for a sale) or zero Cost (for anything else) from the order
     * line's price. It also creates stock records for lines that have none. Nothing runs when
     * inventory processing is set to standard cost. A null setting throws on equals.
     */
    public static void updateStockZeroPriceWeighetedAverage(Order order){
        String inventoryCostProcessingS=configureAttr.readSetting(AccountingUtils.INVENTORY_PROCESSING);
        if(inventoryCostProcessingS.equals(AccountingUtils.INVENTORY_STANDARD_COST)){
            return;
        }
        String orderType=order.getOrderType();
        String status=order.getStatus();

        boolean isSale=order.isSale();
        Vector<OrderLine> orederLines=order.getOrderLines();
        for(OrderLine orderLine:orederLines){
            String inventoryId=orderLine.getProductId();
            String price=orderLine.getPrice();
            String quantity=orderLine.getQuantity();
            String name=orderLine.getName();
            //create missing stock records
            Hashtable<String, String> stock=null;
            // A line without a product id, or without a stock record, goes to the create branch
            // and never to the price update below.
            if(inventoryId!=null&&inventoryId.length()>0){
                stock=StockTableModel.getStockRecord(inventoryId);
            }if(stock==null){
                // A record is created only when the line has both a name and a price. The line is
                // then saved with its existing product id, and the loop moves on either way.
                if(name!=null&&name.length()>0&&price!=null&&price.length()>0){
                    StockTableModel.createStockRecord( name, price, isSale);
                    if(inventoryId!=null&&inventoryId.length()>0){
                        orderLine.setProductId(inventoryId);
                        orderLine.saveToDB();
                    }
                }continue;
            }String price0="0";
            double priceD=NumberUtils.stringToMoney(price);
            // A zero line price is skipped, so a blank Price or Cost is never overwritten with
            // zero.
            if(priceD==0){
                continue;
            }if(isSale){
                price0 = stock.get("Price");
                double price0D=NumberUtils.stringToMoney(price0);
                if(price0D==0){
                    StockTableModel.updateStockPrice(inventoryId, price);
                }

            }else{
                price0 = stock.get("Cost");
                double price0D=NumberUtils.stringToMoney(price0);
                if(price0D==0){
                    StockTableModel.updateStockCost(inventoryId, price);
                }
            }

        }
        

    }







/**
 * Updates stock Cost to a weighted average for each line of a Purchase Order. Other order types,
 * and the standard-cost setting, return at once. A line needs both a stock record and a stock item
 * record to be updated.
 */
public static void updateStockCostsWeighetedAverage(Order order){
    String inventoryCostProcessingS=configureAttr.readSetting(AccountingUtils.INVENTORY_PROCESSING);
    if(inventoryCostProcessingS.equals(AccountingUtils.INVENTORY_STANDARD_COST)){
        return;
    }String orderType=order.getOrderType();
    if(orderType==null||!orderType.equals("Purchase Order")){
        return;
    }Vector<OrderLine> orederLines=order.getOrderLines();
    for(OrderLine orderLine:orederLines){
        String inventoryId=orderLine.getProductId();
        String price=orderLine.getPrice();
        String quantity=orderLine.getQuantity();
        String name=orderLine.getName();
        Hashtable<String, String> stock=null;
        Hashtable<String, String> stockItem=null;
        if(inventoryId!=null&&inventoryId.length()>0){
            stock=StockTableModel.getStockRecord(inventoryId);
            stockItem=StockTableModel.getStockItemRecord(inventoryId);
        }if(stock!=null&&stockItem!=null){
            String cost = stock.get("Cost");
            String amount = stockItem.get("QUANTITY_TOTAL");
            double costD=NumberUtils.stringToMoney(cost);

            double priceD=NumberUtils.stringToMoney(price);
            // When the stored cost already equals the line price, the average would not change, so
            // no write is made.
            if(costD==priceD){
                continue;
            }

            double quantityD=NumberUtils.stringToMoney(quantity);
            double amountD=NumberUtils.stringToMoney(amount);
            // The average weighs QUANTITY_TOTAL at the old cost and the line quantity at the line
            // price. For example, 10 held at 4.00 plus 5 bought at 7.00 gives (40 + 35) / 15 =
            // 5.00. If the two quantities add up to zero, the double division gives NaN or
            // infinity, and that value goes to showAbsMoney.
            double newCostD=(amountD * costD+quantityD *priceD)/ (amountD + quantityD);
            String newCost=NumberUtils.showAbsMoney(newCostD);
            StockTableModel.updateStockCost(inventoryId, newCost);
            
        }
    }
}
}
