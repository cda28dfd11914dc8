/*
 * Form for recording a received payment, built on TransactionsDetails. The head panel has three
 * rows: a classification box with one entry, the amount field, the payer, the account number and
 * the state. Saving writes the transaction header and then one journal line for the amount. The
 * layout and savePressed call defaultType, amountField and saveInitJournalRecord, so a subclass
 * can reverse the direction by overriding those three.
 */
package venice.view.accounting;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Hashtable;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import kiwi.ui.KPanel;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.accounting.TransactionUtils;
import venice.view.configureAttr;

/**
 * Form for money received: the amount goes on the debit side of the chosen account when the
 * transaction is registered, and the journal tab then takes the balancing lines.
 */
public class transactionsDetailsReceivePayment extends TransactionsDetails {

    /**
     * The type argument is not used; the classification comes from defaultType.
     */
    public transactionsDetailsReceivePayment(JFrame f, Object parent, String type) {
        super(f, parent);
    }

    /** The classification this form records. */
    protected String defaultType() {
        return "Receipt";
    }

    protected JPanel theHeadPanel() {
        createCustomerB();
        headPanel = new KPanel();
        headPanel.setLayout(specifyHeadLayout());
        return headPanel;
    }

    protected GridBagLayout specifyHeadLayout() {
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // setupTheData runs before the rows take the fields, so a subclass's editable settings are
        // already applied.
        setupTheData();
        classification = new JComboBox();
        ((JComboBox) classification).addItem(defaultType());
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        JLabel amountL = new JLabel(PropNames.getS("bt_payment_amount"));
        // Each row has four cells, label and field pairs, laid out left to right.
        Object[][] rows = {
            {new JLabel(PropNames.getS("bt_transaction_class")), classification, amountL, amountField()},
            {new JLabel(PropNames.getS("bt_paid_by")), conductedByField, new JLabel(PropNames.getS("bt_account_nu")), accountNuCr},
            {new JLabel(" "), new JLabel(" "), new JLabel(PropNames.getS("bt_payment_state")), stateField}};
        // Each row is framed by blank labels; the trailing one spans REMAINDER to end the row, and
        // gridwidth goes back to 1 for the next row.
        for (Object[] row : rows) {
            c.gridwidth = 1;
            makeComponent(new JLabel(" "), gridbag, c);
            for (Object o : row) makeComponent((java.awt.Component) o, gridbag, c);
            c.gridwidth = GridBagConstraints.REMAINDER;
            makeComponent(new JLabel(" "), gridbag, c);
        }
        return gridbag;
    }

    /** The field the amount is typed into. */
    protected java.awt.Component amountField() {
        return debit;
    }

    protected void setupTheData() {
        super.setupTheData();
        debit.setEditable(true);
    }

    /**
     * The base transaction fields come first, so the puts below replace any base entry with the
     * same key.
     */
    Hashtable createSaveFieldHashTable() {
        Hashtable out = new Hashtable();
        out.putAll(feildLHTransactionInfo);
        out.put("Debit", debit);
        out.put("Credit", credit);
        out.put("Classification", classification);
        out.put("State", stateField);
        out.put("Conducted_By", conductedByField);
        return out;
    }

    /** Registers the header, then writes the amount's own journal line. */
    public void savePressed() {
        // The header is saved before the journal line, which is written under recordId.
        super.savePressed();
        saveInitJournalRecord();
    }

    /** The amount on the debit side of the chosen account. */
    void saveInitJournalRecord() {
        String accNu = configureAttr.getFieldData(accountNuCr);
        // With no account number chosen, no journal line is written.
        if (accNu == null || accNu.length() == 0) return;
        // The amount is formatted with showMoney and booked as a Debit; the journal tab then
        // rereads this transaction's lines.
        TransactionUtils.createJournalEntry(recordId, accNu, NumberUtils.showMoney(debit.getValue().doubleValue()), "Debit", true);
        transactionsAccDetailsP.refreshTheList("");
    }
}
