/*
 * Transaction details dialog for income entries, fixed to the single classification "Income". It
 * finds its desktop and record id from whichever pane, list or details window opened it, creates a
 * split after a confirmed transaction, and builds report parameters from the transaction header.
 */
package venice.view.accounting.accIncome;

import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;

import venice.view.MainPane;
import venice.view.TheDetails;
import venice.view.accounting.TransactionsDetails;
import venice.view.theList;

@SuppressWarnings("serial")
class incomeTrDetails extends TransactionsDetails{

	transactionsAccIncomeDetailsP transactionsAccIncomeDetailsP;
	
	Vector accountInvIDs;
	Vector accountCashIDs;
	
	public incomeTrDetails(JFrame parent, Object caller) {
		super(parent, caller);	
	}
	
	public incomeTrDetails(JFrame parent, Object caller, String recordId) {
		super(parent, caller, recordId);	
	}
	
	/**
	 * The caller's runtime class name picks the cast. indexOf > 0 needs the word after the first
	 * character, which a package-qualified name gives. A cast failure is printed and leaves the
	 * desktop unset.
	 */
	protected void setupDesktopRecId(Object parent, String recId){
		theParent = parent;
		if (recId != null)  recordId = recId;
		
		if (parent.getClass().getName().indexOf("Pane") > 0){
    		try{
				desktop = ((MainPane)parent).desktop;
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
		}
		else if (parent.getClass().getName().indexOf("List") > 0){
			try{
				desktop = ((incomeTrIList)parent).desktop;
				// A record id passed in explicitly wins over the one held by the opening list or
				// details window.
				if (recId == null)  recordId = ((theList)parent).recordId;
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
		}
		else if (parent.getClass().getName().indexOf("Details") > 0){
			try{
				desktop = ((TheDetails)parent).desktop;
				if (recId == null)  recordId = new String(((TheDetails)parent).recordId);
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}
	
	boolean verifyJournal(){
		// Journal checking is skipped here; every journal passes.
		return true;
	}
	
	public boolean confirmedPressed(){
		// The split is created only when the inherited confirmation succeeds.
		boolean res = super.confirmedPressed();
		if (res) createSplitForTransaction();
		return res;
	}

	transactionsAccIncomeDetailsP createTransactionsAccIncomeDetailsP(){
		return new transactionsAccIncomeDetailsP(recordId, this);
	}

	protected void createClassBox(){
		classification = new JComboBox();
		((JComboBox)classification).addItem("Income");
	}
	
	
	public void reportPressed(){
		// Names and values are pipe-separated in matching order, and the empty third slot in each
		// keeps them aligned.
		parNames = "Title|Transaction ID||Transaction Date|Amount|State|Reference|Comment|Discount|";
		
		String title = (String)dtaHTransactionInfo.get("Classification");
		String date =  (String)dtaHTransactionInfo.get("Transaction_Date");
		// Strips the midnight time part so only the date text goes into the report.
		date = date.replaceAll("00:00:00.0", "");
		
		parValues =  title + "|" + recordId + "|" + "|" +
		date + "|" +
		((String)dtaHTransactionInfo.get("Credit")) + "|" +
		((String)dtaHTransactionInfo.get("State")) + "|" +
		((String)dtaHTransactionInfo.get("Reference")) + "|" +
		((String)dtaHTransactionInfo.get("Comment")) + "|" +
		((String)dtaHTransactionInfo.get("Discount")) + "|" ;
	
		super.reportPressedR("transactionDetailsAReport", transactionsAccDetailsP.transactionJornalTableModel);
	}	
}
