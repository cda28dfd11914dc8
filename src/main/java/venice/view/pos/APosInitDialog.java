package venice.view.pos;

import venice.view.AInitDialog;

/**
 * Asks before the POS sample data is deleted, and deletes it.
 */
public class APosInitDialog extends AInitDialog {

	public APosInitDialog() {
		super("bt_pos_all_removed");
	}

	protected void deleteSampleData() {
		SetupPrefs.deleteSampleDataS();
	}
}
