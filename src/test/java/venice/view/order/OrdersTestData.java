package venice.view.order;

import java.awt.Window;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import venice.db.TestDB;
import venice.db.useDB;
import venice.utils.posPropUtils;

/** Test helper: a fresh database with two products in stock and a 10% sales tax. */
class OrdersTestData
{
  static void fresh()
  {
    TestDB.fresh();
    sql("INSERT INTO CatProduct (Product_Number, Product_Name, Price, Cost) VALUES ('W100', 'Widget', 10, 6)");
    sql("INSERT INTO CatProduct (Product_Number, Product_Name, Price, Cost) VALUES ('G200', 'Gadget', 25, 15)");
    sql("INSERT INTO StockItem VALUES ('W100', '', 'Central', 20, 20, 0, 0)");
    sql("INSERT INTO StockItem VALUES ('G200', '', 'Central', 20, 20, 0, 0)");
    posPropUtils.getInstance().setGParam("Default Tax Name", "GST");
    posPropUtils.getInstance().setGParam("Default Tax Rate", "10");
  }

  /** Picks the invoice status whose code is the given one. */
  static void status(InvoiceDetails d, String status)
  {
    for (int i = 0; i < d.statusB.getItemCount(); i++)
      if (venice.utils.accounting.AccountingUtils.encodeInvoiceStatus((String) d.statusB.getItemAt(i)).equals(status)) d.statusB.setSelectedIndex(i);
  }

  static void sql(String sql)
  {
    useDB.updateUnique(sql, null);
  }

  /** The first value of the column, "" when no row. */
  static String value(String sql)
  {
    Vector out = new Vector();
    useDB.getInstance().selectSet(sql, out);
    return out.isEmpty() ? "" : String.valueOf(out.get(0));
  }

  /** The first row's values of the columns, joined by '|': row("OrdHeader WHERE ...", "A", "B"). */
  static String row(String from, String... cols)
  {
    Hashtable<String, Vector> data = new Hashtable<String, Vector>();
    for (String c : cols) data.put(c, new Vector());
    useDB.getInstance().selectSet("SELECT " + String.join(", ", cols) + " FROM " + from, data);
    StringBuilder out = new StringBuilder();
    for (String c : cols)
      out.append(out.length() > 0 ? "|" : "").append(data.get(c).isEmpty() ? "" : data.get(c).get(0));
    return out.toString();
  }

  static Vector column(String sql)
  {
    Vector out = new Vector();
    useDB.getInstance().selectSet(sql, out);
    return out;
  }

  static void ui(Runnable r) throws Exception
  {
    SwingUtilities.invokeAndWait(r);
  }

  /** Runs an action that ends in a message box, and closes the box; returns its text. */
  static String withMessage(Runnable r) throws Exception
  {
    SwingUtilities.invokeLater(r);
    for (int i = 0; i < 50; i++)
    {
      Thread.sleep(200);
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing())
        {
          String text = String.valueOf(((JDialog) w).getContentPane().getComponent(0));
          ui(() -> ((JDialog) w).dispose());
          // the action goes on once the box is closed
          Thread.sleep(500);
          ui(() -> { });
          return text;
        }
    }
    ui(() -> { });
    return null;
  }

  /** An invoice form of the sales pane with its lines typed: {product, quantity, price}. */
  static InvoiceDetails invoice(SaleOrdersPane pane, String customer, String type, String[][] lines,
                                String discount, String freight, boolean taxIncluded) throws Exception
  {
    InvoiceDetails[] d = new InvoiceDetails[1];
    ui(() -> {
      d[0] = new InvoiceDetails(null, pane);
      d[0].desktop = pane.desktop;
      for (int i = 0; i < d[0].orderTypeCB.getItemCount(); i++)
        if (venice.utils.accounting.AccountingUtils.encodeInvoiceType((String) d[0].orderTypeCB.getItemAt(i)).equals(type))
          d[0].orderTypeCB.setSelectedIndex(i);
      d[0].customerB.setSelectedItem(customer);
      d[0].taxIncluded.setSelected(taxIncluded);
      d[0].discountF.setText(discount);
      d[0].freightF.setText(freight);
      for (int i = 0; i < lines.length; i++)
      {
        d[0].theTable.dataModel.fillDataRow(lines[i][0], i);
        d[0].theTable.tableView.setValueAt(lines[i][1], i, 2);
        d[0].theTable.tableView.setValueAt(lines[i][2], i, 1);
      }
      d[0].theTable.updateParent();
    });
    return d[0];
  }
}
