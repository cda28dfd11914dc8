/*
 * A list window of payment headers typed 'Deposit' or 'Receipt'. Its bottom bar holds a caption, a
 * from/to button and a DatesPanel whose two date fields feed selectTransactions. That method turns
 * the dates into PAYMENT_DATE conditions and stores them in refreshSql through refreshTheList;
 * setupSorter then builds a filtered model when refreshSql is non-empty. A selected row opens a
 * deposit or a receipt detail view, and deleting a row removes the header and the records linked
 * to its Payment_ID.
 */
package venice.view.accounting.accIncome;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

import kiwi.ui.DateChooserField;

import venice.db.useDB;
import venice.utils.DatesPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.theList;

public class accIncomeIList extends theList {
  /**
   * Holds the last date condition; null or empty means the unfiltered model.
   */
  String refreshSql = new String();
  String bottomMarginS = new String();

  /**
   * The base query, copied into str by setupSqlStr.
   */
  static String sqlStrS =
    "SELECT o.* FROM AccPaymentHeader o "
    +  " WHERE o.Payment_Type_Qualifier IN ('Deposit', 'Receipt')";
  protected String str = "";

  transactionsInfoPane theParent;

  DateChooserField searchDField_1;
  DateChooserField searchDField_1a;

  public accIncomeIList(JDesktopPane jdp) {
    super("", jdp);
    displayDetails = 1;
  }
  public accIncomeIList(JDesktopPane jdp, transactionsInfoPane details) {
    super("", jdp, details);
    theParent = details;
    displayDetails = 1;
  }

  protected void setupSqlStr() {
    str = sqlStrS;
  }

  protected void setupBottomMarginCaption() {
    bottomMarginS = "  DEPOSITS         ";
  }

  public void runUpdate() {
    // refresh the list now
    selectTransactions();
  }

  protected void setupBottomMargin() {
    Color backgroundColor = new Color(30, 30, 50);
    bottomMargin.setBackground(backgroundColor);
    bottomMargin.setForeground(new Color(0, 0, 0));

    //----------------- First add list description caption
    setupBottomMarginCaption();
    // The caption text comes from setupBottomMarginCaption, which must run first to set
    // bottomMarginS.
    JLabel caption = new JLabel(bottomMarginS);
    caption.setForeground(Color.white);

    //----------------- Button that runs the from/to date search
    JButton button = new JButton(PropNames.getS("bt_from_to"));
    button.setBackground(new Color(30, 30, 50));
    button.setForeground(Color.white);
    // The button reruns the date search using whatever dates are currently picked.
    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { selectTransactions();  }  } );

    DatesPanel panelBlank = new DatesPanel(this, backgroundColor, backgroundColor, Color.WHITE);
    // The date fields are only assigned here, so selectTransactions depends on the bottom margin
    // having been set up first.
    searchDField_1  = panelBlank.getSearchDField_1();
    searchDField_1a = panelBlank.getSearchDField_1a();

    // add dummy panel
    JPanel dummyPanel = new JPanel( new FlowLayout(FlowLayout.LEFT) );
    dummyPanel.setBackground(new Color(30, 30, 50));
    dummyPanel.add(caption);
    dummyPanel.add(button);
    dummyPanel.add(panelBlank);
    bottomMargin.add(dummyPanel, BorderLayout.CENTER);

    // set the image
    JLabel logo = new JLabel( new ImageIcon( Utils.getImage("ci.gif", this) ) );
    bottomMargin.add(logo, BorderLayout.EAST);
  }

  /**
   * Both bounds are inclusive and apply to item.PAYMENT_DATE. With no dates picked, sql stays
   * empty and the list refreshes unfiltered.
   */
  void selectTransactions() {
    String sql = "";
    SimpleDateFormat df = Utils.simpleDateFormat;
    String dateStr = new String();
    String dateStrEnd = new String();

    // search by payment date
    Date date = searchDField_1.getDate();
    if (date != null) {
      if (sql.length() > 0) sql += " AND ";
      dateStr = df.format(date);
      sql += " item.PAYMENT_DATE >= '" + dateStr + "'";
    }
    date = searchDField_1a.getDate();
    if (date != null) {
      if (sql.length() > 0) sql += " AND ";
      dateStrEnd = df.format(date);
      sql += " item.PAYMENT_DATE <= '" + dateStrEnd + "'";
    }

    refreshTheList(sql);
  }

  protected void setupSorter() {
    // With no search condition the default model is used; otherwise the condition is passed to the
    // model's constructor.
    if ( refreshSql == null || refreshSql.length() == 0 )
      sorter = new TableSorter( new accIncomeTableModel() );
    else
      sorter = new TableSorter( new accIncomeTableModel(refreshSql) );
  }

  protected TheDetails getTheDetails(int selectedRow) {
    TheDetails res = null;
    // Column 0 holds the record id and column 2 the payment type. Only an exact "Deposit" opens
    // accIncomeDetails, and every other type opens accIncomePDetails.
    recordId = (String)(sorter.getValueAt(selectedRow, 0));

    String type = (String)(sorter.getValueAt(selectedRow, 2));
    if (type.equals("Deposit")) {
      res = new accIncomeDetails(null, this, recordId);
    }
    else {
      res = new accIncomePDetails(null, this, recordId);
    }
    return res;
  }

  public void refreshTheList(String sql) {
    // used for search
    refreshSql = sql;
    super.refreshTheList();
  }

  public void deleteTheRecord() {
    // Column 0 holds the Payment_Number, which is used below to look up the matching Payment_ID.
    recordId = new String((String)(sorter.getValueAt(selectedRow, 0)));
    // delete all associated records
    Hashtable dta = new Hashtable();
    // The map is seeded with the Payment_ID key, and its value is read back after selectUnique.
    dta.put("Payment_ID", new String());
    // get the payment id corresponding to the payment number
    String query = "SELECT Payment_ID FROM AccPaymentHeader "
                 + " WHERE Payment_Number='" + recordId.replace("'", "''") + "'";

    useDB.getInstance(Utils.dbName);
    useDB.selectUnique(query, dta);
    String orderNu = (String)dta.get("Payment_ID");

    // The Payment_ID lookup above must happen before the header is deleted. The history, notes and
    // deposit items are then removed by that Payment_ID, not by the number.
    configureAttr.deleteFromDB("AccPaymentHeader",   "Payment_Number", recordId);
    configureAttr.deleteFromDB("AccPaymentHistory",  "Payment_ID",     orderNu);
    configureAttr.deleteFromDB("AccIncomeNotes",     "Income_Number",  orderNu);
    configureAttr.deleteFromDB("AccDepositItem",     "Deposit_Number", orderNu);

    // The inherited delete runs only after all the linked rows have been removed.
    super.deleteTheRecord();
  }

}
