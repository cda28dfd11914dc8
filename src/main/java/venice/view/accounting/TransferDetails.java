/*
 * Provides a DepositDetails form for moving an amount between two cash accounts. The source
 * account and a reference field sit in the top band, the target account in the centre, and the
 * date and amount on the left. resetBankAccountB fixes the source to the account linked to a given
 * number and refills the target list. savePressed writes one confirmed Transfer row to
 * TransactionInfo, adds a journal record for each side under the new id, then closes the form and
 * refreshes the list. savePressed reads fields that createTop, createTopBand, createCenter and
 * createLeftTopA create, so the form must be built first.
 */
package venice.view.accounting;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.TransactionUtils;
import venice.view.configureAttr;

public class TransferDetails extends DepositDetails {

	JTextField comment;
	JTextField commentRefF;
	String accountName = null;

	/**
	 * Holds the target side of the transfer and is filled only by createBankAccountB.
	 */
	protected JComboBox bankAccount1B;

	public TransferDetails(String title, Object parent) {
		super(null, parent);
	}

	public TransferDetails(String title, Object parent, String recordId) {
		super(null, parent, recordId);
	}

	protected JPanel createTop() {
		String titleStr = PropNames.getS("bt_new_transfer");
		return createTop(titleStr);
	}

	protected JPanel createTop(String titleStr) {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(Color.WHITE);

		JPanel left = new JPanel(new VerticalFlowLayout());
		left.setBorder(new EmptyBorder(15, 45, 5, 5));
		left.setBackground(Color.WHITE);
		title = new JLabel(titleStr);
		title.setFont(new Font("Curier", Font.BOLD, 22));
		left.add(title);

		// payTo is created here and never placed in a panel; savePressed reads its text as
		// Conducted_By.
		payAmount = new JTextField();
		payAmount.setBorder(new EmptyBorder(0, 0, 0, 0));
		payTo = new JTextField();
		payTo.setBorder(new EmptyBorder(0, 0, 0, 0));

		left.add(new JLabel(" "));
		left.add(new JLabel(" "));
		JPanel rightLeft = new JPanel(new BorderLayout());
		rightLeft.setBackground(Color.WHITE);
		rightLeft.add(createLeftTopA(), BorderLayout.NORTH);

		JPanel right = new JPanel(new FlowLayout());
		right.setBackground(Color.WHITE);

		right.add(rightLeft);
		right.add(new JLabel("    "));

		panel.add(left, BorderLayout.CENTER);
		panel.add(right, BorderLayout.EAST);
		return panel;
	}

	/**
	 * Inverts the name-to-number map so the linked id can be looked up. If a name is found, the
	 * source combo holds only that name and the target list is refilled without it and without the
	 * account under key "1-1600". An unknown id leaves both combos unchanged.
	 */
	public void resetBankAccountB(String linkedAccountId) {
		HashMap<String, String> dataMap = AccountInfoDetails.getAccountCashAccNuMap();
		dataMap = Utils.invertMap(dataMap);
		String accName = dataMap.get(linkedAccountId);
		String undepAcc = dataMap.get("1-1600");
		if (accName != null && accName.length() > 0) {
			bankAccountB.removeAllItems();
			bankAccountB.addItem(accName);
			bankAccount1B.removeAllItems();
			createBankAccountB(accName, undepAcc);
		}
	}

	/**
	 * The same showMoney text fills both Debit and Credit, and Debit_Account is the source
	 * account's number. For 100 moved from A to B, the row gets Debit=Credit=showMoney(100). The
	 * journal then gets (id, B's number, amount, date, true) and (id, A's number, amount, date,
	 * false).
	 */
	public void savePressed() {
		String amountS = NumberUtils.showMoney(((Number) totalF.getValue())
				.doubleValue());
		double creditAmount = ((Number) totalF.getValue()).doubleValue();
		double debitAmount = creditAmount;

		Date date = checkDateChooser.getDate();

		java.text.SimpleDateFormat df = Utils.simpleDateFormat;
		String dateS = df.format(date);

		String bankAccountS = (String) bankAccountB.getSelectedItem();
		String bankAccount1S = (String) bankAccount1B.getSelectedItem();
		String bankAccountN = AccountInfoDetails
				.getAccountCashAccNuMap().get(bankAccountS);
		String bankAccount1N = AccountInfoDetails
				.getAccountCashAccNuMap().get(bankAccount1S);

		String transfer = PropNames.getS("bt_new_transfer");

		Hashtable<String, String> dta = new Hashtable();
		dta.put("Transaction_Date", dateS);
		dta.put("Debit", amountS);
		dta.put("Credit", amountS);
		dta.put("Tax", "0.0");
		dta.put("Debit_Account", bankAccountN);
		dta.put("Conducted_By", payTo.getText());
		dta.put("Comment", transfer);
		dta.put("Reference", commentRefF.getText());
		dta.put("Classification", "Transfer");
		dta.put("State", "Confirmed");

		String[] attrStr = TransactionUtils.transactionsAStrSave;
		configureAttr.writeTextTemplToDB("TransactionInfo", attrStr, dta,
				"TRANSACTION_ID", NumberUtils.getGLNumberTemplate(), "");
		// Takes the newest transaction id as the id of the row just written, so the journal lines
		// attach to it.
		recordId = transactionsTableModel.getLastTransactionId();

		// One journal line per side of the transfer
		TransactionUtils.createJournalRecord(recordId, bankAccount1N, amountS,
				dateS, true);
		TransactionUtils.createJournalRecord(recordId, bankAccountN, amountS,
				dateS, false);

		// The form closes before the list refresh runs.
		closePressed();

		refreshList();
	}

	/**
	 * The caption is first added to CENTER, but dummyPanel then replaces it there, and a Swing
	 * component has only one parent, so it ends up in dummyPanelR next to the reference field.
	 */
	protected JPanel createTopBand() {
		JPanel topMargin = new JPanel(new BorderLayout());
		topMargin.setBackground(new Color(30, 30, 50));
		topMargin.setForeground(new Color(0, 0, 0));

		JLabel caption = new JLabel(" Ref: ");
		caption.setForeground(Color.white);
		topMargin.add(caption, BorderLayout.CENTER);
		bankAccountB = createBankAccountB();
		commentRefF = new JTextField(15);
		JPanel dummyPanel = new JPanel(new FlowLayout(0));
		dummyPanel.setBackground(new Color(30, 30, 50));
		dummyPanel.add(new JLabel("       "));
		dummyPanel.add(bankAccountB);
		topMargin.add(dummyPanel, BorderLayout.CENTER);
		JPanel dummyPanelR = new JPanel(new FlowLayout(2));
		dummyPanelR.setBackground(new Color(30, 30, 50));
		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
		logo.setMinimumSize(new Dimension(50, 30));
		logo.setPreferredSize(new Dimension(50, 30));
		dummyPanelR.add(caption);
		dummyPanelR.add(commentRefF);
		dummyPanelR.add(logo);
		topMargin.add(dummyPanelR, BorderLayout.EAST);
		return topMargin;
	}

	/**
	 * The target combo starts empty and is filled by createBankAccountB.
	 */
	protected JPanel createCenter() {
		JPanel panel = new JPanel(new BorderLayout());
		JPanel bottom = new JPanel(new FlowLayout(2));
		panel.setBackground(Color.WHITE);
		bottom.setBackground(Color.WHITE);
		bottom.add(new JLabel("      "));

		bankAccount1B = new JComboBox();
		bankAccount1B.setBackground(Color.WHITE);
		JPanel dummy = new JPanel(new BorderLayout());
		dummy.add(new JLabel("                  "), BorderLayout.WEST);
		dummy.add(new JLabel("     "), BorderLayout.EAST);
		dummy.add(bankAccount1B, BorderLayout.CENTER);
		panel.add(dummy, BorderLayout.NORTH);

		panel.add(bottom, BorderLayout.CENTER);
		return panel;
	}

	/**
	 * Appends every cash account name except the two exclusions, without clearing the combo first;
	 * resetBankAccountB clears it beforehand. A null exclusion matches nothing.
	 */
	public void createBankAccountB(String exclude, String exclude1) {
		Vector<String> accounts = new Vector(AccountInfoDetails
				.getAccountCashAccNuMap().keySet());
		for (String acc : accounts) {
			if (acc.equals(exclude) || acc.equals(exclude1))
				continue;
			bankAccount1B.addItem(acc);
		}
	}

	/**
	 * The date chooser defaults to today, and totalF is the amount field that savePressed reads.
	 */
	JPanel createLeftTopA() {
		JPanel panel = new JPanel(new VerticalFlowLayout());
		panel.setBackground(Color.WHITE);
		JPanel panel0 = new JPanel(new BorderLayout());
		panel0.setBackground(Color.WHITE);
		panel0.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0,
				Color.BLACK));
		String dateS = PropNames.getS("bt_invoice_date");
		panel0.add(new JLabel(new StringBuilder(String.valueOf(dateS)).append(
				"   ").toString()), BorderLayout.WEST);
		checkDateChooser.setDate(new Date());
		panel0.add(checkDateChooser, BorderLayout.CENTER);

		JPanel bottom = new JPanel(new FlowLayout(2));
		bottom.setBackground(Color.WHITE);
		payAmount = new JTextField();
		totalF = new ANumericField(10, 16);
		totalF.setBorder(BorderFactory.createLineBorder(Color.GRAY, 3));

		String titleS = PropNames.getS("bt_payment_amount");
		JLabel totalL = new JLabel(new StringBuilder(String.valueOf(titleS))
				.append("  ").toString());
		bottom.add(totalL);
		bottom.add(totalF);

		panel.add(panel0);
		panel.add(new JLabel("   "));

		panel.add(new JLabel("   "));
		panel.add(bottom);
		panel.add(new JLabel("   "));
		panel.add(new JLabel("   "));
		return panel;
	}

}
