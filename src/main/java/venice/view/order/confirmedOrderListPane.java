/*
 * Builds the list of a customer's unpaid sales or a supplier's open purchases, filtered by
 * customer and optionally by Description, and keeps the payment form in step: each edit of a row
 * makes the details panel run its child command.
 */
package venice.view.order;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import venice.utils.JParentPanel;
import venice.view.TableSorter;
import venice.view.theListPane;

/**
 * The open orders of a customer or supplier, each with a Pay box: a payment form takes the
 * ticked orders and their outstanding amounts.
 */
public class confirmedOrderListPane extends theListPane
{
    public static confirmedOrderListPane createTheList(String customer, String projectId, JParentPanel details)
    {
        // An order is listed while it is in one of the named states, or whenever it is an invoice,
        // as long as its state is not Paid; Stock is selected a second time under the name Paid.
        String sql = "SELECT o.*, o.Stock AS Paid, c.Customer_Name FROM OrdHeader o, OrdCustomer c "
                + "WHERE o.Order_Type_Qualifier <> 'Purchase Order' "
                + "AND ( o.Processing_State IN ('In Progress', 'Confirmed', 'Sent', 'Fulfilled', 'Delivered') OR "
                + "o.Order_Type_Qualifier = 'Invoice' ) AND o.Processing_State <> 'Paid' "
                + "AND c.Customer_Id = o.Customer ";
        return new confirmedOrderListPane(filter(sql, customer, projectId), details);
    }

    public static confirmedOrderListPane createThePurchaseList(String customer, String projectId, JParentPanel details)
    {
        String sql = "SELECT o.*, o.Stock AS Paid, c.Customer_Name FROM OrdHeader o, OrdCustomer c "
                + "WHERE o.Order_Type_Qualifier IN ('Purchase Order', 'Bill', 'Purchase') "
                + "AND o.Processing_State IN ('Confirmed', 'Sent', 'Delivered') "
                + "AND c.Customer_Id = o.Customer ";
        return new confirmedOrderListPane(filter(sql, customer, projectId), details);
    }

    static String filter(String sql, String customer, String projectId)
    {
        // The customer condition is always added, and a null customer is compared as an empty
        // value; quotes are doubled in both values.
        sql += " AND o.Customer='" + (customer == null ? "" : customer.replace("'", "''")) + "'";
        // A null projectId adds no condition on Description.
        if (projectId != null)
            sql += " AND o.Description='" + projectId.replace("'", "''") + "'";
        return sql;
    }

    public confirmedOrderListPane(String sql, JParentPanel details)
    {
        super(sql, details, 0);
    }

    protected void setupSorter()
    {
        sorter = new TableSorter(new confirmedOrderTableModelAct(sql));
        // a ticked or cleared Pay box tells the payment form to add up the orders again
        sorter.addTableModelListener(new TableModelListener()
        {
            public void tableChanged(TableModelEvent e)
            {
                // Only row updates count: a first row of at least 0 leaves out header changes, and
                // inserts and deletes are ignored; a null details panel gets no call.
                if (details != null && e.getFirstRow() >= 0 && e.getType() == TableModelEvent.UPDATE)
                    details.runChildCommand("", "");
            }
        });
    }
}
