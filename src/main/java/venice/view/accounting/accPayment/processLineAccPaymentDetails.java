/*
 * Extends the read-only line view with editable price and quantity overrides that are stored as
 * Name/Value_ rows in OrdChanges for the current record. Panel building puts a numeric edit field
 * beside the read-only Price Quantity and Quantity Number values. After construction, the saved
 * overrides are read into the changes vectors and copied into those fields. saveUpdate compares
 * each edit field with the shown value and then inserts, updates or deletes the matching
 * OrdChanges row. setChangesData uses the edit fields directly, so setupTextLabel must already
 * have created them.
 */
package venice.view.accounting.accPayment;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import venice.db.useDB;
import venice.utils.ANumericField;
import venice.utils.DualLabeledPairLayout;
import venice.utils.NumberUtils;
import venice.utils.Utils;

/**
 * The line details form for AccPayment with editable
 * price and quantity changes.
 */
class processLineAccPaymentDetails extends theLineAccPaymentDetails
{
  ANumericField textPriceField;
  ANumericField textQuantityField;

	/**
	 * Holds two parallel vectors keyed by the column names Name and Value_. Entry i of one belongs
	 * with entry i of the other.
	 */
	Hashtable changes;

  public processLineAccPaymentDetails(JFrame f, Object parent)
  {
    super(f, parent);
    downloadChanges();
    setChangesData();
  }

  protected void Init()
  {
    // Runs before super.Init so the changes vectors exist before the inherited set-up steps.
    initChangesTable();
    super.Init();
  }

  protected void initChangesTable()
  {
  	changes = new Hashtable();
  	changes.put("Name", new Vector());
  	changes.put("Value_", new Vector());
  }

  protected void setChangesData()
  {
    Vector names = (Vector) changes.get("Name");
    Vector values = (Vector) changes.get("Value_");
    // A missing name gives -1 and leaves that field as it was. For example, Names
    // [Quantity_Number] with Values ["5"] sets only the quantity field, to 5.
    int i = names.indexOf("Price_Quantity");
    if(i >= 0)
      textPriceField.setText((String) values.elementAt(i));
    i = names.indexOf("Quantity_Number");
    if(i >= 0)
      textQuantityField.setText((String) values.elementAt(i));
  }

  void downloadChanges()
  {

    // The record id is quote-doubled before it goes into the literal. The result is passed to
    // changes, whose keys match the two selected columns.
    String query = "SELECT Name, Value_ FROM OrdChanges "
                    + "WHERE Record_ID='" + quoteText(recordId) + "'";
    useDB.getInstance(Utils.dbName);
    useDB.selectSet(query, changes);
  }

  // double the quotes so the text stays inside the SQL literal
  private static String quoteText(String s)
  {
    // A null id stays null instead of failing.
    return s == null ? null : s.replace("'", "''");
  }

  protected void setupTextLabel(JPanel p, JLabel labelField, JTextField textField,
                                String labelText, String fieldText, Hashtable textLabel)
  {
    if (labelField == null)
      labelField = new JLabel("", SwingConstants.RIGHT);
    labelField.setText(labelText);
    if (textField == null)
      textField = new JTextField(20);
    // The left field shows the stored value read-only. The label text is also its key in
    // textLabel, and saveUpdate uses that key to read the original value.
    textField.setText(fieldText);
    textField.setEditable(false);
    textLabel.put(labelText, textField);
    p.add(labelField, "label");
    p.add(textField,  "fieldA");
    // Only the two editable labels get a numeric edit field in the fieldB slot. Other rows get a
    // blank label, so every row fills the same three slots.
    if (labelText.equals("Price Quantity"))
    {
      textPriceField = new ANumericField(10, 16);
      p.add(textPriceField,  "fieldB");
    }
    else
    if (labelText.equals("Quantity Number"))
    {
      textQuantityField = new ANumericField(10);
      p.add(textQuantityField,  "fieldB");
    }
    else
      p.add(new JLabel("       "),  "fieldB");
  }

  /**
  * Saves the changed price and quantity values.
  */
  public void saveUpdate()
  {
    String query = new String();
    String recId = quoteText(recordId);
    query = "SELECT * FROM OrdChanges WHERE Record_ID='" + recId + "' AND Name='Price_Quantity'";
    useDB.getInstance(Utils.dbName);
    // The returned flag is used to tell whether an override row already exists for this record and
    // name.
    boolean isInDBPQ = useDB.selectSet(query, new Vector());

    query = "SELECT * FROM OrdChanges WHERE Record_ID='" + recId + "' AND Name='Quantity_Number'";
    useDB.getInstance(Utils.dbName);
    boolean isInDBQN = useDB.selectSet(query, new Vector());

    // Acts only when the edit differs from the shown value and there is either a row to change or
    // text to save. With no row and an empty field, nothing is written. For example, shown 12.50
    // and edited 13 with a row present gives UPDATE. A cleared field with a row present gives
    // DELETE. No row with 13 typed gives INSERT.
    if(NumberUtils.stringToMoney(((JTextField) feildLHLine.get("Price Quantity")).getText()) !=
            textPriceField.getValue().doubleValue() && (isInDBPQ || textPriceField.getText().length() > 0)
      )
    {
      if(!isInDBPQ && textPriceField.getText().length() > 0)
      { // insert new record
      	// Values go in table column order: record id, null, SUPPLIER, the name, then the edited
      	// text.
      	query = "INSERT INTO OrdChanges VALUES ( '" + recId + "', "
        	      + "null, 'SUPPLIER', 'Price_Quantity', '"
                + quoteText(textPriceField.getText()) + "' )";
      }
      else
      if(isInDBPQ && textPriceField.getText().length() == 0)
      { // delete the record
      	query = "DELETE FROM OrdChanges WHERE Record_ID='" + recId + "' AND Name='Price_Quantity' ";
      }
      else
      if(isInDBPQ)
      { // update the record
        query = "UPDATE OrdChanges " + "SET Value_='" + quoteText(textPriceField.getText())
              + "' WHERE Record_ID='" + recId + "' AND Name='Price_Quantity' ";
      }
      useDB.getInstance(Utils.dbName);
      useDB.updateUnique(query, null);
    }

    // Makes the same insert, delete or update choice as for price, driven by the quantity field
    // and its own existence check.
    if(NumberUtils.stringToMoney(((JTextField) feildLHLine.get("Quantity Number")).getText()) !=
               textQuantityField.getValue().doubleValue() && (isInDBQN || textQuantityField.getText().length() > 0)
      )
    {
      if(!isInDBQN && textQuantityField.getText().length() > 0)
      { // insert new record
        query = "INSERT INTO OrdChanges VALUES ( '" + recId + "', "
        	      + "null, 'SUPPLIER', 'Quantity_Number', '"
                + quoteText(textQuantityField.getText()) + "' )";
      }
      else
      if(isInDBQN && textQuantityField.getText().length() == 0)
      { // delete the record
      	query = "DELETE FROM OrdChanges WHERE Record_ID='" + recId + "' AND Name='Quantity_Number' ";
      }
      else
      if(isInDBQN)
      { // update the record
        query = "UPDATE OrdChanges " + "SET Name = 'Quantity_Number', "
                + "Value_='" + quoteText(textQuantityField.getText())
                + "' WHERE Record_ID='" + recId + "' AND Name='Quantity_Number'";
      }
      useDB.getInstance(Utils.dbName);
      useDB.updateUnique(query, null);
    }
  }

  protected JScrollPane setupPanel(String[] labels, Hashtable textLabel, Vector isVisible)
  {
    JPanel p = new JPanel();
    p.setLayout(new DualLabeledPairLayout());
    // Stops at the null terminator of labels, so isVisible needs an entry for each label before
    // it.
    for (int i=0; labels[i]!=null; i++)
    {
      boolean visible = ((Boolean) isVisible.elementAt(i)).booleanValue();
      String testString = new String(labels[i]);
      boolean isEditable = (testString.equals("Price Quantity") ||
                            testString.equals("Quantity Number")) ? true : false;
      // Hidden labels get no row, so their text field is never added to textLabel.
      if (visible)
        setupTextLabel(p, null, null, labels[i], "", textLabel);
    }
    JScrollPane ret = new JScrollPane(p,
                                      JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                      JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    return ret;
  }
}
