/*
 * Table model over OrdHeader rows that adds a Pay column typed as Boolean for ticking orders.
 * `setupColumnNames` supplies eight captions. `initSyntax` turns each caption into a column key
 * and assigns it a type. The no-argument `downloadTheData` joins orders with their customers and
 * fills `dtaList`, and the sql overload defers to the parent.
 */
package venice.view.order;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.actTableModel;

class confirmedOrderTableModelAct extends actTableModel {
	
    public
        confirmedOrderTableModelAct
            ()
            {
            // Both constructors set `sTableName` to OrdHeader; the sql constructor does so after
            // `super(sql)` has run.
            this.sTableName = "OrdHeader";
            }

        public
        confirmedOrderTableModelAct
            ( String sql
            )
            {
            super(sql);
            this.sTableName = "OrdHeader";
            }

        
        @Override
        protected
        void setupColumnNames
            ()
            {
            String[] cNames =
                ( "Order Number"
                + "::Order Type Qualifier"
                + "::Order Date"
                + "::Payment Due Date"
                + "::Total Price"
                + "::Paid"
                + "::Processing State"
                + "::Pay"
                ).split("::");

            for(int i=0; i<cNames.length; i++)
                this.columnNames.add(new String(cNames[i]));
            }

        
        /**
         * Each caption has its spaces replaced with underscores to form the key, so "Processing
         * State" becomes Processing_State. Only Pay is mapped to Boolean; every other column is
         * mapped to String.
         */
        @Override
        protected
        void initSyntax
            ( Vector names
            , Hashtable values
            )
            {
            for(int i=0; i<names.size(); i++)
                {
                String columnName = (((String)names.elementAt(i))).replace(' ','_');

                if(columnName.equals("Pay"))
                    values.put(columnName, "Boolean");
                else
                    values.put(columnName, "String");
                }
            }

        
        @Override
        protected
        void downloadTheData
            ()
            {
            String dbName = Utils.dbName;

            // The Stock column is selected again under the alias Paid to fill the Paid column. The
            // join on Customer_Id adds Customer_Name. Purchase orders are excluded, orders count
            // in five processing states, and invoices count in any state.
            String query
                = "SELECT o.*, o.Stock AS Paid,  c.Customer_Name  "
                  
                + "FROM OrdHeader o,  OrdCustomer c  "
                  
                + "WHERE o.Order_Type_Qualifier <> 'Purchase Order'  "
        		  
        		+ "AND ( o.Processing_State IN ('In Progress', 'Confirmed', 'Sent', 'Fulfilled', 'Paid') OR   "
                + "o.Order_Type_Qualifier = 'Invoice' )   "

                + "AND c.Customer_Id = o.Customer "
                  
                ;

            useDB.getInstance(dbName);
            useDB.selectSet(query, this.dtaList);
            }
        
        @Override
        protected
        void downloadTheData
            ( String sql
            )
            {
            super.downloadTheData(sql);
            }

        
        /**
         * The count is 0 while Order_Number is absent from `dtaList`, and otherwise equals that
         * column's size.
         */
        @Override
        public
        int getRowCount
            ()
            {
            Vector data = this.dtaList.get("Order_Number");

            if(data == null)
                return 0;

            return data.size();
            }
    }
