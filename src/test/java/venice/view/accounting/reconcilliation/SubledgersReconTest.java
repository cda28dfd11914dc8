/*
 * Reconciles bank accounts through AccountReconDetails forms. Each form is opened on one cash
 * account whose AccountCash row and transactions the test inserts first. Rows of the form's first
 * sorter are ticked in column 7, and runCommand works out the cleared figures. The save calls then
 * write the cleared balance, the cleared state of the transactions, or the fee and interest
 * postings. setUp shares one form for 1-1100; every other test adds its own account.
 */
package venice.view.accounting.reconcilliation;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JTabbedPane;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;
import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.accounting.AccountingUtils;
import venice.view.TableSorter;
import venice.view.accounting.TransactionsDetails;

/** Reconciliation of a bank account: the cleared balance and what clearing writes. */
public class SubledgersReconTest {

    static AccountReconDetails recon;

    @BeforeClass
    public static void setUp() {
        TestDB.fresh();
        // a bank account (ledger account 1-1100) last reconciled at 1,000.00
        useDB.updateUnique("INSERT INTO AccountCash (ACCOUNT_NUMBER, ACCOUNT_NAME, ACCOUNT_TYPE, BANK_NAME, BALANCE_CLEARED,"
                + " LINKED_ACCOUNT, BALANCE_CURRENT) VALUES ('1-1100', 'Business cheque', 'Bank Account', 'First Bank', '1000', '1-1100', 1000)", null);
        TransactionsDetails.createTransaction("1-1100", "4-7000", "", "500.00", "0", "Customer deposit", "", "Deposit", null, new Date(), false);
        TransactionsDetails.createTransaction("6-1100", "1-1100", "", "200.00", "0", "Stationery", "", "Withdrawal", null, new Date(), true);
        TransactionsDetails.createTransaction("6-1100", "1-1100", "", "75.00", "0", "Cheque not presented", "", "Withdrawal", null, new Date(), true);
        // Built after the three transactions so that its list holds them. setUp then selects the
        // dummy tab.
        recon = new AccountReconDetails(null, new AccountReconList("Reconciliation", new JDesktopPane()), "1-1100");
        ((JTabbedPane) recon.tabs).setSelectedComponent((JComponent) recon.dummy);
    }

    @Test
    public void clearedBalanceAddsTheTickedDepositsAndTakesTheTickedWithdrawals() {
        TableSorter rows = recon.sorterV.elementAt(0);
        assertEquals(3, rows.getRowCount());
        for (int i = 0; i < rows.getRowCount(); i++)
            rows.setValueAt(!"Cheque not presented".equals(rows.getValueAt(i, 6)), i, 7);
        recon.runCommand("");
        // 1,000.00 + 500.00 − 200.00 = 1,300.00 is cleared; the unticked 75.00 withdrawal stays as
        // uncleared credit.
        assertEquals(1300.00, recon.amountCleared.getValue(), 0.005);
        assertEquals(75.00, recon.creditUncleared, 0.005);

        // the statement agrees: the cleared balance and date are kept, the two transactions cleared
        recon.amountBank.setValue(1300.00);
        // With the bank figure equal to the cleared balance, these two calls must keep that
        // balance and mark the ticked rows as cleared.
        recon.savePPressed("");
        recon.setTransactionsCleared();
        Hashtable<String, Vector<String>> cash = AccountingUtils.select("SELECT BALANCE_CLEARED, DATE_CLEARED FROM AccountCash");
        assertEquals(1300.00, NumberUtils.stringToMoney(cash.get("BALANCE_CLEARED").get(0)), 0.005);
        // Only the two ticked transactions, 500.00 and 200.00, carry the Cleared state.
        assertEquals(2, AccountingUtils.select("SELECT TRANSACTION_ID FROM TransactionInfo WHERE State='Cleared'").get("TRANSACTION_ID").size());
    }

    /** The ticked rows count while the form still shows the tab it opens on, as Print and Reconcile may be pressed there. */
    @Test
    public void tickedRowsCountOnTheTabTheFormOpensOn() {
        useDB.updateUnique("INSERT INTO AccountCash (ACCOUNT_NUMBER, ACCOUNT_NAME, ACCOUNT_TYPE, BANK_NAME, BALANCE_CLEARED,"
                + " LINKED_ACCOUNT, BALANCE_CURRENT) VALUES ('1-1110', 'Operating', 'Bank Account', 'First Bank', '0', '1-1110', 0)", null);
        TransactionsDetails.createTransaction("1-1110", "4-7000", "", "40.00", "0", "Refund", "", "Deposit", null, new Date(), true);
        // No tab is selected here, unlike in setUp, so the tick counts on the opening tab: 0 +
        // 40.00 = 40.00.
        AccountReconDetails form = new AccountReconDetails(null, new AccountReconList("Reconciliation", new JDesktopPane()), "1-1110");
        form.sorterV.elementAt(0).setValueAt(true, 0, 7);
        form.runCommand("");
        assertEquals(40.00, form.amountCleared.getValue(), 0.005);
    }

    @Test
    public void bankFeeAndInterestArePostedToTheirAccounts() {
        useDB.updateUnique("INSERT INTO AccountCash (ACCOUNT_NUMBER, ACCOUNT_NAME, ACCOUNT_TYPE, BANK_NAME, BALANCE_CLEARED,"
                + " LINKED_ACCOUNT, BALANCE_CURRENT) VALUES ('1-1200', 'Savings', 'Bank Account', 'First Bank', '0', '1-1200', 0)", null);
        AccountReconDetails savings = new AccountReconDetails(null, new AccountReconList("Reconciliation", new JDesktopPane()), "1-1200");
        savings.serviceCharges.setValue(15);
        savings.interestEarned.setValue(4.20);
        // Posts a 15.00 fee and 4.20 of interest against an account that starts at zero.
        savings.saveReconTransactions();
        Hashtable<String, Vector<String>> accounts = AccountingUtils.select(
                "SELECT Account_Number, Current_Balance FROM AccountInfo WHERE Account_Number IN ('6-1200', '8-1000', '1-1200')"
                + " ORDER BY Account_Number");
        assertEquals("[1-1200, 6-1200, 8-1000]", accounts.get("ACCOUNT_NUMBER").toString());
        // Ordered by account number: the bank ends at 4.20 − 15.00 = −10.80, the fee account
        // 6-1200 at 15.00 and the interest account 8-1000 at 4.20.
        assertEquals(-10.80, NumberUtils.stringToMoney(accounts.get("CURRENT_BALANCE").get(0)), 0.005);
        assertEquals(15.00, NumberUtils.stringToMoney(accounts.get("CURRENT_BALANCE").get(1)), 0.005);
        assertEquals(4.20, NumberUtils.stringToMoney(accounts.get("CURRENT_BALANCE").get(2)), 0.005);
    }

    @Test
    public void everyLineShowsItsAmountWhateverItsClassification() {
        useDB.updateUnique("INSERT INTO AccountCash (ACCOUNT_NUMBER, ACCOUNT_NAME, ACCOUNT_TYPE, BANK_NAME, BALANCE_CLEARED,"
                + " LINKED_ACCOUNT, BALANCE_CURRENT) VALUES ('1-1300', 'Payroll', 'Bank Account', 'First Bank', '0', '1-1300', 0)", null);
        TransactionsDetails.createTransaction("1-1300", "3-1100", "", "5000.00", "0", "Capital", "", "Deposit", null, new Date(), true);
        // The lines carry three classifications: Deposit, Salary and Generic Journal.
        TransactionsDetails.createTransaction("6-1180", "1-1300", "", "2222.22", "0", "Pay", "", "Salary", null, new Date(), true);
        TransactionsDetails.createTransaction("1-1300", "4-7000", "", "30.30", "0", "Refund", "", "Generic Journal", null, new Date(), true);
        TableSorter rows = new AccountReconDetails(null, new AccountReconList("Reconciliation", new JDesktopPane()), "1-1300").sorterV.elementAt(0);
        String shown = "";
        for (int i = 0; i < rows.getRowCount(); i++)
            shown += rows.getValueAt(i, 2) + "/" + rows.getValueAt(i, 3) + " ";
        // Column 2 shows money in and column 3 money out, with a single space on the empty side.
        // Amounts print as doubles, so 5000.00 shows as 5000.0 and 30.30 as 30.3.
        assertEquals("5000.0/ /2222.22 30.3/ ", shown);
    }
}
