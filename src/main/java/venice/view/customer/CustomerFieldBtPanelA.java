/*
 * Provides a customer picker for a detail form. The visible text holds the customer name, and the
 * companion CustomerIdF field keeps the CUSTOMER_ID. Construction builds a customerListPaneA
 * chooser, which is not added to the desktop, then loads the customer linked to the parent's
 * recordId. A pick from the chooser reaches runCallback as a customer id; both fields are reloaded
 * and the chooser is hidden. Reading the text can map a typed name to an id and, with
 * createIfNotExists set, create the customer.
 */
package venice.view.customer;

import java.util.Hashtable;

import javax.swing.JDesktopPane;
import javax.swing.JTextField;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.JFieldBtPanelA;
import venice.view.TheDetails;

public class CustomerFieldBtPanelA extends JFieldBtPanelA {

	customerListPaneA customerList;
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
	
	public CustomerFieldBtPanelA(TheDetails theParent,String tableName, String attrName, String keyAttr ){
		this(theParent, tableName, attrName, keyAttr, true, true );
	}
	

	public CustomerFieldBtPanelA(TheDetails theParent,String tableName, String attrName, String keyAttr, 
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
	public CustomerFieldBtPanelA(TheDetails theParent, String tableName, String attrName, String keyAttr, 
			boolean isCustomer, boolean createIfNotExists ){
		
		super( theParent);
		this.createIfNotExists = createIfNotExists;
		this.isCustomer = isCustomer;
		desktop = theParent.desktop;
		
		// Read once from the parent, so every later load without an explicit id uses this value.
		recordId = theParent.recordId;
		this.tableName = tableName;
		this.attrName = attrName;
		customerIdF = new CustomerIdF();
		
		if(keyAttr != null) 		this.keyAttr = keyAttr;
		customerList = initListFrame("Customer",this);
		listFrame = customerList;

		// A null id loads through recordId. If the parent has no recordId, both fields stay empty.
		downloadTheCustomerData(null);
	}



	public void runCallback(String in ){
		downloadTheCustomerData(in);
	 	// The chooser is hidden, not disposed, so the same instance stays available.
	 	listFrame.setVisible(false); 
	}
	
	public void closeListFrame(){
		if (listFrame == null)		return;
		listFrame.setVisible(false);
		if( desktop != null ){
			desktop.remove(listFrame);
		}
	}

	protected customerListPaneA initListFrame(String selection, JFieldBtPanelA parentA){
		int isCustomerI = isCustomer? 1:0;

		customerList = new customerListPaneA(selection,desktop, parentA,
				isCustomerI,parentA);
	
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
		
		if(dtaHCustomer == null) 
			dtaHCustomer = new Hashtable<String,String>();
		
		// Empty defaults make the length check below read empty when the query fills nothing, and
		// clear values left by an earlier load.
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

		// Returns false only for a null id. An id with no matching customer still returns true.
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


		// With no id, tableName is joined to OrdCustomer on keyAttr = CUSTOMER_ID, for the row
		// whose attrName equals recordId. A given id is matched directly on OrdCustomer.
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
			// Fallback when no customer row matched: the raw keyAttr value from the record is read
			// and shown as both the name and the id.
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
		 // Calling this may create a customer through verifyAndCreate when the name is unknown and
		 // creation is on; the resulting id is discarded.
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

		// An empty id means the name is unknown. With creation off, an empty string is returned
		// rather than a new record.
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
			 // With no stored id, the id is resolved from the visible name. If creation is off and
			 // nothing matched, the typed name is returned in its place.
			 if(customerId ==  null || customerId.length() == 0  ){
				 String name = getTextField().getText();
				 customerId = verifyAndCreate(name);
 				 if(customerId.length() == 0 && !createIfNotExists)
				 					customerId = getTextField().getText();
 
			 }
			 return customerId;	
		 }
		
		/**
		 * Plain stored value, with no lookup and no creation.
		 */
		public String getIdText() {
			 return super.getText(); 
		 }

	}
}
