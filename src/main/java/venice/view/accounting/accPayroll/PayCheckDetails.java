package venice.view.accounting.accPayroll;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import venice.view.MainPane;
import venice.view.accounting.accPayment.CheckDetails;

/**
 * A pay check of the payroll pane: the check form of the payments, opened from the payroll pane,
 * with the payroll CheckTable for the split of the amount over the expense accounts.
 */
public class PayCheckDetails extends CheckDetails {

	public PayCheckDetails(String titleS, Object parent) {
		super(titleS, parent);
	}

	protected void setThePane(Object parent) {
		transactionsInfoPane = (MainPane) parent;
	}

	protected JPanel createCenter() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(Color.WHITE);
		theTable = new CheckTable(this);
		theTable.setBackground(Color.WHITE);
		theTable.setBorder(new EmptyBorder(5, 10, 5, 10));
		panel.add(theTable, BorderLayout.CENTER);
		// Hidden until the total is first edited.
		theTable.setVisible(false);
		return panel;
	}
}
