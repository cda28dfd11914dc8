/*
 * A list of work orders in the Commenced processing state. A search condition is joined to the
 * state condition with AND. It supplies its own query, caption and table model, and opens
 * processWrkOrderDetails for the row that is picked.
 */
package venice.view.wrkOrder;

import javax.swing.JDesktopPane;

import venice.view.TableSorter;
import venice.view.TheDetails;

/**
 * List of the work orders in the Commenced state; a filter is ANDed to that condition.
 */
class processWrkOrderList extends WorkOrderList
{
    static String sqlStrS = "SELECT o.* FROM WrkOrdHeader o WHERE o.Processing_State = 'Commenced' ";

    public processWrkOrderList(String str, JDesktopPane desktop)
    {
        super(str, desktop);
    }

    protected void setupSqlStr()
    {
        str = sqlStrS;
    }

    protected void setupBottomMarginCaption()
    {
        // The trailing spaces are part of the caption as shown.
        bottomMarginS = "JOBS COMMENCED         ";
    }

    protected void setupSorter()
    {
        if (refreshSql.length() == 0)
            sorter = new TableSorter(new processWrkOrderTableModel());
        else
            sorter = new TableSorter(new processWrkOrderTableModel(refreshSql));
    }

    public void refreshTheList(String sql)
    {
        // For example, the searchForm condition " Order_Number LIKE '5%'" arrives here as " AND
        // Order_Number LIKE '5%'", so it can follow the Commenced condition; an empty condition
        // passes through unchanged, leaving the plain state filter.
        super.refreshTheList(sql.length() > 0 ? " AND " + sql : sql);
    }

    protected TheDetails getTheDetails(int selectedRow)
    {
        // The id is taken from column 0 of the sorted row, so it stays right after the user
        // re-sorts the list.
        recordId = new String((String) sorter.getValueAt(selectedRow, 0));
        return new processWrkOrderDetails(null, this);
    }
}
