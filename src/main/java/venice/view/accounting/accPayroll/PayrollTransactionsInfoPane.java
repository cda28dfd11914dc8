/*
 * Builds the payroll pane: a toolbar and an embedded list of salary transactions placed together
 * at the bottom, plus the employees' payments list as an internal frame on the pane's desktop. The
 * toolbar buttons drive everything else: the two form buttons open new forms, and the print,
 * delete and refresh buttons act on the shared fields docList and accPaymentIList. createJournals
 * builds the payments frame at most once, so refreshJournals can call it every time and only
 * re-show and reload.
 */
package venice.view.accounting.accPayroll;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.AOptionPane;
import venice.view.MainPane;

/**
 * Payroll pane: the salary transactions embedded at the bottom and the employees' payments list
 * (PaymentsList), an internal frame that the constructor creates. New employee records open in
 * AccPaymentNew, pay checks in PayCheckDetails.
 */
public class PayrollTransactionsInfoPane extends MainPane implements JParentPanel {
	/**
	 * Salary list shown under the toolbar; it is assigned in addTheList and reloaded by
	 * runTheSearch, openTheList and refreshJournals.
	 */
	TransactionsListPaneEmbed docList;
	/**
	 * Employees' payments frame; assigned by createJournals and kept for the life of the pane.
	 */
	PaymentsList accPaymentIList;

	/**
	 * The payments frame is built only after MainPane's constructor has finished, using the
	 * desktop and size the pane has by then.
	 */
	public PayrollTransactionsInfoPane() {
		super();
		createJournals();
	}

	/**
	 * Commands sent back from child forms are ignored by this pane.
	 */
	public void runChildCommand(String command, String idNameE) {
	}

	/**
	 * The toolbar goes above the salary list, and the pair is added at the south edge of the pane.
	 */
	protected void addTheList() {
		docList = new TransactionsListPaneEmbed(desktop);
		JPanel thePanel = new JPanel(new BorderLayout());
		thePanel.add(createToolbar(), BorderLayout.NORTH);
		thePanel.add(docList, BorderLayout.CENTER);
		add(thePanel, BorderLayout.SOUTH);
	}

	protected void setupSerachForm() {
	}

	/**
	 * The condition is joined with AND to the Salary filter of the embedded list; an empty
	 * condition gives the current month.
	 */
	public void runTheSearch(String sql) {
		docList.refreshTheList(sql);
	}

	/** Also shows a newly registered employee; the employees' list is built after the first call. */
	public void openTheList() {
		docList.refreshTheList("");
		// The null check keeps this from failing when it is called before createJournals has
		// assigned the frame.
		if (accPaymentIList != null)
			accPaymentIList.selectTransactions();
	}

	protected JToolBar createToolbar() {
		// Both fields are set before the call below; super.initToolbar() runs MainPane's builder,
		// not the initToolbar override in this class.
		toolbarType = 1;
		addDeleteTbBt = false;
		JToolBar toolbar = super.initToolbar();
		toolbar.setBackground(new Color(90, 90, 90));
		return toolbar;
	}

	/** The employees' payments list, built once and kept. */
	void createJournals() {
		if (accPaymentIList == null) {
			accPaymentIList = new PaymentsList(desktop, this);
			try {
				accPaymentIList.setClosable(false);
				desktop.add(accPaymentIList, DOCLAYER);
				accPaymentIList.setVisible(true);
				// The frame's size follows the pane's size at that moment; for example, a 1000 by
				// 800 pane gives a frame of 920 by 420.
				accPaymentIList.setSize(getWidth() - 80, getHeight() - 380);
				accPaymentIList.setLocation(0, 0);
				// setSelected can throw PropertyVetoException, which is why these steps are
				// wrapped and any failure is only printed.
				accPaymentIList.setSelected(true);
			} catch (Exception exe) {
				exe.printStackTrace();
			}
		}
	}

	void refreshJournals() {
		createJournals();
		// If the frame has been hidden, it is added to the desktop again and shown before it is
		// reloaded.
		if (!accPaymentIList.isVisible()) {
			desktop.add(accPaymentIList, DOCLAYER);
			accPaymentIList.setVisible(true);
		}
		accPaymentIList.selectTransactions();
		docList.refreshTheList("");
	}

	void deleteJournal() {
		int row = accPaymentIList.getSelectedRow();
		// A selected row of -1, or one beyond the sorter's rows, means nothing valid is chosen, so
		// only a hint is shown.
		if (row < 0 || row >= accPaymentIList.sorter.getRowCount()) {
			AOptionPane.showMessageDialog(desktop, PropNames.getS("bt_delete_question_choose"));
			return;
		}
		// The record is deleted only after the user confirms, but both lists are refreshed either
		// way.
		if (showPrompt(PropNames.getS("bt_delete_question")))
			accPaymentIList.deleteTheRecord();
		refreshJournals();
	}

	protected void newForm() {
		// The new-record form gets no record and this pane as its parent, then is placed on the
		// pane's desktop.
		PaymentsDetails doc = new AccPaymentNew(null, this);
		setFormLocation(doc, null, desktop);
	}

	/** A pay check: a salary payment of a given amount, split over expense accounts. */
	protected void newForm1() {
		PayCheckDetails doc = new PayCheckDetails(PropNames.getS("bt_pay_check"), this);
		setFormLocation(doc, null, desktop);
	}

	protected void printList() {
		// Prints the employees' payments frame's list under the accountPaymentListReport layout.
		printListRCap("accountPaymentListReport", PropNames.getS("bt_employees_payments"), accPaymentIList);
	}

	protected JToolBar initToolbar() {
		JToolBar toolbar = new JToolBar();
		toolbar.setBackground(new Color(120, 120, 120));
		toolbar.add(new JLabel(" "));
		JPanel dummy0 = new JPanel();
		// The two form buttons share one raised panel, capped at 360 by 40, with the same dark
		// colour.
		dummy0.setMaximumSize(new Dimension(360, 40));
		Color color = new Color(100, 100, 100);
		dummy0.setBackground(color);
		dummy0.setBorder(BorderFactory.createRaisedBevelBorder());
		JButton btEmployee = new JButton(PropNames.getS("bt_new_employee_record"));
		btEmployee.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				newForm();
			}
		});
		JButton btCheck = new JButton(PropNames.getS("bt_pay_check"));
		btCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				newForm1();
			}
		});
		for (JButton b : new JButton[] {btEmployee, btCheck}) {
			b.setBackground(color);
			b.setForeground(Color.WHITE);
			dummy0.add(b);
		}
		toolbar.add(dummy0);
		toolbar.add(new JLabel("    "));

		JButton btPrint = new JButton();
		Utils.specifyButtonScaled(this, btPrint, 27, 27, "ic_print.png", "ci.gif", "ci.gif", 5);
		btPrint.setToolTipText(PropNames.getS("bt_print_list"));
		btPrint.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				printList();
			}
		});
		toolbar.add(btPrint);
		JButton btDel = new JButton();
		Utils.specifyButtonScaled(this, btDel, 27, 27, "ic_trash.png", "ci.gif", "ci.gif", 8);
		btDel.setToolTipText(PropNames.getS("bt_delete"));
		btDel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				deleteJournal();
			}
		});
		toolbar.add(btDel);
		toolbar.add(new JLabel("    "));
		JButton btList = new JButton();
		Utils.specifyButtonScaled(this, btList, 27, 27, "ic_refresh.png", "ci.gif", "ci.gif", 8);
		btList.setToolTipText(PropNames.getS("bt_refresh_list"));
		btList.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refreshJournals();
			}
		});
		toolbar.add(btList);
		toolbar.add(new JLabel("          "));
		JLabel label1 = new JLabel(" " + PropNames.getS("bt_payroll") + " ");
		label1.setForeground(Color.WHITE);
		toolbar.add(label1);
		return toolbar;
	}
}
