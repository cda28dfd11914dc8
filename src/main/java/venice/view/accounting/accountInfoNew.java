/*
 * Creates a new account through the inherited account details form, with the transaction and
 * monthly tabs removed and Account Name made mandatory. The inherited save button is hidden and
 * replaced by a close/save panel. Saving checks the mandatory field and settles the account
 * number, then stores the record, creates an opening balance transaction from the entered opening
 * balance and closes the form. A separate method links the account to the cash account chosen in
 * accountNu through the AccCashX table.
 */
package venice.view.accounting;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.configureAttr;

class accountInfoNew extends AccountInfoDetails {
	String accountInfoType = new String();

	public accountInfoNew(JFrame f, Object parent) {
		super(f, parent);
		// Hides the inherited save; the button built in theButtonPanel under the same name is a
		// separate local that calls savePressed.
		save.setVisible(false);
		((JTabbedPane)tabs).remove(transactionInfoL);
		((JTabbedPane)tabs).remove(monthPanel);
		setMandatoryFields("Account Name", feildLHAccountInfo);
	}
	
	protected JPanel theButtonPanel() {
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(new Color(30,30,50));
		buttonPanel.setMinimumSize(new Dimension(500,30));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		JButton cancel = new JButton();
		JPanel cancelP = Utils.specifyBtn(this, cancel, PropNames.getS("bt_close"));
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				closePressed();
			}
		});
		buttonPanel.add(cancelP);
		JButton save = new JButton();
		JPanel saveP = Utils.specifyBtn(this, save, PropNames.getS("bt_save"));
		save.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				savePressed();
			}
		});
		buttonPanel.add(saveP);
		return buttonPanel;
	}

	public void savePressed() {
		if (!checkMandatoryFields("Account Name", feildLHAccountInfo))
			return;
		String type = (String) ((JComboBox) feildLHAccountInfo.get("Classification")).getSelectedItem();
		recordId = ((JTextField)feildLHAccountInfo.get("Account Number")).getText();
		// A blank number is generated from the chosen classification, and a typed number that
		// verifyAccountNumber rejects for that classification is also replaced by a generated one,
		// so the typed number is kept only when it passes.
		if (recordId == null || recordId.length() == 0) {
			recordId = AccountInfoTableModel.generateAccNu(type);
		} else {
			if (!AccountInfoTableModel.verifyAccountNumber(recordId,type)) {
				recordId = AccountInfoTableModel.generateAccNu(type);
			}
		}
		String balance = NumberUtils.showMoney(((ANumericField)feildLHAccountInfo.get("Opening Balance")).getValue().doubleValue());
		// Nothing is saved and the form stays open when generation yields null or an empty number;
		// the formatted opening balance is passed as both balance arguments.
		if (recordId != null && recordId.length() > 0) {
			savePPressed("AccountInfo Details");
			transactionsAccTableModel.createAccountBalanceTr(recordId, balance, balance);
			closePressed();
		}
	}

	void saveCashAccount() {
		String cashAcc = (String) accountNu.getSelectedItem();
		if (cashAcc != null && cashAcc.length() > 0) {
			Hashtable dta = new Hashtable();
			dta.put("Cash_Acc_Number", cashAcc);
			dta.put("Account_Number", recordId);
			String sqlWhere = " WHERE Account_Number='" + quoteLiteral(recordId) + "'";
			String[] attrs = new String[2];
			attrs[0] = "Cash_Acc_Number";
			attrs[1] = "Account_Number";
			configureAttr.writeTextFToDB("AccCashX", attrs, dta, sqlWhere);
		}
	}

	/**
	 * Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. A'B becomes
	 * A''B; null becomes an empty string.
	 */
	private static String quoteLiteral(String value) {
		return value == null ? "" : value.replace("'", "''");
	}
}
