/*
 * Runs one test per accounting job on an embedded database made fresh once for the class.
 * Transactions from each test stay for the next, so most tests read balances at their start and
 * compare against those values. The helper balance reads an account's Current_Balance as money, or
 * NaN when there is no such account, and lines lists a transaction's posting lines in the order
 * they were written. Transactions are made through TransactionsDetails.createTransaction, or by
 * filling a details form's table in an anonymous subclass and calling savePressed. The tests then
 * check balances, posting lines, states and report models. Forms that fill the AccountInfoDetails
 * bank-account cache have it reset afterwards.
 */
package venice.view.accounting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.SetupDBData;
import venice.db.TestDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.view.accounting.accAssets.FinancialAssetDetails;
import venice.view.configureAttr;

/** One test per accounts job, on a new embedded database. */
public class AccountingJobsTest {

    /**
     * Today's date as text, in the format the report models take for their date range.
     */
    static String today = Utils.simpleDateFormat.format(new Date());

    @BeforeClass
    public static void setUp() {
        TestDB.fresh();
    }

    static double balance(String account) {
        Vector<String> v = AccountingUtils.select("SELECT Current_Balance FROM AccountInfo WHERE Account_Number=?", account)
                .get("CURRENT_BALANCE");
        // NaN for a missing account makes any assertion on it fail, instead of passing against 0.
        return v.isEmpty() ? Double.NaN : NumberUtils.stringToMoney(v.get(0));
    }

    static Hashtable<String, Vector<String>> lines(String transactionId) {
        // Ordering by RECORD_ID returns the lines in the order they were written.
        return AccountingUtils.select("SELECT ACCOUNT_NUMBER, AMOUNT, DEBIT_OR_CREDIT FROM TransactionAccInfoX"
                + " WHERE TRANSACTION_ID=? ORDER BY RECORD_ID", transactionId);
    }

    @Test
    public void chartOfAccounts() {
        // Loading the English chart of accounts creates 1-1000, among others, with TYPE_REF IFRS.
        SetupDBData.updateDataInAccountsTable("en");
        assertTrue(AccountingUtils.select("SELECT Account_Number FROM AccountInfo WHERE TYPE_REF='IFRS'")
                .get("ACCOUNT_NUMBER").contains("1-1000"));
        // Returns the new account's number, which the name search below finds as 6-4200.
        String nu = AccountInfoTableModel.createAccountInfo("Office Supplies", "Expenses", "6-4200");
        assertEquals("Office Supplies", AccountInfoTableModel.getAccountName(nu));
        accountInfoTableModel1 search = new accountInfoTableModel1("SELECT * FROM AccountInfo WHERE UPPER(Account_Name) LIKE 'OFFICE%'");
        assertEquals(1, search.getRowCount());
        assertEquals("6-4200", search.getValueAt(0, 0));
        // Once the account is deleted, the name lookup returns an empty string.
        configureAttr.deleteFromDB("AccountInfo", "Account_Number", nu);
        assertEquals("", AccountInfoTableModel.getAccountName(nu));
    }

    @Test
    public void journalTransaction() {
        // The balances are read first because earlier tests may already have moved these accounts.
        double bank = balance("1-1200"), income = balance("4-7000");
        // A 250.00 journal between bank 1-1200 and income 4-7000 raises both balances by 250 and
        // writes two lines.
        String id = TransactionsDetails.createTransaction("1-1200", "4-7000", "250.00", "Consulting", "R1", "Generic", new Date(), true);
        assertEquals(bank + 250, balance("1-1200"), 0.001);
        assertEquals(income + 250, balance("4-7000"), 0.001);
        assertEquals(2, lines(id).get("AMOUNT").size());
        // Deleting the transaction removes both lines and returns both balances to their starting
        // values.
        TransactionsList.deleteTheRecord(id, "Deposited");
        assertEquals(0, lines(id).get("AMOUNT").size());
        assertEquals(bank, balance("1-1200"), 0.001);
        assertEquals(income, balance("4-7000"), 0.001);
    }

    /** A journal and a deposit whose lines meet their 30.30 to the cent are saved, though 10.10 + 20.20 as doubles is not 30.30. */
    @Test(timeout = 30000)
    public void linesAddingUpToTheCentAreSaved() {
        Hashtable<String, Vector<String>> journal = new Hashtable<String, Vector<String>>();
        journal.put("ACCOUNT_NAME", new Vector<String>(Arrays.asList(AccountInfoTableModel.getAccountName("6-4100"),
                AccountInfoTableModel.getAccountName("6-1100"), AccountInfoTableModel.getAccountName("1-1200"))));
        journal.put("AMOUNT", new Vector<String>(Arrays.asList("10.10", "20.20", "30.30")));
        journal.put("DEBIT_OR_CREDIT", new Vector<String>(Arrays.asList("Debit", "Debit", "Credit")));
        // The initializer fills the table after the form is built and before saving: debits of
        // 10.10 and 20.20 against a credit of 30.30.
        new TransactionsDetailsA(null, null) {{ theTable.dataModel.setDtaList(journal); }}.savePressed();
        Hashtable<String, Vector<String>> deposit = new Hashtable<String, Vector<String>>();
        deposit.put("PAYMENT_CATEGORY", new Vector<String>(Arrays.asList(AccountInfoTableModel.getAccountName("4-7000"),
                AccountInfoTableModel.getAccountName("4-6000"))));
        deposit.put("AMOUNT", new Vector<String>(Arrays.asList("10.10", "20.20")));
        // The form total is set to 30.30 along with category lines of 10.10 and 20.20, which must
        // be taken as equal to the cent.
        new DepositDetails(null, null) {{ totalF.setValue(30.30); theTable.dataModel.setDtaList(deposit); }}.savePressed();
        // the deposit read the bank accounts into a cache that later tests must not see
        AccountInfoDetails.setAccountCashAccNuMap(null);
        // Both saves left a transaction with a Debit of 30.30, the journal first by
        // Transaction_ID.
        assertEquals("[Generic Journal, Deposit]", AccountingUtils.select("SELECT Classification FROM TransactionInfo"
                + " WHERE Debit=30.30 ORDER BY Transaction_ID").get("CLASSIFICATION").toString());
    }

    /** A deposit opened and saved again counts once in its category account. */
    @Test(timeout = 30000)
    public void anOpenedDepositSavedAgainCountsOnce() {
        Hashtable<String, Vector<String>> deposit = new Hashtable<String, Vector<String>>();
        deposit.put("PAYMENT_CATEGORY", new Vector<String>(Arrays.asList(AccountInfoTableModel.getAccountName("4-7000"))));
        deposit.put("AMOUNT", new Vector<String>(Arrays.asList("45.45")));
        // The first save records a 45.45 deposit, and the income balance is read after it.
        new DepositDetails(null, null) {{ totalF.setValue(45.45); theTable.dataModel.setDtaList(deposit); }}.savePressed();
        double income = balance("4-7000");
        // Reopens the newest transaction by its ID and saves it unchanged; the income must not
        // rise a second time.
        new DepositDetails(null, null, transactionsTableModel.getLastTransactionId()).savePressed();
        AccountInfoDetails.setAccountCashAccNuMap(null);
        assertEquals(income, balance("4-7000"), 0.001);
    }

    /** Setting an account's balance makes it its current balance; raising an expense's balance debits the expense. */
    @Test
    public void balanceAdjustments() {
        // Sets the balance of 1-1700 directly to 75.
        venice.utils.accounting.TransactionUtils.updateAccountBalance("1-1700", 75.0);
        assertEquals(75, balance("1-1700"), 0.001);
        // Raising the expense balance by 25 writes an adjustment as the newest transaction, and
        // its line for 6-1200 must be a Debit.
        AccountInfoTableModel.balanceAdjustment(AccountInfoTableModel.getAccount("6-1200"), NumberUtils.showMoney(balance("6-1200") + 25));
        Hashtable<String, Vector<String>> l = lines(transactionsTableModel.getLastTransactionId());
        assertEquals("Debit", l.get("DEBIT_OR_CREDIT").get(l.get("ACCOUNT_NUMBER").indexOf("6-1200")));
    }

    /** Cancelling a journal of 0.10 + 0.20 against 0.30 writes its reversal and marks it Cancelled. */
    @Test(timeout = 30000)
    public void journalAddingUpToTheCentIsCancelled() {
        Hashtable<String, Vector<String>> journal = new Hashtable<String, Vector<String>>();
        journal.put("ACCOUNT_NAME", new Vector<String>(Arrays.asList(AccountInfoTableModel.getAccountName("6-4100"),
                AccountInfoTableModel.getAccountName("6-1100"), AccountInfoTableModel.getAccountName("1-1200"))));
        journal.put("AMOUNT", new Vector<String>(Arrays.asList("0.10", "0.20", "0.30")));
        journal.put("DEBIT_OR_CREDIT", new Vector<String>(Arrays.asList("Debit", "Debit", "Credit")));
        // The journal is 0.10 + 0.20 in debits against a 0.30 credit, a sum that is not exact as
        // doubles.
        new TransactionsDetailsA(null, null) {{ theTable.dataModel.setDtaList(journal); }}.savePressed();
        String id = transactionsTableModel.getLastTransactionId();
        venice.utils.accounting.TransactionUtils.cancelTransaction(id);
        assertEquals("[Cancelled]", AccountingUtils.select("SELECT State FROM TransactionInfo WHERE Transaction_ID=?", id)
                .get("STATE").toString());
    }

    @Test
    public void saleWithTax() {
        // A sale of 110.00 with 10.00 tax: 1-1500 takes 110, income 4-1000 takes 100 and tax
        // 2-1110 takes 10, across three lines.
        String id = TransactionsDetails.createTransaction("1-1500", "4-1000", "2-1110", "110.00", "10.00", "Sale", "INV1",
                "Sale", null, new Date(), true, true);
        Hashtable<String, Vector<String>> l = lines(id);
        assertEquals(3, l.get("AMOUNT").size());
        assertEquals(110, balance("1-1500"), 0.001);
        assertEquals(100, balance("4-1000"), 0.001);
        assertEquals(10, balance("2-1110"), 0.001);
    }

    /** A sale's tax adds to the tax account's newest balance, after journals to that account and after a deleted sale. */
    @Test
    public void saleTaxAddsToTheNewestBalance() {
        double tax = balance("2-1330");
        TransactionsDetails.createTransaction("1-1200", "2-1330", "100.00", "Tax", "", "Generic", new Date(), true);
        TransactionsDetails.createTransaction("1-1200", "2-1330", "100.00", "Tax", "", "Generic", new Date(), true);
        String sale = TransactionsDetails.createTransaction("1-1200", "4-7000", "2-1330", "110.00", "10.00", "Sale", "INV2",
                "Sale", null, new Date(), true, true);
        // Two journals of 100 and a sale tax of 10 raise the tax account by 210.
        assertEquals(tax + 210, balance("2-1330"), 0.001);
        // Deleting the sale takes its 10 off, and the next sale adds 10 back, so the total is
        // still tax + 210.
        TransactionsList.deleteTheRecord(sale, "Deposited");
        TransactionsDetails.createTransaction("1-1200", "4-7000", "2-1330", "110.00", "10.00", "Sale", "INV3",
                "Sale", null, new Date(), true, true);
        assertEquals(tax + 210, balance("2-1330"), 0.001);
    }

    @Test
    public void cashDepositAndWithdrawal() {
        // Creating the bank account also records a linked account number in the cash map under the
        // same name.
        String cash = AccountInfoTableModel.createBankAccount("Business Cheque", "Bank Account", true);
        String linked = AccountInfoDetails.getAccountCashAccNuMap().get("Business Cheque");
        assertTrue(linked != null && linked.length() > 0);
        TransactionsDetails.createTransaction(linked, "3-1100", "1000.00", "Capital", "", "Deposit", new Date(), true);
        TransactionsDetails.createTransaction("6-4100", linked, "400.00", "Rent", "", "Withdrawal", new Date(), true);
        // 1000 deposited minus 400 withdrawn leaves 600, which also appears in column 3 of the
        // cash table's first row.
        assertEquals(600, balance(linked), 0.001);
        assertEquals(600, NumberUtils.stringToMoney((String) new accountCashTableModel().getValueAt(0, 3)), 0.001);
        assertEquals(cash, accountCashTableModel.getCashAccountNumber("Business Cheque"));
    }

    @Test
    public void taxCodesAndScheduledPayments() {
        // 110 including GST at 10 percent gives 110 - 110 / 1.1 = 10 of tax.
        assertEquals(10, TaxTableModel.calculateTheTax(110, "GST"), 0.001);
        String id = scheduledPaymentTableModel.registerScheduledPayment("1-1200", "Interest", "", 500, new Date(), null, "Monthly");
        // The stored total comes back formatted with two decimals.
        assertEquals("500.00", scheduledPaymentTableModel.getScheduledPayment(id).getTotal());
    }

    /** The tax summary without an end date opens each account at its newest balance before the start day. */
    @Test
    public void taxSummaryOpensAtTheNewestBalance() {
        Calendar yesterday = new GregorianCalendar();
        yesterday.add(Calendar.DATE, -1);
        // Two 40.00 lines dated yesterday put 80 on 6-1100 before today's start day; entries made
        // today by other tests fall after it.
        TransactionsDetails.createTransaction("6-1100", "2-1330", "40.00", "Supplies", "", "Generic", yesterday.getTime(), true);
        TransactionsDetails.createTransaction("6-1100", "2-1330", "40.00", "Supplies", "", "Generic", yesterday.getTime(), true);
        Hashtable<String, Vector<String>> data = new saleTaxTableModel(today, "").getDtaList();
        assertEquals(80, NumberUtils.stringToMoney(data.get("Opening_Balance").get(data.get("Account_Number").indexOf("6-1100"))), 0.001);
    }

    @Test
    public void statements() {
        // Profit is read first; 80 of interest income and 30 of bank-interest expense then move it
        // by 50.
        double profit = new profitLossTableModel(today, today).totalIncome();
        TransactionsDetails.createTransaction("1-1300", "4-6000", "80.00", "Interest", "", "Interest", new Date(), true);
        TransactionsDetails.createTransaction("6-6000", "1-1300", "30.00", "Bank interest", "", "Payment", new Date(), true);
        assertEquals(profit + 50, new profitLossTableModel(today, today).totalIncome(), 0.001);
        FinancialPositionTableModel fp = new FinancialPositionTableModel(today, today);
        // Bank 1-1300 ends at 80 - 30 = 50 in the financial position.
        int row = ((Vector) fp.getDtaList().get("Account_Number")).indexOf("1-1300");
        assertEquals(50, NumberUtils.stringToMoney((String) ((Vector) fp.getDtaList().get("Balance")).get(row)), 0.001);
    }

    /** A project's profit and loss lists only the accounts the project moved, each under its own name. */
    @Test
    public void projectProfitAndLoss() {
        TransactionsDetails.createTransaction("6-1100", "3-1100", "20.00", "Advertising", "", "Generic", new Date(), true);
        String id = TransactionsDetails.createTransaction("6-4100", "3-1100", "30.00", "Rent", "", "Generic", new Date(), true);
        // Only the rent transaction is tagged with split P1, so the project report shows a single
        // row, 6-4100, under its account name.
        AccountingUtils.update("UPDATE TransactionInfo SET Split_Id='P1' WHERE Transaction_ID=?", id);
        ProfitLossProjectTableModel project = new ProfitLossProjectTableModel(today, today, "P1");
        assertEquals(1, project.getRowCount());
        assertEquals("6-4100", project.getValueAt(0, 0));
        assertEquals(AccountInfoTableModel.getAccountName("6-4100"), project.getValueAt(0, 1));
    }

    @Test
    public void investmentInterestIsPostedAsInvestmentIncome() {
        double before = balance("4-6100");
        accountingMFrame.FinancialsTabPane financials = new accountingMFrame().getFinancialsTabPane();
        InterestDetails interest = new InterestDetails(null, new FinancialAssetDetails(null, financials.financialAssetPane), 2);
        // The interest total is set to 18.75 before saving.
        interest.totalF.setValue(18.75);
        interest.savePressed();
        // the saved interest read the bank accounts into a cache that later tests must not see
        AccountInfoDetails.setAccountCashAccNuMap(null);
        // The saved 18.75 shows up as the rise in 4-6100.
        assertEquals(18.75, balance("4-6100") - before, 0.001);
    }

    /** The first order search of a purchase transaction opens the list of delivered purchase orders. */
    @Test
    public void purchaseOrderSearchOpensTheOrderList() {
        purchaseTrDetails purchase = new purchaseTrDetails(null, new accountingMFrame().purchaseTabs.purchaseTrPane);
        transactionsPurchOrderDetailsP orders = new transactionsPurchOrderDetailsP(null, purchase);
        // The first press of the order search must make the order list form visible.
        orders.OrderSerachPressed();
        assertTrue(orders.sListForm.isVisible());
    }
}
