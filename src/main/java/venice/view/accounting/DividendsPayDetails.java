package venice.view.accounting;

import venice.utils.PropNames;

/**
 * Payment of dividends: a withdrawal from a cash account whose amount goes to the dividends
 * payable account.
 */
public class DividendsPayDetails extends WithdrawalDetails {

    static final String DIVIDENDS_PAYABLE = "2-6000";

    public DividendsPayDetails(String title, Object parent) {
        super(PropNames.getS("bt_new_special_pay"), parent);
        accountName = AccountInfoTableModel.getAccountName(DIVIDENDS_PAYABLE);
        comment.setText(PropNames.getS("bt_new_special_pay"));
    }
}
