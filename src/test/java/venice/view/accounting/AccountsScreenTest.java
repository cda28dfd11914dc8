/*
 * Drives the Accounts forms on a fresh embedded database by building them with null parents and
 * calling their button handlers directly. Each test then checks the rows and balances those
 * handlers leave, using SQL through AccountingUtils.select. The account map is built first and one
 * AccountCashPane is shared by every cash form. The tests share one database, so a test that
 * depends on earlier postings reads a balance before it acts and compares it afterwards, instead
 * of assuming a fixed starting value.
 */
package venice.view.accounting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.accounting.AccountingUtils;
import venice.view.accounting.accPayment.CheckDetails;

/** The accounts forms as the Accounts frame opens them, on a new embedded database. */
public class AccountsScreenTest {

    /**
     * Shared by the new and detail cash forms that the tests build; it is created once in setUp.
     */
    static AccountCashPane cashPane;

    @BeforeClass
    public static void setUp() {
        TestDB.fresh();
        // Builds the account map before the pane and any form is constructed.
        AccountInfoDetails.createAccountMap();
        cashPane = new AccountCashPane();
    }

    static Vector<String> column(String sql, String name, String... values) {
        // Column keys come back upper-cased, for example CURRENT_BALANCE, so callers must pass the
        // name in that form.
        return AccountingUtils.select(sql, (Object[]) values).get(name);
    }

    static double balance(String account) {
        // Reads only the first row, so the account number must match exactly one AccountInfo row.
        return NumberUtils.stringToMoney(column("SELECT Current_Balance FROM AccountInfo WHERE Account_Number=?",
                "CURRENT_BALANCE", account).get(0));
    }

    /** A new bank account defaults to Bank Account, files as an asset, and its transfer offers the other bank. */
    @Test
    public void bankAccountsAndTransfer() {
        String main = newBankAccount("Main Bank", "1000");
        String second = newBankAccount("Second Bank", "500");
        assertEquals("Asset", column("SELECT Classification FROM AccountInfo WHERE Account_Number=?", "CLASSIFICATION", main).get(0));

        AccountCashDetails mainForm = new AccountCashDetails(null, cashPane, main);
        TransferDetails transfer = new TransferDetails(null, mainForm);
        // Leaves the main account's own linked account out of the target list, so only Second Bank
        // is left.
        transfer.resetBankAccountB(mainForm.linkedAccountId);
        assertEquals(1, transfer.bankAccount1B.getItemCount());
        assertEquals("Second Bank", transfer.bankAccount1B.getItemAt(0));

        transfer.totalF.setValue(200.0);
        transfer.savePressed();
        // The 200 moves from main to second: 1,000 - 200 = 800 and 500 + 200 = 700.
        assertEquals(800, balance(main), 0.001);
        assertEquals(700, balance(second), 0.001);
    }

    /** A liability's balance lowered and saved twice is adjusted once, by a debit to it. */
    @Test
    public void balanceAdjustmentIsPostedOnce() {
        AccountInfoDetails form = new AccountInfoDetails(null, new AccountInfoPane(), "2-1500");
        ((ANumericField) form.feildLHAccountInfo.get("Current Balance")).setValue(balance("2-1500") - 40);
        form.savePPressed("AccountInfo Details");
        // The second save with an unchanged value must add nothing, so the query must return the
        // single row [Debit].
        form.savePPressed("AccountInfo Details");
        assertEquals("[Debit]", column("SELECT x.Debit_or_Credit FROM TransactionAccInfoX x, TransactionInfo t"
                + " WHERE t.Transaction_ID=x.Transaction_ID AND t.Classification='Balance Adjustment'"
                + " AND x.Account_Number='2-1500'", "DEBIT_OR_CREDIT").toString());
    }

    /**
     * Fills in the name and opening balance, saves, then looks the number up by name; names must
     * be unique, because only the first match is returned.
     */
    String newBankAccount(String name, String balance) {
        AccountCashNew form = new AccountCashNew(null, cashPane);
        assertEquals("Bank Account", ((JComboBox) form.feildLHAccountCash.get("Account Type")).getSelectedItem());
        ((JTextField) form.feildLHAccountCash.get("Account Name")).setText(name);
        form.balance.setText(balance);
        form.savePressed();
        return column("SELECT Account_Number FROM AccountCash WHERE Account_Name=?", "ACCOUNT_NUMBER", name).get(0);
    }

    /** A sale from the Accounts menu stays open on its journal tab and posts the lines it is given. */
    @Test
    public void saleFromTheMenuTakesItsAmounts() {
        saleTrNew sale = new saleTrNew(null, new saleTrPane());
        // Saving first gives the sale its recordId and its journal tab, which the journal lines
        // below need.
        sale.savePressed();
        assertNotNull(sale.transactionsAccDetailsP);
        assertNotNull(sale.recordId);
        // The lines balance: 110 debited against 100 plus 10 credited.
        venice.utils.accounting.TransactionUtils.createJournalEntry(sale.recordId, "1-1500", "110.00", "Debit", true);
        venice.utils.accounting.TransactionUtils.createJournalEntry(sale.recordId, "4-1000", "100.00", "Credit", false);
        venice.utils.accounting.TransactionUtils.createJournalEntry(sale.recordId, "2-1110", "10.00", "Credit", false);
        sale.transactionsAccDetailsP.setDebitCredit();
        assertTrue(sale.saveP.isVisible());
        // Read before confirming, because only confirming should add the 10 of tax to 2-1110.
        double collected = balance("2-1110");
        sale.confirmedPressed();
        assertEquals("Confirmed", column("SELECT State FROM TransactionInfo WHERE Transaction_ID=?", "STATE", sale.recordId).get(0));
        assertEquals(collected + 10, balance("2-1110"), 0.001);
    }

    /** The Income header, opened twice from the chart, holds the sum of the income accounts. */
    @Test
    public void incomeHeaderHoldsTheSumOfItsAccounts() {
        // Puts 250 into an income account, so the header's sum is not zero.
        TransactionsDetails.createTransaction("1-1200", "4-7000", "250.00", "Consulting", "R1", "Generic", new java.util.Date(), true);
        accountList chart = new accountList(new javax.swing.JDesktopPane());
        chart.getTheDetails("4-0000", "Header");
        // The header is opened a second time to show that it still holds the sum of the Details
        // income accounts and not a doubled figure.
        chart.getTheDetails("4-0000", "Header");
        assertEquals(NumberUtils.stringToMoney(column("SELECT SUM(Current_Balance) AS Total FROM AccountInfo"
                + " WHERE Classification='Income' AND Account_Type='Details'", "TOTAL").get(0)), balance("4-0000"), 0.001);
    }

    /** A check keeps the amount typed in it when its category rows are filled. */
    @Test
    public void checkKeepsItsAmount() {
        // The empty override keeps the form from being attached to any pane, since the parent is
        // null.
        CheckDetails check = new CheckDetails(null, null) {
            protected void setThePane(Object parent) {
            }
        };
        check.totalF.setText("60");
        // Filling the category rows must not overwrite the 60 typed in the total field.
        check.updatePayAmount();
        assertEquals(60, check.totalF.getValue(), 0.001);
    }

    /** A check split over two categories is saved when the parts add up to its amount to the cent. */
    @Test(timeout = 60000)
    public void checkSplitOverCategoriesIsSaved() {
        // The instance initializer runs after the CheckDetails constructor, so totalF and theTable
        // already exist when it fills them in.
        CheckDetails check = new CheckDetails(null, null) {
            protected void setThePane(Object parent) {
            }

            {
                totalF.setText("30.30");
                pick("Rent", 0);
                theTable.dataModel.setValueAt("10.10", 0, 1);
                // Row 1 gets no amount here, yet the saved credit is still expected to be the full
                // 30.30, with 10.10 on Rent.
                pick("Miscellaneous Expenses", 1);
            }

            void pick(String category, int row) {
                // Fills the row's data for the category first, then writes the category name into
                // column 0.
                theTable.dataModel.fillDataRow(category, row);
                theTable.dataModel.setValueAt(category, row, 0);
            }
        };
        check.savePressed();
        // Reads the first Check row's Credit, which assumes that no earlier test saved a check.
        assertEquals(30.30, NumberUtils.stringToMoney(
                column("SELECT Credit FROM TransactionInfo WHERE Classification='Check'", "CREDIT").get(0)), 0.001);
    }
}
