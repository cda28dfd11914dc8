package venice.view.accounting;

import javax.swing.JDialog;

import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.view.theTableModel;

/**
 * Dialog that lists the cash and bank accounts for a field to pick one.
 */
public class accountCashListFrame extends accountInfoListFrame {

    public accountCashListFrame(JDialog owner, String title, JParentPanel parentPanel, int mode) {
        super(owner, title, parentPanel, mode);
    }

    protected String caption() {
        return PropNames.getS("bt_bank_accounts");
    }

    protected theTableModel createModel() {
        return new accountCashTableModel();
    }
}
