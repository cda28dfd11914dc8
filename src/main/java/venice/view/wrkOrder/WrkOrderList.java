/*
 * Lists rows of wrkOrdHeader in a sorted table with green-tinted rows under a JOBS caption. It
 * follows the same refresh, sorter and details flow as the other order lists. Its filter is joined
 * with AND, and its details open in WrkOrderDetails. Deletion resolves the Order_ID from
 * WrkOrdHeader before removing the header, the dependent work-order tables and the linked Project
 * notes.
 */
package venice.view.wrkOrder;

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
import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.renderedTable;
import venice.view.theList;

public class WrkOrderList extends theList{
  String bottomMarginS = new String();

  /**
   * Unlike the project list query, this one has no WHERE clause.
   */
  static String sqlStrS = "SELECT o.* FROM wrkOrdHeader o";
  protected String str = "";

  public WrkOrderList(String str, JDesktopPane desktop) {
    super(str, desktop);
  }

  public WrkOrderList(String str, JDesktopPane desktop, JParentPanel details) {
    super(str, desktop, details);
  }

  /**
   * Each column gets the same renderer, with white text on dark green.
   */
  public JTable createTable(){
    return new renderedTable(sorter) {
      public void updateRenderers() {
        Color color = new Color(38, 65, 38);
        Color fcolor = new Color(255, 255, 255);
        TableColumnModel colModel = getColumnModel();
        for (int i = 0; i < colModel.getColumnCount(); i++) {
          TableColumn column = colModel.getColumn(i);
          column.setCellRenderer(new renderedTable.LineCellRenderer(fcolor, color, 3));
        }
      }
    };
  }

  protected void setupSqlStr(){
     str = sqlStrS;
  }

  protected void setupBottomMarginCaption(){
      bottomMarginS = "JOBS";
  }

  protected void setupBottomMargin(){
    bottomMargin.setBackground(new Color(50, 50, 50));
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


  /**
   * The no-argument model is used until a refresh has stored a query in refreshSql.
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
    return new WrkOrderDetails(null, this);
  }


    /**
     * setupSqlStr resets str on every call, so only the latest fragment is added after " AND ".
     * The stored refreshSql is what setupSorter builds the model from.
     */
    public void refreshTheList(String sql){
        setupSqlStr();
        if(sql.length()>0){
            str += " AND " + sql;
        }
        refreshSql = str;
        super.refreshTheList();
    }

    /**
     * The Order_ID must be read before the WrkOrdHeader row goes. Every dependent delete is keyed
     * by that Order_ID, while the header and the notes condition use the order number itself, with
     * quotes doubled for the notes condition.
     */
    protected void deleteTheRecord(){
        recordId = new String((String) sorter.getValueAt(selectedRow, 0));
        String recordIdSql = recordId.replace("'", "''");
        Hashtable dta = new Hashtable();
        dta.put("Order_ID", new String());
        String query =  "SELECT Order_ID FROM WrkOrdHeader WHERE Order_Number='" +
                        recordIdSql +"'";
        useDB.getInstance(Utils.dbName);
        useDB.selectUnique(query, dta);
        String orderNu = (String) dta.get("Order_ID");

        configureAttr.deleteFromDB("WrkOrdHeader", "Order_Number", recordId);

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
