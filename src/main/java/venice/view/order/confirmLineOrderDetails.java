/*
 * Read-only detail view of an order line that shows, beside the price and quantity, any amended
 * values stored in OrdChanges for the current record. Init() creates the changes table before the
 * parent's setup runs. The constructor then loads the OrdChanges rows and copies their values into
 * the extra fields that setupTextLabel() created for those two labels.
 */
package venice.view.order;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

import venice.db.useDB;
import venice.utils.ANumericField;
import venice.utils.DualLabeledPairLayout;
import venice.utils.Utils;

class confirmLineOrderDetails extends theLineOrderDetails {
	ANumericField textPriceField;
	ANumericField textQuantityField;
	/**
	 * OrdChanges rows held as parallel "Name" and "Value_" Vectors, where the same index in each
	 * is one change.
	 */
	Hashtable changes;
        public confirmLineOrderDetails(JFrame f, Object parent) {
		super(f, parent);
		downloadChanges();
		setChangesData();
	}
	/**
	 * The changes table is created before super.Init() so that it exists by the time the
	 * constructor fills it.
	 */
	protected void Init () {
		initChangesTable();
		super.Init();
	}
	protected void initChangesTable() {
		changes = new Hashtable();
		changes.put("Name", new Vector());
		changes.put("Value_", new Vector());
	}

	/**
	 * Looks up the entries named "Price_Quantity" and "Quantity_Number" and shows their values;
	 * when a name is absent, its field keeps its current text.
	 */
	protected void setChangesData() {
		Vector names = (Vector)(changes.get("Name"));
		Vector values = (Vector)(changes.get("Value_"));
		int i = names.indexOf("Price_Quantity");
		if (i >= 0) {
			textPriceField.setText((String)(values.elementAt(i)));
		}
		i = names.indexOf("Quantity_Number");
		if (i >= 0) {
			textQuantityField.setText((String)(values.elementAt(i)));
		}
	}

	void downloadChanges() {
		String query = "SELECT Name, Value_ FROM OrdChanges WHERE Record_ID='" + recordId + "'";
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query, changes);
	}

	/**
	 * Adds a right-aligned label and a non-editable field, reusing either one when passed in or
	 * creating it otherwise, and records the field in textLabel under the label text. The fieldB
	 * slot gets an extra read-only numeric field for "Price Quantity" or "Quantity Number", the
	 * "Order Amendments:" caption beside "Line Number", and a blank spacer otherwise, so every row
	 * fills both columns.
	 */
	protected void setupTextLabel(JPanel p, JLabel labelField, JTextField textField, 
		String labelText, String fieldText, Hashtable textLabel) { 
 		JLabel tmpLabel;
		JTextField tmpSText;
		if (labelField == null) {
			tmpLabel = new JLabel("", JLabel.RIGHT);
		} else {
			tmpLabel = labelField;
		}
		tmpLabel.setText(labelText);
		if (textField == null) {
			tmpSText = new JTextField(20);
		} else {
			tmpSText = textField;
		}
		tmpSText.setText(fieldText);
		tmpSText.setEditable(false);
		textLabel.put(labelText, tmpSText);

		p.add(tmpLabel, "label");
		p.add(tmpSText, "fieldA");

		if (labelText.equals("Price Quantity")) {
			textPriceField = new ANumericField(10, 16);
			textPriceField.setEditable(false);
			p.add(textPriceField, "fieldB");
		} else if (labelText.equals("Quantity Number")) {
			textQuantityField = new ANumericField(10);
			textQuantityField.setEditable(false);
			p.add(textQuantityField, "fieldB");
		} else if (labelText.equals("Line Number")) {
			JLabel captionLabel =new JLabel();
			captionLabel.setText("Order Amendments:"); 
			p.add(captionLabel, "fieldB");
		} else {
			p.add(new JLabel("       "), "fieldB");
		}
	}
	/**
	 * labels must end with a null entry, which stops the loop. isVisible holds one Boolean per
	 * label at the same index, and hidden labels get no row.
	 */
	protected JScrollPane setupPanel(String[] labels, Hashtable textLabel, Vector isVisible) { 
		JPanel p = new JPanel ();
		p.setLayout(new DualLabeledPairLayout());
		for (int i = 0; labels[i] != null; i++) {
			boolean visible = ((Boolean)(isVisible.elementAt(i))).booleanValue();
			if (visible) {
				setupTextLabel(p, null, null, labels[i], "",textLabel);
			}
		}
	    	JScrollPane ret = new JScrollPane(p,
	                                 ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
	                                 ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		return ret;
	}
}
