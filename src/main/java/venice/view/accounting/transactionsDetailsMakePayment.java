package venice.view.accounting;

import javax.swing.JFrame;

import venice.utils.NumberUtils;
import venice.utils.accounting.TransactionUtils;
import venice.view.configureAttr;

/**
 * Form for money paid out: the amount goes on the credit side of the chosen account when the
 * transaction is registered, and the journal tab then takes the balancing lines.
 */
public class transactionsDetailsMakePayment extends transactionsDetailsReceivePayment {

    public transactionsDetailsMakePayment(JFrame f, Object parent, String type) {
        super(f, parent, type);
    }

    protected String defaultType() {
        return "Payment";
    }

    protected java.awt.Component amountField() {
        return credit;
    }

    protected void setupTheData() {
        super.setupTheData();
        debit.setEditable(false);
        credit.setEditable(true);
    }

    void saveInitJournalRecord() {
        String accNu = configureAttr.getFieldData(accountNuCr);
        if (accNu == null || accNu.length() == 0) return;
        TransactionUtils.createJournalEntry(recordId, accNu, NumberUtils.showMoney(credit.getValue().doubleValue()), "Credit", false);
        transactionsAccDetailsP.refreshTheList("");
    }
}
