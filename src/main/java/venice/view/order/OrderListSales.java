/*
 * Sales list window over OrdHeader that leaves out work, project and purchase records. The bottom
 * margin holds a type combo, a status combo and two date fields. Each combo and the From-To button
 * calls selectOrders, which builds a filter in selectOrdersPrepare and hands it to refreshTheList.
 * That method ANDs the filter onto the base query and stores the result in refreshSql, which
 * setupSorter uses to build the model. TransactionSorter shows stored status and type codes in
 * columns 6 and 7 as labels, and selecting a row opens one InvoiceDetails at a time.
 */
package venice.view.order;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import kiwi.ui.DateChooserField;

import venice.utils.DatesPanel;
import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.utils.accounting.AuditUtils;
import venice.utils.accounting.TransactionUtils;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.renderedTable;
import venice.view.theList;
import venice.view.theTableModel;

/****************************************************
 * This is the sales orders list window. It shows
 * invoices, orders, quotes and sales receipts.
 *
 *****************************************************/
public class OrderListSales extends theList
{
  String bottomMarginS = new String();

  /**
   * The base query already ends in a WHERE clause, which is why refreshTheList joins any added
   * filter with AND.
   */
  static String sqlStrS = "SELECT o.*, o.DOCUMENT_TYPE AS Attachments FROM OrdHeader o " +
       " WHERE o.Order_Type_Qualifier NOT IN ('Work Order', 'Project', 'Purchase Order', 'Purchase', 'Bill')";

  /**
   * Working query text; setupSqlStr resets it to sqlStrS before each refresh.
   */
  protected String str = "";
  JComboBox orderStatus;
  JComboBox orderType;

  DateChooserField searchDField_1;
  DateChooserField searchDField_1a;

  theTableModel orderTableModel;

/***********************************************
 * Constructor.
 *
 ***********************************************/
  public OrderListSales(String title, JDesktopPane desktop)
  {
    super(title, desktop);
  }

  public Vector<String> getTableCaptions()
  {
    // Only the three English captions below are swapped for PropNames lookups; every other caption
    // passes through unchanged.
    Vector<String> data = super.getTableCaptions();
    String valR0 = PropNames.getS("bt_delivery_date");
    String valR1 = PropNames.getS("bt_payment_due_date");
    String valR2 = PropNames.getS("bt_invoice_status");

    String val0 = "Delivery Date";
    String val1 = "Payment Due Date";
    String val2 = "Processing State";
    Vector<String> out = new Vector<String>();
    for (int i = 0; i < data.size(); i++)
    {
      String value = data.get(i);
      // A null caption ends the copy, so it and any captions after it are left out of the result.
      if (value == null) break;
      if (value.equals(val0)) value = valR0;
      else if (value.equals(val1)) value = valR1;
      else if (value.equals(val2)) value = valR2;
      out.add(value);
    }
    return out;
  }

/***********************************************
 * Constructor.
 *
 ***********************************************/
  public OrderListSales(String title, JDesktopPane desktop, JParentPanel details)
  {
    super(title, desktop, details);
  }
/***********************************************
 * Sets the base query of the sales list.
 *
 ***********************************************/
  protected void setupSqlStr()
  {
    // Resetting here keeps filters from piling up; without it a second refresh would append its
    // AND clause after the previous one.
    str = sqlStrS;
  }
/************************************************
 * This method setups the bottom margin caption
 * The caption is specific for the record type
 **********************************************/
  protected void setupBottomMarginCaption()
  {
  }
/***********************************************
 * Re-applies the order selection when the list
 * is updated.
 *
 **********************************************/
  public void runUpdate()
  {
    // Rebuilds the filter from the current combo and date choices, so an update keeps the user's
    // selection.
    selectOrders();
  }
/***********************************************
 * Set the bottom margin of the list dialog.
 * It shows from-to and type of record
 * User could select the records by the From-To dates.
 *
 **********************************************/
  protected void setupBottomMargin()
  {
    Color backgroundColor = new Color(30, 30, 50);
    bottomMargin.setBackground(backgroundColor);
    bottomMargin.setForeground(new Color(0,0,0));
    setupBottomMarginCaption();

    // bottomMarginS stays empty unless setupBottomMarginCaption is overridden to set it, since its
    // body here does nothing.
    JLabel caption = new JLabel(bottomMarginS);
    caption.setForeground(Color.white);
    bottomMargin.add(caption, BorderLayout.CENTER);

    JButton button = new JButton(PropNames.getS("bt_from_to"));
    button.setBackground(new Color(30, 30, 50));
    button.setForeground(Color.white);
    button.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
      selectOrders();
      }
    });
    // Both combos must exist before selectOrdersPrepare runs, as it reads them with no null check;
    // each change of type or status re-queries at once.
    orderType = createOrderTypeB();
    orderType.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        selectOrders();
      }
    });
    orderStatus = createOrderStatusB();
    orderStatus.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        selectOrders();
      }
    });

    // The date fields are kept so selectOrdersPrepare can read the From and To dates; a field with
    // no date adds no bound.
    DatesPanel panelBlank = new DatesPanel(this, backgroundColor, backgroundColor, Color.WHITE);
    searchDField_1 = panelBlank.getSearchDField_1();
    searchDField_1a = panelBlank.getSearchDField_1a();

    JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    dummyPanel.setBackground(new Color(30, 30, 50));
    // Adding caption here takes it out of bottomMargin, since a Swing component has only one
    // parent.
    dummyPanel.add(caption);
    dummyPanel.add(orderType);
    dummyPanel.add(new JLabel("  "));
    dummyPanel.add(orderStatus);
    dummyPanel.add(new JLabel("      "));
    dummyPanel.add(button);
    dummyPanel.add(panelBlank);
    // This takes over the CENTER slot from the caption, as a BorderLayout region holds one
    // component.
    bottomMargin.add(dummyPanel, BorderLayout.CENTER);

    JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
    logo.setMinimumSize(new Dimension(50, 30));
    logo.setPreferredSize(new Dimension(50, 30));
    bottomMargin.add(logo, BorderLayout.EAST);

  }
/*****************************************************
 * The combo for the Invoice status selection
 *
 ****************************************************/
  JComboBox createOrderStatusB()
  {
    JComboBox orderStatus = new JComboBox();
    orderStatus.setBackground(new Color(30, 30, 50));
    orderStatus.setForeground(Color.WHITE);

    // The empty entry is selected first; a status clause is added only when the encoded choice is
    // non-empty.
    orderStatus.addItem("");
    orderStatus.addItem(AccountingUtils.STATUS_INPROGRESS_L);
    orderStatus.addItem(AccountingUtils.STATUS_DELIVRED_L);
    orderStatus.addItem(AccountingUtils.STATUS_PAID_L);
    return orderStatus;
  }
/*****************************************************
 * The combo for the type of the records for viewing
 *
 ****************************************************/
  JComboBox createOrderTypeB()
  {
    JComboBox orderType = new JComboBox();
    orderType.setBackground(new Color(30, 30, 50));
    orderType.setForeground(Color.WHITE);

    orderType.addItem(AccountingUtils.INVOICE_L);
    orderType.addItem(AccountingUtils.ORDER_L);
    orderType.addItem(AccountingUtils.QUOTE_L);
    orderType.addItem(AccountingUtils.SALE_RECEIPT_L);
    // A JComboBox selects its first added item, so the list opens on INVOICE_L and the empty entry
    // comes last.
    orderType.addItem("");
    return orderType;
  }

  String selectOrdersPrepare()
  {
    String orderTypeS = (String)orderType.getSelectedItem();
    orderTypeS = AccountingUtils.encodeInvoiceType(orderTypeS);

    // The status combo is shown only for the encoded type "Order"; the status clause below checks
    // isVisible, so hiding the combo also drops that filter.
    if (orderTypeS.equals("Order")) orderStatus.setVisible(true);
    else orderStatus.setVisible(false);

    String sql = "";


    // sql is still empty here, so the type clause always opens the filter; an empty encoded type
    // falls back to the same exclusion list as the base query.
    if (orderTypeS.length() > 0)
    {
      if (sql.length() > 0) sql += " AND ";
      sql += " o.Order_Type_Qualifier='" + orderTypeS + "'";
    }
    else
    {
      if (sql.length() > 0) sql += " AND ";
      sql += " o.Order_Type_Qualifier NOT IN ( 'Work Order', 'Project', 'Purchase Order', 'Purchase', 'Bill' )";
    }

    SimpleDateFormat df = Utils.simpleDateFormat;
    String dateStr = new String();
    String dateStrEnd = new String();

    Date date = searchDField_1.getDate();
    if (date != null)
    {
      // Example: a type plus only a From date gives " o.Order_Type_Qualifier='<code>' AND
      // o.Order_Date >= '<date>'".
      if (sql.length() > 0) sql += " AND ";

      dateStr = df.format(date);
      sql += " o.Order_Date >= '" + dateStr + "'";
    }

    date = searchDField_1a.getDate();
    if (date != null)
    {
      if (sql.length() > 0) sql += " AND ";

      dateStrEnd = df.format(date);
      // The upper bound uses <=, so records dated on the To date itself are included.
      sql += " o.Order_Date <= '" + dateStrEnd + "'";
    }

    if (orderStatus.isVisible())
    {
      String orderStatusS = (String)orderStatus.getSelectedItem();
      orderStatusS = AccountingUtils.encodeInvoiceStatus(orderStatusS);
      if (orderStatusS.length() > 0)
      {
        if (sql.length() > 0) sql += " AND ";
        sql += " o.Processing_State='" + orderStatusS + "'";
      }
    }
    return sql;
  }
/*****************************************************
 * This method re-queries the order records by the
 * selected type, status and From-To dates
 *
 ***************************************************/
  void selectOrders()
  {
    String sql = selectOrdersPrepare();
    refreshTheList(sql);
  }
/**************************************************
 * This method instantiates the JTable to show the list of
 * all transactions.
 *
 *************************************************/
  public JTable createTable()
  {
    return new renderedTable(sorter)
    {
      public void updateRenderers()
      {
        // Every column gets the same LineCellRenderer, black text on colour (210, 200, 180);
        // overriding updateRenderers is how renderedTable receives it.
        Color color = new Color(210, 200, 180);
        Color fcolor = new Color(0,0,0);
        TableColumnModel colModel = getColumnModel();
        for (int i = 0; i < colModel.getColumnCount(); i++)
        {
          TableColumn column = colModel.getColumn(i);
          column.setCellRenderer(new LineCellRenderer(fcolor, color, 2));
        }
      }
    };
  }

/**********************************************
 * TransactionSorter is the table sorter
 *
 *********************************************/
  class TransactionSorter extends TableSorter
  {
    public TransactionSorter(theTableModel tableModel)
    {
      super(tableModel);
    }

    public Object getValueAt(int row, int column)
    {
      if (row < 0) return null;
      // Column 6 is decoded with decodeInvoiceStatus and column 7 with decodeInvoiceType, so the
      // table shows labels, not stored codes; other columns pass through as they are.
      if (column == 6)
      {
        String val = (String)tableModel.getValueAt(modelIndex(row), column);
        val = AccountingUtils.decodeInvoiceStatus(val);
        return val;
      }
      else if (column == 7)
      {
        String val = (String)tableModel.getValueAt(modelIndex(row), column);
        val = AccountingUtils.decodeInvoiceType(val);
        return val;
      }
      return tableModel.getValueAt(modelIndex(row), column);
    }
  }
/*****************************************************
 * The sorter class
 *
 ****************************************************/
  protected void setupSorter()
  {
    // An empty refreshSql means no filtered refresh has run, so the model is built with its
    // no-argument constructor; otherwise it is built from the last filtered query.
    if (refreshSql.length() == 0)
      sorter = new TransactionSorter(new orderTableModel());
    else
      sorter = new TransactionSorter(new orderTableModel(refreshSql));
  }
/***************************************************
 * Instantiate the TheDetails object to display the details in
 * a child dialog. The details dialog is called when the row
 * is selected
 *
 **************************************************/
  InvoiceDetails details = null;
  protected TheDetails getTheDetails(int selectedRow)
  {
    // Column 0 holds the record id, and deleteTheRecord relies on it being stored in recordId when
    // auditing is on.
    recordId = new String((String)sorter.getValueAt(selectedRow, 0));
    String state = (String)sorter.getValueAt(selectedRow, 6);
    String type = (String)sorter.getValueAt(selectedRow, 7);

    // Closing the previous details window first keeps at most one InvoiceDetails open from this
    // list.
    if (details != null) details.dispose();
    details = new InvoiceDetails(type, this, recordId);
    return details;
  }
/***************************************************
 * Refreshes the list with the given selection added
 * to the base query
 *
 ***********************************************/
  public void refreshTheList(String sql)
  {
    setupSqlStr();
    // Example: with only a date filter the final query is sqlStrS, then AND, then the date clause;
    // refreshSql keeps it for setupSorter.
    if (sql.length() > 0) str += " AND " + sql;
    refreshSql = str;
    super.refreshTheList();
  }
/**********************************************************
 * Delete the transaction record, or cancel it when
 * auditing is on
 *
 *********************************************************/
  protected void deleteTheRecord()
  {
    // With auditing on, the sale is cancelled, not deleted, using recordId as last set (e.g. by
    // getTheDetails), and super.deleteTheRecord is not called.
    if (AuditUtils.isAudit())
    {
      TransactionUtils.cancelSale(recordId, true);
    }
    else
    {
      // Outside audit mode the id is re-read from the selected row before the sale is deleted and
      // the base class deletion runs.
      recordId = new String((String)sorter.getValueAt(selectedRow, 0));
      TransactionUtils.deleteSale(recordId);
      super.deleteTheRecord();
    }
  }
}
