/*
 * Transaction detail window for payroll payments. It finds its desktop and record id from whatever
 * opened it, always passes journal verification, and offers only "Salary" as a classification.
 * After a confirm that the parent class accepts, it adds a split for the transaction.
 */
package venice.view.accounting.accPayroll;

import javax.swing.JComboBox;
import javax.swing.JFrame;

import venice.view.MainPane;
import venice.view.TheDetails;
import venice.view.accounting.TransactionsDetails;
import venice.view.theList;

class paymentTrDetails extends TransactionsDetails {
	transactionsAccPaymentDetailsP transactionsAccPaymentDetailsP;
	
	public paymentTrDetails(JFrame f, Object parent){
		super(f,parent);	  	  		  	  		 
	}
	
	public paymentTrDetails(JFrame f, Object parent, String id){
		super(f, parent, id);		
	}

	/**
	 * An explicit recId wins; otherwise the id is taken from a list or details parent. Parents are
	 * told apart by their class name, and any failed cast is printed and leaves desktop unchanged.
	 */
	protected void setupDesktopRecId(Object parent, String recId) { 
	    theParent = parent;
	    
	    if (recId!=null) recordId=recId;
	    
	    if (parent instanceof MainPane) {
			try { 
				desktop = ((MainPane)parent).desktop;            
				
			} catch(Exception ex) {ex.printStackTrace();}              
		} else if (parent.getClass().getName().indexOf("List") >0) {
			try {  
				desktop = ((TransactionsListPaneEmbed)parent).desktop;
			    if (recId==null) recordId=((theList)parent).recordId;            
			 } catch(Exception ex) {ex.printStackTrace();}
		} else if (parent.getClass().getName().indexOf("Details") >0) {
		   	try {
			    desktop = ((TheDetails)parent).desktop;
			    // Keeps its own copy of the parent's record id string.
			    if (recId==null) recordId=new String(((TheDetails)parent).recordId);			    
		        } catch(Exception ex) {ex.printStackTrace();}
		} 
	 } 
	
	boolean verifyJournal() {
		   return true;
		}

    public boolean confirmedPressed() {
		// The split is created only when the inherited confirm returns true.
		boolean res = super.confirmedPressed();

		if (res==true) {
			createSplitForTransaction();
    	}
		return res;
	}
	
	transactionsAccPaymentDetailsP createTransactionsAccPaymentDetailsP() {
		  return new  transactionsAccPaymentDetailsP(recordId, this);
	}    
	 
	protected void createClassBox() {
	    classification = new JComboBox();
	    ((JComboBox)classification).addItem("Salary");
	 }
}
