/*
 * Builds a form for recording bank interest and, on save, writes one TransactionInfo row plus two
 * journal lines that pair the chosen bank account with an interest account. createTop shows the
 * title and takes the date and amount controls from createLeftTopA, while createTopBand supplies
 * the account selector and reference field. savePressed reads the fields these builders assign
 * (totalF, bankAccountB, commentRefF, payTo) along with checkDateChooser, so the panels must be
 * built before saving. The interestRecived flag decides which interest account is used and how the
 * two journal lines are flagged.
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
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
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

public class InterestDetails extends DepositDetails {

	/**
	 * selects the accounts used for the journal records
	 */

	int interestRecived = -1;

	
	/**
	 * The mode argument is not used; null goes to the superclass instead. reverse is stored as
	 * interestRecived to pick the journal accounts.
	 */
	public InterestDetails(String mode, Object invC, int reverse) {
		super(null, invC);
		interestRecived = reverse;

	}

	/**
	 * interestRecived stays at -1 here, so saving from this form posts interest paid.
	 */
	public InterestDetails(String mode, Object invC, String pmid) {
		super(null, invC, pmid);

	}

	protected JPanel createTop() {
		JPanel tp = new JPanel(new BorderLayout());
		tp.setBackground(Color.WHITE);
		JPanel topleft = new JPanel(new VerticalFlowLayout());
		topleft.setBorder(new EmptyBorder(15, 45, 5, 5));
		topleft.setBackground(Color.WHITE);

		topleft.add(title = new JLabel(PropNames.getS("bt_interest")));
		title.setFont(new Font("Curier", Font.BOLD, 22));

		payAmount = new JTextField();
		payAmount.setBorder(new EmptyBorder(0, 0, 0, 0));

		// payTo's text becomes the Conducted_By value in savePressed.
		payTo = new JTextField();
		payTo.setBorder(new EmptyBorder(0, 0, 0, 0));

		JPanel date = new JPanel(new BorderLayout());
		date.setBackground(Color.WHITE);

		date.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, Color.BLACK));

		topleft.add(new JLabel(" "));
		topleft.add(new JLabel(" "));

		JPanel topRight = new JPanel(new FlowLayout());
		topRight.setBackground(Color.WHITE);

		JPanel topleftA = new JPanel(new BorderLayout());
		topleftA.setBackground(Color.WHITE);

		topleftA.add(createLeftTopA(), BorderLayout.NORTH);
		topRight.add(topleftA);
		topRight.add(new JLabel("    "));

		tp.add(topleft, BorderLayout.CENTER);
		tp.add(topRight, BorderLayout.EAST);
		return tp;

	}

	/**
	 * records the interest transaction and its journal entries.
	 */

	public void savePressed() {

		// The amount is formatted once and used as both Debit and Credit, so the transaction row
		// balances.
		double amountD = totalF.getValue().doubleValue();

		String amountS = NumberUtils.showMoney(amountD);

		Date depositDate = checkDateChooser.getDate();
		SimpleDateFormat df = Utils.simpleDateFormat;

		String depDateS = df.format(depositDate);

		String depAccountS = (String) bankAccountB.getSelectedItem();

		// Maps the selected account name to its ledger number; a missing or empty mapping falls
		// back to 1-1600.
		String depAccNu = AccountInfoDetails.getAccountCashAccNuMap().get(depAccountS);

		if (depAccNu == null || depAccNu.length() == 0) {
			depAccNu = "1-1600";
		}

		String depComment = PropNames.getS("bt_interest");

		Hashtable dta = new Hashtable();
		dta.put("Transaction_Date", depDateS);

		dta.put("Debit", amountS);
		dta.put("Credit", amountS); // always, for balancing.

		dta.put("Tax", "0.0");  
		dta.put("Debit_Account", depAccNu);
		dta.put("Conducted_By", payTo.getText());
		dta.put("Comment", depComment);
		dta.put("Reference", this.commentRefF.getText());

		dta.put("Classification", "Deposit");
		dta.put("State", "Confirmed");

		String[] attrStr = TransactionUtils.transactionsAStrSave;
		// Writes the transaction row first, because getLastTransactionId below must return this
		// row's id for the journal lines to attach to.
		configureAttr.writeTextTemplToDB("TransactionInfo", attrStr, dta, "TRANSACTION_ID",
				NumberUtils.getGLNumberTemplate(), "");

		recordId = transactionsTableModel.getLastTransactionId();

		String creditAccNum = "4-6000";
		// Example: with interestRecived 2 and 100 entered, the bank line for 100 is flagged true
		// and the 4-6100 line false; with -1 the flags are swapped and the second account is
		// 6-6000.
		switch (interestRecived) {
		case -1: { // interest paid
			System.out.println("Interest Paid ");
			TransactionUtils.createJournalRecordA(recordId, depAccNu, amountS, depDateS, false, depComment);
			creditAccNum = "6-6000";
			TransactionUtils.createJournalRecord(recordId, creditAccNum, amountS, depDateS, true);

			break;
		}
		case 2: { // interest received
			System.out.println("Interest Recived ");
			TransactionUtils.createJournalRecordA(recordId, depAccNu, amountS, depDateS, true, depComment);
			creditAccNum = "4-6100";
			TransactionUtils.createJournalRecord(recordId, creditAccNum, amountS, depDateS, false);

			break;
		}
		default: {
			System.out.println("Interest Recived ");
			TransactionUtils.createJournalRecordA(recordId, depAccNu, amountS, depDateS, true, depComment);
			creditAccNum = "4-6000";
			TransactionUtils.createJournalRecord(recordId, creditAccNum, amountS, depDateS, false);
			break;
		}

		} // switch
		// Closes the form, then refreshes the list so the new transaction appears.
		closePressed();
		refreshList();

	}

	/*
	 * The top band that holds the
	 * bank account selector and reference field;
	 */
	protected JPanel createTopBand() {
		// top, reference panel at top
		JPanel refP = new JPanel(new BorderLayout());

		refP.setBackground(new Color(30, 30, 50));
		refP.setForeground(new Color(000, 000, 000));

		JLabel reafF = new JLabel(" Ref: ");
		reafF.setForeground(Color.white);
		refP.add(reafF, BorderLayout.CENTER);

		// savePressed reads this selector's chosen item as the bank account name.
		bankAccountB = createOrderStatusB();

		commentRefF = new JTextField(15);

		JPanel dummyP = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dummyP.setBackground(new Color(30, 30, 50));

		dummyP.add(new JLabel("  "));
		dummyP.add(this.bankAccountB);
		// This replaces reafF in refP's CENTER slot, since a BorderLayout region holds one
		// component.
		refP.add(dummyP, BorderLayout.CENTER);

		JPanel dummyP2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		dummyP2.setBackground(new Color(30, 30, 50));
		JLabel lal = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
		lal.setMinimumSize(new Dimension(50, 30));
		lal.setPreferredSize(new Dimension(50, 30));
		// Adding reafF here moves it out of refP, because a Swing component has only one parent.
		dummyP2.add(reafF);
		dummyP2.add(commentRefF);
		dummyP2.add(lal);

		refP.add(dummyP2, BorderLayout.EAST);
		return refP;
	}

	JPanel createLeftTopA() {
		JPanel mup = new JPanel(new VerticalFlowLayout());
		mup.setBackground(Color.WHITE);
		JPanel dtUp = new JPanel(new BorderLayout());
		dtUp.setBackground(Color.WHITE);
		dtUp.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, Color.BLACK));

		String dailyRep = PropNames.getS("bt_invoice_date");

		JLabel dt = new JLabel(dailyRep + "   ");

		dtUp.add(dt, BorderLayout.WEST);

		// The transaction date defaults to today.
		checkDateChooser.setDate(new Date());

		dtUp.add(checkDateChooser, BorderLayout.CENTER);

		JPanel bott = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		bott.setBackground(Color.WHITE);
		payAmount = new JTextField();

		// totalF is the amount field that savePressed reads.
		totalF = new ANumericField(10, 16);

		totalF.setBorder(BorderFactory.createLineBorder(Color.GRAY, 3));

		String payAmountS = PropNames.getS("bt_payment_amount");
		JLabel payLa = new JLabel(payAmountS + "  ");

		bott.add(payLa);
		bott.add(totalF);

		mup.add(dtUp);
		mup.add(new JLabel("   "));
		mup.add(new JLabel("   "));
		mup.add(bott);
		mup.add(new JLabel("   "));
		mup.add(new JLabel("   "));

		return mup;

	}

}
