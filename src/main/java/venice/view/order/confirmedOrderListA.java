/*
 * Lists delivered sales that are neither purchase orders nor quotes, each joined with its customer
 * name, and can be limited to one customer; a later refresh rebuilds the query from the base text
 * plus a search fragment.
 */
package venice.view.order;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.utils.JParentPanel;
import venice.view.TableSorter;
import venice.view.theList;

/**
 * The delivered sales of a customer, to pick one for a sale transaction.
 */
public class confirmedOrderListA extends theList
{
    static String sqlStrS = " SELECT o.*, c.Customer_Name FROM OrdHeader o, OrdCustomer c"
            + " WHERE o.Processing_State IN ( 'Delivered') "
            + " AND o.Order_Type_Qualifier NOT IN ('Purchase Order', 'Quote') "
            + " AND c.Customer_Id = o.Customer ";

    public static confirmedOrderListA createTheList(String customer, JDesktopPane desktop, JParentPanel details)
    {
        String sql = sqlStrS;
        // A null or empty customer leaves the list open to all customers; single quotes in the id
        // are doubled so the value stays one SQL string.
        if (customer != null && customer.length() > 0)
            sql += " AND o.Customer='" + customer.replace("'", "''") + "'";
        return new confirmedOrderListA("", desktop, details, sql);
    }

    public confirmedOrderListA(String name, JDesktopPane desktop, JParentPanel details, String sql)
    {
        super(name, desktop, details, sql);
    }

    protected void setupBottomMargin()
    {
        bottomMargin.setBackground(new Color(40, 40, 50));
        JPanel dummy = new JPanel(new FlowLayout(FlowLayout.LEFT));
        dummy.setBackground(new Color(40, 40, 50));
        JLabel caption = new JLabel("    COMPLETED SALES    ");
        caption.setForeground(Color.white);
        dummy.add(caption);
        bottomMargin.add(dummy, BorderLayout.CENTER);
    }

    protected void setupSorter()
    {
        // Falls back to the base query when no refresh query has been set.
        if (refreshSql == null || refreshSql.length() == 0)
            refreshSql = sqlStrS;
        sorter = new TableSorter(new confirmedOrderTableModel(refreshSql));
    }

    public void refreshTheList(String frag)
    {
        // The fragment is joined to the base query, not to the query built in createTheList, so a
        // refresh drops the customer condition; an empty fragment restores the base query.
        refreshSql = frag.length() > 0 ? sqlStrS + " AND " + frag : sqlStrS;
        super.refreshTheList();
    }
}
