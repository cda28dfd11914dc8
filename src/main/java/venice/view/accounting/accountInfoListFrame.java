package venice.view.accounting;

import java.awt.BorderLayout;

import javax.swing.JDialog;

import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.view.theListDialog;
import venice.view.theListPane;
import venice.view.theTableModel;

/**
 * Dialog that lists the detail accounts for a field to pick one. As in theList, the picked row's
 * column keyValuePos (column 0 when negative, the whole '#'-separated row for -2) goes to the
 * field, and the dialog closes. A mode of 1 makes it modal.
 */
public class accountInfoListFrame extends theListDialog {

    protected JParentPanel parentPanel;

    public accountInfoListFrame(JDialog owner, String title, JParentPanel parentPanel, int mode) {
        super();
        setTitle(title == null || title.length() == 0 ? caption() : title);
        setModal(mode == 1);
        this.parentPanel = parentPanel;
        theListPane list = new theListPane(createModel()) {
            protected void runChildCommand(String val, String name) {
                picked(val);
            }
        };
        getContentPane().add(list, BorderLayout.CENTER);
        setSize(520, 400);
        setLocationRelativeTo(owner);
    }

    protected String caption() {
        return PropNames.getS("bt_accounts_c");
    }

    protected theTableModel createModel() {
        return new accountInfoTableModel1("SELECT * FROM AccountInfo WHERE Account_Type='Details' ORDER BY Account_Number");
    }

    void picked(String row) {
        String[] values = row.split("#");
        int col = Math.max(keyValuePos, 0);
        String value = keyValuePos == -2 || col >= values.length ? row : values[col];
        parentPanel.runChildCommand(value, getTitle());
        dispose();
    }
}
