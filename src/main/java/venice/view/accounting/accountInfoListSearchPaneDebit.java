/*
 * Builds the bottom strip of an account search pane for entering a debit amount. The strip holds
 * an account-number field, a debit field and a save button wired to the inherited
 * saveJournalRecord. All three input fields are inherited and recreated each time this runs. The
 * account field's document reports changes to textFieldListenerC once resetTextFieldListener has
 * run.
 */
package venice.view.accounting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import venice.utils.ANumericField;
import venice.utils.PropNames;
import venice.utils.Utils;

class accountInfoListSearchPaneDebit extends accountInfoListSearchPane {
	public accountInfoListSearchPaneDebit(String s, JDesktopPane d, transactionsAccDetailsP t, String recId) {
		super(s, d, t, recId);
	}

	protected void setupBottomMargin() {
		debit = new ANumericField(20, 16);
		credit = new ANumericField(20, 16);
		accountNu = new JTextField();
		resetTextFieldListener();
		accountNu.getDocument().addDocumentListener(textFieldListenerC);
		accountNu.requestFocusInWindow();
		// The strip is dark with a white foreground, while the inner grid stays white so the
		// labels set to black further down stay readable.
		bottomMargin.setBackground(new Color(30, 30, 50));
		bottomMargin.setForeground(Color.white);
		bottomMargin.setLayout(new BorderLayout());
		// Six columns with rows grown on demand: the four components added fill the first four
		// cells of a single row.
		JPanel dummy = new JPanel(new GridLayout(0, 6));
		dummy.setBackground(Color.WHITE);
		String debitStr = PropNames.getS("bt_debit");
		String creditStr = PropNames.getS("bt_credit");
		String accountStr = PropNames.getS("bt_account_nu");
		JLabel accountNuS = new JLabel(" " + accountStr);
		JLabel debitS = new JLabel("          " + debitStr);
		JLabel creditS = new JLabel("          " + creditStr);
		dummy.add(accountNuS);
		dummy.add(accountNu);
		dummy.add(debitS);
		dummy.add(debit);
		dummy.setMaximumSize(new Dimension(580, 20));
		dummy.setPreferredSize(new Dimension(580, 20));
		bottomMargin.add(dummy, BorderLayout.WEST);
		JButton save = new JButton();
		Utils.specifyButton(this, save, 25, 25, "smallSave.gif", "ci.gif", "ci.gif");
		save.setToolTipText(PropNames.getS("bt_save"));
		save.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Saving is left to the inherited handler; this method only wires the button to
				// it.
				saveJournalRecord();
			}
		});

		bottomMargin.add(save, BorderLayout.EAST);
		bottomMargin.setBorder(new EmptyBorder(7, 7, 7, 7));
		debitS.setForeground(Color.black);
		creditS.setForeground(Color.black);
		accountNuS.setForeground(Color.black);
	}
}
