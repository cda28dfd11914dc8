/*
 * Shows and edits one note category as a detail form, with a Category tab of text fields and a
 * Notes tab listing that category's notes. The constructor runs init, which builds the fields and
 * loads the NoteCategory row into dtaHProduct. fillTheData then copies that row into the fields,
 * and the notes panel is built for the same recordId. feildLHProduct, keyed by label text, is the
 * one map that setupTextLabel fills and that fillTheData, setTheData and savePressed read. Saving
 * inserts or updates the row by Name, refreshes the list, and closes the form.
 */
package venice.view.notes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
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

import venice.db.useDB;
import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.TheDetails;
import venice.view.mainFrame;
import venice.view.stock.stockDetails;

/** The class implements notes categories details.  */
class noteGroupDetails extends TheDetails {

   protected Vector feildLVProduct = new Vector ();
   /**
    * feildLHProduct maps each label text to its JTextField, and dtaHProduct maps each column name
    * to its value as loaded from the database.
    */
   protected Hashtable feildLHProduct, dtaHProduct;

   JScrollPane product;
   noteProdGroupDetailsP productList;
   protected String dbName = Utils.dbName;

   /** Constructor. */
   public noteGroupDetails ( JFrame frame, Object parent ) {
      super ( "Category", parent );
      // init has to run first, because fillTheData reads both maps that init creates and fills.
      init ();
      fillTheData ( feildLHProduct, dtaHProduct );
      // recordId is inherited and names the category, so the notes tab lists notes of the same
      // category the fields show.
      productList = new noteProdGroupDetailsP ( recordId, this );

      // Build tabs: Category details and Notes
      ((JTabbedPane)tabs).addTab ( "Category", null, product );
      ((JTabbedPane)tabs).addTab ( "Notes", null, productList );

   };

   /** Downloads the category record from the database. */
   protected void downloadTheData ( String recordId ) {
      // Single quotes are doubled so the name stays inside its SQL literal, for example O'Neil
      // becomes 'O''Neil'.
      String query = "SELECT * FROM NoteCategory WHERE Name='" + recordId.replace ( "'", "''" ) + "'";

      useDB.getInstance ( dbName );
      useDB.selectUnique ( query, dtaHProduct );
   }; // downloadTheData

   /** Initializes elements and variables. */
   protected void init () {
      // The trailing null is the end marker that setupPanel's loop stops at, so only two fields
      // are built, although both maps get capacity 3.
      String productStr[] = { "Name", "Description", null };

      feildLHProduct = new Hashtable ( productStr.length );
      dtaHProduct = new Hashtable (productStr.length);

      product = setupPanel ( productStr, feildLHProduct );
      Utils.initDataSet ( productStr, dtaHProduct );

      downloadTheData ( recordId );
   }; // init

   /** Creates text label. */
   protected void setupTextLabel ( JPanel p, JLabel labelField, JTextField textField, String labelText, String fieldText, Hashtable textLabel ) {
      if ( labelField == null )
         labelField = new JLabel ( "", JLabel.RIGHT );
      labelField.setText ( labelText );

      if ( textField == null )
         textField = new JTextField ( 20 );
      textField.setText ( fieldText );

      // The field is registered under its label text, and that key is the one fillTheData,
      // setTheData and savePressed later look up.
      textLabel.put ( labelText, textField );

      // add to the panel
      p.add ( labelField, "label" );
      p.add ( textField, "field" );
   }; // setupTextLabel

   protected TheDetails getTheDetails ( int selectedRow ) {
      // Column 0 of the selected sorted row is used as the key of the note that the returned form
      // opens.
      String recId = new String((String)sorter.getValueAt(selectedRow, 0) );

      return new noteDetails ( null, this, recId );
   }; // getTheDetails


   /** Initializes form with the values. */
   protected void fillTheData ( Hashtable textLabel, Hashtable data ) {
      // The i-th value is paired with the i-th key, which works because both views of the same
      // Hashtable are walked in the same bucket order.
      Vector valuesV = new Vector(textLabel.values());
      Vector keysV = new Vector(textLabel.keySet());

      for ( int i = 0; i < valuesV.size(); i++ ) {
         JTextField fl = (JTextField)valuesV.elementAt(i);

         String tmp = (String)keysV.elementAt(i);
         // Label text is turned into a column key by replacing spaces with underscores, for
         // example "Product Group" becomes "Product_Group". A column missing from data gives null,
         // and the field is left empty.
         String keyStr = tmp.replace ( ' ', '_' );

         fl.setText ((String)data.get(keyStr) );
      }
   }; // fillTheData

   /** Modifies form with the values. */
   protected void setTheData ( Hashtable textLabel, String name, String value ){
      JTextField fl;

      // An unknown label is skipped without error.
      if ( (fl = (JTextField)textLabel.get(name)) != null ) {
        fl.setText ( value );
      }
   }; // setTheData

   /** Sets text on the form labels. */
   protected JScrollPane setupPanel ( String labels[], Hashtable textLabel ) {
      JPanel p = new JPanel ();

      p.setLayout ( new LabeledPairLayout() );

      // labels must contain a null entry, because the loop only stops there and would otherwise
      // run past the end of the array.
      for ( int i=0; labels[i] != null; i++ )
          setupTextLabel ( p, null, null, labels[i], "", textLabel );

       JScrollPane ret = new JScrollPane ( p,
                                           JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                                           JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
       return ret;
   }; // setupPanel

   protected JPanel theButtonPanel () {
      // Adds a Save button after the buttons that the inherited panel already holds, with its
      // caption taken from the "bt_save" property.
      JPanel buttonPanel = super.theButtonPanel ();
      JButton save = new JButton ();
      JPanel saveP = (JPanel)Utils.specifyBtn ( this, save, PropNames.getS( "bt_save" ) );
      save.addActionListener ( new ActionListener () {
         public void actionPerformed ( ActionEvent e ) {
            savePressed ();
         };
      } );
      buttonPanel.add ( saveP );

      return buttonPanel;
   }; // theButtonPanel

   public void savePressed () {
      Vector fields = new Vector ();
      fields.add ( "Name" );
      fields.add ( "Description" );
      checkMandatoryFields ( fields, feildLHProduct );
      // Name is the row key, so an empty Name returns without saving or closing the form.
      String ProdGroupID = ((JTextField)feildLHProduct.get("Name")).getText();
      if ( ProdGroupID.length() == 0 ) return;

      String query = "SELECT * FROM NoteCategory WHERE Name='" +
                     ProdGroupID.replace ( "'", "''" ) + "' ";
      useDB.getInstance ( Utils.dbName );
      // The result of selectSet decides between the two branches: a row already stored under this
      // Name is updated, otherwise a new one is inserted.
      boolean isInDB = useDB.selectSet ( query, new Vector() );

      // insert the record
      if ( !isInDB ) {
         // The values are positional, so their order, Name then Description, has to match the
         // column order of NoteCategory.
         query = "INSERT INTO NoteCategory VALUES ( '" +
                  ((JTextField)feildLHProduct.get("Name")).getText().replace ( "'", "''" ) +
                  "', " +
                  "'" + ((JTextField)feildLHProduct.get("Description")).getText().replace ( "'", "''" ) +
                  "') ";
         useDB.getInstance(Utils.dbName);
         useDB.updateUnique ( query, null );
      } else { // modify the record
         // Only Description changes, because Name is the key in the WHERE clause. Renaming a
         // category therefore goes through the insert branch and adds a new row.
         query = "UPDATE NoteCategory SET Description = '" +
                 ((JTextField)feildLHProduct.get("Description")).getText().replace ( "'", "''" ) +
                 "' " +
                 " WHERE Name='" +
                 ProdGroupID.replace ( "'", "''" ) + "'";
         useDB.getInstance( Utils.dbName );
         useDB.updateUnique( query, null );
      }
      // The list is refreshed before the form closes, so the saved row shows up in it.
      refreshList ();
      closePressed ();
   }; // savePressed

   protected JPanel theHeadPanel () {
      JPanel thePanel = new JPanel(new BorderLayout() );

      // The inherited head panel is centered above an etched caption strip that reads CATEGORY.
      JPanel headPanel = theHeadPanelMain ( null, null );
      thePanel.add ( headPanel, "Center" );

      // caption
      JPanel bottomMargin = new JPanel ( new BorderLayout() );
      bottomMargin.setBorder ( BorderFactory.createEtchedBorder() );
      bottomMargin.setForeground ( Color.white );
      bottomMargin.add ( new JLabel("        CATEGORY"), "Center");

      thePanel.add ( bottomMargin, "South" );
      return thePanel;
   }; // theHeadPanel

   protected GridBagLayout specifyHeadLayout () {
       return emptyHeadLayout ();
   }; // specifyHeadLayout

   
   stockDetails doc = null;
   /** Calls stockDetails form. */
   public void StockDetailsPressed () {
      // Call stock details
      doc = new stockDetails ( null, this, (String)dtaHProduct.get("Name"), true );

      desktop.add ( doc, mainFrame.DOCLAYER );
      try {
         doc.setVisible ( true );
         // The stock form takes this form's current width, a fixed height of 475 and the position
         // (100, 100).
         doc.setSize ( (int)getSize().getWidth(), 475 );
         doc.setLocation ( 100, 100 );
         // If selecting the form is vetoed, it stays visible but is not selected.
         doc.setSelected ( true );
      } catch ( PropertyVetoException pve) {
      };
   };

   public void reportPressed () {
      // Names and values are pipe-separated lists, each item followed by "|", and they match by
      // position. Name "Work" with Description "Tasks" gives "Note Category|Work|Tasks|".
      parNames = "Title|Name|Description|";
      parValues = "Note Category|" + (String)dtaHProduct.get("Name") + "|" +
                  (String)dtaHProduct.get("Description") + "|";
      super.reportPressedR ( "noteGroupDetailsReport", productList.noteTableModel );
   }; // reportPressed

   public void dispose () {
      if ( productList != null ) {
         // The list and detail forms opened from the notes tab are closed first, so they do not
         // outlive this form. Each one is checked for null because it may never have been opened.
         if ( productList.sListForm != null ) productList.sListForm.dispose();
         if ( productList.sForm != null ) productList.sForm.dispose();
      }
      super.dispose ();
   }; // dispose

}; // noteGroupDetails
