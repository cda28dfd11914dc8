/*
 * The main cash-accounts screen: a bottom panel holds a toolbar and the account list, and a second
 * toolbar drives a transactions window on the shared desktop. The transaction list and its search
 * form are internal frames created on first use and reused afterwards, and they are shown again if
 * hidden. Most transaction actions call refreshTransactions first so that the list exists before
 * it is read. New accounts, deposits, withdrawals, reconciliations and reports each open their own
 * internal frame, placed through MainPane.setFormLocation or at a fixed point. Deletes need a
 * selected row with a non-empty id and a confirmation before anything is removed.
 */
package venice.view.accounting;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.graphics.UICobstants;
import venice.view.AOptionPane;
import venice.view.MainPane;
import venice.view.accounting.reconcilliation.AccountReconList;
import venice.view.theTableModel;

public class AccountCashPane extends MainPane   implements JParentPanel{

	int accountCashOrSupplier = 0;
	/**
	 * Title passed to the transactions window; left empty here.
	 */
	String caption = new String();

	/**
	 * Set by createThePanel and replaced on each call. exportToCSVPressed allows it to be null,
	 * while runTheSearch, openTheList, printList and deleteRecord need it set.
	 */
	public accountCashList docList;

	DashboardPane dashboardPane;
	JPanel eastPanel;

	/**
	 * Created once by createTransactions and reused for the life of the pane.
	 */
	transactionsCashList transactionsCashList;
	/**
	 * Created on the first search and reused afterwards.
	 */
	transactionsCashSearch transactionsCashSearch;

	JLabel captionL;
	JPanel graphPanel;
	JPanel graphPanelP;

	JButton btTrans1;
       	JButton btTrans2;

	protected void init() {
		super.init();
	}

	public void runChildCommand( String in, String name ){
	}

	protected void addTheList(){
		// The panel holding the toolbar and the account list goes to the south edge of this pane's
		// BorderLayout.
		add( createThePanel(), BorderLayout.SOUTH );
	}

	protected void exportToCSVPressed() {
		 // The file chooser opens even when the list is missing; the chosen path is passed to the
		 // export unchanged.
		 String pth = Utils.choseFile( this, null, "txt,csv", "", false );
   		if ( docList != null ) {
      			docList.exportToCSV( pth );
   		}
	}


	protected JPanel createThePanel() {
		JPanel thePanel = new JPanel( new BorderLayout());

		// Each call builds a fresh account list and points docList at it.
		docList = new accountCashList( desktop );
		thePanel.add( createToolbar(), BorderLayout.NORTH );
		thePanel.add( docList, BorderLayout.CENTER );

		return thePanel;
	}


	protected void setupSerachForm() {
	}

	protected void setupBForm() {
		// The accounts form is added to the desktop's tool layer rather than the document layer.
		bForm = new btAccountsForm( "",this );
		desktop.add( bForm,TOOLLAYER );
	}

	public void runTheSearch( String searchStr ) {
	   	docList.refreshTheList( searchStr );
	}

	protected JToolBar createToolbar() {
		// Set before the call so the inherited toolbar code sees it. super.initToolbar is used
		// here, not the override in this class, so the account list gets the standard toolbar.
		addNewTbBt = true;
		return super.initToolbar();
	}

	/**
	 * Disposes any earlier dashboard first so only one is open, then shows a new one maximized. If
	 * maximizing fails, the error is printed and the dashboard keeps its placed size.
	 */
	public void openTheListA(){
		if( dashboardPane != null ){
			dashboardPane.dispose();
		}
		dashboardPane = new DashboardPane( this );
		setFormLocation( dashboardPane, null, desktop );
		try {
			dashboardPane.setMaximum( true );
		} catch( Exception ex ) {
			ex.printStackTrace();
		}
	}

	void importAccounts(){
		// Imports into the AccountCash table using the Utils.outcomingMYOBDir folder.
		importPressed( "AccountCash", Utils.outcomingMYOBDir );
	}

	protected JPanel dummyToolbarPanel(){
		String title = PropNames.getS( "bt_new_account" );
		// Uses the inherited bt0 field; pressing it opens the new-account form through newForm.
		bt0 = new JButton();
		bt0.setText( title );
		bt0.setBackground( Color.WHITE );
		bt0.setForeground( new Color( 60, 60, 60 ));
		bt0.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {     
				newForm();
				}
			});
			
		JPanel dummy0 = new JPanel();
		dummy0.setMaximumSize( new Dimension( 140, 40 ));
		dummy0.setBackground( new Color( 100, 100, 100 ));
		dummy0.setBorder( BorderFactory.createRaisedBevelBorder());
		dummy0.add( bt0 );

		return dummy0;
	}

	JPanel createGraphPanel(){
		JPanel out = new JPanel( new BorderLayout());
		JPanel buttons = new JPanel( new BorderLayout());
		buttons.setBackground( UICobstants.darkGrey70 );
		buttons.setBorder( BorderFactory.createRaisedBevelBorder());
		JPanel buttons1 = new JPanel();
		buttons1.setBackground( UICobstants.darkGrey70 );

		JPanel captionP = new JPanel( new BorderLayout());
		captionP.setBackground( UICobstants.darkGrey70 );
		captionL = new JLabel();
		captionL.setForeground( Color.WHITE );
		captionL.setText( "       ACCOUNTS:" );


		graphPanel = new JPanel(new VerticalFlowLayout());
		graphPanel.setBackground( UICobstants.darkGrey70 );
		graphPanel.setBorder( BorderFactory.createRaisedBevelBorder());
		
		graphPanelP = new JPanel(new VerticalFlowLayout());
		graphPanelP.setBackground( UICobstants.darkGrey70 );
		graphPanelP.setBorder( BorderFactory.createRaisedBevelBorder());
	
		out.setBackground( UICobstants.darkGrey70 );
		// The inner join leaves out any cash account whose Linked_Account has no matching
		// AccountInfo row, so only linked accounts appear in the chart.
		String sql  = "SELECT c.*, a.Current_Balance FROM AccountCash  c INNER JOIN AccountInfo a ON c.Linked_Account=a.Account_Number ";
		accountCashTableModel tm = new accountCashTableModel( sql );
		// Slices are labelled by Account_Name and sized by Current_Balance; graphPanel now refers
		// to the chart, which graphPanelP wraps.
		graphPanel = tm.createPieChart( "", "Account_Name","Current_Balance");
		graphPanelP.add( graphPanel );

		buttons.add( buttons1, BorderLayout.WEST );
		out.add( buttons, BorderLayout.NORTH );
		out.add( captionP, BorderLayout.CENTER );
		out.add( graphPanelP, BorderLayout.SOUTH );
		return out;
	}

	void createTransactions(){
		// Built only once; later calls leave the existing window as it is.
		if( transactionsCashList == null ){
			transactionsCashList = new transactionsCashList( caption, desktop, this );
			desktop.add( transactionsCashList, DOCLAYER );
			try {
				transactionsCashList.setVisible( true );
				// Fills the whole desktop from its top-left corner.
				transactionsCashList.setSize( desktop.getWidth(), desktop.getHeight() );
				transactionsCashList.setLocation( 0, 0 );
				// A vetoed selection is ignored and the window stays open but unselected.
				transactionsCashList.setSelected( true );

			} catch( PropertyVetoException e ) {}
		}
	}
	
	void refreshTransactions(){
		createTransactions();
		// A window that was closed earlier is added back to the desktop and shown before
		// selectTransactions runs.
		if( !transactionsCashList.isVisible()){
			desktop.add( transactionsCashList, DOCLAYER );
			transactionsCashList.setVisible( true );
		}
		transactionsCashList.selectTransactions();
	}

	void searchTransactions(){
		// The transaction list is shown first so that search results have a visible window.
		refreshTransactions();
		if( transactionsCashSearch == null ){
			// The search form is created once at 100,100 and is only reshown after that.
			transactionsCashSearch = new transactionsCashSearch( "Search Transactions", this );
			desktop.add( transactionsCashSearch, DOCLAYER );
			try {
				transactionsCashSearch.setVisible( true );
				transactionsCashSearch.setLocation( 100, 100 );
				transactionsCashSearch.setSelected( true );
			} catch( PropertyVetoException e ) {}
		}
		if( !transactionsCashSearch.isVisible()){
			transactionsCashSearch.setVisible( true );
		}
		// Brings the search form to the front each time; any failure is ignored.
		try {
			transactionsCashSearch.setSelected( true );
		}
		catch( Exception e ){};
	}
	
	void runSearchTransactions( String sql ){
		// Unlike refreshTransactions, this creates the list if needed but does not reshow a hidden
		// one.
		createTransactions();
		transactionsCashList.refreshTheList( sql );
	}
	
	void printTransactions(){
		// Does nothing until the transaction list has been created.
		if( transactionsCashList != null ){
			String titleS = PropNames.getS( "bt_cash_transactions_summary" );
			printListRCap( "transactionCashListReport", titleS, transactionsCashList );
		}
	}
	
	void deleteTransaction(){
		// Check id not null
		String id = null;
		// Ensures the list exists before its selection is read.
		refreshTransactions();
		try {
	  		// Column 0 holds the id. An ArrayIndexOutOfBoundsException from the lookup, such as
	  		// when no row is selected, is reported with the choose-a-row message.
	  		id = (String)transactionsCashList.sorter.getValueAt( transactionsCashList.getSelectedRow(), 0 );
		}   
		catch ( ArrayIndexOutOfBoundsException ex ) {
			AOptionPane.showMessageDialog(desktop, PropNames.getS( "bt_delete_question_choose" ));
			return;
		}
		// A blank id is treated the same as no selection.
		if ( id == null || id.length() == 0 ) {
			AOptionPane.showMessageDialog(desktop, PropNames.getS( "bt_delete_question_choose" ));
			return;
		}
		if( showPrompt( PropNames.getS( "bt_delete_question" ))){
			transactionsCashList.deleteTheRecord();
		}		
		// The list is refreshed again whether or not the delete was confirmed.
		refreshTransactions();
	}
	
	void newTransaction1(){
		// Opened with a null frame and this pane as parent, like the other forms opened here.
		DepositDetails doc = new DepositDetails(null,this);
		showForm( doc );
	}

	void newTransaction2(){
		WithdrawalDetails doc = new WithdrawalDetails(null,this);
		showForm( doc );
	}

	protected JToolBar initToolbar() {
		// The toolbar receives, in order, the delete, print, export and refresh buttons, separated
		// by blank labels.
		JToolBar toolbar = new JToolBar();
		toolbar.setBackground( new Color( 120, 120, 120 ));

		JLabel label = new JLabel( " " );
		label.setForeground( Color.WHITE );
		toolbar.add( label);

		JButton btList = new JButton();
		Utils.specifyButtonScaled( this, btList, 27, 27, "ic_refresh.png", "ci.gif","ci.gif", 8 );
		btList.setToolTipText( "Transactions: Refresh List" );
		btList.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refreshTransactions();
			}
		});
		
		JButton btTrans6 = new JButton();
		Utils.specifyButton( this, btTrans6, 27, 27, "smallSearch.gif","ci.gif", "ci.gif" );
		btTrans6.setToolTipText( "Search Transactions" );
		btTrans6.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				searchTransactions();
			}
		});
		
		JButton btTransL = new JButton();
		Utils.specifyButtonScaled( this, btTransL, 27, 27, "ic_print.png", "ci.gif","ci.gif", 5 );
		btTransL.setToolTipText( "Print Transaction List" );
		btTransL.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				printTransactions();
			}
		});
			
		JButton btTransDel = new JButton();
		Utils.specifyButtonScaled( this, btTransDel, 27, 27, "ic_trash.png", "ci.gif","ci.gif", 8 );
		btTransDel.setToolTipText( "Delete Transaction" );
		btTransDel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				deleteTransaction();
			}
		});
			

		// Dark grey shared by the deposit, withdrawal and reconciliation buttons, as either
		// background or text colour.
		Color color = new Color( 60, 60, 60 );		
		String buttonNameS = PropNames.getS( "bt_new_deposit" );
		btTrans1 = new JButton( buttonNameS );
		btTrans1.setBackground( color );
		btTrans1.setForeground( Color.WHITE );
		btTrans1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				newTransaction1();
			}
		});

		buttonNameS = PropNames.getS( "bt_new_withdrawal" );
		btTrans2 = new JButton( buttonNameS );
		btTrans2.setBackground( color );
		btTrans2.setForeground( Color.WHITE );
		btTrans2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				newTransaction2();
			}
		});
		
		buttonNameS = PropNames.getS( "bt_new_reconcilliation" );
		JButton bt4 = new JButton( buttonNameS );
		bt4.setBackground( Color.WHITE );
		bt4.setForeground( color );
		bt4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				reconcileList();
			}
		});

		
		JButton lExport = new JButton();
		Utils.specifyButtonScaled( this, lExport, 27, 27, "ic_report.png", "ci.gif","ci.gif", 8 );
		lExport.setToolTipText( "Export The Data To Excel" );
		lExport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {     
				L1PPressed();
			}
		});
		
		
		JButton lImport = new JButton();
		Utils.specifyButton( this, lImport, 25, 25, "smallImport.gif", "ci.gif", "ci.gif" );
		lImport.setToolTipText( PropNames.getS( "bt_import_table" ));
		lImport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				L2PPressed();
			}
		});
		
		JPanel dummy0 = new JPanel();
		dummy0.setMaximumSize( new Dimension( 380, 40 ));
		dummy0.setBackground( new Color( 100, 100, 100 ));
		dummy0.setBorder( BorderFactory.createRaisedBevelBorder());

		// The reconciliation button sits in a raised grey holder capped at 380 by 40 pixels.
		dummy0.add( bt4 );

		toolbar.add( new JLabel("    "));
		toolbar.add( btTransDel );
		toolbar.add( btTransL );
		
		toolbar.add( new JLabel("    "));
		toolbar.add( lExport,null );
		toolbar.add( new JLabel("    "));
		toolbar.add( btList );
		return toolbar;
	}
	
	public void L1PPressed() {
		// Makes sure the transaction list exists so that its current SQL can be read and used as
		// the export query.
		refreshTransactions();
		String sql = transactionsCashList.getRefreshSql();
		exportPressed( "TransactionInfo", sql, Utils.outcomingMYOBDir );
	}
	
	
	public void L2PPressed() {
		// Imports into the TransactionInfo table, passing the same folder argument that L1PPressed
		// uses for its export.
		importPressed( "TransactionInfo", Utils.outcomingMYOBDir );
	}
	
	
	public void openTheList(){
		// Passes an empty search string, the same call runTheSearch makes with user text.
		docList.refreshTheList( "" );
	}

	protected void newForm(){
		// Opens the add-account form; its save writes the new account and then closes the form.
		AccountCashNew doc = new AccountCashNew(null,this);
		showForm( doc );
	}
	
	protected void showForm( JInternalFrame doc ){ 
		// Positions the frame on the desktop through the static MainPane helper.
		MainPane.setFormLocation( doc, null, desktop );
	}

	void reconcileList(){
		AccountReconList accountReconList = new AccountReconList( "Reconciliation", desktop );
		showForm( accountReconList );
	}
	
	protected void reportForm() {
	    	// Unlike showForm, this adds the report chooser to the document layer itself and
	    	// places it at 100,100.
	    	selectReportForm doc = new selectReportForm(null,this);
		if( doc != null ) {
			desktop.add( doc,DOCLAYER );
			try {
				doc.setVisible( true );
				doc.setLocation( 100, 100 );
				doc.setSelected( true );
			} catch( PropertyVetoException e ) {}
		}
	}

	protected void printList(){
		String titleS = PropNames.getS( "bt_cash_accounts_summary" );
		// Prints from the table model behind docList's sorter, cast to theTableModel, rather than
		// from the list component.
		printListRCap( "accountCashListReport", titleS, (theTableModel)docList.sorter.getTableModel());
	}
	
	protected void printTransactionList(){
		String titleS = PropNames.getS( "bt_transaction_entries_summary" );
		printListRCap( "transactionListReport", titleS, transactionsCashList );
	}

	public void deleteRecord() {
	   // Check id not null
	   String id = null;
	   try {
	      // Uses the same selection checks as deleteTransaction, but against the account list and
	      // with no refresh before or after.
	      id = (String)docList.sorter.getValueAt( docList.getSelectedRow(), 0 );
	   }   
	   catch ( ArrayIndexOutOfBoundsException ex ) {
		AOptionPane.showMessageDialog(desktop, PropNames.getS( "bt_delete_question_choose" ));
		return;
	   }
	   if ( id == null || id.length() == 0 ) {
	      AOptionPane.showMessageDialog(desktop, PropNames.getS( "bt_delete_question_choose" ));
	      return;
	   }
	   if( showPrompt( PropNames.getS( "bt_delete_question" ))){
	   		docList.deleteTheRecord();
	   }
	}
}
