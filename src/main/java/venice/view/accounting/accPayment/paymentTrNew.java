package venice.view.accounting.accPayment;

import javax.swing.JFrame;

/**
 * Form for a new payment transaction: a paymentTrDetails without a record. Register saves it,
 * refreshes the payments list and closes the form.
 */
class paymentTrNew extends paymentTrDetails {

	public paymentTrNew(JFrame f, Object parent) {
		super(f, parent);
	}

	public void savePressed() {
		savePPressed("TransactionInfo Details");
		refreshList();
		closePressed();
	}
}
