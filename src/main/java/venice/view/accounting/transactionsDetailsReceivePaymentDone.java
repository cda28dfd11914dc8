/*
 * Internal frame that books the payment of an existing sale or purchase. The constructor shows the
 * amount read-only, the payer, a bank account box and today's date. On Save the chosen entry is
 * mapped to a cash account number and the default counter account is picked from the paid
 * transaction's classification. A balancing transaction is then created; on success the paid
 * transaction is reclassified, its list refreshed and the frame closed, while Close only disposes
 * the frame.
 */
package venice.view.accounting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import kiwi.ui.DateChooserField;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.view.AOptionPane;
import venice.view.theList;

/**
 * Records the payment of a sale or purchase transaction into a cash account. A sale's payment
 * debits the cash account and credits the sales receivables; a purchase's debits the purchase
 * payables and credits the cash account. The paid transaction becomes "Sale Paid" or
 * "Purchase Paid".
 */
public class transactionsDetailsReceivePaymentDone extends JInternalFrame {

    public JDesktopPane desktop;
    TransactionsDetails parent;
    String recordId;
    JTextField amountF = new JTextField(12);
    JTextField payerF = new JTextField(20);
    /**
     * The selected entry is turned into an account number through
     * AccountInfoDetails.getAccountCashAccNuMap when saving.
     */
    JComboBox bankAccountB = DepositDetails.createOrderStatusB();
    DateChooserField dateF = new DateChooserField("yyyy-MM-dd");

    public transactionsDetailsReceivePaymentDone(TransactionsDetails parent, String recordId, String amount, String debtorCreditor) {
        // Resizable and closable, but not maximizable or iconifiable; the title ends with the paid
        // transaction's id.
        super(PropNames.getS("bt_payment_title") + ": " + recordId, true, true, false, false);
        this.parent = parent;
        this.recordId = recordId;
        amountF.setText(amount);
        // The amount comes from the paid transaction and cannot be edited here, so the payment is
        // booked for that amount.
        amountF.setEditable(false);
        payerF.setText(debtorCreditor);
        dateF.setDate(new Date());
        // Two columns of label and field, four rows.
        JPanel fields = new JPanel(new GridLayout(0, 2, 5, 5));
        fields.setBackground(Color.WHITE);
        fields.add(new JLabel(PropNames.getS("bt_payment_amount")));
        fields.add(amountF);
        fields.add(new JLabel(PropNames.getS("bt_paid_by")));
        fields.add(payerF);
        fields.add(new JLabel(PropNames.getS("bt_bank_account")));
        fields.add(bankAccountB);
        fields.add(new JLabel(PropNames.getS("bt_transaction_date")));
        fields.add(dateF);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.setBackground(new Color(30, 30, 50));
        JButton close = new JButton();
        buttons.add(Utils.specifyBtn(this, close, PropNames.getS("bt_close")));
        close.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JButton save = new JButton();
        buttons.add(Utils.specifyBtn(this, save, PropNames.getS("bt_save")));
        save.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                savePressed();
            }
        });
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(420, 200);
    }

    boolean isSale() {
        String type = (String) parent.dtaHTransactionInfo.get("Classification");
        // Any classification not starting with Purchase, including a missing one, counts as a
        // sale: "Purchase Order" is a purchase, while "Sale" or null is a sale.
        return type == null || !type.startsWith("Purchase");
    }

    /** Writes the payment transaction and marks the paid one. */
    public String savePressed() {
        // An entry missing from the map gives no account; the user is asked to choose a bank
        // account and nothing is written.
        String cashAccount = AccountInfoDetails.getAccountCashAccNuMap().get((String) bankAccountB.getSelectedItem());
        if (cashAccount == null || cashAccount.length() == 0) {
            AOptionPane.showMessageDialog(this, PropNames.getS("bt_choose_bank_account"));
            return "";
        }
        boolean sale = isSale();
        // The counter account is the default Sales receivables account for a sale, or the default
        // Purchase payables account for a purchase.
        String otherAccount = sale ? TransactionsDetails.getDefaultAccount("Receivables", "Sales")
                : TransactionsDetails.getDefaultAccount("Payable", "Purchase");
        // For a sale, 100.00 debits the cash account and credits receivables; for a purchase,
        // 100.00 debits payables and credits cash.
        String debitAcc = sale ? cashAccount : otherAccount;
        String creditAcc = sale ? otherAccount : cashAccount;
        String comment = (sale ? "Sale Paid: " : "Purchase Paid: ") + recordId;
        // The paid transaction's id goes into the comment and is also passed as its own argument,
        // with the date from the date field.
        String id = TransactionsDetails.createTransaction(debitAcc, creditAcc, amountF.getText(), comment, recordId,
                sale ? "Sale Payment" : "Purchase Payment", dateF.getDate(), true);
        // Only a non-empty id counts as success; otherwise the frame stays open and the paid
        // transaction keeps its classification.
        if (id != null && id.length() > 0) {
            AccountingUtils.update("UPDATE TransactionInfo SET Classification=? WHERE Transaction_ID=?",
                    sale ? "Sale Paid" : "Purchase Paid", recordId);
            // The list that opened the form is reread only when it is a theList.
            if (parent.theParent instanceof theList) ((theList) parent.theParent).refreshTheList("");
            dispose();
        }
        // Returns the new transaction's id, or an empty string when no bank account was chosen.
        return id;
    }
}
