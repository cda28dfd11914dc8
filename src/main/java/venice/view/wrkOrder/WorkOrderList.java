/*
 * Lists OrdHeader orders whose type is Work Order or Project in a sorted, custom-rendered table,
 * under a PROJECTS caption. refreshTheList rebuilds the query from the fixed base on each call and
 * appends any filter after the existing WHERE clause; setupSorter then builds its table model from
 * that query. Opening a row records its first column as recordId for processWrkOrderDetails.
 * Deleting a row first resolves the order's Order_ID and then removes the header, its dependent
 * work-order rows and the linked Project notes.
 */
package venice.view.wrkOrder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import kiwi.ui.DateChooserField;

import venice.db.useDB;
import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.renderedTable;
import venice.view.theList;

public class WorkOrderList extends theList{
  String bottomMarginS = new String();


  /**
   * Already ends in a WHERE condition, so refreshTheList fragments must begin with a connective
   * such as AND.
   */
  static String sqlStrS = "SELECT o.* FROM OrdHeader o WHERE o.Order_Type_Qualifier IN ('Work Order', 'Project') ";
  protected String str = "";

  public WorkOrderList(String str, JDesktopPane desktop) {
    super(str, desktop);
  }

  public WorkOrderList(String str, JDesktopPane desktop, JParentPanel details) {
    super(str, desktop, details);
  }

  protected void setupSqlStr(){
     str = sqlStrS;
  }

  protected void setupBottomMarginCaption(){
      bottomMarginS = "PROJECTS         ";
  }

  protected void setupBottomMargin(){
    bottomMargin.setBackground(new Color(30, 30, 50));
    bottomMargin.setForeground(new Color(0, 0, 0));

    setupBottomMarginCaption();
    JLabel caption = new JLabel(bottomMarginS);
    caption.setForeground(Color.white);
    bottomMargin.add(caption, BorderLayout.CENTER);

    JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
    logo.setMinimumSize(new Dimension(50,30));
    logo.setPreferredSize(new Dimension(50,30));
    bottomMargin.add(logo, BorderLayout.EAST);
  }

  
  JComboBox orderStatus;
  JComboBox orderType;
  DateChooserField searchDField_1;
  DateChooserField searchDField_1a;
  


  /**
   * The empty item is added last, after the three status values.
   */
  JComboBox createOrderStatusB(){
    JComboBox orderStatus = new JComboBox();
    orderStatus.setBackground(new Color(30, 30, 50));
    orderStatus.setForeground(Color.WHITE);
    orderStatus.addItem("In Progress");
    orderStatus.addItem("Delivered");
    orderStatus.addItem("Paid");
    orderStatus.addItem("");
    return orderStatus;
  }


  JComboBox createOrderTypeB(){
    JComboBox orderType = new JComboBox();
    orderType.setBackground(new Color(30, 30, 50));
    orderType.setForeground(Color.WHITE);
    orderType.addItem("Project");
    orderType.addItem("Work Order");
    orderType.addItem("");
    return orderType;
  }


  /**
   * Returns an empty string, so selectOrders refreshes with the base query alone.
   */
  String selectOrdersPrepare() {
    String sql = "";
    return sql;
  }

  void selectOrders(){
    String sql  = selectOrdersPrepare();
    refreshTheList(sql);
  }


  /**
   * Every column gets the same line renderer with white text on a dark blue-grey colour. The
   * sorter must already exist, because the table is built on it.
   */
  public JTable createTable(){
    return new renderedTable(sorter) {
      public void updateRenderers() {
        Color color = new Color(38, 38, 68);
        Color fcolor = new Color(255, 255, 255);
        TableColumnModel colModel = getColumnModel();
        for (int i = 0; i < colModel.getColumnCount(); i++) {
          TableColumn column = colModel.getColumn(i);
          column.setCellRenderer(new renderedTable.LineCellRenderer(fcolor, color, 3));
        }
      }
    };
  }

  /**
   * An empty refreshSql means no query has been set yet, so the model is built with its
   * no-argument constructor.
   */
  protected void setupSorter(){
    if(refreshSql.length() == 0){
      sorter = new TableSorter(new wrkOrderTableModel());
    } else {
      sorter = new TableSorter(new wrkOrderTableModel(refreshSql));
    }
  }

  protected TheDetails getTheDetails(int selectedRow){
    recordId = new String((String) sorter.getValueAt(selectedRow, 0));
    return new processWrkOrderDetails(null, this);
  }


    public void refreshTheList(String sql){
        // Resetting str first stops filters from piling up across repeated refreshes. refreshSql
        // must be set before the superclass refresh, which goes on to use setupSorter.
        setupSqlStr();
        if(sql.length()>0){
            str += sql;
        }
        refreshSql = str;
        super.refreshTheList();
    }

    /**
     * Order_ID is looked up before the header row is deleted, because the lookup needs that row.
     * The dependent tables are then deleted by that Order_ID, even for those whose key column is
     * named Order_Number. The notes delete passes a raw condition with the order number's quotes
     * doubled. The superclass step runs last.
     */
    protected void deleteTheRecord(){
        recordId = new String((String) sorter.getValueAt(selectedRow, 0));
        String recordIdSql = recordId.replace("'", "''");
        Hashtable dta = new Hashtable();
        dta.put("Order_ID", new String());
        String query =  "SELECT Order_ID FROM OrdHeader WHERE Order_Number='" +
                        recordIdSql + "'";
        useDB.getInstance(Utils.dbName);
        useDB.selectUnique(query, dta);
        String orderNu = (String) dta.get("Order_ID");

        configureAttr.deleteFromDB("OrdHeader", "Order_Number", recordId);

        configureAttr.deleteFromDB("WrkOrdHistory", "Order_ID", orderNu);

        configureAttr.deleteFromDB("WrkOrderStages", "Order_Number", orderNu);
        configureAttr.deleteFromDB("WrkOrderNotes", "Order_Number", orderNu);

        configureAttr.deleteFromDB("WrkOrderInventory", "Order_Number", orderNu);
        configureAttr.deleteFromDB("WrkOrderLabor", "Order_Number", orderNu);
        configureAttr.deleteFromDB("WrkOrderEquipment", "Order_Number", orderNu);

        configureAttr.deleteFromDB("OrganizerSimpleNote", null, " PLANNERENTRY_ID='" + recordIdSql + "' AND Type_='Project'");
        super.deleteTheRecord();
    }
}
