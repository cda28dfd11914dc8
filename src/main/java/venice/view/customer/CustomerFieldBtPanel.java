/*
 * Provides a customer picker for a detail form. The visible text holds the customer name, and the
 * companion CustomerIdF field holds the matching CUSTOMER_ID. Construction places a customer list
 * frame on the parent's desktop, then loads the customer already linked to the parent's recordId.
 * A pick from the list reaches runCallback as a customer id, which reloads both fields and
 * disposes the list. Reading either field can resolve a typed name to an id and, when
 * createIfNotExists is set, insert a new customer.
 */
package venice.view.customer;

import java.util.Hashtable;

import javax.swing.JDesktopPane;
import javax.swing.JTextField;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.JFieldBtPanelI;
import venice.view.MainPane;
import venice.view.TheDetails;

public class CustomerFieldBtPanel extends JFieldBtPanelI {

	customerListA customerList;
	JDesktopPane desktop;

	Hashtable<String,String> dtaHCustomer;

	public String recordId;
	String tableName;
	String attrName;
	/**
	 * Column of tableName that holds the linked CUSTOMER_ID. A null keyAttr argument keeps this
	 * default.
	 */
	String keyAttr = "CUSTOMER";
	CustomerIdF customerIdF;
	boolean isCustomer=true; // Customer || Supplier
	boolean createIfNotExists = true;
	
	public CustomerFieldBtPanel(TheDetails theParent,String tableName, String attrName, String keyAttr ){
		this(theParent, tableName, attrName, keyAttr, true, true );
	}
	

	public CustomerFieldBtPanel(TheDetails theParent,String tableName, String attrName, String keyAttr, 
			boolean isCustomer ){
		this(theParent, tableName, attrName, keyAttr, isCustomer, true );

	}
	
	void setCreateIfNotExists(boolean createIfNotExists){
			this.createIfNotExists = createIfNotExists;
	}
	
	/** 
	 * if true show CUSTOMER else show SUPPLIER 
	 * @param isCustomer
	 */
	public CustomerFieldBtPanel(TheDetails theParent, String tableName, String attrName, String keyAttr, 
			boolean isCustomer, boolean createIfNotExists ){
		
		super( theParent);
		this.createIfNotExists = createIfNotExists;
		this.isCustomer = isCustomer;
		desktop = theParent.desktop;
		
		// Captured once from the parent, so later loads use the parent's id as it was at
		// construction.
		recordId = theParent.recordId;
		this.tableName = tableName;
		this.attrName = attrName;
		customerIdF = new CustomerIdF();
		
		if(keyAttr != null) 		this.keyAttr = keyAttr;
		customerList = initListFrame("Customer",this);
		listFrame = customerList;

		// A null id means the load uses recordId. If the parent has no recordId, nothing is
		// loaded.
		downloadTheCustomerData(null);
	}



	public void runCallback(String in ){
		downloadTheCustomerData(in);
		listFrame.dispose();
	}
	
	public void closeListFrame(){
		if (listFrame == null)		return;
		listFrame.dispose();
		if( desktop != null ){
			desktop.remove(listFrame);
		}
	}

	protected customerListA initListFrame(String selection, JFieldBtPanelI parentA){
		int isCustomerI = isCustomer? 1:0;

		customerList = new customerListA(selection,desktop, parentA,
				isCustomerI,parentA);
	
	
		if (desktop != null){ // may exist without desktop as id reference and combo
			desktop.add(customerList,MainPane.DOCLAYER );
		}
		return customerList;
	}
	/**
	 * initialize customerId and name hash from id
	 * 
	 * @param id
	 * @return
	 */
	public boolean setTheCustomerData(String id ){
		String sql;
		
		if(dtaHCustomer == null) dtaHCustomer = new Hashtable<String,String>();
		
		// Both keys are reset to empty strings before the query. The length check then reads empty
		// when the query fills nothing, and no stale values from an earlier load show through.
		dtaHCustomer.put("Customer_Id",  new String() );
		dtaHCustomer.put("Customer_Name",  new String() );
		
		if(id != null){
			sql = " SELECT * FROM OrdCustomer "+
				" WHERE CUSTOMER_ID='"+id.replace("'", "''")+"'";

			useDB.getInstance(Utils.dbName).selectUnique(sql,dtaHCustomer);
			if(dtaHCustomer.get("Customer_Name").length() > 0 ){
				setText(dtaHCustomer.get("Customer_Name")); 
				customerIdF.setText(dtaHCustomer.get("Customer_Id"));
			}
			
		}else
			return false;

		// Returns true for any non-null id, even when no customer matches.
		return true;
	}
	/**
	 * initialize customerId and name hash from record id or 
	 * customer name id
	 * 
	 * @param id
	 */
	public boolean downloadTheCustomerData(String id ){
		String sql;
		
		if( recordId == null && id == null ) return false;
		
		if(dtaHCustomer == null) dtaHCustomer = new Hashtable<String,String>();
		
		if(recordId != null){
			dtaHCustomer.put(attrName,  recordId );
		}
		dtaHCustomer.put("Customer_Id",  new String() );
		dtaHCustomer.put("Customer_Name",  new String() );


		// With no id, the customer is found by joining tableName to OrdCustomer, where attrName
		// equals recordId and keyAttr equals CUSTOMER_ID. An explicit id is looked up directly in
		// OrdCustomer.
		if(id == null && recordId != null){
			sql = " SELECT c.* FROM "+tableName+
				" s, OrdCustomer c"+
				" WHERE s."+attrName+"='"+recordId.replace("'", "''")+"' AND s."+keyAttr+"=c.CUSTOMER_ID";
		}else if(id != null)
			sql = " SELECT * FROM OrdCustomer "+
				" WHERE CUSTOMER_ID='"+id.replace("'", "''")+"'";
		else
			return false;
		
		useDB.getInstance(Utils.dbName).selectUnique(sql,dtaHCustomer);
		if(dtaHCustomer.get("Customer_Name").length() > 0 ){
			setText(dtaHCustomer.get("Customer_Name")); 
			customerIdF.setText(dtaHCustomer.get("Customer_Id"));
		}else if( recordId != null && keyAttr != null ){
			dtaHCustomer.put(keyAttr,  new String() );
			sql = " SELECT "+keyAttr+" FROM "+tableName+
				" WHERE "+attrName+"='"+recordId.replace("'", "''")+"'";
			
			useDB.getInstance(Utils.dbName).selectUnique(sql,dtaHCustomer);
			setText(dtaHCustomer.get( keyAttr));
			customerIdF.setText(dtaHCustomer.get( keyAttr));
		}
		return true;
	}


	public String getText() {
		 // Reading the name has a side effect: verifyAndCreate may insert a customer for an
		 // unknown name, although the id it returns is dropped here.
		 String data = super.getText(); 
		 // the following is implemented in customerIdF.getText
		 verifyAndCreate(data);
		 return  data;
    } 


	public String getIdText(){
		return customerIdF.getIdText() ;
	}


	public void setIdText(String customerName, String customerId ) {
		setText(customerName);
		customerIdF.setText(customerId);
   	} 

	
/**
 * Verify that the customer name exists in db
 *
 * @param customerName customer name
 * 
 * 
 * @return customerId that corresponds to the given name 
 * if not in db then create a new record and 
 * return its customeId
 */
	String verifyAndCreate(String customerName) {
		String recordId;
		if(customerName == null || customerName.length() == 0)
			return "";
		
		// check id customerName is not in table
		recordId = customerTableModel.getCustomerId(customerName);

		// An empty id means no customer has this name. With creation off, the caller gets an empty
		// string instead of a new record.
		if(recordId.length() == 0){
			if(!createIfNotExists) return "";
			recordId = CustomerDetails.createNewCustomer(customerName, isCustomer);
		}
		
		return recordId;
	}

	
	public JTextField getCustomerIdF() {
		return customerIdF;
	}

	class CustomerIdF extends JTextField {

		public String getText() {
			 String customerId = super.getText();
			 // When no id is stored, the visible name is resolved through verifyAndCreate. If that
			 // yields nothing and creation is off, the typed name itself is returned, so the
			 // caller may get a name instead of an id.
			 if(customerId ==  null || customerId.length() == 0  ){
				 String name = getTextField().getText();
				 customerId = verifyAndCreate(name);
 				 if(customerId.length() == 0 && !createIfNotExists)
				 					customerId = getTextField().getText();
 
			 }
			 return customerId;	
		 }
		
		/**
		 * Returns the stored id as it is, with no lookup and no record creation.
		 */
		public String getIdText() {
			 return super.getText(); 
		 }

	}
}
