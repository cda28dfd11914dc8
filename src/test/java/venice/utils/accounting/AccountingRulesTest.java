/*
 * Checks the accounting helpers against a fresh database. It covers double entry per transaction,
 * account balances and period totals, the sales of a date range, payroll tax, recalculating an
 * invoice, and codes that survive their labels. setUp posts a 1000.00 deposit a month ago and a
 * 300.00 payment today through account 1-1200. That gives 1000 before today, 700 after, and −300
 * for today. The tests that post more use other accounts or tables, so those figures hold whatever
 * order the tests run in.
 */
package venice.utils.accounting;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;
import venice.utils.CompanySettings;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.accounting.MonthBalanceChangeAccReportTableModel;
import venice.view.accounting.PayrollTaxTableModel;
import venice.view.accounting.TransactionsDetails;
import venice.view.accounting.balanceSheetTableModel;

/** The rules the accounts jobs rest on: double entry, balances, tax amounts and period totals. */
public class AccountingRulesTest {

    /**
     * One shared format, so the dates written and the dates queried use the program's own format.
     */
    static SimpleDateFormat df = Utils.simpleDateFormat;
    static Date today = new Date(), lastMonth;

    @BeforeClass
    public static void setUp() {
        TestDB.fresh();
        Calendar c = Calendar.getInstance();
        // lastMonth is one month back from now, so it lies before every range below that starts
        // yesterday or today.
        c.add(Calendar.MONTH, -1);
        lastMonth = c.getTime();
        // Money comes into 1-1200 with the deposit and goes out with the payment, as the balances
        // below expect.
        TransactionsDetails.createTransaction("1-1200", "3-1100", "1000.00", "Capital", "", "Deposit", lastMonth, true);
        TransactionsDetails.createTransaction("6-4100", "1-1200", "300.00", "Rent", "", "Payment", today, true);
    }

    @Test
    public void everyTransactionBalancesDebitsAndCredits() {
        // A sale of 220.00, 20.00 of it tax, posted over three accounts; its rows are summed by
        // side, debits must total 220, and credits must equal them.
        String id = TransactionsDetails.createTransaction("1-1500", "4-1000", "2-1110", "220.00", "20.00", "Sale", "",
                "Sale", null, today, true, true);
        Hashtable<String, Vector<String>> l = AccountingUtils.select(
                "SELECT AMOUNT, DEBIT_OR_CREDIT FROM TransactionAccInfoX WHERE TRANSACTION_ID=?", id);
        double debit = 0, credit = 0;
        for (int i = 0; i < l.get("AMOUNT").size(); i++) {
            double v = NumberUtils.stringToMoney(l.get("AMOUNT").get(i));
            if (l.get("DEBIT_OR_CREDIT").get(i).equals("Debit")) debit += v; else credit += v;
        }
        assertEquals(220, debit, 0.001);
        assertEquals(debit, credit, 0.001);
    }

    @Test
    public void periodTotalsCountOnlyTheirDates() {
        // Only today's payment falls in today's range, giving −300; an empty start counts from the
        // beginning, giving 1000 − 300 = 700.
        String s = AccountingUtils.accountIncrementsS(df.format(today), df.format(today), "'1-1200'", "Asset", false);
        assertEquals(-300, NumberUtils.stringToMoney(s), 0.001);
        s = AccountingUtils.accountIncrementsS("", df.format(today), "'1-1200'", "Asset", false);
        assertEquals(700, NumberUtils.stringToMoney(s), 0.001);
        // setupTheData12 fills twelve monthly changes, newest first: this month −300, last month
        // 1000.
        MonthBalanceChangeAccReportTableModel m = new MonthBalanceChangeAccReportTableModel();
        m.setupTheData12("SELECT Transaction_Date, Balance_Change FROM AccTransactionX WHERE Account_Number='1-1200'"
                + " ORDER BY Transaction_Date DESC");
        Vector<String> months = (Vector<String>) m.getDtaList().get("Balance");
        assertEquals(12, months.size());
        assertEquals(-300, NumberUtils.stringToMoney(months.get(0)), 0.001);
        assertEquals(1000, NumberUtils.stringToMoney(months.get(1)), 0.001);
    }

    @Test
    public void salesOfAPeriodLeaveOutReceiptsOfOtherDates() {
        String sql = "INSERT INTO OrdHeader (Order_Number, Order_ID, Order_Type_Qualifier, Processing_State, Order_Date)"
                + " VALUES (?, ?, 'Sale Receipt', 'Paid', ?)";
        // Receipt 7001 is dated last month and 7002 today, so the clause for today's range must
        // pick only 7002.
        AccountingUtils.update(sql, "7001", 7001, df.format(lastMonth));
        AccountingUtils.update(sql, "7002", 7002, df.format(today));
        // The result is keyed by the column name in upper case, hence ORDER_NUMBER.
        Vector<String> sales = AccountingUtils.select("SELECT Order_Number FROM OrdHeader WHERE "
                + AccountingUtils1.sqlSaleWhereRecord(df.format(today), df.format(today))).get("ORDER_NUMBER");
        assertEquals("[7002]", sales.toString());
    }

    @Test
    public void balancesAtTwoDates() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        // Starting yesterday and ending today, 1-1200 holds 1000 at the start and 700 at the end,
        // a change of −300.
        balanceSheetTableModel b = new balanceSheetTableModel(df.format(c.getTime()), df.format(today), "");
        int row = ((Vector) b.getDtaList().get("Account_Number")).indexOf("1-1200");
        assertEquals(1000, NumberUtils.stringToMoney((String) ((Vector) b.getDtaList().get("Balance_Start")).get(row)), 0.001);
        assertEquals(700, NumberUtils.stringToMoney((String) ((Vector) b.getDtaList().get("Balance_End")).get(row)), 0.001);
        assertEquals(-300, NumberUtils.stringToMoney((String) ((Vector) b.getDtaList().get("Balance_Change")).get(row)), 0.001);
    }

    @Test
    public void payrollTaxBracketsDeductionsAndSuper() {
        // Tax brackets of 10% from 0 and 30% from 50000, a 2% deduction from 20000, and 10% super
        // from 0.
        PayrollTaxTableModel.registerPayrollTax("Base", PayrollTaxTableModel.TAX, "0", "10");
        PayrollTaxTableModel.registerPayrollTax("Upper", PayrollTaxTableModel.TAX, "50000", "30");
        PayrollTaxTableModel.registerPayrollTax("Levy", PayrollTaxTableModel.DEDUCTION, "20000", "2");
        PayrollTaxTableModel.registerPayrollTax("Fund", PayrollTaxTableModel.SUPER, "0", "10");
        // For 60000 a year and a pay of 5000, 666.67 is 8000 a year (10% of 50000 plus 30% of
        // 10000) over 12, the deduction is 2% of 5000 and super is 10% of 5000.
        Hashtable<String, Double> d = AccountingUtils.calculatePayrollPaymentsA(60000, 5000, false);
        assertEquals(666.67, d.get("TAX"), 0.001);
        assertEquals(100, d.get("DEDUCTION"), 0.001);
        assertEquals(500, d.get("SUPER"), 0.001);
        // With true, 66000 and 5500, each 10% more, must give the same figures, so those amounts
        // are treated as including the 10% super.
        Hashtable<String, Double> incl = AccountingUtils.calculatePayrollPaymentsA(66000, 5500, true);
        assertEquals(d, incl);
    }

    @Test
    public void anInvoiceInProgressGetsBackItsSubtotalAndFreight() {
        // The standard setting is turned on only for this test and turned off again in finally.
        CompanySettings.getInstance().setStandard(true);
        try {
            for (boolean included : new boolean[]{false, true}) {
                // Called with 110.00, 5.00 and 11.00 under GST, once for each tax-included flag;
                // d's values 0, 1 and 2 go into COST, TOTAL_TAX and FREIGHT_CHARGE below.
                Vector<String> d = AccountingUtils1.calculatePriceAndTax("110.00", "5.00", "11.00", "GST", included);
                Hashtable<String, String> order = new Hashtable<String, String>();
                // TOTAL_PRICE is rebuilt as subtotal + freight − the 5.00 discount + tax, the way
                // an order in progress holds it.
                order.put("TOTAL_PRICE", NumberUtils.addMoney(NumberUtils.subtractMoney(NumberUtils.addMoney(d.get(0), d.get(2)), "5.00"), d.get(1)));
                order.put("COST", d.get(0));
                order.put("DISCOUNT", "5.00");
                order.put("FREIGHT_CHARGE", d.get(2));
                order.put("TOTAL_TAX", d.get(1));
                order.put("TAXINCLUDED", included ? "1" : "0");
                order.put("TAXTYPE", "GST");
                // recalculateTheData must give back the same subtotal first and 11 as its second
                // value.
                Vector<String> r = AccountingUtils1.recalculateTheData(order);
                assertEquals(NumberUtils.stringToMoney(d.get(0)), NumberUtils.stringToMoney(r.get(0)), 0.001);
                assertEquals(11, NumberUtils.stringToMoney(r.get(1)), 0.001);
            }
        } finally {
            CompanySettings.getInstance().setStandard(false);
        }
    }

    @Test
    public void codesSurviveTheirLabels() {
        for (String code : new String[]{"Invoice", "Sale Receipt", "Purchase Order", "Paid", "Deposit"}) {
            // Decoding then encoding must return each code unchanged; a term label made of 30 and
            // TERM_DAYS_L encodes as 30 Days.
            assertEquals(code, AccountingUtils.encodeInvoiceType(AccountingUtils.decodeInvoiceType(code)));
        }
        assertEquals("30 Days", AccountingUtils.encodeTerm("30 " + AccountingUtils.TERM_DAYS_L));
    }
}
