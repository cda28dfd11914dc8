/*
 * Withdrawal form for a cash transaction, built on the make-payment details form. Its header
 * layout places classification, amount, payee, a bank account chooser and the processing state;
 * the chooser lists Account_Number values from AccountCash. createSaveFieldHashTable maps the
 * columns to save onto the form widgets. saveInitJournalRecord posts the entered amount as a
 * Credit journal entry on the chosen bank account, then reloads the transaction's account lines.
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

public class transactionsCashWithdrawlNew
   extends transactionsDetailsMakePayment {
    JComboBox bankAccount;
    String type = "Payment";           // Default value
    Vector bankAccountIDs;

    public transactionsCashWithdrawlNew(JFrame f, Object parent, String type) {
        super(f, parent, type);
        // The type is added as the classification combo's item; the cast expects classification to
        // be the JComboBox that specifyHeadLayout assigns.
        this.type = type;
        ((JComboBox) classification).addItem(type);
    }

    /**
     * Uses the debit variant of the account list pane, tied to transactionsAccDetailsP and the
     * current recordId.
     */
    protected void setupAccountInfoListSearchPane() {
        accountInfoListSearchPaneC =
              new accountInfoListSearchPaneDebit("",
                                                 desktop,
                                                 transactionsAccDetailsP,
                                                 recordId);
    }

    protected GridBagLayout specifyHeadLayout() {
       // Only the amount caption is supplied; the second caption is blank.
       return specifyHeadLayout("Amount", "");

   }

    protected void setupTheData() {
        super.setupTheData();

        // The amount is entered through credit, so credit is made editable after the base setup.
        credit.setEditable(true);
    }

    Hashtable createSaveFieldHashTable() {
        // Starts from the fields in feildLHTransactionInfo, then adds or replaces Debit, Credit,
        // Classification, State and Conducted_By with this form's widgets.
        Hashtable out = new Hashtable();
        out.putAll(feildLHTransactionInfo);

        out.put("Debit", debit);
        out.put("Credit", credit);
        out.put("Classification", classification);
        out.put("State", stateField);

         out.put("Conducted_By", conductedByField);

        return out;
    }


    protected void createAccountNuBox() {
        // bankAccountIDs is reloaded on each call and the combo lists the numbers in query order;
        // specifyHeadLayout places bankAccount, so this needs to run before the layout is built.
        downloadTheAccountID();
        bankAccount = new JComboBox();

        for (int i = 0; i < bankAccountIDs.size(); i++) {
            bankAccount.addItem(bankAccountIDs.elementAt(i));
        }
    }

/**
 * *************************************************************
 * Routine to download the Account Info data from dbase
*/
    protected void downloadTheAccountID() {
        bankAccountIDs = new Vector();

        String query = "SELECT Account_Number FROM AccountCash ";

        // The database named by dbName is selected before the static selectSet collects the
        // account numbers.
        useDB.getInstance(dbName);
        useDB.selectSet(query, bankAccountIDs);
    }

    void saveInitJournalRecord() {
        String bankAccountS = configureAttr.getFieldData(bankAccount);


        // The chosen bank account is resolved to an account number; an empty result means no
        // account was picked, and no journal entry is written.
        String accNu = AccountInfoDetails.getInfoAccount(bankAccountS);


        if (accNu.length() == 0) {
            // No BANK account selected.
            return;
        }


        boolean isDebit = true;
        String type = "" ;


        // The amount is read from credit and formatted by NumberUtils.showMoney before being
        // posted as a Credit line for recordId.
        String amount = NumberUtils.showMoney(credit.getValue().doubleValue());
        TransactionUtils.createJournalEntry(recordId, accNu, amount, "Credit",
                                            false);

        // Refresh the account information
        String sql = "SELECT * FROM TransactionAccInfoX WHERE TRANSACTION_ID='" +
              recordId + "'";
        // Reloads the TransactionAccInfoX rows for this transaction into the account details list.
        transactionsAccDetailsP.refreshTheList(sql);
   }


   protected GridBagLayout specifyHeadLayout(String caption1, String caption2) {
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // The data fields are set up before anything is placed, which also makes credit editable.
        setupTheData();

        c.gridheight = 1;
        c.gridwidth = 1;
        c.fill = c.BOTH;
        c.weightx = 1.0;

        makeComponent(new JLabel(" "), gridbag, c);
        // Setting gridwidth to REMAINDER ends the current row; each later row resets it to 1 for
        // its label/field pairs.
        c.gridwidth = c.REMAINDER;
        makeComponent(new JLabel(" "), gridbag, c);

        c.gridheight = 1;
        c.gridwidth = 1;


        // Classification
        JLabel classLabel = new JLabel("Classification ");
        makeComponent(classLabel, gridbag, c);
        // A new empty JComboBox is assigned to classification each time the layout is built.
        classification = new JComboBox();
        makeComponent(classification, gridbag, c);
        makeComponent(new JLabel(" "), gridbag, c);


        // Amount
        JLabel creditL = new JLabel(caption1);
        makeComponent(creditL, gridbag, c);
        makeComponent(credit, gridbag, c);


        c.gridwidth = c.REMAINDER;
        makeComponent(new JLabel(" "), gridbag, c);

        c.gridheight = 1;
        c.gridwidth = 1;

        // Paid To
        JLabel commentLabel = new JLabel("Paid To");
        makeComponent(commentLabel, gridbag, c);
        makeComponent(conductedByField, gridbag, c);

        makeComponent(new JLabel(" "), gridbag, c);

        // Bank account to withdraw from
        debitL = new JLabel("Bank Account Withdraw");
        makeComponent(debitL, gridbag, c);
        makeComponent(bankAccount, gridbag, c);

        c.gridwidth = c.REMAINDER;
        makeComponent(new JLabel(" "), gridbag, c);

        // --------------------------- Row 2 --------------------
        c.gridheight = 1;
        c.gridwidth = 1; // Start a new row
        JLabel classificationL = new JLabel(" ");


        makeComponent(classificationL, gridbag, c);

        // DUMMY SPAN
        makeComponent(new JLabel(" "), gridbag, c);
        makeComponent(new JLabel(" "), gridbag, c);


        JLabel statusL = new JLabel("Processing State");

        makeComponent(statusL, gridbag, c);
        makeComponent(stateField, gridbag, c);

        c.gridwidth = c.REMAINDER;
        makeComponent(new JLabel(" "), gridbag, c);
        // --------------------------- Row 3 --------------------

        c.gridheight = 1;
        c.gridwidth = 1;

        c.gridwidth = c.REMAINDER;
        makeComponent(new JLabel(" "), gridbag, c);

        // When completeType is non-zero, the combo is asked to select Work Order Receivable.
        if (completeType != 0 && classification instanceof JComboBox) {
            ((JComboBox)classification).setSelectedItem("Work Order Receivable");
        }

        // The final filler row gets no horizontal weight.
        c.weightx = 0.0;
        c.gridwidth = c.REMAINDER;
        makeComponent(new JLabel("      "), gridbag, c);

      return gridbag;
   }
}
