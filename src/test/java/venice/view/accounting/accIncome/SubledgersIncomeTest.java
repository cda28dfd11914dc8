/*
 * Posts income through the static helpers of the receipt and deposit forms and through the forms
 * themselves on a fresh database. It then checks the transactions and headers they write, the
 * history model and the income list's sum of deposit items. Rows added straight into
 * AccPaymentHeader by a test are read by later list and posting checks, so the two reopen tests
 * delete the headers they create. The last test checks that a scheduled income is posted once per
 * period even when another income was posted today.
 */
package venice.view.accounting.accIncome;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;
import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.view.accounting.AccountInfoDetails;
import venice.view.accounting.AccountInfoTableModel;
import venice.view.accounting.accountingMFrame;

/** Income: a receipt posted with its history, a reopened deposit's and receipt's accounts, and the list's totals of the deposit items. */
public class SubledgersIncomeTest {

    /**
     * The cut-off for the list filter and the date of the deposit item that should be counted.
     */
    static String today = Utils.simpleDateFormat.format(new Date());

    @BeforeClass
    public static void setUp() {
        TestDB.fresh();
    }

    @Test
    public void incomeIsPostedNetOfTaxAndKeptInTheHistory() {
        accIncomeDetails.makeIncomePressed("1-1100", "4-7000", "Cash", "2-1110", "1100.00", "100.00", "20001",
                "Consulting fees", new Date(), "");
        // The debit is 1,000, the 1,100 received less the 100 of tax, under the reference built
        // from the deposit number.
        assertEquals(1000.00, NumberUtils.stringToMoney(AccountingUtils.select(
                "SELECT DEBIT FROM TransactionInfo WHERE Reference='Deposit: 20001'").get("DEBIT").get(0)), 0.005);
        accIncomeHistoryTableModel history = new accIncomeHistoryTableModel("20001");
        assertEquals(1, history.getRowCount());
        // Column 2 of the one history row is expected to read Regular Income.
        assertEquals("Regular Income", history.getValueAt(0, 2));
    }

    @Test
    public void theReceiptFormOffersTheBankAccountsByName() {
        // Returns the new account's number, which is used to check the name-to-number lookup.
        String nu = AccountInfoTableModel.createBankAccount("Business Cheque", "Bank Account", true);
        accIncomePDetails form = new accIncomePDetails(null, new accountingMFrame().getFinancialsTabPane().incomePane);
        form.infoAccountF.setSelectedItem("Business Cheque");
        assertEquals("Business Cheque", form.infoAccountF.getSelectedItem());
        // The combo works by name, while getAccNumber maps that name back to the number that was
        // created.
        assertEquals(nu, AccountInfoDetails.getAccNumber("Business Cheque"));
    }

    @Test
    public void incomeListSumsTheDepositItemsOfThePeriod() {
        useDB.updateUnique("INSERT INTO AccPaymentHeader (NAME, PAYMENT_NUMBER, PAYMENT_ID, AMOUNT, PAYMENT_TYPE_QUALIFIER)"
                + " VALUES ('Rent received', '20002', 20002, 0, 'Receipt')", null);
        useDB.updateUnique("INSERT INTO AccDepositItem (DEPOSIT_NUMBER, AMOUNT, PAYMENT_DATE) VALUES ('20002', 900, '" + today + "')", null);
        // This item is dated before today, so the filter below must leave out its 450.
        useDB.updateUnique("INSERT INTO AccDepositItem (DEPOSIT_NUMBER, AMOUNT, PAYMENT_DATE) VALUES ('20002', 450, '2020-01-01')", null);
        // The argument is a WHERE fragment on the deposit items, which keeps only those dated
        // today or later.
        accIncomeTableModel list = new accIncomeTableModel(" item.PAYMENT_DATE >= '" + today + "'");
        assertEquals(1, list.getRowCount());
        // The row is located by payment number rather than assumed to be row 0, and its amount is
        // 900 only.
        assertEquals(900.00, NumberUtils.stringToMoney((String) list.getValueAt(list.findTheDataRow("20002"), 1)), 0.005);
    }

    @Test
    public void reopenedDepositKeepsItsIncomeAccountWhenItsLinesAreSaved() {
        transactionsInfoPane pane = new accountingMFrame().getFinancialsTabPane().incomePane;
        accIncomeNew income = new accIncomeNew(null, pane);
        income.infoAccountFA.setSelectedItem("4-7000");
        ((JTextField) income.feildLHAccIncomeSave.get("Name")).setText("Sublet");
        income.savePressed();
        // Refreshes the list so that the new record can be reopened from it.
        pane.refreshJournals();
        accIncomeDetails reopened = new accIncomeDetails(null, pane.accIncomeIList, income.recordId);
        assertEquals("4-7000", reopened.infoAccountFA.getSelectedItem());
        // The second save must keep 4-7000, not reset the account to a default.
        reopened.savePressed(); // as each saved line does
        assertEquals("4-7000", AccountingUtils.select("SELECT Credit_Account FROM AccPaymentHeader WHERE Payment_Number=?",
                income.recordId).get("CREDIT_ACCOUNT").get(0));
        // Removes the header so that later list and posting checks do not see it.
        useDB.updateUnique("DELETE FROM AccPaymentHeader WHERE Payment_Number='" + income.recordId + "'", null);
    }

    @Test
    public void reopenedReceiptKeepsItsIncomeAccountWhenItsLinesAreSaved() {
        transactionsInfoPane pane = new accountingMFrame().getFinancialsTabPane().incomePane;
        accIncomePDetails receipt = new accIncomePDetails(null, pane);
        // The combo is set by name, while the header stores the account number, hence the check
        // for 4-7000 below.
        receipt.infoAccountFA.setSelectedItem("Other Income");
        ((JTextField) receipt.feildLHAccIncomeSave.get("Name")).setText("Rent received");
        receipt.savePressed();
        pane.refreshJournals();
        accIncomePDetails reopened = new accIncomePDetails(null, pane.accIncomeIList, receipt.recordId);
        assertEquals("Other Income", reopened.infoAccountFA.getSelectedItem());
        reopened.savePressed(); // as each saved line does
        assertEquals("4-7000", AccountingUtils.select("SELECT Credit_Account FROM AccPaymentHeader WHERE Payment_Number=?",
                receipt.recordId).get("CREDIT_ACCOUNT").get(0));
        // Removes the header so that later list and posting checks do not see it.
        useDB.updateUnique("DELETE FROM AccPaymentHeader WHERE Payment_Number='" + receipt.recordId + "'", null);
    }

    /** A scheduled income is posted though another income was posted today, and only once in its period. */
    @Test
    public void regularIncomeIsPostedOncePerPeriodForEachIncome() {
        // Both headers use the same Monthly schedule, 550 with 50 of tax, and differ only in
        // number and id.
        String header = "INSERT INTO AccPaymentHeader (NAME, INCOME_SCHEDULE, PAYMENT_NUMBER, PAYMENT_ID, AMOUNT, TAX, CASH_ACCOUNT,"
                + " CREDIT_ACCOUNT, DEBIT_ACCOUNT, TAX_ACCOUNT) VALUES ('Sublet', 'Monthly', ?, ?, 550, 50, 'Cash', '4-7000', '1-1100', '2-1110')";
        useDB.updateUnique(header, null, "20003", 20003);
        useDB.updateUnique(header, null, "20004", 20004);
        // Records an income for another number today, which must not stop the scheduled ones from
        // posting.
        accIncomeHistoryTableModel.insertTheRecord("29999", "10.00", "");
        accIncomePDetails.recordRegularIncome("20003");
        // The second call falls in the same period and must post nothing more.
        accIncomePDetails.recordRegularIncome("20003");
        accIncomeDetails.recordRegularIncome("20004");
        assertEquals(1, AccountingUtils.select("SELECT DEBIT FROM TransactionInfo WHERE Reference=?", "Payment Receipt: 20003").get("DEBIT").size());
        // Exactly one transaction per schedule is expected, each under its form's own reference
        // prefix.
        assertEquals(1, AccountingUtils.select("SELECT DEBIT FROM TransactionInfo WHERE Reference=?", "Deposit: 20004").get("DEBIT").size());
    }
}
