/*
 * Opens an internal frame holding a table of the cash accounts and a label with the sum of their
 * balances below it. The model is built once in the constructor, so the window and its total show
 * the balances as they stood when it opened.
 */
package venice.view.accounting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import venice.utils.NumberUtils;
import venice.utils.PropNames;

/**
 * Dashboard of the cash accounts: each bank and cash account with the balance of its ledger
 * account, and their total.
 */
public class DashboardPane extends JInternalFrame {

    public DashboardPane(AccountCashPane parent) {
        super(PropNames.getS("bt_dashboard"), true, true, true, true);
        accountCashTableModel model = new accountCashTableModel();
        Vector balances = (Vector) model.getDtaList().get("Current_Balance");
        double total = 0;
        // A missing Current_Balance column leaves the total at zero. Each cell is parsed from its
        // money text, so the cells must be Strings or the cast fails.
        if (balances != null) for (Object b : balances) total += NumberUtils.stringToMoney((String) b);
        JLabel totalL = new JLabel("  " + PropNames.getS("bt_total") + ": " + NumberUtils.showMoney(total));
        totalL.setForeground(Color.WHITE);
        getContentPane().setBackground(new Color(30, 30, 50));
        getContentPane().add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
        getContentPane().add(totalL, BorderLayout.SOUTH);
        setSize(600, 300);
    }
}
