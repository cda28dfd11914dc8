/*
 * Builds a deposit or receipt form on top of transactionsDetailsReceivePayment, with an amount, a
 * classification, a payer, a processing state and a bank account chosen from AccountCash.
 * createAccountNuBox fills the bank-account combo through downloadTheAccountID. specifyHeadLayout
 * calls setupTheData, which makes the amount field editable, and then lays the fields out in a
 * grid. createSaveFieldHashTable maps column names to the form fields for saving.
 * saveInitJournalRecord turns the selected bank account and the amount into a debit journal entry.
 */
package venice.view.accounting;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.accounting.TransactionUtils;
import venice.view.configureAttr;

public class transactionsCashDepositNew extends transactionsDetailsReceivePayment {

    JComboBox bankAccount;
    /**
     * Field initializers run only after the super constructor returns, so any override called
     * during super(...) sees null here; the constructor then overwrites it with its argument.
     */
    String type = "Receipt";
    Vector bankAccountIDs;

    public transactionsCashDepositNew(JFrame f, Object reference, String type) {
        super(f, reference, type);
        this.type = type;
        ((JComboBox) classification).addItem(type);
    }

    @Override
    protected void setupAccountInfoListSearchPane() {
        accountInfoListSearchPaneC = new accountInfoListSearchPaneCredit("", desktop, transactionsAccDetailsP, recordId);
    }

    @Override
    protected GridBagLayout specifyHeadLayout() {
        return specifyHeadLayout("Amount", "");
    }

    @Override
    protected void setupTheData() {
        super.setupTheData();
        // Runs after the superclass setup so that its editable setting for debit, which holds the
        // amount, is the one that stays.
        debit.setEditable(true);
    }

    @Override
    Hashtable createSaveFieldHashTable() {
        Hashtable out = new Hashtable();
        // The superclass field mappings are copied first, so the five entries below replace any
        // entries with the same names.
        out.putAll(feildLHTransactionInfo);
        out.put("Debit", debit);
        out.put("Credit", credit);
        out.put("Classification", classification);
        out.put("State", stateField);
        out.put("Conducted_By", conductedByField);
        return out;
    }

    @Override
    protected void createAccountNuBox() {
        // get all the accounting number
        downloadTheAccountID();

        this.bankAccount = new JComboBox();
        // Relies on downloadTheAccountID having just replaced bankAccountIDs; an empty list leaves
        // the combo with no items.
        for (int i = 0; i < bankAccountIDs.size(); i++) {
            bankAccount.addItem(bankAccountIDs.elementAt(i));
        }
    }

    @Override
    protected void downloadTheAccountID() {
        bankAccountIDs = new Vector();
        String query = "SELECT Account_Number FROM AccountCash ";
        useDB.getInstance(dbName);
        // selectSet is given a Vector here instead of a map, and the Vector's contents become the
        // combo items.
        useDB.selectSet(query, bankAccountIDs);

    }

    void saveInitJournalRecord() {
        String bankAccountS = configureAttr.getFieldData(bankAccount);
        String accNu = AccountInfoDetails.getInfoAccount(bankAccountS);

        // An empty lookup result means no matching account, so no journal entry is made.
        if (accNu.length() == 0) {
            return;
        }
        boolean isDebit = true;
        String type = "";
        String amount = NumberUtils.showMoney(debit.getValue().doubleValue());
        // Records the full amount as a debit on the resolved account, then reloads the detail list
        // for this record's ID.
        TransactionUtils.createJournalEntry(recordId, accNu, amount, "Debit", true);
        String sql = "SELECT * FROM TransactionAccInfoX WHERE "
                + "TRANSACTION_ID='" + recordId + "'";
        transactionsAccDetailsP.refreshTheList(sql);

    }

    protected GridBagLayout specifyHeadLayout(String caption1, String caption2) {
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        // setupTheData runs first so that debit and the other fields exist and are configured
        // before they are placed.
        setupTheData();

        c.gridheight = 1;
        c.gridwidth = 1;

        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;

        // line one
        makeComponent(new JLabel(" "), gridbag, c);
        // Each row ends with a REMAINDER spacer, which makes GridBagLayout start the next row.
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        makeComponent(new JLabel(" "), gridbag, c);

        // line 1
        // Classification
        c.gridheight = 1;
        c.gridwidth = 1;
        JLabel classLabel = new JLabel("Classification ");
        makeComponent(classLabel, gridbag, c);

        // classification is replaced by a new, empty combo every time this layout is built.
        classification = new JComboBox();
        makeComponent(classification, gridbag, c);

        // amount
        makeComponent(new JLabel(" "), gridbag, c);
        JLabel creditL = new JLabel(caption1);
        makeComponent(creditL, gridbag, c);
        makeComponent(debit, gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        makeComponent(new JLabel(" "), gridbag, c);

        // line 2
        // paid by
        c.gridheight = 1;
        c.gridwidth = 1;
        JLabel commentLabel = new JLabel("Paid By");
        makeComponent(commentLabel, gridbag, c);

        makeComponent(conductedByField, gridbag, c);

        // bank account
        makeComponent(new JLabel(" "), gridbag, c);
        debitL = new JLabel("Bank Account Deposit");
        makeComponent(debitL, gridbag, c);
        // bankAccount must already have been built by createAccountNuBox before this layout runs.
        makeComponent(bankAccount, gridbag, c);

        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        makeComponent(new JLabel(" "), gridbag, c);

        // line  3
        c.gridheight = 1;
        c.gridwidth = 1;
        JLabel classificationL = new JLabel(" ");
        makeComponent(classificationL, gridbag, c);

        makeComponent(new JLabel(" "), gridbag, c);

        makeComponent(new JLabel(" "), gridbag, c);

        // state
        JLabel statusL = new JLabel("Processing State");
        makeComponent(statusL, gridbag, c);

        makeComponent(stateField, gridbag, c);

        c.gridwidth = GridBagConstraints.REMAINDER;     //end row
        makeComponent(new JLabel(" "), gridbag, c);


        // line 4
        c.gridheight = 1;
        c.gridwidth = 1;

        c.gridwidth = GridBagConstraints.REMAINDER;     //end row
        makeComponent(new JLabel(" "), gridbag, c);

        // On a non-editable JComboBox, setSelectedItem ignores a value that is not among its
        // items.
        if (completeType != 0 && classification instanceof JComboBox) {
            ((JComboBox) classification).setSelectedItem("Work Order Receivable");
        }

        // dummy
        c.weightx = 0.0;
        c.gridwidth = GridBagConstraints.REMAINDER;     //end row
        makeComponent(new JLabel("      "), gridbag, c);

        return gridbag;
    }
}
