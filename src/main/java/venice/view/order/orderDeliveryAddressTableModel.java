/*
 * Table model for an order's delivery-address rows, built from a SELECT string, plus a static
 * helper that writes one delivery address for an order, matched by Order_Number.
 */
package venice.view.order;

import java.util.Hashtable;
import java.util.Vector;

import venice.view.configureAttr;
import venice.view.theTableModel;

public class orderDeliveryAddressTableModel extends theTableModel {

	String organizerID = new String();

	public orderDeliveryAddressTableModel(String sql) {
		super(sql);
	}

	static String[] cNames = configureAttr.getLstCaptionsS("OrderDeliveryAddress");

	/**
	 * The loop stops one short, so the last configured caption gets no column; e.g. 5 captions
	 * give 4 columns.
	 */
	protected void setupColumnNames() {
		int i = 0;
		for (i = 0; i < cNames.length -1 ; i++)
			columnNames.add(new String(cNames[i]));
	}

	/**
	 * Rows are counted by the Record_ID column; with no Record_ID data loaded the count is 0.
	 */
	public int getRowCount() {
		if (dtaList.get("Record_ID") == null)
			return 0;
		Vector data = dtaList.get("Record_ID");
		return data.size();
	}

 	public static void setOrderDeliveryAddress( String orderId, String address, String city, String state, String postcode, String country, String contact, String phone){
	    
 		String [] cNames = { 			
			      "Record_ID",       
			      "Order_Number",
			      "Address",            
			      "City",
				  "State",
			      "Postcode",
			      "Country",            
			      "Delivery_Instructions",
			      "Memo",
			      "Contact_Name",
			      "Phone_1"
	    };

		// Hashtable refuses null values, so any null argument throws NullPointerException;
		// Record_ID, Delivery_Instructions and Memo are named in cNames but given no values.
		Hashtable<String, String> data = new Hashtable<String, String>();

		data.put("Order_Number", orderId);
		data.put("Address", address);
		data.put("City", city);
		data.put("State", state);
		data.put("Postcode", postcode);
		data.put("Country", country);
		data.put("Contact_Name", contact);
		data.put("Phone_1", phone);

		String sqlWhere = " WHERE Order_Number='" + orderId +"' ";

		configureAttr.writeTextUToDB("OrderDeliveryAddress", cNames, data, sqlWhere, 1);

 	}
 }
