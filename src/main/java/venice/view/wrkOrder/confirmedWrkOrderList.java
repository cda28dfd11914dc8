/*
 * A list of work orders in the Completed processing state, for a transaction to pick one from. It
 * supplies its own query, caption and table model to WrkOrderList, and opens
 * confirmedWrkOrderDetails for the row that is picked.
 */
package venice.view.wrkOrder;

import javax.swing.JDesktopPane;

import venice.utils.JParentPanel;
import venice.view.TableSorter;
import venice.view.TheDetails;

/**
 * List of the completed work orders, for a transaction to pick one from.
 */
public class confirmedWrkOrderList extends WrkOrderList
{
    /**
     * The trailing space leaves room for more SQL to be appended after the state condition.
     */
    static String sqlStrS = "SELECT o.* FROM WrkOrdHeader o WHERE o.Processing_State = 'Completed' ";

    public confirmedWrkOrderList(String str, JDesktopPane desktop, JParentPanel details)
    {
        super(str, desktop, details);
    }

    protected void setupSqlStr()
    {
        str = sqlStrS;
    }

    protected void setupBottomMarginCaption()
    {
        bottomMarginS = "JOBS COMPLETED";
    }

    protected void setupSorter()
    {
        // An empty refreshSql gives the default model; otherwise the model is built from that SQL.
        if (refreshSql.length() == 0)
            sorter = new TableSorter(new confirmedWrkOrderTableModel());
        else
            sorter = new TableSorter(new confirmedWrkOrderTableModel(refreshSql));
    }

    protected TheDetails getTheDetails(int selectedRow)
    {
        // Column 0 of the sorted row is the record id; it is stored before the details are built,
        // since they receive this list.
        recordId = new String((String) sorter.getValueAt(selectedRow, 0));
        return new confirmedWrkOrderDetails(null, this);
    }
}
