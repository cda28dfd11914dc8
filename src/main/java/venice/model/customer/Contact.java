package venice.model.customer;

import java.util.Hashtable;

import venice.data.exportXML;

/**
 * A customer or supplier, an OrdCustomer row, as it is sent to the companion device.
 */
public class Contact {

  /** The OrdCustomer columns that a contact carries. */
  public static final String[] attrStr = {
    "CUSTOMER_ID", "CUSTOMER_NAME", "CUSTOMER_TYPE", "ADDRESS", "CITY", "STATE", "POSTCODE",
    "COUNTRY", "CONTACT_NAME", "CONTACT_PHONE", "CONTACT_FAX", "CONTACT_EMAIL"
  };

  Hashtable<String, String> data = new Hashtable<String, String>();

  /** A contact from an OrdCustomer row, by column name in any case. */
  public static Contact fromHash(Hashtable<String, String> row) {
    Contact contact = new Contact();
    for (String key : row.keySet()) {
      contact.data.put(key.toUpperCase(), row.get(key));
    }
    return contact;
  }

  /** The contact as a CONTACT record, one element a column, the form Order.processContact reads. */
  public String toString() {
    return exportXML.toXML("CONTACT", data, attrStr);
  }
}
