package venice.view.accounting;

import javax.swing.JDialog;

import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.view.theTableModel;

/**
 * Dialog that lists the tax codes for a field to pick one.
 */
public class taxListFrame extends accountInfoListFrame {

    public taxListFrame(JDialog owner, String title, JParentPanel parentPanel, int mode) {
        super(owner, title, parentPanel, mode);
    }

    protected String caption() {
        return PropNames.getS("bt_tax_codes");
    }

    protected theTableModel createModel() {
        return new TaxTableModel();
    }
}
