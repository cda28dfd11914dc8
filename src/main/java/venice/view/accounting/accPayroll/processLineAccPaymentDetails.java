/*
 * Editable view of a payment line where the user can enter a new price quantity and quantity
 * number beside the current values, saved as name/value rows in OrdChanges. Setup follows the
 * confirm view: Init creates the changes table, the constructor loads the rows for recordId, and
 * it copies them into the numeric fields. saveUpdate compares each entered value with the line's
 * own value and inserts, updates or deletes the matching OrdChanges row.
 */
package venice.view.accounting.accPayroll;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import venice.db.useDB;
import venice.utils.ANumericField;
import venice.utils.DualLabeledPairLayout;
import venice.utils.NumberUtils;
import venice.utils.Utils;

class processLineAccPaymentDetails extends theLineAccPaymentDetails {
	ANumericField textPriceField;
	ANumericField textQuantityField;
  	/**
  	 * Holds parallel Name and Value_ vectors loaded from OrdChanges for this record.
  	 */
  	Hashtable changes;
	
  	public processLineAccPaymentDetails(JFrame f, Object parent){
  		super(f,parent);
  		downloadChanges();
  		setChangesData();
  	}
  	
  	protected void Init(){
  		initChangesTable();
  		super.Init();
  	};
  	
  	protected void initChangesTable() {
  	   changes = new Hashtable();
	   changes.put("Name",new Vector());
	   changes.put("Value_",new Vector());
    }
 	
  	protected void setChangesData(){  		
  		Vector names = (Vector) changes.get("Name");
  		Vector values = (Vector) changes.get("Value_");
  		int i = names.indexOf("Price_Quantity");
  		if (i>=0) textPriceField.setText((String) values.elementAt(i));
  		i = names.indexOf("Quantity_Number");
  		if (i>=0) textQuantityField.setText((String) values.elementAt(i));
  	 }
  	 
  	 void downloadChanges(){
   		String query = "SELECT Name, Value_ FROM OrdChanges WHERE Record_ID='" + recordId + "'";
   	  	useDB.getInstance(Utils.dbName);
   	  	useDB.selectSet(query,changes);  	
   	  }

     protected void setupTextLabel(JPanel p,JLabel labelField, JTextField textField, String labelText,
            String fieldText, Hashtable textLabel){
     
  	     if(labelField==null) labelField = new JLabel("",JLabel.RIGHT);
       	 labelField.setText(labelText);

     	 if(textField==null) textField=new JTextField(20);
     	 textField.setText(fieldText);
     	    	
     	 textField.setEditable(false);
       	
         textLabel.put(labelText, textField);          
       	  p.add(labelField, "label");
      	  p.add(textField, "fieldA");	   
      	  // These numeric fields are left editable, and saveUpdate reads them back.
      	  if (labelText.equals("Price Quantity")) {
      		textPriceField = new ANumericField(10,16);
      		p.add(textPriceField, "fieldB");
      	  } else if (labelText.equals("Quantity Number")) {
      		textQuantityField = new ANumericField(10);
      		p.add(textQuantityField, "fieldB");
      	  } else {
      		p.add(new JLabel("       "), "fieldB");
      	  }
       }
       
       /**
        * For each of the two names, the boolean returned by selectSet is used to tell whether a
        * row already exists. Nothing is written when the entered value equals the line's value.
        * Otherwise an empty field deletes an existing row, a non-empty field updates an existing
        * row or inserts a new one tagged 'SUPPLIER', and an empty field with no row does nothing.
        * For example, a line price of 10.00 with 12 entered and no row gives an INSERT of '12'.
        */
       public void saveUpdate() {
    	  String query = new String(); 
    	  query = "SELECT * FROM OrdChanges WHERE Record_ID='" + recordId + "' AND Name='Price_Quantity'";
    	  useDB.getInstance(Utils.dbName);
    	  boolean isInDBPQ = useDB.selectSet(query, new Vector());
    	  query = "SELECT * FROM OrdChanges WHERE Record_ID='" + recordId + "' AND Name='Quantity_Number'";
    	  useDB.getInstance(Utils.dbName);
    	  boolean isInDBQN = useDB.selectSet(query, new Vector());
  		  double oldVal = 0.00;
  		  // The line's current value is read by caption from feildLHLine, so a "Price Quantity"
  		  // entry must be present there.
  		  oldVal = NumberUtils.stringToMoney(((JTextField) feildLHLine.get("Price Quantity")).getText());
  		  if (oldVal!= textPriceField.getValue().doubleValue()){
  			query = null;
  			if (!isInDBPQ && textPriceField.getText().length()>0) {
  			  query = "INSERT INTO OrdChanges VALUES ( '" + recordId + "', "
  			    + "null, 'SUPPLIER', 'Price_Quantity', '" + textPriceField.getText() +"' )";
  			} else if (isInDBPQ && textPriceField.getText().length() == 0) {
  			  query = "DELETE FROM OrdChanges WHERE Record_ID='" + recordId + "' AND Name='Price_Quantity' ";
  			} else if (isInDBPQ) {
  			  query = "UPDATE OrdChanges SET Value_='" + textPriceField.getText() + "' " +
				  "WHERE Record_ID='" + recordId + "' AND Name='Price_Quantity' ";
  			}
  			useDB.getInstance(Utils.dbName);
  	  		// query stays null when the value differs but no branch applies, which is an empty
  	  		// field with no stored row.
  	  		if (query != null) useDB.updateUnique(query, null);
  		  }
 		  oldVal = 0.00;
  		  // Same steps as for price, applied to the "Quantity Number" row.
  		  oldVal = NumberUtils.stringToMoney(((JTextField) feildLHLine.get("Quantity Number")).getText());
  		  if (oldVal!= textQuantityField.getValue().doubleValue()){
  			query = null;
  			if (!isInDBQN && textQuantityField.getText().length()>0) {
  			  query = "INSERT INTO OrdChanges VALUES ( '" + recordId + "', "
  			    + "null, 'SUPPLIER', 'Quantity_Number', '" + textQuantityField.getText() +"' )";
  			} else if (isInDBQN && textQuantityField.getText().length() == 0) {
  			  query = "DELETE FROM OrdChanges WHERE Record_ID='" + recordId + "' AND Name='Quantity_Number' ";
  			} else if (isInDBQN) {
  			  query = "UPDATE OrdChanges SET Name = 'Quantity_Number', Value_='" + textQuantityField.getText() + "' " +
				  "WHERE Record_ID='" + recordId + "' AND Name='Quantity_Number'";
  			}
  			useDB.getInstance(Utils.dbName);
  	  		if (query != null) useDB.updateUnique(query, null);
  		  }
  	  }
  	  
  	protected JScrollPane setupPanel(String labels[], Hashtable textLabel, Vector isVisible){
      	  
        	JPanel p = new JPanel();
          JScrollPane ret;  
          int i=0;
          
          p.setLayout(new DualLabeledPairLayout());
          
          
           // Rows are added until the null entry in labels, one row for each visible label.
           while(labels[i]!=null){
           		boolean visible = ((Boolean)isVisible.elementAt(i)).booleanValue();
           		String testString = new String(labels[i]);
           		boolean isEditable = testString.equals("Price Quantity") || testString.equals("Quantity Number");
           	    if (visible)
           	    	setupTextLabel(p,null,null, labels[i], "",textLabel);
           	    i++;
           	}        
        ret = new JScrollPane(p,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);         	  
        return ret;
      }	   	
}
