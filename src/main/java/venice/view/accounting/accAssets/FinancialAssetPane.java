/*
 * Builds the financial asset screen: a darker toolbar above a FinancialAssetList in the pane's
 * south area, with search, open, print and delete acting on that list. Investment transactions
 * live in a separate internal frame that is built on first use and then reused, shown again when
 * hidden, and refreshed. A search frame over that list follows the same build-once pattern.
 * New-entry forms and the report picker are added to the shared desktop at DOCLAYER. Both delete
 * methods read the record id from column 0 of the selected row and ask for confirmation before
 * deleting.
 */
package venice.view.accounting.accAssets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.view.AOptionPane;
import venice.view.MainPane;
import venice.view.accounting.selectReportForm;
import venice.view.theTableModel;

public class FinancialAssetPane extends MainPane implements JParentPanel {
	int accountInvestmentsOrSupplier = 0;

	/**
	 * Empty title handed to the transactions frame when it is first built.
	 */
	String caption = new String();
	CapitalAssetList docList;
	transactionsInvestmentsList transactionsInvestmentsList;
	transactionsInvestmentsSearch transactionsInvestmentsSearch;

	
	@Override
	public void runChildCommand(String in, String name) {
	}
	@Override
	protected void addTheList() {
		// The list panel, with its toolbar on top, goes into the pane's south region.
		add(createThePanel(),BorderLayout.SOUTH);
	}
	
	protected JPanel createThePanel() {
		JPanel thePanel = new JPanel(new BorderLayout());		
		// docList is assigned only here, so it stays null until addTheList has run; runTheSearch,
		// openTheList, printList and deleteRecord all read it.
		docList = new FinancialAssetList(desktop);
		
		thePanel.add(createToolbar(),BorderLayout.NORTH);
		thePanel.add(docList, BorderLayout.CENTER);
		return thePanel;
	}
	@Override
	protected void setupSerachForm() {
		
		
	}
	@Override
	public void runTheSearch(String searchStr) {
		docList.refreshTheList(searchStr);
		
	}
	
	protected JToolBar createToolbar() {
		// Both flags are set before super.initToolbar() runs, so they are in place while the base
		// class builds the toolbar. The call goes to the base version because this class's own
		// initToolbar override returns an empty toolbar.
		toolbarType = 1;
		addNewTbBt = true;
		JToolBar toolbar = super.initToolbar();
		toolbar.setBackground(new Color(90, 90, 90));
		return toolbar;
	}	
	
	// transactions
	void createTransactions() {
		// Only the first call builds the frame; later calls keep the existing object, even if the
		// user has hidden it.
		if (transactionsInvestmentsList == null) {
			transactionsInvestmentsList = new transactionsInvestmentsList(caption, desktop, this);
			desktop.add(transactionsInvestmentsList, DOCLAYER);
			try {
				transactionsInvestmentsList.setVisible(true);
				// The frame fills the desktop from the top-left corner; a vetoed selection is
				// ignored, so the frame still shows.
				transactionsInvestmentsList.setSize(desktop.getWidth(), desktop.getHeight());
				transactionsInvestmentsList.setLocation(0, 0);
				
				transactionsInvestmentsList.setSelected(true);
			} catch (PropertyVetoException e) {

			}
		}
	}
	void refreshTransactions() {
		createTransactions();
		// A hidden frame is added back to the desktop and shown again before reloading; the empty
		// string reloads without a filter.
		if (!transactionsInvestmentsList.isVisible()) {
			desktop.add(transactionsInvestmentsList,DOCLAYER);
			transactionsInvestmentsList.setVisible(true);
		}
		transactionsInvestmentsList.refreshTheList("");
	}
	void searchTransactions() {
		// Refreshing first guarantees that the transactions frame exists and is visible behind the
		// search frame.
		refreshTransactions();
		if (transactionsInvestmentsSearch == null) {
			transactionsInvestmentsSearch = new transactionsInvestmentsSearch("Search Transactions", this);
			desktop.add(transactionsInvestmentsSearch,DOCLAYER);
			try {
				transactionsInvestmentsSearch.setVisible(true);
				transactionsInvestmentsSearch.setLocation(100, 100);
				transactionsInvestmentsSearch.setSelected(true);
			} catch (PropertyVetoException e) {
			}
		}
		if (!transactionsInvestmentsSearch.isVisible()) {
			transactionsInvestmentsSearch.setVisible(true);
		}
		// Selection is requested on every call, so the search frame comes to the front even when
		// it already existed.
		try {
			transactionsInvestmentsSearch.setSelected(true);
		} catch (Exception e) {
		}
	}
	void runSearchTransactions(String sql) {
		createTransactions();
		transactionsInvestmentsList.refreshTheList(sql);
	}
	void printTransactions() {
		if (transactionsInvestmentsList != null) {
			String titleS = PropNames.getS("bt_investment_transactions_summary");
			printListR("transactionInvestmentsListReport", titleS, transactionsInvestmentsList);				
		}
	}
	
	void deleteTransaction() {
		refreshTransactions();
		String id = null;
		try {
			// With no selection the row index is out of range; if the lookup throws
			// ArrayIndexOutOfBoundsException, the user is asked to pick a row and nothing is
			// deleted.
			id = (String) transactionsInvestmentsList.sorter.getValueAt(transactionsInvestmentsList.getSelectedRow(), 0);
		} catch (ArrayIndexOutOfBoundsException ex) {
			AOptionPane.showMessageDialog(desktop, PropNames.getS("bt_delete_question_choose"));
			return;
		}
		if (id == null || id.length() == 0) {
			AOptionPane.showMessageDialog(desktop, PropNames.getS("bt_delete_question_choose"));
		} else {
			if (showPrompt(PropNames.getS("bt_delete_question"))) {
				transactionsInvestmentsList.deleteTheRecord();
			}
			// The list is reloaded after either answer to the prompt.
			refreshTransactions();
		}
	}
		
	void newTransaction() {
		transactionsInvestmentsDetails doc = new transactionsInvestmentsDetails(null, this, null);
		showForm(doc);	
	}	
	
	@Override
	protected JToolBar initToolbar() {
		JToolBar toolbar = new JToolBar();
		toolbar.setBackground(new Color(120, 120, 120));
		return toolbar;
	}
	@Override
	public void openTheList() {
		docList.refreshTheList("");
	}
	protected void newForm1() {
		CapitalAssetDetails doc = new CapitalAssetDetails(null, this);
		showForm(doc);
	}
	@Override
	protected void newForm() {
		FinancialAssetDetails doc = new FinancialAssetDetails(null, this);
		showForm(doc);
	}
	@Override
	protected JPanel dummyToolbarPanel() {
		Color tbBC = new Color(60, 60, 60);
		String titleLoan  = PropNames.getS("bt_new_loan");
		String titleAsset  = PropNames.getS("bt_new_asset");
		JButton bt0 = new JButton();
		bt0.setText(titleLoan);
		bt0.setBackground(Color.WHITE);
		bt0.setForeground(tbBC);
		// The loan button opens FinancialAssetDetails through newForm; newForm1 opens
		// CapitalAssetDetails for new assets.
		bt0.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				newForm();
			}
		});

		JButton bt1 = new JButton();
		bt1.setText(titleAsset);
		bt1.setBackground(Color.WHITE);
		bt1.setForeground(tbBC);
		bt1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				newForm1();
			}
		});

		JPanel dummy0 = new JPanel();
		dummy0.setMaximumSize(new Dimension(340, 40));
		dummy0.setBackground(new Color(100, 100, 100));
		dummy0.setBorder(BorderFactory.createRaisedBevelBorder());

		dummy0.add(bt0);
		return dummy0;
	}
	/**
	 * Null forms are skipped. Otherwise the frame fills the desktop from the top-left, and a
	 * vetoed selection is swallowed so the form stays open.
	 */
	protected void showForm(JInternalFrame doc) {
		if (doc != null) {
			desktop.add(doc, DOCLAYER);
			try {
				doc.setVisible(true);
				doc.setSize(desktop.getWidth(),desktop.getHeight());
				doc.setLocation(0, 0);
				doc.setSelected(true);
			} catch (PropertyVetoException e) {
			}
		}
	}	

	protected void reportForm() {
		selectReportForm doc = new selectReportForm(null, this);
		if (doc != null) {
			desktop.add(doc, DOCLAYER);
			try {
				doc.setVisible(true);
				doc.setLocation(100, 100);
				doc.setSelected(true);
			} catch (PropertyVetoException e) {
			}
		}
	}	
	@Override
	protected void printList() {
		// The report is built from the sorter's underlying table model, cast to theTableModel, not
		// from the list component itself.
		String titleS = PropNames.getS("bt_investments_accounts_summary");
		printListR("accountInvestmentListReport", titleS,
				(theTableModel) docList.sorter.getTableModel());
	}
	protected void printTransactionList() {
		if (transactionsInvestmentsList != null) {
			String titleS = PropNames.getS("bt_investment_transactions_summary");
			printListR("transactionInvestmentsListReport", titleS, transactionsInvestmentsList);				
		}
	}
	
	@Override
	public void deleteRecord() {
		String id = null;
		try {
			// The id comes from column 0 of docList.selectedRow; a null or empty id is handled the
			// same way as no selection.
			id = (String) docList.sorter.getValueAt(docList.selectedRow, 0);
		} catch (ArrayIndexOutOfBoundsException ex) {
			AOptionPane.showMessageDialog(desktop, PropNames.getS("bt_delete_question_choose"));
			return;
		}
		if (id == null || id.length() == 0) {
			AOptionPane.showMessageDialog(desktop, PropNames.getS("bt_delete_question_choose"));
		} else {
			if (showPrompt(PropNames.getS("bt_delete_question"))) {
				docList.deleteTheRecord();
			}
		}
	}	
}
