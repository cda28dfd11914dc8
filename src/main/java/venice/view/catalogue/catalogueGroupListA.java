package venice.view.catalogue;

import javax.swing.JDesktopPane;

import venice.utils.JParentPanel;
import venice.view.JFieldBtPanelI;

/**
 * The product groups to choose from for a field: the group chosen is written into the field.
 */
public class catalogueGroupListA extends CatalogueGroupList {

	JFieldBtPanelI parentPanel;

	public catalogueGroupListA(String title, JDesktopPane desktop, JParentPanel details,
			String sql, JFieldBtPanelI parent) {
		super(title, desktop, details, sql);
		parentPanel = parent;
	}

	/**
	 * Passes the group of the chosen row, the first of the values getRecordID joins, to the field.
	 */
	protected void runChildCommand(String cmnd) {
		String group = cmnd.split("#")[0];
		parentPanel.setText(group);
		parentPanel.runCallback(group);
	}
}
