/*
 * Shows salary payments in a sortable table inside a desktop pane, with a bottom bar holding a
 * from/to date filter, a new-record button and a logo. The from/to button (and runUpdate) read the
 * two DatesPanel date fields, turn them into PAYMENT_DATE conditions and pass them to
 * refreshTheList, which stores them in refreshSql. setupSorter then wraps a PaymentsTableModel
 * built with that filter, or an unfiltered one when it is empty. Selecting a row opens
 * PaymentsDetails for the payment number in column 0, and deleting a row removes the header and
 * its related history, notes and payroll item rows.
 */
package venice.view.accounting.accPayroll;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import kiwi.ui.DateChooserField;

import venice.db.useDB;
import venice.utils.DatesPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.renderedTable;
import venice.view.theList;

/**
 * Payroll payments list.
 *
 */
public class PaymentsList extends theList {

  /**
   * Date filter from the last refreshTheList call, with no leading WHERE or AND; when it is empty,
   * setupSorter builds an unfiltered model.
   */
  String refreshSql = new String();
  String bottomMarginS = new String();
  
  static String sqlStrS = "SELECT o.* FROM AccPayrollItem o ";
  
  /**
   * From and to date pickers taken from DatesPanel in setupBottomMargin; selectTransactions reads
   * them, so the bottom margin must be set up first.
   */
  DateChooserField searchDField_1;
  DateChooserField searchDField_1a;
  protected String str = "";
  
  PayrollTransactionsInfoPane theParent;
  
  /**
   * Column 0 holds the payment number that getTheDetails and deleteTheRecord read back from the
   * sorter.
   */
  public PaymentsList(JDesktopPane desktop) {
    super("", desktop);
    displayDetails = 1;
    setColumnZeroWidth("Payment_Number");
  }
  
  /**
   * Same as the one-argument constructor, but also keeps the payroll details pane in theParent.
   */
  public PaymentsList(JDesktopPane desktop, PayrollTransactionsInfoPane details) {
    super("", desktop, details);
    theParent = details;
    displayDetails = 1;
    setColumnZeroWidth("Payment_Number");
  }
  
  protected void setupSqlStr() {
    str = sqlStrS; 
  }
  
  protected void setupBottomMarginCaption() {
    String captionS = PropNames.getS("bt_employees_payments");
    bottomMarginS = "  "+captionS+" ";
  }
  
  @Override
  public void runUpdate() {
    selectTransactions();
  }
  
  @Override
  protected void setupBottomMargin() {
    Color backgroundColor = new Color(30, 30, 50);
    bottomMargin.setBackground(backgroundColor);
    bottomMargin.setForeground(new Color(0, 0, 0));

    setupBottomMarginCaption();
    
    JLabel caption = new JLabel(bottomMarginS);
    caption.setForeground(Color.white);
    
    // This button applies the date filter; runUpdate takes the same path through
    // selectTransactions.
    JButton button = new JButton(PropNames.getS("bt_from_to"));
    button.setBackground(new Color(30, 30, 50));
    button.setForeground(Color.white);
    button.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        selectTransactions();
      }
    });
    
    JButton button1 = new JButton(PropNames.getS("bt_new_employee_record"));
    button1.setBackground(new Color(30, 30, 50));
    button1.setForeground(Color.white);
    button1.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        newForm();
      }
    });
    
    // DatesPanel builds the date pickers, and the two fields are kept so selectTransactions can
    // read their dates later.
    DatesPanel panelBlank = new DatesPanel(this, backgroundColor, backgroundColor, Color.WHITE);
    
    searchDField_1 = panelBlank.getSearchDField_1();
    searchDField_1a = panelBlank.getSearchDField_1a();
    
    JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    dummyPanel.setBackground(new Color(30, 30, 50));
    dummyPanel.add(button);
    dummyPanel.add(panelBlank);
    
    bottomMargin.add(dummyPanel, BorderLayout.CENTER);
    
    JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
    logo.setMinimumSize(new Dimension(50, 30));
    logo.setPreferredSize(new Dimension(50, 30));
    
    JPanel dummyPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    dummyPanel1.setBackground(new Color(30, 30, 50));
    dummyPanel1.add(button1);
    dummyPanel1.add(logo);
    bottomMargin.add(dummyPanel1, BorderLayout.EAST);
  }
  
  /**
   * Builds the filter only from the dates that are set. With only the from date it gives "
   * item.PAYMENT_DATE >= '<from>'"; with both, the two conditions are joined by AND; with neither,
   * the filter is empty and the full list is loaded.
   */
  void selectTransactions() {
    String sql = "";
    SimpleDateFormat df = Utils.simpleDateFormat;
    String dateStr = new String();
    String dateStrEnd = new String();
    Date date = searchDField_1.getDate();
    
    if(date!=null) {
      if(sql.length()>0) sql = sql + " AND ";
      dateStr = df.format(date);
      sql = sql + " item.PAYMENT_DATE >= '"+dateStr+"'";
    }
    
    date = searchDField_1a.getDate();
    if(date!=null) {
      // AND is added only when the from-date condition is already present.
      if(sql.length()>0) sql = sql + " AND ";
      dateStrEnd = df.format(date);
      sql = sql + " item.PAYMENT_DATE <= '"+dateStrEnd+"'";
    }
    
    refreshTheList(sql);
  }
  
  
  /**
   * An empty or null refreshSql uses the no-argument model; otherwise the stored filter is passed
   * to the model, which applies it to the item amount sums.
   */
  protected void setupSorter() {
    if(refreshSql==null || refreshSql.length()==0) {
      sorter = new TableSorter(new PaymentsTableModel());
    } else {
      sorter = new TableSorter(new PaymentsTableModel(refreshSql));
    }
  }
  
  protected JTable createTable() {
    return new renderedTable(sorter) {

      // Every column gets the same LineCellRenderer, with black text on a light grey background
      // and "Payment Category" as its last argument.
      public void updateRenderers() {
        Color color = new Color(205, 205, 200);
        Color fcolor = Color.BLACK;

        TableColumnModel colModel = getColumnModel();
        for(int i=0; i<colModel.getColumnCount(); i++) {
          TableColumn column = colModel.getColumn(i);
          column.setCellRenderer(new LineCellRenderer(fcolor, color, 1, "Payment Category"));
        }
      }
    };
  }
  
  protected TheDetails getTheDetails(int selectedRow) {
    // The payment number in column 0 of the selected row becomes recordId, and the details form is
    // opened for it.
    recordId = new String((String) sorter.getValueAt(selectedRow, 0));
    return new PaymentsDetails(null, this, recordId);
  }
  
  void newForm() {
    // recordId is cleared so an earlier selection does not stay attached to the blank form.
    recordId = null;
    
    PaymentsDetails doc = new PaymentsDetails(null, this, null, null);
    
    if (doc != null) {
      desktop.add(doc, MainPane.DOCLAYER);
      // The form is shown, sized to fill the desktop from the origin, and selected; a vetoed
      // selection is ignored and the form stays open.
      try {
        doc.setVisible(true);
        doc.setSize(desktop.getWidth(), desktop.getHeight());
        doc.setLocation(0, 0);
        doc.setSelected(true);
      } catch (PropertyVetoException ex) {
      }
    }
  }
  
  /**
   * Stores the filter in refreshSql for setupSorter, runs the base refresh, then applies the zero
   * width to Payment_Number again after the rebuild.
   */
  public void refreshTheList(String sql) {
    String str = "SELECT o.Payment_Number, SUM(item.Amount) AS Amount FROM AccPaymentHeader o, AccPayrollItem item "
      + "  WHERE o.Payment_Type_Qualifier='Salary' AND o.Payment_Number = item.Payment_Number ";
    if(sql.length()>0) str = str + " AND " + sql;
    str = str + " GROUP BY o.Payment_Number ";
    
    refreshSql = sql;
    
    super.refreshTheList();
    setColumnZeroWidth("Payment_Number");
  }
  
  public void deleteTheRecord() {
    // Looks up the header's Payment_ID for the selected payment number. It then deletes the header
    // by Payment_Number, and the history, notes and payroll item rows by the looked-up Payment_ID
    // value, before the base delete runs.
    recordId = new String((String) sorter.getValueAt(selectedRow, 0));
    
    Hashtable dta = new Hashtable();
    // Pre-seeds Payment_ID as the key that selectUnique is asked to fill.
    dta.put("Payment_ID", new String());
    
    String query = "SELECT Payment_ID FROM AccPaymentHeader WHERE Payment_Number='"+recordId+"'";
    useDB.getInstance(Utils.dbName);
    useDB.selectUnique(query, dta);
    String orderNu = (String)dta.get("Payment_ID");
    
    configureAttr.deleteFromDB("AccPaymentHeader", "Payment_Number", recordId);
    configureAttr.deleteFromDB("AccPaymentHistory", "Payment_ID", orderNu);
    configureAttr.deleteFromDB("AccPaymentNotes", "Payment_Number", orderNu);
    configureAttr.deleteFromDB("AccPayrollItem", "Payment_Number", orderNu);
    
    super.deleteTheRecord();
  }

}
