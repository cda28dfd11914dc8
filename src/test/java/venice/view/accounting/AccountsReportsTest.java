/*
 * Seeds a fresh database once with three transactions dated today: a 5,000 capital entry, a 110
 * sale carrying 10 of tax, and a 100 bill. It then checks the figures that the balance sheet,
 * position, tax and activity models, the header balance update, the aged orders model and the cash
 * flow total derive from them. Each report runs from today to today, so these entries must count
 * as change within the period and not as opening balance. The tests share the seeded state, and
 * the last test adds an invoice and a payment on top of it.
 */
package venice.view.accounting;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;
import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.view.theTableModel;
import venice.view.order.agedOrdersTableModel;
import venice.view.order.theOrderSummaryDetails;

/** The accounts reports show the figures of entries made on the day the period starts. */
public class AccountsReportsTest {

    /**
     * Used as both the start and the end of every report period, and as the order date of the
     * inserted invoice, so all seeded entries fall on the first day of the period.
     */
    static String today = Utils.simpleDateFormat.format(new Date());

    @BeforeClass
    public static void setUp() {
        // Runs once for the class rather than before each test, so every test reads the same three
        // seeded transactions.
        TestDB.fresh();
        TransactionsDetails.createTransaction("1-1100", "3-1100", "5000.00", "Capital", "J1", "Generic", new Date(), true);
        // Gross 110 to 1-1500, 100 net to 4-1000 and 10 of tax to 2-1110; the tax and activity
        // figures below are these three amounts.
        TransactionsDetails.createTransaction("1-1500", "4-1000", "2-1110", "110.00", "10.00", "Sale", "INV1",
                "Sale", null, new Date(), true, true);
        TransactionsDetails.createTransaction("1-1700", "2-1500", "100.00", "Tax on a bill", "B1", "Generic", new Date(), true);
    }

    /**
     * Finds the row by the account's position in Account_Number and reads the same position in the
     * named column; an account that is not listed gives index -1, and Vector.get then throws.
     */
    static String cell(theTableModel model, String column, String account) {
        Hashtable<String, Vector<String>> data = model.getDtaList();
        return data.get(column).get(data.get("Account_Number").indexOf(account));
    }

    @Test
    public void balanceSheetOpensBeforeTheStartDay() {
        theTableModel sheet = new balanceSheetTableModel(today, today, "  ");
        assertEquals(0, NumberUtils.stringToMoney(cell(sheet, "Balance_Start", "1-1100")), 0.001);
        assertEquals(5000, NumberUtils.stringToMoney(cell(sheet, "Balance_End", "1-1100")), 0.001);
        assertEquals(5000, NumberUtils.stringToMoney(cell(sheet, "Balance_Change", "1-1100")), 0.001);
        // The header 1-1000 ends at 5,210, which is 5,000 from 1-1100, 110 from 1-1500 and 100
        // from 1-1700.
        assertEquals(0, NumberUtils.stringToMoney(cell(sheet, "Balance_Start", "1-1000")), 0.001);
        assertEquals(5210, NumberUtils.stringToMoney(cell(sheet, "Balance_End", "1-1000")), 0.001);
        assertEquals(0, NumberUtils.stringToMoney(cell(sheet, "Balance_Start", "3-1100")), 0.001);
        // 5,100 is the 5,000 capital plus the 100 net of the sale.
        assertEquals(5100, NumberUtils.stringToMoney(cell(sheet, "Balance_End", "3-1100")), 0.001);
        theTableModel position = new FinancialPositionPrecedingTableModel(today, today);
        assertEquals(5000, NumberUtils.stringToMoney(cell(position, "Balance", "1-1100")), 0.001);
        assertEquals(0, NumberUtils.stringToMoney(cell(position, "Balance_Preceding", "1-1100")), 0.001);
    }

    @Test
    public void taxReportsShowTheSalesOfThePeriod() {
        theTableModel sales = new saleTaxTableModel(today, today);
        assertEquals("GST", cell(sales, "Sales_Tax", "4-1000"));
        assertEquals(100, NumberUtils.stringToMoney(cell(sales, "Balance_Change", "4-1000")), 0.001);
        theTableModel income = new incomeTaxTableModel(today, today);
        assertEquals(100, NumberUtils.stringToMoney(cell(income, "Balance_Change", "4-1000")), 0.001);
        // Index 0 is the gross 110, 1 the tax 10, and 2 and 4 both the net 100; index 3 is not
        // checked.
        double[] activity = basTableModel.getTotalSales(today, today);
        assertEquals(110, activity[0], 0.001);
        assertEquals(10, activity[1], 0.001);
        assertEquals(100, activity[2], 0.001);
        assertEquals(100, activity[4], 0.001);
    }

    @Test
    public void headerTotalsPastAThousand() {
        AccountInfoTableModel.updateTheHeaderBalances();
        Vector<String> v = AccountingUtils.select("SELECT Current_Balance FROM AccountInfo WHERE Account_Number='1-1000'")
                .get("CURRENT_BALANCE");
        // The sum passes a thousand, and the expected text 5210.00 has no grouping separator.
        assertEquals("5210.00", NumberUtils.showMoney(v.get(0)));
    }

    @Test
    public void deliveredInvoicesAgeAndTheirPaymentsAddUp() {
        Calendar due = new GregorianCalendar();
        // A due date 40 days back puts the invoice past 30 days, so its 110 is expected under
        // sales30 as well as in the total.
        due.add(Calendar.DATE, -40);
        useDB.getInstance().updateUnique("INSERT INTO OrdHeader (Order_Number, Order_Type_Qualifier, Order_Date,"
                + " Payment_Due_Date, Total_Price, Processing_State, Customer) VALUES ('INV77', 'Invoice', '" + today
                + "', '" + Utils.simpleDateFormat.format(due.getTime()) + "', 110, 'Delivered', 'ACME')", null);
        agedOrdersTableModel aged = new agedOrdersTableModel();
        // Row 0 is read because this is expected to be the only delivered invoice in the aged
        // list.
        assertEquals(110, NumberUtils.stringToMoney((String) ((Vector) aged.getDtaList().get("total")).get(0)), 0.001);
        assertEquals(110, NumberUtils.stringToMoney((String) ((Vector) aged.getDtaList().get("sales30")).get(0)), 0.001);
        theOrderSummaryDetails.recordPyament("Part Payment", "40.00", "INV77");
        Calendar next = new GregorianCalendar();
        next.add(Calendar.DATE, 1);
        // The range runs from the epoch to tomorrow, so today's payment falls inside it whatever
        // the time of day; only the 40 part payment is expected.
        assertEquals("40.00", NumberUtils.showMoney(CashFlowTableModel.getCustomersPayments(new Date(0), next.getTime())));
    }
}
