/*
 * Loads overdue purchase orders from OrdHeader into the column-keyed `dtaList` for an eight-column
 * table. The no-argument `downloadTheData` keeps purchase orders in four processing states whose
 * payment due date is before today. It passes the query and `dtaList` to `useDB.selectSet`. Then
 * `setupCustomer` replaces each customer id with a name. Row count and row lookup both use the
 * Order_Number column.
 */
package venice.view.order;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.customer.customerTableModel;
import venice.view.theTableModel;

public
class confirmedPurchaseOrderTableModelA
    extends theTableModel
    {
	public confirmedPurchaseOrderTableModelA (){
		
	}

    public confirmedPurchaseOrderTableModelA
        ( String sql
        )
        {
        super(sql);
        }

    
    @Override
    protected
    void setupColumnNames
        ()
        {
        String[] cNames =
            ( "Order Number"
            + "::Order Date"
            + "::Delivery Date"
            + "::Payment Due Date"
            + "::Total Price"
            + "::Approval Status"
            + "::Processing State"
            + "::Customer"
            ).split("::");

        for(int i=0; i<cNames.length; i++)
            this.columnNames.add(new String(cNames[i]));
        }
    
    
    @Override
    protected
    void downloadTheData
        ()
        {
        String dbName = Utils.dbName;
        SimpleDateFormat df = Utils.simpleDateFormat;

        Date date = new Date();
        // Today's date, formatted with the shared `Utils` format, is the exclusive upper bound on
        // Payment_Due_Date.
        String dateS = df.format(date);

        String query
        
            = "SELECT o.* "
            + "FROM OrdHeader o  "
            + "WHERE o.Order_Type_Qualifier = 'Purchase Order'  "
            + "AND o.Processing_State IN ('Confirmed', 'Sent', 'Fulfilled', 'Paid') "
            + " AND Payment_Due_Date < '" + dateS + "' "
            ;

        useDB.getInstance(dbName);
        useDB.selectSet(query, this.dtaList);
        
        // Runs after the select because it rewrites the Customer column that the select filled.
        setupCustomer();
        }

    
    /**
     * Expects a Customer column of id strings in `dtaList` and replaces it with a same-order
     * column of names from `customerTableModel.getCustomerName`.
     */
    void setupCustomer
        ()
        {
        Vector customer = this.dtaList.get("Customer");
        Vector<String> customerNames = new Vector<String>();

        for (int i = 0; i < customer.size(); i++)
            {
            String customerName
                = customerTableModel.getCustomerName((String) customer.elementAt(i));

            customerNames.add(customerName);
            }

        this.dtaList.put("Customer", customerNames);
        }

    
    @Override
    public
    int findTheDataRow
        ( String id
        )
        {
        // Linear search of Order_Number for an equal value. If nothing matches, `row` ends equal
        // to the size and is turned into -1; with two rows, for example, it stops at 2.
        Vector data = this.dtaList.get("Order_Number");

        int row = -1;

        for(row =0; (row < data.size()); row++)
            {
            if(data.elementAt(row).equals(id))
                break;
            }

        if(row == data.size())
            row = -1;

        return row;
        }

    
    @Override
    public
    int getRowCount
        ()
        {
        // The count is 0 while Order_Number is not yet in `dtaList`.
        Vector data = this.dtaList.get("Order_Number");

        if(data == null)
            return 0;

        return data.size();
        }
    }
