package venice.view.accounting.accIncome;

import javax.swing.JFrame;

/**
 * Form for a new income transaction: an incomeTrDetails without a record. Register saves it,
 * refreshes the income list and closes the form.
 */
class incomeTrNew extends incomeTrDetails {

	public incomeTrNew(JFrame f, Object parent) {
		super(f, parent);
	}

	public void savePressed() {
		savePPressed("TransactionInfo Details");
		refreshList();
		closePressed();
	}
}
