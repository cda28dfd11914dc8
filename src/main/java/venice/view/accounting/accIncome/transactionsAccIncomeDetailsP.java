/*
 * Shows the payment records linked to one accounting transaction as an embedded list with a detail
 * panel, and keeps the parent transaction's totals in step when a linked payment is removed. The
 * constructor builds the list from a join of AccPaymentHeader with the AccTransactionAccPaymentX
 * link table for the given transaction id. The list pane's runChildCommand picks an entry and
 * calls displayDetails, which caches that payment's amount. Deleting the entry drops its link row
 * and subtracts the cached amount from the parent's credit and debit through updateThePrice, which
 * then saves the parent. The static block derives the attribute names from the field labels before
 * any instance is built, and attachAccIncomeToTransactions writes link rows for a list of payment
 * numbers.
 */
package venice.view.accounting.accIncome;

import java.awt.BorderLayout;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDesktopPane;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.AOptionPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheDetailsPane;
import venice.view.accounting.TransactionsDetails;
import venice.view.configureAttr;
import venice.view.theList;
import venice.view.theListPane;

public class transactionsAccIncomeDetailsP extends TheDetailsPane {


	protected accIncomeIList sListForm = null;
	Hashtable dtaHAccIncome;
	
	/**
	 * Field labels for the entry panels; the trailing null ends each of the parallel entryPanel
	 * arrays, whose values at the same index belong to the same field.
	 */
	static String[] entryPanelCStr =     {"Payment Number","Amount","Tax", null};                                        
	static String[] entryPanelTypeInt =  {"0", "3", "3", null};
	static String[] entryPanelAStr;
	static String[] entryPanelDfStr =    { "", "","", null};
	static String[] entryPanelSlStr =    {"", "","", null };
	static Hashtable entryPanelNameVal;
	
	String accIncomeId = new String();
	
	accIncomeTableModel accIncomeTableModel;
	
	
	JDesktopPane desktop;
	

	
    public transactionsAccIncomeDetailsP(String id, Object parent)
    {
        super(id, parent);
        // The pane is read-only: the save and print buttons and write access are switched off
        // before init() builds the panels.
        saveButton=false;
        printButton=false;
        readWrite=false;
        desktop = ((TheDetails)parent).desktop;
        		
		// init() must run first because setupListEmbedPanel below takes the panels and hashtables
		// it creates.
		init();
		//==============================================
		String sql = "SELECT p.*  FROM AccPaymentHeader p, AccTransactionAccPaymentX k"	
			+ " WHERE  k.Transaction_ID='" 		+ id + "' AND "
			+ " p.Payment_Number=k.Payment_Number ";
		
		// The query selects every payment header joined through the link table to this
		// transaction's id; refreshTheLists rebuilds the same query from recordId.
		accIncomeTableModel = new accIncomeTableModel(sql,true);
		theEntryPanel =  new theListPane(accIncomeTableModel){
			
			protected void runChildCommand(String in,String name){
				
				// Row commands arrive as '#'-separated text and only the first part is used, so an
				// input of 'P12#x' gives the entry id 'P12' before the details are shown.
				String[] id=in.split("#");
				
				entryId=id[0];
				transactionsAccIncomeDetailsP.this.displayDetails("Entry");
				
			}
		};
		
		
		entryPanelL=setupListEmbedPanel(theEntryPanel, entryPanelA, entryPanel, entryListButtonPanel, entryDetailButtonPanel,"Entry");
    	
		theEntryPanel.setVisible(true);
		entryListButtonPanel.setVisible(true);	
		

		
		// Both the list-row fields and the detail fields are filled from the same dtaHEntry set
		// that init() keyed by attribute name.
		fillTheDataS(feildLHEntry,dtaHEntry,entryPanelNameVal);
		fillTheDataS(feildLHEntryDetails,dtaHEntry,entryPanelNameVal);
		//==============================================
        add(entryPanelL, BorderLayout.CENTER);
        

    }
	//=============================================================
	protected void init(){
		
		
		feildLHEntry         =new Hashtable(entryPanelCStr.length);
		// entryPanelAStr is already set here because the static block runs when the class is
		// initialised, before any constructor.
		dtaHEntry            =new Hashtable(entryPanelAStr.length);
		feildLHEntryDetails   =new Hashtable(entryPanelCStr.length);

		entryPanel           =setupLPanel(entryPanelCStr,entryPanelTypeInt, feildLHEntry,entryPanelSlStr, entryPanelDfStr, "EntryN",0);
		entryPanelA          =setupAPanel(entryPanelCStr,entryPanelTypeInt, feildLHEntryDetails,entryPanelSlStr, entryPanelDfStr, "Entry",false);
		entryListButtonPanel =theListButtonPanel("Entry");
		
		Utils.initDataSet(entryPanelAStr,dtaHEntry);
		
	}
	//==================================================================
	protected void savePPressed(String panelName){
		

	}
	//==============================================
	 static String[] attrStr = 
	{ "Transaction_ID","Payment_Number"};

	
	static {
	// Attribute names are the labels with spaces turned into underscores, so 'Payment Number'
	// becomes 'Payment_Number'.
	entryPanelAStr = configureAttr.substituteInArray(entryPanelCStr," ","_");
	entryPanelNameVal = configureAttr.getAttrData(entryPanelCStr, entryPanelAStr,entryPanelTypeInt);

	}
	//==================================================================
	
	static String attachAccIncomeToTransactions(Vector accIncomeId){
		
		
		String query = new String();
		String recordId = new String();
		//==================================================================
	    query="SELECT MAX(Transaction_ID) FROM TransactionInfo";
		Vector dtaV = new Vector();
	
		// The highest Transaction_ID in TransactionInfo is taken as the transaction to link to, so
		// this is only correct once that transaction row exists; the first element of the result
		// is used as the id.
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query,dtaV);
		
		
		recordId=(String)dtaV.elementAt(0);
		//==================================================================

		for  (int i=0;i<accIncomeId.size();i++){
			
			String accIncomeIdS=(String)accIncomeId.elementAt(i);
			
		Hashtable dta = new Hashtable();
		dta.put("Transaction_ID",recordId);
		dta.put("Payment_Number",accIncomeIdS);
		
		// The where clause covers both keys of the pair; an empty accIncomeId vector writes
		// nothing and only the id is returned.
		String sqlWhere  = " WHERE Payment_Number='" + accIncomeIdS + "' AND " +
						   "Transaction_ID='"      + recordId   + "'";
		
		configureAttr.writeTextFToDB("AccTransactionAccPaymentX",
				attrStr,
				dta,sqlWhere);
		
		}
		
		return recordId;
	}

	//============================================
	//delete entry
	protected  void L3PPressed(String panelName){
		
		  // Only a transaction whose State is not Completed, Confirmed or Deposited may lose a
		  // payment; otherwise a message is shown and nothing changes.
		  String state = (String)((TransactionsDetails)theParent).dtaHTransactionInfo.get("State");
		  
		  if (
				  !state.equals("Completed")  &&
		  		  !state.equals("Confirmed")  &&  
		  		  !state.equals("Deposited"))
		  
		  {
		
		
		if (panelName.equals("Entry")){
	
			// The link row is removed before updateThePrice(1) subtracts productPrice and
			// productCost, which displayDetails cached, so the entry must have been displayed
			// first for the totals to drop by the right amount.
			configureAttr.deleteFromDB("AccTransactionAccPaymentX","Payment_Number",theEntryPanel.entryId);
			// 1 = delete
			updateThePrice(1);
			
	   }
	//==========================================	   
	refreshTheLists(panelName);
	}else{
		AOptionPane.showMessageDialog(((theList)((TransactionsDetails)theParent).theParent).desktop,
						 "The Transaction information is confirmed and cannot be changed");

	}

}		
	//==============================================
protected void displayDetails(String name){
    
	tableNameS   ="AccPaymentHeader";
	keyAttrNameS ="Payment_Number";
	
	
	//displaying entries details
	displayDetails(name, entryPanelNameVal);
	
		// The displayed entry's amount is cached from the detail fields, with cost always 0, so a
		// later delete or update can take it back out of the parent's totals.
		double ret[]  =calculateThePrce(false);
		productPrice=ret[0];
		productCost =ret[1];

	}
	//============================================


 protected void refreshTheLists(String panelName){
		
	  // Uses the inherited recordId rather than the constructor's id, and panelName is not used;
	  // the sorter is replaced so the list shows the new model.
	  String sql = "SELECT p.*  FROM AccPaymentHeader p, AccTransactionAccPaymentX k"	
			+ " WHERE  k.Transaction_ID='" 		+ recordId + "' AND "
			+ " p.Payment_Number=k.Payment_Number ";

	  accIncomeTableModel = new accIncomeTableModel(sql,true);
	  theEntryPanel.sorter = new TableSorter(accIncomeTableModel);
	  theEntryPanel.refreshTheList();
	 	
	 	 }
 
 //=============================================================
	public void runChildCommand(String id,String name){
		// A fresh set keyed by attribute name is loaded with the AccPaymentHeader row for this
		// payment number and shown in the list-row fields; updateTransactionValues and
		// updateThePrice read Payee and Total_Price from it.
		dtaHAccIncome=new Hashtable();
		Utils.initDataSet(entryPanelAStr,dtaHAccIncome);
		downloadUniqueRecord("Payment_Number", id, "AccPaymentHeader",dtaHAccIncome);
		fillTheDataS(feildLHEntry,dtaHAccIncome,entryPanelNameVal);
	}
	//=============================================================
	void updateTransactionValues(){
		
		TransactionsDetails td=(TransactionsDetails)theParent;
		
		String total=(String)(dtaHAccIncome.get("Total_Price"));
		String customer=(String)dtaHAccIncome.get("Payee");
		
		// Only a non-empty Total_Price changes the totals: it is added to the current debit and
		// both sides are set to the sum, so debit 100 and total '25' give 125 on debit and credit.
		if (total.length()>0){
		//==============================
		double totalF = NumberUtils.stringToMoney(total);
		double valF=td.debit.getValue()+  totalF;
		//==============================
		td.debit.setValue(valF);
		td.credit.setValue(valF);
		td.conductedByField.setText(customer);
		}
	}
	//=============================================================

	double productPrice = 0;
	double productCost = 0;
	//========================================================
	// type: 0 = add, 1 = delete, 2 = update
	public void updateThePrice(int type) {

		// Credit carries the price total and debit the cost total of the parent transaction.
		TransactionsDetails td = (TransactionsDetails)theParent;  
		
		double oldPrice = 0, oldCost = 0;
		NumberFormat.getCurrencyInstance();
		//====================================
		if (dtaHAccIncome!=null){
		
		String customer=(String)dtaHAccIncome.get("Payee");
		td.conductedByField.setText(customer);
		
		
		}
		
		oldPrice = td.credit.getValue();
		oldCost = td.debit.getValue();
		
		double updatedPrice =oldPrice ;
		double updatedCost = oldCost ;
		
		double currentPrice=0;
		double currentCost=0;
		double res[]={0,0};
	
        

		// Case 0 adds the amount in the list-row fields, case 1 subtracts the cached values, and
		// case 2 adds the detail-field amount minus the cached one; for example credit 200, cached
		// price 50 and new amount 80 give 230. Any other type leaves both totals as they were.
		switch (type) {
		case 0:
			
	        res = calculateThePrce(true);
			currentPrice = res[0];
			currentCost = res[1];
			
			updatedPrice = oldPrice + currentPrice;
			updatedCost = oldCost + currentCost;
			break;
		case 1:
			

			updatedPrice = oldPrice - productPrice;
			updatedCost = oldCost - productCost;
			break;
		case 2:
			
			
	        res = calculateThePrce(false);
			currentPrice = res[0];
			currentCost =  res[1];

			updatedPrice =oldPrice + currentPrice - productPrice ;
			updatedCost = oldCost + currentCost - productCost;
			
			break;
		default:
		}

		td.credit.setValue(updatedPrice);
		td.debit.setValue(updatedCost);
		
		// The parent transaction is saved after every call, whatever the type.
		td.savePPressed("");
	}

    protected double[] calculateThePrce(boolean newEntry) {

    	double currentAmmount[]={0,0};

		// newEntry selects the list-row fields of panel 'EntryN', otherwise the detail fields of
		// panel 'Entry'; only Amount is read and the cost slot stays 0.
		Hashtable dtaF= newEntry ?  feildLHEntry : feildLHEntryDetails;

		currentAmmount[0]=NumberUtils.stringToMoney(configureAttr.processDataType(dtaF.get("Amount")));
		currentAmmount[1]=0;
		return currentAmmount;
	}

}
