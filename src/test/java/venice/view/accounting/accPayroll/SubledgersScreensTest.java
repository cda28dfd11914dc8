/*
 * Builds the screens as the application does, from one accountingMFrame whose financials tab pane
 * setUp creates once for all the tests. Each test fills fields directly, then checks what was
 * saved or shown. find walks a container's component tree for the first component of a given type,
 * optionally with a given button text. Anonymous subclasses with instance initializers set
 * protected fields such as the entry field maps.
 */
package venice.view.accounting.accPayroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.setupPrefs;
import venice.db.TestDB;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.view.accounting.AccountInfoTableModel;
import venice.view.accounting.accountingMFrame;
import venice.view.accounting.accAssets.FinancialAssetDetails;
import venice.view.accounting.accAssets.FinancialAssetTableModel;
import venice.view.accounting.accIncome.accIncomeDetails;
import venice.view.accounting.accIncome.accIncomeItemDetails;
import venice.view.accounting.archive.AccountInfoArchiveTableModel;
import venice.view.accounting.archive.ArchiveInfoPane;
import venice.view.configureAttr;

/** The sub-ledger screens as the launch pad's Accounts and Admin open them. */
public class SubledgersScreensTest {

    static String today = Utils.simpleDateFormat.format(new Date());
    static accountingMFrame.FinancialsTabPane financials;

    @BeforeClass
    public static void setUp() {
        TestDB.fresh();
        financials = new accountingMFrame().getFinancialsTabPane();
    }

    /**
     * Depth-first search. A null text matches any component of the type. A non-null text needs a
     * button type, because the match casts the component to AbstractButton.
     */
    static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
                return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void registeredHourlyEmployeeIsListedAndAPayLineOpensWithItsHours() {
        PayrollTransactionsInfoPane pane = new PayrollTransactionsInfoPane();
        AccPaymentNew form = new AccPaymentNew(null, pane);
        form.paymentNameF.setText("Bob Green");
        form.payTermCB.setSelectedItem(PaymentsDetails.HOURLY_RATE);
        form.payRate.setText("30");
        // Saving sets recordId, the payment number under which the Employee row is then looked up.
        form.savePressed();
        String id = form.recordId;
        assertEquals(PaymentsDetails.HOURLY_RATE, AccountingUtils.select(
                "SELECT PAY_TERM_BASIS FROM Employee WHERE PAYMENT_NUMBER=?", id).get("PAY_TERM_BASIS").get(0));
        // The new employee must be the only row in the pane's sorted list.
        assertEquals(1, pane.accPaymentIList.sorter.getRowCount());
        // the record id column is as narrow as a column can be
        TableColumn number = pane.accPaymentIList.getTable().getColumn("Payment_Number");
        assertEquals(number.getMinWidth(), number.getMaxWidth());

        PaymentsDetails details = new PaymentsDetails(null, pane.accPaymentIList, id);
        // An hourly employee's details get the hour-based item editor.
        assertTrue(details.paymentItemDetails instanceof AccPaymentItemDetailsHour);
        // 120 hours at 30.00 gives the 3,600.00 amount.
        PaymentsTableModel.createAccPaymentItem("Salary", id, "30.00", "3600.00", "0", "0", "0", today, today, today, 120, "");
        // The subclass adds field, which reads a detail field's value by its caption.
        var items = new AccPaymentItemDetailsHour(details, id) {
            String field(String caption) {
                return configureAttr.getFieldData(feildLHListDEntryDetails.get(caption));
            }
        };
        // Points the panel at the new item so that displayDetails shows its hours and amount.
        items.getTheEntryPanel().entryId = AccountingUtils.select(
                "SELECT RECORD_ID FROM AccPayrollItem WHERE PAYMENT_NUMBER=?", id).get("RECORD_ID").get(0);
        items.displayDetails("EntryDetail");
        assertEquals(120, NumberUtils.stringToMoney(items.field(PropNames.getS("bt_hours_worked"))), 0.005);
        assertEquals(3600, NumberUtils.stringToMoney(items.field("AMOUNT")), 0.005);
    }

    @Test
    public void incomeLineDebitsThePaymentToAccountAndCreditsTheIncome() {
        // Both accounts must be offered before they serve as the payment-to account and the tax
        // account.
        assertTrue(AccountInfoTableModel.downloadTheInfoAccID("Asset", "Operational").contains("1-1110"));
        assertTrue(AccountInfoTableModel.downloadTheInfoAccID("Other Expenses", "Operational").contains("9-1000"));
        accIncomeDetails form = new accIncomeDetails(null, financials.incomePane);
        form.recordId = "30001";
        Hashtable<String, String> header = new Hashtable<>();
        header.put("Credit_Account", "4-7000");
        header.put("Debit_Account", "1-1110");
        header.put("Tax_Account", "9-1000");
        header.put("Name", "Consulting fees");
        // The initializer types the amount after the super constructor has built the field map.
        // The header then supplies the accounts and the name.
        var items = new accIncomeItemDetails(form.tabs, "30001", 0) {
            {
                ((JTextField) feildLHListDEntry.get("Amount")).setText("1500");
            }
        };
        items.setParentData(header);
        items.setParentClass(form);
        items.savePPressed("NewEntryDetail");
        // Ordering by account number puts 1-1110 first. The payment-to account is debited and the
        // income account credited, and the tax account gets no line.
        Hashtable<String, Vector<String>> lines = AccountingUtils.select("SELECT x.ACCOUNT_NUMBER, x.DEBIT_OR_CREDIT"
                + " FROM TransactionAccInfoX x, TransactionInfo t WHERE x.TRANSACTION_ID=t.TRANSACTION_ID"
                + " AND t.Reference='Deposit: 30001' ORDER BY x.ACCOUNT_NUMBER");
        assertEquals("[1-1110, 4-7000]", lines.get("ACCOUNT_NUMBER").toString());
        assertEquals("[Debit, Credit]", lines.get("DEBIT_OR_CREDIT").toString());
    }

    @Test
    public void archiveIsOfferedOnDataAdministrationAndItsNewDateIsListed() {
        setupPrefs prefs = new setupPrefs(new JFrame());
        // The Admin panel of the preferences must hold a button labelled Archive.
        assertTrue(find(prefs.admin, AbstractButton.class, "Archive") != null);
        ArchiveInfoPane pane = financials.archivePane;
        AccountInfoArchiveTableModel.archiveTheData(new Date(), false);
        pane.openTheList();
        // The first combo box on the archive pane lists the dates, and today's archive must be the
        // one selected.
        assertEquals(today, find(pane, JComboBox.class, null).getSelectedItem());
    }

    @Test
    public void loanKeepsItsOpeningAndCurrentBalanceInTheList() {
        var form = new FinancialAssetDetails(null, financials.financialAssetPane) {
            {
                // The balance is set in the initializer, after the form's fields exist.
                balance.setText("20000");
                ((JTextField) feildLHAccountCash.get("Account Name")).setText("Van loan");
            }
        };
        form.savePressed();
        FinancialAssetTableModel list = new FinancialAssetTableModel();
        assertEquals(1, list.getRowCount());
        // Columns 5 and 6 hold the opening and current balance, and both stay 20,000.
        // String.valueOf accepts whatever type each cell holds.
        assertEquals(20000, NumberUtils.stringToMoney(String.valueOf(list.getValueAt(0, 5))), 0.005);
        assertEquals(20000, NumberUtils.stringToMoney(String.valueOf(list.getValueAt(0, 6))), 0.005);
    }
}
