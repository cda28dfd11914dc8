/*
 * Builds the income and deposit payments screen: a toolbar, the incomeTrIList list of documents
 * and a search panel beside it. Buttons open receipt, deposit, payment and journal forms as
 * internal frames that fill the shared desktop. A second list, accIncomeIList, is created on first
 * use together with its search form and then reused, and journal refresh, search, print and delete
 * all go through it. docList exists only after createThePanel has run, so runTheSearch,
 * openTheList, printList and deleteRecord depend on addTheList having been called first. Both
 * delete actions read the id from column 0 of the selected row and ask for confirmation before
 * removing it.
 */
package venice.view.accounting.accIncome;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.AOptionPane;
import venice.view.MainPane;
import venice.view.accounting.DepositDetails;
import venice.view.accounting.transactionsDetailsReceivePayment;
import venice.view.accounting.transactionsSearch;
import venice.view.theTableModel;

public class transactionsInfoPane extends MainPane implements JParentPanel{

	incomeTrIList docList;
	public JButton bt0,bt1;
	accIncomeIList accIncomeIList;
	transactionsSearch transactionsSearch;
	
	public void runChildCommand(String in,String name){}
	//===========================================
	protected void addTheList (){

		this.add(createThePanel(),BorderLayout.SOUTH);
	
	}
	//===========================================
	protected JPanel createThePanel(){
		
		JPanel thePanel    = new JPanel(new BorderLayout());

		docList = new incomeTrIList(desktop);

		transactionsPSearch as=new transactionsPSearch("",this);

		thePanel.add(createToolbar(),BorderLayout.NORTH);
		thePanel.add(docList,BorderLayout.CENTER);
		thePanel.add(as,BorderLayout.EAST);

		return thePanel;
	}
	//===========================================
	protected void setupSerachForm(){
		return ;
	}
	//===========================================
	public void runTheSearch(String searchStr){
		docList.refreshTheList(searchStr);
	}
	//===========================================
	protected void exportToCSVPressed(){
		

		String pth= Utils.choseFile(
				this,
				null, "txt,csv",
				"",false);

		if (docList!=null)
			docList.exportToCSV(pth);
	}

	//===========================================
	 protected JToolBar createToolbar() {

		// The two inherited flags are set and then the base initToolbar is called directly, so the
		// initToolbar override further down does not shape this toolbar.
		toolbarType=1;
		addDeleteTbBt=false;
		JToolBar tlbr=super.initToolbar();
		 tlbr.setBackground(new Color(90,90,90));
		return tlbr;
	 
	 }
	//===========================================
	void createJournals(){

		// Creation happens only once; later calls keep the existing list window and search form,
		// which sit on the document and tool layers of the desktop.
		if (accIncomeIList == null){
			//===================================================
			accIncomeIList = new accIncomeIList(desktop, this);
			desktop.add(accIncomeIList,DOCLAYER);
			sForm = new searchAccIncome("", this, accIncomeIList);
			desktop.add(sForm, TOOLLAYER);

			//===================================================
			try {
				// The window covers the whole desktop from its top-left corner; a vetoed selection
				// is ignored, leaving the frame shown but not selected.
				accIncomeIList.setVisible(true);
				accIncomeIList.setSize(desktop.getWidth(),desktop.getHeight());
				accIncomeIList.setLocation(0,0);
				accIncomeIList.setSelected(true);

			} catch (PropertyVetoException e) {}

		}
	}
	void refreshJournals(){
		createJournals();
		// If the list window is no longer visible it is added to the desktop again and shown
		// before selectTransactions is called.
		if(!accIncomeIList.isVisible()){
			desktop.add(accIncomeIList,DOCLAYER);
			accIncomeIList.setVisible(true);
		}
		accIncomeIList.selectTransactions();
	}
	//===========================================
	void searchJournals(){
		refreshJournals();
		
		// The journal search window is created once at 100,100; later calls only show and select
		// it again, and exceptions from selecting are ignored.
		if (transactionsSearch == null) {
			transactionsSearch = new transactionsSearch("Search Journals", this);
			desktop.add(transactionsSearch, DOCLAYER);

			try {
				transactionsSearch.setVisible(true);
				transactionsSearch.setLocation(100, 100);
				transactionsSearch.setSelected(true);
			}
			catch(PropertyVetoException e){}
}

		if (!transactionsSearch.isVisible())
			transactionsSearch.setVisible(true);

		try {
			transactionsSearch.setSelected(true);
		}
		catch(Exception e){}
	
	}
	//===========================================
	void runSearchJournals(String sql){
		
		// Makes sure the journal list exists before running the given SQL on it, even if it has
		// never been opened.
		createJournals();
		accIncomeIList.refreshTheList(sql);

	}
	//===========================================
	String paymentsDates(){
		// Builds 'start - end' from the two date fields of the journal list; a missing date leaves
		// its side blank, and before the list exists only ' - ' is returned.
		String out = " - ";
		if (accIncomeIList == null) return out;
		
		Date startDate = accIncomeIList.searchDField_1.getDate();
		Date endDate = accIncomeIList.searchDField_1a.getDate();

		SimpleDateFormat df = Utils.simpleDateFormat;

		if (startDate !=null)
			out = df.format(startDate) + out;
		
		if (endDate !=null)
			out += df.format(endDate) ;
		return out;
	}
	//===========================================
	void printJournals(){
		
		String dateString= new String("Payment Interval: "+paymentsDates());
		
		// Nothing is printed until the journal list has been created; the caption joins the title
		// and the date interval with '|'.
		if (accIncomeIList != null) printListRCap("accountPaymentListReport", "Scheduled Payments: Summary|"+
				dateString,accIncomeIList);
		
	}
	//===========================================
	void deleteJournal(){
		
		String id =null;
		try {
			// Column 0 of the selected row in the sorted view holds the record id; an out-of-range
			// row index is caught and reported the same way as an empty id.
			id = (String)accIncomeIList.sorter.getValueAt(accIncomeIList.getSelectedRow(), 0);
		} catch (ArrayIndexOutOfBoundsException ex){
			AOptionPane.showMessageDialog(desktop, PropNames.getS("bt_delete_question_choose"));
			return;
		}
		//===================================
		if(id == null || id.length() == 0) 	{
			AOptionPane.showMessageDialog(desktop, PropNames.getS("bt_delete_question_choose"));
			return;
		}
		//=======================================
		if (showPrompt(PropNames.getS("bt_delete_question"))){

		accIncomeIList.deleteTheRecord();
		}

		// The list is refreshed whether or not the delete was confirmed.
		refreshJournals();
		
	}
	//===========================================
	void newJournal(){
		
		// Each new form gets the desktop before it is added, then fills it from the top-left
		// corner; newForm, newForm1 and newPForm follow the same steps, and a vetoed selection
		// only leaves the form unselected.
		incomeTrNew doc = new incomeTrNew(null, this);
		doc.desktop = desktop;

		if (doc != null){
			desktop.add(doc,DOCLAYER);
			try { 
				doc.setVisible(true);
				doc.setSize(desktop.getWidth(), desktop.getHeight());
				doc.setLocation(0,0);
				doc.setSelected(true);
			} catch (PropertyVetoException e) {}
		}
		
	}
	//===========================================
	 protected JToolBar initToolbar() {
	        JToolBar toolbar = new JToolBar();
	        toolbar.setBackground(new Color(120,120,120));
	        
	        JLabel l0 = new JLabel(" ");
	        l0.setForeground(Color.WHITE);
	        toolbar.add(l0);
	        //========================================
	        JPanel dummy0=new JPanel();
			dummy0.setMaximumSize(new Dimension(210,40));
			dummy0.setBackground(new Color(100,100,100)); 
			dummy0.setBorder(BorderFactory.createRaisedBevelBorder());

	    	
	    	bt1=new JButton();
	    	
	    	// Both fixed buttons use the same icons; bt1 opens a receipt form for sale payments
	    	// and bt0 opens a deposit form.
	    	Utils.specifyButton(this,bt1,27,27,"smallNew.gif","ci.gif","ci.gif");
			bt1.setToolTipText("Deposit Sale Payments");
			bt1.addActionListener(new ActionListener(){
	    		public void actionPerformed(ActionEvent e){ 	newForm(); 	}
	    	});
			
			
	    	//======================================
			bt0=new JButton();
	    	Utils.specifyButton(this,bt0,27,27,"smallNew.gif","ci.gif","ci.gif");
			bt0.setToolTipText("New Payment");
			bt0.addActionListener(new ActionListener(){
	    		public void actionPerformed(ActionEvent e){ 	newForm1(); 	}
	    	});
			
	    	//=======================================
	    	
	    	dummy0.add(bt1);
			dummy0.add(bt0);
			// The button index chooses the action: 0 refreshes the journals, 1 opens a payment
			// form, 2 places a new income form and any later index opens a new journal, so a tip
			// added to this array opens a journal unless a branch is added for it.
			String[] tips = {"Incomes", "New Income", "New Deposit Income", "New Income Journal"};
			for (int i = 0; i < tips.length; i++) {
				JButton bt = new JButton();
				Utils.specifyButton(this, bt, 27, 27, "smallNew.gif", "ci.gif", "ci.gif");
				bt.setToolTipText(tips[i]);
				// The index is copied to a final local so each listener keeps its own value.
				final int n = i;
				bt.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
						if (n == 0) refreshJournals();
						else if (n == 1) newPForm();
						else if (n == 2) setFormLocation(new accIncomeNew(null, transactionsInfoPane.this), null, desktop);
						else newJournal();
					}
				});
				dummy0.add(bt);
			}

	    	
	    	toolbar.add(dummy0);
	    	//========================================================
	        JLabel l1 = new JLabel("                                                              ");
	        toolbar.add(l1);
	        //========================================================
	        JLabel l2 = new JLabel(new ImageIcon(Utils.getImage("bullet_square_green.png", this)));
	        
	        JLabel l3 = new JLabel(" DEPOSIT PAYMENTS ");
	        l3.setForeground(Color.WHITE);
	        
	        toolbar.add(l2);toolbar.add(l3);
	        //========================================================


	        return toolbar;
	    }

	 //==============================================================
	 public void L1PPressed(){
			
			// Export and import both work on AccPaymentHeader in the same directory, with
			// PAYMENT_NUMBER given as the key column for import.
			exportPressed("AccPaymentHeader",Utils.outcomingMYOBDir);
			
		}
		//==============================================================
		 public void L2PPressed(){
				
				importPressed("AccPaymentHeader", Utils.outcomingMYOBDir,"PAYMENT_NUMBER");
				
			}
	 //===========================================
	 public void openTheList(){
			
			docList.refreshTheList("");
			
		}
	//===========================================
		protected void newForm(){

			transactionsDetailsReceivePayment doc=
				new transactionsDetailsReceivePayment(null, this,"Receipt");

			doc.desktop = desktop;

			if (doc != null){
				desktop.add(doc,DOCLAYER);
				try {
					doc.setVisible(true);
					doc.setSize(desktop.getWidth(), desktop.getHeight());
					doc.setLocation(0,0);
					doc.setSelected(true);
				} catch (PropertyVetoException e) {}
			}

		}
	//===========================================
	protected void newForm1(){

		DepositDetails doc=
			new DepositDetails("", this);

		doc.desktop = desktop;

		if (doc != null){
			desktop.add(doc,DOCLAYER);
			try {
				doc.setVisible(true);
				doc.setSize(desktop.getWidth(), desktop.getHeight());
				doc.setLocation(0,0);
				doc.setSelected(true);
			} catch (PropertyVetoException e) {}
		}

	}
	//===========================================
	protected void newPForm(){

		accIncomePDetails doc = new accIncomePDetails(null, this);
		doc.desktop = desktop;
		if (doc != null){
			desktop.add(doc,DOCLAYER);
			try {
				doc.setVisible(true);
				doc.setSize(desktop.getWidth(), desktop.getHeight());
				doc.setLocation(0,0);
				doc.setSelected(true);
			} catch (PropertyVetoException e) {}
		}

	}
	//===========================================
	protected void printList(){
		printListRCap("paymentsListReport1","Income & Deposits: Summary",
				(theTableModel)docList.sorter.getTableModel());

	}
	//===========================================
	protected void printTransactionList(){
		if (accIncomeIList!=null) printListRCap("accountPaymentListReport","Regular Payments: Summary List",accIncomeIList);

	}
	//===========================================
	public void deleteRecord(){

		String id =null;
		try {
			// Same selection check as deleteJournal but on docList.selectedRow, and the list is
			// not refreshed afterwards.
			id = (String)docList.sorter.getValueAt(docList.selectedRow, 0);
		} catch (ArrayIndexOutOfBoundsException ex){
			AOptionPane.showMessageDialog(desktop, PropNames.getS("bt_delete_question_choose"));
			return;
		}
		//===================================
			if(id == null || id.length() == 0) 	{
				AOptionPane.showMessageDialog(desktop, PropNames.getS("bt_delete_question_choose"));
				return;
			}
		//=======================================
			if (showPrompt(PropNames.getS("bt_delete_question")))
			docList.deleteTheRecord();
	}
}
