/*
 * Dialog that creates a note category from two text fields, Name and Description, shown on one
 * scrollable tab. The constructor runs init to build the fields and data map, fills the fields
 * from that map, then adds the tab. Saving writes the fields to NoteCategory keyed by Name,
 * refreshes the parent's list and closes the dialog.
 */
package venice.view.notes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.TheDetails;
import venice.view.configureAttr;

class newNoteGroupDetails extends TheDetails {
	
  protected Vector feildLVProduct = new Vector();
  protected Hashtable feildLHProduct;
  protected Hashtable dtaHProduct;
  
  JScrollPane product;
  
 
  
  protected String dbName = Utils.dbName;
  protected noteGroupPane theParent;
  

  public newNoteGroupDetails(JFrame f, Object parent) {
	  
	  super("Category", parent);
	  // The parent must be a noteGroupPane, or this cast throws.
	  theParent = (noteGroupPane )parent;
	  // init must run first, since fillTheData reads the two maps init creates.
	  init();
	  fillTheData(feildLHProduct, dtaHProduct);
	  
	  ((JTabbedPane)tabs).addTab("Category", null, product);
  }


protected void refreshList() {
  
	  // Only a parent whose class name contains Pane after the first character gets its list
	  // refreshed.
	  if ( theParent.getClass().getName().indexOf("Pane") > 0 ){
		 
		  theParent.docList.refreshTheList("");
	  } 
  }

  /**
   * Placeholders; init replaces both.
   */
  String[] productAStr = new String[1];
  String[] productCStr = new String[1];
  
  protected void init() {
     
	  // the last slot stays null and ends the label list in setupPanel
	  String[] productStr = new String[3];
	  productStr[0] = "Name";
	  productStr[1] = "Description";
	  
	  feildLHProduct = new Hashtable(productStr.length);
	  dtaHProduct = new Hashtable(productStr.length);
      
      product = setupPanel(productStr, feildLHProduct);
      
      Utils.initDataSet(productStr, dtaHProduct);
      
	  productAStr = productStr;
	  // Column names replace spaces with underscores; Name and Description pass through unchanged.
	  productCStr = configureAttr.substituteInArray(productStr, " ", "_");
	  
  }
  
  protected void setupTextLabel(JPanel p,  JLabel labelField,
          JTextField textField, String labelText, String fieldText, Hashtable textLabel) {

    // Null arguments get fresh components: a right-aligned label and a 20-column field.
    if ( labelField == null ) labelField = new JLabel("", SwingConstants.RIGHT);
    labelField.setText(labelText);
    if ( textField == null ) textField = new JTextField(20);
    textField.setText(fieldText);
    
    // The map is keyed by label text, which savePressed and setTheData use to find fields.
    textLabel.put(labelText, textField);
    
    p.add(labelField, "label");
    p.add(textField, "field");
  }
  
  protected void fillTheData(Hashtable textLabel,
          Hashtable data) {
      // Both views of the same unchanged Hashtable walk its entries in the same order, so index i
      // pairs a field with its own label.
      Vector valuesV = new Vector(textLabel.values());
      Vector keysV = new Vector(textLabel.keySet());
      for (int i=0; i < valuesV.size(); ++i) {
          JTextField fl = (JTextField) valuesV.elementAt(i);
          String tmp = (String) keysV.elementAt(i);
          // A label such as "Other Name" looks up Other_Name; a missing key gives null, which
          // leaves the field empty.
          String keyStr = tmp.replace(' ', '_');
          fl.setText((String)data.get(keyStr));
       }
  }

  protected void setTheData(Hashtable textLabel,
          String name, String value) {
      
          JTextField fl;
          // Names with no field are ignored.
          if ( (fl = (JTextField) textLabel.get(name)) != null)
            fl.setText(value);
  }
  protected JScrollPane setupPanel(String[] labels,
             Hashtable textLabel) {

      JPanel p = new JPanel();
      p.setLayout(new LabeledPairLayout());

      // Stops at the first null: with productStr holding two labels and a null, two rows are
      // built.
      for (int i=0; labels[i] != null; ++i)  {
            
          setupTextLabel(p, null, null, labels[i], "",
        		  textLabel);
      }

      // The vertical scrollbar is always visible; the horizontal one appears only when the form is
      // wider than the view.
      JScrollPane ret = new JScrollPane(p, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
          JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

      return ret;
  }
 
  protected JPanel theButtonPanel() {
      JPanel buttonPanel = new JPanel();
      buttonPanel.setBackground(new Color(30, 30, 30));
      buttonPanel.setMinimumSize(new Dimension(500, 30));
      buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
      
      JButton cancel = new JButton();
      JPanel cancelP = Utils.specifyBtn(this, cancel, PropNames.getS("bt_close"));
      
      cancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          closePressed();
        }

      });


	  buttonPanel.add(cancelP);
      
	  JButton save = new JButton();
      JPanel saveP = Utils.specifyBtn(this, save, PropNames.getS("bt_save"));
     
      save.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
           savePressed();
                
        }

      });

      buttonPanel.add(saveP);
      
        return buttonPanel;
    }

  public void savePressed() {
      
      
   
      // Stops before any write when checkMandatoryFields rejects the Name field.
      if ( !checkMandatoryFields("Name",
              feildLHProduct) )      return;
      
      String ProdGroupID = ((JTextField) feildLHProduct.get("Name")).getText();
 
      // Quotes in the name are doubled for the WHERE clause, so Q'1 becomes 'Q''1'.
      configureAttr.writeTextFToDB("NoteCategory", productCStr, productAStr,
    		  feildLHProduct,  "WHERE Name='" + ProdGroupID.replace("'", "''") + "' ", ProdGroupID,  true,  false );
 
      // The list is refreshed before closing, so the new category shows up once the dialog is
      // gone.
      refreshList();
      closePressed();
  }

  protected JPanel theHeadPanel() {
 
      JPanel thePanel = new JPanel(new BorderLayout());
      // The head panel fills the centre, with an etched CATEGORY strip below it.
      JPanel headPanel = theHeadPanelMain(null, null);
	  thePanel.add(headPanel, BorderLayout.CENTER);
	  JPanel bottomMargin = new JPanel(new BorderLayout());
	  bottomMargin.setBorder(BorderFactory.createEtchedBorder());
	  bottomMargin.setForeground(Color.white);
	  bottomMargin.add(new JLabel("        CATEGORY "), BorderLayout.CENTER);
	 
	  thePanel.add(bottomMargin, BorderLayout.SOUTH);
      return thePanel;
  }

}
