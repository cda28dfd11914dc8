/*
 * Tests the supplier-payment sub-ledger against one database that setUp prepares once for the
 * whole class, so rows written by one test stay visible to the others. The tests drive the check
 * forms, the static payment helpers and the transaction pane directly. They then read the rows
 * back through AccountingUtils.select, whose result maps each column name, in upper case, to a
 * Vector of its values.
 */
package venice.view.accounting.accPayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDesktopPane;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;
import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.accounting.AccountingUtils;
import venice.view.accounting.accPayroll.SubledgersPayrollTest;

/** Payments: a supplier payment of a category, its item and history, and the category totals. */
public class SubledgersPaymentsTest {

    /**
     * Runs once before all the tests, not before each one, so every test shares the rows the
     * others write.
     */
    @BeforeClass
    public static void setUp() {
        TestDB.fresh();
    }

    @Test
    public void theCheckOffersTheExpenseAccounts() {
        // The category choices come from the check table's key values. An expense account must be
        // offered and the bank account left out.
        Vector names = new CheckTableModel(null, "", "PAYMENT CATEGORY", CheckTable.tableName, CheckTable.idName,
                CheckTable.names, CheckTable.editNames).seletKeyValues("", "");
        assertTrue(names.contains("Rent") && !names.contains("Cheque Account"));
    }

    /** Changing the category of a check row that holds the whole amount keeps that amount on the row, and the check is saved. */
    @Test(timeout = 60000)
    public void changingACheckCategoryKeepsTheRowsAmount() {
        // The instance initializer runs after the CheckDetails constructor, so the fields it types
        // into already exist. The timeout fails the test if the form blocks for over a minute.
        new CheckDetails(null, null) {
            // Left empty, so the form is built with a null parent and this step is skipped.
            protected void setThePane(Object parent) {
            }

            {
                totalF.setText("45.00");
                commentF.setText("Category changed");
                // Row 0 is filled as Rent and then refilled as Miscellaneous Expenses; that change
                // must leave the 45.00 total in amount column 1.
                theTable.dataModel.fillDataRow("Rent", 0);
                theTable.dataModel.setValueAt("Rent", 0, 0);
                theTable.dataModel.fillDataRow("Miscellaneous Expenses", 0);
                theTable.dataModel.setValueAt("Miscellaneous Expenses", 0, 0);
                assertEquals("45.00", theTable.dataModel.getValueAt(0, 1));
                savePressed();
            }
        };
        // A one-element Vector prints as [6-1100], so this also proves that only one transaction
        // carries the comment.
        assertEquals("[6-1100]", AccountingUtils.select("SELECT Debit_Account FROM TransactionInfo WHERE Comment='Category changed'")
                .get("DEBIT_ACCOUNT").toString());
    }

    @Test
    public void paymentOfAnUnknownCategoryFallsBackToMiscellaneousExpenses() {
        // "Printer ink" names no category, so its 110.00 item joins the 40.00 item under payment
        // 10000.
        assertTrue(AccPaymentItemDetails.makePayment("Printer ink", "Cartridges", "110.00", "Paper World", false, new Date()));
        assertTrue(AccPaymentItemDetails.makePayment("Miscellaneous Expenses", "Stamps", "40.00", "Post office", false, new Date()));
        // both items land on the seeded category, whose total follows them
        Hashtable<String, Vector<String>> items = AccountingUtils.select(
                "SELECT NAME, AMOUNT FROM AccPaymentItem WHERE PAYMENT_NUMBER='10000' ORDER BY RECORD_ID");
        assertEquals("Cartridges", items.get("NAME").get(0));
        assertEquals(2, items.get("AMOUNT").size());
        // The header total follows its items: 110.00 + 40.00 = 150.00.
        assertEquals(150.00, NumberUtils.stringToMoney(AccountingUtils.select(
                "SELECT AMOUNT FROM AccPaymentHeader WHERE PAYMENT_NUMBER='10000'").get("AMOUNT").get(0)), 0.005);
        // each item is posted as an expense of the category's account
        Hashtable<String, Vector<String>> t = AccountingUtils.select(
                "SELECT DEBIT, CLASSIFICATION FROM TransactionInfo WHERE Reference='Payment: 10000' ORDER BY Transaction_ID");
        assertEquals(110.00, NumberUtils.stringToMoney(t.get("DEBIT").get(0)), 0.005);
        assertEquals("Expense", t.get("CLASSIFICATION").get(0));
    }

    /** A scheduled payment is made though another category was paid today, only once in its period, as an expense paid from the bank. */
    @Test
    public void regularPaymentIsMadeOncePerPeriodForEachCategory() {
        // A Monthly header 10100 of 1000 that debits 6-4100 and credits 1-1100, written straight
        // to the table.
        useDB.updateUnique("INSERT INTO AccPaymentHeader (PROCESS_RECORD, NAME, PAYMENT_SCHEDULE, PAYMENT_NUMBER, PAYMENT_ID, AMOUNT, TAX,"
                + " CASH_ACCOUNT, CREDIT_ACCOUNT, DEBIT_ACCOUNT, TAX_ACCOUNT) VALUES ('Record Journal', 'Office rent', 'Monthly', '10100', 10100,"
                + " 1000, 0, 'Cash', '1-1100', '6-4100', '')", null);
        // History paid today for another category must not stop 10100's scheduled payment.
        accPaymentHistoryTableModel.insertTheRecord("10000", "40.00", "Stamps");
        PaymentsDetails.recordRegularPayment("10100");
        // The second call falls in the same period, so it must add no transaction.
        PaymentsDetails.recordRegularPayment("10100");
        Vector<String> ids = AccountingUtils.select("SELECT Transaction_ID FROM TransactionInfo WHERE Reference='Payment: 10100'")
                .get("TRANSACTION_ID");
        assertEquals(1, ids.size());
        assertEquals("Debit", AccountingUtils.select("SELECT Debit_or_Credit FROM TransactionAccInfoX WHERE Transaction_ID=?"
                + " AND Account_Number='6-4100'", ids.get(0)).get("DEBIT_OR_CREDIT").get(0));
    }

    /** A payment taken off one transaction stays on the other transaction it is linked to. */
    @Test
    public void removingAPaymentFromATransactionKeepsItOnTheOthers() {
        useDB.updateUnique("INSERT INTO AccPaymentHeader (NAME, PAYMENT_NUMBER, PAYMENT_ID) VALUES ('Office rent', '10109', 10109)", null);
        for (int i = 0; i < 2; i++) {
            // MAX(TRANSACTION_ID) links 10109 to the row just inserted, as long as transaction ids
            // grow.
            useDB.updateUnique("INSERT INTO TransactionInfo (CLASSIFICATION, COMMENT) VALUES ('Payment', 'Rent split')", null);
            useDB.updateUnique("INSERT INTO AccTransactionAccPaymentX (TRANSACTION_ID, PAYMENT_NUMBER) VALUES ((SELECT MAX(TRANSACTION_ID) FROM TransactionInfo), '10109')", null);
        }
        Vector<String> t = AccountingUtils.select("SELECT TRANSACTION_ID FROM TransactionInfo WHERE COMMENT='Rent split' ORDER BY TRANSACTION_ID").get("TRANSACTION_ID");
        // The pane opens on the first transaction. Removing its selected entry must leave only the
        // second transaction's link.
        transactionsAccPaymentDetailsP pane = new paymentTrDetails(null, new TransactionsListPaneEmbed(new JDesktopPane()), t.get(0))
                .createTransactionsAccPaymentDetailsP();
        SubledgersPayrollTest.entryList(pane).table.setRowSelectionInterval(0, 0);
        pane.L3PPressed("Entry");
        assertEquals("[" + t.get(1) + "]", AccountingUtils.select("SELECT TRANSACTION_ID FROM AccTransactionAccPaymentX WHERE PAYMENT_NUMBER='10109'")
                .get("TRANSACTION_ID").toString());
    }
}
