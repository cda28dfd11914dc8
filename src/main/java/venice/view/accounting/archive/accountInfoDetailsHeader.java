package venice.view.accounting.archive;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

import venice.utils.PropNames;

/**
 * An archived header account: its archived details, and a tab with the balances of the detail
 * accounts under it archived at the date chosen on the archive search panel.
 */
class accountInfoDetailsHeader extends ArchiveAccountInfoDetails {

	public accountInfoDetailsHeader(JFrame f, Object parent, String recId) {
		super(f, parent, recId);
	}

	protected void init1() {
		super.init1();
		String date = (String) ArchiveAccountInfoPSearch.searchField_3a.getSelectedItem();
		String id = recordId == null ? "" : recordId.replace("'", "''");
		String sql = " SELECT i.Account_Number, i.Account_Name, i.Classification, i.Account_Type, a.Current_Balance "
				+ " FROM AccountInfoArchive a, AccountInfo i WHERE a.Archvie_Date='" + (date == null ? "" : date.replace("'", "''"))
				+ "' AND a.Account_Number=i.Account_Number AND i.Account_Type='Details' "
				+ " AND (i.ACCOUNT_SUBTYPE='" + id + "' OR i.HEADER_REF='" + id + "') ORDER BY a.Account_Number ";
		((JTabbedPane) tabs).addTab(PropNames.getS("bt_accounts"), null, setupListPanelA(new ArchiveAccountInfoTableModel(sql)));
	}
}
