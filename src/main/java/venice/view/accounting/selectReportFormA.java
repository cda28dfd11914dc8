/*
 * Extends the base report form with more report names and routes its Select button by report name.
 * The constructor takes the superclass listeners off the Select and Close buttons and adds this
 * class's adapters, so only these respond to a press. setReportSelection refills the report box
 * from REPORTS, and jButtonSelect_actionPerformed sends each name it knows to a report in
 * AccountingUtils4 or AccountInfoPane. Any other name falls through to the superclass handler.
 */
package venice.view.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import venice.utils.PropNames;
import venice.utils.accounting.AccountingUtils4;
import venice.view.configureAttr;

/**
 * The accounts report form: the statements and lists of selectReportForm, the IFRS statements,
 * the tax reports, the cash reports and the monthly summaries. Dates left empty take each
 * report's default period.
 */
public class selectReportFormA extends selectReportForm {

    /**
     * Report titles read from the property bundle once, when the class loads; all but
     * PAYMENTS_PER_MONTH_L are passed below as report titles.
     */
    public static final String PAYMENTS_PER_MONTH_L = PropNames.getS("bt_report_payments_per_month");
    static final String EXPENSES_PER_MONTH_L = PropNames.getS("bt_report_expenses_per_month");
    static final String SALES_PER_MONTH_L = PropNames.getS("bt_report_sales_per_month");
    static final String PURCHASES_PER_MONTH_L = PropNames.getS("bt_report_stock_purchases_per_month");
    static final String PURCHASE_TAX_PER_MONTH_L = PropNames.getS("bt_report_purchase_tax_per_month");
    static final String SALES_TAX_PER_MONTH_L = PropNames.getS("bt_report_sales_tax_per_month");
    static final String PAY_PER_CUSTOMER_L = PropNames.getS("bt_report_pay_per_customer");
    static final String SALES_PER_ITEM_L = PropNames.getS("bt_report_sales_per_item");
    static final String EXPENSES_PER_CATEGORY_L = PropNames.getS("bt_report_expenses_per_category");

    /**
     * These names fill the report box and are also the switch labels, so a case matches only a
     * name spelled exactly like its entry here; names without a case go to the superclass.
     */
    static final String[] REPORTS = {"Balance Sheet Standard", "Balance Sheet", "Profit Loss", "Gross Profit",
        "Chart of Accounts", "Trial Balance", "Journals", "Financial Position", "Financial Position Preceding",
        "Changes in Equity", "Comprehensive Income", "Cash Flow", "Business Activity", "Income Tax", "Sales Tax",
        "Aged Debtors", "Aged Receivables", "Aged Payable", "Aged Creditors", "Unpaid Accounts", "Account Payable",
        "Account Payments", "Invoices", "Quotes", "Sales Orders", "Sales per Customer", "Purchases per Supplier",
        "Bank Register", "Deposit Slip", "Undeposited Funds", "Payments per Month", "Expenses per Month",
        "Sales per Month", "Stock Purchases per Month", "Tax on Purchases per Month", "Sales Tax per Month",
        "Payments per Customer", "Sales per Item", "Expenses per Category"};

    public selectReportFormA(String str, Object parent) {
        super(str, parent);
        // Without these removals a press would run the superclass listeners as well as the new
        // adapters.
        for (ActionListener l : jButtonSelect.getActionListeners()) jButtonSelect.removeActionListener(l);
        for (ActionListener l : jButtonClose.getActionListeners()) jButtonClose.removeActionListener(l);
        jButtonSelect.addActionListener(new selectReportFormA_jButtonSelect_actionAdapter(this));
        jButtonClose.addActionListener(new selectReportFormA_jButtonClose_actionAdapter(this));
    }

    /**
     * The superclass sets the selection up first, then the box is emptied and refilled with
     * REPORTS in array order.
     */
    void setReportSelection() {
        super.setReportSelection();
        searchField.removeAllItems();
        for (String name : REPORTS) searchField.addItem(name);
    }

    protected void jButtonSelect_actionPerformed(ActionEvent e) {
        // Dates are read both as text, for the AccountingUtils4 statements, and as Date, for the
        // pane and per-item reports.
        String reportName = configureAttr.getFieldData(searchField);
        String start = configureAttr.getFieldData(searchField_1);
        String end = configureAttr.getFieldData(searchField_2);
        Date startD = searchField_1.getDate();
        Date endD = searchField_2.getDate();
        // The parent is cast before the switch, so a parent that is not an AccountInfoPane throws
        // ClassCastException whichever report is chosen.
        AccountInfoPane pane = (AccountInfoPane) parent;
        switch (reportName) {
            case "Gross Profit": AccountingUtils4.grpssProfitReport(start, end); break;
            // The financial position and changes in equity statements take the end date first and
            // the start date second, the reverse of the other dated calls.
            case "Financial Position": AccountingUtils4.ifrsFinancialPosition(end, start); break;
            case "Financial Position Preceding": AccountingUtils4.ifrsFinancialPositionPreceding(end, start); break;
            case "Changes in Equity": AccountingUtils4.ifrsChangesEquity(end, start); break;
            case "Comprehensive Income": AccountingUtils4.ifrsProfitLossReport(start, end); break;
            case "Cash Flow": AccountingUtils4.ifrsCashFlowReport(start, end); break;
            // Sales and purchases by partner, and the bank register, go through the pane instance;
            // deposit slip and undeposited funds are static on AccountInfoPane.
            case "Sales per Customer": pane.printSalesPerCustomer(startD, endD); break;
            case "Purchases per Supplier": pane.printSalesPerSupplier(startD, endD); break;
            case "Bank Register": pane.printBankRegister(startD, endD); break;
            case "Deposit Slip": AccountInfoPane.printDepositSlip(startD, endD); break;
            case "Undeposited Funds": AccountInfoPane.printUndepositedFunds(startD, endD); break;
            // The per-month reports ignore the chosen dates; each is called with 12 and false.
            case "Payments per Month": AccountingUtils4.paymentsMonthReport(12, false); break;
            case "Expenses per Month": AccountingUtils4.expensesMonthReport(12, false, EXPENSES_PER_MONTH_L); break;
            case "Sales per Month": AccountingUtils4.salesPerMonthReport(12, false, SALES_PER_MONTH_L); break;
            case "Stock Purchases per Month": AccountingUtils4.stockPurchasesPerMonthReport(12, false, PURCHASES_PER_MONTH_L); break;
            case "Tax on Purchases per Month": AccountingUtils4.taxOnPurchasesPerMonthReport(12, false, PURCHASE_TAX_PER_MONTH_L); break;
            case "Sales Tax per Month": AccountingUtils4.salesTaxPerMonthReport(12, false, SALES_TAX_PER_MONTH_L); break;
            // Per-customer, per-item and per-category reports take their title first, then the
            // Date range.
            case "Payments per Customer": AccountingUtils4.payPerCustomerReport(PAY_PER_CUSTOMER_L, startD, endD); break;
            case "Sales per Item": AccountingUtils4.salesPrerItemReport(SALES_PER_ITEM_L, startD, endD); break;
            case "Expenses per Category": AccountingUtils4.expensePreCategoryReport(EXPENSES_PER_CATEGORY_L, startD, endD); break;
            // Balance Sheet, Profit Loss, the aged reports, the lists and every other name without
            // a case here go to the superclass handler.
            default: super.jButtonSelect_actionPerformed(e);
        }
    }
}
