package venice.view;

import javax.swing.JDialog;

/**
 * A dialog that lists records for a field to pick one from; keyValuePos is the column whose value
 * is picked.
 */
public class theListDialog extends JDialog {

    public int keyValuePos = -1;
}
