/*
 * Read-only view of one AccPayment line, loaded from the OrdLine, OrdQuantity, OrdPrice and OrdTax
 * tables for the current record. Init prepares field and data hashtables sized by the label lists.
 * The constructors then download all four query results into dtaHLine and fill the field tables
 * from the data tables. createTabs builds one tab of labelled rows from lineStr.
 * processLineAccPaymentDetails overrides setupPanel and saveUpdate to add editing.
 */
package venice.view.accounting.accPayment;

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

/**
 * The form for viewing line data for AccPayment.
 */
public class theLineAccPaymentDetails extends TheDetailsPane
{
  protected Vector feildLVDelivery = new Vector();
  protected Vector feildLVLine = new Vector();

  theModelObject lineObject;
  theModelObject quantityObject;
  theModelObject priceObject;
  theModelObject taxObject;

  // a trailing null marks the end of each label list
  static String[] deliveryStr = 
  {
    "Line Number",
    "EAN Code",
    "Pack Size",
    null
  };

  /**
   * Labels for the line tab, used as the keys under which rows are kept in feildLHLine.
   */
  static String[] lineStr =
  {
    "Line Number",
    "EAN Code",
    "Pack Size",
    "Quantity Type",
    "Quantity Number",
    "Price Type",
    "Price Quantity",
    "Tax Type",
    "Tax Percent",
    null
  };

  protected Hashtable feildLHDelivery;
  protected Hashtable feildLHLine;

  public Hashtable dtaHDelivery;
  public Hashtable dtaHLine;

  JScrollPane delivery;
  JScrollPane line;

  public theLineAccPaymentDetails(JFrame f, Object parent)
  {
    super("AccPayment Line Details", parent);
    // The data is downloaded before filling, so each field table is filled from the loaded values.
    downloadTheData(recordId);
    fillTheData(feildLHDelivery, dtaHDelivery);
    fillTheData(feildLHLine, dtaHLine);
  }
  public theLineAccPaymentDetails(JFrame f, Object parent, boolean isEditable)
  {
    super("AccPayment Line Details", parent, isEditable);
    downloadTheData(recordId);
    fillTheData(feildLHDelivery, dtaHDelivery);
    fillTheData(feildLHLine, dtaHLine);
  }

  protected void Init()
  {
    dtaHDelivery = new Hashtable();
    dtaHLine = new Hashtable();
    // The field and data tables are sized to the label lists, and initDataSet then seeds the data
    // tables from those labels.
    feildLHDelivery = new Hashtable(deliveryStr.length);
    feildLHLine = new Hashtable(lineStr.length);
    dtaHDelivery = new Hashtable(deliveryStr.length);
    dtaHLine = new Hashtable(lineStr.length);
    initDataSet(deliveryStr, dtaHDelivery);
    initDataSet(lineStr, dtaHLine);

  }

  protected JComponent createTabs()
  {
    JTabbedPane panel = new JTabbedPane();
    panel.setBackground(new Color(144,144,144));
    Vector lineVisible = new Vector();
    // The first row, Line Number, shows only when the form is not editable. Every other row is
    // always shown.
    lineVisible.add(new Boolean(isEditable != true));
    for(int i=1; i < lineStr.length; i++) lineVisible.add(new Boolean(true));
    line = setupPanel( lineStr, feildLHLine, lineVisible );
    panel.addTab("AccPayment Line Details", null, line );
    panel.setSize(sz.width -10, sz.height -10);
    return panel;
  }

  protected void downloadTheData(String AccPaymentId)
  {
    // Each table is matched by a prefix of the quote-doubled record id, and all four results are
    // passed into the same dtaHLine table.
    String recId = quoteText(recordId);
    String query = "SELECT * FROM OrdLine WHERE Line_Ref LIKE '" +
                          recId + "%' ";
    useDB.getInstance(dbName);
    useDB.selectUnique(query, dtaHLine);

    query = "SELECT * FROM OrdQuantity WHERE Quantity_Ref LIKE '" +
                              recId + "%' ";
    useDB.getInstance(dbName);
    useDB.selectUnique(query, dtaHLine);

    query = "SELECT * FROM OrdPrice WHERE Price_Ref LIKE '" +
                              recId + "%' ";
    useDB.getInstance(dbName);
    useDB.selectUnique(query, dtaHLine);

    query = "SELECT * FROM OrdTax WHERE Tax_Ref LIKE '" +
                              recId + "%' ";
    useDB.getInstance(dbName);
    useDB.selectUnique(query, dtaHLine);
  }

  // double the quotes so the text stays inside the SQL literal
  private static String quoteText(String s)
  {
    return s == null ? null : s.replace("'", "''");
  }

  /**
   * Builds one labelled row per visible label, up to the null terminator, inside a scrollable
   * panel.
   */
  protected JScrollPane setupPanel(String[] labels, Hashtable textLabel, Vector isVisible)
  {
    JPanel p = new JPanel();
    p.setLayout(new LabeledLayout());
    for(int i=0; labels[i] != null; i++)
    {
      boolean visible = ((Boolean) isVisible.elementAt(i)).booleanValue();
      if(visible)
        setupTextLabel(p, null, null, labels[i], "", textLabel, 0, null);
    }
    JScrollPane ret = new JScrollPane(p,
                                      JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                      JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    return ret;
  }

  /**
  * Saves edited values; this form has none.
  */
  public void saveUpdate()
  {
	}

}
