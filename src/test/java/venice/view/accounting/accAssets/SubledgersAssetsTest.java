/*
 * Runs the schedule calculators for depreciation, loan repayment and term deposit interest, then
 * reads the rows they write to AssetDeppreciation and PaymentSchedule. It also drives the capital
 * asset form: it builds the form on a pane taken from a new accountingMFrame, fills it in an
 * instance initializer, saves it, and checks the AccountInvestments row, the linked ledger account
 * and the postings. The database is created once, so tests that post to shared accounts read the
 * balance before acting and compare the change. The last test inserts reconciliation rows directly
 * and reads them back through the table model.
 */
package venice.view.accounting.accAssets;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.accounting.AccountingUtils;
import venice.view.accounting.AccountInfoDetails;
import venice.view.accounting.accountingMFrame;

/** Capital and financial assets: a new asset's ledger account, depreciation, loan payment and interest schedules. */
public class SubledgersAssetsTest {

    @BeforeClass
    public static void setUp() {
        TestDB.fresh();
    }

    static Date monthsAgo(int months) {
        // Keeps the current time of day but moves to the first of the month, so a count of months
        // back gives a stable start for the schedules.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -months);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.getTime();
    }

    static Vector<String> column(String sql, String column, String account) {
        // Binds the single account parameter and returns the upper-cased column.
        return AccountingUtils.select(sql, account).get(column);
    }

    static double last(Vector<String> v) {
        // Vector.lastElement throws on an empty vector, so the query must return at least one row.
        return NumberUtils.stringToMoney(v.lastElement());
    }

    @Test
    public void capitalAssetDepreciatesStraightLineOverItsUsefulLife() {
        // 10,000 over 4 years (25% a year), bought 30 months ago: two years written off so far.
        assetDeppreciationTableModel.calculateDepreciationYearsSL("1-2101", monthsAgo(30), 4, 0.25, 10000);
        Vector<String> price = column("SELECT Price FROM AssetDeppreciation WHERE Account_Number=? ORDER BY Date_", "PRICE", "1-2101");
        assertEquals(4, price.size());
        // The first row already shows one year of 2,500 written off, leaving 7,500.
        assertEquals(7500, NumberUtils.stringToMoney(price.firstElement()), 0.005);
        assertEquals(0, last(price), 0.005);
        // 5,000 is two of the four 2,500 rows.
        assertEquals(5000, paymentScheduleTableModel.depreciationToDateF("1-2101"), 0.005);
        // recalculating replaces the schedule
        assetDeppreciationTableModel.calculateDepreciationYearsSL("1-2101", monthsAgo(30), 5, 0.2, 10000);
        // Five rows rather than four plus five, so the earlier rows were removed.
        assertEquals(5, column("SELECT Price FROM AssetDeppreciation WHERE Account_Number=?", "PRICE", "1-2101").size());
    }

    @Test
    public void loanIsRepaidByEqualMonthlyPayments() {
        // 12,000 at 12% over 12 months: about 1,056 a month (principal plus interest); the row that
        // would bring the balance to nothing is left out.
        paymentScheduleTableModel.calculatePaymentSchedule("1-2201", monthsAgo(0), null, 12, 0.12, 0, 12000, false);
        Hashtable<String, Vector<String>> s = AccountingUtils.select(
                "SELECT Principal, Interest, Balance FROM PaymentSchedule WHERE Account_Number=? ORDER BY Payment_Number", "1-2201");
        assertEquals(11, s.get("BALANCE").size());
        // The first row's principal plus the balance left after it equals the 12,000 borrowed.
        assertEquals(12000, NumberUtils.stringToMoney(s.get("PRINCIPAL").get(0)) + NumberUtils.stringToMoney(s.get("BALANCE").get(0)), 0.01);
        for (int i = 0; i < 11; i++)
            assertEquals(1056, NumberUtils.stringToMoney(s.get("PRINCIPAL").get(i)) + NumberUtils.stringToMoney(s.get("INTEREST").get(i)), 1.0);
        // The eleventh row leaves 1,055.91, about one payment's worth.
        assertEquals(1055.91, last(s.get("BALANCE")), 0.01);
    }

    @Test
    public void loanOpenedAtAMonthEndIsRescheduledFromTheMonthAfterTheChange() {
        // opened 31 January, rate changed in February: the next payment falls in March
        Calendar open = Calendar.getInstance();
        // Calendar.set keeps the current time of day; only the year, month and day are fixed.
        open.set(2025, Calendar.JANUARY, 31);
        Calendar change = Calendar.getInstance();
        change.set(2025, Calendar.FEBRUARY, 10);
        paymentScheduleTableModel.calculatePaymentSchedule("1-2202", open.getTime(), change.getTime(), 12, 0.12, 0, 12000, false);
        // Only the year and month part of the first payment date is compared.
        assertEquals("2025-03", column("SELECT Date_ FROM PaymentSchedule WHERE Account_Number=? ORDER BY Date_", "DATE_", "1-2202")
                .get(0).substring(0, 7));
    }

    @Test
    public void termDepositEarnsSimpleOrCompoundInterest() {
        // 10,000 at 6% a year paid monthly: 50 a month, or compounded to 10,616.78 when reinvested.
        InterestScheduleTableModel.calculatePaymentSchedule("1-2301", monthsAgo(0), null, 12, 0.06, 0, 10000, "MONTH", false);
        Vector<String> interest = column("SELECT Interest FROM PaymentSchedule WHERE Account_Number=?", "INTEREST", "1-2301");
        assertEquals(12, interest.size());
        // 10,000 × 0.06 / 12 = 50 for any month; the sixth row is the one checked.
        assertEquals(50, NumberUtils.stringToMoney(interest.get(5)), 0.005);
        InterestScheduleTableModel.calculatePaymentSchedule("1-2301", monthsAgo(0), null, 12, 0.06, 0, 10000, "MONTH", true);
        // Reinvesting compounds 0.5% a month: 10,000 × 1.005^12 ≈ 10,616.78.
        assertEquals(10616.78, last(column("SELECT Balance FROM PaymentSchedule WHERE Account_Number=? ORDER BY Payment_Number",
                "BALANCE", "1-2301")), 0.01);
    }

    @Test
    public void newCapitalAssetKeepsItsTypedNumberAndItsCostInALedgerAccount() {
        CapitalAssetPane pane = new accountingMFrame().getFinancialsTabPane().capitalAssetPane;
        // The double-brace initializer fills in and saves the form once its constructor has
        // finished.
        new CapitalAssetDetails(null, pane) {{
            ((JTextField) feildLHAccountCash.get("Account Number")).setText("A-100");
            ((JTextField) feildLHAccountCash.get("Account Name")).setText("Van");
            balance.setText("12000");
            savePressed();
        }};
        Hashtable<String, Vector<String>> asset = AccountingUtils.select(
                "SELECT Balance_Opened, Linked_Account FROM AccountInvestments WHERE Account_Number=?", "A-100");
        assertEquals(12000, NumberUtils.stringToMoney(asset.get("BALANCE_OPENED").get(0)), 0.005);
        // The asset row names its ledger account, and that account's balance must also equal the
        // 12,000 cost.
        String ledger = asset.get("LINKED_ACCOUNT").get(0);
        assertEquals(12000, last(column("SELECT Current_Balance FROM AccountInfo WHERE Account_Number=?", "CURRENT_BALANCE", ledger)), 0.005);
        // Reopening by the typed number must load the saved name back into the form.
        new CapitalAssetDetails(null, pane, "A-100") {{
            assertEquals("Van", ((JTextField) feildLHAccountCash.get("Account Name")).getText());
        }};
    }

    static double balance(String account) {
        return last(column("SELECT Current_Balance FROM AccountInfo WHERE Account_Number=?", "CURRENT_BALANCE", account));
    }

    static String side(String account) {
        // Takes the last returned row's side, assuming that it is the account's latest posting.
        return column("SELECT Debit_or_Credit FROM TransactionAccInfoX WHERE Account_Number=?", "DEBIT_OR_CREDIT", account).lastElement();
    }

    @Test
    public void newCapitalAssetBoughtWithPurchaseAssetIsPaidFromTheChosenAccount() {
        CapitalAssetPane pane = new accountingMFrame().getFinancialsTabPane().capitalAssetPane;
        // Read before the purchase, so the check below is on the 2,500 change.
        double cash = balance("1-1600");
        new CapitalAssetDetails(null, pane) {{
            ((JTextField) feildLHAccountCash.get("Account Name")).setText("Lathe");
            balance.setText("2500");
            purchaseAssetCB.setSelectedItem(PropNames.getS("bt_purchase_asset"));
            bankCB.setSelectedItem("Undeposited Funds");
            savePressed();
        }};
        // the form read the bank accounts into a cache that later tests must not see
        AccountInfoDetails.setAccountCashAccNuMap(null);
        // No number was typed, so the ledger account is found by its name.
        String ledger = column("SELECT Account_Number FROM AccountInfo WHERE Account_Name=?", "ACCOUNT_NUMBER", "Lathe").get(0);
        assertEquals("Debit", side(ledger));
        assertEquals("Credit", side("1-1600"));
        assertEquals(2500, balance(ledger), 0.005);
        assertEquals(cash - 2500, balance("1-1600"), 0.005);
    }

    @Test
    public void catchUpDepreciationOfAnAssetWithATypedNumberIsAnExpenseAgainstAccumulatedDepreciation() {
        // 7,300 at 25% a year is 5.00 a day, from 1 January two years ago to 1 January this year.
        Calendar open = Calendar.getInstance();
        open.set(open.get(Calendar.YEAR) - 2, Calendar.JANUARY, 1, 0, 0, 0);
        // Clearing the milliseconds makes the millisecond difference a whole number of days.
        open.set(Calendar.MILLISECOND, 0);
        Calendar thisYear = (Calendar) open.clone();
        thisYear.add(Calendar.YEAR, 2);
        // 730 days gives 3,650, or 731 days gives 3,655 when a leap day falls between the two
        // dates.
        double expected = 5 * ((thisYear.getTimeInMillis() - open.getTimeInMillis()) / (24L * 3600 * 1000));
        double expense = balance("6-7000");
        double accumulated = balance("1-9000");
        CapitalAssetPane pane = new accountingMFrame().getFinancialsTabPane().capitalAssetPane;
        new CapitalAssetDetails(null, pane) {{
            ((JTextField) feildLHAccountCash.get("Account Number")).setText("A-200");
            ((JTextField) feildLHAccountCash.get("Account Name")).setText("Press");
            ((JTextField) feildLHAccountCash.get("Useful Life (years)")).setText("4");
            dateOpenedDC.setDate(open.getTime());
            balance.setText("7300");
            savePressed();
        }};
        assertEquals(expected, balance("6-7000") - expense, 0.005);
        // Accumulated depreciation is credited, so its balance falls by the same amount that the
        // expense rises.
        assertEquals(-expected, balance("1-9000") - accumulated, 0.005);
        assertEquals("Debit", side("6-7000"));
        assertEquals("Credit", side("1-9000"));
    }

    @Test
    public void reconciliationListShowsWhetherEachTransactionIsCleared() {
        AccountingUtils.update("INSERT INTO CashTransactionInfo (Transaction_ID, Comment) VALUES (900, 'Coupon')");
        AccountingUtils.update("INSERT INTO AccCashTransactionX (Transaction_ID, Account_Number, Balance_Change, Balance, Cleared)"
                + " VALUES ('900', 'F-1', 25, 25, 1)");
        transactionsInvestmentsRecTableModel rec = new transactionsInvestmentsRecTableModel("SELECT a.Balance_Change, a.Balance,"
                + " a.Cleared, tr.Transaction_ID, tr.Comment FROM AccCashTransactionX a, CashTransactionInfo tr"
                + " WHERE a.Account_Number='F-1' AND tr.Transaction_ID=a.Transaction_ID");
        // The model shows the stored 1 as Boolean.TRUE in its column 6.
        assertEquals(Boolean.TRUE, rec.getValueAt(0, 6));
    }
}
