package venice.view.accounting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.view.AOptionPane;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.theListPane;

/**
 * The journal tab of a transaction: its debit and credit lines (TransactionAccInfoX). It keeps the
 * transaction's debit and credit totals in step with the lines and offers Confirm once they are
 * equal. New lines are typed into the account search panel of the transaction form.
 */
public class transactionsAccDetailsP extends TheDetailsPane {

    public TransactionsDetails td;
    /** The account list lines are picked from, closed with the form. */
    public accountInfoListSearch sListForm = null;
    public transactionJornalTableModel transactionJornalTableModel;

    public transactionsAccDetailsP(TransactionsDetails parent, String recordId, boolean readWrite) {
        super(recordId, parent, readWrite);
        td = parent;
        this.recordId = recordId;
        transactionJornalTableModel = linesModel();
        theEntryPanel = new theListPane(transactionJornalTableModel) {
            protected void runChildCommand(String in, String name) {
                entryId = in.split("#")[0];
            }
        };
        entryListButtonPanel = theListButtonPanel("Entry");
        add(setupListEmbedPanel(theEntryPanel, entryListButtonPanel, "Entry"), BorderLayout.CENTER);
        ((JTabbedPane) td.tabs).insertTab(PropNames.getS("bt_journal_entries"), null, this, null,
                Math.min(1, ((JTabbedPane) td.tabs).getTabCount()));
        setDebitCredit();
    }

    /** The lines of this transaction. */
    transactionJornalTableModel linesModel() {
        transactionJornalTableModel model = new transactionJornalTableModel("SELECT * FROM TransactionAccInfoX WHERE 1=0");
        AccountingUtils.fill(model.getDtaList(), "SELECT * FROM TransactionAccInfoX WHERE TRANSACTION_ID=? ORDER BY RECORD_ID", recordId);
        return model;
    }

    /** Shows the lines of the query, or of this transaction when sql is empty. */
    public void refreshTheList(String sql) {
        transactionJornalTableModel = (sql == null || sql.length() == 0) ? linesModel() : new transactionJornalTableModel(sql);
        theEntryPanel.sorter = new TableSorter(transactionJornalTableModel);
        theEntryPanel.refreshTheList();
    }

    protected void refreshTheLists(String panelName) {
        refreshTheList("");
        setDebitCredit();
    }

    /**
     * Sets the transaction's debit and credit to the sums of its lines, and shows Confirm while
     * the two are equal and not zero.
     */
    public void setDebitCredit() {
        Vector<String> amounts = new Vector<String>(), types = new Vector<String>();
        java.util.Hashtable<String, Vector<String>> data = AccountingUtils.select(
                "SELECT AMOUNT, DEBIT_OR_CREDIT FROM TransactionAccInfoX WHERE TRANSACTION_ID=?", recordId);
        if (data.get("AMOUNT") != null) {
            amounts = data.get("AMOUNT");
            types = data.get("DEBIT_OR_CREDIT");
        }
        double debitD = 0, creditD = 0;
        for (int i = 0; i < amounts.size(); i++) {
            double v = NumberUtils.stringToMoney(amounts.get(i));
            if (types.get(i).equals("Debit")) debitD += v;
            else creditD += v;
        }
        if (amounts.size() > 0) {
            td.debit.setValue(debitD);
            td.credit.setValue(creditD);
        }
        boolean open = !isConfirmed();
        if (td.saveP != null) td.saveP.setVisible(open && debitD > 0 && Math.abs(debitD - creditD) < 0.005);
    }

    boolean isConfirmed() {
        String state = td.stateField.getText();
        return state.equals("Confirmed") || state.equals("Cleared") || state.equals("Completed") || state.equals("Deposited");
    }

    /** Button panel with the delete button only. */
    protected JPanel theListButtonPanel0(final String panelName) {
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttonPanel.setBackground(new Color(100, 100, 100));
        JButton delete = new JButton();
        Utils.specifyButtonScaled(this, delete, 27, 27, "ic_trash.png", "ci.gif", "ci.gif", 8);
        delete.setToolTipText(PropNames.getS("bt_delete"));
        delete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                L3PPressed(panelName);
            }
        });
        buttonPanel.add(delete);
        return buttonPanel;
    }

    /** A new line is typed into the account search panel of the transaction. */
    protected void L2PPressed(String panelName) {
        if (td.accountInfoListSearchPaneC == null) td.setupAccountInfoListSearchPane();
        td.showAccountInfoListSearchPane();
    }

    /** Deletes the selected line while the transaction is not confirmed. */
    protected void L3PPressed(String panelName) {
        if (isConfirmed()) {
            AOptionPane.showMessageDialog(td.desktop, PropNames.getS("bt_transaction_confirmed_no_change"));
            return;
        }
        String id = theEntryPanel.entryId;
        if (id == null || id.length() == 0) return;
        AccountingUtils.update("DELETE FROM TransactionAccInfoX WHERE RECORD_ID=? AND TRANSACTION_ID=?", id, recordId);
        theEntryPanel.entryId = "";
        refreshTheLists(panelName);
        td.savePPressed("");
    }
}
