package venice.view.accounting;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JDesktopPane;
import javax.swing.JLabel;

import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.theList;

/**
 * List of the cash and bank accounts (AccountCash) with the balance of their linked ledger
 * account. A row opens the account's details.
 */
public class accountCashList extends theList {

    TheDetails ret;

    /** The list the banking pane shows in its lower part. */
    public accountCashList(JDesktopPane desktop) {
        super(PropNames.getS("bt_bank_accounts"), desktop);
        setVisible(true);
    }

    public accountCashList(String caption, JDesktopPane desktop, JParentPanel details) {
        super(caption, desktop, details);
    }

    protected void setupSorter() {
        if (refreshSql.length() == 0) sorter = new TableSorter(new accountCashTableModel());
        else sorter = new TableSorter(new accountCashTableModel(refreshSql));
    }

    protected void setupBottomMargin() {
        bottomMargin.setBackground(new Color(30, 30, 50));
        JLabel caption = new JLabel("  " + PropNames.getS("bt_bank_accounts").toUpperCase());
        caption.setForeground(Color.white);
        bottomMargin.add(caption, BorderLayout.CENTER);
    }

    public TheDetails getTheDetails(int selectedRow) {
        if (ret != null) ret.dispose();
        recordId = (String) sorter.getValueAt(selectedRow, 0);
        ret = new AccountCashDetails(null, this);
        return ret;
    }

    /** sql is a condition on AccountCash c or its linked AccountInfo a. */
    public void refreshTheList(String sql) {
        String query = "SELECT c.*, a.Current_Balance FROM AccountCash c INNER JOIN AccountInfo a "
                + " ON c.Linked_Account=a.Account_Number ";
        if (sql != null && sql.length() > 0) query += " WHERE " + sql;
        refreshSql = query + " ORDER BY c.Account_Number ";
        super.refreshTheList();
    }

    protected void deleteTheRecord() {
        recordId = (String) sorter.getValueAt(selectedRow, 0);
        configureAttr.deleteFromDB("AccountCash", "Account_Number", recordId);
        super.deleteTheRecord();
    }
}
