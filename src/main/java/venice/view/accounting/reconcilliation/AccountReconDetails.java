/*
 * Reconciles a cash account against a bank statement in a Swing details dialog. downloadTheData
 * loads the AccountCash row and the linked AccountInfo balance and sets linkedAccountId, which the
 * ledger queries and generated transactions depend on. The transactions tab puts the linked
 * account's Confirmed and Deposited ledger rows, each with a check column, beside bank rows
 * imported from a dropped CSV file into the TransactionInfoTmp table. Checking ledger rows
 * recomputes a running cleared balance from previousCleared. Reconciling saves the cleared balance
 * and date, prints a report, and then marks the checked transactions cleared. The code relies on
 * sorterV's first entry being the ledger table, and clearedV carries the checked ids from
 * setListCleared to setTransactionsCleared.
 */
package venice.view.accounting.reconcilliation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import kiwi.ui.DateChooserField;

import venice.data.csvExportImport;
import venice.db.useDB;
import venice.report.processReport;
import venice.report.vViewer;
import venice.utils.ANumericField;
import venice.utils.LabeledPairLayout;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.csv.CsvUtil;
import venice.view.AComboBox;
import venice.view.AOptionPane;
import venice.view.JFieldBtPanelI;
import venice.view.LineCellRendererA;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.accounting.AccountCashPane;
import venice.view.accounting.AccountInfoTableModel;
import venice.view.accounting.AccountInfoTableModelA;
import venice.view.accounting.TransactionsDetails;
import venice.view.accounting.accountCashList;
import venice.view.configureAttr;
import venice.view.editTableModel;
import venice.view.graphs.GraphDetails;
import venice.view.organizer.FileAttachmentTableModel;
import venice.view.organizer.FilePanelB;
import venice.view.renderedTable;
import venice.view.theList;
import venice.view.theTableModel;

public class AccountReconDetails extends TheDetails {

	protected Vector feildLVAccountCash = new Vector();
	/**
	 * Maps each AccountCash caption to the input widget setupAPanel built for it; savePPressed and
	 * PrintPressed look widgets up by caption, such as "Balance Cleared", "Date Cleared", "Account
	 * Name" and "Bank Name".
	 */
	protected Hashtable feildLHAccountCash;
	/**
	 * Holds the same widgets as feildLHAccountCash plus Balance_Cleared, Current_Balance and
	 * Date_Cleared bound to the header fields; initRecon uses it to fill the form from
	 * dtaHAccountCash.
	 */
	protected Hashtable feildLHAccountCashSave;

	/**
	 * Maps attribute names to the string values of the loaded AccountCash row, plus the linked
	 * account's Current_Balance; each downloadTheData call refills it.
	 */
	protected Hashtable dtaHAccountCash;

	/**
	 * Ledger model rebuilt by each setListCleared call; it carries the "V" marks in its Cleared
	 * column and is the data source of the printed report.
	 */
	private TransactionsCashRecTableModel transactionsCashTableModel;

	JButton newButton;

	/**
	 * Bank statement balance entered by the user; downloadTheData presets it from the linked
	 * account's current balance, and ReconcilePressed compares it with amountCleared.
	 */
	protected ANumericField amountBank;
	/**
	 * Read-only running cleared balance, equal to previousCleared plus checked deposits minus
	 * checked withdrawals.
	 */
	protected ANumericField amountCleared;
	protected DateChooserField reconDate;

	protected ANumericField amountClearedDep;
	protected ANumericField amountClearedWith;

	protected JComboBox accountNuCr;
	protected JComboBox accountNuDb;
	protected JComboBox classification;

	JTextField commentField;
	JTextField changedByField;
	JTextField stateField;
	JTextField conductedByField;

	JPanel dummy;


	ANumericField dateF;
	ANumericField amountF;
	ANumericField commentF;

	DateChooserField bankStatementDate;
	DateChooserField lastClearedDate;

	JPanel accountCash;

	TheDetails.RefresableList transactionDepL;
	RefreshableListAct transactionDepL0;

	JScrollPane transactionWithL;

	/**
	 * Cleared balance the account had when the dialog opened; every recount of totalCleared starts
	 * from it, so unchecking all rows brings the figure back to this value.
	 */
	double previousCleared = 0;
	double totalCleared = 0;

	/**
	 * Account number of the AccountInfo account linked to this cash account; it must be loaded by
	 * downloadTheData before the ledger SQL is built or any fee, interest or inserted transaction
	 * is posted.
	 */
	String linkedAccountId = "";

	/**
	 * Per-side sums of checked (cleared) and unchecked ledger rows from the last setListCleared
	 * call; PrintPressed passes them as report parameters 1 to 4.
	 */
	double debitCleared;
	double creditCleared;
	double debitUncleared;
	double creditUncleared;

	/**
	 * Captions, types and attribute names for the AccountCash details form, read from
	 * configuration once when the class loads.
	 */
	static String[] accountCashCStr = configureAttr.getDetCaptionsS("AccountCash", "AccountCash Details");
	static String[] accountCashTypeInt = configureAttr.getDTypeS("AccountCash", "AccountCash Details");
	static String[] accountCashAStr = configureAttr.getDetAttrsS("AccountCash");

	/**
	 * Default values, selection lists and the name-to-format table for the same form;
	 * createSaveConf adds the three balance attributes to the format table.
	 */
	static String[] accountCashDfStr = configureAttr.getDDefaultsS("AccountCash", "AccountCash Details");
	static String[] accountCashSlStr = configureAttr.getDSelectionS("AccountCash", "AccountCash Details");
	static Hashtable accountCashNameVal = configureAttr.getAttrData("AccountCash", "AccountCash Details");

	/**
	 * Save-time caption and attribute lists; createSaveConf replaces these one-element
	 * placeholders with the extended arrays.
	 */
	static String[] accountCashCStrSave = new String[1];
	static String[] accountCashAStrSave = new String[1];

	TransactionsCashRecTableModel transactionsCashRecTableModelWith;

	TransactionsCashRecTableModel transactionsCashRecTableModelDep;
	TransactionsReconciliationTableModel transactionsCashRecTableModelBank;

	protected String dbName = Utils.dbName;
	String accountCashType = new String();
	
	/**
	 * Transaction ids of the rows that were checked at the last setListCleared call;
	 * setTransactionsCleared updates exactly these ids.
	 */
	Vector clearedV = new Vector();
	
	static {
		createSaveConf();
	}
	
	ANumericField serviceCharges;
    ANumericField interestEarned;
    
    DateChooserField serviceChargesD;
    DateChooserField interestEarnedD;
    
    /**
     * Check state keyed by transaction id, kept across a rebuild of the ledger table by
     * saveChecked and setChecked.
     */
    Hashtable<String, Boolean> checkedH;
	
	/**
	 * Opens the dialog with no record id, so initRecon skips building the transactions tab.
	 */
	public AccountReconDetails(JFrame f, Object parent) {
    	super("", parent, true);
    	initRecon();
	}
	
	public AccountReconDetails(JFrame f, Object parent, String recordId) {
		super("", parent, recordId);
    	initRecon();
	}
	
	/**
	 * Order matters: downloadTheData must set linkedAccountId before createTransactionTab2 builds
	 * its SQL. previousCleared is read only after fillTheDataS has put the stored Balance_Cleared
	 * into amountCleared. Leftover imported bank rows are then wiped so that each session starts
	 * with an empty bank side.
	 */
	void initRecon() {
        init();

        downloadTheData();
        feildLHAccountCashSave = createSaveFieldHashTable();
        fillTheDataS(feildLHAccountCashSave, dtaHAccountCash, accountCashNameVal);

        String titleS = PropNames.getS("bt_account_interest_fees");
        ((JTabbedPane) tabs).addTab(titleS, null, createDetailsPanel());

        // Only an existing record has a linked account whose ledger can be listed.
        if (recordId != null && recordId.length() > 0) {
            createTransactionTab2();
        }
        previousCleared = amountCleared.getValue();
        deleteTmpTransactions();
	}
	
	/**
	 * Dark top band with three numeric inputs. insertTmpTransactions parses their contents as
	 * integers and uses them in place of the detected CSV date, amount and comment values; an
	 * empty, non-numeric or zero entry leaves detection in charge.
	 */
	@Override
	protected JPanel createTopBand() {
		JPanel topMargin = new JPanel(new BorderLayout());
		
			topMargin.setBackground(new Color(30, 30, 50));
			topMargin.setForeground(new Color(255, 255, 255));
			
			dateF = new ANumericField(2, 48);
			amountF = new ANumericField(2, 48); 
			commentF = new ANumericField(2, 48); 
			
			String dateS = PropNames.getS("bt_invoice_date");
			String amountS = PropNames.getS("bt_payment_amount");
			String commentS = PropNames.getS("bt_report_comment");
			
			JLabel dateL = new JLabel(dateS + ": "); dateL.setForeground(new Color(255, 255, 255));
			JLabel amountL = new JLabel(amountS + ": ");  amountL.setForeground(new Color(255, 255, 255));
			JLabel commentL = new JLabel(commentS + ": ");  commentL.setForeground(new Color(255, 255, 255));
			
			JPanel dummy = new JPanel(new FlowLayout(FlowLayout.RIGHT));
				dummy.setBackground(new Color(30, 30, 50));
				dummy.add(dateL); dummy.add(dateF);
				dummy.add(amountL); dummy.add(amountF);
				dummy.add(commentL); dummy.add(commentF);
				dummy.add(new JLabel("  "));
			
			topMargin.add(dummy, BorderLayout.CENTER);
		
		/* Logo */
		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
			logo.setMinimumSize(new Dimension(50, 30));
			logo.setPreferredSize(new Dimension(50, 30));
			
		topMargin.add(logo, BorderLayout.EAST);

		return topMargin;
	}
	
	/**
	 * Builds the transactions tab, with the ledger list in the centre and the imported bank rows
	 * to the east. sorterV is cleared first so that the ledger panel's sorter becomes its first
	 * entry, which saveChecked, setChecked and setListCleared read.
	 */
	void createTransactionTab2() {		
		String sql = prepareSql();
			transactionsCashRecTableModelDep = new TransactionsCashRecTableModel(sql);
		sorterV.clear();
		
		transactionDepL = setupRefreshableActListPanel(transactionsCashRecTableModelDep);
		// Each side gets two thirds of the dialog width less 10 pixels; a 900-pixel dialog gives
		// 590.
		transactionDepL.setSize((int) ((double) getWidth() / 1.5 - 10), 40);
		
		
		/* Bank Side Table */
		String sql1 = "SELECT * FROM TransactionInfoTmp";
			// The bank side always lists the whole temporary import table, so it shows only what
			// the current session has imported since initRecon emptied it.
			transactionsCashRecTableModelBank = new TransactionsReconciliationTableModel(sql1);
		
		transactionDepL0 = setupRefreshableActListPanel0(transactionsCashRecTableModelBank);
		transactionDepL0.setSize((int) ((double) getWidth() / 1.5 - 10), 40);
		
		dummy = new JPanel(new BorderLayout());
		
		dummy.add(transactionDepL, BorderLayout.CENTER);
		dummy.add(transactionDepL0, BorderLayout.EAST);
		
		String titleS = PropNames.getS("bt_transactions");
		((JTabbedPane) tabs).addTab(titleS, null, dummy);
	}
	
	/**
	 * Builds the bank-side panel: a table over the temporary import rows and a button that posts
	 * the marked rows as real transactions. createTable is expected to leave its sorter in
	 * this.sorter, which is then wired to the header and appended to sorterV after the ledger
	 * sorter.
	 */
	protected RefreshableListAct setupRefreshableActListPanel0(theTableModel tableModel) {
		JTable table = createTable(tableModel);
		sorter.setTableHeader(table.getTableHeader());

		Vector<String> captions = getTableCaptionsList(sorter);
		if (captions != null) {
			for (int i = 0; i < captions.size(); i++) {
				String caption = captions.get(i);
				table.getColumnModel().getColumn(i).setHeaderValue(caption);
			}
		}

		sorter = sorter;
		sorterV.add(sorter);

		table.setPreferredScrollableViewportSize(new Dimension(300, 70));
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setCellSelectionEnabled(true);
		table.setColumnSelectionAllowed(true);

		ListSelectionModel rowSM = table.getSelectionModel();
		// Selecting a cell recounts the cleared totals through runCommand; the row index passed in
		// is not used by runCommand.
		rowSM.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Ignore extra messages.
				if (e.getValueIsAdjusting())
					return;

				ListSelectionModel lsm = (ListSelectionModel) e.getSource();
				if (!lsm.isSelectionEmpty()) {
					selectedRow = lsm.getMinSelectionIndex();
					runCommand(Integer.toString(selectedRow));

					// Clearing the selection lets the next click on the same cell fire a fresh
					// event.
					lsm.clearSelection();

				}
			}
        });
		
		JScrollPane pane = new JScrollPane(table, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		RefreshableListAct ret = new RefreshableListAct(pane, table);
		ret.setLayout(new BorderLayout());
		
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			
			String titleS1 = PropNames.getS("bt_insert_marked_transactions");
			JButton button = new JButton(titleS1);
				button.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Posts the marked rows first and then rebuilds the ledger list, so the
						// new transactions appear in it.
						markAndAddToList();
						
						refreshRecTableList();
					}
				});
				JPanel dummy = new JPanel(new FlowLayout(FlowLayout.LEFT));
					dummy.setBackground(new Color(190, 190, 190));
					dummy.add(new JLabel("   "));
					dummy.add(button);
			buttonPanel.add(dummy); 
			buttonPanel.setBackground(new Color(190, 190, 190));
			
		ret.add(buttonPanel, BorderLayout.NORTH);
		ret.add(ret.pane, BorderLayout.CENTER);

		return ret;
	}
	
	public void refreshRecTableList() {
		searchRecords();
	}
	
	/**
	 * Turns each marked bank row into a ledger transaction between linkedAccountId and the account
	 * chosen in its Account column. Unmarked rows, and marked rows with an empty account, are
	 * skipped.
	 */
	void markAndAddToList() {
		if (transactionsCashRecTableModelBank == null) return;
				
		Hashtable<String, Vector> dtaList = transactionsCashRecTableModelBank.getData();
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		
		Vector<String> dataDate = (Vector<String>) dtaList.get("Transaction_Date");
		Vector<String> dataDeposit = (Vector<String>) dtaList.get("Deposit");
		Vector<String> dataWithdrawal = (Vector<String>) dtaList.get("Withdrawal");
		Vector<Boolean> dataMark = (Vector<Boolean>) dtaList.get("Mark");
		Vector<String> dataAccount = (Vector<String>) dtaList.get("Account");
		Vector<String> dataComment = (Vector<String>) dtaList.get("Comment");
		
		for (int i = 0; i < dataDate.size(); i++) {
			Boolean mark = dataMark.get(i);
			if (mark) {
				String account = dataAccount.get(i);
				
				// A marked row without an account cannot be posted; createTableR also unticks such
				// rows when they are marked.
				if (account == null || account.length() == 0) continue;
				
				boolean isDeposit = false;
				
				String dateStr = dataDate.get(i);
				String deposit = dataDeposit.get(i);
				String withdrawal = dataWithdrawal.get(i);
				String comment = dataComment.get(i);
				String accountName = dataAccount.get(i);
				
				
				// The Withdrawal value wins when present; otherwise the Deposit value is used and
				// isDeposit is set. For Withdrawal "" and Deposit "120.00", the amount is "120.00"
				// and isDeposit is true.
				String amountS = withdrawal;
				if ((amountS == null) || amountS.length() == 0) {
					amountS = deposit;
					isDeposit = true;
				}				
				
				Date date = new Date();
				
				// The date must be dd/MM/yyyy; if parsing fails, the current date set above is
				// kept.
				try {
					date = df.parse(dateStr);
				} catch (Exception e) {};
				
				// The transaction is created only when the account name resolves to a non-empty
				// account number.
				String accountN= AccountInfoTableModel.getAccountNumber(accountName);
				if (accountN.length() != 0) TransactionsCashRecTableModel.createDepositTransaction(date, amountS, comment, linkedAccountId, accountN, isDeposit);
			}
		}
	}
	
	/**
	 * Table factory used when the bank-side list is rebuilt. It replaces this.sorter and appends
	 * the new sorter to sorterV, so the ledger sorter stays at index 0 only while the ledger panel
	 * was built first.
	 */
	protected JTable createTableR(AbstractTableModel tableModel) {
		boolean ALLOW_ROW_SELECTION = true;
		
		TableSorter sorter = new TableSorter((theTableModel) tableModel);
		JTable table = createTable(sorter, tableModel);
		sorter.setTableHeader(table.getTableHeader());

		this.sorter = sorter;
		sorterV.add(sorter);
		
		table.setPreferredScrollableViewportSize(new Dimension(300, 70));
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// The renderer is bound to the ledger model, not to the bank model that this table shows.
		TheReconColorRenderer colorRenderer = new TheReconColorRenderer(transactionsCashRecTableModelDep);
		table.setDefaultRenderer(Object.class, colorRenderer);
		
		if (ALLOW_ROW_SELECTION) {
			ListSelectionModel rowSM = table.getSelectionModel();
			rowSM.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					if (e.getValueIsAdjusting())
						return;

					ListSelectionModel lsm = (ListSelectionModel) e.getSource();
					if (!lsm.isSelectionEmpty()) {
						selectedRow = lsm.getMinSelectionIndex();
						
						int selectedColumn = table.getSelectedColumn();
						
						// Column 5 is the Mark box and column 4 the Account. Marking a row whose
						// account is empty shows a message and unticks the mark again.
						if (selectedColumn == 5) {
							Boolean flag = (Boolean) table.getValueAt(selectedRow, selectedColumn);
							String account = (String) table.getValueAt(selectedRow, 4);
							if (flag && (account == null || account.length() == 0)) {
								String message = "The Account value is not set.\n"
											   + "To insert the tranasaction as in CSV,\n"
											   + "please set nonempty Account value";
								AOptionPane.showMessageDialog(AccountReconDetails.this, message);
								
								table.setValueAt(false, selectedRow, selectedColumn);
							}
						}
					}
				}
			});
		} else {
			table.setRowSelectionAllowed(false);
		}
		
		return table;
	}
	
	void renderColumn(TableColumn column, renderedTable table) {
				
		column.setCellRenderer(new LineCellRendererA(Color.RED, Color.WHITE, 
			2, table));
	}
	
	/**
	 * Panel that holds one table in a scroll pane and can rebuild it from TransactionInfoTmp.
	 */
	protected class RefreshableListAct extends JPanel {
		JTable table;
		JScrollPane pane;
		
		public RefreshableListAct() {			
		}
		
		/**
		 * The combo editor is installed right away because the table already exists.
		 */
		public RefreshableListAct(JScrollPane pane, JTable table) {
			this.pane = pane;
			this.table = table;
			
			addComboBox();
		}
		
		/**
		 * Requeries the temporary table and swaps in a new table and scroll pane. The combo editor
		 * must be installed again afterwards, because the editor belonged to the table that was
		 * discarded.
		 */
		public void refreshCashRecTableList() {
			String sql1 = "SELECT * FROM TransactionInfoTmp";
				transactionsCashRecTableModelBank = new TransactionsReconciliationTableModel(sql1);
			
			remove(pane);
				table = createTableR(transactionsCashRecTableModelBank);
				
			pane = new JScrollPane(table, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);	
				pane.setOpaque(true);
				
			add(pane, BorderLayout.CENTER);
			paintAll(getGraphics());
			addComboBox();
		}
		
		/**
		 * Uses an account-name combo box as the cell editor of column 4, the Account column read
		 * by markAndAddToList.
		 */
		void addComboBox() {
			JComboBox comboBox = createTheComboBox();
			
			TableColumn comboBoxColumn = table.getColumn(table.getColumnName(4));
	        comboBoxColumn.setCellEditor(new DefaultCellEditor(comboBox));
		}

	    public JComboBox createComboBox() {
	    	int[] stringLength = {50,  10, 18, 10};
			AComboBox comboBox = new AComboBox(new AccountInfoTableModelA(), 440, stringLength );
			
			comboBox.setBackground(new Color(30, 30, 50));
			comboBox.setForeground(Color.WHITE);
            return comboBox;
	    }


		/**
		 * Returns the editable account combo from createComboBoxA, which the Account column uses
		 * as its editor.
		 */
		public JComboBox createTheComboBox() {
			AComboBox comboBox = createComboBoxA();
				
			String[] names = {"ACCOUNT_NAME"};
			String[] editNames = {"ACCOUNT_NAME"};
			String idName = "ACCOUNT_NAME";
			String tableName = "AccountInfo";
			
			editTableModel dataModel = new editTableModel("", recordId, "AccountInfo",  "ACCOUNT_NAME", names, editNames);
				comboBox.setEditable(true);
			if (comboBox instanceof AComboBox) return comboBox;
				
			Vector keys = dataModel.seletKeyValues("ACCOUNT_NAME", "AccountInfo");
						
			comboBox.addItem("");
			
			for (int i = 0; i < keys.size(); i++) {
			    String str = (String) keys.elementAt(i);
			    if (str.length() == 0) continue;
			        
			        comboBox.addItem(str);
			}
	                
			return comboBox;
		}
		
	}
	
	/**
	 * Account combo showing only an Account_Name column, 170 pixels wide, styled dark like the top
	 * band.
	 */
	public AComboBox createComboBoxA() {
		int[] stringLength = {10,  10, 18, 10};
		AccountInfoTableModelA accountInfoTableModelA = new AccountInfoTableModelA() {
			@Override
			protected void setupColumnNames() {
				String[] cNames = {"Account_Name"};
				for (int i = 0; i < cNames.length; i++) {
					this.columnNames.add(new String(cNames[i]));
				}
			}
		};
		
	    AComboBox comboBox = new AComboBox(accountInfoTableModelA, 170, stringLength );
	    
	    comboBox.setBackground(new Color(30, 30, 50));
	    comboBox.setForeground(Color.WHITE);
	    
	    return comboBox;
	}
	
	/**
	 * Ledger rows of the linked account that are still Confirmed or Deposited, ordered by date and
	 * then id. Debit is aliased Deposit and Credit is aliased Withdrawal. Once
	 * setTransactionsCleared sets a row's state to Cleared, the row no longer matches.
	 */
	String prepareSql() {		
		String sql = "SELECT a.Balance_Change, a.Balance, a.Cleared,  tr.Transaction_ID, tr.Transaction_Date, tr.Debit AS Deposit, tr.Credit AS Withdrawal,  " +
					 "tr.Classification, tr.Comment  FROM AccTransactionX a, TransactionInfo tr WHERE  a.Account_Number='" + linkedAccountId + "' AND tr.Transaction_ID=a.Transaction_ID " +
					 "  AND tr.State IN ( 'Confirmed', 'Deposited')  " +
					 " ORDER BY tr.Transaction_Date, tr.Transaction_ID  ";
		return sql;
	}
	
	protected void init1() {	
	}

	/**
	 * Records the check state of every ledger row by its transaction id (column 0) from the check
	 * column (column 7) before the table is rebuilt.
	 */
	void saveChecked() {
		checkedH = new Hashtable<String, Boolean> ();
		
		TableSorter sorter = sorterV.elementAt(0);
		for (int i = 0; i < sorter.getRowCount(); i++) {
			String transactionId = (String) sorter.getValueAt(i, 0);
			Boolean checked = (Boolean) sorter.getValueAt(i, 7);
			checkedH.put(transactionId, checked);
		}
	}
	
	/**
	 * Restores the saved check states after a rebuild. Rows whose id was not in the earlier table,
	 * such as newly inserted transactions, keep the model's default.
	 */
	void setChecked() {
		TableSorter sorter = sorterV.elementAt(0);
		
		for (int i = 0; i < sorter.getRowCount(); i++) {
			String transactionId = (String) sorter.getValueAt(i, 0);
			Boolean checked = checkedH.get(transactionId);
			
			if (checked != null) sorter.setValueAt(checked, i, 7);
		}
	}
	
	/**
	 * Rebuilds only the ledger side of the transactions tab and keeps the user's ticks. It needs
	 * the dummy panel from createTransactionTab2 and reloads the account data first, so that
	 * prepareSql sees the current linkedAccountId.
	 */
	@Override
	protected void searchRecords() {
		saveChecked();
		
		dummy.remove(transactionDepL);

		downloadTheData();
				
		String sql = prepareSql();
			transactionsCashRecTableModelDep = new TransactionsCashRecTableModel(sql);
		sorterV.clear();
		
		transactionDepL = setupRefreshableActListPanel(transactionsCashRecTableModelDep);
		transactionDepL.setOpaque(true);
		
		dummy.add(transactionDepL, BorderLayout.CENTER);
		
		dummy.paintAll(dummy.getGraphics());

		setChecked();
	}
	
	/**
	 * Fees and interest tab. The two amounts default to empty and their dates to today, and the
	 * new button posts them through saveReconTransactions.
	 */
	JPanel createDetailsPanel() {
		serviceCharges = new ANumericField(10, 16);
	    interestEarned = new ANumericField(10, 16);
	    
	    serviceCharges.setPreferredSize(new Dimension(100, 25));
	    interestEarned.setPreferredSize(new Dimension(100, 25));
		
	    serviceChargesD = new DateChooserField("dd/MM/yyyy");
	    interestEarnedD = new DateChooserField("dd/MM/yyyy");

        serviceChargesD.setPreferredSize(new Dimension(100, 25));
        interestEarnedD.setPreferredSize(new Dimension(100, 25));

        serviceChargesD.setDate(new Date());
        interestEarnedD.setDate(new Date());
		
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(Color.WHITE);

		/* Top */
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
			top.setBackground(Color.GRAY);
			newButton = new JButton();
				Utils.specifyButton(this, newButton, 25, 25, "smallNew.gif", "ci.gif", "ci.gif");
				newButton.setToolTipText(PropNames.getS("bt_new"));
				newButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						saveReconTransactions();
					}
				});
			top.add(newButton);
			top.add(new JLabel(" "));
			
		/* Details */
		JPanel left = new JPanel(new LabeledPairLayout()); 
			left.setBackground(Color.WHITE);
			left.setPreferredSize(new Dimension(300, 70));
			left.setSize(new Dimension(300, 70));
			left.add(new JLabel(" "), "label");
			left.add(new JLabel(" "), "field");
			
			String transactionDateS = PropNames.getS("bt_transaction_date");
			String bankFeesS = PropNames.getS("bt_bank_fees");
			String interestEarnedS = PropNames.getS("bt_interst_earned");
			
			left.add(new JLabel(bankFeesS + ":"), "label");
			left.add(serviceCharges, "field");
			left.add(new JLabel(interestEarnedS + ":"), "label");
			left.add(interestEarned, "field");
			
		JPanel right = new JPanel(new LabeledPairLayout());	
			right.setBackground(Color.WHITE);
			right.add(new JLabel(" "), "label");
			right.add(new JLabel(" "), "field");
			
			right.add(new JLabel(transactionDateS + " : "), "label");
			right.add(serviceChargesD, "field");
			right.add(new JLabel(transactionDateS + " : "), "label");
			right.add(interestEarnedD, "field");
			
		JPanel bottom = new JPanel(new FlowLayout(FlowLayout.LEFT));
			bottom.setBackground(Color.WHITE);
			bottom.add(left);
			bottom.add(right);
			
		panel.add(top, BorderLayout.NORTH);
		panel.add(bottom, BorderLayout.CENTER);
		
		return panel;
	}
	
	/**
	 * Posts only amounts above zero, so zero or negative entries are ignored. The new button is
	 * then hidden so it posts once per dialog, and the transactions tab is rebuilt so the new
	 * entries appear in the ledger list.
	 */
	void saveReconTransactions() {
		double serviceChargesV = serviceCharges.getValue();
		double interestEarnedV = interestEarned.getValue();
		
		Date serviceChargesDate = serviceChargesD.getDate();
		Date interestEarnedDate = interestEarnedD.getDate();
		
		if (serviceChargesV > 0) createTransactionCharges(serviceChargesV, serviceChargesDate);
		if (interestEarnedV > 0) createTransactionInterest(interestEarnedV, interestEarnedDate);
		
		newButton.setVisible(false);
		
		((JTabbedPane) tabs).removeTabAt(1);
		createTransactionTab2();
		
		((JTabbedPane) tabs).setSelectedIndex(1);
		
		downloadTheData();
	}
	
	/**
	 * Service charges: the fixed account "6-1200" is debited and the linked bank account credited,
	 * for the amount formatted as money.
	 */
	void createTransactionCharges(double serviceChargesV, Date serviceChargesDate) {
		String debitAcc = "6-1200";
		String creditAcc = linkedAccountId;
		String totalAmount = NumberUtils.showMoney(serviceChargesV);
		
		TransactionsDetails.createTransaction(debitAcc, creditAcc, "", totalAmount, "0.0", "Account Fee", "", "Account Fee", null, 
				serviceChargesDate, true);
	}
	
	/**
	 * Interest: the linked bank account is debited and the fixed account "8-1000" credited.
	 */
	void createTransactionInterest(double interestEarnedV, Date interestEarnedD) {
		String creditAcc = "8-1000";
		String debitAcc = linkedAccountId;
		String totalAmount = NumberUtils.showMoney(interestEarnedV);
	
		TransactionsDetails.createTransaction(debitAcc, creditAcc, "", totalAmount, "0.0", "Interest", "", 
				"Interest", null, interestEarnedD, true);
	}
	
	/**
	 * Marks the checked transactions as cleared in AccTransactionX
	 * and sets their state in TransactionInfo to 'Cleared'
	 */
	void setTransactionsCleared() {
        // Nothing is written when no row was checked.
        if (clearedV.size() == 0) return;
        
        String transIdS = new String();
        
        // Builds a quoted, comma-separated id list with no trailing comma. ids T1, T2, T3 give
        // 'T1', 'T2', 'T3'.
        int sz = clearedV.size() - 1;
        
        for (int i = 0; i < sz; i++) {
        	transIdS += "'" + ((String) clearedV.elementAt(i)) +  "', ";
        }	
        
        transIdS += "'" + ((String) clearedV.elementAt(sz)) + "'";
        
		// Both tables are updated: the account line is flagged cleared, and the transaction state
		// moves out of the Confirmed/Deposited set that prepareSql lists.
		String sql = "UPDATE AccTransactionX SET Cleared=1 WHERE Transaction_ID IN (" + transIdS + ")";
		useDB.getInstance(venice.utils.Utils.dbName);
			useDB.updateUnique(sql, new Hashtable<>());
			sql = "UPDATE TransactionInfo SET State='Cleared' WHERE Transaction_ID IN (" + transIdS + ")";
		useDB.getInstance(venice.utils.Utils.dbName);	
			useDB.updateUnique(sql, new Hashtable<>());	
	}
	
	/**
	 * Any command recounts the checked rows and then shows the new total in amountCleared.
	 */
	@Override
	protected void runCommand(String in) {
		setListCleared();
		updateTotalCleared();
	}
	
	/**
	 * Walks the ledger table (sorterV's first entry), rebuilding clearedV and the four side totals
	 * from the check column. It also rebuilds transactionsCashTableModel, with a Cleared column of
	 * "V" or "" per row, for the report. Example: previousCleared 1000, a checked deposit of 200
	 * and a checked withdrawal of 50 give totalCleared 1150, debitCleared 200 and creditCleared
	 * 50.
	 */
	void setListCleared() {
		Vector list = new Vector();
		Vector checkedV = new Vector();
		
		// Each recount starts again from the stored balance, so repeated calls do not accumulate.
		totalCleared = previousCleared;
		
		String sql = "SELECT a.Balance_Change, a.Balance, a.Cleared,  tr.Transaction_ID, tr.Transaction_Date, tr.Debit AS Deposit, tr.Credit AS Withdrawal,  " +
				 "tr.Classification, tr.Comment  FROM AccTransactionX a, TransactionInfo tr WHERE  a.Account_Number='" + linkedAccountId + "' AND tr.Transaction_ID=a.Transaction_ID " + 
				 "  AND tr.State IN ('Confirmed', 'Deposited') " +
				 " ORDER BY tr.Transaction_Date, tr.Transaction_ID  ";
		
		transactionsCashTableModel = new TransactionsCashRecTableModel(sql);
		Hashtable data = transactionsCashTableModel.getDtaList();
		
		debitCleared = 0;
		creditCleared = 0;
		debitUncleared = 0;
		creditUncleared = 0;
		
		// dummy exists only after the transactions tab was built; without it all totals stay zero
		// and clearedV becomes empty.
		if (dummy != null) {
			TableSorter sorter= sorterV.elementAt(0);
			for (int i = 0; i < sorter.getRowCount(); i++) {
				Boolean checked = (Boolean) sorter.getValueAt(i, 7);
				if (checked) checkedV.add("V");
				else checkedV.add("");
				
				// Columns 2 and 3 hold the deposit and withdrawal amounts. A row counts on the
				// deposit side when column 2 is non-empty, and on the withdrawal side otherwise.
				String val0 = (String) sorter.getValueAt(i, 2);
				String val1 = (String) sorter.getValueAt(i, 3);
				
				if (checked) {
					list.add(sorter.getValueAt(i, 0));
					
					if ((val0 != null) &&  (val0.length() > 0)) {
						totalCleared += NumberUtils.stringToMoney(val0);
						debitCleared += NumberUtils.stringToMoney(val0);
					} else if (((val1 != null) && (val1.length() > 0))) {
						totalCleared -= NumberUtils.stringToMoney(val1);
						creditCleared += NumberUtils.stringToMoney(val1);
					}
					
				} else {
					if ((val0 != null) &&  (val0.length() > 0)) debitUncleared += NumberUtils.stringToMoney(val0);
					else if (((val1 != null) && (val1.length() > 0))) creditUncleared += NumberUtils.stringToMoney(val1);
				}
			}
		}
	
		// The check column is applied to the report model by position, row i to row i, so both
		// lists must have the same row order; both queries sort by date and id.
		clearedV = list;
		data.put("Cleared", checkedV);
		transactionsCashTableModel.setDtaList(data);
	}
	
	void updateTotalCleared() {
		amountCleared.setValue(totalCleared);
	}
	
	void setPreviousCleared() {

	}
	
	/**
	 * Builds the AccountCash form and prepares dtaHAccountCash with the save attribute list, so it
	 * also has entries for the three balance attributes that the form does not show.
	 */
	@Override
	protected void init() {
		feildLHAccountCash = new Hashtable(accountCashCStr.length);
		dtaHAccountCash = new Hashtable(accountCashAStr.length);
		
		accountCash = setupAPanel(accountCashCStr, accountCashTypeInt, 
				feildLHAccountCash, accountCashSlStr, accountCashDfStr, "AccountCash Details", false);
		Utils.initDataSet(accountCashAStrSave, dtaHAccountCash);

        a1.setVisible(false);
	}
	
	
	/**
	 * Loads the cash account and the balance of its linked account from the DB
	 */
	protected void downloadTheData() {
        dtaHAccountCash.put("Current_Balance", new String());
        dtaHAccountCash.put("Linked_Account", new String());

        String query = " SELECT c.*, a.Current_Balance FROM AccountCash c, AccountInfo a WHERE c.Account_Number='" + recordId + "' "
					     + " AND a.Account_Number = c.Linked_Account ";
        useDB.getInstance(dbName);
		useDB.selectUnique(query, dtaHAccountCash);

		linkedAccountId = (String) dtaHAccountCash.get("Linked_Account");
		String balance = (String) dtaHAccountCash.get("Current_Balance");
		
		// The bank amount starts at the linked account's current balance; the user then overwrites
		// it with the statement figure.
		amountBank.setValue(NumberUtils.stringToMoney(balance));
	}
	
	/**
	 * Decides what is saved with the account. When the statement amount equals the cleared amount
	 * (adjustment 0), the clear date becomes today and Balance Cleared takes the statement amount.
	 * Otherwise the computed cleared amount is stored. For example, a statement of 1500 against a
	 * cleared amount of 1450 stores 1450 and keeps the old date.
	 */
	@Override
	protected void savePPressed(String panelName) {	
		String sqlWhere = " WHERE " + "Account_Number" +"='" + recordId + "' ";
		
		double newCleared = amountBank.getValue();
		double currentCleared = amountCleared.getValue();
		double adjustment = newCleared - currentCleared;
		
		NumberUtils.showMoney(adjustment);
		
		double oldCurrent = NumberUtils.stringToMoney((String) dtaHAccountCash.get("Current_Balance"));
		double newCurrent = oldCurrent + adjustment;
		
		NumberUtils.showMoney(newCurrent);
		
		if (adjustment == 0) {
			((DateChooserField) feildLHAccountCash.get("Date Cleared")).setDate(new Date());
			((ANumericField) feildLHAccountCash.get("Balance Cleared")).setValue(newCleared);
		} else {
			((ANumericField) feildLHAccountCash.get("Balance Cleared")).setValue(currentCleared);
		}
		
		configureAttr.writeTextFToDB("AccountCash", 
				accountCashAStr, accountCashCStr, feildLHAccountCash, sqlWhere, recordId, true, false);

	}


	@Override
	protected TheDetails getTheDetails(int selectedRow) {
		return null;
	}
	
	/**
	 * setupTheData must create the header widgets before createLeftVertical places them.
	 */
	@Override
	protected JPanel theHeadPanel() {
		setupTheData();
		
		JPanel thePanel = new JPanel(new BorderLayout());
		thePanel.add(createLeftVertical(), BorderLayout.CENTER);
		
		return thePanel;
	}
	
	/**
	 * Header row: the CSV drop area, the statement amount, the cleared amount, and the statement
	 * and last-cleared dates.
	 */
	JPanel createLeftVertical() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			panel.setBackground(Color.WHITE);
			panel.setBorder(new EmptyBorder(20, 20, 10, 10));

		JPanel dummy = new JPanel(new BorderLayout());
			dummy.add(amountBank, BorderLayout.CENTER);
			
		String titleS = PropNames.getS("bt_reconciliation_title");
		String currentBalanceS = PropNames.getS("bt_report_current_balance");
		String lastClearedS = PropNames.getS("bt_last_cleared");
		String bankStatementDateS = PropNames.getS("bt_bank_statement_date");
		String lastClearedDateS = PropNames.getS("bt_last_cleared_date");
			
		FilePanelB dropPanel = new FilePanelB(new Dimension(120, 180), this, "RECONCILLIATION") {
				
	            // Each dropped file is stored as an attachment under the RECONCILLIATION category
	            // for this record and then imported into the temporary table. The list shows only
	            // the last file, and the tab at index 1 is selected afterwards. dropComplete runs
	            // in finally, so the drop finishes even when reading or importing fails.
	            @Override
	            public void drop(DropTargetDropEvent evt) {
	            	int action = evt.getDropAction();
	            	evt.acceptDrop(action);          

	            	try {
	            		Transferable data = evt.getTransferable();
	            		
	                    if (data.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
	                        List<File> files = (List<File>) data.getTransferData(DataFlavor.javaFileListFlavor);
	                        for (File file : files) {
	                            listModel.clear();
	                            listModel.addElement(file);

	                            FileAttachmentTableModel.copyFile(file, "RECONCILLIATION", AccountReconDetails.this.recordId);
	                            insertTmpTransactions(file);
	                        }
	                        
	                        ((JTabbedPane) tabs).setSelectedIndex(1);
	                    }

		        } catch (Exception e) {
		            e.printStackTrace();
		        } finally {
		            evt.dropComplete(true);
		        }
		    }
		};
		
		dropPanel.initImage(recordId);
		
		String dropCsvS = PropNames.getS("bt_drop_csv");
		dropPanel.setBorder(new TitledBorder(dropCsvS));
		dropPanel.setPreferredSize(new Dimension(120, 90));
			
		panel.add(dropPanel);
		panel.add(new JLabel("  "));
		
		panel.add(GraphDetails.createHorizontalTitledBox(" " + titleS +  "   "  + recordId, 
				"   " + currentBalanceS + "    " , 280, 50, dummy));
			
		panel.add(new JLabel("  "));	
		panel.add(GraphDetails.createTitledBox(lastClearedS + " ", 120, 50, amountCleared));

		panel.add(new JLabel("                  "));		
		panel.add(GraphDetails.createTitledBox(bankStatementDateS, 140, 50, bankStatementDate));
		panel.add(GraphDetails.createTitledBox(lastClearedDateS, 140, 50, lastClearedDate));
		
		stateField.setEditable(true);
		return panel;
	}
	
	/**
	 * Empties the temporary bank-import table. A failure is only printed, and the bank list is
	 * refreshed only if its panel exists.
	 */
	void deleteTmpTransactions () {
		try {
			String query = "DELETE FROM TransactionInfoTmp";
			useDB.getInstance();
			useDB.updateUnique(query);
		} catch (Exception ex ) {
			System.out.println(ex.toString());
		}
		
		if (transactionDepL0 != null) transactionDepL0.refreshCashRecTableList();
	}
		
	/**
	 * Imports a CSV bank statement into TransactionInfoTmp and refreshes the bank side.
	 * verifyCSVFile checks the file and detects its layout. A file it rejects is ignored without a
	 * message.
	 */
	void insertTmpTransactions(File file) {
		int shift = 0;
		String filename = file.getAbsolutePath();
		
		Vector<String> tablenamesV = new Vector<String> ();
		tablenamesV.add("TransactionInfoTmp");
		
		Vector<String> attrNamesV = new Vector<String>();
		
		attrNamesV.add("DATE");
		attrNamesV.add("AMOUNT");
		attrNamesV.add("COMMENT");
		
		String externalKeyName = "TRANSACTION_ID";
		String keyName = "TRANSACTION_ID";		
		
		Hashtable attrMap = null;
		Hashtable keyMap =  new Hashtable<>();
		
		String defaultKeyValue = "TR000000";
		
		Vector shiftV = new Vector();
		// shiftV receives 0 or 1: the number of header lines to skip.
		Hashtable<String, String> def = verifyCSVFile(filename, shiftV);
		
		Vector vv = null;
		String dateS = "";
		String amountS = "";
		String commentS = "";
						
		if (def == null) {
			// Bad Input Format
			return;
		} else {
			Vector<String> keys = new Vector<String> (def.keySet());
			
			for (int i = 0; i < keys.size(); i++) {
				String key = keys.get(i);
				String val = def.get(key);
				
				// With exactly three columns the fixed mapping is used and no column list is
				// passed. In all other cases the date, number and first text entries are collected
				// for the column list built below.
				if (key.equals("SIZE")) {
					int sz = Integer.parseInt(val);
					if (sz == 3) {
						attrMap = getTransactionMap();
						break;
					}
				} else if (key.equals("DATE") && (dateS.length() == 0)) {
					dateS = val; 
				} else if (key.equals("NUMBER") && (amountS.length() == 0)) {
					amountS = val; 
				} else {
					if (commentS.length() == 0) commentS = val; 
				}
			}		
		}
		
		// The top band's fields are read here, before the local ints below hide the field names
		// for the rest of the method.
		String dateN = dateF.getText();
		String amountN = amountF.getText();
		String commentN = commentF.getText();
		
		int dateF = 0, amountF = 0, commentF = 0;
		
		if ((dateN != null) &&  (dateN.length() > 0)) { 
			try {
				dateF = Integer.parseInt(dateN); 
			} catch (Exception e) {}
		}
		
		if ((amountN != null) &&  (amountN.length() > 0)) { 
			try {
				amountF = Integer.parseInt(amountN); 
			} catch (Exception e) {}
		}
		
		if ((commentN != null) &&  (commentN.length() > 0)) { 
			try {
				commentF = Integer.parseInt(commentN); 
			} catch (Exception e) {}
		}
		
		// Builds the column list for a file with more than three columns. A non-zero top-band
		// entry replaces the detected value, so an amount field of 3 gives amountI 3 whatever was
		// detected. The detected values must parse as integers.
		if (attrMap == null) {
			vv = new Vector<Object>();
			
			int dateI = (dateF == 0) ? Integer.parseInt(dateS) : dateF;
			int amountI = (amountF == 0) ? Integer.parseInt(amountS) : amountF;
			int commentI = (commentF == 0) ? Integer.parseInt(commentS) : commentF;
			
			vv.add(dateI);
			vv.add(amountI);
			vv.add(commentI);
			
			attrMap = getTransactionMap();		
		}
		
		if (shiftV.size() > 0) {
			Integer shiftI = (Integer) shiftV.get(0);
			shift = (int) shiftI;
		}
		
		String delimeter = ","; 
		try {
			File importFile = new File(filename);
			Vector<String> data = Utils.extractCSVStr(importFile); 
			int sz = data.size();
			
			if (sz > 0) {
				String headerLine = data.get(0);
				// The delimiter is detected from the first line and defaults to a comma if reading
				// fails.
				delimeter = CsvUtil.getDelimiter(headerLine);
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}		
		
		// Imports the rows using the mapping, the optional column list, the header shift and the
		// delimiter, then rebuilds the bank table.
		csvExportImport.importDataFromCSVSimple("TransactionInfoTmp", attrNamesV, filename, attrMap, vv, shift, delimeter);
		useDB.inspectTable("TransactionInfoTmp");
		
		String sql1 = "SELECT * FROM TransactionInfoTmp";
		transactionsCashRecTableModelBank = new TransactionsReconciliationTableModel(sql1);

		transactionDepL0.refreshCashRecTableList();	
	}

	/**
	 * Returns the first date, number and text entries from the first data line of the file, plus
	 * SIZE, the number of entries seen. It returns null when the file is empty, has no data line
	 * in its first two lines, or lacks any of the three kinds. shiftV receives the number of
	 * header lines (0 or 1).
	 */
	Hashtable<String,String> verifyCSVFile(String filename, Vector shiftV) {
		if (shiftV == null) return null;
		
		shiftV.clear();
		
		File importFile = new File(filename);
		Vector<String> data = new Vector<String> (); 
		
		Vector<Hashtable<String,String>> rows = null;
		Hashtable<String,String> out = null;
		
		int i = 0;
		
		try {
			data = Utils.extractCSVStr(importFile); System.out.println(data);
			int sz = data.size();
			String delimeter = "";
			
			if (sz > 0) {
				String headerLine = data.get(0);
				delimeter = CsvUtil.getDelimiter(headerLine);
				System.out.println("DELETEMETER [" + delimeter + "]" );
								
				// A first line that is not all strings is taken as data with no header. Otherwise
				// the second line must be data, and the file is rejected if it is all strings too.
				if (!Utils.allString(headerLine)) {
					rows = Utils.processString(headerLine, delimeter);
					shiftV.add(new Integer(0));
				} else if (sz > 1) {
					headerLine = data.get(1);
					if (Utils.allString(headerLine)) return null;
					
					rows = Utils.processString(headerLine, delimeter);
					shiftV.add(new Integer(1));
				}
				
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		if (rows != null) {
			boolean hasDate = false;
			boolean hasNumber = false;
			boolean hasString = false;
			
			Hashtable<String,String> result = new Hashtable<String,String>();
			
			// Each entry's first key, upper-cased, names the kind of its value. DATE and NUMBER
			// are matched exactly, and any other key counts as text. Only the first of each kind
			// is kept.
			for (Iterator iterator = rows.iterator(); iterator.hasNext();) {
				Hashtable<String,String> entry = (Hashtable<String,String>) iterator.next();
				i++;
				
				Vector<String> keys = new Vector<String> (entry.keySet());
				String key = keys.get(0);
				
				if (key != null) {
					key = key.toUpperCase();
				}
				
				if (key.equals("DATE")) {
					if (!hasDate) result.put(key, entry.get(key));
					hasDate = true;
				} else if (key.equals("NUMBER")) {
					if (!hasNumber) result.put(key, entry.get(key));
					hasNumber = true;
					
				} else {
					if (!hasString) result.put(key, entry.get(key));
					hasString = true;
				}				
			}
			
			if (hasDate && hasNumber && hasString) {
				result.put("SIZE", Integer.toString(i));
				out = result;
			} else out = null;
			
		}
		
		return out;
	}
	
	/**
	 * Maps TransactionInfoTmp columns to import attributes. Every imported amount goes into
	 * DEPOSIT, whether the bank line was a credit or a debit.
	 */
	static Hashtable getTransactionMap() {
		Hashtable attrMap = new Hashtable<>();
		
		attrMap.put("TRANSACTION_DATE", "DATE");
		attrMap.put("DEPOSIT", "AMOUNT");
		attrMap.put("COMMENT", "COMMENT");
		
		return attrMap;
	}
	
	static String getTransactionString() {
		return "Date,Debit Amount,Credit Amount";
	}
	
	/**
	 * Creates the header widgets. The cleared amounts are read-only because setListCleared
	 * computes them, and the statement date starts at today.
	 */
	@Override
	protected void setupTheData() {
		amountBank = new ANumericField(10, 16);
		amountCleared = new ANumericField(10, 16);
			amountCleared.setEditable(false);
		
		bankStatementDate = new DateChooserField("yyyy-MM-dd");
			bankStatementDate.setDate(new Date());
		lastClearedDate = new DateChooserField("yyyy-MM-dd");
		amountClearedDep = new ANumericField(10, 16);
			amountClearedDep.setEditable(false);
		amountClearedWith = new ANumericField(10, 16);
			amountClearedWith.setEditable(false);

		commentField = new JTextField(25);
		changedByField = new JTextField(25);
		stateField = new JTextField(25);
			stateField.setEditable(false);
		conductedByField = new JTextField(25);
			conductedByField.setEditable(false);
	}

	/**
	 * Refreshes the list of whichever parent opened the dialog, chosen by whether its class name
	 * contains "Pane" or "List".
	 */
	@Override
	protected void refreshList() {
		// AccountCashPane
		if (theParent.getClass().getName().indexOf("Pane") > 0) {
			((AccountCashPane) theParent).docList.refreshTheList("");
		}

		if (theParent.getClass().getName().indexOf("List") > 0) {
			((accountCashList) theParent).refreshTheList("");
		}
	}

	/**
	 * Bottom bar with close, print and reconcile buttons on the dark theme.
	 */
	@Override
	protected JPanel theButtonPanel() {
		JPanel buttonPanel = new JPanel();
			buttonPanel.setBackground(new Color(30, 30, 50));
			buttonPanel.setMinimumSize(new Dimension(500, 30));
			buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	
		JButton cancel = new JButton();
		JPanel cancelP = Utils.specifyBtn(this, cancel, close);
			cancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					closePressed();
				}
			});
		buttonPanel.add(cancelP);

		JButton printB = new JButton();
		JPanel printP = Utils.specifyBtn(this, printB, print);
		printB.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					PrintPressed();
				}
			});
		buttonPanel.add(printP);

		String reconcileS = PropNames.getS("bt_reconcile");
		JButton process = new JButton();
		JPanel processP = Utils.specifyBtn(this, process, reconcileS );
			process.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ReconcilePressed();
				}
			});
		buttonPanel.add(processP);

		return buttonPanel;
	}
	
	/**
	 * Builds and shows the reconciliation report. The .jasper file is compiled when it is missing.
	 * setListCleared runs first so that the totals and the report model reflect the current ticks.
	 * Account and bank names are passed only when non-empty.
	 */
	void PrintPressed() {		
		String name = "transactionReconciliationReport";
		processReport.setReportFileName(name);
		
		String jReportName = Utils.reportPath + name + ".jasper";
		
		File ff = new File(jReportName);
		
		if (!ff.exists()) {
			processReport.compile();
		}
		
		setListCleared();
		
		String debitClearedS = NumberUtils.showMoney(this.debitCleared); //Parameter1
		String creditClearedS = NumberUtils.showMoney(this.creditCleared); //Par2
		String debitUnclearedS = NumberUtils.showMoney(this.debitUncleared); //Par3
		String creditUnclearedS = NumberUtils.showMoney(this.creditUncleared); //Par4
		
		SimpleDateFormat df = Utils.simpleDateFormat;
		String lastReconDateS = df.format(this.lastClearedDate.getDate()); //Par5
		String bankStatementDateS = df.format(this.bankStatementDate.getDate()); //Par6
		
		String accountName = ((JTextField) feildLHAccountCash.get("Account Name")).getText(); //Par7
		String bankName = ((JTextField) feildLHAccountCash.get("Bank Name")).getText(); //Par8
		String calculatedBalance = NumberUtils.showMoney(this.amountCleared.getValue()); //Par9
		String newBalance = NumberUtils.showMoney(this.amountBank.getValue());//Par10
		
		Map parameters = new HashMap();
		
		parameters.put("ReportTitle", "Reconcilliation Report");
		parameters.put("Parameter1", debitClearedS);
		parameters.put("Parameter2", creditClearedS);
		parameters.put("Parameter3", debitUnclearedS);
		parameters.put("Parameter4", creditUnclearedS);
		parameters.put("Parameter5", lastReconDateS);
		parameters.put("Parameter6", bankStatementDateS);
		
		if (accountName.length() > 0) {
			parameters.put("Parameter7", accountName);
		}
		
		if (bankName.length() > 0) {
			parameters.put("Parameter8", bankName);
		}
		
		parameters.put("Parameter9", calculatedBalance);
		parameters.put("Parameter10",newBalance);
		
		String reportName = Utils.reportPath + name + ".jrprint";
		
		// The report is filled from the model setListCleared just rebuilt, so it includes the
		// Cleared marks.
		processReport.fillReport(parameters, transactionsCashTableModel);
		
		try {
			vViewer.viewReport(reportName, false, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Requires a statement amount. When it differs from the cleared amount, the user must confirm
	 * clearing only the checked rows. The statement date then becomes the last cleared date before
	 * the account is saved. Printing runs before setTransactionsCleared: it refreshes clearedV
	 * from the current ticks, and it lists the rows while they still match the Confirmed/Deposited
	 * query.
	 */
	void ReconcilePressed() {
		if ((amountBank.getText() == null) || (amountBank.getText().length() == 0)) {
			AOptionPane.showMessageDialog(this, "Submit the Bank Statement Amount");
			return;
		}
		
		double amountBankD = amountBank.getValue();
		double amountClearedD = amountCleared.getValue();
		
		if (amountBankD != amountClearedD) {
		    
		    new AOptionPane();
		    if (AOptionPane.showConfirmDialog(this, "The Amount Cleard is different from the Bank Statement\n" +
				   "Would you like to clear only the selected transactions?") != JOptionPane.YES_OPTION) {
		    	System.out.println("EXIT");
				return;
		    }			
		}

		System.out.println("CLEARED PARTIALLY");
		this.lastClearedDate.setDate(this.bankStatementDate.getDate());
		savePPressed("");
		PrintPressed();
		setTransactionsCleared();
		closePressed();
	}

	@Override
	public void reportPressed() {
		
	}
		
	/**
	 * Extends the configured caption and attribute lists for saving. All entries but the last are
	 * kept, then Current_Balance, Balance_Cleared and Date_Cleared are appended, followed by a
	 * null, so n configured entries give n + 3. The three names are also registered in the format
	 * table so they can be loaded and written.
	 */
	static void createSaveConf() {
		Vector trCStr = new Vector();
		Vector trAStr = new Vector();
		
		for (int i = 0; i < accountCashCStr.length - 1; i++) {
			trCStr.add(accountCashCStr[i]);
		}
		trCStr.add("Current_Balance");
		trCStr.add("Balance_Cleared");
		trCStr.add("Date_Cleared");
		trCStr.add(null);
		
		for (int i = 0; i < accountCashAStr.length - 1; i++) {
			trAStr.add(accountCashAStr[i]);
		}
		trAStr.add("Current_Balance");
		trAStr.add("Balance_Cleared");
		trAStr.add("Date_Cleared");
		trAStr.add(null);
		
		accountCashCStrSave = (String[]) trCStr.toArray(accountCashCStrSave);
		accountCashAStrSave = (String[]) trAStr.toArray(accountCashAStrSave);
		
		String [] name = {"Current_Balance", "Balance_Cleared", "Date_Cleared"};
		String [] caption = {"Current_Balance", "Balance_Cleared", "Date_Cleared"};
		String [] type = {"3", "3", "2"};		
		
		configureAttr.addAttrDataFormat(name, caption, type, accountCashNameVal);
	}
	
	/**
	 * Widget map used to fill the form: the configured widgets plus the three header fields under
	 * their attribute names.
	 */
	Hashtable createSaveFieldHashTable() {
		Hashtable out = new Hashtable();
		
		out.putAll(feildLHAccountCash);
		
		out.put("Balance_Cleared", this.amountCleared);
		out.put("Current_Balance", this.amountBank);
		out.put("Date_Cleared", this.lastClearedDate);
		
		return out;
	}

	@Override
	protected theList initListFrame(String selection, JFieldBtPanelI parentA) {
		return null;
	}
}
