/*
 * Shows one payment line in a single-tab details pane. The constructors first run downloadTheData,
 * which merges rows from four order tables matched on a reference prefix into dtaHLine, then copy
 * that data into the field table with fillTheData. createTabs builds the visible tab from lineStr,
 * and setupPanel turns each label into a text row according to a parallel visibility vector. Init
 * creates the field and data tables and must have run before the constructors' calls reach them.
 */
package venice.view.accounting.accPayroll;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import venice.db.useDB;
import venice.model.theModelObject;
import venice.utils.LabeledLayout;
import venice.view.TheDetailsPane;

public class theLineAccPaymentDetails extends TheDetailsPane {
    protected Vector feildLVDelivery = new Vector();
    protected Vector feildLVLine = new Vector();

  theModelObject lineObject;

  theModelObject quantityObject;

  theModelObject priceObject;

  theModelObject taxObject;

  // the trailing null marks the end of the labels for setupPanel
  static String[] deliveryStr = { 
    "Line Number", "EAN Code", "Pack Size", null
  };

  /**
   * Nine labels plus the null terminator; createTabs builds one visibility flag per label in this
   * order.
   */
  static String[] lineStr = { 
    "Line Number", "EAN Code", "Pack Size",
    "Quantity Type", "Quantity Number", 
    "Price Type", "Price Quantity",
    "Tax Type", "Tax Percent", null
  };

  // Variables
  protected Hashtable feildLHDelivery, feildLHLine;

  public Hashtable dtaHDelivery, dtaHLine;


  JScrollPane delivery;

  JScrollPane line;

  // The Methods

  public theLineAccPaymentDetails( JFrame f, Object parent ) {
    super( "AccPayment Line Details", parent );
    // Data is downloaded before either fillTheData call, so the fields are filled from the already
    // loaded tables; recordId is the inherited field, not a constructor argument.
    downloadTheData( recordId );
    fillTheData(feildLHDelivery, dtaHDelivery);
    fillTheData(feildLHLine, dtaHLine);
  }
  
  public theLineAccPaymentDetails( JFrame f, Object parent ,boolean isEditable) {
      super( "AccPayment Line Details", parent,isEditable );
      downloadTheData( recordId );
      fillTheData(feildLHDelivery, dtaHDelivery);
      fillTheData(feildLHLine, dtaHLine);
    }

  /**
   * Each table is sized to its label array, and each data table is passed to initDataSet together
   * with its labels.
   */
  protected void Init() {
    dtaHDelivery = new Hashtable(); // this is the data Hashtable
    dtaHLine = new Hashtable(); // this is the data Hashtable
    //----------------
    feildLHDelivery = new Hashtable( deliveryStr.length );
    feildLHLine = new Hashtable( lineStr.length );
    //----------------
    dtaHDelivery= new Hashtable( deliveryStr.length );
    dtaHLine= new Hashtable( lineStr.length );
    //----------------
    initDataSet( deliveryStr, dtaHDelivery );
    initDataSet( lineStr, dtaHLine );
  }

  protected JComponent createTabs() {
    // Create JTabbedPane
    JTabbedPane panel = new JTabbedPane();
    panel.setBackground( new Color( 144, 144, 144 ) );
    Vector lineVisible = new Vector();
    // Only the first label, "Line Number", depends on editability: it is shown when the pane is
    // read-only and hidden when editable, so an editable pane shows eight rows.
    lineVisible.add( new Boolean( !isEditable ) );
    // The loop starts at 1 and runs to lineStr.length, so the vector also gets a flag for the null
    // terminator; setupPanel never reads that flag.
    for( int i = 1; i < lineStr.length; i++)
      lineVisible.add( new Boolean( true ) );

    line = setupPanel( lineStr, feildLHLine, lineVisible);
    panel.addTab( "AccPayment Line Details", null, line );
    // The tabs are kept 10 pixels smaller than sz in each direction.
    panel.setSize(sz.width - 10, sz.height - 10);
    return panel;
  }

  /**
   * Each query uses LIKE with recordId followed by %, so any reference that starts with recordId
   * matches. All four results go into dtaHLine, so the line tab reads columns from every table
   * through one map.
   */
  protected void downloadTheData(String AccPaymentId) {
    // Setup Line object
    String query = "SELECT * FROM OrdLine WHERE Line_Ref LIKE '" + recordId
        + "%' ";
    useDB.getInstance(dbName);
    useDB.selectUnique(query, dtaHLine);
    //-----------------------------
    // Setup Quantity object
    query = "SELECT * FROM OrdQuantity WHERE Quantity_Ref LIKE '" + recordId
        + "%' ";
    useDB.getInstance(dbName);
    useDB.selectUnique(query, dtaHLine);
    //-----------------------------
    // Setup Price object
    query = "SELECT * FROM OrdPrice WHERE Price_Ref LIKE '" + recordId
        + "%' ";
    useDB.getInstance(dbName);
    useDB.selectUnique(query, dtaHLine);
    //-----------------------------
    // Setup Tax object
    query = "SELECT * FROM OrdTax WHERE Tax_Ref LIKE '" + recordId + "%' ";
    useDB.getInstance(dbName);
    useDB.selectUnique(query, dtaHLine);
  }

  protected JScrollPane setupPanel( String[] labels, Hashtable textLabel,Vector isVisible ) {
    JPanel p = new JPanel();
    p.setLayout( new LabeledLayout() );
    // The loop stops at the first null label, so isVisible needs at least as many entries as there
    // are labels before the terminator; hidden labels get no row at all.
    for( int i = 0; labels[i] != null; i++) {
      boolean visible=((Boolean)isVisible .elementAt(i)).booleanValue();
      if(visible)
      setupTextLabel( p, null, null, labels[i], "", textLabel, 0, null );
    }
    JScrollPane ret = new JScrollPane( p,
                                       JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                       JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
    return ret;
  }

  public void saveUpdate(){
  	
  }

}
