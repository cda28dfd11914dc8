/*
 * Computes the profit from the fiscal year start to today with profitLossTableModel and shows it
 * beside an amount field. On Save, declare books the entered amount as one transaction between the
 * default equity account and the dividends payable account, then closes the frame. The profit is
 * fixed when the frame opens and is the upper bound that declare checks against.
 */
package venice.view.accounting;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.AOptionPane;

/**
 * End of the fiscal year: shows the profit since the fiscal year start and declares dividends
 * out of it, debiting the equity account and crediting dividends payable.
 */
public class DividendsPayDetailsFrame extends JFrame {

    Date fiscalYearStart;
    ANumericField amountF = new ANumericField(12, 16);
    double profit;

    public DividendsPayDetailsFrame(Date fiscalYearStart) {
        super(PropNames.getS("bt_dividends_declare"));
        this.fiscalYearStart = fiscalYearStart;
        String start = Utils.simpleDateFormat.format(fiscalYearStart);
        String end = Utils.simpleDateFormat.format(new Date());
        // The profit is read once here, so entries booked while the frame is open do not change
        // the limit used by declare.
        profit = new profitLossTableModel(start, end).totalIncome();
        JPanel fields = new JPanel(new GridLayout(0, 2, 5, 5));
        fields.add(new JLabel(PropNames.getS("bt_profit_loss_l_report") + " " + start + " - " + end));
        fields.add(new JLabel(NumberUtils.showMoney(profit)));
        fields.add(new JLabel(PropNames.getS("bt_dividends_amount")));
        fields.add(amountF);
        JButton save = new JButton(PropNames.getS("bt_save"));
        save.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                declare();
            }
        });
        JButton close = new JButton(PropNames.getS("bt_close"));
        close.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(close);
        buttons.add(save);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(460, 150);
    }

    /** Writes the declaration; the amount may not pass the year's profit. */
    String declare() {
        double amount = amountF.getValue();
        // Zero, negative and over-profit amounts are refused. With a profit of 1,000.00, an entry
        // of 1,000.00 passes and 1,000.01 does not; with a loss, every amount is refused.
        if (amount <= 0 || amount > profit) {
            AOptionPane.showMessageDialog(this, PropNames.getS("bt_dividends_over_profit"));
            return "";
        }
        String equity = TransactionsDetails.getDefaultAccount("Equity");
        // The equity account is passed first and the payable account second, with the amount as
        // formatted money text and now as the date; the resulting id is what declare returns.
        String id = TransactionsDetails.createTransaction(equity, DividendsPayDetails.DIVIDENDS_PAYABLE,
                NumberUtils.showMoney(amount), PropNames.getS("bt_dividends_declare"), "", "Dividends", new Date(), true);
        // The frame closes only after a booking; a refused amount returns an empty string and
        // leaves the frame open for another try.
        dispose();
        return id;
    }
}
