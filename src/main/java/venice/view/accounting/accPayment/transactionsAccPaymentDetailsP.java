/*
 * Shows the payment headers linked to one transaction through the AccTransactionAccPaymentX cross
 * table, and lets the user link or unlink payments. The constructor builds the entry panels in
 * init, then a list model from a join query; picking a row stores its id in entryId and shows that
 * payment's details. The search button opens a PaymentsList window tied to this pane, and
 * runChildCommand loads a payment by number into dtaHAccPayment and the new-entry form. Saving the
 * "EntryN" panel writes the link row, and L3 on "Entry" deletes it, both only when the parent
 * transaction's State allows edits. updateThePrice moves the parent's credit and debit totals
 * using productPrice and productCost, which are captured when details are displayed.
 */
package venice.view.accounting.accPayment;

import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDesktopPane;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.AOptionPane;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheDetailsPane;
import venice.view.accounting.TransactionsDetails;
import venice.view.configureAttr;
import venice.view.theList;
import venice.view.theListPane;

public class transactionsAccPaymentDetailsP extends TheDetailsPane{

	/**
	 * Created on the first search press and reused by later presses.
	 */
	protected PaymentsList sListForm =  null;

	/**
	 * Stays null until runChildCommand loads a picked payment; savePPressed treats null as nothing
	 * picked.
	 */
	Hashtable dtaHAccPayment;

	/**
	 * The four entry-panel arrays are parallel: element i of each describes the same field.
	 */
	static String[] entryPanelCStr = {"Payment Number", "Amount", "Tax", null};
	
	static String[] entryPanelTypeInt = {"0","3","3", null};

	/**
	 * Attribute keys are the captions with spaces turned to underscores, e.g. "Payment Number"
	 * becomes "Payment_Number", the column key read from dtaHAccPayment.
	 */
	static String[] entryPanelAStr = configureAttr.substituteInArray(entryPanelCStr, " ", "_");

	static String[] entryPanelDfStr = {"", "", "", null};

	static String[] entryPanelSlStr = {"", "", "", null};
	
	static Hashtable entryPanelNameVal = configureAttr.getAttrData(entryPanelCStr, entryPanelAStr, entryPanelTypeInt);

	String accPaymentId = new String();
	PaymentsTableModel  accPaymentTableModel;
	JDesktopPane desktop;


	public transactionsAccPaymentDetailsP(String recordId, Object parent){
		super(recordId, parent);
		saveButton = false;
		printButton = false;

		readWrite = false;
		
        // The parent must be a TheDetails, or this cast throws; its desktop also hosts the search
        // window.
        desktop = ((TheDetails)parent).desktop;
                

		// init must run first, because setupListEmbedPanel uses the panels it builds.
		init();
        
        // Setup the List
		String sql = "SELECT p.*  FROM AccPaymentHeader p, AccTransactionAccPaymentX k WHERE "+
		" k.Transaction_ID='"+ recordId+"' AND "+
		" p.Payment_Number=k.Payment_Number ";

		accPaymentTableModel = new PaymentsTableModel(sql, true);

		theEntryPanel = new theListPane(accPaymentTableModel){

			protected void runChildCommand(String in, String LivePanel){

				// Only the part before the first '#' is kept, e.g. "P7#x" gives "P7"; L3PPressed
				// later deletes the link by this entryId.
				String[] id = in.split("#");
				entryId = id[0];
				
				transactionsAccPaymentDetailsP.this.displayDetails("Entry");
			}
		};


		entryPanelL = setupListEmbedPanel(theEntryPanel,
				   entryPanelA, entryPanel, entryListButtonPanel, entryDetailButtonPanel, "Entry");

		
		theEntryPanel.setVisible(true);
		entryListButtonPanel.setVisible(true);


		// Both forms start from the empty data set prepared in init.
		fillTheDataS(feildLHEntry, dtaHEntry, entryPanelNameVal);
		fillTheDataS(feildLHEntryDetails, dtaHEntry, entryPanelNameVal);

		add(entryPanelL, "Center");
		
	}

	protected void init(){

		feildLHEntry = new Hashtable(entryPanelCStr.length);
		dtaHEntry = new Hashtable(entryPanelAStr.length);

		feildLHEntryDetails = new Hashtable(entryPanelCStr.length);

		entryPanel = setupLPanel(entryPanelCStr,
				entryPanelTypeInt,
				feildLHEntry, entryPanelSlStr, entryPanelDfStr , "EntryN", 0);

		entryPanelA = setupAPanel(entryPanelCStr,
							   entryPanelTypeInt,
							   feildLHEntryDetails, entryPanelSlStr, entryPanelDfStr , "Entry", false);

		entryListButtonPanel = theListButtonPanel("Entry");
		

		// Gives every entry attribute a key in dtaHEntry before the forms are filled.
		Utils.initDataSet(entryPanelAStr, dtaHEntry);
	}

	protected void savePPressed(String panelName){
		String state = (String)((TransactionsDetails)theParent).dtaHTransactionInfo.get("State");
		// Edits are refused for Completed, Confirmed or Deposited transactions, and the cross
		// table is left untouched.
		if(state.equals("Completed") || state.equals("Confirmed") || state.equals("Deposited")){
			AOptionPane.showMessageDialog(((theList)((TransactionsDetails)theParent).theParent).desktop, "The Transaction information is confirmed and cannot be changed");
			return;
		}

		
		if(panelName.equals("EntryN")){

			// The user picked the payment id, update the AccTransactionAccPaymentX table
			accPaymentId = (dtaHAccPayment == null) ? null : (String)dtaHAccPayment.get("Payment_Number");

			if(accPaymentId != null && accPaymentId.length() > 0 ){
				
				// Matches the link row for this payment and transaction pair; it is passed with
				// the new values to writeTextFToDB.
				String sqlWhere = " WHERE Payment_Number='"+
				accPaymentId +"' AND "+
				"Transaction_ID='"+
				recordId+
				"'";

				Hashtable dta = new Hashtable();
				dta.put("Transaction_ID", new String(recordId));
				dta.put("Payment_Number", new String(accPaymentId));
				
				configureAttr.writeTextFToDB("AccTransactionAccPaymentX", attrStr, dta, sqlWhere);

				refreshTheLists(panelName);
			}
		}

		refreshTheLists(panelName);
		showTheList(panelName);
	}

	/**
	 * Columns written to the cross table, shared by savePPressed and
	 * attachAccPaymentToTransactions.
	 */
	static String[] attrStr ={"Transaction_ID", "Payment_Number"};
	/**
	 * Links each payment number in the vector to the highest Transaction_ID in TransactionInfo and
	 * returns that id; an empty vector writes nothing but still returns the id.
	 */
	static String attachAccPaymentToTransactions(Vector accPaymentId){
		
		String recordId = new String();
		
		// Get the latest Transaction ID
		String query = "SELECT MAX(Transaction_ID) FROM TransactionInfo";
		Vector dtaV = new Vector();

		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query, dtaV);
		recordId = (String)dtaV.elementAt(0);
		
		for(int i=0; i<accPaymentId.size(); i++){
			String accPaymentIdS = (String)accPaymentId.elementAt(i);
			Hashtable dta = new Hashtable();


			dta.put("Transaction_ID", recordId);
			dta.put("Payment_Number", accPaymentIdS);

			String sqlWhere = " WHERE Payment_Number='"+
			accPaymentIdS+"' AND "+
			"Transaction_ID='"+
			recordId+
			"'";

			configureAttr.writeTextFToDB("AccTransactionAccPaymentX", attrStr, dta, sqlWhere);
		}
		return recordId;
	}

	protected void L3PPressed(String panelName){
		
		String state = (String)((TransactionsDetails)theParent).dtaHTransactionInfo.get("State");
		if(state.equals("Completed") || state.equals("Confirmed") || state.equals("Deposited")){
			AOptionPane.showMessageDialog(((theList)((TransactionsDetails)theParent).theParent).desktop, "The Transaction information is confirmed and cannot be changed");
			return;
		}

		if(panelName.equals("Entry")){
			// Delete the relation
			useDB.updateUnique("DELETE FROM AccTransactionAccPaymentX WHERE Payment_Number=? AND Transaction_ID=?", null, theEntryPanel.entryId, recordId);

		}

		refreshTheLists(panelName);
      
  }

  // payment search button is pressed
  protected void A2PPressed(String panelName){

  	AccPaymentSerachPressed();
  }
  	
	protected void displayDetails(String name){
		
		// These settings point the generic displayDetails at AccPaymentHeader, keyed by
		// Payment_Number.
		tableNameS = "AccPaymentHeader";
        keyAttrNameS = "Payment_Number";

		// Display the details
		displayDetails(name, entryPanelNameVal);
		
		// Calculate the cost but don't change the amount
		float[] ret = calculateThePrce(false); 
		// The shown entry's amounts are kept, so updateThePrice can subtract them on delete (type
		// 1) or update (type 2).
		productPrice =  ret[0];
		productCost =  ret[1];
	}


	protected void refreshTheLists(String panelName){
		
		String sql = "SELECT p.*  FROM AccPaymentHeader p, AccTransactionAccPaymentX k WHERE "+
		" k.Transaction_ID='"+ recordId+"' AND "+
		" p.Payment_Number=k.Payment_Number ";

		accPaymentTableModel  = new PaymentsTableModel(sql, true);

		theEntryPanel.sorter = new TableSorter(accPaymentTableModel);
		theEntryPanel.refreshTheList();
  }

	public void AccPaymentSerachPressed(){
	    				 
      if(sListForm == null){
        sListForm = new PaymentsList(desktop);
        desktop.add(sListForm, MainPane.DOCLAYER);
      }
      // Each press re-points the shared window at this pane and moves it back to 100,100.
      sListForm.setTheDetails(this);
      sListForm.setLocation(100, 100);
      sListForm.setVisible(true);
  }


	public void runChildCommand(String id, String name){	

		// A fresh table on each pick keeps fields from an earlier pick from lingering; initDataSet
		// gives every entry attribute a key.
		dtaHAccPayment = new Hashtable();
		Utils.initDataSet(entryPanelAStr, dtaHAccPayment);
		
		// Update the item info
		downloadUniqueRecord("Payment_Number", id, "AccPaymentHeader", dtaHAccPayment);

		// Fills the new-entry form (feildLHEntry), not the details form.
		fillTheDataS(feildLHEntry, dtaHAccPayment, entryPanelNameVal);
		
	}

	/**
	 * Adds Total_Price to the parent's debit and sets credit to the same sum, e.g. debit 50 and
	 * total "20.00" give 70 for both. An empty total leaves the amounts and the payee unchanged.
	 */
	void updateTransactionValues(){
		
		TransactionsDetails td = (TransactionsDetails)theParent; 
		
		String total = (String)dtaHAccPayment.get("Total_Price");
		String customer = (String)dtaHAccPayment.get("Payee");

		// Update the transaction price
		if(total.length() > 0){
			
			double totalF = NumberUtils.stringToMoney(total);
			double valF = td.debit.getValue() + totalF;
			td.debit.setValue(valF);
			td.credit.setValue(valF);
			td.conductedByField.setText(customer);
		}
	}	
  
    double productPrice = 0;
	double productCost = 0;
	/**
	 * Type 0 adds the newly calculated amounts, 1 subtracts the remembered ones, and 2 swaps the
	 * remembered amounts for the new ones. For example, credit 100 with productPrice 30 and type 1
	 * gives 70. Credit holds the price and debit the cost, and the parent saves the result.
	 */
	public void updateThePrice(int type){
		
		TransactionsDetails td = (TransactionsDetails)theParent; 
		double oldPrice=0.0;
		double oldCost=0.0;
		
		
		NumberFormat.getCurrencyInstance();
		
		if(dtaHAccPayment != null){
			// Update the payee name for the payment
			String customer = (String)dtaHAccPayment.get("Payee");
			td.conductedByField.setText(customer);
		}
			

		oldPrice = td.credit.getValue();
		oldCost = td.debit.getValue();
		
		double updatedPrice = oldPrice;
		double updatedCost = oldCost;
		
		double currentPrice = 0;
		double currentCost = 0;
		
		float[] res = {0,0};
		
		// Any other type leaves both totals as they were, but the parent still saves.
		switch(type){
			case 0:
				//  INSERT DATA
				
				// add the current price
				res = calculateThePrce(true);	
				currentPrice = res[0];
				currentCost = res[1];
				updatedPrice = oldPrice + currentPrice;
				updatedCost = oldCost + currentCost;
				break;
			case 1:
				// DELETE DATA
				updatedPrice = oldPrice - productPrice;
				updatedCost = oldCost - productCost;
				break;
			case 2:
				// UPDATE Price and subtract
				res = calculateThePrce(false);	
				currentPrice = res[0];
				currentCost = res[1];
				updatedPrice = oldPrice +currentPrice - productPrice;
				updatedCost = oldCost +currentCost - productCost;
				break;
		}// end of switch

		td.credit.setValue(updatedPrice);
		td.debit.setValue(updatedCost);
		
		// Save the new amounts
		td.savePPressed("");

	}// end of updateThePrice()

	// Calculate the transaction price for products
	protected float[] calculateThePrce(boolean newEntry){

		float[] currentAmmount ={0,0};

		return currentAmmount;

	}

	
 
	
}
