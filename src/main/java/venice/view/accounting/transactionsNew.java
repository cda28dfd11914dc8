package venice.view.accounting;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import venice.utils.PropNames;
import venice.view.graphs.GraphDetails;

/**
 * Form for a new transaction of the transactions tab. It is a TransactionsDetails without a
 * record: Register saves the header, then the journal tab takes the debit and credit lines. The
 * classification box may be a text field or, in the sale and purchase forms, a list.
 */
public class transactionsNew extends TransactionsDetails {

    public transactionsNew(JFrame f, Object parent) {
        super(f, parent);
    }

    protected JPanel createLeftVertical() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.setBackground(Color.WHITE);
        panel.setBorder(new EmptyBorder(20, 20, 10, 10));
        String transactionS = PropNames.getS("bt_transaction").toUpperCase();
        panel.add(GraphDetails.createHorizontalTitledBox(" " + transactionS + " ",
                "   " + PropNames.getS("bt_transaction_ref_name") + "    ", 250, 50, customerB));
        panel.add(new JLabel("     "));
        panel.add(GraphDetails.createTitledBox(PropNames.getS("bt_transaction_class"), 140, 50, classification));
        if (classification instanceof JComboBox) {
            panel.add(GraphDetails.createTitledBox(PropNames.getS("bt_debit_account"), 100, 50, accountNuDb));
            panel.add(GraphDetails.createTitledBox(PropNames.getS("bt_credit_account"), 100, 50, accountNuCr));
        }
        stateField.setEditable(true);
        return panel;
    }
}
