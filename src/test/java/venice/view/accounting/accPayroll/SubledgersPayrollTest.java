/*
 * Tests payroll. setUp loads a tax table into PAYROLLTAX once for the class, and
 * makePaymentPressed turns a rate and a count of hours or days into one salary transaction. The
 * salary and amount helpers read that transaction's account lines back. Pay slips are checked in
 * two ways: through the rows of PayrollTableModel, and through the report print file that
 * reportForm leaves, which slipText reads. The payments test also uses entryList to reach a pane's
 * entry list.
 */
package venice.view.accounting.accPayroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.PreparedStatement;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDesktopPane;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.util.JRLoader;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;
import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.view.theListPane;

/** Payroll: pay by hours and by days, the withholdings posted, the hourly and the salaried pay slip. */
public class SubledgersPayrollTest {

    /**
     * Formatted once when the class loads; the pay items, the slips and the list all use this
     * date.
     */
    static String today = Utils.simpleDateFormat.format(new Date());

    @BeforeClass
    public static void setUp() throws Exception {
        TestDB.fresh();
        // 19% above 18,200 and 32.5% above 45,000 a year, 2% deductions, 10% super.
        String[][] rates = {{"Income tax", "TAX", "18200", "19"}, {"Income tax", "TAX", "45000", "32.5"},
            {"Medicare", "DEDUCTION", "0", "2"}, {"Super", "SUPER", "0", "10"}};
        // Each row binds its four strings in column order. try-with-resources closes every
        // statement after its single insert.
        for (String[] r : rates) try (PreparedStatement ps = useDB.getInstance().getConnection().prepareStatement(
                "INSERT INTO PAYROLLTAX (TAX_NAME, TAX_TYPE, THRESHOLD, PERCENTAGE) VALUES (?, ?, ?, ?)")) {
            for (int i = 0; i < 4; i++) ps.setString(i + 1, r[i]);
            ps.executeUpdate();
        }
    }

    /**
     * Fails unless exactly one Salary transaction refers to the employee, then returns that
     * transaction's account lines.
     */
    static Hashtable<String, Vector<String>> salary(String employee) {
        Hashtable<String, Vector<String>> t = AccountingUtils.select(
                "SELECT TRANSACTION_ID, DEBIT FROM TransactionInfo WHERE Classification='Salary' AND Reference=?",
                "Salary: " + employee);
        assertEquals(1, t.get("TRANSACTION_ID").size());
        return AccountingUtils.select("SELECT ACCOUNT_NUMBER, AMOUNT, DEBIT_OR_CREDIT FROM TransactionAccInfoX"
                + " WHERE TRANSACTION_ID=?", t.get("TRANSACTION_ID").get(0));
    }

    /**
     * Gives NaN when the account has no line, so the assertEquals fails rather than matching a
     * zero. Only the account's first line is read.
     */
    static double amount(Hashtable<String, Vector<String>> lines, String account) {
        int i = lines.get("ACCOUNT_NUMBER").indexOf(account);
        return i < 0 ? Double.NaN : NumberUtils.stringToMoney(lines.get("AMOUNT").get(i));
    }

    @Test
    public void hourlyPayPostsSalaryWithholdingsAndListsThePay() {
        // 25.00 an hour is 52,200 a year (261 days of 8 hours): 7,432 yearly tax, 160 hours of it.
        double[] d = PaymentsDetails.makePaymentPressed("1-1100", "25.00", "20001", "Jane Roe", new Date(), "", 160.0, false);
        // The result holds tax, deductions and super: 7,432 / 2,088 yearly hours × 160 = 569.50,
        // 2% of 4,000 = 80.00 and 10% of 4,000 = 400.00.
        assertEquals(569.50, d[0], 0.005);
        assertEquals(80.00, d[1], 0.005);
        assertEquals(400.00, d[2], 0.005);
        Hashtable<String, Vector<String>> lines = salary("20001");
        assertEquals(4000.00, amount(lines, "6-1180"), 0.005);
        assertEquals(569.50, amount(lines, "2-1330"), 0.005);
        assertEquals(400.00, amount(lines, "2-1350"), 0.005);
        // The bank is credited 4,000 − 569.50 − 80.00 − 400.00 = 2,950.50.
        assertEquals(2950.50, amount(lines, "1-1100"), 0.005);

        // The item and the header are written by hand so the payments list has a Salary row for
        // 20001. Column 3 shows its gross with a thousands separator.
        PaymentsTableModel.createAccPaymentItem("Salary", "20001", "25.00", "4000.00", "569.50", "80.00", "400.00",
                today, today, today, 160, "");
        useDB.updateUnique("INSERT INTO AccPaymentHeader (NAME, PAYMENT_NUMBER, PAYMENT_ID, PAYMENT_TYPE_QUALIFIER)"
                + " VALUES ('Jane Roe', '20001', 20001, 'Salary')", null);
        PaymentsTableModel list = new PaymentsTableModel("");
        assertEquals("4,000.00", list.getValueAt(list.findTheDataRow("20001"), 3));
    }

    @Test
    public void dailyPayIsTaxedOnTheYearlyIncome() {
        // 200.00 a day is 52,200 a year too, so 20 days are taxed as 160 hours at 25.00.
        double[] d = PaymentsDetails.makePaymentPressed("1-1100", "200.00", "20002", "John Doe", new Date(), "", 20, false);
        // 200 × 261 = 52,200 a year, and 20 days × 8 = 160 hours at 25.00, so the gross is 4,000
        // and the tax matches the hourly case.
        assertEquals(569.50, d[0], 0.005);
        assertEquals(4000.00, amount(salary("20002"), "6-1180"), 0.005);
    }

    @Test
    public void paySlipPaysTheAmountLessTaxAndDeductionsButNotSuper() {
        // The slip is built from gross, tax, deductions and super. The loop finds the row whose
        // column 0 holds the amount-paid caption.
        PayrollTableModel slip = new PayrollTableModel(today, today, "4000.00", "569.50", "80.00", "400.00");
        String paid = null;
        for (int i = 0; i < slip.getRowCount(); i++)
            if (PropNames.getS("bt_amount_paid").equals(slip.getValueAt(i, 0))) paid = (String) slip.getValueAt(i, 1);
        // 4,000.00 − 569.50 − 80.00 = 3,350.50. Super is not taken off here, unlike the bank
        // line's 2,950.50.
        assertEquals("3350.50", paid);
    }

    @Test
    public void hourlyPaySlipCountsPartHours() throws Exception {
        PayrollTransactionsInfoPane pane = new PayrollTransactionsInfoPane();
        // Saving the new-employee form sets form.recordId, the payment number that every row below
        // is keyed on.
        AccPaymentNew form = new AccPaymentNew(null, pane);
        form.paymentNameF.setText("Ann Hill");
        form.payTermCB.setSelectedItem(PaymentsDetails.HOURLY_RATE);
        form.payRate.setText("25");
        form.savePressed();
        String id = form.recordId;
        PaymentsDetails details = new PaymentsDetails(null, pane.accPaymentIList, id);
        // The item is created with zero time worked, then DAYS_WORKED is set to a part hour, 37.5,
        // by SQL; 37.5 × 25 = 937.50.
        PaymentsTableModel.createAccPaymentItem(PropNames.getS("bt_payroll_salary"), id, "25.00", "937.50", "0", "0", "0",
                today, today, today, 0, "");
        try (PreparedStatement ps = useDB.getInstance().getConnection().prepareStatement(
                "UPDATE AccPayrollItem SET DAYS_WORKED=? WHERE PAYMENT_NUMBER=?")) {
            ps.setDouble(1, 37.5);
            ps.setString(2, id);
            ps.executeUpdate();
        }
        AccPaymentItemDetails items = details.paymentItemDetails;
        // Points the entry panel at the item's RECORD_ID before its details are displayed and its
        // slip is made.
        items.getTheEntryPanel().entryId = AccountingUtils.select(
                "SELECT RECORD_ID FROM AccPayrollItem WHERE PAYMENT_NUMBER=?", id).get("RECORD_ID").get(0);
        items.displayDetails("EntryDetail");
        items.reportForm(items.getTheEntryPanel().entryId);
        String text = slipText();
        // The hours must print with two decimals. The bars make each match a whole text, so 137.50
        // would not pass.
        assertTrue(text, text.contains("|37.50|") && text.contains("|937.50|"));
    }

    @Test
    public void salariedPaySlipShowsItsMoneyInTwoDecimals() throws Exception {
        PayrollTransactionsInfoPane pane = new PayrollTransactionsInfoPane();
        AccPaymentNew form = new AccPaymentNew(null, pane);
        form.paymentNameF.setText("Bob Lane");
        // No pay term is chosen, and the item's amount is 26,666.40 / 12 = 2,222.20.
        form.payRate.setText("26666.40");
        form.savePressed();
        PaymentsDetails details = new PaymentsDetails(null, pane.accPaymentIList, form.recordId);
        PaymentsTableModel.createAccPaymentItem(PropNames.getS("bt_payroll_salary"), form.recordId, "0", "2222.20", "0", "0",
                "0", today, today, today, 0, "");
        details.paymentItemDetails.reportForm(AccountingUtils.select(
                "SELECT RECORD_ID FROM AccPayrollItem WHERE PAYMENT_NUMBER=?", form.recordId).get("RECORD_ID").get(0));
        String text = slipText();
        // The zero tax, deductions and super must print as 0.00.
        assertTrue(text, text.contains("|2222.20|") && text.contains("|0.00|"));
    }

    /** A payment taken off one salary transaction stays on the other transaction it is linked to. */
    @Test
    public void removingAPaymentFromATransactionKeepsItOnTheOthers() {
        useDB.updateUnique("INSERT INTO AccPaymentHeader (NAME, PAYMENT_NUMBER, PAYMENT_ID) VALUES ('Cy Park', '20009', 20009)", null);
        for (int i = 0; i < 2; i++) {
            // Each pass inserts a salary transaction and links it to 20009 through
            // MAX(TRANSACTION_ID), the row just inserted.
            useDB.updateUnique("INSERT INTO TransactionInfo (CLASSIFICATION, COMMENT) VALUES ('Salary', 'Pay split')", null);
            useDB.updateUnique("INSERT INTO AccTransactionAccPaymentX (TRANSACTION_ID, PAYMENT_NUMBER) VALUES ((SELECT MAX(TRANSACTION_ID) FROM TransactionInfo), '20009')", null);
        }
        Vector<String> t = AccountingUtils.select("SELECT TRANSACTION_ID FROM TransactionInfo WHERE COMMENT='Pay split' ORDER BY TRANSACTION_ID").get("TRANSACTION_ID");
        transactionsAccPaymentDetailsP pane = new paymentTrDetails(null, new TransactionsListPaneEmbed(new JDesktopPane()), t.get(0))
                .createTransactionsAccPaymentDetailsP();
        entryList(pane).table.setRowSelectionInterval(0, 0);
        // Removing the first transaction's selected entry must leave only the second transaction
        // linked to 20009.
        pane.L3PPressed("Entry");
        assertEquals("[" + t.get(1) + "]", AccountingUtils.select("SELECT TRANSACTION_ID FROM AccTransactionAccPaymentX WHERE PAYMENT_NUMBER='20009'")
                .get("TRANSACTION_ID").toString());
    }

    /** Changing the account of a pay check row that holds the whole amount keeps that amount on the row, and the check is saved. */
    @Test(timeout = 60000)
    public void changingAPayCheckAccountKeepsTheRowsAmount() {
        // Unlike the payments check test, setThePane is not overridden here. The initializer still
        // runs after the constructor.
        new PayCheckDetails(null, null) {
            {
                totalF.setText("45.00");
                commentF.setText("Pay account changed");
                theTable.dataModel.fillDataRow("Rent", 0);
                theTable.dataModel.setValueAt("Rent", 0, 0);
                theTable.dataModel.fillDataRow("Miscellaneous Expenses", 0);
                theTable.dataModel.setValueAt("Miscellaneous Expenses", 0, 0);
                assertEquals("45.00", theTable.dataModel.getValueAt(0, 1));
                savePressed();
            }
        };
        assertEquals("[6-1100]", AccountingUtils.select("SELECT Debit_Account FROM TransactionInfo WHERE Comment='Pay account changed'")
                .get("DEBIT_ACCOUNT").toString());
    }

    /** The list of a pane's entries, as the user sees it. */
    public static theListPane entryList(java.awt.Container c) {
        // Depth-first over the component tree, children in order. It returns the first theListPane
        // found, or null if there is none.
        for (java.awt.Component k : c.getComponents()) {
            theListPane l = k instanceof theListPane ? (theListPane) k : k instanceof java.awt.Container ? entryList((java.awt.Container) k) : null;
            if (l != null) return l;
        }
        return null;
    }

    /** The texts of the last pay slip shown, each between bars. */
    static String slipText() throws Exception {
        // Starts with a bar so that every text, the first included, sits between two bars.
        StringBuilder text = new StringBuilder("|");
        // Loads the saved paymentItemReport print from Utils.reportPath and collects only its text
        // elements, page by page.
        JasperPrint print = (JasperPrint) JRLoader.loadObjectFromFile(Utils.reportPath + "paymentItemReport.jrprint");
        for (JRPrintPage page : print.getPages())
            for (JRPrintElement e : page.getElements())
                if (e instanceof JRPrintText) text.append(((JRPrintText) e).getFullText()).append('|');
        return text.toString();
    }
}
