package venice.view.accounting.archive;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.MainPane;

/**
 * Archive pane of the accounts: the balances archived at a date (ArchiveAccountList) with the
 * archive search panel (date, account number, name, classification) on its east side. A row
 * opens the archived account, or for a header account its archived sub-accounts.
 */
public class ArchiveInfoPane extends MainPane implements JParentPanel {
	ArchiveAccountList docListA;

	public void runChildCommand(String in, String name) {
	}

	protected void setupSerachForm() {
	}

	protected void addTheList() {
		JPanel thePanel = new JPanel(new BorderLayout());
		// The search panel first: the list reads the archive date from its date box.
		thePanel.add(new ArchiveAccountInfoPSearch("", this), BorderLayout.EAST);
		docListA = new ArchiveAccountList(desktop);
		thePanel.add(docListA, BorderLayout.CENTER);
		add(thePanel, BorderLayout.SOUTH);
	}

	/** Reads the archive dates again, so that a date archived since the pane was built is offered. */
	public void openTheList() {
		ArchiveAccountInfoPSearch.archiveDates.clear();
		ArchiveAccountInfoPSearch.getArchiveDates();
		ArchiveAccountInfoPSearch.searchField_3a.setModel(new DefaultComboBoxModel(ArchiveAccountInfoPSearch.archiveDates));
		docListA.refreshTheList("");
	}

	public void runTheSearch(String sql) {
		docListA.refreshTheList(sql);
	}

	/** Called once the audit has been started: the archive is shown again from the database. */
	public void resetAuditPane() {
		openTheList();
	}

	protected JToolBar initToolbar() {
		JToolBar toolbar = new JToolBar();
		toolbar.setBackground(new Color(100, 100, 100));
		toolbar.add(new JLabel("   "));
		JButton btRf = new JButton();
		Utils.specifyButtonScaled(this, btRf, 27, 27, "ic_refresh.png", "ci.gif", "ci.gif", 8);
		btRf.setToolTipText(PropNames.getS("bt_refresh_list"));
		btRf.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openTheList();
			}
		});
		toolbar.add(btRf);
		JLabel label = new JLabel("   " + PropNames.getS("bt_archive"));
		label.setForeground(Color.WHITE);
		toolbar.add(label);
		return toolbar;
	}
}
