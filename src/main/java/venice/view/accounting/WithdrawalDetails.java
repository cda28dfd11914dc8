/*
 * Withdrawal form built on the deposit form. It relabels the title, selects the cash account of a
 * loaded record, and replaces the category table with one that reads a stored transaction's debit
 * lines. On Save it checks that the category amounts add up to the total, then writes a
 * TransactionInfo record, a journal line for the cash account and one line for each filled
 * category row. After that the form closes and the list is refreshed.
 */
package venice.view.accounting;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.utils.accounting.TransactionUtils;
import venice.view.AOptionPane;
import venice.view.configureAttr;
import venice.view.editTableModel;
import venice.view.accounting.accPayment.CheckTable;
import venice.view.accounting.accPayment.CheckTableModel;

/**
 * Withdrawal form, the counterpart of DepositDetails: the total leaves one cash account (credit)
 * and is split over category rows (debits) whose amounts must add up to it.
 */
public class WithdrawalDetails extends DepositDetails {

    public WithdrawalDetails(String title, Object parent) {
        super(title, parent);
        title(title);
    }

    public WithdrawalDetails(String title, Object parent, String id) {
        super(title, parent, id);
        title(title);
    }

    public WithdrawalDetails(String title, Object parent, String id, String name, String commentH, String accountName) {
        super(title, parent, id, name, commentH, accountName);
        title(title);
    }

    void title(String titleS) {
        // A null or empty title falls back to the withdrawal caption.
        this.title.setText(titleS == null || titleS.length() == 0 ? PropNames.getS("bt_withdrawal_caption") : titleS);
    }

    protected void setTheData() {
        super.setTheData();
        // Only a loaded record has a Credit_Account to map back to its cash account entry in the
        // combo box.
        if (recordId != null) bankAccountB.setSelectedItem(accountCashTableModel.getTheCashAccIDByLink(dtaHCheck.get("Credit_Account")));
    }

    public void savePressed() {
        Hashtable<String, Vector<String>> data = theTable.dataModel.getDtaList();
        Vector<String> accounts = data.get("PAYMENT_CATEGORY");
        Vector<String> amounts = data.get("AMOUNT");
        double total = totalF.getValue();
        double rows = 0;
        for (int i = 0; i < amounts.size(); i++) rows += NumberUtils.stringToMoney(amounts.elementAt(i));
        // The 0.001 tolerance absorbs floating-point error when summing money text. A total of
        // 100.00 passes against rows of 60.00 and 40.00, but fails against 60.00 and 39.99.
        if (Math.abs(total - rows) > 0.001) {
            AOptionPane.showMessageDialog(this, PropNames.getS("bt_info_specify_expense_category"));
            return;
        }
        String titleS = PropNames.getS("bt_payment_ctegory_should_set");
        // No rows, or a different count of categories and amounts, is refused before anything is
        // written.
        if (amounts.size() == 0 || amounts.size() != accounts.size()) {
            AOptionPane.showMessageDialog(this, titleS);
            return;
        }
        for (int i = 0; i < amounts.size(); i++) {
            boolean noAmount = amounts.elementAt(i).trim().length() == 0;
            boolean noAccount = accounts.elementAt(i).trim().length() == 0;
            // Each row needs both an amount and a category, or neither. The first row must have
            // both, so a blank first row is refused even when later rows are filled.
            if (noAmount != noAccount || (i == 0 && noAmount)) {
                AOptionPane.showMessageDialog(this, titleS);
                return;
            }
        }
        // An empty date books the withdrawal for today.
        String dateS = Utils.simpleDateFormat.format(checkDateChooser.getDate() == null ? new Date() : checkDateChooser.getDate());
        String amountS = NumberUtils.showMoney(total);
        // The chosen cash account name is mapped to its ledger number; an unmapped name is written
        // as an empty Credit_Account.
        String bankAccountN = AccountInfoDetails.getAccountCashAccNuMap().get((String) bankAccountB.getSelectedItem());
        Hashtable<String, String> dta = new Hashtable<String, String>();
        dta.put("Transaction_Date", dateS);
        dta.put("Debit", amountS);
        // Debit and Credit both carry the whole total, and Tax is written as zero.
        dta.put("Credit", amountS);
        dta.put("Tax", "0.0");
        dta.put("Credit_Account", bankAccountN == null ? "" : bankAccountN);
        dta.put("Conducted_By", payTo.getText());
        dta.put("Comment", comment.getText());
        dta.put("Reference", commentRefF.getText());
        dta.put("Classification", "Withdrawal");
        dta.put("State", "Confirmed");
        configureAttr.writeTextTemplToDB("TransactionInfo", TransactionUtils.transactionsAStrSave, dta, "TRANSACTION_ID",
                NumberUtils.getGLNumberTemplate(), "");
        // The journal lines below attach to the id read back from the last transaction right after
        // this insert.
        recordId = transactionsTableModel.getLastTransactionId();
        // The cash account gets one line for the whole total with the flag false; the category
        // lines below each carry their own amount with the flag true.
        TransactionUtils.createJournalRecordA(recordId, bankAccountN, amountS, dateS, false, PropNames.getS("bt_withdrawal_caption"));
        for (int i = 0; i < accounts.size(); i++) {
            // Blank category rows, allowed after the first only when their amount is also blank,
            // get no journal line.
            if (accounts.elementAt(i).trim().length() == 0) continue;
            String accountN = AccountInfoTableModel.getAccountNumber(accounts.elementAt(i).trim());
            TransactionUtils.createJournalRecord(recordId, accountN, amounts.elementAt(i), dateS, true);
        }
        closePressed();
        refreshList();
    }

    /** As the deposit's table, loading the debit-side category lines of a stored withdrawal. */
    protected javax.swing.JPanel createCenter() {
        javax.swing.JPanel panel = super.createCenter();
        final javax.swing.JPanel p = panel;
        // The inherited table is swapped for one whose model loads a stored withdrawal's category
        // lines and adds blank lines in this form's own way.
        panel.remove(theTable);
        theTable = new CheckTable(this) {
            public void updateParent() {
            }

            public editTableModel createDataModel(String id) {
                return new CheckTableModel(this, id, "PAYMENT CATEGORY", "AccountInfo", "ACCOUNT_NAME",
                        new String[]{"ACCOUNT_NAME", "AMOUNT"}, new String[]{"AMOUNT"}) {
                    public void fillTheData() {
                        if (parentIdName != null && parentId != null) {
                            // For a stored record only its Debit-side lines are loaded. The
                            // account names are copied into PAYMENT_CATEGORY because savePressed
                            // reads the categories from that column.
                            dtaList.putAll(AccountingUtils.select("SELECT ACCOUNT_NAME, AMOUNT FROM TransactionAccInfoX"
                                    + " WHERE TRANSACTION_ID=? AND DEBIT_OR_CREDIT='Debit'", parentId));
                            dtaList.put("PAYMENT_CATEGORY", new Vector<String>(dtaList.get("ACCOUNT_NAME")));
                        }
                    }

                    public void addEmptyLine() {
                        // A new line holds spaces under PAYMENT_CATEGORY and empty strings
                        // elsewhere. savePressed trims them, so such a line still counts as blank.
                        for (String name : dtaList.keySet()) dtaList.get(name).add(name.equals("PAYMENT_CATEGORY") ? "     " : "");
                    }
                };
            }
        };
        theTable.setBackground(java.awt.Color.WHITE);
        theTable.setBorder(new javax.swing.border.EmptyBorder(5, 10, 5, 10));
        p.add(theTable, java.awt.BorderLayout.CENTER);
        theTable.setVisible(false);
        return p;
    }
}
