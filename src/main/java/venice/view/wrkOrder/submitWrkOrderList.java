/*
 * Lists scheduled work orders inside a desktop pane. refreshTheList builds the Scheduled query
 * with an optional extra condition and stores it in refreshSql, which setupSorter uses to choose
 * the table model. Opening a row creates a submitWrkOrderDetails bound to this list and its
 * desktop and shows it at full size. Deleting removes the header row and the rows in the related
 * work-order tables before the inherited delete runs. conductStatusAction answers any status
 * update by reloading with no filter.
 */
package venice.view.wrkOrder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.renderedTable;
import venice.view.statusData;
import venice.view.theListPane;

public class submitWrkOrderList extends theListPane {
    String bottomMarginS = new String();

    String refreshSql = new String();

    /**
     * setupSqlStr copies this base query into str, but refreshTheList builds its own query
     * instead.
     */
    static String sqlStrS = "SELECT o.* FROM wrkOrdHeader o";

    protected String str = "";

    public JDesktopPane desktop;

    public JTable createTable() {
        // Every column gets the same LineCellRenderer, with black text on a light grey background.
        return new renderedTable(sorter) {
            public void updateRenderers() {
                Color color = new Color(210, 210, 220);
                Color fcolor = Color.BLACK;

                TableColumnModel colModel = getColumnModel();
                for (int i = 0; i < colModel.getColumnCount(); ++i) {
                    TableColumn column = colModel.getColumn(i);
                    column.setCellRenderer(new LineCellRenderer(fcolor, color, 3));
                }
            }
        };
    }

    protected void setupSqlStr() {
        str = sqlStrS;
    }

    protected void setupBottomMarginCaption() {
        bottomMarginS = "  JOBS REGISTERED";
    }

    protected void setupBottomMargin() {
        bottomMargin.setBackground(new Color(30, 30, 50));
        bottomMargin.setForeground(new Color(0, 0, 0));
        setupBottomMarginCaption();
        JLabel caption = new JLabel(bottomMarginS);
        caption.setForeground(Color.white);
        bottomMargin.add(caption, BorderLayout.CENTER);
        JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
        logo.setMinimumSize(new Dimension(50, 30));
        logo.setPreferredSize(new Dimension(50, 30));
        bottomMargin.add(logo, BorderLayout.EAST);
    }

    protected void deleteTheRecord() {
        // The selected row's first column is used as the Order_Number. The lookup below then
        // fetches its Order_ID, and the child deletes pass that id value.
        recordId = new String((String) sorter.getValueAt(selectedRow, 0));
        Hashtable dta = new Hashtable();
        // This seeds the key that selectUnique fills from the query result.
        dta.put("Order_ID", new String());
        String quotedId = recordId.replace("'", "''");
        String query = new StringBuilder("SELECT Order_ID FROM WrkOrdHeader WHERE Order_Number='").append(quotedId)
                .append("'").toString();
        useDB.getInstance(Utils.dbName);
        useDB.selectUnique(query, dta);
        String orderNu = (String) dta.get("Order_ID");
        // The header row goes first, by order number. Next come history, stages, notes, inventory,
        // labor and equipment, all by the fetched id. Last come the organizer notes of type
        // Project that are linked through the order number.
        configureAttr.deleteFromDB("WrkOrdHeader", "Order_Number", recordId);
        configureAttr.deleteFromDB("WrkOrdHistory", "Order_ID", orderNu);
        configureAttr.deleteFromDB("WrkOrderStages", "Order_Number", orderNu);
        configureAttr.deleteFromDB("WrkOrderNotes", "Order_Number", orderNu);
        configureAttr.deleteFromDB("WrkOrderInventory", "Order_Number", orderNu);
        configureAttr.deleteFromDB("WrkOrderLabor", "Order_Number", orderNu);
        configureAttr.deleteFromDB("WrkOrderEquipment", "Order_Number", orderNu);
        configureAttr
                .deleteFromDB(
                        "OrganizerSimpleNote",
                        null,
                        new StringBuilder(" PLANNERENTRY_ID='").append(quotedId).append("' AND Type_='Project'")
                                .toString());
        // The inherited delete runs only after all the related rows have been removed.
        super.deleteTheRecord();
    }

    public void conductStatusAction(statusData sd) {
        super.refreshTheList("");
    }

    submitWrkOrderList(JDesktopPane desktop) {
        super();
        this.desktop = desktop;
    }

    protected void setupSorter() {
        // An empty refreshSql means no refresh has built a query yet. The model is then built
        // without sql, and its downloadTheData loads every Scheduled order.
        if ((refreshSql == null) || (refreshSql.length() == 0)) {
            sorter = new TableSorter(new submitWrkOrderTableModel());
        } else {
            sorter = new TableSorter(new submitWrkOrderTableModel(refreshSql));
        }
    }

    public void refreshTheList(String sql) {
        // Example: refreshTheList(" o.Order_Number LIKE 'A%'") gives "... WHERE
        // o.Processing_State='Scheduled' AND  o.Order_Number LIKE 'A%'". sql must not be null,
        // because its length is read.
        String query = "SELECT o.* FROM WrkOrdHeader o " + "WHERE o.Processing_State='Scheduled'";

        if (sql.length() > 0) {
            query += (" AND " + sql);
        }
        refreshSql = query;

        super.refreshTheList();
    }

    protected TheDetails getTheDetails(String id) {
        TheDetails ret = null;
        // The anonymous subclass takes the desktop from the owning list. When no id is passed, it
        // falls back to the list's current recordId. If the parent is not a submitWrkOrderList,
        // the cast fails and the stack trace is printed.
        ret = new submitWrkOrderDetails(null, this, id, desktop) {
            protected void setupDesktopRecId(Object parent, String recId) {
                theParent = parent;
                if (recId != null)
                    recordId = recId;
                try {
                    desktop = ((submitWrkOrderList) parent).desktop;
                    if (recId == null)
                        recordId = ((submitWrkOrderList) parent).recordId;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        // The desktop is set again after construction, so the form always uses this list's
        // desktop.
        ret.desktop = desktop;
        return ret;
    }

    public void displayFrame(JInternalFrame doc) {
        // The form goes on the document layer at the top-left corner and fills the desktop. A
        // vetoed selection is ignored.
        desktop.add(doc, MainPane.DOCLAYER);
        getSize();
        try {
            doc.setVisible(true);
            doc.setSize(desktop.getWidth(), desktop.getHeight());
            doc.setLocation(0, 0);
            doc.setSelected(true);
        } catch (PropertyVetoException e) {
        }
    }

    protected void runChildCommand(String in, String name) {
        // Only the text before the first '#' is used, as the record id. Example: "WO12#x" opens
        // the form for WO12.
        String[] inS = in.split("#");
        displayFrame(getTheDetails(inS[0]));
    }
}
