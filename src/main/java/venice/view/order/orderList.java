/*
 * Lists order headers other than purchase orders in a sorted table with a footer caption and logo.
 * Opening a row shows that order's summary, and deleting a row removes the header together with
 * the rows in the other order tables that refer to it. Conditions passed to refreshTheList are
 * ANDed onto the base query and kept in refreshSql, so setupSorter builds its model from them.
 */
package venice.view.order;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.db.useDB;
import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.renderedTable;
import venice.view.theList;

public class orderList extends theList
{
protected String bottomMarginS = new String();

/**
 * Base query; refreshTheList appends further conditions after it with AND.
 */
static String sqlStrS = "SELECT o.* FROM OrdHeader o " +
                " WHERE o.Order_Type_Qualifier NOT IN ('Purchase Order')";

protected String str = "";

public orderList(String str, JDesktopPane desktop )
{
     super(str, desktop);
 }

public orderList( String str, JDesktopPane desktop, JParentPanel details  )
{
 super(str, desktop, details);
}


 protected void setupSqlStr()
 {
   str = sqlStrS;
 }

  protected void setupBottomMarginCaption()
  {
   bottomMarginS = PropNames.getS("bt_pos_sales");
  }

 protected void setupBottomMargin()
 {
   bottomMargin.setBackground(new Color(50,50,50));
   bottomMargin.setForeground(new Color(0,0,0));

   setupBottomMarginCaption();

   JLabel caption = new JLabel(bottomMarginS);
   caption.setForeground(Color.white);
   bottomMargin.add(caption, BorderLayout.CENTER);

    JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
    logo.setMinimumSize(new Dimension(50,30));
    logo.setPreferredSize(new Dimension(50,30));
    bottomMargin.add(logo, BorderLayout.EAST);
 }



/**
 * Each column gets a LineCellRenderer that draws dark blue text on a light tan background.
 */
public JTable createTable()
{

    //Create the table
    return new renderedTable(sorter)
    {
     public void updateRenderers()
     {
       Color color = new Color(210,200,180);
       Color fcolor = new Color(0,0,125);

      TableColumnModel colModel = getColumnModel();
        for (int i=0; i <colModel.getColumnCount();i++)
        {
          TableColumn column = colModel.getColumn(i);
          column.setCellRenderer(new LineCellRenderer(fcolor, color, 2));
        }
     }
    };
}


/**
 * An empty refreshSql means no filter has been applied yet, so the model runs its own default
 * query.
 */
protected void setupSorter()
{
 if (refreshSql.length() == 0)
   sorter = new TableSorter(new orderTableModel());
 else
  sorter = new TableSorter(new orderTableModel(refreshSql));
}

/**
 * Sets recordId from column 0 of the selected row before building the summary, which is given this
 * list.
 */
protected TheDetails getTheDetails(int selectedRow)
{
     recordId = new String((String )sorter.getValueAt(selectedRow,0));
 return new submitOrderSummaryDetails(null, this);

}

/**
 * Resets str to the base query on every call so conditions do not pile up across refreshes. An
 * argument X gives the base query AND X; an empty argument lists all orders that are not purchase
 * orders.
 */
public void refreshTheList(String sql)
{
 setupSqlStr();
 if (sql.length() > 0)
  str = str +" AND "+sql;

 refreshSql = str;
 super.refreshTheList();
}

 /**
  * The Order_ID is read before the header is deleted, because the line, price, quantity, tax and
  * party rows are matched by references beginning with the Order_ID and a dot, not the Order_Number.
  * Removing the header first would lose that id.
  */
 protected void deleteTheRecord()
 {
     recordId = new String((String )sorter.getValueAt(selectedRow,0));

     Hashtable dta  = new Hashtable();
     dta.put("Order_ID", new String());
     String query = "SELECT Order_ID FROM OrdHeader " +
                    " WHERE Order_Number='"+sqlLiteral(recordId)+"'";
     useDB.getInstance(Utils.dbName);
     useDB.selectUnique(query, dta);
     String orderNu = (String )dta.get("Order_ID");
     String orderNuLiteral = sqlLiteral(orderNu);

     // The header and history rows go first; the dependent rows are then matched by the Order_ID
     // read above.
     configureAttr.deleteFromDB("OrdHeader","Order_Number",recordId);
     configureAttr.deleteFromDB("OrdHistory","Order_ID",orderNu);

     // The dot in the pattern stops an id of 12 from matching the references of order 120.
     query = "DELETE FROM OrdLine WHERE Line_Ref LIKE '"+orderNuLiteral+".%'";
     useDB.getInstance(Utils.dbName);
     useDB.updateUnique(query, null);

     query = "DELETE FROM OrdPrice WHERE Price_Ref LIKE '"+orderNuLiteral+".%'";
     useDB.getInstance(Utils.dbName);
     useDB.updateUnique(query, null);

     query = "DELETE FROM OrdQuantity WHERE Quantity_Ref LIKE '"+orderNuLiteral+".%'";
     useDB.getInstance(Utils.dbName);
     useDB.updateUnique(query, null);

     query = "DELETE FROM OrdTax WHERE Tax_Ref LIKE '"+orderNuLiteral+".%'";
     useDB.getInstance(Utils.dbName);
     useDB.updateUnique(query, null);

     query = "DELETE FROM OrdParty WHERE Party_Ref LIKE '"+orderNuLiteral+".%'";
     useDB.getInstance(Utils.dbName);
     useDB.updateUnique(query, null);

     processLineOrderDetails.deleteTheChanges(orderNu);

     // Inventory lines are keyed by Order_Number rather than Order_ID, so they are removed using
     // recordId.
     query = "DELETE FROM OrderInventory WHERE Order_Number='"+sqlLiteral(recordId)+"'";
     useDB.getInstance(Utils.dbName);
     useDB.updateUnique(query, null);

     // The superclass delete runs only after the related rows have been removed.
     super.deleteTheRecord();
 }

 /**
  * Doubles single quotes for use inside a quoted SQL literal; a null value stays null.
  */
 private static String sqlLiteral(String value)
 {
   return value == null ? null : value.replace("'", "''");
 }
}
